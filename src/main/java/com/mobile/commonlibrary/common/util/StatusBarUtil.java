/*
 * Sets the status bar's icon color and background for an activity's window.
 */
package com.mobile.commonlibrary.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 状态栏改为深色字体：成功时返回非0
     */
    public static int StatusBarLightMode(Activity activity) {
        // The light status bar flag exists only from Android 6.0 (API 23); on older versions
        // nothing is changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        // The flag is ORed in, so flags already set stay.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 1;
    }

    /**
     * 状态栏背景色
     */
    public static void initWindows(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
    }
}
