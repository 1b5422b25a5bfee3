package com.mobile.commonlibrary.common.bean;

/** A device of this account and whether it is being shared out, as the share module caches it. */
public class SharingDeviceInfo {
    private String hostId;
    private String strCaption;
    private boolean shareIng;

    public String getHostId() {
        return hostId;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public boolean isShareIng() {
        return shareIng;
    }
}
