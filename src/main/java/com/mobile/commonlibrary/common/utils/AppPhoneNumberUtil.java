package com.mobile.commonlibrary.common.utils;

import android.content.Context;

/** Phone numbers typed or pasted in the Chinese mainland form (11 digits). */
public class AppPhoneNumberUtil {
    private static final AppPhoneNumberUtil INSTANCE = new AppPhoneNumberUtil();
    private static final int MOBILE_LENGTH = 11;

    public static AppPhoneNumberUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The text with everything but digits taken out and a leading country code (+86, 0086 or 86)
     * dropped from a number that is longer than a mobile number: "+86 138-1234-5678" gives
     * "13812345678".
     */
    public String correctText(Context context, CharSequence source) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        String number = digits.toString();
        if (number.length() == MOBILE_LENGTH + 4 && number.startsWith("0086")) {
            return number.substring(4);
        }
        if (number.length() == MOBILE_LENGTH + 2 && number.startsWith("86")) {
            return number.substring(2);
        }
        return number;
    }
}
