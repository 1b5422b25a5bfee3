package com.mobile.wiget.util;

import android.util.Log;

/**
 * The data SDK's log: every line goes to logcat under one tag.
 */
public class L {
    private static final String TAG = "wiget";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
