// Stand-in for EngageLab MTPush's push API (MTPush is not served by any registry): starting it registers
// the phone for the configured app key (one id per key, kept) and connects; turning push on or off is
// told as the notification status. Each change is broadcast to the app's MTCommonReceiver as the
// manifest routes it.
package com.engagelab.privates.push.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.engagelab.privates.common.component.MTCommonReceiver;
import com.engagelab.privates.core.api.MTCorePrivatesApi;

import java.util.UUID;

public class MTPushPrivatesApi {

    public static void init(Context context) {
        SharedPreferences store = MTCorePrivatesApi.store(context);
        String key = "registrationId." + store.getString("appKey", "");
        if (!store.contains(key)) {
            store.edit().putString(key, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        deliver(context, "connect", true);
    }

    /** The notification's look is the app's own: nothing is posted until a message comes. */
    public static void showNotification(Context context, NotificationMessage notificationMessage) {
    }

    public static void turnOnPush(Context context) {
        deliver(context, "notificationStatus", true);
    }

    public static void turnOffPush(Context context) {
        deliver(context, "notificationStatus", false);
    }

    /** Nothing is collected here. */
    public static void setCollectControl(MTPushCollectControl collectControl) {
    }

    private static void deliver(Context context, String event, boolean enable) {
        context.sendBroadcast(new Intent(MTCommonReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra("event", event).putExtra("enable", enable));
    }
}
