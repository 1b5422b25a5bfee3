/*
 * Activity for the hotspot step of wireless setup. getBundleData reads the hotspot name and
 * password before onCreateFunc builds the page, hands them to the connect view and makes this
 * activity its deleget for back and next. Every onResume compares the phone's current Wi-Fi name
 * with the hotspot name, and the first match moves on once through onClickNext, which subclasses
 * may override. The bottom text shows the help view, and the help view's own deleget hides it
 * again.
 */
package com.bravobex.commontools.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bravobex.R;
import com.bravobex.album.video.BaseController;
import com.bravobex.commontools.setting.constract.WifiSettingDeleget;
import com.mobile.commonlibrary.common.util.WifiSupportUtil;

/**
 * 无线配置：手机连接设备热点（strAPSSID / strAPPwd）。页面显示热点名称和密码；回到页面时检查手机当前的
 * Wi-Fi，连上设备热点后进度到 100% 并进入选择设备状态页。底部文字打开帮助。
 */
@Route(path = "/minemodule/commontools/setting/WifiResetController")
public class WifiResetController extends BaseController implements WifiSettingDeleget.WifiConnectDeleget {
    private WifiConnectDeviceView mConnectViewWifi;
    private WifiHelpView mHelpViewWifi;
    private String strAPSSID;
    private String strAPPwd;
    /**
     * Set on the first match, so later resumes do not start the next page again.
     */
    private boolean isConnected;

    @Override
    protected void getBundleData() {
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.mm_wifi_reset_controller);
        mConnectViewWifi = (WifiConnectDeviceView) findViewById(R.id.wifi_connect_view);
        mConnectViewWifi.setDeleget(this);
        mConnectViewWifi.initData(strAPSSID, strAPPwd);
        mConnectViewWifi.updateState(getString(R.string.mm_wifi_connect_hotspot_tip));
        mHelpViewWifi = (WifiHelpView) findViewById(R.id.wifi_help_view);
        mHelpViewWifi.setDeleget(() -> mHelpViewWifi.setVisibility(View.GONE));
        findViewById(R.id.wifi_setting_bottom_txt).setOnClickListener(v -> mHelpViewWifi.setVisibility(View.VISIBLE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null hotspot name never matches; otherwise the comparison is exact and case-sensitive
        // against WifiSupportUtil.getWIFIName.
        if (!isConnected && strAPSSID != null && strAPSSID.equals(WifiSupportUtil.getWIFIName(this))) {
            isConnected = true;
            mConnectViewWifi.updateProgress(100);
            mConnectViewWifi.updateState(getString(R.string.mm_wifi_hotspot_connected));
            onClickNext();
        }
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickNext() {
        Intent intent = new Intent(this, ChoseDeviceStatusController.class);
        intent.putExtra("strAPSSID", strAPSSID);
        startActivity(intent);
        // Finishing after the start removes this page from the back stack, so going back from the
        // next page skips it.
        finish();
    }

    /**
     * Both SDK notifications are required by BaseController and are ignored here.
     */
    @Override
    public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
    }

    @Override
    public void MainNotifyFun(int iCmdType, int iMainType, String strUserName, int iDataLen, Object data) {
    }
}
