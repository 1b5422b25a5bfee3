/*
 * Mutable rule holding an enable value, a mode, and start and end times as ints, each with a plain
 * getter and setter. No setter checks ranges or that start_time comes before end_time, and the
 * time unit is not fixed here.
 */
package com.mobile.basesdk.bean;

public class RecRule {
    private int enable;
    private int end_time;
    private int mode;
    private int start_time;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }
}
