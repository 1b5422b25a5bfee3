package com.mobile.commonlibrary.business.valueAddedModule.provider.bean;

/**
 * One cloud-storage (businessSubType 0) or AI-event (1) service of a device channel, as the
 * value-added platform reports it; times are "yyyy-MM-dd HH:mm:ss".
 */
public class CloudRecordInfo {
    private String deviceId;
    private String hostId;
    private String startTime;
    private String endTime;
    private int businessSubType;

    public String getDeviceId() {
        return deviceId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getBusinessSubType() {
        return businessSubType;
    }
}
