package com.mobile.commonlibrary.business.ixmeDex.macro;

/**
 * Codes are grouped by where they are used, and values repeat across groups: 1, 2, 3, 4 and 20
 * each name two subtypes in this class. Compare a code only with constants from its own group,
 * since two equal values cannot share one switch.
 */
public class AlarmTypeConstant {

    /**
     * 3 is also ALARM_SUBTYPE_LOITER, 2 is also ALARM_SUBTYPE_PERIMETER and 1 is also
     * ALARM_SUBTYPE_DBTRIPWIRE, so the meaning depends on the alarm source.
     */
    public static final int ALARM_SUBTYPE_PEOPLE_AND_CAR = 3;//ipc
    public static final int ALARM_SUBTYPE_PEOPLE = 1;//ipc
    public static final int ALARM_SUBTYPE_CAR = 2;//ipc
    /**
     * ipc检测报警
     */
    public static final int ALARM_SUBTYPE_IPC_DISCERN = 20;


    // 智能报警子类型info

    /***
     * 旧报警（所有报警）
     */
    public static final int ALARM_SUBTYPE_OLD = 0;   //(old)
    /***
     * 人报警 封装普通报警
     */
    public static final int ALARM_SUBTYPE_PERIMETER = 2; //周界检测: 周界，绊线等需要警戒区域或绊线的报警类型。需要用到Pattern_Army中的regions数组，带点的多边形或两点的线段

    public static final int ALARM_SUBTYPE_LOITER = 3;    //徘徊检测
    /**
     * 人报警 封装普通报警
     */

    public static final int ALARM_SUBTYPE_VFD = 17;          //尾随  人脸识别
    public static final int ALARM_SUBTYPE_AAD = 16;          //聚集  人脸识别
    /**
     * 同IPC ALARM_SUBTYPE_MAX 叠加
     */
    public static final int ALARM_SUBTYPE_NVR_VCA = 21;//nvr智能

    /**
     * ipc报警类型
     */
    public static final int ALARM_SUBTYPE_DBTRIPWIRE = 1;     //高级区域入侵
    /**
     * ALARM_SUBTYPE_IPC_VCA and ALARM_SUBTYPE_PARKING are both 4.
     */
    public static final int ALARM_SUBTYPE_IPC_VCA = 4;
    public static final int ALARM_SUBTYPE_PARKING = 4;         //-------停车检测:驶入、驶出
    public static final int ALARM_SUBTYPE_RUN = 5;             //奔跑检测
    public static final int ALARM_SUBTYPE_HIGH_DENSITY = 6;  //密度检测
    public static final int ALARM_SUBTYPE_ABANDUM = 7;  //丢弃物品检测：不要人！数组个数为1
    public static final int ALARM_SUBTYPE_OBJSTOLEN = 8; //遗留物品检测：不要人！数组个数为1
    public static final int ALARM_SUBTYPE_FACESPOT = 9;
    public static final int ALARM_SUBTYPE_AVD = 10;
    public static final int ALARM_SUBTYPE_CAP = 11;
    public static final int ALARM_SUBTYPE_CAP_TD = 12;     //人脸红外温度检测
    public static final int ALARM_SUBTYPE_CPC = 13;     //人脸抓拍
    /**
     * NVR报警类型
     * ALARM_SUBTYPE_AL_PERIMETER  （费修）
     * （加修）改为（DBTRIPWIRE）
     * （如果要改为费修的话，需要IPC+NVR同时修改）
     */
    //=================== AL extend subtype ================
    public static final int ALARM_SUBTYPE_AL_PERIMETER = 500;        //周界
    //AL 周界人 这个类型 未定 上报时以 IPC 为准 人型报警 费修 单次 和 个数
    public static final int ALARM_SUBTYPE_AL_TRIPWIRE = 501;        //绊线 与PERIMETER 的关系 是和TRIEPWIRE 与 DBTRIPWIRE 的关系一样？
    public static final int ALARM_SUBTYPE_CDD = 14;
    //公共
    public static final int ALARM_SUBTYPE_SVD = 15;  //烟/火检测
    /**
     * 人脸识别
     */
    public static final int ALARM_SUBTYPE_LPR = 18;         //车牌识别：车牌
    public static final int ALARM_SUBTYPE_FACEMOSAIC = 19;  //人脸检测(为ALARM_SUBTYPE_MAX)
    /**
     * In these IPC face results a stranger is 1, but in the NVR group below it is 3.
     */
    public static final int ALARM_SUBTYPE_DISCERN_IPC_TYPE_COMPARE = 0;//人脸识别比对
    public static final int ALARM_SUBTYPE_DISCERN_IPC_TYPE_STRANGER = 1;//人脸识别 陌生人
    /**
     * nvr智能报警类型
     */
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_DET = 1;              //检测类智能
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_COMPARE = 2;        //比对类智能
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_STRANGER = 3;     //陌生人
    public static final int ALARM_SUBTYPE_VCA_NVR_TYPE_FREQUENCY = 4;     //出现频次
    public static final int ALARM_SUBTYPE_VCA_NVR_ALARM_TYPE_HOLD = 5;        //新雪道
    public static final int ALARM_SUBTYPE_FALL_THROW = 92;  //病人/老人跌倒 & 靶区检测
    public static final int ALARM_SUBTYPE_PARKGUARD = 28;  //车停放监测(为ALARM_SUBTYPE_MAX)
    public static final int ALARM_SUBTYPE_HEATMAP = 24;  //图形热区(为ALARM_SUBTYPE_MAX)
    /**
     * IPC_VCA_ALARM_ID_MAX 叠加
     */
    public static final int ALARM_SUBTYPE_STRUCTURE = 37;          //大型设备管理叠加在IPC智能报警上面
    public static final int ALARM_SUBTYPE_PLATESHADE = 36;          //车牌识别(为ALARM_SUBTYPE_MAX)
    public static final int ALARM_SUBTYPE_ALERT = 22;  //告警布防类型
    /**
     * ALARM_SUBTYPE_ALPARK has the same value, 20, as ALARM_SUBTYPE_IPC_DISCERN.
     */
    public static final int ALARM_SUBTYPE_ALPARK = 20;  //停车场
    /**
     * Subtypes 92, 500 and 501 in this class are above this value, so a check against it leaves
     * them out.
     */
    public static final int ALARM_SUBTYPE_MAX = 38;
    public static final int ALARM_SUBTYPE_HELMET = 30;  //头盔检测
    /**
     * 普通报警类型
     */
    //就和function一样的东西 0 是传统警戒
    public static final int ALARM_SUBTYPE_TRIPWIRE = 0;


