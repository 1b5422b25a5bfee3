package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/** Told when the session has ended and the user must sign in again. */
public interface DNKNeedReLoginCallback {
    void onNeedLogin();
}
