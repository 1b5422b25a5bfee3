/*
 * Reports login failure with code and message, or plain success; both methods do nothing by
 * default.
 */
package com.mobile.basesdk.callback;

public interface TDLoginCallback {
    default void onLoginFailed(int errorCode, String errorMessage) {
    }

    default void onLoginSuccess() {
    }
}
