// Stand-in for EngageLab MTPush's service base (MTPush is not served by any registry): the app declares
// a subclass so that the push service has a process to run in; here nothing binds to it.
package com.engagelab.privates.common.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MTCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
