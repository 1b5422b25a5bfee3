package com.pellarel.timeline.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Recordings close enough to share one card, newest first, and where the card lies. */
public class TimeLineCardBean {
    public final List<TimeLineFileBean> files;
    public final long startTime;
    public final long stopTime;
    private int topMarge;
    private int bottomMarge;
    private int cardHeight;

    /** The files are copied: the caller reuses its list. */
    public TimeLineCardBean(List<TimeLineFileBean> files, long startTime, Calendar osdCalendar) {
        this.files = new ArrayList<>(files);
        this.startTime = startTime;
        this.stopTime = files.get(0).getEndTime();
    }

    public long getStopTime() {
        return stopTime;
    }

    public int getTopMarge() {
        return topMarge;
    }

    public void setTopMarge(int topMarge) {
        this.topMarge = topMarge;
    }

    public int getBottomMarge() {
        return bottomMarge;
    }

    public void setBottomMarge(int bottomMarge) {
        this.bottomMarge = bottomMarge;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }
}
