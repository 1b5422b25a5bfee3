package com.dranonix.dnkdevicemodule.util;

import android.app.Application;

/**
 * The camera helpers of the module, set up with the SDK.
 */
public class CameraUtils {
    private static Application application;

    /** The camera helpers work in the application's context from now on. */
    public static void init(Application app) {
        application = app;
    }
}
