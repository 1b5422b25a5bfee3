/*
 * Bean that TDEasyDevice fills from the device layer's channel permissions: a channel number and
 * the intelligent-alarm flag. It is handed to TDGetChannelAuthListCallBack and returned by
 * getChannelAuth.
 */
package com.mobile.opensdk.bean;

/**
 * <p>TDChannelAuth</p>
 * <p>通道能力/权限：通道号及是否支持智能报警。</p>
 */
public class TDChannelAuth {
    /**
     * 通道号，从1开始
     */
    private int iNum;
    /**
     * 是否支持智能报警
     */
    private boolean enableIntelAlarm;

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public boolean isEnableIntelAlarm() {
        return enableIntelAlarm;
    }

    public void setEnableIntelAlarm(boolean enableIntelAlarm) {
        this.enableIntelAlarm = enableIntelAlarm;
    }
}
