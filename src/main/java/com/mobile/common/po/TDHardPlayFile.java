package com.mobile.common.po;

import java.util.Calendar;

/**
 * <p>TDHardPlayFile</p>
 * <p>一个回放录像文件（云端录像查询结果）。按开始时间排序。</p>
 */
public class TDHardPlayFile implements Comparable<TDHardPlayFile> {
    private Calendar calendarStartTime;
    private Calendar calendarStopTime;
    private String strStartTime;        //开始时间 yyyy-MM-dd HH:mm:ss
    private String strStopTime;         //结束时间 yyyy-MM-dd HH:mm:ss
    private String beginTime;
    private String endTime;
    private String fileName;
    private int fileSize;
    private String snapshotUrl;         //缩略图地址
    private int recordType;             //录像类型
    private int streamType;             //码流

    public void setCalendarStartTime(Calendar calendarStartTime) {
        this.calendarStartTime = calendarStartTime;
    }

    public void setCalendarStopTime(Calendar calendarStopTime) {
        this.calendarStopTime = calendarStopTime;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public void setStrStopTime(String strStopTime) {
        this.strStopTime = strStopTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * Earlier start time first.
     */
    @Override
    public int compareTo(TDHardPlayFile other) {
        return calendarStartTime.compareTo(other.calendarStartTime);
    }
}
