/*
 * Screen listing the alarm switches of each channel of one host passed in the intent, with toggles
 * sent through the presenter and a link to the smart alarm page. loadData builds the adapter over
 * showList and starts the load; each result replaces showList's contents, narrowed to one channel
 * when a channel number was passed in. A toggle stores the switch and its target positions in the
 * pending fields, and only the success callback writes them into mHost and checks the switch.
 * Returning from the smart alarm page writes its enable value into the item remembered in position
 * and itemPosition.
 */
package com.ixmedex.universalalarm.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.ixmedex.smartalarm.view.SmartAlarmActivity;
import com.ixmedex.universalalarm.adapter.AMAPUniversalAdapter;
import com.ixmedex.universalalarm.contract.AMAPUniversalAlarmContract;
import com.ixmedex.universalalarm.presenter.AMAPUniversalAlarmPresenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.datasdk.bean.AlarmEnable;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


@Route(path = "/ixmedex/push/AMAPUniversalAlarmActivity")
public class AMAPUniversalAlarmActivity extends BaseActivity implements AMAPUniversalAlarmContract.AMAPUniversalAlertView, AMAPUniversalAdapter.OnAMAPUniversalClickListener {

    private AMAPUniversalAlarmPresenter mPresenter;

    private Host mHost;
    /**
     * -1 when the intent has no channel number, meaning every channel is shown.
     */
    private int mChannelNum;

    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;
    private RecyclerView mRvApUniversal;

    private List<Channel> showList;
    private AMAPUniversalAdapter mAdapter;
    /**
     * position and itemPosition remember which entry opened the smart alarm page, for
     * onActivityResult.
     */
    private int position;
    private int itemPosition;
    private AssSwitchButton mSwitchButton;
    /**
     * Pending values of the last toggle, applied to the local data only when the device accepts
     * it.
     */
    private int mPendingEnable;
    private int mPendingPosition;
    private int mPendingItemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void initVariables() {

        mHost = (Host) getIntent().getSerializableExtra("host");
        mChannelNum = getIntent().getIntExtra("channelNum", -1);

    }

    @Override
    protected void initPresenter() {
        mPresenter = new AMAPUniversalAlarmPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_amapuniversal_alert;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mRvApUniversal = (RecyclerView) findViewById(R.id.rv_ap_universal);
    }

    @Override
    protected void loadData() {
        mTbTitle.setText(getString(R.string.am_universal_alarm));
        // Without a host, host id or stored channels, no adapter is made and no load starts, so
        // later results are ignored.
        if (mHost == null) {
            return;
        }
        if (mHost.getStrId() == null) {
            return;
        }
        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(mHost.getStrId());
        if (channels == null || channels.size() == 0) {
            return;
        }

        // The adapter holds this one list; results refill it in place so that reference stays
        // valid.
        showList = new ArrayList<>();

        ExpandableViewHoldersUtil expandableUtil = new ExpandableViewHoldersUtil();
        expandableUtil.resetExpanedList();
        ArrayList<String> explanedList = new ArrayList<>();
        explanedList.add("0");
        expandableUtil.setExplanedList(explanedList);
        expandableUtil.setNeedExplanedOnlyOne(false);

        mRvApUniversal.setNestedScrollingEnabled(false);
        mRvApUniversal.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AMAPUniversalAdapter(this);
        mAdapter.setList(showList);
        mAdapter.setHost(mHost);
        mAdapter.setExpandableUtil(expandableUtil);
        mRvApUniversal.setAdapter(mAdapter);
        // The count of stored channels is passed as the channel size.
        mPresenter.channelEnableGetConfig(mHost, channels.size());
    }

