// Stand-in for Ali push's FCM channel (not served by any registry): the FCM token and messages it is
// handed go no further, as there is no Ali push service here.
package com.alibaba.sdk.android.push;

import com.google.firebase.messaging.FirebaseMessagingService;

public class AgooFirebaseMessagingService extends FirebaseMessagingService {
}
