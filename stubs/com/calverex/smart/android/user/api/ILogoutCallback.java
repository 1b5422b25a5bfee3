// Stand-in for the vendor smart-home SDK (not served by any registry): the logout callback.
package com.calverex.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
