/*
 * Holds a day list for one year and month; dayList is public, so callers may read or replace it
 * without the setter.
 */
package com.mobile.basesdk.bean;

public class RecordDaysInfo {
    public int[] dayList;
    private int month;
    private int year;

    public void setDayList(int[] dayList) {
        this.dayList = dayList;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
