package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/** Result of signing in to the third-party smart-device cloud. */
public interface DNKLoginCallback {
    void onSuccess();

    void onError(String code);
}
