// Stand-in for the Aliyun LinkVisual SDK's intercom error (not served by any registry). Code 2 / sub-code 9543: the device already talks.
package com.aliyun.iotx.linkvisual.media.liveintercom.bean;

public class LVLiveIntercomError {
    private final int code;
    private final int subCode;
    private final String message;

    public LVLiveIntercomError(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }
}
