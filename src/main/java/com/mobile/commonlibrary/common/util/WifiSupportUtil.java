/*
 * Gives the name of the connected Wi-Fi network.
 */
package com.mobile.commonlibrary.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前连接的 Wi-Fi
 */
public class WifiSupportUtil {

    /**
     * 当前 Wi-Fi 的名称（不带引号），没有连接时为 null
     */
    public static String getWIFIName(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // The system reports "<unknown ssid>" when it cannot tell the name, and this is treated
        // like no connection.
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return null;
        }
        // Android reports a UTF-8 name in double quotes, so the reported "Home" with its quotes
        // gives Home.
        return info.getSSID().replace("\"", "");
    }
}
