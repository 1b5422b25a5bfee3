package com.mobile.commonlibrary.common.callback;

/** Outcome of a payment. */
public interface TDPayCallBack {
    void onPaySuccess();

    void onPayFailed();
}
