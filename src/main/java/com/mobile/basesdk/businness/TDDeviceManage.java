package com.mobile.basesdk.businness;

import android.content.Context;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDeviceAbilityListener;
import com.mobile.tdp2psdk.TDP2PDeviceInfo;
import com.mobile.tdp2psdk.TDP2PPlayerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's access point to its devices: a registry of device infos keyed by device id, together
 * with the connection type each was created for, and the local store of device abilities. The
 * abilities are kept by the listener the app hands in (records keyed by device id and ability
 * name); without a listener nothing is stored and every lookup answers -1, "not known".
 */
public class TDDeviceManage {

    private static final TDDeviceManage INSTANCE = new TDDeviceManage();

    private final Map<String, TDDeviceBaseInfo> deviceInfos = new ConcurrentHashMap<>();
    private final Map<String, Integer> connTypes = new ConcurrentHashMap<>();
    private TDDeviceAbilityListener abilityListener;
    private volatile boolean initAli;

    private TDDeviceManage() {
    }

    public static TDDeviceManage getInstance() {
        return INSTANCE;
    }

    public void setDeviceAbilityListener(TDDeviceAbilityListener listener) {
        this.abilityListener = listener;
    }

    /**
     * Whether the IoT platform SDK has been initialised; Ali devices log on only after that.
     */
    public boolean isInitAli() {
        return initAli;
    }

    public void setInitAli(boolean initAli) {
        this.initAli = initAli;
    }

    /**
     * Returns the registered device info for the id, creating and registering one on first use.
     * IoT-platform (ALI) devices are the IoT SDK's, P2P, P2P Pro and DDNS devices the P2P SDK's; other
     * connection types give null.
     */
    public synchronized TDDeviceBaseInfo createDeviceInfo(Context context, String deviceId, int connType) {
        TDDeviceBaseInfo deviceInfo = deviceInfos.get(deviceId);
        if (deviceInfo != null) {
            return deviceInfo;
        }
        boolean ali = connType == TDEnumeration.ConnType.ALI.getValue();
        if (!ali && !TDP2PDeviceInfo.isP2PConnType(connType)) {
            return null;
        }
        deviceInfo = ali ? TDAliInstanceFactory.createDeviceInfo(deviceId) : new TDP2PDeviceInfo(deviceId);
        deviceInfo.setDeviceId(deviceId);
        deviceInfo.setContext(context);
        deviceInfos.put(deviceId, deviceInfo);
        connTypes.put(deviceId, connType);
        return deviceInfo;
    }

    /**
     * Unregisters the device and releases it.
     */
    public void destroyDeviceInfo(String deviceId) {
        connTypes.remove(deviceId);
        TDDeviceBaseInfo deviceInfo = deviceInfos.remove(deviceId);
        if (deviceInfo != null) {
            deviceInfo.destroy();
        }
    }

    /**
     * A player for one channel of a registered device (live view, talk and playback of that
     * channel); null when the device is not registered or has no such channel.
     */
    public TDBasePlayerInfo createPlayerInfo(String playerId, String deviceId, int channelNo, int streamType) {
        TDDeviceBaseInfo deviceInfo = getDeviceInfoByDeviceId(deviceId);
        Integer connType = deviceId == null ? null : connTypes.get(deviceId);
        if (deviceInfo == null || connType == null) {
            return null;
        }
        String channelId = deviceInfo.getChannelIotIdByNum(channelNo);
        if (channelId == null) {
            return null;
        }
        if (deviceInfo instanceof TDP2PDeviceInfo) {
            return new TDP2PPlayerInfo(playerId, (TDP2PDeviceInfo) deviceInfo, channelNo, streamType);
        }
        return TDAliInstanceFactory.createPlayerInfo(playerId, channelId, deviceId, channelNo, streamType);
    }

    public TDDeviceBaseInfo getDeviceInfoByDeviceId(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        return deviceInfos.get(deviceId);
    }

    /**
     * Asks every registered IoT-platform device to refresh its logon status, for example when the
     * app returns to the foreground.
     */
    public void refreshAllAliDeviceLogonStatus() {
        for (TDDeviceBaseInfo deviceInfo : devicesOfType(true)) {
            deviceInfo.refreshDeviceLogonStatus();
        }
    }

    /**
     * Logs off every registered device that is reached directly (not through the IoT platform),
     * for example when the app has been in the background for a while.
     */
    public void logoffP2PDevice() {
        for (TDDeviceBaseInfo deviceInfo : devicesOfType(false)) {
            deviceInfo.logoffDevice();
        }
    }

    private List<TDDeviceBaseInfo> devicesOfType(boolean ali) {
        List<TDDeviceBaseInfo> result = new ArrayList<>();
        for (Map.Entry<String, TDDeviceBaseInfo> entry : deviceInfos.entrySet()) {
            Integer connType = connTypes.get(entry.getKey());
            boolean isAli = connType != null && connType == TDEnumeration.ConnType.ALI.getValue();
            if (isAli == ali) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    /**
     * The stored ability, or -1 when none is stored.
     */
    public int getLocalDevieAbility(String deviceId, String abilityKey) {
        TDDeviceAbilityListener listener = abilityListener;
        if (listener == null) {
            return -1;
        }
        return listener.getDeviceAbility(deviceId, abilityKey);
    }

    public void updateDeviceAbility(String deviceId, String abilityKey, int value) {
        TDDeviceAbilityListener listener = abilityListener;
        if (listener == null) {
            return;
        }
        listener.saveDeviceAbility(deviceId, abilityKey, value);
    }

    /**
     * abilityArray is a JSON array of records {id, configName, state, devId}.
     */
    public void multiAddOrUpdateDeviceAbility(String deviceId, String abilityArray) {
        TDDeviceAbilityListener listener = abilityListener;
        if (listener != null) {
            listener.multiAddOrUpdateDeviceAbility(deviceId, abilityArray);
        }
    }

    public void multiAddOrUpdateChannelsAbility(String channelsAbility) {
        TDDeviceAbilityListener listener = abilityListener;
        if (listener != null) {
            listener.multiAddOrUpdateChannelsAbility(channelsAbility);
        }
    }
}
