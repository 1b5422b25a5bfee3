package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/** Small shared helpers of the app's screens. */
public class CommonUtil {

    /** The theme the user chose (0 when none was stored). */
    public static int getThemeColorId(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_THEME_COLOR, Context.MODE_PRIVATE)
                .getInt(TDLocalSandboxConstant.KEY_THEME_COLOR_ID, 0);
    }

    public static void setThemeColorId(Context context, int themeId) {
        context.getSharedPreferences(TDLocalSandboxConstant.SP_THEME_COLOR, Context.MODE_PRIVATE)
                .edit().putInt(TDLocalSandboxConstant.KEY_THEME_COLOR_ID, themeId).apply();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** The time (ms) in the pattern (e.g. "yyyy-MM-dd HH:mm"). */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(timeMillis);
    }

    /** The text read with the pattern; null when it does not match. */
    public static Calendar calendarFromString(String text, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** As calendarFromString, one day later when nextDay (e.g. an end time "00:00" that means midnight after the start). */
    public static Calendar calendarFromStringNextDay(String text, String pattern, boolean nextDay) {
        Calendar calendar = calendarFromString(text, pattern);
        if (calendar != null && nextDay) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

    /** Whether the user has set a gesture password to open the app. */
    public static boolean isSetGesturePassword(Context context) {
        return !TextUtils.isEmpty(context.getSharedPreferences(TDLocalSandboxConstant.SP_GESTURE_LOCK, Context.MODE_PRIVATE)
                .getString(TDLocalSandboxConstant.KEY_GESTURE_LOCK, ""));
    }

    /** Whether the user opens the app with a fingerprint. */
    public static boolean getFingerPrintEnable(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_FINGER_PRINT_ENABLE, Context.MODE_PRIVATE)
                .getBoolean(TDLocalSandboxConstant.KEY_FINGER_PRINT_ENABLE, false);
    }

    /** Whether the cloud's test data is used for device models (a developer setting). */
    public static boolean isOpenTestDeviceParam(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_TEST_DEVICE_PARAM_ENABLE, Context.MODE_PRIVATE)
                .getBoolean(TDLocalSandboxConstant.KEY_TEST_DEVICE_PARAM_ENABLE, false);
    }
}
