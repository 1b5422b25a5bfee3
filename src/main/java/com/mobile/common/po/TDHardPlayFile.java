package com.mobile.common.po;

/**
 * <p>TDHardPlayFile</p>
 * <p>一个回放录像文件（云端录像查询结果）。按开始时间排序。</p>
 * The device layer's record file, with what the cloud's query adds to it.
 */
public class TDHardPlayFile extends com.mobile.basesdk.bean.TDHardPlayFile implements Comparable<TDHardPlayFile> {
    private String beginTime;
    private String endTime;
    private String snapshotUrl;         //缩略图地址
    private int streamType;             //码流

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * Earlier start time first.
     */
    @Override
    public int compareTo(TDHardPlayFile other) {
        return getCalendarStartTime().compareTo(other.getCalendarStartTime());
    }
}
