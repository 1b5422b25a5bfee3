/*
 * Holds one channel's sharing selection: the channel, the users it is shared with, a capacity
 * flag, an upper limit, a sameSee value and an end time. Equality and hashing cover all six
 * fields, but ordering looks only at the channel number, so sorting a list arranges the entries by
 * channel.
 */
package com.belrotor.common.bean;

import com.mobile.commonlibrary.common.common.User;
import com.mobile.datasdk.bean.Channel;

import java.util.List;
import java.util.Objects;

public class ShareChannelSelect implements  Comparable<ShareChannelSelect>{
    private Channel channel;
    private List<User> shareUserArray;
    private boolean isCapacity;
    private int shareUpperLimit;
    private int sameSee;
    private String endTime;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public List<User> getShareUserArray() {
        return shareUserArray;
    }

    public void setShareUserArray(List<User> shareUserArray) {
        this.shareUserArray = shareUserArray;
    }

    public boolean isCapacity() {
        return isCapacity;
    }

    public void setCapacity(boolean capacity) {
        isCapacity = capacity;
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
        if (this == o) return true;
        if (!(o instanceof ShareChannelSelect)) return false;
        ShareChannelSelect that = (ShareChannelSelect) o;
        // The ternary gives false as soon as any of the six fields differs, and true only when all
        // of them match. Objects.equals lets a null channel, user list or end time match a null on
        // the other side.
        return isCapacity() != that.isCapacity() || getShareUpperLimit() != that.getShareUpperLimit() || getSameSee() != that.getSameSee() || !Objects.equals(getChannel(), that.getChannel()) || !Objects.equals(getShareUserArray(), that.getShareUserArray()) || !Objects.equals(getEndTime(), that.getEndTime()) ? false : true;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects hash alike.
        return Objects.hash(getChannel(), getShareUserArray(), isCapacity(), getShareUpperLimit(), getSameSee(), getEndTime());
    }

    @Override
    public int compareTo(ShareChannelSelect another) {
        // If either side has no channel, the pair counts as equal, so entries with a null channel
        // have no defined position after sorting.
        if (null == this.getChannel() || null == another.getChannel()){
            return 0;
        }
        // Sorts ascending by channel number. For numbers 3 and 5 this returns -2, so 3 comes
        // first. Two entries on the same channel compare as 0 even when their other fields differ.
        return this.getChannel().getiNum() - another.getChannel().getiNum();
    }

    @Override
    public String toString() {
        return "ShareChannelSelect{" +
                "channel=" + channel +
                ", shareUserArray=" + shareUserArray +
                ", isCapacity=" + isCapacity +
                ", shareUpperLimit=" + shareUpperLimit +
                ", sameSee=" + sameSee +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
