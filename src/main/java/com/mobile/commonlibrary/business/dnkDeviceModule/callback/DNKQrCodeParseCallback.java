package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/** What a scanned device QR code stands for. */
public interface DNKQrCodeParseCallback {
    void onSuccess(String result);

    void onError(String code);
}
