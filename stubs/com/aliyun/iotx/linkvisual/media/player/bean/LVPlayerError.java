// Stand-in for the Aliyun LinkVisual SDK's player error (not served by any registry). Sub-codes used: 1005 connect fail, 1009 no data.
package com.aliyun.iotx.linkvisual.media.player.bean;

public class LVPlayerError {
    private final int code;
    private final int subCode;
    private final String message;

    public LVPlayerError(int code, int subCode, String message) {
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
