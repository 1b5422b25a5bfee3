/*
 * Holds a clock reading split into month, day, weekday, hour, minute and second ints, with no year
 * field. Every field has a getter and setter except sysSecond, which can only be set. No setter
 * checks ranges, so the month numbering and the weekday base are left to the caller.
 */
package com.mobile.basesdk.bean;

public class TDCommonDataParam {
    private int sysDay;
    private int sysHour;
    private int sysMinute;
    private int sysMonth;
    private int sysWeekDay;
    private int sysSecond;

    public int getSysDay() {
        return sysDay;
    }

    public void setSysDay(int sysDay) {
        this.sysDay = sysDay;
    }

    public int getSysHour() {
        return sysHour;
    }

    public void setSysHour(int sysHour) {
        this.sysHour = sysHour;
    }

    public int getSysMinute() {
        return sysMinute;
    }

    public void setSysMinute(int sysMinute) {
        this.sysMinute = sysMinute;
    }

    public int getSysMonth() {
        return sysMonth;
    }

    public void setSysMonth(int sysMonth) {
        this.sysMonth = sysMonth;
    }

    public int getSysWeekDay() {
        return sysWeekDay;
    }

    public void setSysWeekDay(int sysWeekDay) {
        this.sysWeekDay = sysWeekDay;
    }

    public void setSysSecond(int sysSecond) {
        this.sysSecond = sysSecond;
    }
}
