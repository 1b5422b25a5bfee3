/*
 * Shows the channels a host device shares with other users, lets the user tick users per channel
 * or everything at once, and asks the presenter to cancel sharing for the ticked users. Intent
 * extras supply the host id, the device type and an isAli flag that chooses which presenter calls
 * load and cancel the list. Results come back through view callbacks that merge the old channel
 * selection into the new list and switch between the list and the empty layout. Every selection
 * handler writes its checkbox state into the ShareChannelInfo and User objects in
 * mShareChannelInfos, then recomputes the select-all box and the cancel button. A successful
 * cancel posts "REFRESH_SHARE", which this activity receives while it is registered on BusUtils
 * between initView and onDestroy, and which reloads the list.
 */
package com.bravobex.myshare.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.bravobex.common.bean.DisShareChannel;
import com.belrotor.common.bean.ResponseActiveSimple;
import com.bravobex.common.bean.ShareChannelInfo;
import com.bravobex.myshare.contract.MMMyShareContract;
import com.bravobex.myshare.presenter.MMMySharePresenter;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.PayParamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：我的分享列表
 */
@Route(path = "/minemodule/myshare/MMMyShareActivity")
public class MMMyShareActivity extends BaseActivity implements MMMyShareContract.MMMyShareView, MMMyShareAdapter.OnMyShareListener {

    private RelativeLayout mBtnTbLeft;
    private TextView mTvTbTitle;
    private RecyclerView mRv;
    /**
     * 全选中
     */
    private CheckBox mCbSelectAll;
    /**
     * 取消分享
     */
    private TextView mTvCancelShare;
    /**
     * Shown instead of listLin when a load fails or returns no channels.
     */
    private RelativeLayout mLayoutEmpty;

    /**
     * Null until the first load callback; later loads clear and refill this same instance, and it
     * is the list handed to the adapter.
     */
    private List<ShareChannelInfo> mShareChannelInfos;
    private MMMyShareAdapter mAdapter;

    /**
     * Read from the "flag" extra, defaulting to false; it picks the load and cancel calls, gates
     * the capacity lookup and the warning title, and is passed on to the adapter and the capacity
     * page.
     */
    private boolean isAli;
    /**
     * Read from the "hostId" extra; when it is null, loadData sets only the title and requests
     * nothing.
     */
    private String mHostId;
    /**
     * 是否选中全部
     */
    private boolean mIsAllSelected;
    private MMMySharePresenter mPresenter;
    /**
     * Holds the list and its controls; hidden at start and shown only after a load returns at
     * least one channel.
     */
    private LinearLayout listLin;
    /**
     * Visible only when isAli is set and PayParamUtils reports the share extension as enabled.
     */
    private TextView tvTitleWorn;
    /**
     * Never read here except to be forwarded to the capacity page.
     */
    private String mDeviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // These extras must be read before initView, because the adapter is built there with
        // isAli.
        mHostId = getIntent().getStringExtra("hostId");
        mDeviceType = getIntent().getStringExtra("deviceType");
        isAli = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initPresenter() {
        // The activity is passed both as the context and as the view that receives the callbacks
        // below.
        mPresenter = new MMMySharePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmmy_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here lets refresh_share receive "REFRESH_SHARE"; onDestroy undoes it.
        BusUtils.register(this);
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTvTbTitle = findViewById(R.id.tv_tb_title);
        tvTitleWorn = findViewById(R.id.tv_title_worn);
        mRv = findViewById(R.id.rv);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mTvCancelShare = findViewById(R.id.tv_cancel_share);
        mRv = findViewById(R.id.rv);
        mLayoutEmpty = findViewById(R.id.layoutEmpty);
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets isAli when it is built, so later changes to the flag would not reach
        // it.
        mAdapter = new MMMyShareAdapter(this, isAli);
        mRv.setAdapter(mAdapter);
        listLin = (LinearLayout) findViewById(R.id.list_lin);
        // The list stays hidden until getShareChannelsUserSuccess finds at least one channel.
        listLin.setVisibility(View.GONE);
        if (isAli && PayParamUtils.isEnableShareExtension(this)) {
            tvTitleWorn.setVisibility(View.VISIBLE);
        } else {
            tvTitleWorn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetach() {
    }

    @Override
    protected void loadData() {
        // The title is set before the host-id check, so it appears even when no load is started.
        mTvTbTitle.setText(R.string.mm_setting_edit_my_share);
        if (mHostId == null){
            return;
        }
        // Both calls report back through getShareChannelsUserSuccess or
        // getShareChannelsUserFailure.
        if (isAli) {
            mPresenter.getShareListAli(mHostId);
        } else {
            mPresenter.getShareChannelsUser(mHostId);
        }
    }

    /**
     * Collects channel ids in list order; channels with ids "a" and "b" give ["a", "b"], which are
     * used as device ids for the capacity lookup.
     */
    private ArrayList<String> getDeviceIds(List<ShareChannelInfo> shareChannelInfos) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < shareChannelInfos.size(); i++) {
            list.add(shareChannelInfos.get(i).getChannelId());
        }
        return list;
    }

