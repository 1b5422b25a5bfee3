package com.mobile.commonlibrary.common.flavors.bean;

/** The flavor's configuration, read from the app's assets (app_config.json). */
public class AppConfigInfo {
    private FunctionStatus functionStatus;
    private int supportPushType;

    public FunctionStatus getFunctionStatus() {
        return functionStatus;
    }

    public int getSupportPushType() {
        return supportPushType;
    }
}
