// Stand-in for the Aliyun IoT SDK's login callback (not served by any registry).
package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String message);
}
