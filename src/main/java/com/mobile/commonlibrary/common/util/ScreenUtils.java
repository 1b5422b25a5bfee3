/*
 * Reads the screen width, screen height and status bar height in pixels from the context's
 * resources.
 */
package com.mobile.commonlibrary.common.util;

import android.content.Context;

/**
 * 屏幕尺寸（px）
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the system dimension is not found, and the check below
        // turns that into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
