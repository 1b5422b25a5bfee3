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
        ARouter.getInstance().build("/devicemodule/DMAddDeviceActivity").navigation(this);
        finish();
    }
}
