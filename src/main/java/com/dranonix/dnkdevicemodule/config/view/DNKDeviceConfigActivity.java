/*
 * Shows the settings screen for one device, identified by the deviceId and isOnLine intent extras,
 * and routes its taps either to a DNKDeviceConfigPresenter or to other screens. loadData asks the
 * presenter for the device info and for offline-reminder support, and the answers come back
 * through the contract callbacks below, which set row visibility, the device name and the push
 * switch. getDeviceInfoSuccess fills isShareDevice, which later decides whether a confirmed delete
 * removes a received share or deletes the device. A successful delete tells the rest of the app,
 * returns to the home screen, then sends a push message and writes an operation log.
 */
package com.dranonix.dnkdevicemodule.config.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.CLDeleteDeviceSuccss;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.DensityUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.brirevio.login.util.SystemUtil;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.OperationTypeEnum;
import com.mobile.tddatasdk.bean.UserOperationInfoParamModel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.config.contract.DNKDeviceConfigContract;
import com.dranonix.dnkdevicemodule.config.presenter.DNKDeviceConfigPresenter;
import com.dranonix.dnkdevicemodule.share.view.DNKShareDevicePhoneActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 设备配置页面
 */
@Route(path = "/dnkdevicemodule/DNKDeviceConfigActivity")
public class DNKDeviceConfigActivity extends BaseActivity implements View.OnClickListener, DNKDeviceConfigContract.view {


    private RelativeLayout rlBack;
    private TextView title;
    private RelativeLayout rlDeviceDetails;//设备详情
    private TextView tvDeviceName;
    private ImageView ivEditDeviceName;
    private TextView tvDeviceCommon;
    private RelativeLayout rlDeviceShare;//共享设备
    private TextView tvDeviceOffline;
    private RelativeLayout rlDeviceOffline;//离线通知
    private RelativeLayout rlDeviceOfflinePush;//离线推送提醒
    private RelativeLayout rlDeleteDev;//删除设备
    /**
     * Every use below is guarded by a null check, so clicks and loads that happen before
     * initPresenter has run do nothing rather than throw.
     */
    private DNKDeviceConfigPresenter presenter;
    private String deviceId;


    /**
     * Defaults to true when the extra is absent. When it is false, loadData hides the common,
     * share, offline and reboot rows, and getDeviceInfoSuccess never shows the reboot row again.
     */
    private boolean isOnLine;//设备是否在线
    /**
     * The request code that onActivityResult matches to pick up a name changed in
     * DNKModifyDeviceNameActivity.
     */
    private static final int INTENT_TO_MODIFY_NAME = 111;

    private AssSwitchButton asbDeviceOfflinePush;//离线推送提醒开关
    private TextView tvRebootDevice;
    private RelativeLayout rlRebootDevice;

    /**
     * A boxed Boolean that stays null until getDeviceInfoSuccess runs. Null is treated like false,
     * so a delete confirmed before the info arrives goes to deleteDevice, not
     * removeReceivedDevShare.
     */
    private Boolean isShareDevice;

