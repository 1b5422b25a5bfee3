/*
 * Holds one file entry, all filled through setters: start and stop times kept both as Calendar and
 * as string, a record type, an alarm subtype, a file name and a size.
 */
package com.mobile.basesdk.bean;

import java.util.Calendar;

public class TDHardPlayFile {
    /**
     * The Calendar and string times are separate fields with separate setters, and nothing keeps
     * them in step. A writer that sets only one form leaves the other null.
     */
    private Calendar calendarStartTime;
    private Calendar calendarStopTime;
    private int recordType;
    private String strStartTime;
    private String strStopTime;
    private int alarmSubType;
    private String fileName;
    private int fileSize;

    public Calendar getCalendarStartTime() {
        return calendarStartTime;
    }

    /**
     * Stores the caller's Calendar object itself, not a copy, so later changes the caller makes to
     * it show through getCalendarStartTime.
     */
    public void setCalendarStartTime(Calendar calendarStartTime) {
        this.calendarStartTime = calendarStartTime;
    }

    public Calendar getCalendarStopTime() {
        return calendarStopTime;
    }

    public void setCalendarStopTime(Calendar calendarStopTime) {
        this.calendarStopTime = calendarStopTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public String getStrStopTime() {
        return strStopTime;
    }

    public void setStrStopTime(String strStopTime) {
        this.strStopTime = strStopTime;
    }

    public void setAlarmSubType(int alarmSubType) {
        this.alarmSubType = alarmSubType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
