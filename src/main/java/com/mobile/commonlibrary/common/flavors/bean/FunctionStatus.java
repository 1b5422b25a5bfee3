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
}