    @Override
    protected void initVariables() {
        isOnLine = getIntent().getBooleanExtra("isOnLine", true);
        deviceId = getIntent().getStringExtra("deviceId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title = findViewById(R.id.tv_tb_title);
        rlBack = findViewById(R.id.btn_tb_left);
        title.setText(BCLStringUtils.getString(R.string.dnk_device_setting));

        rlDeviceDetails = findViewById(R.id.rl_device_details);

        ivEditDeviceName = findViewById(R.id.iv_edit_device_name);
        tvDeviceName = findViewById(R.id.tv_ipc_device_name);
        LinearLayout llDeviceName = findViewById(R.id.ll_device_name);
        // Posted so that it runs after layout, when getWidth returns the real width instead of 0.
        // The name label is then capped at that width minus 35dp; for example, a 300px row at 2x
        // density gives a maximum of 230px.
        llDeviceName.post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = llDeviceName.getWidth();//获取linearlayout的宽度
                tvDeviceName.setMaxWidth(measuredWidth - DensityUtil.dip2px(context,35f));
            }
        });
        tvDeviceCommon = findViewById(R.id.tv_device_common);

        rlDeviceShare = findViewById(R.id.rl_device_share);
        tvDeviceOffline = findViewById(R.id.tv_device_offline);
        rlDeviceOffline = findViewById(R.id.rl_device_offline);
        rlDeviceOfflinePush = findViewById(R.id.rl_device_offline_push);
        asbDeviceOfflinePush = findViewById(R.id.asb_device_offline_push);
        tvRebootDevice = findViewById(R.id.tv_reboot_device);
        rlRebootDevice = findViewById(R.id.rl_reboot_device);

        rlDeleteDev = findViewById(R.id.rl_delete_dev);
    }

    @Override
    protected void loadData() {
        // Both results come back through callbacks: getDeviceInfoSuccess or getDeviceInfoFail, and
        // getDeviceIsSupportOfflineReminderSuccess.
        if (presenter != null) {
            presenter.getDeviceInfo(deviceId);
            presenter.getDeviceIsSupportOfflineReminder(deviceId);//获取设备是否支持离线推送提醒功能
        }
        // This runs right after the requests are sent, so an offline device hides these rows
        // before any callback can change them.
        if (!isOnLine) {
            tvDeviceCommon.setVisibility(View.GONE);
            rlDeviceShare.setVisibility(View.GONE);
            tvDeviceOffline.setVisibility(View.GONE);
            rlDeviceOffline.setVisibility(View.GONE);
            tvRebootDevice.setVisibility(View.GONE);
            rlRebootDevice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlDeviceDetails.setOnClickListener(this);
        ivEditDeviceName.setOnClickListener(this);
        rlDeviceShare.setOnClickListener(this);
        rlDeviceOfflinePush.setOnClickListener(this);
        rlRebootDevice.setOnClickListener(this);

        rlDeleteDev.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new DNKDeviceConfigPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.dnk_device_config_activity;
    }

    @Override
    public void onClick(View v) {
        // Each branch is chosen by the id of the tapped view. Only the name edit waits for a
        // result; the other screens are started and forgotten.
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.rl_device_details) { // 设备详情
            Intent intent = new Intent(this, DNKDeviceDetailsInfoActivity.class);
            intent.putExtra("deviceId",deviceId);
            startActivity(intent);

        } else if (v.getId() == R.id.iv_edit_device_name) { // 编辑设备名称
            Intent intent = new Intent(this, DNKModifyDeviceNameActivity.class);
            intent.putExtra("deviceId",deviceId);
            // The result is handled in onActivityResult under INTENT_TO_MODIFY_NAME, which updates
            // only the label and does not reload the device info.
            startActivityForResult(intent,INTENT_TO_MODIFY_NAME);

        } else if (v.getId() == R.id.rl_device_share) { // 共享设备
            Intent intent = new Intent(this, DNKShareDevicePhoneActivity.class);
            intent.putExtra("deviceId",deviceId);
            startActivity(intent);

        } else if (v.getId() == R.id.rl_device_offline_push) { // 离线推送提醒开关
            // Requests the opposite of the switch's current state. This screen changes the switch
            // only in the status callbacks, so a failed request leaves the shown state where it
            // was.
            boolean checked = asbDeviceOfflinePush.isChecked();
            if (presenter != null) {
                presenter.setDeviceOfflinePush(deviceId,!checked);
            }

        } else if (v.getId() == R.id.rl_reboot_device) { // 重启设备
            // The reboot is sent only after the user confirms in the dialog; cancelling sends
            // nothing.
            new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    if (presenter != null) {
                        presenter.deviceRebootByDp(deviceId);
                    }
                }
                @Override
                public void onCancel() {

                }
            }, null,BCLStringUtils.getString(R.string.dnk_reboot_or_not)).show();

        } else if (v.getId() == R.id.rl_delete_dev) { // 删除设备
            new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    // A missing deviceId or presenter gives the failure toast instead of a
                    // request. Otherwise isShareDevice picks the call: true removes the received
                    // share, and false or null deletes the device.
                    if (presenter != null && !TextUtils.isEmpty(deviceId)) {
                        if (Boolean.TRUE.equals(isShareDevice)) {
                            presenter.removeReceivedDevShare(deviceId);
                        } else {
                            presenter.deleteDevice(deviceId);
                        }
                    } else {
                        showMessage(BCLStringUtils.getString(R.string.dnk_operation_failed));
                    }
                }
                @Override
                public void onCancel() {
                }
            },BCLStringUtils.getString(R.string.dnk_delete_or_not),BCLStringUtils.getString(R.string.dnk_delete_device_notice))
                    .show();

        }

    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            // Lets the presenter release its link to this view when BaseActivity detaches it.
            presenter.onDetach();
        }
    }

    @Override
    public void showMessage(String message) {
        // Empty or null messages are dropped, so no blank toast is shown.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void getDeviceInfoSuccess(DeviceBean device) {
        if (device != null) {
            tvDeviceName.setText(device.getName());
            // The value is kept for the delete path. A shared device also has its common heading
            // and share row hidden.
            isShareDevice = device.getIsShare();
            if (Boolean.TRUE.equals(isShareDevice)) {
                tvDeviceCommon.setVisibility(View.GONE);
                rlDeviceShare.setVisibility(View.GONE);
            }
            // The reboot row is shown only when the device is online and its product schema map
            // contains the key "162". A missing or empty schema at any level hides the row.
            if (device.getProductBean() != null && device.getProductBean().getSchemaInfo() != null
                    && device.getProductBean().getSchemaInfo().getSchemaMap() != null && !device.getProductBean().getSchemaInfo().getSchemaMap().isEmpty()) {
                if (isOnLine && device.getProductBean().getSchemaInfo().getSchemaMap().containsKey("162")) {
                    tvRebootDevice.setVisibility(View.VISIBLE);
                    rlRebootDevice.setVisibility(View.VISIBLE);
                } else {
                    tvRebootDevice.setVisibility(View.GONE);
                    rlRebootDevice.setVisibility(View.GONE);
                }
            } else {
                tvRebootDevice.setVisibility(View.GONE);
                rlRebootDevice.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void getDeviceInfoFail() {
        // Without device info, the screen shows a toast and closes.
        showMessage(BCLStringUtils.getString(R.string.dnk_get_device_info_failed));
        finish();
    }

    @Override
    public void getDeviceIsSupportOfflineReminderSuccess(Boolean isSupport) {
        // 离线通知入口始终隐藏
        tvDeviceOffline.setVisibility(View.GONE);
        rlDeviceOffline.setVisibility(View.GONE);
    }

    @Override
    public void getDeviceOfflineReminderStatusSuccess(boolean enabled) {
        // Sets the switch from the reported state without a toast.
        // setDeviceOfflineReminderStatusSuccess does the same and also confirms with a toast.
        asbDeviceOfflinePush.setChecked(enabled);
    }

    @Override
    public void setDeviceOfflineReminderStatusSuccess(boolean enabled) {
        asbDeviceOfflinePush.setChecked(enabled);
        showMessage(BCLStringUtils.getString(R.string.dnk_set_suc));
    }

    @Override
    public void setDeviceOfflineReminderStatusFail() {
        showMessage(BCLStringUtils.getString(R.string.dnk_set_fail));
    }

    @Override
    public void deviceRebootResult(Boolean isSuccess) {
        if (isSuccess) {
            showMessage(BCLStringUtils.getString(R.string.dnk_operation_suc));
        } else {
            showMessage(BCLStringUtils.getString(R.string.dnk_operation_failed));
        }

    }

    @Override
    public void deleteDeviceSuccess(List<String> userList) {
        // Announces the delete in two ways for listeners elsewhere in the app: an EventBus event
        // carrying deviceId, and a broadcast with the change action and the isFrom and hostStrId
        // extras.
        EventBus.getDefault().post(new CLDeleteDeviceSuccss(deviceId,"user delete device"));

        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        intent.putExtra("isFrom","devDeleate");
        intent.putExtra("hostStrId",deviceId);
        sendBroadcast(intent);
        // Navigates to the home screen with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities
        // above it if it is already in the task.
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
        showMessage(BCLStringUtils.getString(R.string.dnk_device_delete_success));
        // finish() only schedules the close, so the code after it still runs with context and
        // deviceId still usable.
        finish();

        // The current user comes first, followed by any entries from userList; for example, user U
        // with [A, B] gives [U, A, B]. A null or empty userList sends the message to U alone.
        List<String> list = new ArrayList<>();
        list.add(LoginUtils.getUserId(context));
        if (userList != null && !userList.isEmpty()) {
            list.addAll(userList);
        }

        // The payload names the deleted device and this phone's identifier. A JSONException only
        // prints its stack trace, and the object keeps whatever was put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("phoneId", SystemUtil.getIMEINormale(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outcome is only logged, so a failed push does not undo or change the delete already
        // reported to the user.
        TDDataSDK.getInstance().sendJPushMessage(list, AppMacro.getIdentifySoftType(), "optionProtocol", 10008, "", jsonObject.toString(), 2, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String s) {
                BCLLog.e("sendJPushMessage success");
            }

            @Override
            public void onFailed(int i) {
                BCLLog.e("sendJPushMessage failed : " + i);
            }
        });

        // The delete is logged only when the user's info is available. The host name is added only
        // when getHostById still finds the device; otherwise the log carries only the id.
        User userInfo = LoginUtils.getUserInfo(this);
        if (userInfo != null) {
            UserOperationInfoParamModel logModel = new UserOperationInfoParamModel();
            logModel.setHostId(deviceId);
            Host hostById = TDDataSDK.getInstance().getHostById(deviceId);
            if (hostById != null) {
                logModel.setHostName(hostById.getStrCaption());
            }
            TDDataSDK.getInstance().addOperationLogs(userInfo.getStrId(), OperationTypeEnum.OP_DELETE_DEVICE.getValue(), GsonUtils.toJson(logModel), new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String s) {
                    BCLLog.i("addOperationLogs success");
                }

                @Override
                public void onFailed(int i) {
                    BCLLog.i("addOperationLogs failed : " + i);
                }
            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful rename that returns data updates the label; a cancel or null data
        // keeps the old name.
        if (requestCode == INTENT_TO_MODIFY_NAME && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String deviceName = data.getStringExtra("name");
            tvDeviceName.setText(deviceName);
        }
    }
}
