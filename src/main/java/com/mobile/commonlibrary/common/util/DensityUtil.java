/*
 * Converts dp to whole pixels using the screen density.
 */
package com.mobile.commonlibrary.common.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values: 10dp × 2.625 = 26.25, which gives
        // 26.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