    @Override
    public void getShareChannelsUserSuccess(List<ShareChannelInfo> shareChannelInfos) {
        // Sorts the incoming channels by ShareChannelInfo's natural order, so the list always
        // shows in that order.
        Collections.sort(shareChannelInfos);
        // On a reload, each new channel that equals an old one takes over that old channel's
        // select flag. If old channel A was selected and the new list holds an equal A, the new A
        // is selected too. Per-user flags are not carried over.
        if (mShareChannelInfos != null) {
            for (int k = 0; k < mShareChannelInfos.size(); k++) {
                for (int j = 0; j < shareChannelInfos.size(); j++) {
                    if (mShareChannelInfos.get(k).equals(shareChannelInfos.get(j))){
                        shareChannelInfos.get(j).setSelect(mShareChannelInfos.get(k).isSelect());
                    }
                }
            }
            // Clearing and refilling keeps the same list instance instead of replacing it.
            mShareChannelInfos.clear();
            mShareChannelInfos.addAll(shareChannelInfos);
        } else {
            mShareChannelInfos = shareChannelInfos;
        }
        // A null or empty result shows the empty layout and hides listLin, after the adapter is
        // told that the shared list changed.
        if (mShareChannelInfos != null && mShareChannelInfos.size() > 0) {
            listLin.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
            mAdapter.setShareChannelInfos(mShareChannelInfos);
            mAdapter.notifyDataSetChanged();
            // The capacity lookup runs only after a non-empty load, and only on the isAli path
            // with the extension enabled; its answer arrives in getActiveSuccess.
            if (isAli && PayParamUtils.isEnableShareExtension(this)) {
                ArrayList<String> deviceIds = getDeviceIds(mShareChannelInfos);
                if (mPresenter != null) {
                    mPresenter.getActiveSimple(deviceIds);
                }
            }
        } else {
            mAdapter.notifyDataSetChanged();
            listLin.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getShareChannelsUserFailure() {
        // A failed load, and on the IoT platform an empty one, shows the empty layout instead of
        // the list.
        listLin.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addListener() {

        mBtnTbLeft.setOnClickListener(v -> finish());
        mAdapter.setOnMyShareListener(this);
        // The click flips the stored flag instead of reading the checkbox; setIsAll keeps the flag
        // and the box in step after per-channel changes.
        mCbSelectAll.setOnClickListener(v -> {
            mIsAllSelected = !mIsAllSelected;
            clickAllSelected();
        });
        mTvCancelShare.setOnClickListener(v -> clickCancelShare());
    }

    /**
     * 点击全选按钮事件处理逻辑
     */
    private void clickAllSelected() {
        // Writes the flag into every user and every channel; with no channels loaded, it just
        // unticks the box again.
        if (mShareChannelInfos != null && mShareChannelInfos.size() > 0) {
            for (int i = 0; i < mShareChannelInfos.size(); i++) {
                ShareChannelInfo shareChannelInfo = mShareChannelInfos.get(i);
                List<User> shareUserArray = shareChannelInfo.getShareUserArray();
                for (int j = 0; j < shareUserArray.size(); j++) {
                    User user = shareUserArray.get(j);
                    user.setShareSelect(mIsAllSelected);
                    shareUserArray.set(j, user);
                }
                shareChannelInfo.setShareUserArray(shareUserArray);
                shareChannelInfo.setSelect(mIsAllSelected);
                mShareChannelInfos.set(i, shareChannelInfo);
            }
            mAdapter.notifyDataSetChanged();
            setCancelBtnState();
        } else {
            mCbSelectAll.setChecked(false);
        }

    }

    /**
     * 点击某一个通道全选或取消
     *
     * @param position 通道下标
     * @param isSelect 是否选中
     */
    @Override
    public void onSelectChannelAllUser(int position, boolean isSelect) {
        // There is no null or range check here, so this depends on the adapter passing a valid
        // position into a loaded list.
        ShareChannelInfo shareChannelInfo = mShareChannelInfos.get(position);
        List<User> shareUserArray = shareChannelInfo.getShareUserArray();
        for (int j = 0; j < shareUserArray.size(); j++) {
            User user = shareUserArray.get(j);
            user.setShareSelect(isSelect);
            shareUserArray.set(j, user);
        }
        shareChannelInfo.setShareUserArray(shareUserArray);
        shareChannelInfo.setSelect(isSelect);
        mShareChannelInfos.set(position, shareChannelInfo);
        // The select-all box and the cancel button are recomputed after every change to a channel.
        setIsAll();
        setCancelBtnState();
    }

    /**
     * @param channelAdapterPosition 候选人所在的频道下标
     * @param userCb                 当前checkbox
     * @param userSelectPoss         频道下被选中的候选人下标集合
     */
    @Override
    public void onSelectChannelOneUser(int channelAdapterPosition, CheckBox userCb, List<Integer> userSelectPoss) {
        if (mShareChannelInfos != null && mShareChannelInfos.size() > 0) {
            ShareChannelInfo shareChannelInfo = mShareChannelInfos.get(channelAdapterPosition);
            List<User> shareUserArray = shareChannelInfo.getShareUserArray();
            for (int j = 0; j < shareUserArray.size(); j++) {
                User user = shareUserArray.get(j);
                // Users whose index is in userSelectPoss are selected and all others are cleared;
                // with 3 users and [0, 2], users 0 and 2 are selected.
                if (userSelectPoss.size() > 0 && userSelectPoss.contains(j)) {
                    user.setShareSelect(true);
                } else {
                    user.setShareSelect(false);
                }
                shareUserArray.set(j, user);
            }
            shareChannelInfo.setShareUserArray(shareUserArray);

            // isChannelAllUserSelected returns true for a channel with no users, so the non-empty
            // check is what stops such a channel from being flagged. In the [0, 2] example, user 1
            // is unselected, so the flag becomes false.
            if (userSelectPoss.size() > 0 && isChannelAllUserSelected(shareChannelInfo)) {
                shareChannelInfo.setSelect(true);
            } else {
                shareChannelInfo.setSelect(false);
            }
            // Unlike the channel flag, the checkbox follows only the all-selected test, so a
            // channel with no users gets a ticked box.
            if (isChannelAllUserSelected(shareChannelInfo)) {
                userCb.setChecked(true);
            } else {
                userCb.setChecked(false);
            }

            mShareChannelInfos.set(channelAdapterPosition, shareChannelInfo);
            setIsAll();
            setCancelBtnState();
        }
    }

    /**
     * 根据取消分享的选中项判断取消分享按钮是否可用
     */
    private void setCancelBtnState() {
        // The button is enabled only when at least one channel has a selected user; its text
        // colour follows the same test.
        List<DisShareChannel> disShareChannels = getDisShareChannels();
        if (disShareChannels != null && disShareChannels.size() > 0) {
            mTvCancelShare.setEnabled(true);
            mTvCancelShare.setTextColor(getResources().getColor(R.color.colorTextTitle));
        } else {
            mTvCancelShare.setEnabled(false);
            mTvCancelShare.setTextColor(getResources().getColor(R.color.verify_device_info_hint));
        }
    }

    /**
     * 查看容量
     */
    @Override
    public void onClickCapacity(int index) {
        // The capacity page gets the tapped channel's id and name, plus the host, device type and
        // flag.
        ARouter.getInstance().build("/devicemodule/share/DMShareCapacityActivity")
                .withBoolean("flag", isAli)
                .withString("deviceId", mShareChannelInfos.get(index).getChannelId())
                .withString("deviceType", mDeviceType)
                .withString("hostId", mHostId)
                .withString("capacityChannel", mShareChannelInfos.get(index).getChannelName())
                .navigation();
    }

    /**
     * 查看扩展信息，与查看容量打开同一页面
     */
    @Override
    public void onClickExtended(int index) {
        // The route and extras match onClickCapacity exactly.
        ARouter.getInstance().build("/devicemodule/share/DMShareCapacityActivity")
                .withBoolean("flag", isAli)
                .withString("deviceId", mShareChannelInfos.get(index).getChannelId())
                .withString("deviceType", mDeviceType)
                .withString("hostId", mHostId)
                .withString("capacityChannel", mShareChannelInfos.get(index).getChannelName())
                .navigation();
    }

    /**
     * 设置全选按钮的状态，只要有一个通道没有被选中，则全选按钮不选中
     */
    private void setIsAll() {
        // Gives true when no channel flag is false, so an empty list also counts as all selected.
        // With channel flags [true, false], the box is unticked.
        List<Boolean> objects = new ArrayList<>();
        for (ShareChannelInfo shareChannelInfo : mShareChannelInfos) {
            objects.add(shareChannelInfo.isSelect());
        }
        mIsAllSelected = !objects.contains(false);
        mCbSelectAll.setChecked(mIsAllSelected);
    }

    /**
     * 校验通道下的所有候选人是否全部被选中
     */
    private boolean isChannelAllUserSelected(ShareChannelInfo shareChannelInfo) {
        // A channel with no users yields true, because there is no false to find.
        List<Boolean> objects = new ArrayList<>();
        List<User> shareUserArray = shareChannelInfo.getShareUserArray();
        for (User user : shareUserArray) {
            objects.add(user.isShareSelect());
        }
        return !objects.contains(false);
    }

    /**
     * 点击取消分享
     */
    private void clickCancelShare() {
        // getDisShareChannels is used only to check that something is selected; the request itself
        // sends getAllShareChannels, which holds both selected and unselected ids for each
        // channel.
        if (mShareChannelInfos != null && mShareChannelInfos.size() > 0) {
            //通道下被选中的候选人Id
            List<DisShareChannel> disShareChannels = getDisShareChannels();
            List<DisShareChannel> allShareChannels = getAllShareChannels();
            if (disShareChannels.size() == 0) {
                ToastUtils.showShort(getString(R.string.mm_share_cancelperson_not_select));
            } else {
                if (isAli) {
                    mPresenter.cannelAliShare(allShareChannels, mHostId);
                } else {
                    mPresenter.cannelChannel(allShareChannels);
                }
            }
        }
    }

    /**
     * 获取被选中的取消分享的通道及通道下被选中的取消分享的候选人
     */
    private List<DisShareChannel> getDisShareChannels() {
        // Keeps only channels that have at least one selected user. A channel with u1 selected and
        // u2 not gives userId [u1] and unSelectUser [u2]; a channel with no selected users is left
        // out.
        List<DisShareChannel> disShareChannels = new ArrayList<>();
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            DisShareChannel disShareChannel = new DisShareChannel();
            ShareChannelInfo shareChannelInfo = mShareChannelInfos.get(i);
            List<String> userSelectIds = new ArrayList<>();
            List<String> unSelectUser = new ArrayList<>();
            for (int j = 0; j < shareChannelInfo.getShareUserArray().size(); j++) {
                User user = shareChannelInfo.getShareUserArray().get(j);
                if (user.isShareSelect()) {
                    userSelectIds.add(user.getStrId());
                } else {
                    unSelectUser.add(user.getStrId());
                }
            }

            if (userSelectIds.size() != 0 || unSelectUser.size() != 0) {
                disShareChannel.setChannelId(shareChannelInfo.getChannelId());
                disShareChannel.setUserId(userSelectIds);
                disShareChannel.setUnSelectUser(unSelectUser);
                if (userSelectIds.size() != 0) {
                    disShareChannels.add(disShareChannel);
                }
            }
        }
        return disShareChannels;
    }

    /**
     * 获取所有有候选人的通道及通道下选中与未选中的候选人
     */
    private List<DisShareChannel> getAllShareChannels() {
        // Keeps every channel that has at least one user, whether or not any user is selected,
        // with both id lists filled.
        List<DisShareChannel> disShareChannels = new ArrayList<>();
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            DisShareChannel disShareChannel = new DisShareChannel();
            ShareChannelInfo shareChannelInfo = mShareChannelInfos.get(i);
            List<String> userSelectIds = new ArrayList<>();
            List<String> unSelectUser = new ArrayList<>();
            for (int j = 0; j < shareChannelInfo.getShareUserArray().size(); j++) {
                User user = shareChannelInfo.getShareUserArray().get(j);
                if (user.isShareSelect()) {
                    userSelectIds.add(user.getStrId());
                } else {
                    unSelectUser.add(user.getStrId());
                }
            }

            if (userSelectIds.size() != 0 || unSelectUser.size() != 0) {
                disShareChannel.setChannelId(shareChannelInfo.getChannelId());
                disShareChannel.setUserId(userSelectIds);
                disShareChannel.setUnSelectUser(unSelectUser);
                disShareChannels.add(disShareChannel);
            }
        }
        return disShareChannels;
    }


    @Override
    public void cannelChannelSuccess() {
        ToastUtils.showShort(getString(R.string.mm_device_share_canceled));
        List<ShareChannelInfo> shareChannelInfosList = new ArrayList<>();
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            ShareChannelInfo shareChannelInfo = new ShareChannelInfo();
            List<User> userList = new ArrayList<>();
            for (int j = 0; j < mShareChannelInfos.get(i).getShareUserArray().size(); j++) {
                User user = mShareChannelInfos.get(i).getShareUserArray().get(j);
                if (!user.isShareSelect()) {
                    userList.add(user);
                }
            }

            if (userList.size() > 0) {
                shareChannelInfo.setShareUserArray(userList);
                shareChannelInfo.setSelect(false);
                shareChannelInfo.setChannelId(mShareChannelInfos.get(i).getChannelId());
                shareChannelInfo.setChannelName(mShareChannelInfos.get(i).getChannelName());
                shareChannelInfo.setChannelNum(mShareChannelInfos.get(i).getChannelNum());
                shareChannelInfo.setShowDetail(mShareChannelInfos.get(i).isShowDetail());
                shareChannelInfosList.add(shareChannelInfo);
            }
        }
        // The reload does not happen directly: refresh_share receives this event on the main
        // thread and requests the list again.
        BusUtils.post("REFRESH_SHARE");
    }

