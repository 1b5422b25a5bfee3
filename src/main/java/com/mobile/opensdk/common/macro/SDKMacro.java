/*
 * Shared integer and string codes the SDK uses internally, grouped by name prefix: connection and
 * login events, alert capability types, PTZ commands in two separate numberings, alarm and stream
 * options, player actions, ability types, error codes, client events and get/set parameter types.
 * Each group is its own number space, so one value recurs across groups (1 is SET_ALARM_ENABLE,
 * ALERT_PLAN and PLAYER_PLAY), and only the call or callback that receives it fixes its meaning.
 * TALK_MODEL and HARD_PLAYER_BY_TIME_PLAY_TIME_EX are not final and can be reassigned at runtime.
 */
package com.mobile.opensdk.common.macro;

/**
 * <p>SDKMacro</p>
 * <p> 内部通用使用常量</p>
 */
public class SDKMacro {


    /**
     * <p>{@value}</p>
     * 连接服务器成功
     */
    public final static int EVENT_SIP_REG_SUCCESS = 0;

    /**
     * <p>{@value}</p>
     * 连接服务器超时
     */
    public final static int EVENT_SIP_REG_TIMEOUT = 1;

    /**
     * <p>{@value}</p>
     * 连接服务器失败
     */
    public final static int EVENT_SIP_REG_FAILED = 2;


    /**
     * <p>{@value}</p>
     * 登录成功
     */
    public final static int EVENT_LOGIN_SUCCESS = 3;


    /**
     * <p>{@value}</p>
     * 登录失败
     */
    public final static int EVENT_LOGIN_FAILED = 4;

    /**
     * <p>{@value}</p>
     * 登录断开
     */
    public final static int EVENT_LOGIN_DISCONNECT = 5;


    /**
     * The EVENT_ codes run 0 through 5 and then jump to 14 and 80, so a switch over them cannot
     * assume a contiguous range.
     */
    public final static int EVENT_REALPLAY_STOP = 14;
    public final static int EVENT_GET_UPLOAD_ID = 80;


    /**
     * 判断IPC是否拥有alert功能
     */
    public final static int CMD_ALERT_TYPE_WHITE_LIGHT = 1;//白光开关
    /**
     * The CMD_ALERT_TYPE_ codes run 1 through 6 with no gap, starting at 1 rather than 0.
     */
    public final static int CMD_ALERT_TYPE_LASTER = 2;//声光开关
    public final static int CMD_ALERT_TYPE_PAUSE_STATE = 3;//警戒暂停
    public final static int CMD_ALERT_TYPE_ALERT_ENABLE = 4;//设备警戒功能
    public final static int CMD_ALERT_TYPE_ADV_MOTION_ALARM = 5;//高级移动侦测

    public final static int CMD_ALERT_TYPE_FACE_ALARM = 6;//人脸识别比对

    /**
     * Kept as text: "406" has the same digits as the int REASON_DISCONNECT_NOT_ACCEPTABLE, so a
     * reason held as a String is compared with equals against this, while an int reason is
     * compared with the int constant.
     */
    public final static String MAX_CONNECT_IPC = "406";//IPC设备最大连接数错误提示

    /**
     * Likewise the text form of REASON_DISCONNECT_BUSY_HERE, 486.
     */
    public final static String MAX_CONNECT_NVR = "486";//nvr设备最大连接数错误提示

    public static final int TALK_TYPE_NVR = 1;

    public static final int TALK_TYPE_IPC = 2;

    /**
     * Unlike its neighbours this field is not final, so any code can switch the talk mode at
     * runtime and all later reads see the new value.
     */
    public static int TALK_MODEL = 1;                  //0 使用语音带灯接口进行对讲  1使用语音不带灯接口进行对讲


