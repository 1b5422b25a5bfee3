/*
 * A plain holder for alarm rule timing and channel values; the delay and pre times can be read and
 * written, the other two only written.
 */
package com.mobile.basesdk.bean;

public class AlarmRule {
    private int delay_time;
    private int pre_time;
    private int[] channal;
    private int pre_enable;

    public int getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    public int getPre_time() {
        return pre_time;
    }

    public void setPre_time(int pre_time) {
        this.pre_time = pre_time;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public void setChannal(int[] channal) {
        this.channal = channal;
    }

    public void setPre_enable(int pre_enable) {
        this.pre_enable = pre_enable;
    }
}
