/*
 * Validates typed text with precompiled regular expressions; every check returns false for null,
 * and each pattern is anchored at both ends, so the whole string must match. strFilter is inverted
 * and returns true when a disallowed character is present. The emoji checks look at single chars,
 * not code points.
 */
package com.mobile.commonlibrary.common.util;

import java.util.regex.Pattern;

/**
 * 输入检查：账号、密码、设备地址、名称
 */
public class CheckInput {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 手机号：5到15位数字 */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /** 账号密码：6到16位可见ASCII字符 */
    private static final Pattern LOGIN_PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
    /** 设备密码：最多16位可见ASCII字符，可以为空 */
    private static final Pattern DEVICE_PASSWORD = Pattern.compile("^[\\x21-\\x7E]{0,16}$");
    /** 设备ID：22位数字 */
    private static final Pattern DEVICE_ID = Pattern.compile("^\\d{22}$");
    private static final Pattern NUM_AND_LETTER = Pattern.compile("^[A-Za-z0-9]+$");
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_]{1,16}$");
    /** 名称可用字符：文字、数字、空格和 - _ . ( ) @ */
    private static final Pattern NAME_CHARS = Pattern.compile("^[\\p{L}\\p{N} _\\-.()@]*$");
    /** 设备地址（ID、IP、域名、端口）可用字符，* 是分享ID的掩码 */
    private static final Pattern ADDRESS_CHARS = Pattern.compile("^[A-Za-z0-9.:_\\-*]*$");

    public static boolean isEmail(String strEmail) {
        return strEmail != null && EMAIL.matcher(strEmail).matches();
    }

    public static boolean checkPhoneNum(String strPhone) {
        return strPhone != null && PHONE.matcher(strPhone).matches();
    }

    public static boolean CheckIP(String strIp) {
        return strIp != null && IPV4.matcher(strIp).matches();
    }

    public static boolean checkPasswordForLogin(String strPassword) {
        return strPassword != null && LOGIN_PASSWORD.matcher(strPassword).matches();
    }

    public static boolean checkPassword(String strPassword) {
        return strPassword != null && DEVICE_PASSWORD.matcher(strPassword).matches();
    }

    /**
     * 设备激活密码：不能为空
     */
    public static boolean CheckPassword(String strPassword) {
        // Unlike checkPassword, which accepts "", this one requires at least one character.
        return strPassword != null && !strPassword.isEmpty() && checkPassword(strPassword);
    }

    public static boolean checkDeviceId(String strId) {
        return strId != null && DEVICE_ID.matcher(strId).matches();
    }

    public static boolean checkNumAndLetter(String strText) {
        return strText != null && NUM_AND_LETTER.matcher(strText).matches();
    }

    /**
     * 设备用户名：1到16位字母、数字或下划线
     */
    public static boolean InputName(String strName) {
        return strName != null && USER_NAME.matcher(strName).matches();
    }

    /**
     * 输入的文字是否都可以用在名称里
     */
    public static boolean checkInputChannelName(String strText) {
        return strText != null && NAME_CHARS.matcher(strText).matches();
    }

    /**
     * 是否含有设备地址不允许的字符
     */
    public static boolean strFilter(String strText) {
        return strText != null && !ADDRESS_CHARS.matcher(strText).matches();
    }

    /**
     * 是否含有表情符号
     */
    public static boolean limitInputemojiFilter(String strText) {
        return strText != null && LimitInputemojiFilter(strText, 0, strText.length());
    }

    /**
     * source 的 [start, end) 中是否含有表情符号
     */
    public static boolean LimitInputemojiFilter(CharSequence source, int start, int end) {
        // Expects 0 <= start <= end <= source.length(), as an InputFilter passes them; the range
        // is checked one char at a time.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            // A surrogate char belongs to a character outside the Basic Multilingual Plane, where
            // most emoji lie; OTHER_SYMBOL also catches BMP symbols such as U+263A, so signs like
            // © are flagged too.
            if (Character.isSurrogate(c) || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }
}
