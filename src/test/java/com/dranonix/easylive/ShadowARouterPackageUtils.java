package com.dranonix.easylive;

import android.content.Context;

import com.alibaba.android.arouter.utils.PackageUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: Robolectric's package has no version name, so ARouter always rescans. */
@Implements(value = PackageUtils.class, isInAndroidSdk = false)
public class ShadowARouterPackageUtils {

    @Implementation
    public static boolean isNewVersion(Context context) {
        return true;
    }

    @Implementation
    public static void updateVersion(Context context) {
    }
}
