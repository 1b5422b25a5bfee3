// Stand-in for the vendor smart-home SDK (not served by any registry): the Wi-Fi signal answer.
package com.calverex.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String errorCode, String errorMsg);
}
