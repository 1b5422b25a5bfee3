/*
 * Data holder for one shared channel whose identity and order are kept apart. Equality and hash
 * use only channelId, while sorting uses only channelNum. Two entries can therefore compare as 0
 * yet be unequal, or be equal yet sort apart. A TreeSet would treat same-numbered channels as
 * duplicates, while hash sets and list lookups match by id. The selection and detail flags take
 * part in neither.
 */
package com.bravobex.common.bean;

import com.mobile.commonlibrary.common.common.User;

import java.util.List;
import java.util.Objects;

/**
 * A shared channel in my shares: its users and, with a share-capacity package, the package's limits.
 * Sorted by channel number; the same channel (by id) on a reload is equal, so it keeps its selection.
 */
public class ShareChannelInfo implements Comparable<ShareChannelInfo> {
    private String channelId;
    private String channelName;
    private int channelNum;
    private List<User> shareUserArray;
    private boolean select;
    private boolean showDetail;
    private boolean capacity;
    private int shareUpperLimit;
    private int sameSee;
    private String endTime;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public List<User> getShareUserArray() {
        return shareUserArray;
    }

    public void setShareUserArray(List<User> shareUserArray) {
        this.shareUserArray = shareUserArray;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public boolean isCapacity() {
        return capacity;
    }

    public void setCapacity(boolean capacity) {
        this.capacity = capacity;
    }

    public int getShareUpperLimit() {
        return shareUpperLimit;
    }

    public void setShareUpperLimit(int shareUpperLimit) {
        this.shareUpperLimit = shareUpperLimit;
    }

    public int getSameSee() {
        return sameSee;
    }

    public void setSameSee(int sameSee) {
        this.sameSee = sameSee;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with a null channelId are equal. A subclass instance matches by id too,
        // because the check uses instanceof.
        return o instanceof ShareChannelInfo && Objects.equals(channelId, ((ShareChannelInfo) o).channelId);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals; a null id hashes to 0.
        return Objects.hashCode(channelId);
    }

    @Override
    public int compareTo(ShareChannelInfo another) {
        // The subtraction gives the order: channel 3 against 5 returns -2, so 3 sorts first. The
        // difference overflows only when the numbers are far apart near the int limits.
        return channelNum - another.channelNum;
    }
}
