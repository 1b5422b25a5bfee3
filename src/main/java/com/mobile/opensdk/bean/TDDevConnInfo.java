/*
 * Holds a device's address, port and account. It is filled only through getDDNSDeviceInfo, since
 * the class has no setters; a bare new instance keeps null strings and port 0. TDEasySDK stores it
 * for DDNS devices, and TDEasyDevice reads its address for LAN queries.
 */
package com.mobile.opensdk.bean;

/**
 * <p>TDDevConnInfo</p>
 * <p>创建设备（TDEasySDK.createEasyDevice）时使用的连接信息。</p>
 */
public class TDDevConnInfo {
    private String strAddress;
    private int iPort;
    private String strUserName;
    private String strPassword;

    /**
     * 域名/IP 直连（DDNS）设备的连接信息
     *
     * @param strAddress  设备地址
     * @param iPort       端口
     * @param strUserName 用户名
     * @param strPassword 密码
     */
    public static TDDevConnInfo getDDNSDeviceInfo(String strAddress, int iPort, String strUserName, String strPassword) {
        // Every argument is stored as given, including null strings or any port number; nothing is
        // checked here.
        TDDevConnInfo devConnInfo = new TDDevConnInfo();
        devConnInfo.strAddress = strAddress;
        devConnInfo.iPort = iPort;
        devConnInfo.strUserName = strUserName;
        devConnInfo.strPassword = strPassword;
        return devConnInfo;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public int getiPort() {
        return iPort;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public String getStrPassword() {
        return strPassword;
    }
}
