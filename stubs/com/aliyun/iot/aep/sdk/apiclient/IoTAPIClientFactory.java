// Stand-in for the Aliyun IoT SDK's API client factory (not served by any registry): hands out the one in-memory client.
package com.aliyun.iot.aep.sdk.apiclient;

public class IoTAPIClientFactory {
    public IoTAPIClient getClient() {
        return IoTAPIClientImpl.getInstance();
    }
}
