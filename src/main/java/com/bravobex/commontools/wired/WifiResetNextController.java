/*
 * Hosts the wired setup step. It reads the hotspot name and password from its launch intent and
 * hands them to the connect view, which it registers itself with. On next it forwards all of its
 * own extras to the add-device route and then closes. The help overlay is shown by this page's
 * bottom text and hidden by the overlay's own callback.
 */
package com.bravobex.commontools.wired;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bravobex.R;
import com.bravobex.album.video.BaseController;
import com.bravobex.commontools.setting.WifiHelpView;
import com.bravobex.commontools.setting.constract.WifiSettingDeleget;

/**
 * 有线连接：设备用网线接到路由器上，与手机同在一个局域网。页面显示设备热点名称和密码，下一步进入添加设备（可局域网搜索）。
 * 底部文字打开帮助。
 */
@Route(path = "/minemodule/commontools/WifiResetNextController")
public class WifiResetNextController extends BaseController implements WifiSettingDeleget.WifiConnectDeleget {
    private String strAPSSID;
    private String strAPPwd;

    @Override
    protected void getBundleData() {
        // Either extra may be missing, in which case null reaches initData.
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.mm_wifi_reset_next_controller);
        WifiConnectDeviceByWriedView connectView = (WifiConnectDeviceByWriedView) findViewById(R.id.wifi_connect_view);
        connectView.setDeleget(this);
        connectView.initData(strAPSSID, strAPPwd);
        connectView.updateState(getString(R.string.mm_wifi_wired_tip));
        // The next-step container is made visible for this page.
        findViewById(R.id.lin_wifi_setting_next).setVisibility(View.VISIBLE);
        WifiHelpView helpView = (WifiHelpView) findViewById(R.id.wifi_help_view);
        // The help view's callback only hides it again; the bottom text is what shows it.
        helpView.setDeleget(() -> helpView.setVisibility(View.GONE));
        findViewById(R.id.wifi_setting_bottom_txt).setOnClickListener(v -> helpView.setVisibility(View.VISIBLE));
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickNext() {
        // The add form gets what this page was handed (random, Wi-Fi values) and adds by ID, as from a scanned code.
        ARouter.getInstance().build("/devicemodule/DMAddDeviceActivity").with(getIntent().getExtras())
                .withInt("FromType", 2001).withBoolean("isQrcode", true).navigation(this);
        // Finishing after navigating means back from the add form does not return to this page.
        finish();
    }

    /**
     * This page ignores both SDK notification callbacks.
     */
    @Override
    public void MessageNotify(long lTaskId, String strJson, int iMessageId, int iEvent) {
    }

    @Override
    public void MainNotifyFun(int iCmdType, int iMainType, String strUserName, int iDataLen, Object data) {
    }
}
