package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.util.TypedValue;

import com.mobile.commonlibrary.R;

/** The app's colour themes: screens apply the chosen one with setTheme(getAppTheme()). */
public class ThemeUtils {
    private static final int[] THEMES = {R.style.AppTheme_Theme1, R.style.AppTheme_Theme2,
            R.style.AppTheme_Theme3, R.style.AppTheme_Theme4, R.style.AppTheme_Theme5,
            R.style.AppTheme_Theme6, R.style.AppTheme_Theme7, R.style.AppTheme_Theme8,
            R.style.AppTheme_Theme9, R.style.AppTheme_Theme10, R.style.AppTheme_Theme11};
    private static int appTheme = THEMES[0];

    /** The style of theme id 1 to 11; any other id gives theme 1. */
    public static int getThemeById(int themeId) {
        return themeId >= 1 && themeId <= THEMES.length ? THEMES[themeId - 1] : THEMES[0];
    }

    public static void setAppTheme(int theme) {
        appTheme = theme;
    }

    public static int getAppTheme() {
        return appTheme;
    }

    /** A colour attribute (e.g. R.attr.Style_Color) of the app's current theme. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getApplicationContext().getTheme().applyStyle(appTheme, true);
        context.getApplicationContext().getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /** The colour attribute of the current theme as "#RRGGBB" (for web pages). */
    public static String getThemeColorStr(Context context, int attr) {
        return String.format("#%06X", 0xFFFFFF & getThemeColor(context, attr));
    }
}
