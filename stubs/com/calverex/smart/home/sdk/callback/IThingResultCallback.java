// Stand-in for the vendor smart-home SDK (not served by any registry): a result callback.
package com.calverex.smart.home.sdk.callback;

public interface IThingResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
