package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/** Result of registering the account in the third-party smart-device cloud. */
public interface DNKRegisterCallback {
    void onSuccess();

    void onError(String code);
}