    /**
     * 远程命令
     */
    //设备系统命令
    public static final int REASON_DISCONNECT_NOT_ACCEPTABLE = 406;//设备或用户数量受限
    /**
     * 406 and 486 match the SIP status codes Not Acceptable and Busy Here, in line with the names
     * of these two reasons.
     */
    public static final int REASON_DISCONNECT_BUSY_HERE = 486;//忙音
    public static final int DEV_HAVE_NO_NEW_VERSION = 0;    //已是最新版本，不需要升级
    public static final int DEV_HAVE_NEW_VERSION = 1;    //发现新版本
    /**
     * Local PTZ codes are one-byte hex values: 0x01 to 0x04 are the four straight directions,
     * followed by diagonals and then lens, wiper, light, preset and auxiliary commands up to 0x28
     * (40).
     */
    public static final int GUI_PTZ_LOCAL_CODE_UP = 0x01;//上
    public static final int GUI_PTZ_LOCAL_CODE_DOWN = 0x02;//下
    public static final int GUI_PTZ_LOCAL_CODE_LEFT = 0x03;//左
    public static final int GUI_PTZ_LOCAL_CODE_RIGHT = 0x04;//右
    /**
     * The diagonals do not follow declaration order: RIGHTUP is 0x05, LEFTUP 0x06, RIGHTDOWN 0x07
     * and LEFTDOWN 0x08, so each must be looked up by name rather than worked out from its
     * position.
     */
    public static final int GUI_PTZ_LOCAL_CODE_RIGHTUP = 0x05;//右上
    public static final int GUI_PTZ_LOCAL_CODE_RIGHTDOWN = 0x07;//右下
    public static final int GUI_PTZ_LOCAL_CODE_LEFTUP = 0x06;//左上
    public static final int GUI_PTZ_LOCAL_CODE_LEFTDOWN = 0x08;//左下
    public static final int GUI_PTZ_LOCAL_CODE_STOP = 0x09;//停止动作
    /**
     * In decimal, ZOOM_ASC 0x0a is 10, ZOOM_DEC 0x0b is 11 and ZOOM_STOP 0x0c is 12; zoom and
     * focus each take three consecutive codes for increase, decrease and stop.
     */
    public static final int GUI_PTZ_LOCAL_CODE_ZOOM_ASC = 0x0a;//焦距增大
    public static final int GUI_PTZ_LOCAL_CODE_ZOOM_DEC = 0x0b;//焦距减小
    public static final int GUI_PTZ_LOCAL_CODE_ZOOM_STOP = 0x0c;//停止焦距改变
    public static final int GUI_PTZ_LOCAL_CODE_FOCUS_ASC = 0x0d;//变大
    public static final int GUI_PTZ_LOCAL_CODE_FOCUS_DEC = 0x0e;//变小
    public static final int GUI_PTZ_LOCAL_CODE_FOCUS_STOP = 0x0f;//停止焦距变换
    /**
     * 0x10 is skipped between FOCUS_STOP 0x0f and IRIS_ASC 0x11, and the iris pair has no stop
     * code of its own.
     */
    public static final int GUI_PTZ_LOCAL_CODE_IRIS_ASC = 0x11;//景深变大
    public static final int GUI_PTZ_LOCAL_CODE_IRIS_DEC = 0x12;//景深变小
    public static final int GUI_PTZ_LOCAL_CODE_WIPE_START = 0x13;//开启雨刷
    public static final int GUI_PTZ_LOCAL_CODE_WIPE_STOP = 0x14;//停止雨刷
    public static final int GUI_PTZ_LOCAL_CODE_LIGHT_ON = 0x15;//开启灯光
    public static final int GUI_PTZ_LOCAL_CODE_LIGHT_OFF = 0x16;//关闭灯光
    /**
     * GO_PRESET 0x19 (25) and SET_PRESET 0x1c (28) leave 0x1a and 0x1b unused among these
     * constants.
     */
    public static final int GUI_PTZ_LOCAL_CODE_GO_PRESET = 0x19;//调用预置位
    public static final int GUI_PTZ_LOCAL_CODE_SET_PRESET = 0x1c;//设置预制位
    public static final int GUI_PTZ_LOCAL_CODE_ASS_ON = 0x1d;//辅助开
    public static final int GUI_PTZ_LOCAL_CODE_ASS_OFF = 0x1e;//辅助关
    /**
     * BACKFOCUS codes 0x26 to 0x28 (38 to 40) repeat the increase, decrease, stop pattern of zoom
     * and focus.
     */
    public static final int GUI_PTZ_LOCAL_CODE_BACKFOCUS_ASC = 0x26;//变大
    public static final int GUI_PTZ_LOCAL_CODE_BACKFOCUS_DEC = 0x27;//变小
    public static final int GUI_PTZ_LOCAL_CODE_BACKFOCUS_STOP = 0x28;//停止聚焦变换
    //云台控制命令
    public static final int PTZ_CMD_STOP = 100;//停止
    /**
     * PTZ_CMD_ codes are a separate decimal numbering from the GUI_PTZ_LOCAL_CODE_ set: up is 101
     * here but 0x01 there, so a value from one set does not stand for the same action in the
     * other.
     */
    public static final int PTZ_CMD_MOVE_UP = 101;//上
    public static final int PTZ_CMD_MOVE_DOWN = 102;//下
    public static final int PTZ_CMD_MOVE_LEFT = 103;//左
    public static final int PTZ_CMD_MOVE_RIGHT = 104;//右
    /**
     * Diagonals run UPLEFT 105, DOWNLEFT 106, UPRIGHT 107, DOWNRIGHT 108, a different order from
     * the local codes, where RIGHTUP is 0x05 and LEFTUP 0x06.
     */
    public static final int PTZ_CMD_MOVE_UPLEFT = 105;//左上
    public static final int PTZ_CMD_MOVE_DOWNLEFT = 106;//左下
    public static final int PTZ_CMD_MOVE_UPRIGHT = 107;//右上
    public static final int PTZ_CMD_MOVE_DOWNRIGHT = 108;//右下
    /**
     * 109 and 110 are unused; focus and zoom start at 111.
     */
    public static final int PTZ_CMD_FOCUS_ON = 111;
    public static final int PTZ_CMD_FOCUS_OUT = 112;
    public static final int PTZ_CMD_ZOOM_IN = 113;
    public static final int PTZ_CMD_ZOOM_OUT = 114;
    //common ctrl
    public static final int COMMON_CMD_RED_LIGHT = 0x07;//警示灯

