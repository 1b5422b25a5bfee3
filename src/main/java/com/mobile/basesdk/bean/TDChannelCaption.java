/*
 * Channel number and caption are public fields; strId can only be written, through its setter.
 */
package com.mobile.basesdk.bean;

public class TDChannelCaption {
    private String strId;
    public int channelNo;
    public String channelCaption;

    public void setStrId(String strId) {
        this.strId = strId;
    }
}
