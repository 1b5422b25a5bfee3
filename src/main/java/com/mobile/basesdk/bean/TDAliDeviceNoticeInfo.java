/*
 * A notice whose event name can only be read here and whose alarm type can only be written.
 */
package com.mobile.basesdk.bean;

public class TDAliDeviceNoticeInfo {
    private CharSequence eventName;
    private int alarmType;

    public CharSequence getEventName() {
        return eventName;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
}
