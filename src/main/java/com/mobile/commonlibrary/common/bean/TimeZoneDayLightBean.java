package com.mobile.commonlibrary.common.bean;

/** A device's time zone at one moment, daylight saving included, as an id TimeZone.getTimeZone reads ("GMT+02:00"). */
public class TimeZoneDayLightBean {
    private final String timeZone;

    public TimeZoneDayLightBean(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
