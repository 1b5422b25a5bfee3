/*
 * Resolves string resources through the application object that Utils.getApp returns, so callers
 * need no Context of their own.
 */
package com.dranonix.bclstring;

import com.blankj.utilcode.util.Utils;

import java.util.Locale;

/** Strings from the app's resources and locale-neutral formatting. */
public final class BCLStringUtils {
    private BCLStringUtils() {
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return Utils.getApp().getString(resId, formatArgs);
    }

    public static String format(String format, Object... args) {
        // Locale.ENGLISH keeps digits and decimal points the same whatever language the phone
        // uses.
        return String.format(Locale.ENGLISH, format, args);
    }
}
