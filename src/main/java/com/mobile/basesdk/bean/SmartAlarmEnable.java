/*
 * Mutable settings for a smart alarm: five alert ints, a rectangle given by left, top, width and
 * height, a sound enable and a sound number, a schedule array, and a multi-line support flag.
 * Every int and the array have a plain getter and setter. The flag has only a getter, so it stays
 * false unless outside code writes the field directly. No setter checks any range or whether the
 * rectangle fits a frame.
 */
package com.mobile.basesdk.bean;

public class SmartAlarmEnable {
    private int alert_capture;
    private int alert_follow;
    private int alert_record;
    private int alert_sensitive;
    private int alert_white_light;
    /**
     * The rectangle is held as four separate ints, and nothing here keeps them consistent, so a
     * caller changing the area should set all four.
     */
    private int area_height;
    private int area_left;
    private int area_top;
    private int area_width;
    private int sound_enable;
    private int sound_number;
    /**
     * This is the same schedule array type that ServerTimeRecordEnable holds. The getter and
     * setter pass the reference itself, so edits to the returned array change this object.
     */
    private TaskSchedule[] time_record;
    private boolean supportMultiLineEnable;

    public int getAlert_capture() {
        return alert_capture;
    }

    public void setAlert_capture(int alert_capture) {
        this.alert_capture = alert_capture;
    }

    public int getAlert_follow() {
        return alert_follow;
    }

    public void setAlert_follow(int alert_follow) {
        this.alert_follow = alert_follow;
    }

    public int getAlert_record() {
        return alert_record;
    }

    public void setAlert_record(int alert_record) {
        this.alert_record = alert_record;
    }

    public int getAlert_sensitive() {
        return alert_sensitive;
    }

    public void setAlert_sensitive(int alert_sensitive) {
        this.alert_sensitive = alert_sensitive;
    }

    public int getAlert_white_light() {
        return alert_white_light;
    }

    public void setAlert_white_light(int alert_white_light) {
        this.alert_white_light = alert_white_light;
    }

    public int getArea_height() {
        return area_height;
    }

    public void setArea_height(int area_height) {
        this.area_height = area_height;
    }

    public int getArea_left() {
        return area_left;
    }

    public void setArea_left(int area_left) {
        this.area_left = area_left;
    }

    public int getArea_top() {
        return area_top;
    }

    public void setArea_top(int area_top) {
        this.area_top = area_top;
    }

    public int getArea_width() {
        return area_width;
    }

    public void setArea_width(int area_width) {
        this.area_width = area_width;
    }

    public int getSound_enable() {
        return sound_enable;
    }

    public void setSound_enable(int sound_enable) {
        this.sound_enable = sound_enable;
    }

    public int getSound_number() {
        return sound_number;
    }

    public void setSound_number(int sound_number) {
        this.sound_number = sound_number;
    }

    public TaskSchedule[] getTime_record() {
        return time_record;
    }

    public void setTime_record(TaskSchedule[] time_record) {
        this.time_record = time_record;
    }

    public boolean isSupportMultiLineEnable() {
        return supportMultiLineEnable;
    }
}
