/*
 * Hands out one lazily created PushCheckManager shared across the process, created under a lock on
 * the class with a second null check. The token method takes a Context and has an empty body.
 */
package com.zenbeto.push;

import android.content.Context;

public class PushCheckManager {
    private static PushCheckManager pushCheckManager = null;

    public static PushCheckManager getInstance() {
        if (pushCheckManager == null) {
            synchronized (PushCheckManager.class) {
                if (pushCheckManager == null) {
                    pushCheckManager = new PushCheckManager();
                }
            }
        }
        return pushCheckManager;
    }

    private PushCheckManager() {
    }

    public void getHMSAndHonorToken(Context mContext){
    }
}
