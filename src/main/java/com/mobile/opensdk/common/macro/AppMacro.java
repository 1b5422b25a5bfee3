/*
 * Integer and string codes for the app layer, grouped by name prefix: device connection states,
 * logon-thread actions, fill-light colour and get/set modes, ALI get/set flags, and device and
 * Wi-Fi camera setting commands. Fields marked final are compile-time constants; the others are
 * plain static fields that any code can reassign, and every later read sees the new value.
 */
package com.mobile.opensdk.common.macro;

public class AppMacro {

    public static final int CONNECT_TYPE_P2P = 0;    //0:P2P  7:免费域名

    //主机连接状态
    public static final int DEVICE_IS_CONNECT = 0;
    public static final int DEVICE_IS_ONLINE = 1; //<设备在线
    public static final int DEVICE_IS_OFFLINE = 2; //<设备不在线
    public static final int DEVICE_IS_BUSY = 3;    //<设备忙
    public static final int DEVICE_IS_PWD_ERROR = 4;    //<设备pwd错误
    public static final int DEVICE_IS_LOCKED = 5;    //<设备已锁
    public static int DEV_IPCAMERA = 1;
    public static final int LOGON_THREAD_NO_OPT = 0;        //<线程未操作
    public static final int LOGON_THREAD_UPDATE_HOST = 1;        //<更新主机
    public static final int LOGON_THREAD_LOGON_HOST = 2;        //<登录
    public static final int LOGON_THREAD_LOGOFF_HOST = 3;        //<登出
    public static final int LOGON_THREAD_CHECK_LOGON_STATUS = 4;        //<检测状态
    public static int GET_DEVICE_SYS_CONFIG = 94;
    public static final int DEV_ALI_FILL_LIGTH_WHITE = 0;//白光
    public static final int DEV_ALI_FILL_LIGTH_RED = 1;//红光
    /**
     * 1 here is also the value of DEV_ALI_FILL_LIGTH_RED, so a bare 1 means "get" only where a
     * mode, not a colour, is expected.
     */
    public static final int DEV_ALI_FILL_LIGTH_GET = 1;
    public static final int DEV_ALI_FILL_LIGTH_SET = 2;
    public static int SET_WIFIIPC_WIFI_PARAM = 92;//设置WIFIcamera参数
    public static int SET_WIFIIPC_WIFIWORKMODE = 93;//设置camera工作模式
    public static int SET_DEVICE_SYS_CONFIG = 95;
    public static int GET_DEVICE_FACTORYID = 96;
    //wifiipc设备从常用工具添加(对讲接口处理逻辑使用)
    public static int SET_WIF_CAMA_FROM_COMMON_TOOLS = 1;
    public static int SET_WIF_CAMA_FROM_ADD_DEVICE = 0;
    public static final int ALI_SET = 1;
    public static final int ALI_GET = 2;
    public static final String ALI_NICK_NAME = "tdNickName";
    public static int CONNECT_TYPE_DDNS_SUPERUSER = 7;
    public static boolean NET_WORK_IS_ONLINE = true;    //网络检测状态，默认在线

    /**
     * Holds the same value, 28, as SDKMacro.CLIENT_EVENT_FILE_PLAY_END, so a play-end event
     * matches either constant.
     */
    public static final int CLIENT_EVENT_FILE_PLAY_END = 28;

}
