/*
 * Lists a host's channels with checkboxes so the user can pick channels to share, then opens a
 * phone-entry screen with the host carrying those channels. On every resume, and 500 ms after a
 * REFRESH_SHARE bus event, it asks the presenter for the list through one of two calls chosen by
 * the intent's "flag" extra, and the view callbacks below take the results. When the flag is set
 * and share extension is enabled, a second request fetches per-device capacity data, which
 * getActiveSuccess merges into the same list. Selection lives on each entry's Channel inside
 * mShareChannelSelects, which the adapter, the select-all toggle and the share button all read.
 */
package com.belrotor.sharedevicealilogined.view;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.R;
import com.belrotor.common.bean.ResponseActiveSimple;
import com.belrotor.common.bean.ShareChannelSelect;
import com.belrotor.sharedevicealilogined.adapter.DMShareDeviceAliLoginedAdapter;
import com.belrotor.sharedevicealilogined.contract.DMShareDeviceAliLoginedContract;
import com.belrotor.sharedevicealilogined.presenter.DMShareDeviceAliLoginedPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.PayParamUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/devicemodule/share/DMShareDeviceAliLoginedActivity")
public class DMShareDeviceAliLoginedActivity extends BaseActivity implements DMShareDeviceAliLoginedContract.DMShareDeviceLoginedView, View.OnClickListener {
    /**
     * tvTitleWorn is shown only when the flag is set and share extension is enabled; mTvShare's
     * background shows whether any channel is selected.
     */
    private TextView mTvTbTitle, mTvShare, mTvHostName, tvTitleWorn;
    private RelativeLayout mBtnTbRight, mBtnTbLeft;
    private RecyclerView mRv;
    private ImageView mIvTbRight, imgCaAll;
    private CheckBox mCaAll;
    /**
     * True when every listed channel is selected; the host row and the select-all image flip it.
     */
    private boolean mIsSelectedAll = false;
    private DMShareDeviceAliLoginedPresenter presenter;

    private DMShareDeviceAliLoginedAdapter mAdapter;
    /**
     * Stays null until the first successful load; later loads clear and refill this same list
     * instead of replacing it.
     */
    private List<ShareChannelSelect> mShareChannelSelects;
    private String mHostId;
    private Host mHost;
    /**
     * Limit on existing share users for a channel without a capacity package, checked only when
     * isAli is true.
     */
    private static final int FreeMaxShareCount = 8;
    private LinearLayout mLlHost;
    private ConstraintLayout clEmpty;

    /**
     * Read from the "flag" extra; it picks the loading call and is forwarded as "flag" to every
     * screen this activity opens.
     */
    private boolean isAli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // May be null, in which case loadData returns before setting the warning text.
        mHostId = getIntent().getStringExtra("hostId");
        isAli = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initPresenter() {
        presenter = new DMShareDeviceAliLoginedPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dmshare_device_ali_logined;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needed for the REFRESH_SHARE handler; onDestroy unregisters it.
        BusUtils.register(this);
        mTvTbTitle = findViewById(R.id.tv_tb_title);
        mBtnTbRight = findViewById(R.id.btn_tb_right);
        mIvTbRight = findViewById(R.id.iv_tb_right);
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        tvTitleWorn = findViewById(R.id.tv_title_worn);
        mTvHostName = findViewById(R.id.tv_host_name);
        mLlHost = findViewById(R.id.ll_host);
        mCaAll = findViewById(R.id.cb_all);
        imgCaAll = findViewById(R.id.img_cb_all);
        mRv = findViewById(R.id.rv_share);
        mTvShare = findViewById(R.id.tv_share);
        clEmpty = findViewById(R.id.cl_empty);
        mBtnTbRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(getString(R.string.dm_device_share_qrcode));
        mIvTbRight.setImageResource(R.mipmap.dm_share_mine);
        // Returning early leaves the warning text's visibility as the layout defines it.
        if (null == mHostId) return;
        if (isAli && PayParamUtils.isEnableShareExtension(this)) {
            tvTitleWorn.setVisibility(View.VISIBLE);
        } else {
            tvTitleWorn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the capacity or share screens shows current
        // data.
        if (isAli) {
            presenter.getShareListAli(mHostId);
        } else {
            presenter.getShareChannelsUser(mHostId);
        }
    }

    /**
     * Collects each entry's channel id in list order; every entry must have a non-null channel.
     */
    private ArrayList<String> getDeviceIds(List<ShareChannelSelect> list) {
        ArrayList<String> strIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strIds.add(list.get(i).getChannel().getStrId());
        }
        return strIds;
    }

