/*
 * Drives activation of the device whose id arrives in the "deviceid" extra. On creation it asks
 * the SDK device object whether the device is a CN version, showing a progress bar until an answer
 * or error, and hands the version to the view. When the view reports an activation request, it
 * calls activationDevice with the user name and password. Either outcome opens
 * DeviceActivationSuccessController with the result and finishes this screen. The back key, the
 * back click and onDestroy all destroy the SDK device object.
 */
package com.bravobex.commontools.deviceactivation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bravobex.R;
import com.bravobex.album.video.BaseController;
import com.mobile.commonlibrary.common.util.T;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 描          述：设备激活页面
 */
public class MfrmDevActivationActivity extends BaseController implements MfrmDevActivationView.MfrmDevActivationDelegate{
    private MfrmDevActivationView mfrmDevActivationView;
    private String deviceid;

    @Override
    protected void getBundleData() {
        // May be null or empty; getDevisCN and onClickActivationDevice both check this before
        // using the SDK.
        deviceid = getIntent().getStringExtra("deviceid");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_activation_controller);
        mfrmDevActivationView = (MfrmDevActivationView) findViewById(R.id.device_activation_view);
        // The delegate must be set before the view can report back or activation clicks here.
        mfrmDevActivationView.setDelegate(this);

        //设备是否为CN版本
        getDevisCN();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设备激活");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设备激活");
        MobclickAgent.onPause(this);
    }

    @Override
    public void MessageNotify(long timeDate, String time, int status, int eventID) {

    }

    @Override
    public void MainNotifyFun(final int id, final int value, String str, final int nType, final Object data) {

    }

    private void getDevisCN(){
        // Every path below hides the progress bar again: empty id, no SDK device, success or error
        // callback.
        mfrmDevActivationView.circleProgressBarView.showProgressBar();

        if(TextUtils.isEmpty(deviceid)){
            mfrmDevActivationView.circleProgressBarView.hideProgressBar();
            T.showShort(MfrmDevActivationActivity.this, R.string.qrcode_getdeviceinfofail);
            return;
        }

        // A null result means the SDK holds no device for this id, which is handled like a failed
        // lookup.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceid);
        if(easyDevice != null){
            easyDevice.getDevisCN(new TDSDKListener.TDWifiGetDevisCNCallBack() {
                @Override
                public void GetDevisCNSuccess(int version) {
                    mfrmDevActivationView.circleProgressBarView.hideProgressBar();
                    // The version is passed on unchanged; the view decides what to show for it.
                    mfrmDevActivationView.setIsCNView(version);
                }

                @Override
                public void GetDevisCNrror() {
                    mfrmDevActivationView.circleProgressBarView.hideProgressBar();
                    T.showShort(MfrmDevActivationActivity.this, R.string.qrcode_getdeviceinfofail);
                }
            });
        }else {
            mfrmDevActivationView.circleProgressBarView.hideProgressBar();
            T.showShort(MfrmDevActivationActivity.this, R.string.qrcode_getdeviceinfofail);
        }
    }

    private void gotoActivationSuccessView(boolean success){
        Intent activationSuccessIntent = new Intent(MfrmDevActivationActivity.this, DeviceActivationSuccessController.class);
        activationSuccessIntent.putExtra("isSuccess", success);
        startActivity(activationSuccessIntent);
        // Finishing here means going back from the result screen does not return to this form.
        finish();
    }

    @Override
    public void onClickBack() {
        // onDestroy calls this again after finish. The null check makes that repeat do nothing
        // when the SDK no longer returns a device.
        logonOffDevice();
        finish();
    }

    private void logonOffDevice() {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceid);
        if(easyDevice != null){
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
        }
    }

    @Override
    public void onClickActivationDevice(String userName, String userPass, String devicePass) {
        mfrmDevActivationView.circleProgressBarView.showProgressBar();

        if(TextUtils.isEmpty(deviceid)){
            mfrmDevActivationView.circleProgressBarView.hideProgressBar();
            // The result screen is started and this activity finished before the toast is queued.
            // The toast still appears because finishing is not immediate.
            gotoActivationSuccessView(false);
            T.showShort(MfrmDevActivationActivity.this, getResources().getString(R.string.smart_camera_activate_failed));
            return;
        }

        // The device is looked up again rather than kept from getDevisCN, so a device destroyed in
        // between leads to the failure path.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceid);
        if(easyDevice != null){
            easyDevice.activationDevice(userName, userPass, new TDSDKListener.TDWifiActivationCallBack() {
                @Override
                public void ActivationSuccess() {
                    mfrmDevActivationView.circleProgressBarView.hideProgressBar();
                    gotoActivationSuccessView(true);
                }

                @Override
                public void ActivationFaild() {
                    mfrmDevActivationView.circleProgressBarView.hideProgressBar();
                    gotoActivationSuccessView(false);
                    T.showShort(MfrmDevActivationActivity.this, getResources().getString(R.string.smart_camera_activate_failed));
                }
            });
        }else {
            mfrmDevActivationView.circleProgressBarView.hideProgressBar();
            gotoActivationSuccessView(false);
            T.showShort(MfrmDevActivationActivity.this, getResources().getString(R.string.smart_camera_activate_failed));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is handled, so holding back does not repeat it.
        // Returning true consumes the event, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destruction, including after a successful or failed activation, so the SDK
        // device is released on each exit path.
        logonOffDevice();
    }
}
