/*
 * Service that refuses binding: onBind returns null, so no client can bind.
 */
package com.zenbeto.push.hms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyHWPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return  null;
    }
}
