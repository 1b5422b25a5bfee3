package com.dranonix.bclloglibrary.core;

import android.util.Log;

/**
 * The app's log: each call goes to logcat under the caller's tag or "BCLLog". {@code a} marks user
 * actions, {@code file} lines that are also meant for the log file.
 */
public final class BCLLog {
    private static final String TAG = "BCLLog";

    private BCLLog() {
    }

    public static void a(String msg) {
        Log.i(TAG, "[action] " + msg);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void file(String msg) {
        Log.i(TAG, "[file] " + msg);
    }
}
