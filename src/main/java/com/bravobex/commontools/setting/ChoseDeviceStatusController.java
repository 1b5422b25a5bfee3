/*
 * Screen that checks the phone's current Wi-Fi before the user may continue. When next or add is
 * tapped, the current SSID is compared with the SSID passed in the launching intent. If the SSID
 * is missing, unreadable or equal to that one, a prompt dialog is shown instead. Confirming the
 * dialog opens the system Wi-Fi settings; cancelling only dismisses it. The controller is the
 * delegate both for the view's clicks and for the dialog's buttons.
 */
package com.bravobex.commontools.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.bravobex.R;
import com.bravobex.album.video.BaseController;
import com.bravobex.commontools.MfrmCommonToolsActivity;
import com.bravobex.commontools.setting.constract.WifiSettingDeleget;
import com.bravobex.commontools.setting.dialog.HideActivity;
import com.bravobex.commontools.setting.dialog.WifiDialog;
import com.mobile.common.po.WLANInfo;
import com.mobile.commonlibrary.common.util.DensityUtil;
import com.mobile.commonlibrary.common.util.StatusBarUtil;
import com.mobile.commonlibrary.common.util.WifiSupportUtil;

public class ChoseDeviceStatusController extends BaseController implements WifiSettingDeleget.WifiChoseDeleget, WifiSettingDeleget.WifiDialogDeleget {
    private ChoseDeviceStatusView mConnectViewWifi;
    private WLANInfo wlanInfo;
    private WifiDialog diaWifi;

    /**
     * SSID from the "strAPSSID" extra; being connected to this network is treated the same as
     * having no usable Wi-Fi.
     */
    private String strAPSSID;
    private String factoryID;


    @Override
    protected void getBundleData() {
        // strAPSSID may be null, and then the equals checks below only reject a null or unknown
        // SSID.
        wlanInfo = (WLANInfo) getIntent().getSerializableExtra("wlanInfo");
        factoryID = getIntent().getStringExtra("factoryID");
        strAPSSID = getIntent().getStringExtra("strAPSSID");
    }

    @Override
    public void MainNotifyFun(int msgType, int msgSub, String move, int result, Object object) {

    }

    @Override
    public void MessageNotify(long userId, String ip, int port, int tag) {

    }

    //初始化dialog
    private void initDialog() {
        // The dialog window is set to 303 x 218 dp, converted to pixels, and always opens in the
        // no-Wi-Fi mode with cancel and confirm texts.
        diaWifi = new WifiDialog(this, R.style.dialog);
        WindowManager.LayoutParams attributes = diaWifi.getWindow().getAttributes();
        attributes.width = DensityUtil.dip2px(this, 303F);
        attributes.height = DensityUtil.dip2px(this, 218F);
        diaWifi.getWindow().setAttributes(attributes);
        diaWifi.setValue(R.string.wifiipc_connect_wifi_first, R.string.wifiipc_connect_wifi_tip);
        diaWifi.setCancleValue(R.string.wifiipc_cancel);
        diaWifi.setDeleget(this);
        //如果wifi没有连接
        diaWifi.setType(WifiDialog.DIALOG_TYPE_NOWIFI);

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_active_chose_device_status);

        //设置状态栏黑色字体及其背景
        if ((StatusBarUtil.StatusBarLightMode(this)) != 0) {
            StatusBarUtil.initWindows(this, getResources().getColor(R.color.add_device_bg));
        }
        initView();
        //初始化dialog
        initDialog();
    }

    private void initView() {
        mConnectViewWifi = (ChoseDeviceStatusView) findViewById(R.id.wifi_connect_view);
        mConnectViewWifi.setDeleget(this);
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickNext() {
        String strCurrWifiSSID = WifiSupportUtil.getWIFIName(this);
        // A null SSID, the unknown-SSID text and the device's own SSID all block progress; any
        // other network opens MfrmCommonToolsActivity and closes this screen.
        if (strCurrWifiSSID == null || strCurrWifiSSID.equals(strAPSSID) || strCurrWifiSSID.equals("<unknown ssid>")) {
            if (diaWifi != null) {
                diaWifi.show();
            }

        } else {
            Intent intent = new Intent(ChoseDeviceStatusController.this, MfrmCommonToolsActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onClickAdd() {
        String strCurrWifiSSID = WifiSupportUtil.getWIFIName(this);
        // Same check as onClickNext, but on a usable network nothing happens.
        if (strCurrWifiSSID == null || strCurrWifiSSID.equals(strAPSSID) || strCurrWifiSSID.equals("<unknown ssid>")) {
            if (diaWifi != null) {
                diaWifi.show();
            }


        }
    }

    // dialog取消
    @Override
    public void onClickCancle(int type) {
        if (diaWifi != null) {
            diaWifi.dismiss();
        }
    }

    // dialog确认
    @Override
    public void onClickPost(int type) {
        if (diaWifi != null) {
            diaWifi.dismiss();
        }
        // The dialog is dismissed before leaving, so it is not still showing when the user comes
        // back from settings.
        onClickChangeWifi();
    }

    public void onClickChangeWifi() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }




    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every loss of window focus starts HideActivity, including the focus change caused by
        // showing diaWifi or opening settings.
        if (!hasFocus) {
            Intent intent = new Intent(this, HideActivity.class);
            startActivity(intent);
            Log.e("tag", "onWindowFocusChanged: 拦截弹窗");
        }
    }
}
