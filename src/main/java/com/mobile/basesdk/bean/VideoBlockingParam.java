/*
 * Wraps a list of VideoBlockingTimeInfo entries, and its setter keeps the caller's list.
 * TDDeviceBaseInfo.setVideoBlockingTimeInfoWithChannelNo takes a list of these objects.
 */
package com.mobile.basesdk.bean;

import java.util.ArrayList;

public class VideoBlockingParam {
    private ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos;

    public ArrayList<VideoBlockingTimeInfo> getDcmVideoBlockingTimeInfos() {
        return dcmVideoBlockingTimeInfos;
    }

    public void setDcmVideoBlockingTimeInfos(ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos) {
        this.dcmVideoBlockingTimeInfos = dcmVideoBlockingTimeInfos;
    }
}
