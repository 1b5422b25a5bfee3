package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** App-level checks of the common library. */
public class AppUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su", "/data/local/su"};

    /** True when an su binary is present, i.e. the phone is rooted. */
    public static boolean checkRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Clicks closer together than this count as one. */
    private static final long CONTINUOUS_CLICK_MS = 500;
    private static long lastClickTime;

    /** True for a click that follows the previous one within half a second. */
    public static synchronized boolean isContinuousClick() {
        long now = System.currentTimeMillis();
        boolean continuous = now - lastClickTime < CONTINUOUS_CLICK_MS;
        lastClickTime = now;
        return continuous;
    }

    /** This phone's id kept from the first time it was made ("" before). */
    public static String getSipId(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_SIP_ID, Context.MODE_PRIVATE)
                .getString(TDLocalSandboxConstant.SP_SIP_ID, "");
    }

    public static void setSipId(Context context, String sipId) {
        context.getSharedPreferences(TDLocalSandboxConstant.SP_SIP_ID, Context.MODE_PRIVATE).edit()
                .putString(TDLocalSandboxConstant.SP_SIP_ID, sipId).apply();
    }

    /** A time (ms) as "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String formatSpecialDate(long time, Context context) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = "yyyy-MM-dd HH:mm";
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
