package com.mobile.commonlibrary.common.common;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;

/** Where the app's user-action log goes: once started, BCLLog.a lines are also kept in a file. */
public class TDLogManager {
    private static final TDLogManager INSTANCE = new TDLogManager();

    public static TDLogManager getInstance() {
        return INSTANCE;
    }

    /** Starts (or with {@code enable} false stops) the action log in the app's files folder. */
    public void startActionLog(Context context, boolean enable) {
        BCLLog.setActionLogFile(enable ? new File(new File(context.getFilesDir(), "log"), "action.log") : null);
    }
}
