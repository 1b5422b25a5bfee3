// Stand-in for the Aliyun link SDK's error (not served by any registry): what a failed panel call hands to IPanelCallback.
package com.aliyun.alink.linksdk.tools;

public class AError {
    private final int code;
    private final String msg;
    private final int subCode;
    private final String subMsg;
    private final String domain;

    public AError(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.subCode = 0;
        this.subMsg = "";
        this.domain = "iot";
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "AError{code=" + code + ", msg=" + msg + ", domain=" + domain + "}";
    }
}
