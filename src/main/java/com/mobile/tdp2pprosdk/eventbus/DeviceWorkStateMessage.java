/*
 * Immutable event pairing a device serial number with its new work state code; both are fixed in
 * the constructor and only read through the getters.
 */
package com.mobile.tdp2pprosdk.eventbus;

/** A device's work state changed (0 awake, 2 shut down). */
public class DeviceWorkStateMessage {
    private final String deviceSn;
    private final int state;

    public DeviceWorkStateMessage(String deviceSn, int state) {
        this.deviceSn = deviceSn;
        this.state = state;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getState() {
        return state;
    }
}
