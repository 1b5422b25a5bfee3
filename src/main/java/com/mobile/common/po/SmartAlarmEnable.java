/*
 * Holds a channel's smart-alarm settings, serialisable as a whole tree: this object, one
 * TaskSchedule per day, and each day's RecRule slots. Getters and setters pass values through
 * unchanged. The array that getTime_record returns is the stored one, so editing its elements
 * changes this config.
 */
package com.mobile.common.po;

import java.io.Serializable;

/**
 * <p>SmartAlarmEnable</p>
 * <p>智能报警配置：联动录像、抓图、警示音（及其序号）、跟踪、灵敏度，以及一周七天的布防计划。开关字段 1 开 0 关。</p>
 */
public class SmartAlarmEnable implements Serializable {
    private int alert_record;
    private int alert_capture;
    /**
     * sound_enable is the prompt sound's switch, and sound_number holds which sound it is.
     */
    private int sound_enable;
    private int sound_number;
    private int alert_follow;
    private int alert_sensitive;
    /**
     * Seven TaskSchedule entries, one per day of the week as the class comment says.
     */
    private TaskSchedule[] time_record;

    public int getAlert_record() {
        return alert_record;
    }

    public void setAlert_record(int alert_record) {
        this.alert_record = alert_record;
    }

    public int getAlert_capture() {
        return alert_capture;
    }

    public void setAlert_capture(int alert_capture) {
        this.alert_capture = alert_capture;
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

    public int getAlert_follow() {
        return alert_follow;
    }

    public void setAlert_follow(int alert_follow) {
        this.alert_follow = alert_follow;
    }

    public int getAlert_sensitive() {
        return alert_sensitive;
    }

    public void setAlert_sensitive(int alert_sensitive) {
        this.alert_sensitive = alert_sensitive;
    }

    public TaskSchedule[] getTime_record() {
        return time_record;
    }

    /**
     * Stores the given array itself, not a copy, so later edits by the caller show up here.
     */
    public void setTime_record(TaskSchedule[] time_record) {
        this.time_record = time_record;
    }
}
