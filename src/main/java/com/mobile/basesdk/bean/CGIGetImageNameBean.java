/*
 * A write-only request holder for an image name search: channel, content and record types, time
 * spans, stream type, a result limit and a start position.
 */
package com.mobile.basesdk.bean;

import java.util.List;

public class CGIGetImageNameBean {
    private String channelID;
    private List<ContentType> contentType;
    private int maxResults;
    private List<RecType> recTypeLists;
    private int searchResultPostion;
    private String streamType;
    private List<TimeSpan> timeSpans;

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    /**
     * Lists are stored by reference, so later changes by the caller show up in this object.
     */
    public void setContentType(List<ContentType> contentType) {
        this.contentType = contentType;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setRecTypeLists(List<RecType> recTypeLists) {
        this.recTypeLists = recTypeLists;
    }

    public void setSearchResultPostion(int searchResultPostion) {
        this.searchResultPostion = searchResultPostion;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setTimeSpans(List<TimeSpan> timeSpans) {
        this.timeSpans = timeSpans;
    }
}
