package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/** Result of adding a device to the home. */
public interface DNKAddDeviceCallback {
    void onSuccess(String deviceId);

    void onError(String code);
}
