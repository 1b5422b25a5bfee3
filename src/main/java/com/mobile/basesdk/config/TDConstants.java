/*
 * Groups the integer codes that the device layer and the app exchange; each enum wraps one fixed
 * number read back through getValue, and TDMessageCode also carries a text name. The numbers are
 * protocol values and in most enums differ from the ordinals, so code must compare and persist
 * getValue rather than ordinal(). Nothing here holds state or depends on call order.
 */
package com.mobile.basesdk.config;

/**
 * Codes shared by the device layer and the app.
 */
public class TDConstants {
    /**
     * Plain int constants rather than an enum, so they compare directly with a status integer: 0
     * is success, 1 still searching.
     */
    public static final int BFIND_SUCCESS = 0;
    public static final int BFIND_SEARCHING = 1;

    /**
     * These codes happen to equal the ordinals 0 and 1, but callers should still read getValue, as
     * other enums here do not follow their ordinals.
     */
    public enum ALI_DEVICE_CMD {
        TD_CMD_TYPE_WHITELIGHT(0),
        TD_CMD_TYPE_LASTER(1);

        private final int value;

        ALI_DEVICE_CMD(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Holds the single code 0; any other value has no constant to map to.
     */
    public enum AlertType {
        PLAN_TYPE_OLD(0);

        private final int value;

        AlertType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 0 selects the self-test and 1 the restart.
     */
    public enum DeviceTestOrRestart {
        SELF_TEST(0),
        RESTART(1);

        private final int value;

        DeviceTestOrRestart(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The "op" argument of device services.
     */
    public enum GetOrSet {
        /**
         * SET is 1 and GET is 2, while their ordinals are 0 and 1, so only getValue gives the
         * number the op argument needs.
         */
        SET(1),
        GET(2);

        private final int value;

        GetOrSet(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 1 picks the time and 2 the time zone; there is no 0.
     */
    public enum SynchronizeTimeAndZone {
        TIME(1),
        ZONE(2);

        private final int value;

        SynchronizeTimeAndZone(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Online state of a device as kept by getIsOnline and broadcast to the app.
     */
    public enum TDDeviceLogonStatus {
        /**
         * Numbered 1 to 7 with no 0, so an int status left at its default 0 matches none of these
         * constants.
         */
        TDDeviceLogonOnline(1),
        TDDeviceLogonOffline(2),
        TDDeviceLogonBusy(3),
        TDDeviceLogonDisconnect(4),
        TDDeviceLogonPwdError(5),
        TDDeviceLogonLock(6),
        TDDeviceNotActivation(7);

        private final int value;

        TDDeviceLogonStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Result and event codes. Errors are negative (-1 is the general error); the TD_VIDEO_ codes are
     * player events delivered to the app's handler as the message's what.
     */
    public enum TDMessageCode {
        /**
         * Errors are grouped by hundreds: -101 to -113 are SDK state and parameter errors, -201 to
         * -203 HTTPS request errors, and -301 to -305 device logon and authority errors.
         */
        TD_DEFAULT_ERROR(-1, "TD_DEFAULT_ERROR"),
        TD_SDK_DEVICE_ALREADY_OPEN_SOUND(-101, "TD_SDK_DEVICE_ALREADY_OPEN_SOUND"),
        TD_SDK_DEVICE_ALREADY_TALK(-102, "TD_SDK_DEVICE_ALREADY_TALK"),
        TD_SDK_DEVICE_NOT_ONLINE(-103, "TD_SDK_DEVICE_NOT_ONLINE"),
        TD_SDK_DEVICE_NOT_TALK(-104, "TD_SDK_DEVICE_NOT_TALK"),
        TD_SDK_DEVICE_OTHERDEVICE_TALK(-105, "TD_SDK_DEVICE_OTHERDEVICE_TALK"),
        TD_SDK_DEVICE_PLAYBACK_ISPLAY(-106, "TD_SDK_DEVICE_PLAYBACK_ISPLAY"),
        TD_SDK_DEVICE_SHARE_USER_NOT_EXIST(-107, "TD_SDK_DEVICE_SHARE_USER_NOT_EXIST"),
        TD_SDK_DEVICE_VIDEO_ISPLAY(-108, "TD_SDK_DEVICE_VIDEO_ISPLAY"),
        TD_SDK_DEVICE_VIDEO_NOT_PLAY(-109, "TD_SDK_DEVICE_VIDEO_NOT_PLAY"),
        TD_SDK_DEVICE_VIDEO_NOT_RECORD(-110, "TD_SDK_DEVICE_VIDEO_NOT_RECORD"),
        TD_SDK_DEVICE_VIDEO_RECORD_FAILED(-111, "TD_SDK_DEVICE_VIDEO_RECORD_FAILED"),
        TD_SDK_INVALID_PARAM(-112, "TD_SDK_INVALID_PARAM"),
        TD_SDK_PARAM_ERROR(-113, "TD_SDK_PARAM_ERROR"),
        TD_HTTPS_DATA_ERROR(-201, "TD_HTTPS_DATA_ERROR"),
        TD_HTTPS_PARAM_ERROR(-202, "TD_HTTPS_PARAM_ERROR"),
        TD_HTTPS_REQUEST_ERROR(-203, "TD_HTTPS_REQUEST_ERROR"),
        TD_DEVICE_LOGON_FAILED_BUSY(-301, "TD_DEVICE_LOGON_FAILED_BUSY"),
        TD_DEVICE_LOGON_FAILED_MORELOGON(-302, "TD_DEVICE_LOGON_FAILED_MORELOGON"),
        TD_DEVICE_LOGON_FAILED_USERNAME(-303, "TD_DEVICE_LOGON_FAILED_USERNAME"),
        TD_DEVICE_NOT_HAVE_AUTH(-304, "TD_DEVICE_NOT_HAVE_AUTH"),
        TD_DEVICE_NOT_SET_AUTH(-305, "TD_DEVICE_NOT_SET_AUTH"),
        /**
         * Event codes run 1001 to 1032 without gaps; each number is written out, so a new event
         * needs a new unused number rather than just a place in this list.
         */
        TD_VIDEO_CLOUD_PLAYBACK_COMPLET(1001, "TD_VIDEO_CLOUD_PLAYBACK_COMPLET"),
        TD_VIDEO_HARDPLAY_FILE_NOT_EXIST(1002, "TD_VIDEO_HARDPLAY_FILE_NOT_EXIST"),
        TD_VIDEO_HARDPLAY_FIRST_FRAME(1003, "TD_VIDEO_HARDPLAY_FIRST_FRAME"),
        TD_VIDEO_HARDPLAY_GETURL_FAILED(1004, "TD_VIDEO_HARDPLAY_GETURL_FAILED"),
        TD_VIDEO_HARDPLAY_MAX_COUNT(1005, "TD_VIDEO_HARDPLAY_MAX_COUNT"),
        TD_VIDEO_HARDPLAY_PLAY_FAILED(1006, "TD_VIDEO_HARDPLAY_PLAY_FAILED"),
        TD_VIDEO_HARDPLAY_PLAY_OVER(1007, "TD_VIDEO_HARDPLAY_PLAY_OVER"),
        TD_VIDEO_HARDPLAY_SEEK_READY(1008, "TD_VIDEO_HARDPLAY_SEEK_READY"),
        TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED(1009, "TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED"),
        TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT(1010, "TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT"),
        TD_VIDEO_HARDPLAY_VIDEO_SIZE_NOT_SUPPORT(1011, "TD_VIDEO_HARDPLAY_VIDEO_SIZE_NOT_SUPPORT"),
        TD_VIDEO_HW_HARD_DECODER_ERROR(1012, "TD_VIDEO_HW_HARD_DECODER_ERROR"),
        TD_VIDEO_LONG_NO_FRAME(1013, "TD_VIDEO_LONG_NO_FRAME"),
        TD_VIDEO_LOST_VIDEO_FRAME(1014, "TD_VIDEO_LOST_VIDEO_FRAME"),
        TD_VIDEO_NOT_SUPPORT_TALK(1015, "TD_VIDEO_NOT_SUPPORT_TALK"),
        TD_VIDEO_PLAYBACK_FIND_FAILED(1016, "TD_VIDEO_PLAYBACK_FIND_FAILED"),
        TD_VIDEO_PLAYBACK_FIND_NO_FILE(1017, "TD_VIDEO_PLAYBACK_FIND_NO_FILE"),
        TD_VIDEO_PLAYBACK_RECORD_FULL(1018, "TD_VIDEO_PLAYBACK_RECORD_FULL"),
        TD_VIDEO_PLAYBACK_RECORD_FULL_BANDWIDTH(1019, "TD_VIDEO_PLAYBACK_RECORD_FULL_BANDWIDTH"),
        TD_VIDEO_PLAYBACK_RECORD_FULL_SESSION(1020, "TD_VIDEO_PLAYBACK_RECORD_FULL_SESSION"),
        TD_VIDEO_PLAYER_PLAY_ERROR(1021, "TD_VIDEO_PLAYER_PLAY_ERROR"),
        TD_VIDEO_REALPLAY_DEVICE_BUSY(1022, "TD_VIDEO_REALPLAY_DEVICE_BUSY"),
        TD_VIDEO_REALPLAY_FIRST_FRAME(1023, "TD_VIDEO_REALPLAY_FIRST_FRAME"),
        TD_VIDEO_REALPLAY_FRONT_NO_VIDEO(1024, "TD_VIDEO_REALPLAY_FRONT_NO_VIDEO"),
        TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR(1025, "TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR"),
        TD_VIDEO_REALPLAY_STOP(1026, "TD_VIDEO_REALPLAY_STOP"),
        TD_VIDEO_REALPLAY_STOP_PLAY(1027, "TD_VIDEO_REALPLAY_STOP_PLAY"),
        TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION(1028, "TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION"),
        TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE(1029, "TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE"),
        TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED(1030, "TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED"),
        TD_VIDEO_REALPLAY_VIDEO_ENCRYPT(1031, "TD_VIDEO_REALPLAY_VIDEO_ENCRYPT"),
        TD_VIDEO_REALPLAY_VIDEO_SIZE_NO_SUPPORT(1032, "TD_VIDEO_REALPLAY_VIDEO_SIZE_NO_SUPPORT");

        private final int value;
        /**
         * For every constant above the stored name is the same text as its identifier, so getName
         * and name() give equal strings.
         */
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

    /** The PTZ moves as the players take them (controlPTZ). */
    public enum TDPTZCommand {
        /**
         * Stop is 100 and the eight moves follow as 101 to 108: the four straight directions
         * first, then the four diagonals.
         */
        TDPTZCommandStop(100),
        TDPTZCommandUp(101),
        TDPTZCommandDown(102),
        TDPTZCommandLeft(103),
        TDPTZCommandRight(104),
        TDPTZCommandLeftUp(105),
        TDPTZCommandLeftDown(106),
        TDPTZCommandRightUp(107),
        TDPTZCommandRightDown(108);

        private final int value;

        TDPTZCommand(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 0 adds, 1 deletes and 2 modifies a user.
     */
    public enum UserManageCMD {
        USER_ADD(0),
        USER_DELETE(1),
        USER_MODIFY(2);

        private final int value;

        UserManageCMD(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
