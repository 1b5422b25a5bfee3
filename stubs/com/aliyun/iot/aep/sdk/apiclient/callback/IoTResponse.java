// Stand-in for the Aliyun IoT SDK's response (not served by any registry): code, data (org.json value, String, Boolean or null) and messages.
package com.aliyun.iot.aep.sdk.apiclient.callback;

public class IoTResponse {
    private final int code;
    private final Object data;
    private final String message;
    private final String localizedMsg;

    public IoTResponse(int code, Object data, String message, String localizedMsg) {
        this.code = code;
        this.data = data;
        this.message = message;
        this.localizedMsg = localizedMsg;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getLocalizedMsg() {
        return localizedMsg;
    }
}
