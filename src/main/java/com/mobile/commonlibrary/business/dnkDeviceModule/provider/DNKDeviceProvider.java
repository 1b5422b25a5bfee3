/*
 * Declares, as an ARouter IProvider, what other modules can ask of the third-party smart-device
 * module: its SDK start, the account's sign-in, registration and sign-out, the home, and the
 * home's devices. Most calls return void and hand their result to an interface from the
 * dnkDeviceModule.callback package.
 */
package com.mobile.commonlibrary.business.dnkDeviceModule.provider;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKAddDeviceCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKHomeAndDeviceListCallBack;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKLogOutCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKLoginCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKModifyDeviceNameCallBack;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKNeedReLoginCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKQrCodeParseCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKQueryAndRegisterHomeCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKRegisterCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKUnRegisterCallback;

/** The third-party smart-device module as the other modules reach it. */
public interface DNKDeviceProvider extends IProvider {

    void initSDK(Application application, boolean isSupportTuya);

    boolean isSupportTuya();

    void userLogin(String countryCode, String account, String password, DNKLoginCallback dnkLoginCallback);

    void userLogOut(DNKLogOutCallback callback);

    boolean isLogin();

    void registerAccountWithUid(String countryCode, String account, String password, DNKRegisterCallback callback);

    void userUnRegisterUser(DNKUnRegisterCallback unRegisterCallback);

    void queryAndRegisterHome(DNKQueryAndRegisterHomeCallback callback);

    boolean ipcProcess(String json);

    void registerDevicePush(String deviceId);

    /**
     * DNKNeedReLoginCallback has a single method, onNeedLogin, so this reports only the case where
     * the user must sign in again.
     */
    void checkNeedLogin(DNKNeedReLoginCallback callback);

    void deviceQrCodeParse(String qrCode, DNKQrCodeParseCallback callback);

    /**
     * homeId is a long, the type that DNKQueryAndRegisterHomeCallback.onSuccess hands over and
     * getHomeId returns; on success the callback gets the added device's id.
     */
    void addDNKDevice(Context context, long homeId, String qrCodeUrl, DNKAddDeviceCallback callback);

    long getHomeId();

    void getHomeAndDeviceList(DNKHomeAndDeviceListCallBack callback);

    void registerDevListener(String deviceId);

    /**
     * Unlike the other callbacks here, a failed rename brings both a code and a message, and
     * success hands back a name.
     */
    void modifyDeviceName(String deviceId,String name, DNKModifyDeviceNameCallBack callBack);
}
