/*
 * Groups the result callbacks for the device module's asynchronous operations. Each interface
 * pairs an onSuccess carrying that operation's result (nothing, a boolean, a string, a DeviceBean
 * or a list) with an onError that reports failure as a string code and a message. The outer class
 * has no fields or methods and only serves as a namespace for the interfaces.
 */
package com.dranonix.dnkdevicemodule.callback;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DNKSDKListener {

    public interface ThingSmartDeviceCallback {
        void onSuccess();

        void onError(String errorCode, String errorMessage);

        /**
         * Callers holding a numeric code can use this overload; it converts the code with
         * String.valueOf and forwards it, so implementers only write the String variant. For
         * example, code 404 reaches onError as "404".
         */
        default void onError(int errorCode, String errorMessage) {
            this.onError(String.valueOf(errorCode), errorMessage);
        }
    }

    public interface DNKGetDeviceInfoCallBack {
        void onSuccess(DeviceBean deviceBean);

        void onError(String errorCode, String errorMessage);
    }

    public interface DNKGetWifiSignalCallBack {
        public void onSuccess(String signal);

        public void onError(String errorCode, String errorMessage);
    }

    /**
     * The getter and setter callbacks for the offline reminder have the same shape but are
     * separate types, so one cannot be passed where the other is expected.
     */
    public interface DNKGetDeviceOfflineReminderStatusCallBack {

        void onSuccess(boolean open);

        void onError(String errorCode, String errorMessage);

    }

    public interface DNKSetDeviceOfflineReminderStatusCallBack {

        void onSuccess(boolean open);

        void onError(String errorCode, String errorMessage);

    }

    public interface DNKRemoveDeviceCallBack {

        void onSuccess();

        void onError(String errorCode, String errorMessage);

    }

    public interface DNKDeviceShareUserListCallBack {

        void onSuccess(List<SharedUserInfoBean> list);

        void onError(String errorCode, String errorMessage);
    }

    public interface DNKDisableShareDeviceCallBack {

        void onSuccess();

        void onError(String errorCode, String errorMessage);
    }

    /**
     * On success the operation log is delivered as a string path rather than as parsed entries.
     */
    public interface DNKDeviceOperateLogCallBack {

        void onSuccess(String path);

        void onError(String errorCode, String errorMessage);
    }

    public interface DNKDeviceRebootImmediatelyCallBack{
        void onSuccess();
        void onError(String errorCode, String errorMessage);
    }

    public interface DNKGetDeviceIsSupportRemoteRebootCallBack{
        void onSuccess(boolean isSupport);
        void onError(String errorCode, String errorMessage);
    }

    public interface DNKShareDeviceCallBack{
        void onSuccess();
        void onError(String errorCode, String errorMessage);
    }

    public interface DNKDeviceCameraMessageCallBack {
        void onSuccess(List<CameraMessageBean> cameraMessageBeanList);
        void onError(String errorCode, String errorMessage);
    }

    /**
     * Motion days arrive as plain strings; nothing here fixes their format.
     */
    public interface DNKDeviceMessageMotionDaysCallBack {
        void onSuccess(List<String> motionDays);
        void onError(String errorCode, String errorMessage);
    }

    public interface DNKGetDeviceIsSupportOfflineReminderCallBack {

        void onSuccess(boolean isSupport);

        void onError(String errorCode, String errorMessage);
    }
}
