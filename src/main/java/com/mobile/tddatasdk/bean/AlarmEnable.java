/*
 * Holds one alarm switch of a channel. TDDataSDK.toChannels copies it field by field from the
 * stored channel's list into a new object. Being Serializable lets it be serialized along with the
 * Channel that holds it.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;

/**
 * <p>AlarmEnable</p>
 * <p>通道的一个报警开关：type 为报警类型（如 0 移动侦测、1 视频丢失、2 视频遮挡、3 智能报警），
 * alarmType 为显示的名称，enable 1 开 0 关，-1 表示设备不支持该项。</p>
 */
public class AlarmEnable implements Serializable {
    private int type;
    private String alarmType;
    private int enable;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
