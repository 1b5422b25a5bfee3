// Stand-in for the vendor camera SDK (not served by any registry): one alarm message of a camera.
package com.calverex.smart.ipc.messagecenter.bean;

public class CameraMessageBean {
    private final String msgTitle;
    private final String msgContent;
    private final String dateTime;

    public CameraMessageBean(String msgTitle, String msgContent, String dateTime) {
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.dateTime = dateTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getDateTime() {
        return dateTime;
    }
}
