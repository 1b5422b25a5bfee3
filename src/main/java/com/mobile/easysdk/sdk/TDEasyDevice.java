package com.mobile.easysdk.sdk;

/**
 * <p>TDEasyDevice</p>
 * <p>设备SDK中的一台设备。</p>
 */
public class TDEasyDevice {
    private String strId;

    public String getStrId() {
        return strId;
    }
}
