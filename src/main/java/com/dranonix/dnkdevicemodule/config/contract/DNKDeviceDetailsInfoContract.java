/*
 * Pairs a details view with a presenter whose only request is getDeviceInfo. The view gets the
 * device record, then a separate Wi-Fi signal result or failure.
 */
package com.dranonix.dnkdevicemodule.config.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface DNKDeviceDetailsInfoContract {
    interface view extends ImpBaseView {
        void showMessage(String msg);
        void getDeviceInfoSuccess(DeviceBean deviceBean);
        void getDeviceInfoFail();
        void getDeviceWifiSignalSuccess(String rssi);
        void getDeviceWifiSignalFail();
    }

    interface presenter extends ImpBasePresenter {
        void getDeviceInfo(String devId);
    }
}
