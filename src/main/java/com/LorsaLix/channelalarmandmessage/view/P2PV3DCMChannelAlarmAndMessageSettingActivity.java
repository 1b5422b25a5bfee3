/*
 * Shows the alarm types of one device channel as a list and lets the user switch an alarm on or
 * off or open a detail screen for it. Each row is labelled, and shows either a push switch or an
 * open-state text depending on the host's connection type. loadData starts the presenter's query.
 * When channelEnableGetConfigResult is called back, it picks the row list for mChannelNum and asks
 * for open states; the reply, getAlarmOpenSateResult, sets isGetOpenSate and redraws the rows.
 * Rows hold local type codes (the TYPE_ constants), while routing, statistics and presenter calls
 * use the codes from getAlarmType. Detail screens reply through onActivityResult, which maps the
 * code back with getLocalType and then either fetches the whole config again or patches one row.
 */
package com.LorsaLix.channelalarmandmessage.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorsaLix.R;
import com.LorsaLix.channelalarmandmessage.contract.P2PV3DCMChannelAlarmAndMessageSettingContract;
import com.LorsaLix.channelalarmandmessage.presenter.P2PV3DCMChannelAlarmAndMessageSettingPresenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

/**
 * Registered with ARouter under this path so other modules can open it; it is both the contract's
 * View, receiving the presenter callbacks below, and the click listener for the back button.
 */
@Route(path = "/p2pv3deviceconfigmodule/channelalarmandmessage/P2PV3DCMChannelAlarmAndMessageSettingActivity")
public class P2PV3DCMChannelAlarmAndMessageSettingActivity extends BaseActivity implements P2PV3DCMChannelAlarmAndMessageSettingContract.View, View.OnClickListener {

    /**
     * Local type codes as found in AlarmEnable.getType(). getAlarmType turns 0 to 3 into 1 to 4
     * for routing, statistics and presenter calls, and getLocalType turns them back; 10022, -3 and
     * 0x10 to 0x13 (16 to 19) stay unchanged both ways.
     */
    public static int TYPE_MOTION_ALARM = 0;//移动侦测
    public static int TYPE_LOST_ALARM = 1;//视频丢失报警
    public static int TYPE_COVER_ALARM = 2;//视频遮挡报警
    public static int TYPE_INTEL_ALARM = 3;//智能分析
    public static int TYPE_DYNAMIC_INSPECTION_ALARM = 10022;//动检/巡视
    public static int TYPE_DYNAMIC_CRY_ALARM = 0x10;//哭声识别
    public static int TYPE_DYNAMIC_PET_ALARM = 0x11;//宠物识别
    public static int TYPE_DYNAMIC_FENCE_ALARM = 0x12;//电子围栏
    public static int TYPE_FACE_RECOGNITION_ALARM = 0x13;//人脸识别

    /** 返回按钮*/
    private RelativeLayout back;

    /** 标题文本View*/
    private TextView title;

    /** 通道预警列表View*/
    private RecyclerView rvApUniversal;

    /** 通道预警列表Adapter*/
    private BaseQuickAdapter<AlarmEnable, BaseViewHolder> mAdapter;

    /** 设备操作实体类 */
    private Host mHost;

    /** 设备通道号*/
    private int mChannelNum;

    /** 是否有智能分析*/
    private boolean mEnableIntelAlarm;

    /** Presenter*/
    private P2PV3DCMChannelAlarmAndMessageSettingContract.Presenter presenter;

    /** 预警名字*/
    private String titleName;

    /** 是否已经拿到预警开关状态*/
    private boolean isGetOpenSate = false;

    @Override
    protected void initVariables() {
        // The host arrives as a Serializable extra; when it is absent mHost stays null, and
        // convert and the row click handler then do nothing.
        mHost = (Host) getIntent().getSerializableExtra("host");
        mChannelNum = getIntent().getIntExtra("channelNum",-1);
        titleName = getIntent().getStringExtra("titleName");
        // A missing "channelNum" extra yields -1, which is replaced by channel 1.
        if(mChannelNum == -1){
            mChannelNum = 1;
        }
    }

