/*
 * Loads a device record for the details screen and then reads the device's Wi-Fi signal strength.
 * getDeviceInfo builds the device handle into mTyDevice before the lookup, and the private signal
 * read relies on that field. The signal read starts only from a successful info callback while the
 * view is attached, so the two requests run in that order. Callbacks that arrive after onDetach
 * has cleared the view are dropped.
 */
package com.dranonix.dnkdevicemodule.config.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.dranonix.dnkdevicemodule.callback.DNKSDKListener;
import com.dranonix.dnkdevicemodule.config.contract.DNKDeviceDetailsInfoContract;
import com.dranonix.dnkdevicemodule.manager.DNKDeviceManager;

public class DNKDeviceDetailsInfoPresenter implements DNKDeviceDetailsInfoContract.presenter {

    private DNKDeviceDetailsInfoContract.view mView;
    private Context mContext;
    private IThingDevice mTyDevice;

    public DNKDeviceDetailsInfoPresenter(Context context, DNKDeviceDetailsInfoContract.view view) {
        mContext = context;
        mView = view;
    }

    //region <================================= 重写方法 =================================>

    @Override
    public void getDeviceInfo(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return;
        }

        // The handle is built here only because the follow-up signal read needs it. A null handle
        // aborts without any view callback.
        mTyDevice = ThingHomeSdk.newDeviceInstance(sn);
        if (mTyDevice == null) {
            return;
        }

        DNKDeviceManager.getInstance().getDeviceInfo(sn, new DNKSDKListener.DNKGetDeviceInfoCallBack() {
            @Override
            public void onSuccess(DeviceBean bean) {
                if (null != mView) {
                    mView.getDeviceInfoSuccess(bean);
                    // Because this call sits inside the success branch, a failed info lookup also
                    // skips the signal read.
                    getDeviceWifiSignal();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != mView) {
                    mView.getDeviceInfoFail();
                }
            }
        });
    }

    /**
     * 获取设备wifi信号强度
     */
    private void getDeviceWifiSignal() {
        // Reads the field at call time, so it uses the handle from the latest getDeviceInfo call.
        if (mTyDevice == null) {
            return;
        }

        DNKDeviceManager.getInstance().getDeviceWifiSignal(mTyDevice, new DNKSDKListener.DNKGetWifiSignalCallBack() {
            @Override
            public void onSuccess(String rssi) {
                if (null != mView) {
                    // The rssi value arrives as a string and is passed to the view unparsed.
                    mView.getDeviceWifiSignalSuccess(rssi);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != mView) {
                    mView.getDeviceWifiSignalFail();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        mView = null;
        mContext = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
//endregion

}
