// Stand-in for Ali push's FCM channel (not served by any registry): it keeps the FCM token it is
// handed as this phone's token at Ali push; messages handed to it go no further.
package com.alibaba.sdk.android.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

public class AgooFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        getSharedPreferences("alipush", Context.MODE_PRIVATE).edit().putString("fcmToken", token).apply();
    }
}
