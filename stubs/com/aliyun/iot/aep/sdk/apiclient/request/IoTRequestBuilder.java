// Stand-in for the Aliyun IoT SDK's request builder (not served by any registry).
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.Map;

/**
 * setApiVersion drops its argument; requests carry only path, auth type and params.
 */
public class IoTRequestBuilder {
    private String path;
    private String authType;
    private Map<String, Object> params;

    public IoTRequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public IoTRequestBuilder setApiVersion(String apiVersion) {
        return this;
    }

    public IoTRequestBuilder setAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    public IoTRequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public IoTRequest build() {
        return new IoTRequest(path, authType, params);
    }
}
