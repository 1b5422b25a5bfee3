/*
 * Classifies scanned text without throwing. checkIELength requires at least 22 leading digits, and
 * isShareJson requires a JSON object that has an address key.
 */
package com.belrotor.add.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码内容的判断：设备ID二维码，或分享设备的JSON
 */
public class QRCodeScanUtils {
    /**
     * 设备ID的长度
     */
    private static final int IE_LENGTH = 22;

    /**
     * 设备二维码：以22位数字的设备ID开头（后面可以跟通道数等信息）
     */
    public static boolean checkIELength(String strCode) {
        if (strCode == null || strCode.length() < IE_LENGTH) {
            return false;
        }
        for (int i = 0; i < IE_LENGTH; i++) {
            // Example: 22 digits followed by ",4" passes, while "123" fails on length.
            // Character.isDigit also accepts non-ASCII digits.
            if (!Character.isDigit(strCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 分享设备的二维码：带设备地址 address 的JSON对象
     */
    public static boolean isShareJson(String strCode) {
        try {
            // Any text that does not parse as a JSON object returns false.
            return new JSONObject(strCode).has("address");
        } catch (JSONException e) {
            return false;
        }
    }
}
