package com.mobile.tdalisdk.eventbus;

/**
 * Posted sticky once a device's system capabilities have been read and stored, so a screen that
 * registers later still learns that they are ready.
 */
public class GetSystemCapabilityEvent {

    public String deviceId;

    public GetSystemCapabilityEvent(String deviceId) {
        this.deviceId = deviceId;
    }
}
