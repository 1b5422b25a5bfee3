/*
 * Shows the alarm types of one channel of a host as a list and lets the user change them. A
 * presenter does the device work and reports back through the contract's View callbacks. The host,
 * channel number and title come from the launching Intent; channelEnableGetConfigResult fills the
 * list, and for ALI or P2PPRO hosts it then asks for each alarm's message state, which
 * getAlarmOpenSateResult applies. Row taps either toggle an alarm through the presenter or open a
 * detail screen with request code 100, whose result onActivityResult writes back into the matching
 * row. Two numberings coexist: local types 0 to 3 and -3 stored in AlarmEnable, and codes 1 to 4
 * and -3 used for routing, statistics and results, converted by getAlarmType and getLocalType.
 */
package com.torreZa.channelalarmandmessage.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torreZa.R;
import com.torreZa.channelalarmandmessage.contract.DCMChannelAlarmAndMessageSettingContract;
import com.torreZa.channelalarmandmessage.presenter.DCMChannelAlarmAndMessageSettingPresenter;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;

@Route(path = "/torreza/channelalarmandmessage/DCMChannelAlarmAndMessageSettingActivity")
public class DCMChannelAlarmAndMessageSettingActivity extends BaseActivity implements DCMChannelAlarmAndMessageSettingContract.View, View.OnClickListener {

    /**
     * Local type values compared with AlarmEnable.getType(); getAlarmType maps each one to the
     * next code up, so motion 0 becomes 1 and intelligent 3 becomes 4.
     */
    public static int TYPE_MOTION_ALARM = 0;        //移动侦测
    public static int TYPE_LOST_ALARM = 1;          //视频丢失
    public static int TYPE_COVER_ALARM = 2;         //遮挡侦测
    public static int TYPE_INTEL_ALARM = 3;         //智能侦测


    private DCMChannelAlarmAndMessageSettingContract.Presenter presenter;
    private RecyclerView rvApUniversal;
    private BaseQuickAdapter<AlarmEnable,BaseViewHolder> mAdapter;
    /**
     * Whether the message state for the current list has arrived; until then each row's state
     * label stays blank. It is reset to false whenever a fresh config list replaces the rows.
     */
    private boolean isGetOpenSate = false;
    /**
     * Taken from the matching channel's config; when true, the motion row is labelled as advanced
     * motion detection and no longer routes to the motion detail screen.
     */
    private boolean mEnableIntelAlarm;

    private RelativeLayout back;

    private TextView title;

    private String titleName;
    private Host mHost;
    /**
     * Channel number sent to the presenter and to every detail screen; also used to pick the
     * channel out of a config result.
     */
    private int mChannelNum;


    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // The host may be null; convert and the row tap then only log and stop.
        mHost = (Host) intent.getSerializableExtra("host");
        mChannelNum = getIntent().getIntExtra("channelNum",-1);
        titleName = getIntent().getStringExtra("titleName");

