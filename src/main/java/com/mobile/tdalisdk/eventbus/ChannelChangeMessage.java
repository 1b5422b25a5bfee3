package com.mobile.tdalisdk.eventbus;

/**
 * Posted when the channels of a device (by its iotId) have been reloaded.
 */
public class ChannelChangeMessage {

    private String iotId;

    public ChannelChangeMessage(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }
}
