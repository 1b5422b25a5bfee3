// Stand-in for JPush's FCM plug-in (the JPush Android client is not served by any registry): the FCM
// token and messages it is handed go no further, as there is no JPush service here.
package cn.jpush.android.service;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PluginFCMMessagingService extends FirebaseMessagingService {
}
