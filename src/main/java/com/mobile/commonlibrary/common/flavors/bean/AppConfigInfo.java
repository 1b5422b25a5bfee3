package com.mobile.commonlibrary.common.flavors.bean;

/** The flavor's configuration, read from the app's assets (app_config.json). */
public class AppConfigInfo {
    private FunctionStatus functionStatus;
    private int supportPushType;
    private String simRechargeUrl;
    private int cloudExpireDayCount;
    private int aiExpireDayCount;

    public FunctionStatus getFunctionStatus() {
        return functionStatus;
    }

    public int getSupportPushType() {
        return supportPushType;
    }

    public String getSimRechargeUrl() {
        return simRechargeUrl;
    }

    public int getCloudExpireDayCount() {
        return cloudExpireDayCount;
    }

    public int getAiExpireDayCount() {
        return aiExpireDayCount;
    }
}
