/*
 * Shows and edits the alarm and message push settings of one camera device, always working on
 * channel 1. initVariables reads the Host from the intent, and initView builds a list adapter of
 * AlarmEnable rows. loadData then asks the presenter for the master push state, the channel's
 * alarm config and port-alarm support. The presenter answers through the Contract.View callbacks
 * below, which fill the list, set the switches and show or hide rows. Tapping a row opens a detail
 * page with request code 100. onActivityResult patches the matching entry in place, or reloads the
 * config, and redraws. Several flags shared between callbacks and row binding decide what each row
 * shows.
 */
package com.LorsaLix.ipcalarmandmessage.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorsaLix.R;
import com.LorsaLix.ipcalarmandmessage.contract.P2PV3DCMIPCAlarmAndMessageSettingContract;
import com.LorsaLix.ipcalarmandmessage.presenter.P2PV3DCMIPCAlarmAndMessageSettingPresenter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.CGIAlarmExcludeConfigBean;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.Enum.AlarmExcludeType;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.NetUtils;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Other modules open this screen through this ARouter path, and they must put the device as the
 * Serializable "host" extra.
 */
@Route(path = "/p2pv3deviceconfigmodule/ipcalarmandmessage/P2PV3DCMIPCAlarmAndMessageSettingActivity")
public class P2PV3DCMIPCAlarmAndMessageSettingActivity extends BaseActivity implements P2PV3DCMIPCAlarmAndMessageSettingContract.View, View.OnClickListener {
    /**
     * Codes for the dynamic detection kinds. They are the same in the entry's own type and in the
     * routing code, because getAlarmType and getLocalType map 16 to 19 onto themselves.
     */
    public static int TYPE_DYNAMIC_CRY_ALARM = 16;
    public static int TYPE_DYNAMIC_PET_ALARM = 17;
    public static int TYPE_DYNAMIC_FENCE_ALARM = 18;
    public static int TYPE_FACE_RECOGNITION_ALARM = 19;
    private final String TAG = "DCMIPCAlarmAndMessageSettingActivity";

    private RelativeLayout back;
    private TextView title;

    private LinearLayout llOfflineAlarm;
    private RelativeLayout rlOfflineAlarm;
    private AssSwitchButton asbOfflineAlarm;

    private RelativeLayout rlDeviceMessagePushEnable;
    private RelativeLayout rlDeviceMessagePush;
    private AssSwitchButton asbDeviceMessagePush;

    private ImageView ivDeviceMessagePushDivider;
    private RecyclerView rvAlarmSetting;
    /**
     * Holds channel 1's AlarmEnable entries. setNewData swaps the whole list, while
     * onActivityResult edits entries in place and then redraws.
     */
    private BaseQuickAdapter<AlarmEnable, BaseViewHolder> mAdapter;
    /**
     * Comes only from the intent extra. Row binding checks it for null, but
     * channelEnableGetConfigResult, setPortView and several click paths use it without a check.
     */
    private Host mHost;
    private P2PV3DCMIPCAlarmAndMessageSettingContract.Presenter presenter;
    /**
     * Copied from the channel config. It changes the motion row's label, decides whether a motion
     * tap goes to the motion page or the smart page, and gates isMutex(int).
     */
    private boolean mEnableIntelAlarm;
    private RelativeLayout rlAlarmPortSet;

    private List<CGIAlarmExcludeConfigBean> mAlarmExcludeConfigBeanList = new ArrayList<>();

    /**
     * Values as reported by AlarmEnable.getType(). The routing codes sent to detail pages are
     * these plus one (0 to 1, 1 to 2, 2 to 3, 3 to 4), so the two numbering spaces must not be
     * mixed.
     */
    private int TYPE_MOTION_ALARM = 0;
    private int TYPE_LOST_ALARM = 1;
    private int TYPE_COVER_ALARM = 2;
    private int TYPE_INTEL_ALARM = 3;
    /**
     * Set by the presenter through setCarDetectionMutex. Only onActivityResult reads it, to clear
     * conflicting detections. The isMutex(int) method is a separate per-click check.
     */
    private boolean isMutex;
    private boolean isSupportAlarmPort = false;     //是否支持端口告警，默认为false，若isSupport为true 则显示端口设置一项
    /**
     * False until getAlarmOpenSateResult delivers open states. While false, ALI and P2PPRO rows
     * show an empty state text.
     */
    private boolean isGetOpenSate = false;
    private boolean isHaveOpenAlarmType = false;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // A missing extra leaves mHost null. Row binding then skips every row.
        mHost = (Host) intent.getSerializableExtra("host");
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(this);
        rlOfflineAlarm.setOnClickListener(this);
        rlDeviceMessagePush.setOnClickListener(this);
        rlAlarmPortSet.setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {
        // All device and server work goes through this presenter, and its answers arrive through
        // the overridden View methods below.
        this.presenter = new P2PV3DCMIPCAlarmAndMessageSettingPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.p2pv3_dcm_activity_ipc_alarm_and_message_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.btn_tb_left);
        title = (TextView) findViewById(R.id.tv_tb_title);