    /**
     * Only the back button is wired here; the row listeners are attached each time a row is bound
     * in convert.
     */
    @Override
    protected void addListener() {
        back.setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {
        presenter = new P2PV3DCMChannelAlarmAndMessageSettingPresenter(this,this);

    }

    @Override
    public int getLayout() {
        return R.layout.p2pv3_dcm_activity_channel_alarm_and_message_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.btn_tb_left);
        title = (TextView) findViewById(R.id.tv_tb_title);
        rvApUniversal = (RecyclerView) findViewById(R.id.rv_ap_universal);


        rvApUniversal.setLayoutManager(new LinearLayoutManager(this));
        // The decoration only applies the base class offsets, which are zero, so rows get no extra
        // spacing.
        rvApUniversal.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect,view,parent,state);
            }
        });
        // Each row is one AlarmEnable; the adapter starts empty and receives its list in
        // channelEnableGetConfigResult.
        mAdapter = new BaseQuickAdapter<AlarmEnable, BaseViewHolder>(R.layout.p2pv3_dcm_item_channel_alarm_setting) {
            @Override
            protected void convert(BaseViewHolder helper, AlarmEnable alarmEnable) {
                // A null holder, row or host leaves the row unbound instead of throwing, since
                // every branch below reads mHost.
                if(helper == null || alarmEnable == null || mHost == null){
                    BCLLog.e("helper == null || alarmEnable == null || mHost == null");
                    return;
                }
                // When the channel supports intelligent analysis, the motion row (local type 0)
                // shows the advanced-motion label instead of the device's own type name.
                if(mEnableIntelAlarm && alarmEnable.getType() == TYPE_MOTION_ALARM){
                    helper.setText(R.id.tv_channel_alarm_setting, BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_enable_type_adv_move));
                }else{
                    helper.setText(R.id.tv_channel_alarm_setting, alarmEnable.getAlarmType());
                }
                ((AssSwitchButton)helper.getView(R.id.asb_p2p_channel_push_enable)).setChecked(alarmEnable.getEnable() == 1);
                // ALI and P2PPRO connections show the open-state text and the arrow button and
                // hide the push switch row; every other connection hides those two and shows the
                // switch instead. With BaseViewHolder.setGone, true keeps a view visible and false
                // sets it GONE.
                if ((mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || mHost.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue())) {
                    helper.setGone(R.id.tv_open_state,true);
                    // Until getAlarmOpenSateResult has run for the current list, the state text
                    // stays blank, so a row never shows a state left over from an earlier list.
                    if(isGetOpenSate){
                        //  2 表示 部分开启  0 表示都未开启，或有不可操作通道 1 表示都已开启
                        if(alarmEnable.getEnable() == 0){
                            // Shared devices without permission get notice wording instead of open
                            // wording; a null presenter is handled the same way as such a device.
                            if(presenter != null && !presenter.isShareNoPermissionDevice(mHost,mChannelNum)){
                                helper.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.p2pv3_dcm_not_open));
                            }else {
                                helper.setText(R.id.tv_open_state,BCLStringUtils.getString(R.string.p2pv3_dcm_not_receive_notice));
                            }

                        }else if(alarmEnable.getEnable() == 1){
                            if(presenter != null && !presenter.isShareNoPermissionDevice(mHost,mChannelNum)){
                                // The dynamic inspection row (10022) uses the record-open text;
                                // every other type uses the open-notify text.
                                if (alarmEnable.getType() == TYPE_DYNAMIC_INSPECTION_ALARM) {
                                    helper.setText(R.id.tv_open_state,BCLStringUtils.getString(R.string.p2pv3_dcm_remote_settingrecord_open));
                                }else {
                                    helper.setText(R.id.tv_open_state,BCLStringUtils.getString(R.string.p2pv3_dcm_open_notify));
                                }
                            }else{
                                helper.setText(R.id.tv_open_state,BCLStringUtils.getString(R.string.p2pv3_dcm_receive_notice));
                            }
                        }else {
                            // Any other value, such as the 2 stored by onActivityResult, shows the
                            // partly-open text.
                            helper.setText(R.id.tv_open_state,BCLStringUtils.getString(R.string.p2pv3_dcm_part_open));
                        }
                    }else {
                        helper.setText(R.id.tv_open_state,"");
                    }
                    helper.setGone(R.id.ib_channel_alarm_setting,true);
                    helper.setGone(R.id.rl_p2p_channel_push_enable,false);

                }else{
                    helper.setGone(R.id.tv_open_state,false);
                    helper.setGone(R.id.ib_channel_alarm_setting,false);
                    helper.setGone(R.id.rl_p2p_channel_push_enable,true);
                }
                //跳转到 布防等设置界面
                helper.setOnClickListener(R.id.rl_channel_alarm_setting, new View.OnClickListener() {
                    // Tapping a row opens the detail screen for that alarm; every target uses
                    // request code 100 so that onActivityResult can match the reply.
                    @Override
                    public void onClick(View v) {
                        if(mHost == null){
                            BCLLog.e("mHost == null");
                            return;
                        }

                        if(alarmEnable == null){
                            BCLLog.e("alarmEnable == null");
                            return;
                        }

                        // Only ALI and P2PPRO connections navigate; for other connections the tap
                        // does nothing and the switch row is used instead.
                        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || mHost.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                            // Converts the local row type to the routing code (for example, lost
                            // alarm 1 becomes 2) and logs it with the label from
                            // getAlarmEventParam.
                            int type = getAlarmType(alarmEnable);
                            StatisticManager.getInstance().onEvent(P2PV3DCMChannelAlarmAndMessageSettingActivity.this,
                                    "DCM_onClickAlarmSetting",getAlarmEventParam(type));
                            // Shared devices without permission always go to the share screen,
                            // whatever the type; all other devices are routed by code below.
                            if(presenter != null &&  presenter.isShareNoPermissionDevice(mHost,mChannelNum)){
                                ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMShareAlarmAndMessageSettingActivity")
                                        .withSerializable("hostId", mHost.getStrId())
                                        .withInt("channelNo", mChannelNum)
                                        .withInt("enable",(int) alarmEnable.getEnable())
                                        .withInt("type", type)
                                        .withBoolean("enableIntel",mEnableIntelAlarm)
                                        .withSerializable("alarmEnable",alarmEnable)
                                        .navigation(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, 100);

                            }else {
                                // Plain motion (code 1) has its own screen only when intelligent
                                // analysis is off; when it is on, code 1 falls through to the
                                // smart screen at the end.
                                if(!mEnableIntelAlarm && type == 1){
                                    ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMMotionAlarmAndMessageSettingActivity")
                                            .withSerializable("hostId", mHost.getStrId())
                                            .withInt("connectType", mHost.getiConnType())
                                            .withInt("channelNo", mChannelNum)
                                            .withInt("enable",(int) alarmEnable.getEnable())
                                            .withInt("type", type)
                                            .withBoolean("enableIntel",mEnableIntelAlarm)
                                            .withSerializable("alarmEnable",alarmEnable)
                                            .navigation(P2PV3DCMChannelAlarmAndMessageSettingActivity.this,  100);
                                }else if(type == 2 || type == 4 || type == -3){
                                    // Lost alarm (2), intelligent alarm (4) and type -3 share one
                                    // screen; isAlter tells that screen the row is the -3 type.
                                    ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMOtherAlarmAndMessageSettingActivity")
                                            .withSerializable("hostId", mHost.getStrId())
                                            .withInt("connectType", mHost.getiConnType())
                                            .withInt("channelNo", mChannelNum)
                                            .withInt("enable",(int) alarmEnable.getEnable())
                                            .withInt("type", type)
                                            .withBoolean("isAlter", type == -3)
                                            .withBoolean("enableIntel",mEnableIntelAlarm)
                                            .withSerializable("alarmEnable",alarmEnable)
                                            .navigation(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, 100);
                                }else if(type == 10022){
                                    ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMDynamicInspectionAlarmAndMessageSettingActivity")
                                            .withSerializable("hostId", mHost.getStrId())
                                            .withInt("connectType", mHost.getiConnType())
                                            .withInt("channelNo", mChannelNum)
                                            .withInt("enable",(int) alarmEnable.getEnable())
                                            .withInt("type", type)
                                            .withBoolean("enableIntel",mEnableIntelAlarm)
                                            .withSerializable("alarmEnable",alarmEnable)
                                            .navigation(P2PV3DCMChannelAlarmAndMessageSettingActivity.this,100);
                                } else if (type == TYPE_DYNAMIC_CRY_ALARM) {
                                    // The cry, pet, fence and face screens also receive the whole
                                    // Host, not just its id, and are told isMutex false.
                                    ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMCryDetectionAlarmAndMessageSettingActivity")
                                            .withSerializable("host", mHost)
                                            .withSerializable("hostId", mHost.getStrId())
                                            .withInt("connectType", mHost.getiConnType())
                                            .withInt("channelNo", mChannelNum)
                                            .withInt("enable",(int) alarmEnable.getEnable())
                                            .withInt("type", type)
                                            .withBoolean("enableIntel",mEnableIntelAlarm)
                                            .withBoolean("isMutex",false)
                                            .withSerializable("alarmEnable",alarmEnable)
                                            .navigation(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, 100);
                                } else if (type == TYPE_DYNAMIC_PET_ALARM) {
                                    ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMPetDetectionAlarmAndMessageSettingActivity")
                                            .withSerializable("host", mHost)
                                            .withSerializable("hostId", mHost.getStrId())
                                            .withInt("connectType", mHost.getiConnType())
                                            .withInt("channelNo", mChannelNum)
                                            .withInt("enable",(int) alarmEnable.getEnable())
                                            .withInt("type", type)
                                            .withBoolean("enableIntel",mEnableIntelAlarm)
                                            .withBoolean("isMutex",false)
                                            .withSerializable("alarmEnable",alarmEnable)
                                            .navigation(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, 100);
                                } else if (type == TYPE_DYNAMIC_FENCE_ALARM) {
                                    ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMElectronicFenceDetectionAlarmAndMessageSettingActivity")
                                            .withSerializable("host", mHost)
                                            .withSerializable("hostId", mHost.getStrId())
                                            .withInt("connectType", mHost.getiConnType())
                                            .withInt("channelNo", mChannelNum)
                                            .withInt("enable",(int) alarmEnable.getEnable())
                                            .withInt("type", type)
                                            .withBoolean("enableIntel",mEnableIntelAlarm)
                                            .withBoolean("isMutex",false)
                                            .withSerializable("alarmEnable",alarmEnable)
                                            .navigation(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, 100);
                                } else if (type == TYPE_FACE_RECOGNITION_ALARM) {
                                    ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMFaceRecognitionAlarmAndMessageSettingActivity")
                                            .withSerializable("host", mHost)
                                            .withSerializable("hostId", mHost.getStrId())
                                            .withInt("connectType", mHost.getiConnType())
                                            .withInt("channelNo", mChannelNum)
                                            .withInt("enable",(int) alarmEnable.getEnable())
                                            .withInt("type", type)
                                            .withBoolean("enableIntel",mEnableIntelAlarm)
                                            .withBoolean("isMutex",false)
                                            .withSerializable("alarmEnable",alarmEnable)
                                            .navigation(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, 100);
                                } else {
                                    // Fallback for every code not matched above, including cover
                                    // (3), motion while intelligent analysis is on, and -1 for an
                                    // unknown row type.
                                    ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMSmartAlarmAndMessageSettingActivity")
                                            .withSerializable("hostId", mHost.getStrId())
                                            .withInt("connectType", mHost.getiConnType())
                                            .withInt("channelNo", mChannelNum)
                                            .withInt("enable", (int) alarmEnable.getEnable())
                                            .withInt("type", type)
                                            .withBoolean("isMutex", false)
                                            .withBoolean("enableIntel",mEnableIntelAlarm)
                                            .withSerializable("alarmEnable", alarmEnable)
                                            .navigation(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, 100);

                                }
                            }
                        }
                    }
                });
                // Tapping the switch row sends the toggled value to the presenter; the row object
                // is not changed here, and setChannelEnableSuccess only redraws.
                helper.setOnClickListener(R.id.rl_p2p_channel_push_enable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs a statistic event for codes 1 to 4 and -3; every other code sends
                        // none.
                        int type = getAlarmType(alarmEnable);
                        if (type == 1) {
                            StatisticManager.getInstance().onEvent(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_motion");
                        }else if (type == 2){
                            StatisticManager.getInstance().onEvent(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_lost");
                        }else if(type == 3){
                            StatisticManager.getInstance().onEvent(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_cover");
                        } else if (type == 4) {
                            StatisticManager.getInstance().onEvent(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_intel","intel");
                        } else if (type == -3) {
                            StatisticManager.getInstance().onEvent(P2PV3DCMChannelAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_intel","alter");
                        }

                        // Any value other than 1, including the partly-open 2, toggles to 1; only
                        // 1 toggles to 0.
                        int enable = 1;
                        if(alarmEnable.getEnable() == 1){
                            enable = 0;
                        }
                        if(presenter != null){
                            presenter.setChannelEnable(alarmEnable,type,enable,mChannelNum);
                        }
                    }
                });


            }
        };
        // bindToRecyclerView ties the adapter to this list, and setAdapter then attaches it.
        mAdapter.bindToRecyclerView(rvApUniversal);
        rvApUniversal.setAdapter(mAdapter);
    }

    /**
     * Uses the launch title when one is given, otherwise the default channel alarm text, then
     * starts the presenter's query for this host and channel.
     */
    @Override
    protected void loadData() {
        if(!TextUtils.isEmpty(titleName)){
            title.setText(titleName);
        }else{
            title.setText(BCLStringUtils.getString(R.string.p2pv3_dcm_channel_alarm_setting));
        }

         if(presenter != null){
            presenter.getActiveStrategyEnable(mHost, mChannelNum);
        }
    }

    /**
     * Applies the reply from a detail screen. The returned "type" is a routing code and goes
     * through getLocalType first; for example, 3 becomes cover type 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null == data){
            return;
        }
        if(mAdapter == null){
            return;
        }
        List<AlarmEnable> lists = mAdapter.getData();
        if(lists == null){
            return;
        }
        int type = data.getIntExtra("type",0);
        int enable = data.getIntExtra("enable",0);
        int channelIndex = data.getIntExtra("channelNo",0);
        boolean isAlarmOpenNoticeEnabled = data.getBooleanExtra("noticeEnabled",false);
        type = getLocalType(type);
        // For motion, intelligent, -3, cry, pet, fence and face, the whole channel config is
        // fetched again instead of patching one row; "channelNo" defaults to 0 when it is absent.
        if(type == -3 || type == TYPE_MOTION_ALARM || type == TYPE_INTEL_ALARM
                || type == TYPE_DYNAMIC_CRY_ALARM || type == TYPE_DYNAMIC_PET_ALARM
                || type == TYPE_DYNAMIC_FENCE_ALARM || type == TYPE_FACE_RECOGNITION_ALARM){
            if(presenter != null){
                presenter.channelEnableGetConfig(mHost,channelIndex);
            }
            return;
        }

        // Lost, cover, inspection and unknown codes patch the matching row in place; if no row has
        // that type, nothing changes.
        AlarmEnable alarmEnable = getAlarmEnableByType(lists,type);
        if(alarmEnable == null){
            return;
        }
        // A reported 2 counts as on, before the notice flag decides between 1 and 2.
        if(enable == 2){
            enable = 1;
        }
        // Result 101 sets the row from the notice flag alone: on gives 1, off gives 0.
        if(requestCode == 100 && resultCode == 101){
            if(isAlarmOpenNoticeEnabled){
                alarmEnable.setEnable(1);
            }else {
                alarmEnable.setEnable(0);
            }
        }else if(requestCode == 100 && resultCode == -1){
            // Result -1 (Activity.RESULT_OK) takes the reported enable value but marks it 2 when
            // it is on without notices. Example: enable 2 becomes 1, noticeEnabled is false, so
            // the row stores 2 and shows the partly-open text. Other result codes leave the row
            // unchanged but still redraw.
            alarmEnable.setEnable(enable);
            if(enable == 1 && !isAlarmOpenNoticeEnabled){
                alarmEnable.setEnable(2);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first non-null row whose type equals the given local type, or null for a null
     * list or no match.
     */
    private AlarmEnable getAlarmEnableByType(List<AlarmEnable> alarmEnables, int type){
        if(alarmEnables == null){
            return null;
        }

        for(int i = 0; i < alarmEnables.size(); i++){
            AlarmEnable alarmEnable = alarmEnables.get(i);
            if(alarmEnable != null && alarmEnable.getType() == type){
                return alarmEnable;
            }
        }
        return null;
    }

    /**
     * Passes the detach on to the presenter when one exists.
     */
    @Override
    protected void onDetach() {
        if(presenter != null){
            presenter.onDetach();
        }
    }

    /**
     * Only the back button is registered with this listener; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_tb_left) {
            finish();

        }
    }

    /**
     * Shown when fetching the channel config fails.
     */
    @Override
    public void channelEnableGetConfigError() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_fail));
    }

    /**
     * Takes the config for all channels, keeps only the one numbered mChannelNum and shows its
     * alarm list; a null host, null list or no matching channel leaves the screen as it is.
     */
    @Override
    public void channelEnableGetConfigResult(List<Channel> channels) {
        if(mHost == null){
            return;
        }

        if(channels == null){
            BCLLog.e("channels == null");
            return;
        }

        Channel channel = null;
        for(int i = 0; i < channels.size(); i++){
            channel = channels.get(i);
            if(channel != null && mChannelNum == channel.getiNum()){
                break;
            }

            // channel is reset to null after every entry that does not match, so it is non-null
            // after the loop only when a match broke out. Example: numbers 1 and 2 with
            // mChannelNum 2 stop at index 1.
            channel = null;
        }

        if(channel == null){
            return;
        }

        // Set before the new list is bound, because convert reads it for the motion label and the
        // row click reads it for routing.
        mEnableIntelAlarm = channel.isEnableIntelAlarm();
        List<AlarmEnable> alarmEnables = channel.getLists();
        if(alarmEnables == null){
            return;
        }

        // A new list makes any earlier open-state reply stale, so the state text stays blank until
        // getAlarmOpenSateResult runs for this list.
        isGetOpenSate = false;
        if(mAdapter != null){
            mAdapter.setNewData(alarmEnables);
        }
        // Requests the open states for the new rows; the reply arrives in getAlarmOpenSateResult.
        if(presenter != null){
            presenter.getAlarmOpenSate(mHost,mChannelNum,mEnableIntelAlarm,alarmEnables);
        }

    }

    /**
     * Only the rows the adapter already holds are redrawn; the passed list is checked for null but
     * not bound. A null list leaves isGetOpenSate false and the state text blank.
     */
    @Override
    public void getAlarmOpenSateResult(List<AlarmEnable> alarmEnables) {
        if(alarmEnables == null){
            BCLLog.e("alarmEnables == null");
            return;
        }

        isGetOpenSate = true;
        if(mAdapter != null){
            //通知Adapter更新
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws every row so that switches and state text show the enable values the rows now hold.
     */
    @Override
    public void setChannelEnableSuccess(boolean currentEnable) {
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends iReal in parentheses to the failure text; for example, code 2 with iReal 5 gives the
     * lost-alarm failure text followed by "(5)". Any other code shows nothing.
     */
    @Override
    public void setChannelEnableFailure(int errorCode, int iReal) {
        // 1 为 设置移动侦测报警开关与面板联动
        // 2 为 设置动检视频丢失报警开关与面板联动
        // 3 为 设置视频遮挡报警开关与面板联动
        // 4 为 设置智能报警开关与面板联动
        if (errorCode == 1) {
            // 1 为 设置移动侦测报警开关与面板联动
            ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_setmovealarmfail)+"("+iReal+")");
        } else if (errorCode == 2) {
            // 2 为 设置动检视频丢失报警开关与面板联动
            ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_setlosealarmfail)+"("+iReal+")");
        } else if (errorCode == 3) {
            // 3 为 设置视频遮挡报警开关与面板联动
            ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_setshelteralarmfai)+"("+iReal+")");
        } else if (errorCode == 4) {
            // 4 为 设置智能报警开关与面板联动
            ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_setsmartanalyzealarmfail)+"("+iReal+")");
        }
    }

    /**
     * Local row type to routing code: 0 to 3 become 1 to 4, while 10022, -3 and 16 to 19 stay the
     * same, and anything else gives -1. Example: cover type 2 becomes 3.
     */
    private int getAlarmType(AlarmEnable alarmEnable) {
        return alarmEnable.getType() == TYPE_MOTION_ALARM ? 1 :
                alarmEnable.getType() == TYPE_LOST_ALARM ? 2 :
                alarmEnable.getType() == TYPE_COVER_ALARM ? 3 :
                alarmEnable.getType() == TYPE_INTEL_ALARM ? 4 :
                alarmEnable.getType() == TYPE_DYNAMIC_INSPECTION_ALARM ? 10022 :
                alarmEnable.getType() == -3 ? -3 :
                alarmEnable.getType() == TYPE_DYNAMIC_CRY_ALARM ? 16 :
                alarmEnable.getType() == TYPE_DYNAMIC_PET_ALARM ? 17 :
                alarmEnable.getType() == TYPE_DYNAMIC_FENCE_ALARM ? 18 :
                alarmEnable.getType() == TYPE_FACE_RECOGNITION_ALARM ? 19 : -1;
    }

    /**
     * Inverse of getAlarmType: 1 to 4 become 0 to 3, while 10022, -3 and 16 to 19 stay the same,
     * and anything else gives -1.
     */
    private int getLocalType(int type) {
        return type == 1 ? TYPE_MOTION_ALARM :
                type == 2 ? TYPE_LOST_ALARM :
                type == 3 ? TYPE_COVER_ALARM :
                type == 4 ? TYPE_INTEL_ALARM :
                type == 10022 ? TYPE_DYNAMIC_INSPECTION_ALARM :
                type == -3 ? -3 :
                type == TYPE_DYNAMIC_CRY_ALARM ? 16 :
                type == TYPE_DYNAMIC_PET_ALARM ? 17 :
                type == TYPE_DYNAMIC_FENCE_ALARM ? 18 :
                type == TYPE_FACE_RECOGNITION_ALARM ? 19 : -1;
    }

    /**
     * Turns a routing code into the parameter of the row-click statistic event; codes without a
     * label, such as -3 and -1, give an empty string.
     */
    public String getAlarmEventParam(int type) {
        return (type == 1 ? "AdvMoveAlarm" :
                type == 2 ? "MoveAlarm" :
                type == 3 ? "LoseAlarm" :
                type == 4 ? "IntelAlarm" :
                type == 10022 ?
                        "DynamicInspection" :
                type == 16 ? "CryAlarm" :
                type == 17 ? "PetAlarm" :
                type == 18 ? "FenceAlarm" :
                type == 19 ? "FaceRecognitionAlarm" : "");
    }
}
