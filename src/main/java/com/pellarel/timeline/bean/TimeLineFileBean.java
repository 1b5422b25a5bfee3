/*
 * Carries one recording between the timeline's parts: its start and end in milliseconds with their
 * text forms, the record type that picks its bar colour, a snapshot URL, and the top and bottom y
 * it takes on the card timeline. The fields startTime, endTime, recordType and bgColor are public
 * and can be written directly, but only setRecordType keeps bgColor in step with recordType.
 */
package com.pellarel.timeline.bean;

import android.graphics.Color;

/** One recording on the timelines: its times (ms and as text), type and snapshot, and where it lies on the card timeline. */
public class TimeLineFileBean {
    public long startTime;
    public long endTime;
    public int recordType;
    /**
     * Blue until setRecordType says otherwise, so a bean whose type is never set draws as a
     * regular recording.
     */
    public int bgColor = Color.rgb(30, 111, 217);
    private String startFormat;
    private String endFormat;
    private String snapshotUrl;
    private float rectTopY;
    private float rectBottomY;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStartFormat() {
        return startFormat;
    }

    public void setStartFormat(String startFormat) {
        this.startFormat = startFormat;
    }

    public String getEndFormat() {
        return endFormat;
    }

    public void setEndFormat(String endFormat) {
        this.endFormat = endFormat;
    }

    /** Alarm recordings (any type but 0 and 2) show red. */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
        // Example: types 0 and 2 give blue (30, 111, 217); type 1 or 5 gives red (224, 48, 43).
        bgColor = recordType == 0 || recordType == 2 ? Color.rgb(30, 111, 217) : Color.rgb(224, 48, 43);
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setRectTopY(float rectTopY) {
        this.rectTopY = rectTopY;
    }

    public void setRectBottomY(float rectBottomY) {
        this.rectBottomY = rectBottomY;
    }
}
