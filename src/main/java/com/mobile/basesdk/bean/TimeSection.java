/*
 * Holds one time section: begin and end ints, a mode, and a list of weekday numbers. The list
 * setter keeps the caller's list, so later changes to that list show through getDayOfWeek. Nothing
 * here checks that beginTime comes before endTime.
 */
package com.mobile.basesdk.bean;

import java.util.ArrayList;

public class TimeSection {
    private int beginTime;
    private ArrayList<Integer> dayOfWeek;
    private int endTime;
    private int mode;

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public ArrayList<Integer> getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(ArrayList<Integer> dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
