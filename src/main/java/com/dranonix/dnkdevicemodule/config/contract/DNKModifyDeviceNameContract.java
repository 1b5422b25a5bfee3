/*
 * Lets a rename screen load a device and then submit an alias. modifyDeviceName takes only the
 * name, so the presenter must remember the device from an earlier getDeviceInfo call.
 */
package com.dranonix.dnkdevicemodule.config.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface DNKModifyDeviceNameContract {
    interface view extends ImpBaseView {
        void showMessage(String msg);
        void getDeviceInfoSuccess(DeviceBean deviceBean);
        void getDeviceInfoFail();
        void modifyDeviceNameSuccess();
        void modifyDeviceNameFail();
    }

    interface presenter extends ImpBasePresenter {
        void getDeviceInfo(String devId);
        void modifyDeviceName(String name);
    }
}
