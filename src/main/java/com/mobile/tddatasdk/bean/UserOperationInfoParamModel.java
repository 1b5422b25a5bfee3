/*
 * Holds the content of one operation-log entry. It has setters only, because it is filled and then
 * serialized. Fields left unset stay null, and Gson by default leaves null fields out of the JSON
 * it writes.
 */
package com.mobile.tddatasdk.bean;

/**
 * <p>UserOperationInfoParamModel</p>
 * <p>一条用户操作日志的内容，以 Gson 序列化后上报。</p>
 */
public class UserOperationInfoParamModel {
    /**
     * 设备id
     */
    private String hostId;
    /**
     * 设备名称
     */
    private String hostName;
    /**
     * 通道号
     */
    private String channel;
    /**
     * 被操作（如被分享）的用户名
     */
    private String user;

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
