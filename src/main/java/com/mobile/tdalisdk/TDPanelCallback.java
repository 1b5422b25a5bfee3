/*
 * Reposts each panel completion to the main thread handler, so subclasses receive the success flag
 * and result in onMainThreadComplete on that thread.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;

public abstract class TDPanelCallback implements IPanelCallback {

    @Override
    public void onComplete(final boolean b, final Object o) {
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onMainThreadComplete(b, o);
            }
        });
    }

    public abstract void onMainThreadComplete(boolean b, Object o);
}
