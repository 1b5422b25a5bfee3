package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/** Result of renaming a device. */
public interface DNKModifyDeviceNameCallBack {
    void onSuccess(String name);

    void onError(String errorCode, String errorMessage);
}
