package com.mobile.basesdk.callback;

/**
 * Storage of device abilities that the app provides: records keyed by device id and ability name,
 * -1 when nothing is stored.
 */
public interface TDDeviceAbilityListener {
    int getDeviceAbility(String devId, String configName);

    void multiAddOrUpdateChannelsAbility(String channelsAbility);

    void multiAddOrUpdateDeviceAbility(String devId, String configNames);

    int saveDeviceAbility(String devId, String configName, int state);
}