    /**
     * human induction 人体感应
     */
    public static final int ALARM_TYPE_HUMAN_BODY_INDUCTION = 6;

    //推送用
    public static final int TYPE_ALTER_ALARM = -3;          // 告警类型报警
    /**
     * Push types 1 to 19 share one space with ALARM_TYPE_HUMAN_BODY_INDUCTION = 6 above and
     * TYPE_ALTER_ALARM = -3, so each value in this group must stay unique.
     */
    public static final int ALARM_TYPE_LOST = 2;            // 设备丢失
    public static final int ALARM_TYPE_COVER = 3;           // 遮挡报警
    public static final int ALARM_TYPE_MOTION = 1;          // 移动侦测

    public static final int ALARM_TYPE_INTEL = 4;           // 智能报警
    public static final int ALARM_TYPE_PORT = 5;           // 端口报警
    public static final int ALARM_TYPE_TEMPERATURE_ANOMALY = 7;   //温度异常
    public static final int ALARM_TYPE_DOOR = 8;   //门磁感应
    public static final int ALARM_TYPE_SMOKE = 9;  //烟感报警
    public static final int ALARM_TYPE_HUMAN_INFRARED_SENSOR = 10;  //人体红外感应器
    public static final int ALARM_TYPE_WATER_OUT = 11;  //漏水报警
    public static final int ALARM_TYPE_ADV_MOTION = 14; //视觉移动侦测报警
    public static final int ALARM_TYPE_FACE_ALARM = 15;   //阿里巴巴 人脸识别报警
    public static final int ALARM_TYPE_CRY_ALARM = 16;   //哭声侦测报警
    public static final int ALARM_TYPE_PET_ALARM = 17;   //宠物报警
    public static final int ALARM_TYPE_FENCE_ALARM = 18;   //阿里云服务的电子围栏报警
    public static final int ALARM_TYPE_FACE_RECOGNITION_ALARM = 19;   //阿里巴巴人脸识别报警
    /**
     * Codes from 10020 sit apart from device types 1 to 19 and from the cloud message codes 10001
     * to 10017 below. A new code must avoid all of these.
     */
    public static final int ALARM_TYPE_LOW_BATTERY_ALARM = 10020;   //设备低电量报警
    public static final int ALARM_TYPE_DEVICE_CALL_ALARM = 10021;   //主动呼叫类报警
    public static final int ALARM_TYPE_DEVICE_DYNAMIC_INSPECTION_ALARM = 10022;   //移动巡检类报警
    public static final int ALARM_TYPE_DEVICE_NO_LONGER_VISIBLE = 10023;   //已经不可见类报警

