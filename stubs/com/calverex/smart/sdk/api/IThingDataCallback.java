// Stand-in for the vendor smart-home SDK (not served by any registry): the API-request callback.
package com.calverex.smart.sdk.api;

public interface IThingDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
