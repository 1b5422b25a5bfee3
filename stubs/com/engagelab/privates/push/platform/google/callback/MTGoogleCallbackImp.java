// Stand-in for EngageLab MTPush's FCM channel (MTPush is not served by any registry): the FCM token and
// messages it is handed go no further, as no MTPush server takes them here.
package com.engagelab.privates.push.platform.google.callback;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MTGoogleCallbackImp extends FirebaseMessagingService {

    public MTGoogleCallbackImp(Context context) {
    }
}
