/*
 * Holds one recording download, with its task state and the device, channel and time span it came
 * from. Fields are filled one by one through setters and read back as stored, and no method checks
 * or links them to each other. Anything that keeps the record consistent, such as matching
 * progress with taskStatus, is up to the code that sets them.
 */
package com.mobile.common.po;

/**
 * <p>DownloadRecordInfo</p>
 * <p>一条录像下载记录：文件id、视频文件名、任务状态、进度（百分比）和完成状态；录像所在的设备、通道和时段（毫秒）。</p>
 */
public class DownloadRecordInfo {
    /**
     * fileId and videoFileName are separate strings, and either stays null until set.
     */
    private String fileId;
    private String videoFileName;
    private int taskStatus;
    /**
     * progress is a percentage; the setter stores any int as given, so a value outside 0..100
     * comes back unchanged.
     */
    private int progress;
    private int successStatus;
    private String deviceId;
    private int channelNo;
    /**
     * Start and end of the recorded span in milliseconds; nothing here checks that endTime comes
     * after startTime.
     */
    private long startTime;
    private long endTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSuccessStatus() {
        return successStatus;
    }

    public void setSuccessStatus(int successStatus) {
        this.successStatus = successStatus;
    }
}
