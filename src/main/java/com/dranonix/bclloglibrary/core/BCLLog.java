package com.dranonix.bclloglibrary.core;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app's log: each call goes to logcat under the caller's tag or "BCLLog". {@code a} marks user
 * actions, {@code file} lines that are also meant for the log file. Once an action-log file is
 * set, {@code a} and {@code file} lines are appended to it as well.
 */
public final class BCLLog {
    private static final String TAG = "BCLLog";

    private static File actionLogFile;

    private BCLLog() {
    }

    public static synchronized void setActionLogFile(File file) {
        actionLogFile = file;
    }

    private static synchronized void append(String line) {
        if (actionLogFile == null) {
            return;
        }
        actionLogFile.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(actionLogFile, true)) {
            writer.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException e) {
            Log.e(TAG, "action log: " + e);
        }
    }

    public static void a(String msg) {
        Log.i(TAG, "[action] " + msg);
        append(msg);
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
        append(msg);
    }
}
