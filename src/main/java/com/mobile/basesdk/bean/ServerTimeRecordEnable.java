/*
 * Holds an array of schedule entries; the getter and setter pass the same reference, not a copy.
 */
package com.mobile.basesdk.bean;

public class ServerTimeRecordEnable {
    private TaskSchedule[] time_record;

    public TaskSchedule[] getTime_record() {
        return time_record;
    }

    public void setTime_record(TaskSchedule[] time_record) {
        this.time_record = time_record;
    }
}
