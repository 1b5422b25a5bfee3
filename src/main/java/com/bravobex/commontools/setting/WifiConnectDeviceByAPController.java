package com.bravobex.commontools.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 直连摄像机热点：手机连接设备热点（strAPSSID / strAPPwd）后直接使用设备。连接页同无线配置；连上后进入添加设备，
 * 按设备的 ID 或地址添加。
 */
@Route(path = "/minemodule/commontools/WifiConnectDeviceByAPController")
public class WifiConnectDeviceByAPController extends WifiResetController {

    @Override
    public void onClickNext() {
        // The add form gets what this page was handed (random, Wi-Fi values) and adds by ID, as from a scanned code.
        ARouter.getInstance().build("/devicemodule/DMAddDeviceActivity").with(getIntent().getExtras())
                .withInt("FromType", 2001).withBoolean("isQrcode", true).navigation(this);
        finish();
    }
}
