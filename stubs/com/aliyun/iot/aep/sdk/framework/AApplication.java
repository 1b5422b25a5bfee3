// Stand-in for the Aliyun IoT SDK's Application base class (not served by any registry): keeps the running instance.
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

public class AApplication extends Application {
    private static AApplication instance;

    /** Null until onCreate has run. */
    public static AApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
