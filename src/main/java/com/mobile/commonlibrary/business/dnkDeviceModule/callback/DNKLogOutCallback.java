package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/** Result of signing out of the third-party smart-device cloud. */
public interface DNKLogOutCallback {
    void onSuccess();

    void onError(String code);
}