    @Override
    public void getShareChannelsUserSuccess(Host host, List<ShareChannelSelect> channels) {
        if (host == null) return;
        mHost = host;
        // Old and new entries are compared with ShareChannelSelect.equals in a nested loop over
        // both lists.
        if (mShareChannelSelects != null) {
            // keep the selection state of channels already shown
            for (int i = 0; i < mShareChannelSelects.size(); i++) {
                for (int j = 0; j < channels.size(); j++) {
                    if (mShareChannelSelects.get(i).equals(channels.get(j))) {
                        // If several old entries equal one new entry, the last of them decides its
                        // selection.
                        channels.get(j).getChannel().setSelect(mShareChannelSelects.get(i).getChannel().isSelect());
                    }
                }
            }
            mShareChannelSelects.clear();
            mShareChannelSelects.addAll(channels);
        } else {
            mShareChannelSelects = channels;
        }
        // With an empty list this returns at once, so the select-all and share icons keep their
        // previous state.
        setIsAllSelected();
        mTvHostName.setText(mHost.getStrCaption());
        // The capacity request uses the ids of the merged list; getActiveSuccess later updates
        // entries whose channel id matches.
        if (isAli && PayParamUtils.isEnableShareExtension(this)) {
            ArrayList<String> deviceIds = getDeviceIds(mShareChannelSelects);
            if (null != presenter) {
                presenter.getActiveSimple(deviceIds);
            }
        }
        if (mShareChannelSelects.size() == 0) {
            clEmpty.setVisibility(View.VISIBLE);
        } else {
            clEmpty.setVisibility(View.GONE);
        }
        // Each successful load builds a new layout manager and adapter.
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DMShareDeviceAliLoginedAdapter(this);
        // Sorts by ShareChannelSelect's natural order, so the positions the adapter reports index
        // this sorted list.
        Collections.sort(mShareChannelSelects);
        mAdapter.setShareChannelSelects(mShareChannelSelects);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnAdapterListener(new DMShareDeviceAliLoginedAdapter.OnAdapterListener() {
            @Override
            public void onSelectedClick(int pos, boolean select) {
                // The same object is written back at pos; only its channel's select flag changes.
                ShareChannelSelect shareChannelSelect = mShareChannelSelects.get(pos);
                shareChannelSelect.getChannel().setSelect(select);
                mShareChannelSelects.set(pos, shareChannelSelect);
                setIsAllSelected();
            }

            @Override
            public void onClickCapacity(int position) {
                // The capacity screen gets the channel id and caption from the entry at position,
                // plus the host's device type and id.
                ARouter.getInstance().build("/devicemodule/share/DMShareCapacityActivity")
                        .withBoolean("flag", isAli)
                        .withString("deviceId", mShareChannelSelects.get(position).getChannel().getStrId())
                        .withString("deviceType", mHost.getStrDevTypeCaption())
                        .withString("hostId", mHost.getStrId())
                        .withString("capacityChannel", mShareChannelSelects.get(position).getChannel().getStrCaption())
                        .navigation();
            }

            @Override
            public void onClickExtended(int position) {
                // Extending goes through a confirmation dialog before the same navigation.
                showExtendedDialog(position);
            }
        });
    }

    /**
     * On OK opens the capacity screen with the same extras as onClickCapacity; cancel does
     * nothing.
     */
    private void showExtendedDialog(final int position) {
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                ARouter.getInstance().build("/devicemodule/share/DMShareCapacityActivity")
                        .withBoolean("flag", isAli)
                        .withString("deviceId", mShareChannelSelects.get(position).getChannel().getStrId())
                        .withString("deviceType", mHost.getStrDevTypeCaption())
                        .withString("hostId", mHost.getStrId())
                        .withString("capacityChannel", mShareChannelSelects.get(position).getChannel().getStrCaption())
                        .navigation();
            }

