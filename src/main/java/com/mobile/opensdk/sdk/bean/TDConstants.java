package com.mobile.opensdk.sdk.bean;

/**
 * <p>TDConstants</p>
 * <p>SDK 回调使用的错误码和设备登录状态。</p>
 */
public class TDConstants {

    /**
     * Error codes handed to the listeners' onFailed/onError. They are negative so that they never
     * meet a server "ret" of 0 or an HTTP status. TD_ALI_DEVICE_NOT_IN_WINDOWS is the one code the
     * IoT platform itself answers (its bind reply code) when a device is bound outside its binding
     * time window; its name is the text shown to the user.
     */
    public enum TDMessageCode {
        TD_DEFAULT_ERROR(-1000, "Operation failed"),
        TD_HTTPS_DATA_ERROR(-1001, "Server data error"),
        TD_SDK_DEVICE_SHARE_USER_NOT_SELF(-1002, "A device cannot be shared with yourself"),
        TD_SDK_DEVICE_SHARE_USER_NOT_EXIST(-1003, "The user does not exist"),
        TD_VIDEO_PLAYBACK_FIND_FAILED(-1004, "Failed to search for recordings"),
        TD_VIDEO_PLAYBACK_FIND_NO_FILE(-1005, "No recording found"),
        TD_ALI_DEVICE_NOT_IN_WINDOWS(6221, "The device is not in its binding time window, please reset it and try again");

        private final int value;
        private final String name;

        TDMessageCode(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 设备登录状态，同 AppMacro 的主机连接状态（DEVICE_IS_ONLINE 1、DEVICE_IS_LOCKED 5）。
     */
    public enum TDDeviceLogonStatus {
        TDDeviceLogonOnline(1),
        TDDeviceLogonLock(5);

        private final int value;

        TDDeviceLogonStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
