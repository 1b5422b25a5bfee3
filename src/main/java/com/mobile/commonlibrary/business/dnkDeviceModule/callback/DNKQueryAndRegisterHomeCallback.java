package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/** The home (device group) of the account, found or created. */
public interface DNKQueryAndRegisterHomeCallback {
    void onSuccess(long homeId);

    void onError(String errorCode);
}
