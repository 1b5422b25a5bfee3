// Stand-in for EngageLab MTPush's core API (MTPush is not served by any registry): it keeps the app key
// the app configures, and the registration id the push service gave the phone for each app key, in the
// phone's preferences. There is no debug log and no site to reach here.
package com.engagelab.privates.core.api;

import android.content.Context;
import android.content.SharedPreferences;

public class MTCorePrivatesApi {

    /** What the push SDK keeps on the phone. */
    public static SharedPreferences store(Context context) {
        return context.getSharedPreferences("mtpush", Context.MODE_PRIVATE);
    }

    public static void configDebugMode(Context context, boolean isDebugMode) {
    }

    public static void configAppKey(Context context, String appKey) {
        store(context).edit().putString("appKey", appKey).apply();
    }

    public static void configAppSiteName(Context context, String siteName) {
    }

    /** The phone's id for the configured app key, "" until the push service is started with it. */
    public static String getRegistrationId(Context context) {
        return store(context).getString("registrationId." + store(context).getString("appKey", ""), "");
    }
}
