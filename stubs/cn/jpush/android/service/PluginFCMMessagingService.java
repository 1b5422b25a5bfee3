// Stand-in for JPush's FCM plug-in (the JPush Android client is not served by any registry): it keeps
// the FCM token it is handed as this phone's token at JPush; messages handed to it go no further.
package cn.jpush.android.service;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PluginFCMMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("fcmToken", token).apply();
    }
}
