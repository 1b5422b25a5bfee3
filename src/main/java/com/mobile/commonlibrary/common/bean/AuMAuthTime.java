package com.mobile.commonlibrary.common.bean;

/** One period of the day in which a shared user may use the device, "HH:mm~HH:mm". */
public class AuMAuthTime {
    private String time;

    public String getTime() {
        return time;
    }
}
