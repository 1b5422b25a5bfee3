package com.mobile.easysdk.sdk;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDDeviceAbilityListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.tdp2psdk.TDP2PDeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>TDEasySDK</p>
 * <p>设备SDK：按设备id保存已创建的设备对象。</p>
 * The screens' entry to the devices: each TDEasyDevice wraps the device info that TDDeviceManage
 * holds for the same id, so both reach one device object.
 */
public class TDEasySDK {
    private static TDEasySDK uniqueInstance = null;
    private final Map<String, TDEasyDevice> easyDevices = new HashMap<>();
    private TDSDKListener.TDUserInfoChangeListener userInfoChangeListener;

    public static synchronized TDEasySDK getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new TDEasySDK();
        }
        return uniqueInstance;
    }

    /**
     * Loads the device SDK's native libraries. The native layer is a Java stand-in in this build
     * (com.mobile.jni, com.mobile.wiget), so there is no library to load.
     */
    public void loadLib() {
    }

    /**
     * Where the device layer keeps the device and channel abilities it learns.
     */
    public void setAbilityListener(TDDeviceAbilityListener listener) {
        TDDeviceManage.getInstance().setDeviceAbilityListener(listener);
    }

    /**
     * Kept for the account's user-info messages of the maker's MQTT channel.
     */
    public void setMqttUserInfoChangeListener(TDSDKListener.TDUserInfoChangeListener listener) {
        this.userInfoChangeListener = listener;
    }

    /**
     * Whether the IoT-platform SDK is initialised (TDDeviceManage.setInitAli).
     */
    public boolean isInitAli() {
        return TDDeviceManage.getInstance().isInitAli();
    }

    /**
     * Creates the device for the host and logs it on; an existing one is returned as it is.
     * IoT-platform devices are the device layer's (their iotId is the id, so connInfo is not needed
     * for them), and so are P2P and P2P-pro devices, reached by their id through the P2P SDK; a DDNS
     * device is reached at the address of connInfo. Null for other connection types.
     */
    public synchronized TDEasyDevice createEasyDevice(String strId, int connType, TDDevConnInfo connInfo) {
        TDEasyDevice easyDevice = easyDevices.get(strId);
        if (easyDevice != null) {
            return easyDevice;
        }
        boolean ddns = connType == TDEnumeration.ConnType.DDNS.getValue();
        TDDeviceBaseInfo deviceInfo = ddns && connInfo == null ? null : TDDeviceManage.getInstance().createDeviceInfo(Utils.getApp(), strId, connType);
        if (deviceInfo == null) {
            return null;
        }
        if (ddns) {
            ((TDP2PDeviceInfo) deviceInfo).setLanConnInfo(connInfo);
        }
        easyDevice = new TDEasyDevice(strId, deviceInfo, ddns ? connInfo : null);
        easyDevices.put(strId, easyDevice);
        deviceInfo.logonDevice();
        return easyDevice;
    }

    /**
     * @return 该id的设备对象，没有时为null
     */
    public synchronized TDEasyDevice getEasyDevice(String strId) {
        return easyDevices.get(strId);
    }

    /**
     * Logs the device off and releases it in the device layer too.
     */
    public synchronized void destroyEasyDevice(TDEasyDevice device) {
        if (device != null) {
            easyDevices.remove(device.getStrId());
            TDDeviceManage.getInstance().destroyDeviceInfo(device.getStrId());
        }
    }
}
