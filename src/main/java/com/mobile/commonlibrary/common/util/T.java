/*
 * Shows a short toast, either from text or from a string resource id.
 */
package com.mobile.commonlibrary.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
