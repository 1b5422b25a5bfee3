/*
 * Holds start and end times as strings, set through setters with no parsing or ordering check.
 */
package com.mobile.basesdk.bean;

public class TimeSpan {
    private String endTime;
    private String startTime;

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