    /**
     * 电量报警 子类
     */
    public static final int ALARM_BATTERY = 0;
    /**
     * Codes do not follow the percentage order: 30% is 1, 20% is 2, 5% is 3 and 50% is 4. Match
     * them by name and never compare them as levels.
     */
    public static final int ALARM_BATTERY_30 = 1;
    public static final int ALARM_BATTERY_20 = 2;
    public static final int ALARM_BATTERY_5 = 3;
    public static final int ALARM_BATTERY_50 = 4;

    /**
     * 温度 子类
     */
    public static final int ALARM_FIRE_SPOT_TEMP_HIGHMORE = 2;         //相对高温大于
    /**
     * These codes are not ordered by meaning, since 2 and 99 to 107 all belong to this group.
     * Match each one by name.
     */
    public static final int ALARM_FIRE_SPOT_TEMP_LOW = 100;              //低温
    public static final int ALARM_FIRE_SPOT_TEMP_AREADIFF = 107;       //靶区高温与背景温差大于
    public static final int ALARM_FIRE_SPOT_TEMP_AREADIFF2 = 99;       //靶区高温与背景温差小于
    public static final int ALARM_FIRE_SPOT_TEMP_AVE = 101;              //背景高温大于
    public static final int ALARM_FIRE_SPOT_TEMP_AVELESS = 105;        //背景低温小于
    public static final int ALARM_FIRE_SPOT_TEMP_DIFFLESS = 102;       //色差温度小于
    public static final int ALARM_FIRE_SPOT_TEMP_HIGHLESS = 103;       //相对高温小于
    public static final int ALARM_FIRE_SPOT_TEMP_LOWLESS = 104;      //低温小于
    public static final int ALARM_FIRE_SPOT_TEMP_MUT = 106;           //靶区高温小于
    /**
     * 智能
     */
    public static final int ALARM_INTELLIGENT_SCENE = 98;

    public static final int ALARM_DEVICE_OFFLINE = 10001;  //云端给到APP主动下线消息
    public static final int ALARM_DEVICE_SHARE = 10002;  //云端给到APP设备的主动分享
    public static final int ALARM_DEVICE_CANCEL_SHARE = 10003;  //云端给到APP设备的取消分享
    public static final int ALARM_DEVICE_UPDATE_SHARE = 10004;  //云端给到APP更新权限信息
    public static final int ALARM_DEVICE_ALI_SHARE = 10005;  //阿里分享  (阿里数据 本地组装)
    public static final int ALARM_DEVICE_ALI_ALARM = 10006;  //阿里报警   (阿里数据 本地组装) 
    public static final int ALARM_DEVICE_TRANSFER = 10007; //阿里转移设备
    /**
     * The batch transfer code 10017 does not follow 10007, and a batch transfer is told apart by
     * its payload parameter.
     */
    public static final int ALARM_DEVICE_TRANSFER__BATCH = 10017; //阿里转移设置 批量转移 使用payload参数识别


    // ALI
    public static final int ALI_ALARM_TYPE_FACE_ALARM = 7;  //阿里云人脸类型
    /**
     * Ali types 6 to 8 overlap ALARM_TYPE values 6 to 8, so handle them in separate branches.
     */
    public static final int ALI_ALARM_TYPE_PASSENGERFLOW = 6; //阿里客流
    public static final int ALI_ALARM_TYPE_SYSTEM_ALARM = 8;  //阿里系统报警

    //进入报警详情页的位置
    public static final int FROM_ALARM_MANAGEVIEW = 1;
    /**
     * Each value tells the alarm detail page which entry point opened it.
     */
    public static final int FROM_JPUSH_MYRECEIVER = 2;
    public static final int FROM_ALI_ALARM = 3;
    public static final int FROM_ALI_PUSH = 4;
    public static final int FROM_ALARM_EVENT_LIST = 5;

    public static final int GUI_VCAEVENT_FACEMASK = 50;               //口罩检测
    public static final int GUI_VCAEVENT_FACENOMASK = 51;               //不带口罩检测
    public static final int GUI_VCAEVENT_TEMDETECT = 54;              //基础温度
    public static final int GUI_VCAEVENT_BODYTEM = 55;                 //体表温度
    public static final int GUI_VCAEVENT_FIREWORKS = 56;               //烟花检测

}
