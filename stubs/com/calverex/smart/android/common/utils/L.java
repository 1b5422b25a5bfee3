// Stand-in for the vendor smart-home SDK's log helper (not served by any registry): logcat.
package com.calverex.smart.android.common.utils;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable error) {
        Log.w(tag, String.valueOf(msg), error);
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }
}
