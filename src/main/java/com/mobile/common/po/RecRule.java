/*
 * One time slot of an arming schedule. It is serialisable so it travels with the TaskSchedule and
 * SmartAlarmEnable objects that hold it.
 */
package com.mobile.common.po;

import java.io.Serializable;

/**
 * <p>RecRule</p>
 * <p>布防计划的一个时间段。start_time、end_time 为一天中的秒数，enable 为 0 时该段不生效。</p>
 */
public class RecRule implements Serializable {
    private int enable;
    /**
     * mode can be set but this class gives no getter for it, though it is still carried through
     * serialisation.
     */
    private int mode;
    /**
     * Seconds since midnight, so 08:30 is 8*3600 + 30*60 = 30600.
     */
    private int start_time;
    private int end_time;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
