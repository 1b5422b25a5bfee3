/*
 * Declares the settings screen's requests and the view callbacks that answer them: device info,
 * offline-reminder support and toggle, reboot, and deletion of either an owned device or a share
 * received from another user. Presenters report results only through these callbacks.
 * deleteDeviceSuccess carries the user names the device had been shared with.
 */
package com.dranonix.dnkdevicemodule.config.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface DNKDeviceConfigContract {
    interface view extends ImpBaseView {
        void showMessage(String msg);
        void getDeviceInfoSuccess(DeviceBean deviceBean);
        void getDeviceInfoFail();
        void getDeviceIsSupportOfflineReminderSuccess(Boolean isSupport);
        void getDeviceOfflineReminderStatusSuccess(boolean isPush);
        void setDeviceOfflineReminderStatusSuccess(boolean isPush);
        void setDeviceOfflineReminderStatusFail();
        void deviceRebootResult(Boolean reboot);
        void deleteDeviceSuccess(List<String> sharedUserInfoBean);
    }

    interface presenter extends ImpBasePresenter {
        void getDeviceInfo(String devId);
        void getDeviceIsSupportOfflineReminder(String devId);
        void setDeviceOfflinePush(String devId,boolean enabled);
        void deviceRebootByDp(String devId);
        void deleteDevice(String devId);
        void removeReceivedDevShare(String devId);
    }
}
