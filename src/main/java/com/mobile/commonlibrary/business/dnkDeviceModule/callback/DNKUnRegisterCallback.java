package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/** Result of removing the account from the third-party smart-device cloud. */
public interface DNKUnRegisterCallback {
    void onSuccess();

    void onError(String code);
}