    @Override
    public void cannelChannelFailure(int errorCode) {
        ToastUtils.showShort(getString(R.string.mm_share_cancel_share_fail));
    }

    @Override
    public void getActiveSuccess(ResponseActiveSimple responseActiveSimple) {
        // Each entry is matched to channels whose channel id equals its device id; matched
        // channels get the capacity flag, share limit, concurrent-view limit and end time, and
        // unmatched channels are left as they were.
        ArrayList<ResponseActiveSimple.ContentBean> content = responseActiveSimple.getContent();
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                ResponseActiveSimple.ContentBean contentBean = content.get(i);
                for (int j = 0; j < mShareChannelInfos.size(); j++) {
                    ShareChannelInfo shareChannelInfo = mShareChannelInfos.get(j);
                    if (contentBean.getDeviceId().equals(shareChannelInfo.getChannelId())) {
                        shareChannelInfo.setCapacity(true);
                        shareChannelInfo.setShareUpperLimit(contentBean.getMaxUser());//分享上限
                        shareChannelInfo.setSameSee(contentBean.getSameTime());//最大并发观看数量
                        shareChannelInfo.setEndTime(contentBean.getEndTime());
                    }
                }
            }
        }
        // The adapter is refreshed even when content is null.
        mAdapter.setShareChannelInfos(mShareChannelInfos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getActiveFail(int resId) {
        ToastUtils.showShort(resId);
    }
    /**
     * 刷新
     */
    @BusUtils.Bus(tag = "REFRESH_SHARE", threadMode = BusUtils.ThreadMode.MAIN)
    public void refresh_share() {
        // Uses the same branching as loadData but does not check mHostId for null first.
        if (isAli) {
            mPresenter.getShareListAli(mHostId);
        } else {
            mPresenter.getShareChannelsUser(mHostId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no bus event reaches this activity after it
        // is destroyed.
        BusUtils.unregister(this);
    }
}