        llOfflineAlarm = (LinearLayout) findViewById(R.id.ll_offline_alarm);
        rlOfflineAlarm = (RelativeLayout) findViewById(R.id.rl_offline_alarm);
        asbOfflineAlarm = (AssSwitchButton) findViewById(R.id.asb_offline_alarm);

        rlDeviceMessagePushEnable = (RelativeLayout) findViewById(R.id.rl_device_message_push_enable);
        rlDeviceMessagePush = (RelativeLayout) findViewById(R.id.rl_device_message_push);
        asbDeviceMessagePush = (AssSwitchButton) findViewById(R.id.asb_device_message_push);

        ivDeviceMessagePushDivider = (ImageView) findViewById(R.id.iv_device_message_push_divider);
        rvAlarmSetting = (RecyclerView) findViewById(R.id.rv_alarm_setting);
        rlAlarmPortSet = (RelativeLayout) findViewById(R.id.rl_port_alarm_set);

        rvAlarmSetting.setLayoutManager(new LinearLayoutManager(this));
        rvAlarmSetting.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                }
        );
        // Each row is bound from one AlarmEnable. The connection type of mHost decides whether the
        // row shows a switch or a state text with a settings entry.
        mAdapter = new BaseQuickAdapter<AlarmEnable, BaseViewHolder>(R.layout.p2pv3_dcm_item_ipc_alarm_setting) {
            @Override
            protected void convert(BaseViewHolder helper, AlarmEnable alarmEnable) {
                // A null helper, entry or host logs the problem and leaves the row as it was.
                if (helper == null || alarmEnable == null || mHost == null) {
                    BCLLog.e("helper == null || alarmEnable == null || mHost == null");
                    return;
                }
                // On intel-capable channels the motion entry (local type 0) gets the
                // advanced-motion label instead of its own type name.
                if (mEnableIntelAlarm && alarmEnable.getType() == TYPE_MOTION_ALARM) {
                    helper.setText(R.id.tv_channel_alarm_setting, BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_enable_type_adv_move));
                } else {
                    helper.setText(R.id.tv_channel_alarm_setting, alarmEnable.getAlarmType());
                }

                AssSwitchButton asbP2PChannelPushEnable = helper.getView(R.id.asb_p2p_channel_push_enable);
                // Only enable 1 checks the switch. The partial value 2 shows unchecked.
                asbP2PChannelPushEnable.setChecked(alarmEnable.getEnable() == 1);

                //2.0设备显示开启状态和设置入口，其他设备显示开关
                if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || mHost.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                    // With the 2.x adapter helper, passing true makes the view visible. These rows
                    // therefore show the state text and settings arrow and hide the switch row.
                    helper.setGone(R.id.tv_open_state, true);
                    if (isGetOpenSate){
                        // Enable 0 reads "not open" and 1 reads "open". Any other value, such as 2
                        // (on, but notices off), reads "partly open".
                        if (alarmEnable.getEnable() == 0) {
                            helper.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.p2pv3_dcm_not_open));
                        } else if (alarmEnable.getEnable() == 1) {
                            helper.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.p2pv3_dcm_open_notify));
                        } else {
                            helper.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.p2pv3_dcm_part_open));
                        }
                    } else {
                        helper.setText(R.id.tv_open_state,"");
                    }
                    helper.setGone(R.id.ib_channel_alarm_setting, true);
                    helper.setGone(R.id.rl_p2p_channel_push_enable, false);

                } else {
                    // Other connection types show only the switch row, so for them tapping the
                    // label area does nothing; see the click handler.
                    helper.setGone(R.id.tv_open_state, false);
                    helper.setGone(R.id.ib_channel_alarm_setting, false);
                    helper.setGone(R.id.rl_p2p_channel_push_enable, true);
                }


                // The listener is set again on every bind and captures this row's entry, so a
                // recycled view always acts on the entry it currently shows.
                helper.setOnClickListener(
                        R.id.rl_channel_alarm_setting,
                        new View.OnClickListener() {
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

                                // Only ALI and P2PPRO devices navigate from here. Every branch
                                // opens a page with request code 100, so its result comes back to
                                // onActivityResult.
                                if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || mHost.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {


                                    // alarmType is the routing code (1 to 4, -3, 16 to 19, or -1
                                    // for an unknown local type), not the entry's own type.
                                    int alarmType = getAlarmType(alarmEnable);
                                    StatisticManager.getInstance().onEvent(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, "DCM_onClickAlarmSetting", getAlarmEventParam(alarmType));

                                    // A shared device without permission always goes to the share
                                    // page, whatever the alarm type.
                                    if (presenter != null && presenter.isShareNoPermissionDevice(mHost)) {
                                        ARouter.getInstance()
                                                .build("/p2pv3deviceconfigmodule/P2PV3DCMShareAlarmAndMessageSettingActivity")
                                                .withSerializable("hostId", mHost.getStrId())
                                                .withInt("channelNo", 1)
                                                .withInt("enable", (int) alarmEnable.getEnable())
                                                .withInt("type", alarmType)
                                                .withBoolean("enableIntel", mEnableIntelAlarm)
                                                .withSerializable("alarmEnable", alarmEnable)
                                                .navigation(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                    } else {
                                        // Motion (code 1) on a channel without intel alarms has
                                        // its own page. With intel enabled it falls through to the
                                        // smart page at the end.
                                        if (!mEnableIntelAlarm && alarmType == 1) {
                                            //常规设备的移动侦测跳转到自己的设置页
                                            ARouter.getInstance()
                                                    .build("/p2pv3deviceconfigmodule/P2PV3DCMMotionAlarmAndMessageSettingActivity")
                                                    .withSerializable("hostId", mHost.getStrId())
                                                    .withInt("connectType", mHost.getiConnType())
                                                    .withInt("channelNo", 1)
                                                    .withInt("enable", (int) alarmEnable.getEnable())
                                                    .withInt("type", alarmType)
                                                    .withBoolean("enableIntel", mEnableIntelAlarm)
                                                    .withSerializable("alarmEnable", alarmEnable)
                                                    .navigation(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                        } else {
                                            // Lost (2), intel (4) and frame (-3) share one page.
                                            // It receives a copy of all rows and an isAlter flag
                                            // that is true only for -3.
                                            if (alarmType == 2 || alarmType == 4 || alarmType == -3) {
                                                //框架设置
                                                ArrayList<AlarmEnable> alarmEnables = new ArrayList<>(mAdapter.getData());
                                                ARouter.getInstance()
                                                        .build("/p2pv3deviceconfigmodule/P2PV3DCMOtherAlarmAndMessageSettingActivity")
                                                        .withSerializable("hostId", mHost.getStrId())
                                                        .withInt("connectType", mHost.getiConnType())
                                                        .withInt("channelNo", 1)
                                                        .withInt("enable", (int) alarmEnable.getEnable())
                                                        .withInt("type", alarmType)
                                                        .withBoolean("isAlter", alarmType == -3)
                                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                                        .withSerializable("alarmEnable", alarmEnable)
                                                        .withSerializable("alarmEnables", alarmEnables)
                                                        .navigation(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                            }
                                            //2.0设备的声音侦测
                                            else if (alarmType == TYPE_DYNAMIC_CRY_ALARM) {
                                                // Cry detection, like pet, fence and face below,
                                                // also passes the whole Host and an isMutex value
                                                // computed from mHost's stored channel list at tap
                                                // time.
                                                ARouter.getInstance()
                                                        .build("/p2pv3deviceconfigmodule/P2PV3DCMCryDetectionAlarmAndMessageSettingActivity")
                                                        .withSerializable("host", mHost)
                                                        .withSerializable("hostId", mHost.getStrId())
                                                        .withInt("connectType", mHost.getiConnType())
                                                        .withInt("channelNo", 1)
                                                        .withInt("enable", (int) alarmEnable.getEnable())
                                                        .withInt("type", alarmType)
                                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                                        .withBoolean("isMutex", isMutex(alarmType))
                                                        .withSerializable("alarmEnable", alarmEnable)
                                                        .navigation(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                            }
                                            //宠物侦测
                                            else if (alarmType == TYPE_DYNAMIC_PET_ALARM) {
                                                ARouter.getInstance()
                                                        .build("/p2pv3deviceconfigmodule/P2PV3DCMPetDetectionAlarmAndMessageSettingActivity")
                                                        .withSerializable("host", mHost)
                                                        .withSerializable("hostId", mHost.getStrId())
                                                        .withInt("connectType", mHost.getiConnType())
                                                        .withInt("channelNo", 1)
                                                        .withInt("enable", (int) alarmEnable.getEnable())
                                                        .withInt("type", alarmType)
                                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                                        .withBoolean("isMutex", isMutex(alarmType))
                                                        .withSerializable("alarmEnable", alarmEnable)
                                                        .navigation(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                            }
                                            //电子围栏
                                            else if (alarmType == TYPE_DYNAMIC_FENCE_ALARM) {
                                                ARouter.getInstance()
                                                        .build("/p2pv3deviceconfigmodule/P2PV3DCMElectronicFenceDetectionAlarmAndMessageSettingActivity")
                                                        .withSerializable("host", mHost)
                                                        .withSerializable("hostId", mHost.getStrId())
                                                        .withInt("connectType", mHost.getiConnType())
                                                        .withInt("channelNo", 1)
                                                        .withInt("enable", (int) alarmEnable.getEnable())
                                                        .withInt("type", alarmType)
                                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                                        .withBoolean("isMutex", isMutex(alarmType))
                                                        .withSerializable("alarmEnable", alarmEnable)
                                                        .navigation(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                            }
                                            //人脸识别
                                            else if (alarmType == TYPE_FACE_RECOGNITION_ALARM) {
                                                ARouter.getInstance()
                                                        .build("/p2pv3deviceconfigmodule/P2PV3DCMFaceRecognitionAlarmAndMessageSettingActivity")
                                                        .withSerializable("host", mHost)
                                                        .withSerializable("hostId", mHost.getStrId())
                                                        .withInt("connectType", mHost.getiConnType())
                                                        .withInt("channelNo", 1)
                                                        .withInt("enable", (int) alarmEnable.getEnable())
                                                        .withInt("type", alarmType)
                                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                                        .withBoolean("isMutex", isMutex(alarmType))
                                                        .withSerializable("alarmEnable", alarmEnable)
                                                        .navigation(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                            } else {
                                                // Fallback for every code not matched above, which
                                                // covers motion when intel is enabled, cover (3) and
                                                // the unknown code -1.
                                                ARouter.getInstance()
                                                        .build("/p2pv3deviceconfigmodule/P2PV3DCMSmartAlarmAndMessageSettingActivity")
                                                        .withSerializable("hostId", mHost.getStrId())
                                                        .withInt("connectType", mHost.getiConnType())
                                                        .withInt("channelNo", 1)
                                                        .withInt("enable", (int) alarmEnable.getEnable())
                                                        .withInt("type", alarmType)
                                                        .withBoolean("isMutex", isMutex(alarmType))
                                                        .withBoolean("enableIntel", mEnableIntelAlarm)
                                                        .withSerializable("alarmEnable", alarmEnable)
                                                        .navigation(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                );

                helper.setOnClickListener(
                        R.id.rl_p2p_channel_push_enable,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Statistic events exist only for codes 1 to 4 and -3. Dynamic
                                // types toggle without an event.
                                int type = getAlarmType(alarmEnable);

                                if (type == 1) {
                                    StatisticManager.getInstance().onEvent(P2PV3DCMIPCAlarmAndMessageSettingActivity.this,
                                            "AM_remote_channel_alarm_enable_motion");
                                } else if (type == 2) {
                                    StatisticManager.getInstance().onEvent(P2PV3DCMIPCAlarmAndMessageSettingActivity.this,
                                            "AM_remote_channel_alarm_enable_lost");
                                } else if (type == 3) {
                                    StatisticManager.getInstance().onEvent(P2PV3DCMIPCAlarmAndMessageSettingActivity.this,
                                            "AM_remote_channel_alarm_enable_cover");
                                } else if (type == 4) {
                                    StatisticManager.getInstance().onEvent(P2PV3DCMIPCAlarmAndMessageSettingActivity.this,
                                            "AM_remote_channel_alarm_enable_intel", "intel");
                                } else if (type == -3) {
                                    StatisticManager.getInstance().onEvent(P2PV3DCMIPCAlarmAndMessageSettingActivity.this,
                                            "AM_remote_channel_alarm_enable_intel", "alter");
                                }
                                // Toggles by inverting the switch state. An entry at 1 requests 0,
                                // and one at 0 or 2 requests 1, so a partly-on row is switched
                                // fully on.
                                int enable = (alarmEnable.getEnable() == 1) ? 0 : 1;
                                if (null != presenter) {
                                    // The last argument is channel 1. The row is redrawn only when
                                    // the presenter calls setChannelEnableSuccess; failure shows a
                                    // toast instead.
                                    presenter.setChannelEnable(alarmEnable, type, enable, 1);
                                }
                            }
                        }

                );
            }
        };
        mAdapter.bindToRecyclerView(rvAlarmSetting);
        rvAlarmSetting.setAdapter(mAdapter);
    }

    /**
     * Tells a detail page whether the tapped detection conflicts with one already on. It reads the
     * first channel of mHost, not the adapter list, and answers false when the channel has no
     * intel alarms.
     */
    private boolean isMutex(int type) {
        if (mHost == null) {
            return false;
        }
        List<Channel> channels = mHost.getChannels();
        if (channels == null) {
            return false;
        }
        // Only the first channel is examined, matching the fixed channel 1 used everywhere else.
        Channel channel = channels.get(0);
        if (channel == null) {
            return false;
        }

        List<AlarmEnable> alarmList = channel.getLists();
        if (alarmList == null) {
            return false;
        }
        if (!mEnableIntelAlarm) {
            return false;
        }
        boolean flag = false;
        for (AlarmEnable alarmEnable : alarmList) {
            if (alarmEnable == null) {
                continue;
            }
            // Routing code 16 (cry) conflicts with motion or pet, 17 (pet) with motion or cry, and
            // 1 (motion) with cry or pet. Any non-zero enable, including the partial 2, counts as
            // on.
            if (type == 16) {
                //同步宠物检测互斥
                if (alarmEnable.getType() == TYPE_MOTION_ALARM
                        || alarmEnable.getType() == TYPE_DYNAMIC_PET_ALARM) {
                    if (alarmEnable.getEnable() != 0) {
                        flag = true;
                    }
                }
            } else if (type == 17) {
                //同步声音检测互斥
                if (alarmEnable.getType() == TYPE_MOTION_ALARM
                        || alarmEnable.getType() == TYPE_DYNAMIC_CRY_ALARM) {
                    if (alarmEnable.getEnable() != 0) {
                        flag = true;
                    }
                }
            } else if (type == 1) {
                //同步移动检测互斥
                if (alarmEnable.getType() == TYPE_DYNAMIC_CRY_ALARM
                        || alarmEnable.getType() == TYPE_DYNAMIC_PET_ALARM) {
                    if (alarmEnable.getEnable() != 0) {
                        flag = true;
                    }
                }
            } else {
                // For any other code the loop stops at the first non-null entry with flag still
                // false, so fence, face and other types always get false.
                return flag;
            }
        }
        return flag;
    }

    @Override
    protected void loadData() {
        // The three requests are independent, and their answers may arrive in any order.
        // setPushEnableState and setPortView each recompute the port row so the result does not
        // depend on that order.
        title.setText(BCLStringUtils.getString(R.string.p2pv3_dcm_alarm_and_message));
        if (null != presenter) {
            presenter.getP2PAlarmPushEnable(mHost);
        }
        if (null != presenter) {
            presenter.getActiveStrategyEnable(mHost, 1);
        }

        //根据是否支持端口来初始化端口告警配置
        if (null != presenter) {
            presenter.p2PPortAlarmEnableIsShow(mHost);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request code. Results without data, such as a page closed by back, change
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        List<AlarmEnable> alarmEnableList = mAdapter.getData();
        if (alarmEnableList == null) {
            return;
        }
        // A missing "type" extra defaults to 0, which getLocalType turns into -1, so no entry
        // matches and the method returns without changes.
        int type = data.getIntExtra("type", 0);
        int bindId = data.getIntExtra("enable", 0);
        boolean noticeEnabled = data.getBooleanExtra("noticeEnabled", false);
        type = getLocalType(type);
        // Intel and frame settings can affect the whole channel, so the config is fetched again
        // and the list is rebuilt by channelEnableGetConfigResult instead of being patched here.
        if (type == -3 || type == TYPE_INTEL_ALARM) {
            if (this.presenter != null) {
                this.presenter.channelEnableGetConfig(mHost, 1);
            }
        } else {
            AlarmEnable alarmEnable = getAlarmEnableByType(alarmEnableList, type);
            if (alarmEnable == null) {
                return;
            }
            // A returned enable of 2 is treated as plain "on" for the mutex step below; the stored
            // value may still become 2 again.
            if (bindId == 2) {
                bindId = 1;
            }

            // Result code 101 carries only the notice state. For example, noticeEnabled false
            // stores enable 0 even if the detection itself stays on.
            if (requestCode == 100 && resultCode == 101) {
                if (noticeEnabled) {
                    alarmEnable.setEnable(1);
                } else {
                    alarmEnable.setEnable(0);
                }
            } else if (requestCode == 100 && resultCode == -1) {
                alarmEnable.setEnable(bindId);
                if (bindId == 1 && !noticeEnabled) {
                    alarmEnable.setEnable(2);
                }
            }
            //修正互斥
            if (isMutex && bindId == 1) {
                // Cry on clears motion and pet. The same loop also writes 0 to pet, the
                // just-enabled entry's rival, but not to cry itself.
                if (type == 16) {
                    for (int index = 0; index < alarmEnableList.size(); index++) {
                        AlarmEnable alarm = alarmEnableList.get(index);
                        if (alarm == null) {
                            continue;
                        }
                        if (alarm.getType() == TYPE_MOTION_ALARM) {
                            alarm.setEnable(0);
                        }
                        if (alarm.getType() == TYPE_DYNAMIC_PET_ALARM) {
                            alarm.setEnable(0);
                        }
                    }
                }
                if (type == 17) {
                    for (int index = 0; index < alarmEnableList.size(); index++) {
                        AlarmEnable alarm = alarmEnableList.get(index);
                        if (alarm == null) {
                            continue;
                        }
                        if (alarm.getType() == TYPE_MOTION_ALARM) {
                            alarm.setEnable(0);
                        }
                        if (alarm.getType() == TYPE_DYNAMIC_CRY_ALARM) {
                            alarm.setEnable(0);
                        }

                    }
                } else if (type == TYPE_MOTION_ALARM) {
                    for (int index = 0; index < alarmEnableList.size(); index++) {
                        AlarmEnable alarm = alarmEnableList.get(index);
                        if (alarm == null) {
                            continue;
                        }
                        if (alarm.getType() == TYPE_DYNAMIC_CRY_ALARM) {
                            alarm.setEnable(0);
                        }
                        if (alarm.getType() == TYPE_DYNAMIC_PET_ALARM) {
                            alarm.setEnable(0);
                        }

                    }
                } 
            }

            // Turning any alarm on may need the master push switched on as well. The list is then
            // redrawn to show the patched entries.
            autoSetP2PAlarmPush();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts an entry's own type to the routing code used by detail pages, statistics and the
     * presenter, for example local 0 (motion) to 1 and local 3 (intel) to 4. Unknown types give
     * -1.
     */
    private int getAlarmType(AlarmEnable alarmEnable) {
        int type = -1;
        if (alarmEnable.getType() == TYPE_MOTION_ALARM) {
            type = 1;
        } else if (alarmEnable.getType() == TYPE_LOST_ALARM) {
            type = 2;
        } else if (alarmEnable.getType() == TYPE_COVER_ALARM) {
            type = 3;
        } else if (alarmEnable.getType() == TYPE_INTEL_ALARM) {
            type = 4;
        } else if (alarmEnable.getType() == -3) {//框架侦测单独做处理
            type = -3;
        } else if (alarmEnable.getType() == TYPE_DYNAMIC_CRY_ALARM) {
            type = 16;
        } else if (alarmEnable.getType() == TYPE_DYNAMIC_PET_ALARM) {
            type = 17;
        } else if (alarmEnable.getType() == TYPE_DYNAMIC_FENCE_ALARM) {
            type = 18;
        } else if (alarmEnable.getType() == TYPE_FACE_RECOGNITION_ALARM) {
            type = 19;
        }
        return type;
    }

    /**
     * The reverse of getAlarmType, applied to the type a detail page returns, for example 1 to
     * local 0 and 4 to local 3. Anything unknown, including 0, gives -1.
     */
    private int getLocalType(int type) {
        int localType = -1;
        if (type == 1) {
            localType = TYPE_MOTION_ALARM;
        } else if (type == 2) {
            localType = TYPE_LOST_ALARM;
        } else if (type == 3) {
            localType = TYPE_COVER_ALARM;
        } else if (type == 4) {
            localType = TYPE_INTEL_ALARM;
        } else if (type == -3) {
            localType = -3;
        } else if (type == 16) {
            localType = TYPE_DYNAMIC_CRY_ALARM;
        } else if (type == 17) {
            localType = TYPE_DYNAMIC_PET_ALARM;
        } else if (type == TYPE_DYNAMIC_FENCE_ALARM) {
            localType = 18;
        } else if (type == TYPE_FACE_RECOGNITION_ALARM) {
            localType = 19;
        }
        return localType;
    }

    /**
     * Returns the first entry whose own type matches, or null when there is none. Duplicate types
     * therefore only ever update the first one.
     */
    private AlarmEnable getAlarmEnableByType(List<AlarmEnable> alarmEnableList, int type) {
        if (alarmEnableList == null) {
            return null;
        }
        for (int index = 0; index < alarmEnableList.size(); index++) {
            AlarmEnable alarmEnable = alarmEnableList.get(index);
            if (alarmEnable == null) {
                continue;
            }
            if (alarmEnable.getType() == type) {
                return alarmEnable;
            }
        }
        return null;
    }

    @Override
    public void setOffLineState(boolean isOn) {
        // Only sets the offline switch; the offline block itself stays hidden by
        // setPushEnableState.
        asbOfflineAlarm.setChecked(isOn);
    }

    @Override
    public void showToast(String string) {
        ToastUtils.showShort(string);
    }

    /**
     * Asks before turning master push off on a cloud-capable device. Only OK sends the change, and
     * it uses the mHost field.
     */
    public void showAlarmCloudDialog(final int enable, Host host) {
        new AssAlertDialog(
                this,
                new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        if (null != presenter) {
                            presenter.setP2PAlarmPush(enable, mHost, true);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                },
                BCLStringUtils.getString(R.string.p2pv3_dcm_turn_off_alarm_push_notice)
        ).show();
    }

    @Override
    public void setPushEnableState(boolean isOn, boolean isSupportGlobal) {
        // With global push support the list and port row appear only while master push is on.
        // Without it the master row is hidden and the list always shows. The offline block is
        // hidden in every case.
        asbDeviceMessagePush.setChecked(isOn);
        if (isSupportGlobal) {
            rlDeviceMessagePushEnable.setVisibility(View.VISIBLE);
            ivDeviceMessagePushDivider.setVisibility(View.VISIBLE);
            if (isOn) {
                rvAlarmSetting.setVisibility(View.VISIBLE);
                // The port row also needs isSupportAlarmPort, which setPortView may set before or
                // after this call.
                rlAlarmPortSet.setVisibility(isSupportAlarmPort ? View.VISIBLE : View.GONE);
                llOfflineAlarm.setVisibility(View.GONE);
            } else {
                rvAlarmSetting.setVisibility(View.GONE);
                rlAlarmPortSet.setVisibility(View.GONE);
                llOfflineAlarm.setVisibility(View.GONE);
            }
        } else {
            rlDeviceMessagePushEnable.setVisibility(View.GONE);
            ivDeviceMessagePushDivider.setVisibility(View.GONE);
            rvAlarmSetting.setVisibility(View.VISIBLE);
            rlAlarmPortSet.setVisibility(isSupportAlarmPort ? View.VISIBLE : View.GONE);
            llOfflineAlarm.setVisibility(View.GONE);
        }
    }

    @Override
    public void setChannelEnableSuccess(boolean isSucceed) {
        // Redraws from the current entries without reading the result flag, after first making
        // sure master push is on.
        if (mAdapter == null) {
            return;
        }
        autoSetP2PAlarmPush();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setChannelEnableFailure(int type, int errorCode) {
        // Uses routing codes. Only 1 to 4 get a message, with the error code appended in brackets;
        // other types fail silently.
        if (type == 1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_setmovealarmfail) + "(" + errorCode + ")");
        } else if (type == 2) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_setlosealarmfail) + "(" + errorCode + ")");
        } else if (type == 3) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_setshelteralarmfai) + "(" + errorCode + ")");
        } else if (type == 4) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_setsmartanalyzealarmfail) + "(" + errorCode + ")");
        }
    }

    @Override
    public void channelEnableGetConfigError() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_remote_setting_alarm_configuation_fail));
    }

    @Override
    public void channelEnableGetConfigResult(List<Channel> channels) {
        if (channels == null || channels.isEmpty()) {
            BCLLog.e("channels == null");
            return;
        }
        Channel channel = channels.get(0);
        if (channel == null) {
            return;
        }
        List<AlarmEnable> alarmEnableList = channel.getLists();
        mEnableIntelAlarm = channel.isEnableIntelAlarm();
        // Resets the open-state flag so stale texts are blanked until the new states arrive.
        isGetOpenSate = false;
        if (mAdapter != null) {
            mAdapter.setNewData(alarmEnableList);
        }
        // Only ALI and P2PPRO rows show open states, so only they trigger the extra request
        // answered by getAlarmOpenSateResult.
        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || mHost.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {//P2P才显示各个报警开关是否打开
            if (null != presenter) {
                presenter.getAlarmOpenSate(mHost, 1, mEnableIntelAlarm, alarmEnableList);
            }
        }
    }

    @Override
    public void setPortView(int portCount) {
        // Any positive count of alarm-in ports enables the port settings row; zero or negative
        // hides it.
        if (portCount > 0) {
            //如果isSupportAlarmPort为true 则显示端口设置一项
            isSupportAlarmPort = true;
        } else {
            isSupportAlarmPort = false;
        }

        // Follows the same visibility rule as setPushEnableState. When the master row is shown,
        // the port row also needs master push on.
        if (rlDeviceMessagePushEnable.getVisibility() == View.VISIBLE) {
            if (asbDeviceMessagePush.isChecked()) {
                rlAlarmPortSet.setVisibility(isSupportAlarmPort ? View.VISIBLE : View.GONE);
            } else {
                rlAlarmPortSet.setVisibility(View.GONE);
            }
        } else {
            rlAlarmPortSet.setVisibility(isSupportAlarmPort ? View.VISIBLE : View.GONE);

        }
        // Stores the count on the Host, which is passed on when the port settings page is opened.
        mHost.setiAlarmInCount(portCount);
    }

    @Override
    public void getAlarmOpenSateResult(List<AlarmEnable> alarmEnables) {
        // A null list keeps the flag false, so the state texts stay blank.
        if (alarmEnables == null) {
            BCLLog.e("alarmEnables == null");
            return;
        }
        // The flag must be true before setNewData redraws, or the rows would still show empty
        // texts.
        isGetOpenSate = true;
        if (mAdapter != null) {
            autoSetP2PAlarmPush();
            mAdapter.setNewData(alarmEnables);
        }
    }

    //自动设置P2P报警推送
    private void autoSetP2PAlarmPush() {
        // Switches master push on whenever it is off. Unlike the user's own toggle and the dialog,
        // this call passes false as the last argument.
        if (presenter == null){
            BCLLog.e("presenter == null");
            return;
        }
        if (!asbDeviceMessagePush.isChecked()) {
            presenter.setP2PAlarmPush(1, mHost, false);
        }
    }

    @Override
    public void onClick(View view) {
        // Back finishes the screen; a result set by it would not reach a caller because none is
        // set.
        if (view.getId() == R.id.btn_tb_left) {
            finish();
        } else if (view.getId() == R.id.rl_offline_alarm) {
            if (presenter != null) {
                // The presenter gets the switch state before the tap; it decides the new value,
                // since the switch is only updated through setOffLineState.
                StatisticManager.getInstance().onEvent(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, "DCM_onClickAlarmDeviceOffline", asbOfflineAlarm.isChecked() ? "IPC Device Offline close" : "IPC Device Offline open");
                presenter.setP2POffLineAlarmEnable(mHost, asbOfflineAlarm.isChecked());
            }

        } else if (view.getId() == R.id.rl_device_message_push) {
            StatisticManager.getInstance().onEvent(P2PV3DCMIPCAlarmAndMessageSettingActivity.this, "DCM_onClickDeviceMessagePush",
                    asbDeviceMessagePush.isChecked() ? "IPC Device alarm push close" : "IPC Device alarm push open");
            // Without a network connection the tap only shows a toast, and the switch stays as it
            // was.
            if (!NetUtils.isConnected(P2PV3DCMIPCAlarmAndMessageSettingActivity.this)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_net_fail));
                return;
            }
            int enable = asbDeviceMessagePush.isChecked() ? 0 : 1;
            // Turning push off (enable 0) on a cloud-capable device goes through the confirmation
            // dialog. Turning it on, or turning it off on other devices, is sent at once.
            if (enable == 0 && PayCloudUtils.isDeviceSupportCloud(mHost, false)) {
                showAlarmCloudDialog(enable, mHost);
            } else {
                if (null != presenter) {
                    presenter.setP2PAlarmPush(enable, mHost, true);
                }
            }
        } else if (view.getId() == R.id.rl_port_alarm_set) {
            // Opened without a request code, so changes made there do not return through
            // onActivityResult.
            ARouter.getInstance()
                    .build("/ixmedex/push/AMAPPortAlarmActivity")
                    .withSerializable("host", mHost)
                    .navigation();
        }
    }

    @Override
    public void setCarDetectionMutex(Boolean mutex) {
        // A null Boolean from the presenter would throw here when it is unboxed into the primitive
        // field.
        isMutex = mutex;
    }

    @Override
    public void setAlarmExcludeConfig(List<CGIAlarmExcludeConfigBean> configBeans) {
        // Empty or null input keeps the previous cached list instead of clearing it.
        if (configBeans == null || configBeans.isEmpty()) {
            return;
        }
        if (mAlarmExcludeConfigBeanList != null) {
            mAlarmExcludeConfigBeanList.clear();
        }
        mAlarmExcludeConfigBeanList.addAll(configBeans);
    }

    @Override
    public void updateAlarmExcludeConfig(List<CGIAlarmExcludeConfigBean> configBeans, int key, int value) {
        if (configBeans == null || configBeans.isEmpty()) {
            return;
        }
        // The cache is replaced with the new config list; the key and value arguments are not
        // stored.
        if (mAlarmExcludeConfigBeanList != null) {
            mAlarmExcludeConfigBeanList.clear();
        }
        mAlarmExcludeConfigBeanList.addAll(configBeans);

        for (CGIAlarmExcludeConfigBean cgiAlarmExcludeConfigBean : configBeans) {
            if (cgiAlarmExcludeConfigBean == null) {
                continue;
            }

            if (cgiAlarmExcludeConfigBean.getExcludeType() == AlarmExcludeType.CRY_DETECTION_AND_SMART_ALARM) {
                cgiAlarmExcludeConfigBean.isiSExclude();
            }

            if (cgiAlarmExcludeConfigBean.getExcludeType() == AlarmExcludeType.PET_DETECTION_AND_SMART_ALARM) {
                cgiAlarmExcludeConfigBean.isiSExclude();
            }

            if (cgiAlarmExcludeConfigBean.getExcludeType() == AlarmExcludeType.PET_DETECTION_AND_CRY_DETECTION) {
                cgiAlarmExcludeConfigBean.isiSExclude();
            }
        }
    }

    @Override
    protected void onDetach() {
        // The presenter is told to detach so it stops calling back into this view.
        if (null != presenter) {
            presenter.onDetach();
        }
    }

    //上报事件参数
    public String getAlarmEventParam(int alarmType) {
        // Maps the routing code to the statistics label sent with the row-tap event. Codes without
        // a label, such as -3, send an empty string.
        String param = "";
        if (alarmType == 1) {
            param = "AdvMoveAlarm";
        } else if (alarmType == 2) {
            param = "MoveAlarm";
        } else if (alarmType == 3) {
            param = "LoseAlarm";
        } else if (alarmType == 4) {
            param = "IntelAlarm";
        } else if (alarmType == 10022) {
            param = "DynamicInspection";
        } else if (alarmType == 16) {
            //声音侦测
            param = "CryAlarm";
        } else if (alarmType == 17) {
            //宠物侦测
            param = "PetAlarm";
        } else if (alarmType == 18) {
            //电子围栏
            param = "FenceAlarm";
        } else if (alarmType == 19) {
            //人脸识别
            param = "A6FaceRecognitionAlarm";
        }

        return param;
    }
}
