/*
 * Opens this app's page in the system settings so the user can grant permissions there; there is
 * one shared instance, which holds no state.
 */
package com.mobile.commonlibrary.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限
 */
public class PermissionsUtils {
    private static final PermissionsUtils INSTANCE = new PermissionsUtils();

    public static PermissionsUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 打开本应用的系统设置页，让用户授予权限
     */
    public void jumpSysPermissionView(Activity activity) {
        // The "package:" URI with this app's package name selects its details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
