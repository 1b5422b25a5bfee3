package com.mobile.commonlibrary.common.common;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;

/** The flavor's value-added service settings (cloud storage 0, AI events 1). */
public class PayConstant {

    /** The pay platform's "statusCode" of an answered request. */
    public static final String SUCCESS_CODE = "200";

    /** The app's keys at the payment services, from the flavor's configuration ("" when not set). */
    public static final String ALI_APP_KEY = key(info() == null ? null : info().getAliAppKey());
    public static final String WEIXIN_APP_KEY = key(info() == null ? null : info().getWeixinAppKey());
    public static final String WEIXIN_APP_SECRET = key(info() == null ? null : info().getWeixinAppSecret());
    public static final String PAYPAL_CLIENT_ID = key(info() == null ? null : info().getPaypalClientId());

    /**
     * The pay platform's root and its request paths, taken from the server setting when this class
     * is first used and again each time the pay platform's configuration is fetched.
     */
    public static String BASE_URL, URL_GET_ACTIVE_NEW, URL_GET_ACTIVE_SIMPLE_NEW, URL_PACKAGE_LIST, URL_PAY_RESULT;

    static {
        setBaseUrl(getCloudHost());
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        URL_GET_ACTIVE_NEW = BASE_URL + "app/order/app/active/";
        URL_GET_ACTIVE_SIMPLE_NEW = BASE_URL + "app/order/app/activeSimple/";
        URL_PACKAGE_LIST = BASE_URL + "app/pku/app/list";
        URL_PAY_RESULT = BASE_URL + "app/pay/app/result/";
    }

    /** Payment channels: the platform's channel name and the name shown for it. */
    public enum PAY_TYPE {
        ALI("ALIPAY", "Alipay"),
        WX("WECHAT", "WeChat");

        private final String name;
        private final String value;

        PAY_TYPE(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /** The service pages the web pages ask the app for. */
    public enum SERVICE_TYPE {
        CLOUD_FAQ(1),
        CLOUD_PROVISION(2),
        EXTEND_EXPLAIN(3),
        EXTEND_USERULE(4);

        private final int value;

        SERVICE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The pay platform's root, "http://host:port/pangu/", on the server the setting names (else the area's domain). */
    public static String getCloudHost() {
        return getServerRoot(Utils.getApp()) + "pangu/";
    }

    /** "http://host:port/" of the maker's cloud: the server the setting names, else the area's domain. */
    public static String getServerRoot(Context context) {
        AreaConfig areaConfig = AreaUtil.getAreaConfig(context);
        String domain = areaConfig == null || areaConfig.getSelectDomain() == null
                ? AreaUtil.SERVER_ADDRESS_PUBLISH : areaConfig.getSelectDomain();
        return "http://" + AreaUtil.getServerAddress(context, domain) + "/";
    }

    public static String getCloudFaqUrl(Context context) {
        return AppUtils.getH5DomainConfigData(context) + "index.html#/cloudFaq";
    }

    public static String getCloudProvisionUrl(Context context) {
        return AppUtils.getH5DomainConfigData(context) + "index.html#/cloudProvision";
    }

    public static String getExtendServeExplainExUrl(Context context) {
        return AppUtils.getH5DomainConfigData(context) + "index.html#/extendServeExplain";
    }

    public static String getExtendServeUseRuleUrl(Context context) {
        return AppUtils.getH5DomainConfigData(context) + "index.html#/extendServeUseRule";
    }

    /** Whether the free cloud-storage package is offered. */
    public static boolean isFreeBuySupport() {
        FunctionStatus status = function();
        return status != null && status.getSupportFreeBuy() == 1;
    }

    /** Whether the free AI-event package is offered. */
    public static boolean isAIEventFreeBuySupport() {
        FunctionStatus status = function();
        return status != null && status.getSupportAIEventFreeBuy() == 1;
    }

    public static boolean isFreeBuyShowNoReminderSupport() {
        FunctionStatus status = function();
        return status != null && status.getSupportFreeBuyShowNoReminder() == 1;
    }

    public static boolean isAIFreeBuyShowNoReminderSupport() {
        FunctionStatus status = function();
        return status != null && status.getSupportAIFreeBuyShowNoReminder() == 1;
    }

    /** Whether the expiry notice of the service (cloud storage 0, AI events 1) can be put off. */
    public static boolean isExpireGuideNoReminderSupport(int businessSubType) {
        FunctionStatus status = function();
        if (status == null) {
            return false;
        }
        return (businessSubType == 0 ? status.getSupportCloudExpireNoReminder() : status.getSupportAIExpireNoReminder()) == 1;
    }

    /** Days the expiry notice stays away once put off; 0 when unset. */
    public static int getDeviceListNoReminderDay(int businessSubType) {
        AppConfigInfo info = info();
        if (info == null) {
            return 0;
        }
        return businessSubType == 0 ? info.getCloudNoReminderDay() : info.getAiNoReminderDay();
    }

    private static AppConfigInfo info() {
        return AppConfigUtil.getInstance().getAppConfigInfo();
    }

    private static String key(String value) {
        return value == null ? "" : value;
    }

    /** Days before the end of a service from which the list marks it as expiring; 0 when unset. */
    public static int getDeviceListExpireDayCount(int businessSubType) {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        if (info == null) {
            return 0;
        }
        return businessSubType == 0 ? info.getCloudExpireDayCount() : info.getAiExpireDayCount();
    }

    /** Whether expiring cloud services are pointed out to the user. */
    public static boolean isExpireGuideSupport() {
        FunctionStatus status = function();
        return status != null && status.getSupportCloudExpireGuide() == 1;
    }

    /** Whether expiring AI-event services are pointed out to the user. */
    public static boolean isAIEventExpireGuideSupport() {
        FunctionStatus status = function();
        return status != null && status.getSupportAIExpireGuide() == 1;
    }

    private static FunctionStatus function() {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info == null ? null : info.getFunctionStatus();
    }
}