    /**
     * 报警模式常量标识
     */
    public static final int ALERT_PLAN = 1; //报警计划
    /**
     * Removal and protect are 0 and 1, so the value works as an off/on switch for a channel's
     * protection.
     */
    public static final int ALERT_CHANNEL_REMOVAL = 0;//通道撤防
    public static final int ALERT_CHANNEL_PROTECT = 1;//通道布防
    /**
     * CHANNEL_ALERT_TYPE, ALERT_PLAN, ALERT_CHANNEL_PROTECT and LIGHT_ENABLE all hold 1; only the
     * parameter they are passed as decides which is meant.
     */
    public static final int CHANNEL_ALERT_TYPE = 1;

    /**
     * Alarm types 0 to 5 are contiguous, with 0 being the push switch rather than a kind of alarm;
     * the face types below jump to 7 and 15.
     */
    public static final int TYPE_ALARM_PUSH_ENABLE = 0; //报警推送开关
    public static final int TYPE_MOTION_ALARM = 1; //判移动报警
    public static final int TYPE_LOST_ALARM = 2; //视频丢失报警
    public static final int TYPE_COVER_ALARM = 3; //视频遮挡报警
    public static final int TYPE_INTEL_ALARM = 4; //智能分析报警
    public static final int TYPE_ALARMPORT_ALARM = 5; //外部报警
    public static final int ALI_FACE_ALARM_TYPE = 7;
    public static final int FACE_ALARM_TYPE = 15;
    public static final int LIGHT_ENABLE = 1;
    /**
     * Decoder and stream choices are both 0/1 pairs, with the hard decoder and the main stream
     * being 0.
     */
    public static final int HARD_DECODER = 0;
    public static final int SOFT_DECODER = 1;
    public static final int MAIN_STREAM = 0;
    public static final int SUB_STREAM = 1;
    public static final int FLIP_VERTICAL = 3;
    public static final int SEARCH_MODE_BRODCAST = 1;
    public static final int MANAGE_ADD_RECORDING = 0;
    public static final int MAX_GET_CHANNEL_INFO_CHANNEL_NUM = 32;
    /**
     * Not final, so 1005 can be changed at runtime and every later reader sees the change.
     */
    public static int HARD_PLAYER_BY_TIME_PLAY_TIME_EX = 1005;
    /**
     * 远程设备获取信息的接口定义
     */
    public static final int GET_VIDEO_PARA = 0X30;  //获取远程ipc视频设置
    public static final int SET_VIDEO_PARA = 0X1d;  //设置远程ipc视频模式
    /**
     * 远程声源
     */
    public static final int AUDIO_CHANNEL = 2;
    /**
     * 音频录制类型
     */
    public static final int AUDIO_RECORD_TYPE_AAC = 1;
    public static final int AUDIO_RECORD_TYPE_AMR = 2;
    public static final int AUDIO_RECORD_TYPE_G711A = 3;
    public static final int AUDIO_RECORD_TYPE_G711U = 4;
    public static final int AUDIO_RECORD_TYPE_ADPCM = 5;
    /**
     * Shares the value 4 with AUDIO_RECORD_TYPE_G711U, so it belongs to a different parameter than
     * the record types 1 to 5.
     */
    public static final int AUDIO_RECORDING_MODIFY = 4;