    /**
     * Filters by mChannelNum only when there is more than one channel and a number was given.
     * Example: iNum 1, 2, 3 with mChannelNum 2 gives [channel 2]; no match gives an empty list; a
     * single channel is returned as it is. Null gives an empty list.
     */
    private List<Channel> getShowList(List<Channel> list) {

        if (list == null) return Collections.emptyList();
        if (list.size() > 1) {
            if (mChannelNum != -1) {
                List<Channel> channelsQur = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getiNum() == mChannelNum) {
                        channelsQur.add(list.get(i));
                    }
                }
                return channelsQur;
            } else {
                return list;
            }
        } else {
            return list;
        }
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(view -> finish());
        if (mAdapter != null)
            mAdapter.setOnAMAPUniversalClickListener(this);
    }

    /**
     * Changes the switch in memory only. It writes the channel into the host's list at the entry
     * with the same channel number as the showList item.
     */
    private void updateHostData(int isEnalbe, int position, int itemPosition) {

        List<Channel> channels = mHost.getChannels();

        // The showList channel and its entry are changed in place, then stored over every host
        // channel with the same iNum; with no match only showList changes.
        Channel channel = showList.get(position);
        List<AlarmEnable> lists = channel.getLists();
        AlarmEnable alarmEnable = lists.get(itemPosition);
        alarmEnable.setEnable(isEnalbe);
        lists.set(itemPosition, alarmEnable);
        channel.setLists(lists);
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getiNum() == channel.getiNum()) {
                channels.set(i, channel);
            }
        }
        mHost.setChannels(channels);
    }


    @Override
    public void channelEnableGetConfigResult(List<Channel> lists) {
        // With no adapter (the load was never started) the result is dropped.
        if (mAdapter != null) {
            showList.clear();
            showList.addAll(getShowList(lists));
            mAdapter.setList(showList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void channelEnableGetConfigError() {
        // A failed load closes the screen.
        finish();
    }

    @Override
    public void setChannelEnableSuccess(boolean isChecked) {
        // The local data comes from the pending fields, while isChecked only drives the switch.
        updateHostData(mPendingEnable, mPendingPosition, mPendingItemPosition);
        mSwitchButton.setChecked(isChecked);
    }

    @Override
    public void setChannelEnableFailure(int type, int errorId) {
        // Types 1 to 4 each show their own failure text with the error code in parentheses; any
        // other type shows nothing.
        if (type == 1) {
            ToastUtils.showShort(getString(R.string.am_remote_setting_alarm_configuation_setmovealarmfail) + "(" + errorId + ")");
        } else if (type == 2) {
            ToastUtils.showShort(getString(R.string.am_remote_setting_alarm_configuation_setlosealarmfail) + "(" + errorId + ")");
        } else if (type == 3) {
            ToastUtils.showShort(getString(R.string.am_remote_setting_alarm_configuation_setshelteralarmfai) + "(" + errorId + ")");
        } else if (type == 4) {
            ToastUtils.showShort(getString(R.string.am_remote_setting_alarm_configuation_setsmartanalyzealarmfail) + "(" + errorId + ")");
        }
    }

    @Override
    public void onItemClick(int type, int enable, int position, int itemPosition, AssSwitchButton switchButton) {

        if (showList == null) return;

        // One analytics event per type 1 to 4; other types send none.
        if (type == 1) {
            MobclickAgent.onEvent(this, "AM_remote_channel_alarm_enable_motion");
        } else if (type == 2) {
            MobclickAgent.onEvent(this, "AM_remote_channel_alarm_enable_lost");
        } else if (type == 3) {
            MobclickAgent.onEvent(this, "AM_remote_channel_alarm_enable_cover");
        } else if (type == 4) {
            MobclickAgent.onEvent(this, "AM_remote_channel_alarm_enable_intel");
        }

        // The switch and the change are kept for the success callback, which changes the local
        // data once the device accepts.
        mSwitchButton = switchButton;

        //更改数据
        mPendingEnable = enable;
        mPendingPosition = position;
        mPendingItemPosition = itemPosition;

        // An IP camera whose host has at most one channel always sends channel 1; otherwise the
        // item's iNum is sent. Example: a one-channel IP camera with iNum 0 sends 1, another
        // device's item with iNum 5 sends 5.
        int mChannelNum = showList.get(position).getiNum();
        int n = 0;
        if (mHost.getiDevTypeId() == com.mobile.opensdk.common.macro.Enum.DevType.IpCamera.getValue()) {//增加识别设备类型判断
            if (mHost.getChannels().size() <= 1) {
                n = 1;
            } else {
                n = mChannelNum;
            }
        } else {
            n = mChannelNum;
        }

        //传递数据到Presenter并且更新数据
        mPresenter.setChannelEnable(type, enable, n);
    }

    @Override
    public void onItemGoToSmartAlarm(int type, int position, int itemPosition, int enable, boolean enableIntel) {
        if (showList == null) return;
        // Same channel-number choice as onItemClick, passed to the smart alarm page.
        int mChannelNum = showList.get(position).getiNum();
        int n = 0;
        if (mHost.getiDevTypeId() == com.mobile.opensdk.common.macro.Enum.DevType.IpCamera.getValue()) {//增加识别设备类型判断
            if (mHost.getChannels().size() <= 1) {
                n = 1;
            } else {
                n = mChannelNum;
            }
        } else {
            n = mChannelNum;
        }
        /**
         * 跳转智能报警页面
         * */
        this.position = position;
        this.itemPosition = itemPosition;
        Intent intent = new Intent(this, SmartAlarmActivity.class);
        intent.putExtra("hostId", mHost.getStrId());
        intent.putExtra("channelNo", n);
        intent.putExtra("enable", enable);
        intent.putExtra("type", type);
        intent.putExtra("enableIntel", enableIntel);
        /**
         * 带返回的
         * */
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 智能报警页面返回
         * */
        if (requestCode == 100) {
            if (data == null) {
                return;
            } else {
                // A result without an "enable" extra writes 0; a null result intent changes
                // nothing.
                updateHostData(data.getIntExtra("enable", 0), position, itemPosition);
            }
        }
    }
}
