package com.pellarel.timeline.bean;

/** A highlighted span of the card timeline (content y, top and bottom) in its colour. */
public class TimeLineRectBean {
    public final float top;
    public final float bottom;
    public final int color;

    public TimeLineRectBean(float top, float bottom, int color) {
        this.top = top;
        this.bottom = bottom;
        this.color = color;
    }
}
