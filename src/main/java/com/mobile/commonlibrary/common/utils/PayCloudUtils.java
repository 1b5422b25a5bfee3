package com.mobile.commonlibrary.common.utils;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

/**
 * Which devices the value-added services (cloud storage, AI events) are offered for: cameras that
 * reach the cloud themselves (IoT-platform and P2P Pro connections), when the flavor sells them.
 */
public class PayCloudUtils {

    public static boolean isAppSupportCloud() {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info != null && info.getFunctionStatus() != null && info.getFunctionStatus().getSupportCloudStorage() == 1;
    }

    public static boolean isAppSupportAIEvent() {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info != null && info.getFunctionStatus() != null && info.getFunctionStatus().getSupportAIEvent() == 1;
    }

    public static boolean isDeviceSupportCloud(Host host) {
        return isDeviceSupportCloud(host, true);
    }

    /** {@code ownOnly}: a device that was shared to this account does not count. */
    public static boolean isDeviceSupportCloud(Host host, boolean ownOnly) {
        return isAppSupportCloud() && isCloudDevice(host) && (!ownOnly || !host.isShare());
    }

    public static boolean isDeviceSupportAI(Host host) {
        return isAppSupportAIEvent() && isCloudDevice(host) && !host.isShare();
    }

    /** A two-lens camera buys its cloud storage once for the device, not per lens. */
    public static boolean isBinocularSinglePayDevice(Host host) {
        return TDDataSDK.getInstance().isBinocularDevice(host);
    }

    /** A two-lens camera buys its AI events once for the device, not per lens. */
    public static boolean isBinocularSinglePayDeviceAI(Host host) {
        return TDDataSDK.getInstance().isBinocularDevice(host);
    }

    private static boolean isCloudDevice(Host host) {
        return host != null && host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()
                && (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()
                || host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue());
    }
}
