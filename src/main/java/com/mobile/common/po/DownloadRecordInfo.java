package com.mobile.common.po;

/**
 * <p>DownloadRecordInfo</p>
 * <p>一条录像下载记录：文件id、视频文件名、任务状态、进度（百分比）和完成状态。</p>
 */
public class DownloadRecordInfo {
    private String fileId;
    private String videoFileName;
    private int taskStatus;
    private int progress;
    private int successStatus;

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
