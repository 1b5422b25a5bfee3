package com.mobile.commonlibrary.common.bean;

/** Pictures of the value-added service cards under the live view (logo, long and small backgrounds). */
public class RealPlayVmsBgInfo {
    private String cloudLogoUrl;
    private String cloudLongBgUrl;
    private String cloudSmallBgUrl;
    private String aiLogoUrl;
    private String aiLongBgUrl;
    private String aiSmallBgUrl;

    public String getCloudLogoUrl() {
        return cloudLogoUrl;
    }

    public String getCloudLongBgUrl() {
        return cloudLongBgUrl;
    }

    public String getCloudSmallBgUrl() {
        return cloudSmallBgUrl;
    }

    public String getAiLogoUrl() {
        return aiLogoUrl;
    }

    public String getAiLongBgUrl() {
        return aiLongBgUrl;
    }

    public String getAiSmallBgUrl() {
        return aiSmallBgUrl;
    }
}
