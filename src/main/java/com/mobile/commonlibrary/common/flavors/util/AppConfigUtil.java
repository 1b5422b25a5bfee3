package com.mobile.commonlibrary.common.flavors.util;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;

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
}
