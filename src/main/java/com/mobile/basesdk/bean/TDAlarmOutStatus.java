/*
 * Write-only pair of an alarm-output channel number and its status code, each stored unchecked.
 */
package com.mobile.basesdk.bean;

public class TDAlarmOutStatus {
    private int alarmOutChannelNo;
    private int status;

    public void setAlarmOutChannelNo(int alarmOutChannelNo) {
        this.alarmOutChannelNo = alarmOutChannelNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
