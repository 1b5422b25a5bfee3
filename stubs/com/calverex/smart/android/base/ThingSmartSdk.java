// Stand-in for the vendor SDK's base (not served by any registry): the application the SDK works in.
package com.calverex.smart.android.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public final class ThingSmartSdk {
    private ThingSmartSdk() {
    }

    public static Application getApplication() {
        return Utils.getApp();
    }
}
