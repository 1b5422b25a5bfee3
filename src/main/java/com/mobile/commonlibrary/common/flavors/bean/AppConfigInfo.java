package com.mobile.commonlibrary.common.flavors.bean;

import java.util.Map;

/** The flavor's configuration, read from the app's assets (app_config.json). */
public class AppConfigInfo {
    private FunctionStatus functionStatus;
    private int supportPushType;
    private String simRechargeUrl;
    private int cloudExpireDayCount;
    private int aiExpireDayCount;
    /** Days the expiry notices stay away after "do not remind me" (cloud storage, AI events). */
    private int cloudNoReminderDay;
    private int aiNoReminderDay;
    /** The push service's app keys for its European and Singapore sites. */
    private String mtPushDEUAppKey;
    private String mtPushSGPAppKey;
    /** The app's keys at the payment services. */
    private String aliAppKey;
    private String weixinAppKey;
    private String weixinAppSecret;
    private String paypalClientId;
    /** The device type (e.g. "NVR", "IPC") of each IoT-platform product key. */
    private Map<String, String> productKeyCaptions;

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

    public int getCloudNoReminderDay() {
        return cloudNoReminderDay;
    }

    public int getAiNoReminderDay() {
        return aiNoReminderDay;
    }

    public String getMtPushDEUAppKey() {
        return mtPushDEUAppKey;
    }

    public String getMtPushSGPAppKey() {
        return mtPushSGPAppKey;
    }

    public String getAliAppKey() {
        return aliAppKey;
    }

    public String getWeixinAppKey() {
        return weixinAppKey;
    }

    public String getWeixinAppSecret() {
        return weixinAppSecret;
    }

    public String getPaypalClientId() {
        return paypalClientId;
    }

    public Map<String, String> getProductKeyCaptions() {
        return productKeyCaptions;
    }
}
