/*
 * Adapter for IoT request callbacks that reposts both failure and response to the main thread
 * handler, so subclasses handle results in onMainThreadFailure and onMainThreadResponse and can
 * touch UI there.
 */
package com.mobile.tdalisdk;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;

public abstract class TDIotCallback implements IoTCallback {

    /**
     * Parameters are final so the posted Runnable can capture them; the call returns before the
     * subclass method runs.
     */
    @Override
    public void onFailure(final IoTRequest ioTRequest, final Exception e) {
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onMainThreadFailure(ioTRequest, e);
            }
        });
    }

    public abstract void onMainThreadFailure(IoTRequest ioTRequest, Exception e);

    @Override
    public void onResponse(final IoTRequest ioTRequest, final IoTResponse ioTResponse) {
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onMainThreadResponse(ioTRequest, ioTResponse);
            }
        });
    }

    public abstract void onMainThreadResponse(IoTRequest ioTRequest, IoTResponse ioTResponse);
}