            @Override
            public void onCancel() {

            }
        }, getString(R.string.cl_public_hint), getString(R.string.dm_sure_extended)
                , getString(R.string.cl_public_cancel), getString(R.string.cl_public_sure)).show();
    }

    @Override
    public void getShareChannelsUserFailure() {
        ToastUtils.showShort(R.string.device_get_device_fail);
        // The empty view is shown, but any list loaded earlier stays in the adapter.
        clEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void getActiveSuccess(ResponseActiveSimple bean) {
        // For each returned entry, every channel with an equal device id gets the capacity flag,
        // max users, same-time count and end time; channels not returned keep their values. For
        // example, an entry with maxUser 20 lets dealShareLimit accept that channel with up to 19
        // existing users.
        ArrayList<ResponseActiveSimple.ContentBean> content = bean.getContent();
        if (null != content) {
            for (int i = 0; i < content.size(); i++) {
                ResponseActiveSimple.ContentBean contentBean = content.get(i);
                for (int j = 0; j < mShareChannelSelects.size(); j++) {
                    ShareChannelSelect shareChannelSelect = mShareChannelSelects.get(j);
                    if (contentBean.getDeviceId().equals(shareChannelSelect.getChannel().getStrId())) {
                        shareChannelSelect.setCapacity(true);
                        shareChannelSelect.setShareUpperLimit(contentBean.getMaxUser());
                        shareChannelSelect.setSameSee(contentBean.getSameTime());
                        shareChannelSelect.setEndTime(contentBean.getEndTime());
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getActiveFail(int code) {
        ToastUtils.showShort(code);
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mBtnTbRight.setOnClickListener(this);
        mLlHost.setOnClickListener(this);
        mCaAll.setOnClickListener(this);
        imgCaAll.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
    }

    /**
     * Derives both icons from the select flags; for flags [true, false] select-all shows
     * unselected while the share button shows enabled.
     */
    private void setIsAllSelected() {
        // An empty or missing list leaves both icons unchanged.
        if (mShareChannelSelects == null || mShareChannelSelects.size() <= 0) {
            return;
        }

        //选择项
        List<Boolean> isSelectList = new ArrayList<>();
        for (ShareChannelSelect mulEntity : mShareChannelSelects) {
            boolean isSelect = mulEntity.getChannel().isSelect();
            isSelectList.add(isSelect);
        }
        mIsSelectedAll = !isSelectList.contains(false);
        //设置全选按钮
        imgCaAll.setImageResource(mIsSelectedAll ? R.mipmap.dm_package_select : R.mipmap.dm_package_normal);
        //设置分享按钮
        boolean isSelectAll = isSelectList.contains(true);
        mTvShare.setBackgroundResource(isSelectAll ? R.mipmap.bottom_big : R.mipmap.bottom_big_unable);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_tb_left) {
            finish();

        } else if (viewId == R.id.btn_tb_right) {
            // mHost is set only after a successful load; until then the id from the intent is used.
            ARouter.getInstance().build("/minemodule/myshare/MMMyShareActivity")
                    .withBoolean("flag", isAli)
                    .withString("hostId", mHost != null ? mHost.getStrId() : mHostId).navigation();

        } else if (viewId == R.id.ll_host || viewId == R.id.img_cb_all) {
            // Toggles from the stored flag rather than recounting, then applies that one value to
            // every channel.
            mIsSelectedAll = !mIsSelectedAll;
            imgCaAll.setImageResource(mIsSelectedAll ? R.mipmap.dm_package_select : R.mipmap.dm_package_normal);
            if (mShareChannelSelects != null && mShareChannelSelects.size() > 0) {
                List<ShareChannelSelect> mulEntityList = mShareChannelSelects;
                for (int i = 0; i < mulEntityList.size(); i++) {
                    ShareChannelSelect mulEntity = mulEntityList.get(i);
                    mulEntity.getChannel().setSelect(mIsSelectedAll);
                    mShareChannelSelects.set(i, mulEntity);
                }
                mShareChannelSelects = mulEntityList;
                mAdapter.setShareChannelSelects(mShareChannelSelects);
                mAdapter.notifyDataSetChanged();
                // Only the share button needs updating, since the select-all icon was set just
                // above.
                setShareBtnRes();
            }

        } else if (viewId == R.id.tv_share) {
            // The analytics event is logged before the checks, so refused attempts are counted
            // too.
            MobclickAgent.onEvent(this, "DM_share_channel_to_user");
            if (mShareChannelSelects == null || mShareChannelSelects.size() <= 0) {
                return;
            }
            List<Boolean> isSelectList = new ArrayList<>();
            for (ShareChannelSelect mulEntity : mShareChannelSelects) {
                boolean isSelect = mulEntity.getChannel().isSelect();
                isSelectList.add(isSelect);
            }
            boolean isSelectAll = isSelectList.contains(true);
            if (!isSelectAll) {
                ToastUtils.showShort(R.string.dm_share_channel_not_select);
                return;
            }

            // A false result here means some selected channel has already reached its share user
            // limit.
            if (!dealShareLimit()) {
                ToastUtils.showShort(R.string.selected_channel_reaches);
                return;
            }

            // Every channel, selected or not, is attached to the host; each Channel's select flag
            // carries the choice to the next screen. mHost is set here because a non-empty list
            // implies a successful load.
            List<Channel> channels = new ArrayList<>();
            for (ShareChannelSelect shareChannelSelect : mShareChannelSelects) {
                channels.add(shareChannelSelect.getChannel());
            }
            mHost.setChannels(channels);
            ARouter.getInstance().build("/devicemodule/share/DMShareDevicePhoneActivity").
                    withSerializable("host", mHost)
                    .withBoolean("flag", isAli)
                    .navigation();
        }
    }

    /**
     * Expects mShareChannelSelects to be non-null; it is called only after that check.
     */
    private void setShareBtnRes() {
        List<Boolean> isSelectList = new ArrayList<>();
        for (ShareChannelSelect mulEntity : mShareChannelSelects) {
            boolean isSelect = mulEntity.getChannel().isSelect();
            isSelectList.add(isSelect);
        }
        boolean isSelectAll = isSelectList.contains(true);
        mTvShare.setBackgroundResource(isSelectAll ? R.mipmap.bottom_big : R.mipmap.bottom_big_unable);
    }

    /**
     * 统计当前选中的通道的分享用户数
     */
    private boolean dealShareLimit() {
        // Returns false as soon as a selected channel has at least its limit of share users: the
        // capacity package's upper limit, or FreeMaxShareCount otherwise. A plain channel with 8
        // users fails and one with 7 passes; when isAli is false the check always passes.
        if (isAli) {
            for (ShareChannelSelect shareChannelSelect : mShareChannelSelects) {
                if (!shareChannelSelect.getChannel().isSelect()) continue;
                if (shareChannelSelect.isCapacity()) {//增值包
                    if (shareChannelSelect.getShareUserArray().size() >= shareChannelSelect.getShareUpperLimit()) {
                        return false;
                    }
                } else {//普通无增值
                    if (shareChannelSelect.getShareUserArray().size() >= FreeMaxShareCount) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @BusUtils.Bus(tag = "REFRESH_SHARE", threadMode = BusUtils.ThreadMode.MAIN)
    public void refresh_share() {
        // Waits 500 ms after the event, then reloads with the same branch as onResume.
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                if (isAli) {
                    presenter.getShareListAli(mHostId);
                } else {
                    presenter.getShareChannelsUser(mHostId);
                }
            }
        }).subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        BusUtils.unregister(this);
    }

    @Override
    protected void onDetach() {
        // Detaches the presenter only if initPresenter created one.
        if (null != presenter) {
            presenter.onDetach();
        }
    }
}
