/*
 * Lets the user pick channels of one host to share. The host id and a boolean flag arrive as
 * intent extras, and loadData asks the presenter for the host. The host callback clears every
 * channel's select flag and builds the list and adapter. Row taps, the select-all controls and the
 * adapter listener all edit the select flags in mChannels, then refresh the select-all icon and
 * the share button background. Share passes the host, with its channels set to mChannels, and the
 * flag on to the next screen, while the top-right button opens the my-share screen.
 */
package com.belrotor.sharedevicetdlogined.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrotor.R;
import com.belrotor.sharedevicetdlogined.adapter.DMShareDeviceTdLoginedAdapter;
import com.belrotor.sharedevicetdlogined.contract.DMShareDeviceTdLoginedContract;
import com.belrotor.sharedevicetdlogined.presenter.DMShareDeviceTdLoginedPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through ARouter by this path. A missing hostId extra leaves the list empty, because
 * loadData then returns early.
 */
@Route(path = "/devicemodule/share/DMShareDeviceTdLoginedActivity")
public class DMShareDeviceTdLoginedActivity extends BaseActivity implements DMShareDeviceTdLoginedContract.DMShareDeviceLoginedView , View.OnClickListener {
    private RelativeLayout mBtnTbLeft;
    private TextView mTvHostName;
    private RecyclerView mRv;
    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbRight;
    private ImageView mIvTbRight;
    private TextView mTvShare;
    private DMShareDeviceTdLoginedPresenter presenter;
    private String mHostId;
    /**
     * Null until the host callback succeeds; the selection state lives in each Channel's select
     * flag, not in a separate set.
     */
    private List<Channel> mChannels;
    /**
     * Recomputed from the flags after a row tap, but flipped directly by the select-all controls.
     */
    private boolean mIsSelectedAll = false;
    private Host mHost;
    private ImageView imgCaAll;
    private LinearLayout mLlHost;
    private DMShareDeviceTdLoginedAdapter mAdapter;
    /**
     * Filled from the boolean extra named flag and forwarded unchanged to both screens opened from
     * here.
     */
    private boolean isAli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mHostId = getIntent().getStringExtra("hostId");
        isAli = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initPresenter() {
        presenter=new DMShareDeviceTdLoginedPresenter(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_dmshare_device_td_logined;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle= (TextView) findViewById(R.id.tv_tb_title);
        mBtnTbRight= (RelativeLayout) findViewById(R.id.btn_tb_right);
        mIvTbRight= (ImageView) findViewById(R.id.iv_tb_right);
        mBtnTbLeft= (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTvHostName= (TextView) findViewById(R.id.tv_host_name);
        mLlHost= (LinearLayout) findViewById(R.id.ll_host);
        imgCaAll= (ImageView) findViewById(R.id.img_cb_all);
        mRv= (RecyclerView) findViewById(R.id.rv_share);
        mTvShare= (TextView) findViewById(R.id.tv_share);
        mBtnTbRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {

        mTvTbTitle.setText(getString(R.string.dm_device_share_qrcode));
        mIvTbRight.setImageResource(R.mipmap.dm_share_mine);
        // Without a host id, the title and icon are still set but no list is loaded.
        if (mHostId == null) {
            return;
        }
        presenter.getHostChannels(mHostId);
    }

    @Override
    public void getHostChannelsSuccess(Host host) {
        this.mHost = host;
        // A null host, a null list or an empty list leaves mHost set but mChannels, the adapter
        // and the host name untouched.
        if (mHost == null || mHost.getChannels() == null || mHost.getChannels().size() <= 0) {
            return;
        }
        List<Channel> channels = mHost.getChannels();
        // Every channel starts unselected whatever flag it carried, so the list opens with nothing
        // picked.
        for (int i = 0 ; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            channel.setSelect(false);
            channels.set(i, channel);
        }
        mChannels = channels;
        mTvHostName.setText(mHost.getStrCaption());
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DMShareDeviceTdLoginedAdapter(this);
        mAdapter.setChannels(mChannels);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mBtnTbRight.setOnClickListener(this);
        mLlHost.setOnClickListener(this);
        imgCaAll.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        // The listener is attached only if the host callback has already built the adapter when
        // addListener runs; otherwise row taps do nothing.
        if (mAdapter != null) {
            mAdapter.setOnAdapterListener((position, isSelected) -> {
                // Writes the reported state into the channel, which the adapter itself does not
                // do.
                Channel channel = mChannels.get(position);
                channel.setSelect(isSelected);
                mChannels.set(position, channel);
                setIsAllSelected();
            });
        }
    }

    //设置是否全选状态
    private void setIsAllSelected() {
        if (mChannels == null || mChannels.size() <= 0) {
            return;
        }
        List<Boolean> isSelectList = new ArrayList<>();
        for(Channel channel : mChannels) {
            isSelectList.add(channel.isSelect());
        }
        // All selected means no false flag. For example, flags true, false, true give false and
        // the normal icon, while true, true, true give true.
        mIsSelectedAll = !isSelectList.contains(false);

        imgCaAll.setImageResource(mIsSelectedAll ? R.mipmap.dm_package_select : R.mipmap.dm_package_normal);
        setShareBtnRes();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.btn_tb_right) {
            //我的分享
            ARouter.getInstance().build("/minemodule/myshare/MMMyShareActivity")
                    .withBoolean("flag", isAli)
                    .withString("hostId", mHost != null ? mHost.getStrId() : mHostId)
                    .navigation();
        } else if (id == R.id.ll_host || id == R.id.img_cb_all) {
            //全选 批量取消
            mIsSelectedAll = !mIsSelectedAll;
            // The icon flips even when there are no channels, because the empty check comes after
            // it.
            imgCaAll.setImageResource(mIsSelectedAll ? R.mipmap.dm_package_select : R.mipmap.dm_package_normal);
            if (mChannels == null || mChannels.size() <= 0) {
                return;
            }
            // Every channel gets the new state. For example, with two of three selected and
            // mIsSelectedAll false, one toggle selects all three; every row is then redrawn.
            List<Channel> channels = mChannels;
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                channel.setSelect(mIsSelectedAll);
                channels.set(i, channel);
            }
            mChannels = channels;
            mAdapter.setChannels(mChannels);
            mAdapter.notifyDataSetChanged();
            setShareBtnRes();
        } else if (id == R.id.tv_share) {
            //分享
            MobclickAgent.onEvent(this,"DM_share_channel_to_user");
            // Nothing happens when there are no channels or none is selected. Only otherwise is
            // the host's channel list replaced and the host sent on as a Serializable.
            if (mChannels == null || mChannels.size() <= 0) {
                return;
            }
            List<Boolean> isSelectList = new ArrayList<>();
            for(Channel channel : mChannels) {
                isSelectList.add(channel.isSelect());
            }
            if (!isSelectList.contains(true)) {
                return;
            }
            mHost.setChannels(mChannels);
            ARouter.getInstance().build("/devicemodule/share/DMShareDevicePhoneActivity")
                    .withSerializable("host", mHost)
                    .withBoolean("flag", isAli)
                    .navigation();
        }
    }

    //设置底部Share按钮颜色
    private void setShareBtnRes() {
        // Reads mChannels without a null check; both callers reach here only after confirming a
        // non-empty list. Any selected channel picks bottom_big, for example one of four, while
        // none picks bottom_big_unable.
        List<Boolean> isSelectList = new ArrayList<>();
        for(Channel channel : mChannels) {
            isSelectList.add(channel.isSelect());
        }
        boolean res = isSelectList.contains(true);
        mTvShare.setBackgroundResource(res ? R.mipmap.bottom_big : R.mipmap.bottom_big_unable);
    }

    @Override
    protected void onDetach() {

    }
}
