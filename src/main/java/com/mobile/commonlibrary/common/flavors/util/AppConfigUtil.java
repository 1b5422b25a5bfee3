package com.mobile.commonlibrary.common.flavors.util;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;

/** Reads the flavor's configuration once from assets/app_config.json. */
public class AppConfigUtil {
    private static final String CONFIG_ASSET = "app_config.json";
    private static final AppConfigUtil INSTANCE = new AppConfigUtil();
    private AppConfigInfo appConfigInfo;

    public static AppConfigUtil getInstance() {
        return INSTANCE;
    }

    /** Null when the asset is missing or unreadable. */
    public synchronized AppConfigInfo getAppConfigInfo() {
        if (appConfigInfo == null) {
            String json = ResourceUtils.readAssets2String(CONFIG_ASSET);
            if (json != null && !json.isEmpty()) {
                appConfigInfo = GsonUtils.fromJson(json, AppConfigInfo.class);
            }
        }
        return appConfigInfo;
    }

    /** Whether the device list can play a device's live view inside its row. */
    public boolean isSupportRealPlayInList() {
        return function() != null && function().getSupportRealPlayInList() == 1;
    }

    /** Whether the device list uses its compact rows (no bottom menu). */
    public boolean isSupportLiteView() {
        return function() != null && function().getSupportLiteView() == 1;
    }

    /** Whether the play button is labelled "Live View" for English. */
    public boolean getDeviceListPlayDisplayAsLiveView() {
        return function() != null && function().getDeviceListPlayDisplayAsLiveView() == 1;
    }

    /** The page where a device's SIM card is recharged; the card number is appended. */
    public String getSIMRechargeUrl() {
        AppConfigInfo info = getAppConfigInfo();
        return info == null || info.getSimRechargeUrl() == null ? "" : info.getSimRechargeUrl();
    }

    /** The push service's app key for its European site ("" when not configured). */
    public String getMtPushDEUAppKey() {
        AppConfigInfo info = getAppConfigInfo();
        return info == null || info.getMtPushDEUAppKey() == null ? "" : info.getMtPushDEUAppKey();
    }

    /** The push service's app key for its Singapore site ("" when not configured). */
    public String getMtPushSGPAppKey() {
        AppConfigInfo info = getAppConfigInfo();
        return info == null || info.getMtPushSGPAppKey() == null ? "" : info.getMtPushSGPAppKey();
    }

    /** The device type ("NVR", "IPC" ...) of an IoT-platform product key; "" when unknown. */
    public String getDeviceTypeCapitonByProductKey(String productKey) {
        AppConfigInfo info = getAppConfigInfo();
        if (info == null || info.getProductKeyCaptions() == null || productKey == null) {
            return "";
        }
        String caption = info.getProductKeyCaptions().get(productKey);
        return caption == null ? "" : caption;
    }

    private FunctionStatus function() {
        AppConfigInfo info = getAppConfigInfo();
        return info == null ? null : info.getFunctionStatus();
    }
}
