package com.dranonix.dnkdevicemodule.util;

import android.app.Application;

/**
 * The camera helpers of the module, set up with the SDK.
 */
public class CameraUtils {

    /** The module's camera helpers need nothing of the application here. */
    public static void init(Application app) {
    }
}
