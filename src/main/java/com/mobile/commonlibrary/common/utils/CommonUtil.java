package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;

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
}
