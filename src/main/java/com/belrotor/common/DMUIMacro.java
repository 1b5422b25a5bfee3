/*
 * Holds int codes for device view states (0 to 4) and device list sort orders (0 to 2), plus a log
 * tag string.
 */
package com.belrotor.common;

public class DMUIMacro {
    public static final int VIEW_DEV_STATUS_CONNECT = 0;            //已连接视图
    public static final int VIEW_DEV_STATUS_READY_TO_PLAY = 1;      //即将播放视图
    public static final int VIEW_DEV_STATUS_DISCONNECT = 2;         //当前网络不可用
    public static final int VIEW_DEV_STATUS_WIFI_AP = 3;            //WIFI配置视图
    public static final int VIEW_DEV_STATUS_NO_ACTIVE = 4;          //未激活视图

    /**
     * Sort codes are declared out of numeric order: add time is 0, use counts 1, name 2.
     */
    public static final int VIEW_DEV_SORT_USE_COUNTS = 1;           //设备使用所有次数排序
    public static final int VIEW_DEV_SORT_ADD_TIME = 0;             //设备添加时间排序
    public static final int VIEW_DEV_SORT_DEV_NAME = 2;             //设备名称排序

    public static final String TAG_DEVICE_MODULE = "【BCLI-DeviceModule】";

}
