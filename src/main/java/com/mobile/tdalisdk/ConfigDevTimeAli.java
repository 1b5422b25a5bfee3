package com.mobile.tdalisdk;

/**
 * Arguments of the sys_SystemTime service: which part is set (type), the date and time, the time
 * zone and the operation. A value of -1 leaves that part unchanged on the device.
 */
public class ConfigDevTimeAli {

    private int type;
    private int year;
    private int mon;
    private int day;
    private int hour;
    private int min;
    private int sec;
    private int timezone;
    private int op;

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setOp(int op) {
        this.op = op;
    }
}
