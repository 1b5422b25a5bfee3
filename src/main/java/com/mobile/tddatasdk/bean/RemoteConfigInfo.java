/*
 * Holds one stored device capability. TDDataSDK looks a record up by devId and configName. It adds
 * the record when none is found; otherwise it changes only the state of the stored one. So the id
 * of an incoming record survives only when that record is first added.
 */
package com.mobile.tddatasdk.bean;

/**
 * <p>RemoteConfigInfo</p>
 * <p>一条设备能力记录，按 devId + configName 唯一。</p>
 */
public class RemoteConfigInfo {
    /**
     * 记录id（32位，去掉“-”的UUID）
     */
    private String id;
    private String devId;
    /**
     * 能力名称
     */
    private String configName;
    /**
     * 能力值
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
