package com.mobile.commonlibrary.common.eventbus;

/** Posted when a device has been deleted, with why. */
public class CLDeleteDeviceSuccss {
    private final String deviceId;
    private final String reason;

    public CLDeleteDeviceSuccss(String deviceId, String reason) {
        this.deviceId = deviceId;
        this.reason = reason;
    }
}
