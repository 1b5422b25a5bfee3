/*
 * Shared constants for the device module: a log tag, real-play status codes, device control
 * identifiers held as strings, and an operate-log API name.
 */
package com.dranonix.dnkdevicemodule.config;

public class DNKConstants {

    public static final String DNK_MODIFY_DEVICE_NAME_ILLEGAL = "ILLEGAL";

    /**
     * The tag wraps its text in full-width brackets.
     */
    public static final String TAG_DNK_REAL_PLAY_MODULE = "【" + "BCLI-DNKGarsaVia" + "】";

    /**
     * This limit code is negative, unlike the consecutive 140015–140017 codes below.
     */
    public static final int DNK_VIDEO_REALPLAY_SESSION_LIMIT_REACHED = -23;
    public static final int DNK_VIDEO_REALPLAY_UPDATE_LOADING_STAGE = 140015;
    public static final int DNK_VIDEO_REALPLAY_FRONT_NO_VIDEO = 140016;
    public static final int DNK_VIDEO_REALPLAY_CONNECT_FAILED = 140017;

    public static final String DNK_DEVICE_LOCK_CONTROL = "148";

    public static final String DNK_DEVICE_REBOOT_CONTROL = "162";

    public static final String TAG_DNK_OPERATELOG_API_NAME= "tuya.m.smart.operate.all.log";
}
