// Stand-in for EngageLab MTPush's FCM channel (MTPush is not served by any registry): it keeps the FCM
// token it is handed as this phone's platform token at MTPush; messages handed to it go no further.
package com.engagelab.privates.push.platform.google.callback;

import android.content.Context;

import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MTGoogleCallbackImp extends FirebaseMessagingService {

    public MTGoogleCallbackImp(Context context) {
    }

    @Override
    public void onNewToken(String token) {
        MTCorePrivatesApi.store(this).edit().putString("platformToken", token).apply();
    }
}
