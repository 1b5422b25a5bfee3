/*
 * Shows and edits the alarm and push-notification settings of one IPC device, which arrives as the
 * serializable "host" extra. loadData asks the presenter for the device's push state,
 * alarm-strategy state and alarm-port support, and the presenter answers through the view
 * callbacks below. Those callbacks set visibility and fill a list of AlarmEnable rows. A row
 * either flips its alarm directly through the presenter or opens a detail screen with request code
 * 100, and onActivityResult merges the returned state back into the row. State is shared between
 * the callbacks through mHost, mEnableIntelAlarm, isGetOpenSate and isSupportAlarmPort, and
 * whenever any alarm type is on while the master push switch is off, autoSetP2PAlarmPush asks the
 * presenter to turn push on.
 */
package com.torreZa.ipcalarmandmessage.view;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torreZa.R;
import com.torreZa.ipcalarmandmessage.contract.DCMIPCAlarmAndMessageSettingContract;
import com.torreZa.ipcalarmandmessage.presenter.DCMIPCAlarmAndMessageSettingPresenter;
import com.mobile.basesdk.bean.TDEnumeration;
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
 * ARouter opens this screen by this path, and the caller must put the device into the "host"
 * extra, because initVariables reads it from there.
 */
@Route(path = "/torreza/ipcalarmandmessage/DCMIPCAlarmAndMessageSettingActivity")
public class DCMIPCAlarmAndMessageSettingActivity extends BaseActivity implements DCMIPCAlarmAndMessageSettingContract.View, View.OnClickListener {

    private RelativeLayout back;
    private TextView title;
    private LinearLayout llOfflineAlarm;
    private RelativeLayout rlOfflineAlarm;
    /**
     * Checked state comes only from setOffLineState, and a click on rlOfflineAlarm sends that
     * state to the presenter. The containing llOfflineAlarm is set to GONE in every branch of
     * setPushEnableState.
     */
    private AssSwitchButton asbOfflineAlarm;
    //推送开关
    private RelativeLayout rlDeviceMessagePushEnable;
    private RelativeLayout rlDeviceMessagePush;
    private AssSwitchButton asbDeviceMessagePush;

    /**
     * Divider that is shown and hidden together with the master push row
     * rlDeviceMessagePushEnable.
     */
    private ImageView ivDeviceMessagePushDivider;

    private RecyclerView rvAlarmSetting;
    /**
     * Row that opens the port alarm screen. It is visible only when isSupportAlarmPort is true
     * and, if the master push row is shown, only while the master switch is on.
     */
    private RelativeLayout rlAlarmPortSet;

    /**
     * Holds the AlarmEnable rows of channel 1. Its data list is also read back in onActivityResult
     * and setChannelEnableSuccess to patch and re-evaluate the rows.
     */
    private BaseQuickAdapter<AlarmEnable, BaseViewHolder> mAdapter;

    private DCMIPCAlarmAndMessageSettingContract.Presenter presenter;

    /**
     * Device whose settings are edited, set once in initVariables and passed to every presenter
     * request and to each detail screen by its id.
     */
    private Host mHost;
    /**
     * Local type codes stored in AlarmEnable.getType(), counting from 0. The presenter, the detail
     * screens and the statistics use codes that count from 1, so getAlarmType and getLocalType
     * convert between the two, e.g. motion 0 becomes 1 and back. The code -3 is the same on both
     * sides.
     */
    private int TYPE_MOTION_ALARM = 0;
    private int TYPE_LOST_ALARM = 1;
    private int TYPE_COVER_ALARM = 2;
    private int TYPE_INTEL_ALARM = 3;

    /**
     * Set by setPortView to true when the device reports at least one alarm input. It is read
     * again in setPushEnableState so that a later push-state callback keeps the port row correct.
     */
    private boolean isSupportAlarmPort = false;
    /**
     * False until getAlarmOpenSateResult arrives and reset to false by each new channel config.
     * While it is false, convert leaves the open-state text empty.
     */
    private boolean isGetOpenSate = false;
    /**
     * Recomputed on every autoSetP2PAlarmPush call: true when at least one row has a non-zero
     * enable value.
     */
    private boolean isHaveOpenAlarmType = false;
    private final String TAG = DCMIPCAlarmAndMessageSettingActivity.class.getSimpleName();

