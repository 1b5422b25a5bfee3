// Stand-in for the vendor smart-home SDK (not served by any registry): the plain result callback.
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
