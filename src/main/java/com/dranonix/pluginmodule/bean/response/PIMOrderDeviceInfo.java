package com.dranonix.pluginmodule.bean.response;

/** A device of an order as the page sends it; the app fills in its name. */
public class PIMOrderDeviceInfo {
    private String deviceId;
    private String hostId;
    private String hostName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
