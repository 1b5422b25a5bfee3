package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.commonlibrary.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
    private static final int CONTINUOUS_CLICK_MS = 500;
    private static long lastClickTime;

    /** True for a click that follows the previous one within half a second. */
    public static boolean isContinuousClick() {
        return isContinuousClick(CONTINUOUS_CLICK_MS);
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

    /** Clicks within the given milliseconds of the previous one count as one. */
    public static synchronized boolean isContinuousClick(int intervalMs) {
        long now = System.currentTimeMillis();
        boolean continuous = now - lastClickTime < intervalMs;
        lastClickTime = now;
        return continuous;
    }

    /**
     * A date ("yyyy-MM-dd", optionally followed by a time) with its date part said as today or
     * yesterday when it is one of those.
     */
    public static String formatSpecialDate(String date, Context context) {
        if (date == null || date.length() < 10) {
            return date;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String rest = date.substring(10);
        if (date.startsWith(format.format(day.getTime()))) {
            return context.getString(R.string.cl_today) + rest;
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (date.startsWith(format.format(day.getTime()))) {
            return context.getString(R.string.cl_yesterday) + rest;
        }
        return date;
    }

    /**
     * Devices that play in the new player pages (live view, playback and events in one page):
     * those on the new SDK's connections, IoT platform and P2P Pro.
     */
    public static boolean isSupportNewPlayMode(com.mobile.tddatasdk.bean.Host host) {
        return host.getiConnType() == com.mobile.basesdk.bean.TDEnumeration.ConnType.ALI.getValue()
                || host.getiConnType() == com.mobile.basesdk.bean.TDEnumeration.ConnType.P2PPRO.getValue();
    }
}
