/*
 * Panel callback whose delivery thread is chosen per instance: onMyComplete runs later on the main
 * thread handler by default, or directly on the caller's thread when the constructor gets false.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;

public abstract class TDThreadPanelCallback implements IPanelCallback {

    public boolean postToMainThread = true;

    @Override
    public void onComplete(final boolean b, final Object o) {
        // Read at completion time, so changing the public field after construction still takes
        // effect.
        if (postToMainThread) {
            ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onMyComplete(b, o);
                }
            });

        } else {
            onMyComplete(b, o);
        }
    }

    public TDThreadPanelCallback(boolean postToMainThread) {
        this.postToMainThread = postToMainThread;
    }

    public TDThreadPanelCallback() {
    }

    public abstract void onMyComplete(boolean b, Object o);
}
