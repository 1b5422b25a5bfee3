package com.mobile.basesdk.bean;

/**
 * Device-level permissions and abilities; the int abilities are -1 until known.
 */
public class TDDeviceAuth {
    private String strAblity;
    private int supportCar = -1;
    private int supportPerson = -1;
    private int wifiRssiEnable = -1;
    private int dayRecordEnable = -1;
    private boolean newAbilityGetEnable;
    private boolean talkEnable;
    private int talkFrontGetEnable;
    private int utcDayMapEnable = -1;
    private boolean adminAuth;
    private boolean channelAlarmTypeEnable;
    private boolean cloudUpdateEnable;
    private boolean intelAlarmEnable;
    private boolean oneHoleEnable;
    private int secretType;

    public String getStrAblity() {
        return strAblity;
    }

    public int getSupportCar() {
        return supportCar;
    }

    public void setSupportCar(int supportCar) {
        this.supportCar = supportCar;
    }

    public int getSupportPerson() {
        return supportPerson;
    }

    public void setSupportPerson(int supportPerson) {
        this.supportPerson = supportPerson;
    }

    public int getWifiRssiEnable() {
        return wifiRssiEnable;
    }

    public void setWifiRssiEnable(int wifiRssiEnable) {
        this.wifiRssiEnable = wifiRssiEnable;
    }

    public int isDayRecordEnable() {
        return dayRecordEnable;
    }

    public void setDayRecordEnable(int dayRecordEnable) {
        this.dayRecordEnable = dayRecordEnable;
    }

    public boolean isNewAbilityGetEnable() {
        return newAbilityGetEnable;
    }

    public boolean isTalkEnable() {
        return talkEnable;
    }

    public void setTalkEnable(boolean talkEnable) {
        this.talkEnable = talkEnable;
    }

    public boolean isTalkFrontGetEnable() {
        return talkFrontGetEnable == 1;
    }

    public void setTalkFrontGetEnable(int talkFrontGetEnable) {
        this.talkFrontGetEnable = talkFrontGetEnable;
    }

    public int isUtcDayMapEnable() {
        return utcDayMapEnable;
    }

    public void setUtcDayMapEnable(int utcDayMapEnable) {
        this.utcDayMapEnable = utcDayMapEnable;
    }

    public void setAdminAuth(boolean adminAuth) {
        this.adminAuth = adminAuth;
    }

    public void setChannelAlarmTypeEnable(boolean channelAlarmTypeEnable) {
        this.channelAlarmTypeEnable = channelAlarmTypeEnable;
    }

    public void setCloudUpdateEnable(boolean cloudUpdateEnable) {
        this.cloudUpdateEnable = cloudUpdateEnable;
    }

    public void setIntelAlarmEnable(boolean intelAlarmEnable) {
        this.intelAlarmEnable = intelAlarmEnable;
    }

    public void setOneHoleEnable(boolean oneHoleEnable) {
        this.oneHoleEnable = oneHoleEnable;
    }

    public void setSecretType(int secretType) {
        this.secretType = secretType;
    }

    /**
     * Stores the ability string the device reports; a device that reports one also answers the newer ability
     * queries when newAbilityGetEnable is set.
     */
    public void setStrAblity(String strAblity, int devTypeId, boolean newAbilityGetEnable) {
        this.strAblity = strAblity;
        this.newAbilityGetEnable = newAbilityGetEnable;
    }
}
