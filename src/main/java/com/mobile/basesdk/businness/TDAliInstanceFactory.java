package com.mobile.basesdk.businness;

import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.tdalisdk.TDAliAPIClient;
import com.mobile.tdalisdk.TDAliDeviceInfo;

/**
 * The one place where the base layer names its IoT-platform implementations in
 * com.mobile.tdalisdk: the API client behind TDAPIClientBase.getInstance() and the device info
 * TDDeviceManage creates for IoT-platform devices.
 */
public final class TDAliInstanceFactory {

    private TDAliInstanceFactory() {
    }

    public static TDAPIClientBase createApiClient() {
        return new TDAliAPIClient();
    }

    public static TDDeviceBaseInfo createDeviceInfo(String iotId) {
        return new TDAliDeviceInfo(iotId);
    }
}
