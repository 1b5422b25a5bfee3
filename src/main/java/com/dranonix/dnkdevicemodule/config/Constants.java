package com.dranonix.dnkdevicemodule.config;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Checks the live view makes before it uses the phone's hardware.
 */
public class Constants {

    /** Talk needs the microphone. */
    public static boolean hasRecordPermission() {
        return PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO);
    }
}