    /**
     * Comes from the channel config. When true, the motion row is labelled as advanced motion, and
     * a motion click goes to the smart screen instead of the motion screen.
     */
    private boolean mEnableIntelAlarm;

    @Override protected void initVariables() {
        // The extra is only cast here, not checked, so a missing "host" leaves mHost null. convert
        // then logs an error for every row.
        mHost = (Host) getIntent().getSerializableExtra("host");
    }

    @Override protected void addListener() {
        back.setOnClickListener(this);
        rlOfflineAlarm.setOnClickListener(this);
        rlDeviceMessagePush.setOnClickListener(this);
        rlAlarmPortSet.setOnClickListener(this);
    }

    @Override protected void initPresenter() {
        presenter = new DCMIPCAlarmAndMessageSettingPresenter(this,this);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_ipc_alarm_and_message_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.btn_tb_left);
        title = findViewById(R.id.tv_tb_title);
        llOfflineAlarm = findViewById(R.id.ll_offline_alarm);
        rlOfflineAlarm = findViewById(R.id.rl_offline_alarm);
        asbOfflineAlarm = findViewById(R.id.asb_offline_alarm);
        rlDeviceMessagePushEnable = findViewById(R.id.rl_device_message_push_enable);
        rlDeviceMessagePush = findViewById(R.id.rl_device_message_push);
        asbDeviceMessagePush = findViewById(R.id.asb_device_message_push);
        ivDeviceMessagePushDivider = findViewById(R.id.iv_device_message_push_divider);
        rvAlarmSetting = findViewById(R.id.rv_alarm_setting);
        rlAlarmPortSet = findViewById(R.id.rl_port_alarm_set);
        rvAlarmSetting.setLayoutManager(new LinearLayoutManager(this));
        // This decoration only calls the default getItemOffsets, so rows get no extra spacing.
        rvAlarmSetting.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        (mAdapter = new BaseQuickAdapter<AlarmEnable, BaseViewHolder>(R.layout.item_ipc_alarm_setting) {
            // Draws one row. The label, the switch (checked only for enable 1) and the click
            // handlers depend on the host's connection type. In BaseViewHolder, setGone(id, true)
            // makes the view visible and false makes it gone.
            @Override protected void convert(BaseViewHolder holder, final AlarmEnable alarmEnable) {
                if (holder != null && alarmEnable != null && mHost != null) {
                    if (mEnableIntelAlarm && alarmEnable.getType() == TYPE_MOTION_ALARM) {
                        holder.setText(R.id.tv_channel_alarm_setting, BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_enable_type_adv_move));
                    } else {
                        holder.setText(R.id.tv_channel_alarm_setting, alarmEnable.getAlarmType());
                    }
                    ((AssSwitchButton) holder.getView(R.id.asb_p2p_channel_push_enable)).setChecked(alarmEnable.getEnable() == 1);
                    // For ALI and P2PPRO hosts, the row shows an open-state text and the detail
                    // arrow and hides the inline switch. For all other connection types, only the
                    // inline switch is shown.
                    if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || mHost.getiConnType()
                            == TDEnumeration.ConnType.P2PPRO.getValue()) {
                        //推送开关处理
                        holder.setGone(R.id.tv_open_state, true);
                        if (isGetOpenSate) {
                            // Enable is read as three states: 0 is off, 1 is on with push, and any
                            // other value is shown as partly open. onActivityResult stores 2 for
                            // an alarm that is on but has linked push off.
                            if (alarmEnable.getEnable() == 0) {
                                holder.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.dcm_not_open));
                            } else if (alarmEnable.getEnable() == 1) {
                                holder.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.dcm_open_notify));
                            } else {
                                holder.setText(R.id.tv_open_state, BCLStringUtils.getString(R.string.dcm_part_open));
                            }
                        } else {
                            // Until the open state has been fetched, the text stays empty instead
                            // of showing a stale value.
                            holder.setText(R.id.tv_open_state, "");
                        }
                        holder.setGone(R.id.ib_channel_alarm_setting, true);
                        holder.setGone(R.id.rl_p2p_channel_push_enable, false);
                    } else {
                        holder.setGone(R.id.tv_open_state, false);
                        holder.setGone(R.id.ib_channel_alarm_setting, false);
                        holder.setGone(R.id.rl_p2p_channel_push_enable, true);
                    }
                    // A row click only navigates for ALI and P2PPRO hosts, which matches the arrow
                    // visibility set above. Every target uses request code 100, so
                    // onActivityResult receives the result.
                    holder.setOnClickListener(R.id.rl_channel_alarm_setting, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (mHost == null) {
                                BCLLog.e("mHost == null");
                                return;
                            }
                            if (alarmEnable == null) {
                                BCLLog.e("alarmEnable == null");
                                return;
                            }
                            if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || mHost.getiConnType()
                                    == TDEnumeration.ConnType.P2PPRO.getValue()) {
                                // The routing order matters. A shared device without permission
                                // always goes to the share screen first. Motion without
                                // intelligent alarm goes to the motion screen. Lost (2),
                                // intelligent (4) and -3 go to the other-alarm screen. Everything
                                // left goes to the smart screen, e.g. cover (3), motion with
                                // mEnableIntelAlarm, or an unknown type that maps to -1.
                                int type = getAlarmType(alarmEnable);
                                StatisticManager.getInstance().onEvent(DCMIPCAlarmAndMessageSettingActivity.this, "DCM_onClickAlarmSetting", getAlarmEventParam(type));
                                if (presenter != null && presenter.isShareNoPermissionDevice(mHost)) {
                                    ARouter.getInstance().build("/torreza/DCMShareAlarmAndMessageSettingActivity")
                                            .withSerializable("hostId", mHost.getStrId()).withInt("channelNo", 1)
                                            .withInt("enable", (int) alarmEnable.getEnable()).withInt("type", type)
                                            .withBoolean("enableIntel", mEnableIntelAlarm).withSerializable("alarmEnable", alarmEnable)
                                            .navigation(DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                } else if (!mEnableIntelAlarm && type == 1) {
                                    ARouter.getInstance().build("/torreza/DCMMotionAlarmAndMessageSettingActivity")
                                            .withSerializable("hostId", mHost.getStrId()).withInt("connectType", mHost
                                            .getiConnType()).withInt("channelNo", 1)
                                            .withInt("enable", (int) alarmEnable.getEnable()).withInt("type", type)
                                            .withBoolean("enableIntel", mEnableIntelAlarm).withSerializable("alarmEnable", alarmEnable)
                                            .navigation(DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                } else if (type == 2 || type == 4 || type == -3) {
                                    // The adapter list is copied into an ArrayList, so the extra
                                    // carries a Serializable list and the screen gets a snapshot
                                    // of every row. "isAlter" is true only for type -3.
                                    List<AlarmEnable> its = new ArrayList<AlarmEnable>(mAdapter.getData());
                                    ARouter.getInstance().build("/torreza/DCMOtherAlarmAndMessageSettingActivity")
                                            .withSerializable("hostId", mHost.getStrId()).withInt("connectType", mHost
                                            .getiConnType()).withInt("channelNo", 1)
                                            .withInt("enable", (int) alarmEnable.getEnable()).withInt("type", type)
                                            .withBoolean("isAlter", type == -3).withBoolean("enableIntel", mEnableIntelAlarm)
                                            .withSerializable("alarmEnable", alarmEnable)
                                            .withSerializable("alarmEnables", (ArrayList<AlarmEnable>) its)
                                            .navigation(DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                } else {

                                    ARouter.getInstance().build("/torreza/DCMSmartAlarmAndMessageSettingActivity")
                                            .withSerializable("hostId", mHost.getStrId()).withInt("connectType", mHost
                                            .getiConnType()).withInt("channelNo", 1)
                                            .withInt("enable", (int) alarmEnable.getEnable()).withInt("type", type)
                                            .withBoolean("enableIntel", mEnableIntelAlarm).withSerializable("alarmEnable", alarmEnable)
                                            .navigation(DCMIPCAlarmAndMessageSettingActivity.this, 100);
                                }
                            }
                        }
                    });
                    // Inline switch for hosts that are not ALI or P2PPRO. It records a statistic
                    // per type and asks the presenter to set the opposite state on channel 1.
                    holder.setOnClickListener(R.id.rl_p2p_channel_push_enable, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            int type = getAlarmType(alarmEnable);
                            if (type == 1) {
                                StatisticManager.getInstance().onEvent(DCMIPCAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_motion");
                            } else if (type == 2) {
                                StatisticManager.getInstance().onEvent(DCMIPCAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_lost");
                            } else if (type == 3) {
                                StatisticManager.getInstance().onEvent(DCMIPCAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_cover");
                            } else if (type == 4) {
                                StatisticManager.getInstance().onEvent(DCMIPCAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_intel", "intel");
                            } else if (type == -3) {
                                StatisticManager.getInstance().onEvent(DCMIPCAlarmAndMessageSettingActivity.this, "AM_remote_channel_alarm_enable_intel", "alter");
                            }
                            // Only 1 counts as on, so both 0 and the partly-open 2 are switched to
                            // 1, while 1 is switched to 0.
                            int state = alarmEnable.getEnable() == 1 ? 0 : 1;
                            if (presenter != null) {
                                presenter.setChannelEnable(alarmEnable, type, state, 1);
                            }
                        }
                    });
                } else {
                    BCLLog.e("helper == null || alarmEnable == null || mHost == null");
                }
            }

        }).bindToRecyclerView(rvAlarmSetting);
        rvAlarmSetting.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        title.setText(BCLStringUtils.getString(R.string.dcm_alarm_and_message));
        if (null != presenter) {
            // The three requests run in order, but their callbacks may arrive in any order. For
            // that reason setPortView and setPushEnableState each check the state the other one
            // left behind.
            presenter.getP2PAlarmPushEnable(mHost);
        }
        if (null != presenter) {
            presenter.getActiveStrategyEnable(mHost, 1);
        }
        if (null != presenter) {
            presenter.p2PPortAlarmEnableIsShow(mHost);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing is known about the change, so the rows stay as they are.
        if (data == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        List<AlarmEnable> alarmEnables = mAdapter.getData();
        if (null == alarmEnables) {
            return;
        }
        // The detail screens return the code that counts from 1, so getLocalType converts it back
        // to the local code before the matching row is looked up.
        int type = data.getIntExtra("type", 0);
        int enable = data.getIntExtra("enable", 0);
        boolean isLinkedPush = data.getBooleanExtra("noticeEnabled", false);
        int ltype = getLocalType(type);
        // For intelligent types, the whole channel config is reloaded instead of patching one row,
        // so the list is rebuilt through channelEnableGetConfigResult.
        if (ltype == -3 || ltype == TYPE_INTEL_ALARM) {//智能分析
            if (presenter != null) {
                presenter.channelEnableGetConfig(mHost, 1);
            }
            return;
        }
        AlarmEnable alarmEnable = getAlarmEnableByType(alarmEnables, ltype);
        if (alarmEnable == null) {
            return;
        }
        // A returned enable of 2 is treated as on, because the partly-open state is worked out
        // again below from the linked-push flag.
        if (enable == 2) {
            enable = 1;
        }
        // With result 101, only the linked-push flag decides the row: true gives 1 and false gives
        // 0. With RESULT_OK, an alarm that is on but has no linked push becomes 2. For example,
        // enable=1 and noticeEnabled=false is stored as 2, shown as partly open with the switch
        // unchecked.
        if (requestCode == 100 && resultCode == 101) {
            if (isLinkedPush) {
                alarmEnable.setEnable(1);
            } else {
                alarmEnable.setEnable(0);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            alarmEnable.setEnable(enable);
            if (enable == 1 && !isLinkedPush) {
                alarmEnable.setEnable(2);
            }
        }
        // The auto-push check runs before the redraw, so that turning on an alarm here can also
        // turn the master push switch on.
        autoSetP2PAlarmPush(alarmEnables);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Converts a row's local type to the code sent to the presenter and the detail screens: 0→1,
     * 1→2, 2→3, 3→4, and -3 stays -3. Any other value gives -1.
     */
    private int getAlarmType(AlarmEnable alarmEnable) {
        int type;
        if (alarmEnable.getType() == TYPE_MOTION_ALARM) {
            type = 1;
        } else if (alarmEnable.getType() == TYPE_LOST_ALARM) {
            type = 2;
        } else if (alarmEnable.getType() == TYPE_COVER_ALARM) {
            type = 3;
        } else if (alarmEnable.getType() == TYPE_INTEL_ALARM) {
            type = 4;
        } else if (alarmEnable.getType() == -3) {
            type = -3;
        } else {
            type = -1;
        }
        return type;
    }

    /**
     * Reverses getAlarmType, e.g. 2→1 (lost). Any unknown code gives -1, which
     * getAlarmEnableByType only matches if some row carries type -1.
     */
    private int getLocalType(int type) {
        int ltype;
        if (type == 1) {
            ltype = TYPE_MOTION_ALARM;
        } else if (type == 2) {
            ltype = TYPE_LOST_ALARM;
        } else if (type == 3) {
            ltype = TYPE_COVER_ALARM;
        } else if (type == 4) {
            ltype = TYPE_INTEL_ALARM;
        } else if (type == -3) {
            ltype = -3;
        } else {
            ltype = -1;
        }
        return ltype;
    }

    /**
     * Linear scan that returns the first row whose type matches. Null items are skipped, and null
     * is returned when the list is null or holds no match.
     */
    private AlarmEnable getAlarmEnableByType(List<AlarmEnable> alarmEnables, int type) {
        if (alarmEnables == null) {
            return null;
        }
        AlarmEnable alarmEnable = null;
        for (int i = 0; i < alarmEnables.size(); i++) {
            AlarmEnable item = alarmEnables.get(i);
            if (item != null && item.getType() == type) {
                alarmEnable = item;
                break;
            }
        }
        return alarmEnable;
    }

    @Override
    public void setOffLineState(boolean state) {
        asbOfflineAlarm.setChecked(state);
    }

    @Override
    public void showToast(String string) {
        ToastUtils.showShort(string);
    }

    /**
     * Confirmation shown before push is turned off on a device for which PayCloudUtils reports
     * cloud support. Only onOk sends the request, so a cancel leaves the master switch as it was.
     */
    public void showAlarmCloudDialog(final int enable, Host host) {
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (presenter != null) {
                    //如果是关流程
                    presenter.setP2PAlarmPush(enable, mHost, true);
                }
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.dcm_turn_off_alarm_push_notice));
        dialog.show();
    }

    @Override
    public void setPushEnableState(boolean state, boolean isShow) {
        asbDeviceMessagePush.setChecked(state);
        if (isShow) {
            rlDeviceMessagePushEnable.setVisibility(View.VISIBLE);
            ivDeviceMessagePushDivider.setVisibility(View.VISIBLE);
            if (state) {
                rvAlarmSetting.setVisibility(View.VISIBLE);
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
    public void setChannelEnableSuccess(boolean result) {
        if (mAdapter != null) {
            autoSetP2PAlarmPush(mAdapter.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setChannelEnableFailure(int type, int error) {
        if (type == 1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_setmovealarmfail) + "(" + error + ")");
        } else if (type == 2) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_setlosealarmfail) + "(" + error + ")");
        } else if (type == 3) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_setshelteralarmfai) + "(" + error + ")");
        } else if (type == 4) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_setsmartanalyzealarmfail) + "(" + error + ")");
        }
    }

    @Override
    public void channelEnableGetConfigError() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_alarm_configuation_fail));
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
        List<AlarmEnable> alarmEnables = channel.getLists();
        mEnableIntelAlarm = channel.isEnableIntelAlarm();
        // The open-state flag is cleared before the new rows are set, so the new rows show an
        // empty status until getAlarmOpenSateResult arrives.
        isGetOpenSate = false;
        if (mAdapter != null) {
            mAdapter.setNewData(alarmEnables);
        }
        // Only ALI hosts fetch the open state separately. For every other host, the config rows
        // are used directly as the open-state result.
        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            if (presenter != null) {
                presenter.getAlarmOpenSate(mHost, 1, mEnableIntelAlarm, alarmEnables);
            }
        } else {
            getAlarmOpenSateResult(alarmEnables);
        }
    }

    @Override
    public void setPortView(int count) {
        if (count > 0) {
            isSupportAlarmPort = true;
        } else {
            isSupportAlarmPort = false;
        }
        if (rlDeviceMessagePushEnable.getVisibility() == View.VISIBLE) {
            if (asbDeviceMessagePush.isChecked()) {
                rlAlarmPortSet.setVisibility(isSupportAlarmPort ? View.VISIBLE : View.GONE);
            } else {
                rlAlarmPortSet.setVisibility(View.GONE);
            }
        } else {
            rlAlarmPortSet.setVisibility(isSupportAlarmPort ? View.VISIBLE : View.GONE);
        }
        mHost.setiAlarmInCount(count);
    }

    @Override
    public void getAlarmOpenSateResult(List<AlarmEnable> alarmEnables) {
        if (alarmEnables == null) {
            BCLLog.e("alarmEnables == null");
            return;
        }
        isGetOpenSate = true;
        if (mAdapter != null) {
            autoSetP2PAlarmPush(alarmEnables);
            mAdapter.setNewData(alarmEnables);
        }
    }

    /**
     * Any non-zero enable, whether 1 or the partly-open 2, counts as an open alarm type. This
     * method only ever turns push on and never turns it off, and it does nothing on an empty list.
     */
    private void autoSetP2PAlarmPush(List<AlarmEnable> alarmEnables) {
        if (presenter == null) {
            return;
        }
        if (alarmEnables.isEmpty()) {
            return;
        }
        isHaveOpenAlarmType = false;
        for (AlarmEnable itemAlarmEnable : alarmEnables) {
            if (itemAlarmEnable.getEnable() != 0) {
                isHaveOpenAlarmType = true;
            }
        }
        BCLLog.e(TAG, "The_current_alarm_type_is" + isHaveOpenAlarmType);
        if (isHaveOpenAlarmType && !asbDeviceMessagePush.isChecked()) {
            presenter.setP2PAlarmPush(1, mHost, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.rl_offline_alarm) {
            if (presenter != null) {
                StatisticManager.getInstance().onEvent(this, "DCM_onClickAlarmDeviceOffline", asbOfflineAlarm.isChecked() ? "IPC Device Offline close" : "IPC Device Offline open");
                // The switch state before the change is passed, and the statistic label is chosen
                // from the same value.
                presenter.setP2POffLineAlarmEnable(mHost, asbOfflineAlarm.isChecked());
            }
        } else if (v.getId() == R.id.rl_device_message_push) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickDeviceMessagePush", asbDeviceMessagePush.isChecked() ? "IPC Device alarm push close" : "IPC Device alarm push open");
            if (!NetUtils.isConnected(this)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_net_fail));
                return;
            }
            // The requested state is the inverse of the switch. Without a network connection, only
            // a toast is shown. Turning push off on a cloud-capable device goes through
            // showAlarmCloudDialog, while every other change is sent directly.
            int state = asbDeviceMessagePush.isChecked() ? 0 : 1;
            if (state == 0 && PayCloudUtils.isDeviceSupportCloud(mHost, false)) {
                showAlarmCloudDialog(state, mHost);
            } else {
                if (presenter != null) {
                    presenter.setP2PAlarmPush(state, mHost, true);
                }
            }
        } else if (v.getId() == R.id.rl_port_alarm_set) {
            // Opens the port alarm screen without a request code, so it returns no result here.
            ARouter.getInstance().build("/ixmedex/push/AMAPPortAlarmActivity").withSerializable("host", mHost).navigation();
        }
    }

    @Override protected void onDetach() {
        // Releases the presenter when the view detaches.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    /**
     * 获取事件参数
     */
    public String getAlarmEventParam(int alarmType) {
        // Turns a code that counts from 1 into the label of the "DCM_onClickAlarmSetting" event,
        // e.g. 3 gives "LoseAlarm". Codes not listed, such as -3, give an empty string.
        if (alarmType == 1) {
            return "AdvMoveAlarm";
        } else if (alarmType == 2) {
            return "MoveAlarm";
        } else if (alarmType == 3) {
            return "LoseAlarm";
        } else if (alarmType == 4) {
            return "IntelAlarm";
        } else if (alarmType == 10022) {
            return "DynamicInspection";
        } else {
            return "";
        }
    }
}
