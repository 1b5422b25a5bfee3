/*
 * Stores one local recording or snapshot record. It keeps identity (strId, index), location (file
 * name, save path, thumbnail) and the start and end split into separate date and time strings. It
 * is serialisable, and every accessor stores or returns its field unchanged. Since start and end
 * are plain strings, any time arithmetic means parsing them first with the formats noted on the
 * start fields.
 */
package com.mobile.common.vo;

import java.io.Serializable;

/**
 * <p>RecodeFile</p>
 * <p>一条本地录像/抓图文件记录。</p>
 */
public class RecodeFile implements Serializable {
    /**
     * 记录id
     */
    private String strId;
    /**
     * The bare file name is kept apart from strSavePath, so the full location needs both.
     */
    private String strFileName;
    /**
     * 文件保存路径
     */
    private String strSavePath;
    /**
     * 开始日期 yyyy-MM-dd
     */
    private String strStartDate;
    /**
     * 开始时间 HH:mm:ss
     */
    private String strStartTime;
    /**
     * The end is kept as a date string and a time string, like the start pair; nothing ties it to
     * the start.
     */
    private String strEndDate;
    private String strEndTime;
    /**
     * 文件大小
     */
    private int iFileSize;
    /**
     * 文件类型
     */
    private int iFileType;
    /**
     * 通道id
     */
    private String strChannelId;
    /**
     * 缩略图路径
     */
    private String strImage;
    /**
     * 在查询结果中的序号
     */
    private int index;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public String getStrSavePath() {
        return strSavePath;
    }

    public void setStrSavePath(String strSavePath) {
        this.strSavePath = strSavePath;
    }

    public String getStrStartDate() {
        return strStartDate;
    }

    public void setStrStartDate(String strStartDate) {
        this.strStartDate = strStartDate;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public String getStrEndDate() {
        return strEndDate;
    }

    public void setStrEndDate(String strEndDate) {
        this.strEndDate = strEndDate;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }

    public int getiFileSize() {
        return iFileSize;
    }

    public void setiFileSize(int iFileSize) {
        this.iFileSize = iFileSize;
    }

    public int getiFileType() {
        return iFileType;
    }

    public void setiFileType(int iFileType) {
        this.iFileType = iFileType;
    }

    public String getStrChannelId() {
        return strChannelId;
    }

    public void setStrChannelId(String strChannelId) {
        this.strChannelId = strChannelId;
    }

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