    /**
     * Player action codes are sparse (1, 2, 7, 8, then 23 to 25), so code cannot assume a
     * contiguous range.
     */
    public static final int PLAYBACK_RETRANSMIT_OFF = 0;
    public static final int PLAYER_PLAY = 1;
    public static final int PLAYER_PAUSE = 2;
    public static final int PLAYER_OPEN_AUDIO = 7;
    public static final int PLAYER_CLOSE_AUDIO = 8;
    public static final int PLAYER_FAST = 23;
    public static final int PLAYER_BACKWARD = 24;
    public static final int PLAYER_STEP = 25;
    /**
     * 能力集类型
     */
    public static final int ENABLE_ABILITY_SD_RECORD = 1;
    /**
     * Ability types run from 1 (SD_RECORD) to 20 (CLOUD_UPDATE) with no gap, each one higher than
     * the line before.
     */
    public static final int ENABLE_ABILITY_VC_CHANNEL = 2;
    public static final int ENABLE_ABILITY_LOCAL_TALK = 3;
    public static final int ENABLE_ABILITY_IPC_TALK = 4;
    public static final int ENABLE_ABILITY_TALK_SAMPLING = 5;
    public static final int ENABLE_ABILITY_AUTHOR = 6;
    public static final int ENABLE_ABILITY_SINGEL_REMOTEPLAY = 7;
    public static final int ENABLE_ABILITY_MD5 = 8;
    public static final int ENABLE_ABILITY_PTZ = 9;
    public static final int ENABLE_ABILITY_IPC_ALARM_ABILITY = 10;
    public static final int ENABLE_ABILITY_SINGEL_HOLE = 11;
    public static final int ENABLE_ABILITY_SPECIAL_WARNING = 12;
    public static final int ENABLE_ABILITY_FLASH = 13;
    public static final int ENABLE_ABILITY_LASER = 14;
    public static final int ENABLE_ABILITY_3D_POINT = 15;
    public static final int ENABLE_ABILITY_PRESETTING = 16;
    public static final int ENABLE_ABILITY_CRUISE = 17;
    public static final int ENABLE_ABILITY_VIGILANCE = 18;
    public static final int ENABLE_ABILITY_ADV_MOTION_ALARM = 19;
    public static final int ENABLE_ABILITY_CLOUD_UPDATE = 20;
    /**
     * 错误码
     */
    public static final int ERROR_USER_NOT_EXIST = -11;
    /**
     * Error codes are all negative; the -2xx RET_ codes sit apart from the -11 and -25 user
     * errors.
     */
    public static final int ERROR_NOT_SHARE_SELF = -25;
    public static final int RET_NOSUPPORT_PARATYPE = -204;
    public static final int RET_LIGHTLOGON_NETERROR = -205;
    public static final int RET_LIGHTLOGON_GET_TIME_OUT = -206;
    /**
     * 事件类型参数
     */
    public static final int CLIENT_EVENT_FILE_DOWNLOND_ING = -10000;
    /**
     * CLIENT_EVENT_FILE_DOWNLOND_ING above is -10000, far below every other event code, while the
     * rest are positive and sparse between 17 and 75.
     */
    public static final int CLIENT_EVENT_TALK_SUCCESS = 17;//音频对讲成功
    public static final int CLIENT_EVENT_TALK_FAILED = 18;//音频对讲失败
    public static final int CLIENT_EVENT_FRONT_NO_VIDEO = 21;    //前端无视频信号
    public static final int CLIENT_REMOTEPLAY_INTERRUPT = 23;
    public static final int CLIENT_EVENT_VIDEO_ENCRYPT = 26;    //视频加密
    public static final int CLIENT_EVENT_DECRYPT_FAILED = 27; //解码密钥错误
    /**
     * Holds the same value, 28, as AppMacro.CLIENT_EVENT_FILE_PLAY_END.
     */
    public static final int CLIENT_EVENT_FILE_PLAY_END = 28;//播放文件播放结束
    public static final int CLIENT_EVENT_HARDPLAY_MAX_COUNT = 30;
    public static final int CLIENT_EVENT_REALPLAY_FIRST_FRAME = 40; //开始收到数据
    public static final int CLIENT_EVENT_HARDPLAY_FIRST_FRAME = 41;
    public static final int CLIENT_EVENT_LOGIN_USERNAMEORPASSWORD_ERROR = 47; //登录账号密码错误
    public static final int CLIENT_EVENT_LOGIN_DEVICE_LOCKED = 48;    //用户账户被锁定
    public static final int CLIENT_EVENT_FORMAT_DISK_PROCESS = 49;//磁盘格式化进度
    public static final int CLIENT_EVENT_FORMAT_DISK_SUCCESS = 50;//磁盘格式化成功
    /**
     * The three decoder-error events 53, 54 and 55 carry the same description and differ only in
     * the REAL, HARD and LOCAL part of their names.
     */
    public static final int CLIENT_EVENT_HW_REAL_DECODER_ERROR = 53;//硬解码器错误
    public static final int CLIENT_EVENT_HW_HARD_DECODER_ERROR = 54;//硬解码器错误
    public static final int CLIENT_EVENT_HW_LOCAL_DECODER_ERROR = 55;//硬解码器错误
    public static final int CLIENT_EVENT_DOWNLOAD_PICTURE_ERROR = 56;//下载图片失败
    public static final int CLIENT_EVENT_FILE_NOT_EXIST = 57;    //文件不存在
    public static final int CLIENT_EVENT_HARDPLAY_PLAY_OVER = 63;//这是回放播完的回调
    public static final int CLIENT_EVENT_SIP_REG_CHANGE = 64;
    public static final int CLIENT_EVENT_INIT_SUCCESS = 65;
    public static final int CLIENT_EVENT_SIP_REREG_USER = 66;
    /**
     * 67 to 72 form the face-picture upload group: upload start and stop, then success and failure
     * for deploying control and for withdrawing it, in that order.
     */
    public static final int CLIENT_EVENT_UPLOAD_FACE_PIC_START = 67;//图片上传开始
    public static final int CLIENT_EVENT_UPLOAD_FACE_PIC_STOP = 68;//图片上传结束；
    public static final int CLIENT_EVENT_START_UPLOAD_FACE_PIC_SUCCESS = 69;//布控成功
    public static final int CLIENT_EVENT_START_UPLOAD_FACE_PIC_FAILED = 70;//布控失败
    public static final int CLIENT_EVENT_STOP_UPLOAD_FACE_PIC_SUCCESS = 71; //撤防成功
    public static final int CLIENT_EVENT_STOP_UPLOAD_FACE_PIC_FAILED = 72;//撤防失败
    public static final int CLIENT_EVENT_START_TALK_NO_SUPPORT = 75; //不支持对讲模式

