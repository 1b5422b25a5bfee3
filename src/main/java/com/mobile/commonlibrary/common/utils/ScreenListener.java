/*
 * Registers a receiver on the given context for the screen-off and user-present broadcasts and
 * passes each one on to the listener given to begin. Nothing is reported before begin is called.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Reports the screen going off and the user unlocking the phone. */
public class ScreenListener {
    private final Context context;

    public interface ScreenStateListener {
        void onUserPresent();

        void onScreenOff();
    }

    public ScreenListener(Context context) {
        this.context = context;
    }

    public void begin(final ScreenStateListener listener) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    listener.onScreenOff();
                } else {
                    listener.onUserPresent();
                }
            }
        }, filter);
    }
}
