package com.mobile.commonlibrary.common.common;

import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;

/** The flavor's value-added service settings (cloud storage 0, AI events 1). */
public class PayConstant {

    /** Days before the end of a service from which the list marks it as expiring; 0 when unset. */
    public static int getDeviceListExpireDayCount(int businessSubType) {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        if (info == null) {
            return 0;
        }
        return businessSubType == 0 ? info.getCloudExpireDayCount() : info.getAiExpireDayCount();
    }

    /** Whether expiring cloud services are pointed out to the user. */
    public static boolean isExpireGuideSupport() {
        FunctionStatus status = function();
        return status != null && status.getSupportCloudExpireGuide() == 1;
    }

    /** Whether expiring AI-event services are pointed out to the user. */
    public static boolean isAIEventExpireGuideSupport() {
        FunctionStatus status = function();
        return status != null && status.getSupportAIExpireGuide() == 1;
    }

    private static FunctionStatus function() {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info == null ? null : info.getFunctionStatus();
    }
}
