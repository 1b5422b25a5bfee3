/*
 * Logs error messages under the fixed tag "commonlibrary".
 */
package com.mobile.commonlibrary.common.util;

import android.util.Log;

/**
 * 公共库日志
 */
public class L {
    private static final String TAG = "commonlibrary";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
