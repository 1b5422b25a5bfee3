/*
 * Holds two nested callback interfaces, both with abstract methods: one fails with code and
 * message, the other with a code only; both succeed with a String.
 */
package com.mobile.basesdk.callback;

/**
 * Callbacks of the data SDK requests.
 */
public class TDDataSDKLisenter {
    public interface TDNetworkCallback {
        void onError(int errorCode, String errorMessage);

        void onSuccess(String result);
    }

    public interface listener {
        void onFailed(int errorCode);

        void onSuccess(String json);
    }
}