    /**
     * 获取参数类型
     */
    public static final int GET_ALARM_ENABLE = 2; //报警使能
    /**
     * Get types are not declared in numeric order: CHANNEL_CAPTION 9 comes before CHANNEL_NUM 15,
     * which comes before DEVICE_UPDATE_STATUS 14 and DEVICE_VERSION 12.
     */
    public static final int GET_CHANNEL_CAPTION = 9; //获取通道名称
    public static final int GET_CHANNEL_NUM = 15; //获取通道号
    public static final int GET_DEVICE_UPDATE_STATUS = 14;    //查询设备是否存在新版本
    public static final int GET_DEVICE_VERSION = 12; //获取设备版本号
    public static final int GET_COMMON_PARA = 18; //获取自定义类型
    public static final int GET_ALARM_CONFIG = 26; //报警配置信息
    public static final int GET_CHANNEL_STATUS = 30; //获取通道状态
    /**
     * Get and set codes for one setting are often adjacent numbers, but which comes first varies:
     * GET_ALARAM_RULE 31 precedes SET_ALARAM_RULE 32, while SET_TIME_SYNCHRONIZATION 41 precedes
     * GET_TIME_SYNCHRONIZATION 42.
     */
    public static final int GET_ALARAM_RULE = 31; //获取布防规则
    public static final int GET_STORAGE_SCHEDULE = 33; //获取存储计划
    public static final int GET_USER_LIST = 36; //获取用户列表
    public static final int GET_ALL_ALARM_ENABLE = 40; //获取报警使能（除接线盒）
    public static final int GET_TIME_SYNCHRONIZATION = 42; //获取时间同步
    public static final int GET_MANUAL_RECORD_ENABLE = 44; //获取录像使能
    public static final int GET_ALARM_RECORD_ENABLE = 46; //获取报警录像使能
    public static final int GET_AUTH_INFO = 50; //获取权限信息
    /**
     * GET_CHANNEL_ALERT_CONFIG 52 is declared before GET_ALERT_CHANNEL_LIST 51, and
     * SET_CHANNEL_ALERT_CONFIG takes 53.
     */
    public static final int GET_CHANNEL_ALERT_CONFIG = 52; //通道布撤防状态
    public static final int GET_ALERT_CHANNEL_LIST = 51;//获取布撤防通道列表<时间，布撤防状态>
    public static final int GET_DISK_INFO = 58; //获取磁盘信息
    public static final int GET_LOGIN_FAILED_REASON = 59; //登录失败原因
    public static final int GET_LIGHT_CONFIG = 61; //获取灯光配置管理
    public static final int GET_ALERT_PLAN_CHANNELS_STATUS = 63; //获取警戒计划任务
    public static final int GET_ADEC_CONFIG = 64; //音频编码解码
    public static final int GET_ALARM_OUT_PORT = 65; //获取报警输出口状态
    public static final int GET_DEVICE_ABILITY = 68; //获取能力集
    public static final int GET_COMMON_SWITCH = 70;    //获取通用开关
    public static final int GET_VIDEO_ALERT_TYPE_LIST = 72; // 获取侦测功能配置
    public static final int GET_VIDEO_ALERT_LINE_TYPE = 73; //获取高级侦测功能
    public static final int GET_VIDEO_RECORD_FILE = 75; //获取回放
    public static final int GET_MANUAL_RECORD = 79;//获取录像状态
    public static final int GET_ABILITY_ASSEMBLE = 89;
    public static final int GET_DEVICE_ACTIVATION = 90;//获取通道设备是否激活
    public static final int GET_DEVICE_IS_CN = 91;
    /**
     * No get type uses 92 to 99, so GET_ALI_SN jumps from 91 to 100.
     */
    public static final int GET_ALI_SN = 100;//获取SN


