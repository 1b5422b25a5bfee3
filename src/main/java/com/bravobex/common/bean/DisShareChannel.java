/*
 * Plain holder for one channel's cancel-share data. Both user-id lists are set and returned as the
 * same objects, with no check that an id appears in only one of them.
 */
package com.bravobex.common.bean;

import java.util.List;

/** A channel's shares to cancel: the users chosen (userId) and those kept (unSelectUser). */
public class DisShareChannel {
    private String channelId;
    /**
     * Null until set, and the same holds for unSelectUser.
     */
    private List<String> userId;
    private List<String> unSelectUser;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public List<String> getUserId() {
        return userId;
    }

    public void setUserId(List<String> userId) {
        this.userId = userId;
    }

    public List<String> getUnSelectUser() {
        return unSelectUser;
    }

    public void setUnSelectUser(List<String> unSelectUser) {
        this.unSelectUser = unSelectUser;
    }
}
