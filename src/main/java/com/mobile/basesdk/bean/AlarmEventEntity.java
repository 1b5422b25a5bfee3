/*
 * A mutable holder for one alarm event setting: type, channel, interval, time sections, an on/off
 * switch and a time zone. Its accessors store and return values exactly as given.
 */
package com.mobile.basesdk.bean;

import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmEventEntity {
    private int alarmType;
    private int channelNo;
    private int eventInterval;
    private int eventType;
    private String iotId;
    /**
     * The getter and setter pass the same list object, so callers share it; a copy-on-write list
     * can be read while another thread changes it.
     */
    private CopyOnWriteArrayList<TimeSection> timeSection;
    private boolean switchOn;
    private int timeZone;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * The channel number can only be read through this class, and the time zone can only be
     * written.
     */
    public int getChannelNo() {
        return channelNo;
    }

    public int getEventInterval() {
        return eventInterval;
    }

    public void setEventInterval(int eventInterval) {
        this.eventInterval = eventInterval;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public CopyOnWriteArrayList<TimeSection> getTimeSection() {
        return timeSection;
    }

    public void setTimeSection(CopyOnWriteArrayList<TimeSection> timeSection) {
        this.timeSection = timeSection;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }
}
