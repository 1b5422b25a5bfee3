/*
 * Serializable bean for one channel of a device, holding its id, numbering, status, UI selection
 * flag and alarm switches; every field is set and read through plain accessors with no checks.
 */
package com.mobile.datasdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Channel</p>
 * <p>设备的一个通道</p>
 */
public class Channel implements Serializable {
    /**
     * 通道id（阿里设备为通道的iotId）
     */
    private String strId;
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
     * 通道状态，1 在线
     */
    private int status;
    /**
     * 界面上是否选中
     */
    private boolean select;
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

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public int getiNum() {
        return iNum;
    }

    /**
     * Sets only the number; nothing here keeps it equal to index + 1.
     */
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnableIntelAlarm() {
        return enableIntelAlarm;
    }

    public void setEnableIntelAlarm(boolean enableIntelAlarm) {
        this.enableIntelAlarm = enableIntelAlarm;
    }

    /**
     * Null until setLists is called, since the field has no initializer; the stored list itself is
     * returned, so changes to it show in this channel.
     */
    public List<AlarmEnable> getLists() {
        return lists;
    }

    /**
     * For Java serialization the list and its elements must be serializable; AlarmEnable is.
     */
    public void setLists(List<AlarmEnable> lists) {
        this.lists = lists;
    }
}
