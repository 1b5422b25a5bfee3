/*
 * Marks the days of one month that have recordings, as a flag array keyed by day.
 */
package com.mobile.common.po;

/**
 * <p>RecordDaysInfo</p>
 * <p>某月有录像的日期：dayList[i] 为第 i+1 天的标志，1 有录像，0 没有。</p>
 */
public class RecordDaysInfo {
    private int year;
    private int month;
    /**
     * The index is the day minus one: day 15 is dayList[14], and 1 there means it has recordings.
     */
    private int[] dayList;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int[] getDayList() {
        return dayList;
    }

    public void setDayList(int[] dayList) {
        this.dayList = dayList;
    }
}
