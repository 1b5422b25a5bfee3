package com.pellarel.common.util;

import android.content.Context;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;

/** The viewer's local display settings. */
public class CWLocalConfigUtil {
    private static final String SP_LOCAL_CONFIG = "cw_local_config";
    private static final String KEY_PLAYBACK_STYLE = "playback_professional_style";

    /** True when the lists show the default pictures instead of the last snapshots ("1"). */
    public static boolean getVideoCoverType(Context context) {
        return "1".equals(TDLocalSandboxManage.getInstance(TDLocalSandboxConstant.SP_VIDEO_COVER_TYPE)
                .getString(TDLocalSandboxConstant.KEY_VIDEO_COVER_TYPE, "0"));
    }

    /** True when playback opens in the professional mode. */
    public static boolean getPlayBackStyle(Context context) {
        return "1".equals(TDLocalSandboxManage.getInstance(SP_LOCAL_CONFIG).getString(KEY_PLAYBACK_STYLE, "0"));
    }

    public static void setPlayBackStyle(Context context, boolean professional) {
        TDLocalSandboxManage.getInstance(SP_LOCAL_CONFIG).put(KEY_PLAYBACK_STYLE, professional ? "1" : "0", true);
    }
}
