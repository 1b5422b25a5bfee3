/*
 * Holds one channel of a device as the data SDK hands it out. TDDataSDK.toChannels fills it from
 * the stored channel. It sets hostId from the device the channels were loaded under, and
 * storageType from the channel's own stored storage setting or, failing that, the device's. Going
 * the other way, toOldChannel copies only the id, caption, number, index, status and
 * intelligent-alarm flag back for storing. The selection, play, upgrade, sub-status, thumbnail,
 * storage and alarm-list values are not written to the library through addChannels.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Channel</p>
 * <p>设备的一个通道</p>
 */
public class Channel implements Serializable {
    /**
     * 通道id
     */
    private String strId;
    /**
     * 所属设备id
     */
    private String hostId;
    /**
     * 通道名称
     */
    private String strCaption;
    /**
     * 通道号，从1开始
     */
    private int iNum;
    /**
     * 通道序号，从0开始
     */
    private int index;
    /**
     * 通道状态
     */
    private int status;
    /**
     * 通道子状态
     */
    private int subStatus;
    /**
     * 缩略图路径
     */
    private String strThumbnailPath;
    /**
     * 存储类型
     */
    private int storageType;
    /**
     * 界面上是否选中
     */
    private boolean select;
    /**
     * 是否正在播放
     */
    private boolean play;
    /**
     * 是否需要升级
     */
    private boolean needUpGrade;
    /**
     * 是否支持智能报警
     */
    private boolean enableIntelAlarm;
    /**
     * 报警开关列表
     */
    private List<AlarmEnable> lists;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getHostId() {
        return hostId;
    }

    /**
     * toChannels fills this from the device id the channels were read for, not from anything
     * stored on the channel itself.
     */
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public String getStrThumbnailPath() {
        return strThumbnailPath;
    }

    public void setStrThumbnailPath(String strThumbnailPath) {
        this.strThumbnailPath = strThumbnailPath;
    }

    /**
     * Comes from the first element of the stored storage setting, the channel's own if present,
     * otherwise the device's. It is 0 when neither has one.
     */
    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    /**
     * Copied from the stored channel when read, but toOldChannel does not write it back.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isNeedUpGrade() {
        return needUpGrade;
    }

    public void setNeedUpGrade(boolean needUpGrade) {
        this.needUpGrade = needUpGrade;
    }

    public boolean isEnableIntelAlarm() {
        return enableIntelAlarm;
    }

    public void setEnableIntelAlarm(boolean enableIntelAlarm) {
        this.enableIntelAlarm = enableIntelAlarm;
    }

    /**
     * This can be null: toChannels sets a list only when the stored channel has one, so check for
     * null before iterating.
     */
    public List<AlarmEnable> getLists() {
        return lists;
    }

    public void setLists(List<AlarmEnable> lists) {
        this.lists = lists;
    }
}
