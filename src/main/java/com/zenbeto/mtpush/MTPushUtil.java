/*
 * A static facade over the push SDK's core and push APIs: it sets debug mode, the country code,
 * the app key and site name, and initializes push with a notification small icon. It also turns
 * push on or off, reads the registration id, and switches off advertising-ID collection. Region
 * selection lives in setAppKeyAndSiteName, which reads both keys from AppConfigUtil and passes
 * them on through configAppKey and configAppSiteName.
 */
package com.zenbeto.mtpush;

import android.content.Context;

import com.engagelab.privates.common.global.MTGlobal;
import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.MTPushCollectControl;
import com.engagelab.privates.push.api.MTPushPrivatesApi;
import com.engagelab.privates.push.api.NotificationMessage;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

public class MTPushUtil {

    public static void configDebugMode(Context context, boolean isDebugMode) {
        MTCorePrivatesApi.configDebugMode(context, isDebugMode);
    }

    public static void setCountryCode() {
        MTGlobal.setCountryCode("US");
    }

    public static void configAppKey(Context context, String appKey) {
        MTCorePrivatesApi.configAppKey(context, appKey);
    }

    public static void configAppSiteName(Context context, String siteName) {
        MTCorePrivatesApi.configAppSiteName(context, siteName);
    }

    /**
     * The key and site name start as the DEU pair and are replaced only when pushRegion equals
     * "sg" exactly (case-sensitive), so "SG", "de" or any other value configures DEU. pushRegion
     * must not be null, because equals is called on it.
     */
    public static void setAppKeyAndSiteName(Context context, String pushRegion) {
        String siteName = AppMacro.MTPUSH_SITE_NAME_DEU;
        String appKey = AppConfigUtil.getInstance().getMtPushDEUAppKey();
        if (pushRegion.equals("sg")) {
            appKey = AppConfigUtil.getInstance().getMtPushSGPAppKey();
            siteName = AppMacro.MTPUSH_SITE_NAME_SGP;
        }

        BCLLog.e("setMTPushConfig pushRegion :" + pushRegion + ",siteName:" + siteName + " ,appKey:" + appKey);
        configAppKey(context, appKey);
        configAppSiteName(context, siteName);
    }

    public static void clearAlias(Context context, int mtPushSequence) {
    }

    /**
     * The SDK is initialized before the notification call. The NotificationMessage passed to
     * showNotification has only its small icon set, given as the resource name "notification_icon"
     * rather than a resource id.
     */
    public static void initPush(Context context) {
        MTPushPrivatesApi.init(context);
        // 设置通知小图标
        NotificationMessage notificationMessage = new NotificationMessage();
        notificationMessage.setSmallIcon("notification_icon");
        MTPushPrivatesApi.showNotification(context, notificationMessage);
    }

    public static void turnOnPush(Context context) {
        MTPushPrivatesApi.turnOnPush(context);
    }

    public static void turnOffPush(Context context) {
        MTPushPrivatesApi.turnOffPush(context);
    }


    public static String getRegistrationId(Context context) {
        return MTCorePrivatesApi.getRegistrationId(context);
    }

    /**
     * Both collection flags are set to false on one control object, which is then handed to the
     * SDK.
     */
    public static void setCollectControl() {
        MTPushCollectControl collectControl = new MTPushCollectControl();
        collectControl.setGaid(false);
        collectControl.setAid(false);
        MTPushPrivatesApi.setCollectControl(collectControl);
    }
}
