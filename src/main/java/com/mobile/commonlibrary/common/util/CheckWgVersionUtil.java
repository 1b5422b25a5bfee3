/*
 * Compares a gateway firmware version string against a minimum build number.
 */
package com.mobile.commonlibrary.common.util;

/**
 * 设备网关（WG）版本比较
 */
public class CheckWgVersionUtil {

    /**
     * 版本号的最后一段数字（如 "V2.1.2035" 的 2035）大于 iMinVersion 时为新版本；读不出数字时不是
     */
    public static boolean isNewWgVersion(int iMinVersion, String strVersion) {
        if (strVersion == null) {
            return false;
        }
        // Letters are stripped first: "V2.1.2035" becomes "2.1.2035" and yields 2035, which is
        // false for a minimum of 2035 because the test is strictly greater; "V" leaves "" and
        // gives false.
        String[] parts = strVersion.replaceAll("[^0-9.]", "").split("\\.");
        try {
            return Integer.parseInt(parts[parts.length - 1]) > iMinVersion;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
