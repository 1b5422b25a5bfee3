package com.zalrevio.wificonnect.setting;

import com.bravobex.commontools.setting.WifiResetController;

/**
 * 添加设备流程的无线配置：与常用工具的无线配置（WifiResetController）是同一页面
 */
public class WifiStartSettingController extends WifiResetController {
}
