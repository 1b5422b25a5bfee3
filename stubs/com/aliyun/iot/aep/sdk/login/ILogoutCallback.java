// Stand-in for the Aliyun IoT SDK's logout callback (not served by any registry).
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String message);
}
