package com.mobile.commonlibrary.common.flavors.bean;

/** Switches of the build's flavor: 1 turns a function on, anything else leaves it off. */
public class FunctionStatus {
    private int supportThemeColorSet;
    private int supportTuya;
    private int supportRealPlayInList;
    private int supportLiteView;
    private int deviceListPlayDisplayAsLiveView;
    private int supportCloudStorage;
    private int supportAIEvent;
    private int supportCloudExpireGuide;
    private int supportAIExpireGuide;
    private int supportFishEyeMode;
    private int supportFreeBuy;
    private int supportAIEventFreeBuy;
    private int supportFreeBuyShowNoReminder;
    private int supportAIFreeBuyShowNoReminder;
    private int supportCloudExpireNoReminder;
    private int supportAIExpireNoReminder;
    private int supportShareRenew;
    private int supportCloudAIRenew;
    private int supportVideoVip;
    private int supportNewProfessionPlayback;

    public int getSupportThemeColorSet() {
        return supportThemeColorSet;
    }

    public int getSupportTuya() {
        return supportTuya;
    }

    public int getSupportRealPlayInList() {
        return supportRealPlayInList;
    }

    public int getSupportLiteView() {
        return supportLiteView;
    }

    public int getDeviceListPlayDisplayAsLiveView() {
        return deviceListPlayDisplayAsLiveView;
    }

    public int getSupportCloudStorage() {
        return supportCloudStorage;
    }

    public int getSupportAIEvent() {
        return supportAIEvent;
    }

    public int getSupportCloudExpireGuide() {
        return supportCloudExpireGuide;
    }

    public int getSupportAIExpireGuide() {
        return supportAIExpireGuide;
    }

    /** Fisheye cameras can be shown in their fisheye display modes. */
    public int getSupportFishEyeMode() {
        return supportFishEyeMode;
    }

    /** A free cloud-storage package is offered to devices that qualify. */
    public int getSupportFreeBuy() {
        return supportFreeBuy;
    }

    /** A free AI-event package is offered to devices that qualify. */
    public int getSupportAIEventFreeBuy() {
        return supportAIEventFreeBuy;
    }

    /** The free cloud-storage offer has a "do not remind me" choice. */
    public int getSupportFreeBuyShowNoReminder() {
        return supportFreeBuyShowNoReminder;
    }

    /** The free AI-event offer has a "do not remind me" choice. */
    public int getSupportAIFreeBuyShowNoReminder() {
        return supportAIFreeBuyShowNoReminder;
    }

    /** The cloud-storage expiry notice has a "do not remind me for some days" choice. */
    public int getSupportCloudExpireNoReminder() {
        return supportCloudExpireNoReminder;
    }

    /** The AI-event expiry notice has a "do not remind me for some days" choice. */
    public int getSupportAIExpireNoReminder() {
        return supportAIExpireNoReminder;
    }

    /** Share extensions can be renewed automatically. */
    public int getSupportShareRenew() {
        return supportShareRenew;
    }

    /** Cloud-storage and AI-event packages can be renewed automatically. */
    public int getSupportCloudAIRenew() {
        return supportCloudAIRenew;
    }

    /** Cloud-space (video VIP) packages are sold. */
    public int getSupportVideoVip() {
        return supportVideoVip;
    }

    /** Playback offers the professional mode page. */
    public int getSupportNewProfessionPlayback() {
        return supportNewProfessionPlayback;
    }
}
