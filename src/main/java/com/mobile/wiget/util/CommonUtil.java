package com.mobile.wiget.util;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Text checks of the data SDK.
 */
public class CommonUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String strEmail) {
        return strEmail != null && EMAIL.matcher(strEmail).matches();
    }

    /**
     * Cuts the text to at most iMaxBytes bytes of UTF-8 without splitting a character; null gives "".
     */
    public static String subStrUtf8(String strText, int iMaxBytes) {
        if (strText == null) {
            return "";
        }
        int bytes = 0;
        int end = 0;
        while (end < strText.length()) {
            int next = strText.offsetByCodePoints(end, 1);
            bytes += strText.substring(end, next).getBytes(StandardCharsets.UTF_8).length;
            if (bytes > iMaxBytes) {
                break;
            }
            end = next;
        }
        return strText.substring(0, end);
    }
}
