/*
 * Stores per-channel permission and option values as ints, together with the channel's id, its
 * parent's id and a number. Most fields can only be written through setters. Only
 * enableIntelAlarm, rmtFrontTalkAuth, samples_per_sec and iNum can be read back, and
 * samples_per_sec has a getter but no setter.
 */
package com.mobile.basesdk.bean;

import com.mobile.basesdk.config.TDConstants;

/**
 * Permissions of one channel. Permission fields hold TDChannelAuthStatus values; enableIntelAlarm is
 * -1 until known.
 */
public class TDChannelAuth {
    private int enableIntelAlarm = -1;
    /**
     * Seven permission fields start at TD_DEVICE_NOT_SET_AUTH's value rather than 0, so a field
     * that is never set keeps that marker instead of looking like a real code.
     */
    private int rmtFrontTalkAuth = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();
    private int samples_per_sec;
    private int iNum;
    private int alertPlanEnable;
    private int boxPackage;
    private String channelId;
    private String parentId;
    private int playbackOneHoleAuth = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();
    private int rmtHardplayAuth = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();
    private int rmtPtzcontrolAuth = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();
    private int rmtRealplayAuth = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();
    private int rmtTalkAuth = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();
    private int rmtVCAuth = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();
    /**
     * voiceType and voiceUploadEnable start at 0 and can only be written here.
     */
    private int voiceType;
    private int voiceUploadEnable;

    public int getEnableIntelAlarm() {
        return enableIntelAlarm;
    }

    /**
     * True only for exactly 1; both the -1 default and 0 give false, so use getEnableIntelAlarm to
     * tell unknown apart from off.
     */
    public boolean isEnableIntelAlarm() {
        return enableIntelAlarm == 1;
    }

    public void setEnableIntelAlarm(int enableIntelAlarm) {
        this.enableIntelAlarm = enableIntelAlarm;
    }

    public int getRmtFrontTalkAuth() {
        return rmtFrontTalkAuth;
    }

    public void setRmtFrontTalkAuth(int rmtFrontTalkAuth) {
        this.rmtFrontTalkAuth = rmtFrontTalkAuth;
    }

    /**
     * No setter exists for this field, so it reads 0 unless outside code writes it directly.
     */
    public int getSamples_per_sec() {
        return samples_per_sec;
    }

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public void setAlertPlanEnable(int alertPlanEnable) {
        this.alertPlanEnable = alertPlanEnable;
    }

    public void setBoxPackage(int boxPackage) {
        this.boxPackage = boxPackage;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPlaybackOneHoleAuth(int playbackOneHoleAuth) {
        this.playbackOneHoleAuth = playbackOneHoleAuth;
    }

    public void setRmtHardplayAuth(int rmtHardplayAuth) {
        this.rmtHardplayAuth = rmtHardplayAuth;
    }

    public void setRmtPtzcontrolAuth(int rmtPtzcontrolAuth) {
        this.rmtPtzcontrolAuth = rmtPtzcontrolAuth;
    }

    public void setRmtRealplayAuth(int rmtRealplayAuth) {
        this.rmtRealplayAuth = rmtRealplayAuth;
    }

    public void setRmtTalkAuth(int rmtTalkAuth) {
        this.rmtTalkAuth = rmtTalkAuth;
    }

    public void setRmtVCAuth(int rmtVCAuth) {
        this.rmtVCAuth = rmtVCAuth;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public void setVoiceUploadEnable(int voiceUploadEnable) {
        this.voiceUploadEnable = voiceUploadEnable;
    }
}
