package com.pellarel.common.util;

import android.content.Context;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;

/** The viewer's local display settings. */
public class CWLocalConfigUtil {

    /** True when the lists show the default pictures instead of the last snapshots ("1"). */
    public static boolean getVideoCoverType(Context context) {
        return "1".equals(TDLocalSandboxManage.getInstance(TDLocalSandboxConstant.SP_VIDEO_COVER_TYPE)
                .getString(TDLocalSandboxConstant.KEY_VIDEO_COVER_TYPE, "0"));
    }
}