    /**
     * 设置参数类型
     */
    public static final int SET_ALARM_ENABLE = 1; //报警使能
    /**
     * No SET_ value here repeats a GET_ value above, so the two lists together form one set of
     * distinct parameter-type codes.
     */
    public static final int SET_VIDEO_FLIP = 4; //设置视频翻转
    public static final int SET_CHANNEL_CAPTION = 8;//修改通道名称
    public static final int SET_DEVICE_UPDATE = 13;    //设备升级 nvr/cvr etc..
    public static final int SET_COMMON_PARA = 17; //设置自定义类型
    public static final int SET_ALARM_LINK = 20; //设置报警联动
    public static final int SET_VIDEO_ALERT_LINE_TYPE = 74; //设置侦测功能配置
    public static final int SET_RECORD_RULE = 77; //设置录像规则
    /**
     * From here the set types are declared in no numeric order (99, 62, 98, 88, 41, ...), so the
     * next free code cannot be found by reading the last line.
     */
    public static final int SET_CHANGE_SVRIP = 99;//服务器切换
    public static final int SET_CHANNEL_PROTECT_ENABLE = 62;//设置通道布撤防：
    public static final int SET_DEVICE_DHCP = 98;//手动ip拨号转DHCP
    public static final int SET_USER_RESERVEPHONE = 88;//绑定手机号码
    public static final int SET_TIME_SYNCHRONIZATION = 41; //设置时间同步
    public static final int SET_MANUAL_RECORD_ENABLE = 43; //设置录像启动停止
    public static final int SET_ALARM_RECORD_ENABLE = 45; //报警录像使能
    public static final int SET_DEV_REBOOT_OR_SHUTDOWN = 37; //重启或关闭设备
    public static final int SET_USER_MANGE = 35; //设置用户管理参数
    public static final int SET_STORAGE_SCHEDULE = 34; //设置存储计划
    public static final int SET_ALARAM_RULE = 32; //设置布防规则
    public static final int SET_PRESET_CONFIG = 67; //预置位配置
    public static final int SET_ALARM_OUT_PORT = 66; //设置报警输出接口
    public static final int SET_CHANNEL_ALERT_CONFIG = 53; //通道布防状态
    public static final int SET_FORMAT_DISK_CONFIG = 57; //格式化磁盘
    public static final int SET_LIGHT_CONFIG = 60; //灯光配置管理：白光/声光/警示灯/换气扇
    /**
     * 78 pairs with GET_MANUAL_RECORD 79 and is separate from SET_MANUAL_RECORD_ENABLE 43.
     */
    public static final int SET_MANUAL_RECORD = 78; //启动录像
    public static final int SET_COMMON_SWITCH = 69; //设置通用开关
    /**
     * 71 sits between GET_COMMON_SWITCH 70 and GET_VIDEO_ALERT_TYPE_LIST 72.
     */
    public static final int SET_3D_LOCATION = 71;//单点追踪
}
