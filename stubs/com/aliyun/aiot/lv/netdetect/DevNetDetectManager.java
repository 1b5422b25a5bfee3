// Stand-in for the Aliyun LinkVisual network-detect SDK (not served by any registry): asks the in-memory model.
package com.aliyun.aiot.lv.netdetect;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.standin.CloudModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the network-detect support check through CloudModel on its background thread, not over the
 * network, and hands the answer's code and support flag to the callback.
 */
public class DevNetDetectManager {
    private static final DevNetDetectManager INSTANCE = new DevNetDetectManager();

    public interface DevSupportCallback {
        void onFail(int errorCode, String errorInfo);

        void onSuccess(boolean supported);
    }

    public static DevNetDetectManager getInstance() {
        return INSTANCE;
    }

    /** Same answer as the /vision/customer/network/detect/check path, on the model's background thread. */
    public void checkDevNetDetectSupport(final String iotId, final DevSupportCallback callback) {
        final Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        CloudModel.async(new Runnable() {
            @Override
            public void run() {
                IoTResponse response = CloudModel.api(new IoTRequestBuilder().setAuthType("iotAuth")
                        .setPath("/vision/customer/network/detect/check").setParams(params).build());
                if (callback == null) {
                    return;
                }
                if (response.getCode() == CloudModel.OK) {
                    callback.onSuccess(((JSONObject) response.getData()).optBoolean("support"));
                } else {
                    callback.onFail(response.getCode(), response.getMessage());
                }
            }
        });
    }
}
