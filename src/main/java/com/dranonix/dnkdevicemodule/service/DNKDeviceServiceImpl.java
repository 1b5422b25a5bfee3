/*
 * Exposes the device-module provider interface to the rest of the app and routes every call to the
 * DNKDeviceManager singleton, but only when the SDK was enabled in initSDK. When it was not
 * enabled, each method returns or reports a fixed result without touching the manager, so callers
 * can use one code path either way. The isSupportTuya flag is the only shared state, and initSDK
 * must run first: until then the flag is false and every method takes the fallback branch.
 */
package com.dranonix.dnkdevicemodule.service;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.mobile.commonlibrary.business.dnkDeviceModule.provider.DNKDeviceProvider;
import com.dranonix.dnkdevicemodule.manager.DNKDeviceManager;

import java.util.Collections;

@Route(path = "/dnkdevicemodule/service/DNKDeviceServiceImpl")
public class DNKDeviceServiceImpl implements DNKDeviceProvider {
    /**
     * Set only by initSDK; false until then, which puts every other method on its fallback path.
     */
    private boolean isSupportTuya;

    @Override
    public void init(Context context) {

    }

    @Override
    public void initSDK(Application application, boolean isSupportTuya) {
        // Stored before the early return so that a disabled module is remembered as disabled, not
        // left at an earlier value.
        this.isSupportTuya = isSupportTuya;
        if(!isSupportTuya){
            return;
        }
        // The manager is initialised only on the supported path, so any manager call made while
        // disabled would reach an uninitialised singleton; the guards below prevent that.
        DNKDeviceManager.getInstance().init(application, isSupportTuya);
    }

    @Override
    public boolean isSupportTuya() {
        return isSupportTuya;
    }

    @Override
    public void userLogin(String countryCode, String account, String password, DNKLoginCallback dnkLoginCallback) {
        // When disabled, login reports success immediately, so the caller's normal post-login flow
        // continues; the same pattern is used for logout, register and unregister below.
        if(!isSupportTuya){
            if(dnkLoginCallback != null){
                dnkLoginCallback.onSuccess();
            }
            return;
        }
        DNKDeviceManager.getInstance().userLogin(countryCode, account, password, dnkLoginCallback);
    }

    @Override
    public void userLogOut(DNKLogOutCallback callback) {
        if(!isSupportTuya){
            if(callback != null){
                callback.onSuccess();
            }
            return;
        }
        DNKDeviceManager.getInstance().userLogOut(callback);
    }

    @Override
    public boolean isLogin() {
        // Reporting true while disabled keeps callers from prompting for a login that has no
        // backend to go to.
        if(!isSupportTuya){
            return true;
        }
        return DNKDeviceManager.getInstance().isLogin();
    }

    @Override
    public void registerAccountWithUid(String countryCode, String account, String password, DNKRegisterCallback callback) {
        if(!isSupportTuya){
            if(callback != null){
                callback.onSuccess();
            }
            return;
        }
        DNKDeviceManager.getInstance().registerAccountWithUid(countryCode, account, password, callback);
    }


    @Override
    public void userUnRegisterUser(DNKUnRegisterCallback unRegisterCallback) {
        if(!isSupportTuya){
            if(unRegisterCallback != null){
                unRegisterCallback.onSuccess();
            }
            return;
        }
        DNKDeviceManager.getInstance().unRegisterDNKUser(unRegisterCallback);
    }

    @Override
    public void queryAndRegisterHome(DNKQueryAndRegisterHomeCallback callback) {
        if(!isSupportTuya){
            if(callback != null){
                // A home id of 0 is the disabled placeholder, the same value getHomeId returns in
                // that state.
                callback.onSuccess(0L);
            }
            return;
        }
        DNKDeviceManager.getInstance().queryAndRegisterHome(callback);
    }


    @Override
    public boolean ipcProcess(String json) {
        if(!isSupportTuya){
            return false;
        }
        return DNKDeviceManager.getInstance().ipcProcess(json);
    }

    @Override
    public void registerDevicePush(String deviceId) {
        if(!isSupportTuya){
            return;
        }
        DNKDeviceManager.getInstance().registerDevicePush(deviceId);
    }

    @Override
    public void checkNeedLogin(DNKNeedReLoginCallback callback) {
        if(!isSupportTuya){
            // Unlike the other callback methods, this one never invokes the callback when
            // disabled, so callers must not wait on it.
            return;
        }
        DNKDeviceManager.getInstance().checkNeedLogin(callback);
    }

    @Override
    public void deviceQrCodeParse(String qrCode, DNKQrCodeParseCallback callback) {
        if(!isSupportTuya){
            if(callback != null){
                // An empty string stands for the parse result, so callers receive success with no
                // content.
                callback.onSuccess("");
            }
            return;
        }
        DNKDeviceManager.getInstance().deviceQrCodeParse(qrCode, callback);

    }

    @Override
    public void addDNKDevice(Context context, long homeId, String qrCodeUrl, DNKAddDeviceCallback callback) {
        if(!isSupportTuya){
            if(callback != null){
                // Adding a device is the only operation that reports an error when disabled, with
                // error code "-1".
                callback.onError("-1");
            }
            return;
        }
        DNKDeviceManager.getInstance().addDNKDevice(context, homeId, qrCodeUrl, callback);
    }

    @Override
    public long getHomeId() {
        if(!isSupportTuya){
            return 0L;
        }
        return DNKDeviceManager.getInstance().getHomeId();
    }

    @Override
    public void getHomeAndDeviceList(DNKHomeAndDeviceListCallBack callback) {
        if(!isSupportTuya){
            if(callback != null){
                // An empty list lets list screens render their empty state instead of failing.
                callback.onSuccess(Collections.emptyList());
            }
            return;
        }
        DNKDeviceManager.getInstance().getHomeAndDeviceList(callback);
    }

    @Override
    public void registerDevListener(String deviceId) {
        if(!isSupportTuya){
            return;
        }
        DNKDeviceManager.getInstance().registerDevListener(deviceId);
    }

    @Override
    public void modifyDeviceName(String deviceId,String name, DNKModifyDeviceNameCallBack callBack) {
        if(!isSupportTuya){
            if(callBack != null){
                callBack.onSuccess("");
            }
            return;
        }
        DNKDeviceManager.getInstance().modifyDeviceName(deviceId, name, callBack);
    }
}