        // A missing extra falls back to channel 1, so later code never runs with -1.
        if (mChannelNum == -1) {
            mChannelNum = 1;
        }
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new DCMChannelAlarmAndMessageSettingPresenter(this,this);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_channel_alarm_and_message_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.btn_tb_left);
        title = (TextView) findViewById(R.id.tv_tb_title);

        rvApUniversal = (RecyclerView) findViewById(R.id.rv_ap_universal);
        rvApUniversal.setLayoutManager(new LinearLayoutManager(this));
        rvApUniversal.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        // Binds one AlarmEnable per row. An enable value of 1 checks the switch, while 0 and any
        // other value (2 marks partly open) leave it unchecked.
        mAdapter = new BaseQuickAdapter<AlarmEnable, BaseViewHolder>(R.layout.item_channel_alarm_setting) {
            @Override
            protected void convert(BaseViewHolder helper, AlarmEnable alarmEnable) {
                // Without a host the connection type cannot be read, so the row is left unbound.
                if (helper == null || alarmEnable == null || mHost == null) {
                    BCLLog.e("helper == null || alarmEnable == null || mHost == null");
                    return;
                }

                if (mEnableIntelAlarm && alarmEnable.getType() == TYPE_MOTION_ALARM) {
                    //当启用智能告警时，将显示改成高级移动侦测
                    helper.setText(R.id.tv_channel_alarm_setting, BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_enable_type_adv_move));
                } else {
                    helper.setText(R.id.tv_channel_alarm_setting, alarmEnable.getAlarmType());
                }

                AssSwitchButton assSwitchButton = helper.getView(R.id.asb_p2p_channel_push_enable);
                assSwitchButton.setChecked(alarmEnable.getEnable() == 1);
                // With BaseQuickAdapter's setGone, true shows the view and false removes it. ALI
                // and P2PPRO hosts show the state text and the arrow and hide the push switch row;
                // other hosts show only the switch row.
                if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || mHost.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                    helper.setGone(R.id.tv_open_state, true);
                    // State text mapping: 0 gives not open, 1 gives open, and anything else gives
                    // partly open. For a shared device without permission, the 0 and 1 cases use
                    // the receive-notice wording instead.
                    if (isGetOpenSate) {
                        if (alarmEnable.getEnable() == 0) {
                            if(presenter!=null && !presenter.isShareNoPermissionDevice(mHost,mChannelNum)){
                                helper.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.dcm_not_open));
                            }else{
                                helper.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.dcm_not_receive_notice));
                            }
                        } else if (alarmEnable.getEnable() == 1) {
                            if(presenter!=null && !presenter.isShareNoPermissionDevice(mHost,mChannelNum)){
                                helper.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.dcm_open_notify));
                            }else{
                                helper.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.dcm_receive_notice));
                            }
                        } else {
                            helper.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.dcm_part_open));
                        }
                    } else {
                        helper.setText(R.id.tv_open_state, "");
                    }
                    helper.setGone(R.id.ib_channel_alarm_setting, true);
                    helper.setGone(R.id.rl_p2p_channel_push_enable, false);
                } else {
                    helper.setGone(R.id.tv_open_state, false);
                    helper.setGone(R.id.ib_channel_alarm_setting, false);
                    helper.setGone(R.id.rl_p2p_channel_push_enable, true);
                }

                // Only ALI and P2PPRO hosts react to a tap on the row; for other connection types
                // the listener does nothing after its null checks.
                helper.setOnClickListener(R.id.rl_channel_alarm_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHost == null) {
                            BCLLog.e("mHost == null");
                            return;
                        }
                        if (alarmEnable == null) {
                            BCLLog.e("alarmEnable == null");
                            return;
                        }
                        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()
                                || mHost.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                            //跳转侦测设置界面
                            final int alarmType = getAlarmType(alarmEnable);
                            StatisticManager.getInstance().onEvent(DCMChannelAlarmAndMessageSettingActivity.this, "DCM_onClickAlarmSetting", getAlarmEventParam(alarmType));
                            // Routing order matters: the shared no-permission check wins over all
                            // type checks. Otherwise code 1 goes to the motion screen only while
                            // intelligent alarm is off, and codes 2, 4 and -3 go to the
                            // other-alarm screen, with isAlter true only for -3. Everything left
                            // goes to the smart screen: code 3, code 1 with intelligent alarm on,
                            // or -1. Example: a cover row (local 2, code 3) lands on the smart
                            // screen.
                            if(presenter!=null && presenter.isShareNoPermissionDevice(mHost,mChannelNum)){           //共享未互动设备,不能跳的侦测界面,只关联配置推送开关
                                ARouter.getInstance().build("/torreza/DCMShareAlarmAndMessageSettingActivity")
                                        .withSerializable("hostId", mHost.getStrId())
                                        .withInt("channelNo",mChannelNum)
                                        .withInt("enable", (int) alarmEnable.getEnable())
                                        .withInt("type", alarmType)
                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                        .withSerializable("alarmEnable", alarmEnable)
                                        .navigation(DCMChannelAlarmAndMessageSettingActivity.this, 100);
                            }else if(!mEnableIntelAlarm && alarmType == 1){
                                ARouter.getInstance().build("/torreza/DCMMotionAlarmAndMessageSettingActivity")
                                        .withSerializable("hostId", mHost.getStrId())
                                        .withInt("connectType", mHost.getiConnType())
                                        .withInt("channelNo", mChannelNum)
                                        .withInt("enable", (int) alarmEnable.getEnable())
                                        .withInt("type", alarmType)
                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                        .withSerializable("alarmEnable", alarmEnable)
                                        .navigation(DCMChannelAlarmAndMessageSettingActivity.this, 100);
                            }else if (alarmType == 2 || alarmType == 4 || alarmType == -3) {
                                ARouter.getInstance().build("/torreza/DCMOtherAlarmAndMessageSettingActivity")
                                        .withSerializable("hostId", mHost.getStrId())
                                        .withInt("connectType", mHost.getiConnType())
                                        .withInt("channelNo", mChannelNum)
                                        .withInt("enable", (int) alarmEnable.getEnable())
                                        .withInt("type", alarmType)
                                        .withBoolean("isAlter", alarmType == -3)
                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                        .withSerializable("alarmEnable", alarmEnable)
                                        .navigation(DCMChannelAlarmAndMessageSettingActivity.this, 100);
                            } else {
                                // 智能侦测界面跳转
                                ARouter.getInstance().build("/torreza/DCMSmartAlarmAndMessageSettingActivity")
                                        .withSerializable("hostId", mHost.getStrId())
                                        .withInt("connectType", mHost.getiConnType())
                                        .withInt("channelNo", mChannelNum)
                                        .withInt("enable", (int) alarmEnable.getEnable())
                                        .withInt("type", alarmType)
                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                        .withSerializable("alarmEnable", alarmEnable)
                                        .navigation(DCMChannelAlarmAndMessageSettingActivity.this, 100);
                            }

                        }
                    }
                });
                // A push switch tap logs a statistic event for the code, then asks the presenter
                // to flip the state. Code -1 sends no event but is still forwarded.
                helper.setOnClickListener(R.id.rl_p2p_channel_push_enable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int alarmType = getAlarmType(alarmEnable);
                        /**
                         * 上报聚合数据
                         */
                        if (alarmType == 1) {
                            StatisticManager.getInstance().onEvent(DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_motion");
                        }else if (alarmType == 2) {
                            StatisticManager.getInstance().onEvent(DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_lost");
                        }else if (alarmType == 3) {
                            StatisticManager.getInstance().onEvent(DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_cover");
                        }
                        else if (alarmType == 4) {
                            StatisticManager.getInstance().onEvent(DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_intel", "intel");
                        }
                        else if (alarmType == -3) {
                            StatisticManager.getInstance().onEvent(DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_intel", "alter");
                        }

                        // Only a current value of exactly 1 turns the alarm off; 0 and the partly
                        // open value 2 both turn it fully on. This handler only requests the
                        // change; the list is redrawn in setChannelEnableSuccess.
                        int enable = 1;
                        if (alarmEnable.getEnable() == 1) {
                            enable = 0;
                        }
                        if (presenter != null) {
                            presenter.setChannelEnable(alarmEnable,alarmType,enable,mChannelNum);
                        }
                    }
                });
            }
        };
        mAdapter.bindToRecyclerView(rvApUniversal);
        rvApUniversal.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // An empty or missing title extra falls back to the default channel alarm title.
        if (!TextUtils.isEmpty(titleName)) {
            title.setText(titleName);
        }else{
            title.setText(BCLStringUtils.getString(R.string.dcm_channel_alarm_setting));
        }
        // Rows are only ever set by channelEnableGetConfigResult and getAlarmOpenSateResult, so
        // the list stays empty until the presenter calls one of them.
        if (presenter != null) {
            presenter.getActiveStrategyEnable(mHost,mChannelNum);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        BaseQuickAdapter<AlarmEnable, BaseViewHolder> adapter = mAdapter;
        if (adapter == null) {
            return;
        }
        List<AlarmEnable> datas = adapter.getData();
        if (datas == null) {
            return;
        }

        // The result carries a code (1 to 4 or -3), not a local type, so it is converted before
        // the row lookup.
        int type = data.getIntExtra("type", 0);
        int enable = data.getIntExtra("enable", 0);
        int channelNo = data.getIntExtra("channelNo", 0);

        int localType = getLocalType(type);
        boolean todayWarn = data.getBooleanExtra("noticeEnabled", false);
        // Intelligent alarm and alarm plan results are not patched locally. The whole config is
        // fetched again, using the channel number from the result, and the list is rebuilt by
        // channelEnableGetConfigResult.
        if (localType == -3 || localType == TYPE_INTEL_ALARM) {
            // (智能侦测,告警方案) 重新获取配置
            if (presenter != null) {
                presenter.channelEnableGetConfig(mHost, channelNo);
            }
            return;
        }
        AlarmEnable alarmEnables = getAlarmEnableByType(datas, localType);
        if (alarmEnables == null) {
            return;
        }
        // A reported 2 is treated as on before the result-code rules decide the final value.
        if (enable == 2) {
            enable = 1;
        }
        // Result code 101 sets the row purely from noticeEnabled, while RESULT_OK stores the
        // enable value, downgraded to 2 when notices are off. Example: type 1 gives local type 0;
        // with enable 2 and noticeEnabled false, enable becomes 1, the motion row is stored as 2,
        // and it shows as partly open with its switch unchecked. Other request or result codes
        // change nothing but still redraw the list.
        if (requestCode == 100 && resultCode == 101) {
            if (todayWarn) {
                alarmEnables.setEnable(1);
            } else {
                alarmEnables.setEnable(0);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            alarmEnables.setEnable(enable);
            if (enable == 1 && !todayWarn) {
                alarmEnables.setEnable(2);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first non-null row whose local type matches, or null when none does or the list
     * is null.
     */
    private AlarmEnable getAlarmEnableByType(List<AlarmEnable> datas, int type) {
        if (datas == null) {
            return null;
        }
        for (int i = 0; i < datas.size(); i++) {
            AlarmEnable alarmEnable = datas.get(i);
            if (alarmEnable != null && alarmEnable.getType() == type) {
                return alarmEnable;
            }
        }
        return null;
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_tb_left){
            finish();
        }
    }

    @Override
    public void channelEnableGetConfigError() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_fail));
    }

    @Override
    public void channelEnableGetConfigResult(List<Channel> channels) {
        if (mHost == null) {
            return;
        }
        if (channels == null) {
            BCLLog.e("channels == null");
            return;
        }
        Channel channel = null;
        for (int i = 0; i < channels.size(); i++) {
            Channel item = channels.get(i);
            if (item != null && mChannelNum == item.getiNum()) {
                channel = item;
                break;
            }
        }
        if (channel == null) {
            return;
        }

        mEnableIntelAlarm = channel.isEnableIntelAlarm();

        List<AlarmEnable> lists = channel.getLists();
        if (lists == null) {
            return;
        }

        //更新列表显示
        isGetOpenSate = false;
        if (mAdapter != null) {
            mAdapter.setNewData(lists);
        }

        // 获取告警消息开关状态必须返回告警列表之后再做处理
        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || mHost.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) { //获取告警消息开关状态
            // The presenter receives the list just shown, and its answer arrives in
            // getAlarmOpenSateResult, which marks the state as known and replaces the rows.
            if (presenter != null) {
                presenter.getAlarmOpenSate(mHost, mChannelNum, mEnableIntelAlarm,lists);
            }
        }
    }

    @Override
    public void getAlarmOpenSateResult(List<AlarmEnable> alarmEnables) {
        if (alarmEnables == null) {
            BCLLog.e("alarmEnables == null");
            return;
        }

        isGetOpenSate = true;
        if (mAdapter != null) {
            mAdapter.setNewData(alarmEnables);
        }
    }

    @Override
    public void setChannelEnableSuccess(boolean onClose) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setChannelEnableFailure(int type, int err) {
        if (type == 1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_setmovealarmfail) + "(" + err + ")");
        } else if (type == 2) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_setlosealarmfail) + "(" + err + ")");
        } else if (type == 3) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_setshelteralarmfai) + "(" + err + ")");
        } else if (type == 4) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_setsmartanalyzealarmfail) + "(" + err + ")");
        }
    }

    /**
     * Converts a row's local type to the code used for routing, statistics and enable requests: 0
     * to 3 become 1 to 4, -3 stays -3, and anything else yields -1.
     */
    private int getAlarmType(AlarmEnable lAlarmEnable) {
        int ret = -1;
        if (lAlarmEnable.getType() == TYPE_MOTION_ALARM) {
            ret = 1;
        } else if (lAlarmEnable.getType() == TYPE_LOST_ALARM) {
            ret = 2;
        } else if (lAlarmEnable.getType() == TYPE_COVER_ALARM) {
            ret = 3;
        } else if (lAlarmEnable.getType() == TYPE_INTEL_ALARM) {
            ret = 4;
        }
        //告警方案
        else if (lAlarmEnable.getType() == -3) {
            ret = -3;
        }
        return ret;
    }

    /**
     * Inverse of getAlarmType for result codes: 1 to 4 become local types 0 to 3, -3 stays -3, and
     * anything else gives -1, which matches no row.
     */
    private int getLocalType(int type) {
        int ret = -1;
        switch (type) {
            case 0x01:
                ret = TYPE_MOTION_ALARM;
                break;
            case 0x02:
                ret = TYPE_LOST_ALARM;
                break;
            case 0x03:
                ret = TYPE_COVER_ALARM;
                break;
            case 0x04:
                ret = TYPE_INTEL_ALARM;
                break;
            //告警方案
            case -3:
                ret = -3;
            default:
                break;
        }
        return ret;
    }



    /**
     * Gives the statistic parameter for the row-tap event; codes without a case, such as -3 or -1,
     * keep the initial value.
     */
    public String getAlarmEventParam(int alarmType) {
        String eventParam = "";
        if (alarmType == 1) {
            eventParam = "AdvMoveAlarm";
        }else if (alarmType == 2) {
            eventParam = "MoveAlarm";
        }else if (alarmType == 3) {
            eventParam = "LoseAlarm";
        }else if (alarmType == 4) {
            eventParam = "IntelAlarm";
        }else if (alarmType == 10022) {
            eventParam = "DynamicInspection";
        }
        return eventParam;
    }
}
