/*
 * Holds one mark of the card timeline's ruler: the content y where TimeLineFrameView draws its
 * line, the label drawn above it, and the time in milliseconds it stands for.
 */
package com.pellarel.timeline.bean;

/** A time mark of the card timeline at a content y. */
public class TimeLineScaleBean {
    /**
     * Truncated to an int and compared with card tops to choose a solid line.
     */
    private float y;
    private String timeFormat;
    private long timeMillisecond;

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public long getTimeMillisecond() {
        return timeMillisecond;
    }

    public void setTimeMillisecond(long timeMillisecond) {
        this.timeMillisecond = timeMillisecond;
    }
}
