// Stand-in for the Aliyun IoT SDK's API client (not served by any registry): answers each request path from the in-memory model.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.standin.CloudModel;

public class IoTAPIClientImpl implements IoTAPIClient {
    private static final IoTAPIClientImpl INSTANCE = new IoTAPIClientImpl();

    public static IoTAPIClientImpl getInstance() {
        return INSTANCE;
    }

    /** The SDK is brought up by its Application class, so the client counts as initialised once that has been created. */
    public boolean hasInited() {
        return AApplication.getInstance() != null;
    }

    /** Answers on the model's background thread, after this call has returned. */
    @Override
    public void send(final IoTRequest request, final IoTCallback callback) {
        CloudModel.async(new Runnable() {
            @Override
            public void run() {
                IoTResponse response = CloudModel.api(request);
                if (callback != null) {
                    callback.onResponse(request, response);
                }
            }
        });
    }
}
