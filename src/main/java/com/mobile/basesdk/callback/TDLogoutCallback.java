/*
 * Logout counterpart of the login callback, with the same failure and success shape and empty
 * defaults.
 */
package com.mobile.basesdk.callback;

public interface TDLogoutCallback {
    default void onLogoutFailed(int errorCode, String errorMessage) {
    }

    default void onLogoutSuccess() {
    }
}
