package com.mobile.commonlibrary.common.flavors.bean;

/** The flavor's configuration, read from the app's assets (app_config.json). */
public class AppConfigInfo {
    private FunctionStatus functionStatus;

    public FunctionStatus getFunctionStatus() {
        return functionStatus;
    }
}
