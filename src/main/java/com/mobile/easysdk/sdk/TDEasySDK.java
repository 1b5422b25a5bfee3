package com.mobile.easysdk.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>TDEasySDK</p>
 * <p>设备SDK：按设备id保存已创建的设备对象。</p>
 */
public class TDEasySDK {
    private static TDEasySDK uniqueInstance = null;
    private final Map<String, TDEasyDevice> easyDevices = new HashMap<>();

    public static synchronized TDEasySDK getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new TDEasySDK();
        }
        return uniqueInstance;
    }

    /**
     * @return 该id的设备对象，没有时为null
     */
    public synchronized TDEasyDevice getEasyDevice(String strId) {
        return easyDevices.get(strId);
    }

    public synchronized void destroyEasyDevice(TDEasyDevice device) {
        if (device != null) {
            easyDevices.remove(device.getStrId());
        }
    }
}
