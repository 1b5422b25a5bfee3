/*
 * One row of the alarm-push list: the device's PushEnableInfo plus flags that the per-device
 * queries fill in. Every boolean starts false and pushEnableInfo starts null, so a new bean reads
 * as an offline device whose queries have not ended and which supports no face alarm kind. The
 * flags are independent fields with plain setters, and nothing here ties one to another.
 */
package com.ixmedex.common.bean;

/**
 * 报警推送列表的一项：设备的推送状态和各项查询的结果
 */
public class AMAPInfoBean {
    /**
     * Null until setPushEnableInfo runs; getPushEnableInfo then returns that same object, not a
     * copy.
     */
    private PushEnableInfo pushEnableInfo;
    /** 设备是否在线 */
    private boolean hostIsOnline;
    /** 断网报警是否打开 */
    private boolean offlineAlarmEnable;
    /** 断网报警查询已结束 */
    private boolean onloadOffline;
    /** 断网报警查询成功 */
    private boolean offlineRequest;
    /** 报警推送查询已结束 */
    private boolean onloadAlarmPush;
    /** 报警推送查询成功 */
    private boolean alarmPushRequest;
    /** 人脸报警查询已结束 */
    private boolean onloadFace;
    /** 人脸报警查询成功 */
    private boolean faceRequest;
    /** 是否显示人脸报警项 */
    private boolean faceAlarmEnableShow;
    /** 是否支持新的人脸报警配置 */
    private boolean supportNewFaceAlarmEnable;
    /** 是否支持签到报警 */
    private boolean supportCheckAlarm;
    /** 是否支持比对报警 */
    private boolean supportContrastAlarm;
    /** 是否支持陌生人报警 */
    private boolean supportStrangerAlarm;
    /** 是否支持频次报警 */
    private boolean supportFrequencyAlarm;
    /** 是否支持滞留报警 */
    private boolean supportRetentionAlarm;
    /** 端口报警查询已结束 */
    private boolean onloadPort;
    /** 端口报警查询成功 */
    private boolean portRequest;

    public PushEnableInfo getPushEnableInfo() {
        return pushEnableInfo;
    }

    /**
     * The only setter that returns this, so it can be chained, as in new
     * AMAPInfoBean().setPushEnableInfo(info); the other setters return void.
     */
    public AMAPInfoBean setPushEnableInfo(PushEnableInfo pushEnableInfo) {
        this.pushEnableInfo = pushEnableInfo;
        return this;
    }

    public boolean isHostIsOnline() {
        return hostIsOnline;
    }

    public void setHostIsOnline(boolean hostIsOnline) {
        this.hostIsOnline = hostIsOnline;
    }

    public boolean isOfflineAlarmEnable() {
        return offlineAlarmEnable;
    }

    public void setOfflineAlarmEnable(boolean offlineAlarmEnable) {
        this.offlineAlarmEnable = offlineAlarmEnable;
    }

    /**
     * Read together with isOfflineRequest: ended false means still pending, ended true with
     * request false means a failed query, and both true means offlineAlarmEnable holds the result.
     * Nothing here stops request being set while ended is still false.
     */
    public boolean isOnloadOffline() {
        return onloadOffline;
    }

    public void setOnloadOffline(boolean onloadOffline) {
        this.onloadOffline = onloadOffline;
    }

    public boolean isOfflineRequest() {
        return offlineRequest;
    }

    public void setOfflineRequest(boolean offlineRequest) {
        this.offlineRequest = offlineRequest;
    }

    public boolean isOnloadAlarmPush() {
        return onloadAlarmPush;
    }

    public void setOnloadAlarmPush(boolean onloadAlarmPush) {
        this.onloadAlarmPush = onloadAlarmPush;
    }

    public boolean isAlarmPushRequest() {
        return alarmPushRequest;
    }

    public void setAlarmPushRequest(boolean alarmPushRequest) {
        this.alarmPushRequest = alarmPushRequest;
    }

    /**
     * The face query's ended/succeeded pair works like the offline one. faceAlarmEnableShow is set
     * separately and is not derived from this pair.
     */
    public boolean isOnloadFace() {
        return onloadFace;
    }

    public void setOnloadFace(boolean onloadFace) {
        this.onloadFace = onloadFace;
    }

    public boolean isFaceRequest() {
        return faceRequest;
    }

    public void setFaceRequest(boolean faceRequest) {
        this.faceRequest = faceRequest;
    }

    public boolean isFaceAlarmEnableShow() {
        return faceAlarmEnableShow;
    }

    public void setFaceAlarmEnableShow(boolean faceAlarmEnableShow) {
        this.faceAlarmEnableShow = faceAlarmEnableShow;
    }

    /**
     * The five support flags below are each set on their own; none is implied by
     * supportNewFaceAlarmEnable or by another flag.
     */
    public boolean isSupportNewFaceAlarmEnable() {
        return supportNewFaceAlarmEnable;
    }

    public void setSupportNewFaceAlarmEnable(boolean supportNewFaceAlarmEnable) {
        this.supportNewFaceAlarmEnable = supportNewFaceAlarmEnable;
    }

    public boolean isSupportCheckAlarm() {
        return supportCheckAlarm;
    }

    public void setSupportCheckAlarm(boolean supportCheckAlarm) {
        this.supportCheckAlarm = supportCheckAlarm;
    }

    public boolean isSupportContrastAlarm() {
        return supportContrastAlarm;
    }

    public void setSupportContrastAlarm(boolean supportContrastAlarm) {
        this.supportContrastAlarm = supportContrastAlarm;
    }

    public boolean isSupportStrangerAlarm() {
        return supportStrangerAlarm;
    }

    public void setSupportStrangerAlarm(boolean supportStrangerAlarm) {
        this.supportStrangerAlarm = supportStrangerAlarm;
    }

    public boolean isSupportFrequencyAlarm() {
        return supportFrequencyAlarm;
    }

    public void setSupportFrequencyAlarm(boolean supportFrequencyAlarm) {
        this.supportFrequencyAlarm = supportFrequencyAlarm;
    }

    public boolean isSupportRetentionAlarm() {
        return supportRetentionAlarm;
    }

    public void setSupportRetentionAlarm(boolean supportRetentionAlarm) {
        this.supportRetentionAlarm = supportRetentionAlarm;
    }

    /**
     * The port query's pair, read the same way as the offline one.
     */
    public boolean isOnloadPort() {
        return onloadPort;
    }

    public void setOnloadPort(boolean onloadPort) {
        this.onloadPort = onloadPort;
    }

    public boolean isPortRequest() {
        return portRequest;
    }

    public void setPortRequest(boolean portRequest) {
        this.portRequest = portRequest;
    }
}
