/*
 * Declares a flat set of public static final String constants under two prefixes, KEY_ and SP_,
 * with no methods, no mutable state and no call order to respect. Each value is a compile-time
 * constant, so javac copies the text into every class that reads it, and a changed value reaches
 * such a class only when that class is recompiled. Many SP_ constants repeat a KEY_ constant's
 * text exactly. Because equal constant strings are interned, such a pair is the same String object
 * and matches identically. Some pairs with the same suffix hold different text, so the two
 * prefixes cannot be swapped without checking the values.
 */
package com.mobile.basesdk.businness.sandbox;

/**
 * Declares no constructor, so Java supplies a public no-argument one. An instance would carry no
 * state of its own, because every field is static and is reached through the class name.
 */
public class TDLocalSandboxConstant {


    /**
     * Holds the same text as SP_PK_FILE_VERSION. Both are constant literals and therefore
     * interned, so KEY_PK_FILE_VERSION == SP_PK_FILE_VERSION is true, not merely equals().
     */
    public static final String KEY_PK_FILE_VERSION = "pkfileversion";

    /**
     * Holds the same text as SP_REPLACE_BARCODE. Editing only one of the two would make them stop
     * comparing equal.
     */
    public static final String KEY_REPLACE_BARCODE = "replaceBarcode";
    /**
     * Matching is exact and case-sensitive under String.equals, so "barcodeversion" or
     * "BarCodeVersion" would not equal this value. SP_BAR_CODE_VERSION carries the identical
     * spelling.
     */
    public static final String KEY_BAR_CODE_VERSION = "barCodeVersion";

    /**
     * Shares the "replace" lead-in with KEY_REPLACE_BARCODE. A prefix test such as
     * startsWith("replace") would therefore hit both, while equals() separates them.
     */
    public static final String KEY_REPLACE_QR_ERR_BARCODE = "replaceQrerrBarcode";
    /**
     * Mirrors SP_QR_ERR_BAR_CODE_VERSION letter for letter, including the lowercase "qrerr"
     * segment.
     */
    public static final String KEY_QR_ERR_BAR_CODE_VERSION = "qrerrBarCodeVersion";


    //TIMES
    public static final String KEY_TIMES = "TIMES";

    //new_play
    public static final String KEY_VIDEO_NEW_PLAY_VISIBLE = "VideoNewPlayVisible";

    /**
     * The trailing underscore is part of the value, so "isNTPNoReminder" typed without it is a
     * different string. No SP_ constant in this class holds this text.
     */
    public static final String KEY_IS_NTP_NO_REMINDER = "isNTPNoReminder_";

    //_AlertAudioName_
    public static final String KEY_ALERT_AUDIO_NAME = "_AlertAudioName_";

    /**
     * Only the text "LOGOUT" is stored here. SP_AREA_LOGOUT ends with the same six letters, so a
     * suffix test would match both, whereas equals() would not.
     */
    public static final String KEY_LOGOUT = "LOGOUT";

    //VERSION
    public static final String KEY_VERSION = "VERSION";

    //GestureLock
    public static final String KEY_GESTURE_LOCK = "GestureLock";

    //LocationGesture
    public static final String KEY_LOCATION_GESTURE = "LocationGesture";

    /**
     * Matches SP_VERSION_NAME exactly. It differs from KEY_VERSION both in case and in its "Name"
     * suffix, so the two never compare equal.
     */
    public static final String KEY_VERSION_NAME = "VersionName";

    //MoveGesture
    public static final String KEY_MOVE_GESTURE = "MoveGesture";

    //pattern
    public static final String KEY_PATTERN = "pattern";

    /**
     * Identical in text to SP_NOTICE_PERMISSION, so the two names can be used interchangeably
     * wherever strings are compared.
     */
    public static final String KEY_NOTICE_PERMISSION = "NoticePermission";

    //ModeGuide
    public static final String KEY_MODE_GUIDE = "ModeGuide";

    //timeLineShowType
    public static final String KEY_TIME_LINE_SHOW_TYPE = "timeLineShowType";

    //show_novice_guidance

    public static final String KEY_IS_SHOW_NOVICE_GUIDANCE = "isShowNoviceGuidance";


    //PlayBackStyleMode
    public static final String KEY_PLAY_BACK_STYLE_MODE = "PlayBackStyleMode";

    /**
     * Holds "isShowChannelName", which is unrelated in text to KEY_CHANNEL_NAME_VISIBLE.
     * Comparisons treat them as two separate values despite the similar identifiers.
     */
    public static final String KEY_IS_SHOW_CHANNEL_NAME = "isShowChannelName";

    /**
     * The text is "SELECT_COUNTRY", which does not echo the identifier. When tracing its uses,
     * search for the text or the constant name rather than the word "country" alone.
     */
    public static final String KEY_COUNTRY_KEY = "SELECT_COUNTRY";

    /**
     * Equals SP_UUID. The same four letters also end SP_DEVICE_UUID and KEY_TD_CUR_UUID, so only
     * an exact comparison singles this one out.
     */
    public static final String KEY_UUID = "UUID";

    /**
     * The leading hyphen belongs to the value. Without it the text would read "CustomTimeZone",
     * which is not equal to this constant.
     */
    public static final String KEY_CUSTOM_TIME_ZONE = "-CustomTimeZone";

    /**
     * Differs from KEY_CUSTOM_TIME_ZONE after the shared "-Cu" opening. Both keep the leading
     * hyphen, and neither matches SP_TIME_ZONE ("TimeZone").
     */
    public static final String KEY_CURRENT_TIME_ZONE = "-CurrentTimeZone";

    /**
     * Mirrors SP_AREA_TLS_ENABLE exactly, uppercase and underscores included.
     */
    public static final String KEY_AREA_TLS_ENABLE = "AREA_TLS_ENABLE";

    /**
     * Unlike the version variant declared just below, this type variant has no SP_ constant with
     * the same text in this class.
     */
    public  static final String  KEY_DEVICE_TYPE_SUPPORT_DUAL_CHANNEL_OPERATION = "device_type_support_dual_channel_operation";

    /**
     * Has an exact twin, SP_DEVICE_VERSION_SUPPORT_DUAL_CHANNEL_OPERATION. The type variant above
     * has none.
     */
    public  static final String  KEY_DEVICE_VERSION_SUPPORT_DUAL_CHANNEL_OPERATION = "device_version_support_dual_channel_operation";




    /**
     * Same text as SP_GET_DOMAIN_IP, all lowercase with underscores.
     */
    public static final String KEY_GET_DOMAIN_IP = "get_domain_ip";

    public static final String KEY_COMMON_PHRASES_LIST = "commonPhrasesList";

    /**
     * The "UpdateState" variant has no SP_ twin. Only KEY_CHANNEL_NAME_VISIBLE is paired, with
     * SP_CHANNEL_NAME_VISIBLE.
     */
    public static final String KEY_CHANNEL_NAME_VISIBLE_UPDATE_STATE = "ChannelNameVisibleUpdateState";
    /**
     * Identical to SP_CHANNEL_NAME_VISIBLE. It is also the ending of the update-state text above,
     * so an endsWith test would match both.
     */
    public static final String KEY_CHANNEL_NAME_VISIBLE = "ChannelNameVisible";
    /**
     * Matches SP_MARK_CHANNEL_CAPTION_STATE. The update-state variant that follows has no SP_
     * counterpart.
     */
    public static final String KEY_MARK_CHANNEL_CAPTION_STATE = "mark_channel_caption_state";
    public static final String KEY_MARK_CHANNEL_CAPTION_UPDATE_STATE = "mark_channel_caption_update_state";

    /**
     * Written in lowercase snake case. The constant sits alone: no other field holds this text.
     */
    public static final String KEY_LAST_LOGIN_IS_WECHAT = "last_login_is_wechat";

    public static final String KEY_IS_LOGIN = "isLogin";

    /**
     * SP_APP_INNER_NET holds "appInnerNet", which is a prefix of this "appInnerNet_state". The two
     * differ under equals() but both pass startsWith("appInnerNet").
     */
    public static final String KEY_APP_INNER_NET_STATE ="appInnerNet_state";

    /**
     * Same text as SP_ALARM_NOTICE_PROMPT. KEY_DEVICE_NOTICE_PROMPT and its SP_ twin share only
     * the "NoticePrompt" tail with it.
     */
    public static final String KEY_ALARM_NOTICE_PROMPT = "AlarmNoticePrompt";

    /**
     * Paired exactly with SP_DEVICE_CALL_ABILITY_STATE.
     */
    public static final String KEY_DEVICE_CALL_ABILITY_STATE = "device_call_ability_state";


    public static final String KEY_DEVICE_NOTICE_PROMPT = "DeviceNoticePrompt";

    /**
     * No SP_ constant holds "CheckNVRChannelStandardPlus". Its mixed-case text must be matched as
     * written.
     */
    public static final String KEY_CHECK_NVR_CHANNEL_STANDARD_PLUS = "CheckNVRChannelStandardPlus";

    /**
     * Same text as SP_ADD_DEVICE_SUPPORT_TYPE, so the two constants are the same interned String.
     */
    public static final String KEY_ADD_DEVICE_SUPPORT_TYPE = "add_device_support_type";

    /**
     * The value starts with an underscore and reads "_deviceShareInfo", which does not echo the
     * identifier. Search by text when locating its uses.
     */
    public static final String KEY_ALI_SHARE_INFO_LIST = "_deviceShareInfo";

    /**
     * Ends with "_error", as does KEY_DEVICE_PIR_INTERVAL_ERROR. A suffix test for "_error" would
     * match both, along with KEY_DEVICE_ALARM_PUSH_ENABLE.
     */
    public static final String KEY_DEVICE_MAINTAIN_PARAM_ERROR = "device_maintain_param_error";

    public static final String KEY_DEVICE_PIR_INTERVAL_ERROR = "device_pir_interval_error";

    /**
     * Holds the data text. The two version constants that follow differ from each other only by
     * the "_loc" suffix, so the shorter one is a prefix of the longer.
     */
    public static final String KEY_INTERNAT_FAQ_DATA = "internat_faq_data";
    public static final String KEY_INTERNAT_FAQ_VERSION = "internatFaqVersion";
    /**
     * Appending "_loc" keeps this distinct from KEY_INTERNAT_FAQ_VERSION. The same suffix pattern
     * appears on KEY_P2PV3_VERSION_LOC and KEY_PAY_CHANNEL_VERSION_LOC.
     */
    public static final String KEY_INTERNAT_FAQ_VERSION_LOC = "internatFaqVersion_loc";
    /**
     * Matches SP_VIDEO_STREAM_FLAG exactly. Note the value has no separator between "stream" and
     * "flag".
     */
    public static final String KEY_VIDEO_STREAM_FLAG = "video_streamflag";

    /**
     * "p2pV3Version" is a prefix of KEY_P2PV3_VERSION_LOC. It is also distinct from
     * KEY_AI_P2PV3_VERSION ("aiP2pV3Version"), which differs in case at the "P".
     */
    public static final String KEY_P2PV3_VERSION = "p2pV3Version";
    public static final String KEY_P2PV3_VERSION_LOC = "p2pV3Version_loc";
    public static final String KEY_PUBLIC_VISION_LIMIT = "publicVisionLimit";
    public static final String KEY_P2PV3_LIMIT = "p2pV3Limit";
    public static final String KEY_P2PV3_DOWN = "p2pV3Down";
    /**
     * The constants from here through KEY_P2PV3_DOWN share the "p2pV3" opening, so only exact
     * comparison separates them.
     */
    public static final String KEY_P2PV3_STATE = "p2pV3State";
    public static final String KEY_VISION_SYSTEMTYPE = "vision_systemType";
    /**
     * The text is "vision_world", not a form of the identifier's wording, so look it up by value.
     */
    public static final String KEY_VISION_ENABLE = "vision_world";
    public static final String KEY_DEVICE_ABILITY = "device_ability";
    /**
     * No SP_ twin. SP_APP_VERSION holds "app_version", which is the opening of this text.
     */
    public static final String KEY_APP_VERSION_INFO = "app_version_info";

    //APP 支持的Vision服务
    public static final String KEY_APP_SUPPORT_VISION_INFO = "supportVisionInfo";
    //PK信息
    public static final String KEY_SERVER_ALI_NEW_PK = "serverAliNewPK";

    /**
     * This camelCase value and KEY_ALI_TIME have no SP_ counterparts.
     */
    public static final String KEY_P2P_TIME = "p2pTime";
    public static final String KEY_ALI_TIME = "aliTime";


    /**
     * Mirrors SP_NEED_REFRESH_FAVORITE_GROUP exactly.
     */
    public static final String KEY_NEED_REFRESH_FAVORITE_GROUP = "needRefreshFavoriteGroup";

    /**
     * Same text as SP_LAST_RUN_APP_VERSION. It differs from the gray variant by the inserted
     * "Gray", so neither is a prefix of the other.
     */
    public static final String KEY_LAST_RUN_APP_VERSION = "LastRunAppVersion";

    public static final String KEY_IS_FIRST_SHOW = "isFirstShow";

    /**
     * Identical to SP_LAST_RUN_GRAY_APP_VERSION.
     */
    public static final String KEY_LAST_RUN_GRAY_APP_VERSION = "LastRunGrayAppVersion";

    /**
     * The text itself begins with "key_", the same lead-in used by several later values such as
     * KEY_INIT_PUSH_CONFIG.
     */
    public static final String KEY_RENEW_CHANNEL_VERSION = "key_renew_channel_ver";


    /**
     * The value repeats the identifier's spelling letter for letter. Any literal compared against
     * it must use exactly these letters.
     */
    public static final String KEY_REFERNECE = "refernece";

    public static final String KEY_REGISTRATIONID = "registrationId";
    public static final String KEY_FCM_TOKEN ="fcmToken";
    public static final String KEY_PUSH_TOKEN = "pushToken";

    public static final String KEY_SHARE_WECHAT_ENABLE = "shareWechatEnable";
    /**
     * The text is only "liveLimit", with no wording tied to its identifier. It shares no prefix
     * with KEY_SHARE_WECHAT_ENABLE.
     */
    public static final String KEY_SHARE_WECHAT_LIVELIMIT = "liveLimit";

    public static final String KEY_GET_IDTNTIFY_ENCRYPT= "getIdtntifyEncrypt";


    public static final String KEY_DEFAULT_TIME_ZONE_FROM_PHONE_TO_DEVICE = "defaultTimeZoneFromPhoneToDevice";

    public static final String KEY_STORAGE_TAG = "storage_tag";

    /**
     * Holds camelCase "deviceUUID", while SP_DEVICE_UUID holds "DEVICE_UUID". The two are
     * different strings and never compare equal.
     */
    public static final String KEY_DEVICE_UUID = "deviceUUID";
    /**
     * Like the UUID pair, this camelCase text differs from SP_DEVICE_SECRET's uppercase
     * "DEVICE_SECRET".
     */
    public static final String KEY_DEVICE_SECRET = "deviceSecret";

    public static final String KEY_IGNORE_UPGRADE = "ignore_upgrade";
    /**
     * "ignore_expire_time" is a prefix of KEY_IGNORE_EXPIRE_TIME_NEW, so a startsWith test would
     * accept both.
     */
    public static final String KEY_IGNORE_EXPIRE_TIME = "ignore_expire_time";
    public static final String KEY_IGNORE_EXPIRE_TIME_NEW = "ignore_expire_time_new";
    /**
     * Adds the "ai_" lead-in to KEY_IGNORE_UPGRADE's text. The ai variants declared here are
     * distinct strings from the plain ones.
     */
    public static final String KEY_AI_IGNORE_UPGRADE = "ai_ignore_upgrade";
    public static final String KEY_AI_IGNORE_EXPIRE_TIME_NEW = "ai_ignore_expire_time_new";

    public static final String KEY_VISITOR_USER_INFO = "visitor_user_info";

    public static final String KEY_SYSTEM_SETTING = "system_setting";

    /**
     * Mirrors SP_UPLOAD_LOG_STATE_INFO exactly. The config constants through
     * KEY_MINE_BANNER_CONFIG have no SP_ twins.
     */
    public static final String KEY_UPLOAD_LOG_STATE_INFO = "UPLOAD_LOG_STATE_INFO";

    public static final String KEY_DEVICE_NATIVE_CONFIG = "deviceNativeConfig";

    public static final String KEY_DEVICE_BANNER_CONFIG = "deviceBannerConfig";

    public static final String KEY_DEVICE_LIST_AD_CONFIG = "deviceListADConfig";

    public static final String KEY_SPLASH_CONFIG = "splashConfig";

    public static final String KEY_MINE_BANNER_CONFIG = "mineBannerConfig";


    /**
     * The next-show-time constants from here through KEY_MINE_BANNER_NEXT_SHOW_TIME all end with
     * "NextShowTime". They have no SP_ counterparts.
     */
    public static final String KEY_CHANGE_SPLASH_NEXT_SHOW_TIME = "changeSplashNextShowTime";
    public static final String KEY_DEVICE_BANNER_NEXT_SHOW_TIME = "deviceBannerNextShowTime";
    public static final String KEY_DEVICE_NEXT_SHOW_TIME = "deviceNextShowTime";
    public static final String KEY_SELF_SPLASH_NEXT_SHOW_TIME = "selfSplashNextShowTime";
    public static final String KEY_OTHER_SPLASH_NEXT_SHOW_TIME = "otherSplashNextShowTime";
    public static final String KEY_MINE_BANNER_NEXT_SHOW_TIME = "mineBannerNextShowTime";

    /**
     * Paired by prefix with KEY_SCHEME_DOMAIN_PORT_CONFIG_DATA. The two values differ only in
     * their final word.
     */
    public static final String KEY_SCHEME_DOMAIN_PORT_CONFIG_VERSION = "scheme_domain_port_config_version";

    public static final String KEY_SCHEME_DOMAIN_PORT_CONFIG_DATA = "scheme_domain_port_config_data";

    /**
     * The text spells "realplay", while the identifier reads RELAPLAY, so a text search for the
     * identifier's spelling will not find the value.
     */
    public static final String KEY_RELAPLAY_VMS_BG_VERSION = "realplay_vms_bg_version";

    public static final String KEY_RELAPLAY_VMS_BG = "realplay_vms_bg";

    public static final String KEY_AD_PICTURE_INFO = "ad_picture_info";

    public static final String KEY_ALI_CLOUD_STATE = "aliCloudState";

    public static final String KEY_VISITOR_UPGRADE = "VisitorUpgrade";

    /**
     * Same text as SP_HOLD_PARAMS. It is also the opening of "hold_params_ver" held by
     * KEY_HOLD_PARAMS_VER and SP_HOLD_PARAMS_VER.
     */
    public static final String KEY_HOLD_PARAMS = "hold_params";

    public static final String KEY_HOLD_PARAMS_VER = "hold_params_ver";

    public static final String KEY_PANNEL_TOOL = "pannelTool";

    /**
     * Mirrors SP_RN_SEARCH_TOOL exactly.
     */
    public static final String KEY_RN_SEARCH_TOOL = "rn_search_tool";

    public static final String KEY_IS_REMOVE_ALI_RUN = "isRemoveAliRun";

    /**
     * Matches SP_CURR_SELF_AD_VERSION. Its ending "self_ad_version" is the full text of
     * KEY_SELF_AD_VERSION, so an endsWith test would match both.
     */
    public static final String KEY_CURR_SELF_AD_VERSION = "curr_self_ad_version";
    public static final String KEY_CURR_COMMERCE_AD_VERSION = "curr_commerce_ad_version";

    public static final String KEY_SELF_AD_VERSION = "self_ad_version";

    /**
     * The pay constants through KEY_PAY_CDN share the "pay_" lead-in, as does SP_PAY_LOGIN. None
     * of them has an SP_ twin with equal text.
     */
    public static final String KEY_PAY_ENABLE_CLOUD = "pay_enable_cloud";
    public static final String KEY_PAY_ENABLE_SHARE = "pay_enable_share";

    public static final String KEY_PAY_CLIENT_ID = "pay_client_id";
    public static final String KEY_PAY_ENVIRONMENT = "pay_environment";

    public static final String KEY_PAY_TOKEN = "pay_token";

    public static final String KEY_PAY_H5VER = "pay_h5ver";

    public static final String KEY_PAY_CDN = "pay_cdn";

    /**
     * The text reads "tts_config_version" rather than echoing the identifier's wording, so search
     * by value.
     */
    public static final String KEY_TTS_PHRASE_FILE_VERSION = "tts_config_version";

    /**
     * This constant and the following TD_ constants through KEY_TD_CUR_UUID each have an SP_ twin
     * with identical uppercase text.
     */
    public static final String KEY_TD_SERVER_ADDRESS = "TD_SERVER_ADDRESS";

    public static final String KEY_TD_WEB_DOMAIN = "TD_WEB_DOMAIN";

    public static final String KEY_TD_SIP_SERVER_LIST = "TD_SIP_SERVER_LIST";

    public static final String KEY_TD_CUR_UUID = "TD_CUR_UUID";

    /**
     * Holds snake case "bind_userid_rid". KEY_USERID_AND_RID holds "bindUserIdAndRid", a different
     * string despite the related identifiers.
     */
    public static final String KEY_BIND_USERID_RID = "bind_userid_rid";
    public static final String KEY_TD_ALARM_PAGE_LIMIT = "td_alarm_page_limit";

    public static final String KEY_ALI_ALARM_PAGE_LIMIT = "ali_alarm_page_limit";
    /**
     * The all-uppercase "AREA_LIST" begins with SP_AREA's text "AREA", so only exact comparison
     * tells them apart.
     */
    public static final String KEY_AREA_LIST = "AREA_LIST";

    public static final String KEY_TV_APP_VERSION = "tvAppVersion";

    /**
     * "tvAppHistoryVersion" differs from KEY_DEVICE_OFFLINE_HINT_HISTORY_VERSION, whose text
     * repeats "History". The two never compare equal.
     */
    public static final String KEY_TV_APP_HISTORY_VERSION = "tvAppHistoryVersion";

    public static final String KEY_IS_CLICK_NOT_PROMPT_AGAIN = "isClickNotPromptAgain";

    /**
     * Identical to SP_SUPPORT_VISITOR_AREA.
     */
    public static final String KEY_SUPPORT_VISITOR_AREA = "SUPPORT_VISITOR_AREA";

    //支持同步录像
    public static final String KEY_IS_SYNC_PLAYBACK = "is_sync_playback";

    /**
     * Same text as SP_VIDEO_SOUND_PLAY. KEY_VIDEO_VIP_SERVICE_VISIBLE below is likewise paired
     * with SP_VIDEO_VIP_SERVICE_VISIBLE.
     */
    public static final String KEY_VIDEO_SOUND_PLAY  = "videoSoundPlay";

    public static final String KEY_VIDEO_VIP_SERVICE_VISIBLE = "VideoVipServiceVisible";

    /**
     * "is_select_area" ends with SP_SELECT_AREA's "select_area". It differs from KEY_SELECT_AREA's
     * uppercase "SELECT_AREA" under case-sensitive comparison.
     */
    public static final String KEY_IS_SELECT_AREA = "is_select_area";

    /**
     * SP_SUPPORT_GJPHONE holds "SUPPORT_GJPHONE", which is a prefix of this text, so startsWith on
     * the shorter value would accept both.
     */
    public static final String KEY_SUPPORT_GJPHONE_AREA = "SUPPORT_GJPHONE_AREA";

    public static final String KEY_DEVICE_AREA_DOMAIN_LIST = "device_area_domain_list";

    public static final String KEY_PAY_WHITE_LIST = "payWhiteList";

    public static final String KEY_APP_PUSH_TYPE = "appPushType";

    public static final String KEY_IS_CHANNEL_FIRST_SHOW = "is_channel_first_show";
    //web服务器
    public static final String KEY_PRODUCT_WEB_INFO_VERSION = "product_web_info_version";

    /**
     * Matches SP_PRODUCT_WEB_INFO. The version constant above likewise equals
     * SP_PRODUCT_WEB_INFO_VERSION.
     */
    public static final String KEY_PRODUCT_WEB_INFO = "product_web_info";

    public static final String KEY_MQTT_WEB_SERVER_INFO = "mqtt_web_server_info";
    /**
     * "mqtt_info" is not SP_MQTT_CONNECT_INFO's "mqtt_connect_info". Only KEY_MQTT_WEB_SERVER_INFO
     * above has an exact SP_ twin.
     */
    public static final String KEY_MQTT_INFO = "mqtt_info";

    public static final String KEY_RELAY_WEB_SERVER_INFO = "relay_web_server_info";

    public static final String KEY_MSG_REMINDER_PLAN = "msg_reminder_plan";

    /**
     * The value omits "config" and reads "init_ali_sdk_version". SP_INIT_ALI_SDK_CONFIG_VERSION
     * carries the same text, so the pair still matches.
     */
    public static final String KEY_INIT_ALI_SDK_CONFIG_VERSION = "init_ali_sdk_version";
    public static final String KEY_INIT_ALI_SDK_CONFIG = "init_ali_sdk_config";

    public static final String KEY_SERVER_SYS_CONFIG = "SERVER_SYS_CONFIG";

    /**
     * Begins with the full text of KEY_SERVER_SYS_CONFIG, so a startsWith test on
     * "SERVER_SYS_CONFIG" would accept both values.
     */
    public static final String KEY_SERVER_SYS_CONFIG_RAW_JSON = "SERVER_SYS_CONFIG_RAW_JSON";

    public static final String KEY_INTERCOM_TYPE = "intercomType";

    public static final String KEY_BLUETOOTH_NEARBY_ENABLED = "nearby_bluetooth_discovery_enabled";

    public static final String KEY_AUTO_BLUETOOTH_SEARCH = "isSupportBluetoothSearch";

    public static final String KEY_WIFI_SETTING = "isSupportWifiSetting";

    /**
     * Mirrors SP_AUTO_PLAY exactly, in lowercase with no separator.
     */
    public static final String KEY_AUTO_PLAY = "autoplay";

    public static final String KEY_DOUBLE_CLICK_TYPE = "doubleClickType";

    /**
     * "h5_config_version" is the tail of KEY_INTERNAL_H5_CONFIG_VERSION's text, so only an exact
     * comparison keeps the internal and plain variants apart.
     */
    public static final String KEY_H5_CONFIG_VERSION = "h5_config_version";

    public static final String KEY_H5_CONFIG_DATA = "h5_config_data";

    public static final String KEY_INTERNAL_H5_CONFIG_VERSION = "internal_h5_config_version";

    public static final String KEY_INTERNAL_H5_CONFIG_DATA = "internal_h5_config_data";

    /**
     * Holds "keyModeGuideVersion", while SP_MODE_GUIDE_CONFIG_VERSION holds
     * "mode_guide_config_version". The KEY_ and SP_ versions are different strings.
     */
    public static final String KEY_MODE_GUIDE_CONFIG_VERSION = "keyModeGuideVersion";

    public static final String KEY_MODE_GUIDE_CONFIG = "keyModeGuide";

    /**
     * Carries a literal "KEY_" in its text. The matching SP_MODE_GUIDE_IGNORE_TIME carries "SP_"
     * instead, so the two never compare equal.
     */
    public static final String KEY_MODE_GUIDE_IGNORE_TIME = "KEY_ModeGuideIgnoreTime";

    public static final String KEY_MODE_GUIDE_NEVER_SHOW = "keyModeGuideNeverShow";

    public static final String KEY_VIDEO_NEW_PLAY_SERVER_SWITCH = "VideoNewPlayServerSwitch";

    /**
     * Written in snake case, unlike the camelCase KEY_VIDEO_NEW_PLAY_SERVER_SWITCH above. The two
     * texts share no common prefix.
     */
    public static final String KEY_VIDEO_OLD_PLAY_SERVER_SWITCH = "old_play_server_switch";

    public static final String KEY_RENEW_PAY_DATA = "renew_pay_data";

    public static final String KEY_SERVICE_AGREEMENT_VERSION = "service_agreement_version";

    /**
     * Same text as SP_ALI_SUPPORT_JPUSH.
     */
    public static final String KEY_ALI_SUPPORT_JPUSH = "ALI_SUPPORT_JPUSH";

    public static final String KEY_SUPPORT_PUSH_TYPE_VERSION = "support_push_type_version";

    public static final String KEY_DECODER_TYPE = "decoderType";


    /**
     * The value contains the letters "SP_KEY_" as plain text. No SP_ constant in this class holds
     * it.
     */
    public static final String KEY_SP_KEY_SAVE_WAITING_UPGRADE_TASK = "SP_KEY_SAVE_WAITING_UPGRADE_TASK";
    public static final String KEY_CLOUD_TEST_HOST = "cloudTestHost";

    public static final String KEY_CLOUD_TEST_STATE = "cloudTestState";

    public static final String KEY_AI_CATEGORY_STATUS = "ai_category_status";

    public static final String KEY_AI_CLOUD_SUPPORT_TYPE = "ai_cloud_support_type";

    public static final String KEY_AI_P2PV3_VERSION = "aiP2pV3Version";

    public static final String KEY_IS_SUPPORT_DAY_FAST_PLAYBACK = "isSupportDayFastPlayBack";

    public static final String KEY_CLOUD_STORAGE_BUY_HOST_PACKAGE_TYPE = "cloud_storage_buy_host_package_type";
    /**
     * Has an exact twin in SP_CLOUD_STORAGE_BUY_HOST_PACKAGE_TYPE_VERSION. The base
     * KEY_CLOUD_STORAGE_BUY_HOST_PACKAGE_TYPE text above is its prefix and has no SP_ twin.
     */
    public static final String KEY_CLOUD_STORAGE_BUY_HOST_PACKAGE_TYPE_VERSION = "cloud_storage_buy_host_package_type_version";
    public static final String KEY_MENU_BEANS = "menuBeans";

    public static final String KEY_SUPPORT_CLOUD_APPS = "support_cloud_apps";

    /**
     * Matches SP_ALARM_TYPE_VERSION_IS_UPDATE. KEY_ALARM_TYPE_VERSION, the next field, is its
     * prefix and equals SP_ALARM_TYPE_VERSION.
     */
    public static final String KEY_ALARM_TYPE_VERSION_IS_UPDATE = "alarm_type_version_is_update";

    public static final String KEY_ALARM_TYPE_VERSION = "alarm_type_version";

    public static final String KEY_DEVICE_FRAGMENT_SELECTED_TAB = "device_fragment_selected_tab";

    public static final String KEY_POLICY_SDK_VERSION = "policy_sdk_version";
    /**
     * Same text as SP_POLICY_VERSION. KEY_POLICY_SDK_VERSION above has no SP_ twin.
     */
    public static final String KEY_POLICY_VERSION = "policy_version";

    /**
     * The push-init values here begin with "key_", while their SP_ counterparts begin with "sp_".
     * No KEY_/SP_ pair among them compares equal.
     */
    public static final String KEY_INIT_PUSH_CONFIG = "key_init_push_config";

    public static final String KEY_SELF_CONTROL_INIT_PUSH_SDK_STATE = "key_self_control_init_push_sdk_state";

    public static final String KEY_INIT_PUSH_SDK_CONFIG_VERSION = "key_init_push_sdk_config_version";

    public static final String KEY_TTS_APP_SECRET = "tts_app_secret";

    public static final String KEY_TTS_APP_KEY = "tts_app_key";

    public static final String KEY_MODEL_TYPE = "modelType";

    public static final String KEY_IS_SUPPORT_SYSTEM_MESSAGE = "support_system_message";

    public static final String KEY_LOGIN_TYPE = "loginType";

    public static final String KEY_SUPPORT_LADDER_RELEASE_VER = "support_ladder_release_ver";

    /**
     * Like the push and tuya groups, the hint-notice texts here start with "key_" where
     * SP_HINT_NOTICE_CONFIG and its version start with "sp_".
     */
    public static final String KEY_HINT_NOTICE_CONFIG_VERSION = "key_hint_notice_config_version";

    public static final String KEY_HINT_NOTICE_CONFIG = "key_hint_notice_config";

    public static final String KEY_NEW_PLAYBACK = "newPlayBack";

    public static final String KEY_USER_AD_NOT_SHOW_TIME = "userAdNotShowTime";

    public static final String KEY_USER_TDAD_NOT_SHOW_TIME = "userTDAdNotShowTime";

    public static final String KEY_GROMORE_SPLASH_CONFIG = "GroMoreSplashConfig";

    /**
     * The two-letter text "id" is short enough to appear inside many other values, so only exact
     * comparison is meaningful for it.
     */
    public static final String KEY_ID = "id";

    public static final String KEY_DEVICE_PRODUCT_ID = "device_product_id";

    public static final String KEY_ENTRY_VERSION = "entryVersion";

    //语音播报
    public static final String KEY_IS_SUPPORT_TTS = "isSupportTTS";
    /**
     * The text "user_verify_interval" opens with SP_NAME_USER_VERIFY's "user_verify", and the
     * identifier's wording is not reflected in the value.
     */
    public static final String KEY_CANCEL_AUTH_INTERVAL = "user_verify_interval";

    public static final String KEY_USERID_AND_RID = "bindUserIdAndRid";
    public static final String KEY_APP_TOKEN = "appToken";
    public static final String KEY_SIM_LIMIT = "simLimit";




    /**
     * All four image-code constants from here through KEY_IMAGE_CODE_CONFIG_DURATION have SP_
     * twins with identical text.
     */
    public static final String KEY_IMAGE_CODE_CONFIG_VERSION = "image_code_config_version";
    public static final String KEY_IMAGE_CODE_CONFIG = "image_code_config";
    public static final String KEY_IMAGE_CODE_CONFIG_TIMES = "image_code_config_times";
    public static final String KEY_IMAGE_CODE_CONFIG_DURATION = "image_code_config_duration";


    public static final String KEY_LOGIN_ACCOUNT = "LOGIN_ACCOUNT";

    public static final String KEY_IS_SUPPORT_IMAGE_CODE = "isSupportImageCode";

    /**
     * Mirrors SP_IS_DEFAULT_VIDEO_STREAM_SD exactly.
     */
    public static  final  String KEY_IS_DEFAULT_VIDEO_STREAM_SD = "is_default_video_stream_sd";

    /**
     * The leading underscore is part of the value, and the text spells "presetn" as the identifier
     * does.
     */
    public static final String KEY_PRESETN_INFO_LIST = "_presetnInfoList";
    public static final String KEY_TV_INSTALL_GUIDE = "tvInstallGuide";

    /**
     * Starts with "key_". SP_INIT_TUYA_SDK_CONFIG starts with "sp_", so the KEY_ and SP_ texts of
     * this tuya group differ throughout.
     */
    public static final String KEY_INIT_TUYA_SDK_CONFIG = "key_init_tuya_sdk_config";

    public static final String KEY_SELF_CONTROL_INIT_TUYA_SDK_STATE = "key_self_control_init_tuya_sdk_state";

    public static final String KEY_INIT_TUYA_SDK_CONFIG_VERSION = "key_init_tuya_sdk_config_version";

    /**
     * Equals SP_ACCOUNT_IS_SUPPORTLOG, including the mixed-case "supportLog" ending.
     */
    public static final String KEY_ACCOUNT_IS_SUPPORTLOG = "account_is_supportLog";

    public static final String KEY_NEED_GET_TUYA_DEVICE_LIST = "key_need_get_tuya_device_list";

    /**
     * The text ends in "_error" and does not echo the identifier's wording, so search for the
     * value when tracing uses.
     */
    public static final String KEY_DEVICE_ALARM_PUSH_ENABLE = "alarm_push_enable_error";
    public static final String KEY_SUPPORT_CHANNEL_LOGO = "support_channel_logo";
    /**
     * Holds "not_init_ali_sdk_version", while SP_DEVICE_LIST_HAVE_ALI holds
     * "device_list_have_ali". The two constants are not interchangeable.
     */
    public static final String KEY_DEVICE_LIST_HAVE_ALI = "not_init_ali_sdk_version";

    public static final String KEY_SYNS_ALI_DEVICE = "SynsAliDevice";


    public static final String KEY_FINGER_PRINT_ENABLE = "fingerPrintEnable";

    /**
     * The product-support constants through SP_SHARE_EXTENSION_PRODUCT_SYS_CONFIG have no KEY_
     * twins. Three of them end with "product_support" and three with "product_sys_config", so only
     * equals() distinguishes within each trio.
     */
    public static final String SP_PRODUCT_SUPPORT = "product_support";

    public static final String SP_PRODUCT_SYS_CONFIG = "product_sys_config";

    public static final String SP_VIDEO_VIP_SERVICE_PRODUCT_SUPPORT = "video_vip_service_product_support";

    public static final String SP_VIDEO_VIP_SERVICE_PRODUCT_SYS_CONFIG= "video_vip_service_product_sys_config";

    public static final String SP_SHARE_EXTENSION_PRODUCT_SUPPORT = "share_extension_product_support";

    public static final String SP_SHARE_EXTENSION_PRODUCT_SYS_CONFIG = "share_extension_product_sys_config";

    /**
     * From this constant down to SP_WIFI_ADD_UPDATE_VERSION the declarations follow ASCII order of
     * identifier, with '_' sorting after letters, so SP_DEVICE_VERSION_... precedes SP_DEV_AREA. A
     * new entry keeps that order if placed accordingly.
     */
    public static final String SP_ACCOUNT_IS_SUPPORTLOG = "account_is_supportLog";
    public static final String SP_ADD_DEVICE_SUPPORT_TYPE = "add_device_support_type";
    public static final String SP_ADVERTISEMENT = "advertisement";
    public static final String SP_AI_CATEGORY_STATUS = "ai_category_status";
    public static final String SP_ALARM_NOTICE_PROMPT = "AlarmNoticePrompt";
    public static final String SP_ALARM_TYPE_VERSION = "alarm_type_version";
    public static final String SP_ALARM_TYPE_VERSION_IS_UPDATE = "alarm_type_version_is_update";
    public static final String SP_ALI_SUPPORT_JPUSH = "ALI_SUPPORT_JPUSH";
    public static final String SP_APP_CLOUD_CONFIG = "appCloudConfig";
    public static final String SP_APP_INNER_NET = "appInnerNet";
    public static final String SP_APP_VERSION = "app_version";
    public static final String SP_AREA = "AREA";
    public static final String SP_AREA_LOGOUT = "AREA_LOGOUT";
    public static final String SP_AREA_TLS_ENABLE = "AREA_TLS_ENABLE";
    public static final String SP_AUTH_DATA = "auth_data";
    public static final String SP_AUTO_PLAY = "autoplay";
    public static final String SP_BAR_CODE_VERSION = "barCodeVersion";
    public static final String SP_BATTERY_LEVEL_PROMPT = "BatteryLevelPrompt";
    /**
     * Holds uppercase "BIND_STATUS", while KEY_BIND_STATUS holds camelCase "bindStatus". They do
     * not compare equal.
     */
    public static final String SP_BIND_STATUS = "BIND_STATUS";
    public static final String SP_BLUETOOTH_NEARBY_NAME = "nearby_bluetooth_discovery";
    public static final String SP_CATON_LOG_ENABLE = "catonLogEnable";
    public static final String SP_CHANNEL_NAME_VISIBLE = "ChannelNameVisible";
    public static final String SP_CHANNEL_STATE = "ChannelState";
    public static final String SP_CLOUD_STORAGE_BUY_HOST_PACKAGE_TYPE_VERSION = "cloud_storage_buy_host_package_type_version";
    public static final String SP_COLLECT_LOG_ENABLE = "collectLogEnable";
    public static final String SP_COUNTRY_BEAN = "COUNTRY_BEAN";
    public static final String SP_CURR_COMMERCE_AD_VERSION = "curr_commerce_ad_version";
    public static final String SP_CURR_SELF_AD_VERSION = "curr_self_ad_version";
    public static final String SP_DECODER_TYPE = "decoderType";
    public static final String SP_DEVICE_CALL_ABILITY_STATE = "device_call_ability_state";
    public static final String SP_DEVICE_FRAGMENT_SELECTED_TAB = "device_fragment_selected_tab";
    public static final String SP_DEVICE_INFO = "device_info";
    public static final String SP_DEVICE_LIST_HAVE_ALI = "device_list_have_ali";
    public static final String SP_DEVICE_NOTICE_PROMPT = "DeviceNoticePrompt";
    /**
     * Uppercase, so it differs from KEY_DEVICE_SECRET's "deviceSecret".
     */
    public static final String SP_DEVICE_SECRET = "DEVICE_SECRET";
    public static final String SP_DEVICE_UUID = "DEVICE_UUID";
    public static final String SP_DEVICE_VERSION_SUPPORT_DUAL_CHANNEL_OPERATION = "device_version_support_dual_channel_operation";
    public static final String SP_DEV_AREA = "DEV_AREA";
    public static final String SP_DOUBLE_CLICK_TYPE = "doubleClickType";
    public static final String SP_DOWNLOAD_COMPLETE = "downloadcomplete";
    public static final String SP_ENTRY_VERSION = "entryVersion";
    public static final String SP_E_COMMERCE_AD_VERSION = "e_commerce_ad_version";
    public static final String SP_FINGER_PRINT_ENABLE = "fingerPrintEnable";
    public static final String SP_GESTURE_LOCK = "GestureLock";
    public static final String SP_GET_DOMAIN_IP = "get_domain_ip";
    public static final String SP_H5_DEBUG_URL = "h5DebugUrl";
    public static final String SP_HINT_NOTICE_CONFIG = "sp_hint_notice_config";
    public static final String SP_HINT_NOTICE_CONFIG_VERSION = "sp_hint_notice_config_version";
    public static final String SP_HOLD_PARAMS = "hold_params";
    public static final String SP_HOLD_PARAMS_VER = "hold_params_ver";
    public static final String SP_IMAGE_CODE_CONFIG = "image_code_config";
    public static final String SP_IMAGE_CODE_CONFIG_DURATION = "image_code_config_duration";
    public static final String SP_IMAGE_CODE_CONFIG_TIMES = "image_code_config_times";
    public static final String SP_IMAGE_CODE_CONFIG_VERSION = "image_code_config_version";
    public static final String SP_INIT_ALI_SDK_CONFIG = "init_ali_sdk_config";
    public static final String SP_INIT_ALI_SDK_CONFIG_VERSION = "init_ali_sdk_version";
    public static final String SP_INIT_PUSH_CONFIG = "sp_init_push_config";
    public static final String SP_INIT_PUSH_SDK_CONFIG_VERSION = "sp_init_push_sdk_config_version";
    public static final String SP_INIT_TUYA_SDK_CONFIG = "sp_init_tuya_sdk_config";
    public static final String SP_INIT_TUYA_SDK_CONFIG_VERSION = "sp_init_tuya_sdk_config_version";
    public static final String SP_INTERCOM_TYPE = "intercomType";
    public static final String SP_IRAN_TIME_SWITCH = "IranTimeSwitch";
    public static final String SP_IS_CHECK_EMULATOR = "is_check_emulator";
    public static final String SP_IS_DEFAULT_VIDEO_STREAM_SD = "is_default_video_stream_sd";
    public static final String SP_IS_SHOW_NOVICE_GUIDANCE = "isShowNoviceGuidance";
    public static final String SP_IS_SUPPORT_IMAGE_CODE = "isSupportImageCode";
    public static final String SP_IS_SYNC_PLAYBACK = "is_sync_playback";
    public static final String SP_LAST_RUN_APP_VERSION = "LastRunAppVersion";
    public static final String SP_LAST_RUN_GRAY_APP_VERSION = "LastRunGrayAppVersion";
    public static final String SP_LOCAL_SETTING_CHANNEL_STYLE = "local_setting_channel_style";
    public static final String SP_LOCATION_GESTURE = "LocationGesture";
    public static final String SP_LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
    public static final String SP_MANUAL_TIME_KEY = "MANUAL_TIME_KEY";
    public static final String SP_MARK_CHANNEL_CAPTION_STATE = "mark_channel_caption_state";
    public static final String SP_MIGRATE_SERVER_NODES_VER = "migrate_server_nodes_ver";
    public static final String SP_MODEL_TYPE = "modelType";
    public static final String SP_MODE_GUIDE_CONFIG = "mode_guide_config";
    public static final String SP_MODE_GUIDE_CONFIG_VERSION = "mode_guide_config_version";
    public static final String SP_MODE_GUIDE_IGNORE_TIME = "SP_ModeGuideIgnoreTime";
    public static final String SP_MQTT_CONNECT_INFO = "mqtt_connect_info";
    public static final String SP_MQTT_WEB_SERVER_INFO = "mqtt_web_server_info";
    public static final String SP_MSG_REMINDER_PLAN = "msg_reminder_plan";
    /**
     * The SP_NAME_ constants through SP_NAME_USER_VERIFY form their own block. Three of them share
     * text with KEY_MIGRATE_DEVICES, KEY_MIGRATE_STATUS and KEY_MIGRATE_USER.
     */
    public static final String SP_NAME_ACTIVE_MODE = "active_mode";
    public static final String SP_NAME_AD_STATUS_KEY = "AD_STATUS_KEY";
    public static final String SP_NAME_BIND_ALI_FAIL_INFOS = "BIND_ALI_FAIL_INFOS";
    public static final String SP_NAME_BIND_ALI_INFOS = "BIND_ALI_INFOS";
    /**
     * "spUtils" has no KEY_ counterpart and appears nowhere else in this class.
     */
    public static final String SP_NAME_DEFAULT = "spUtils";
    public static final String SP_NAME_MIGRATE_DEVICES = "migrateDevices";
    public static final String SP_NAME_MIGRATE_STATUS = "migrateStatus";
    public static final String SP_NAME_MIGRATE_USER = "migrateUser";
    public static final String SP_NAME_USER_VERIFY = "user_verify";
    public static final String SP_NEED_GET_TUYA_DEVICE_LIST = "sp_need_get_tuya_device_list";
    public static final String SP_NEED_REFRESH_FAVORITE_GROUP = "needRefreshFavoriteGroup";
    public static final String SP_NOTICE_PERMISSION = "NoticePermission";
    public static final String SP_P2PV3_SHARE_LIMIT_NUM = "p2pv3_share_limit_num";
    public static final String SP_PATTERN = "pattern";
    public static final String SP_PAY_LOGIN = "pay_login";
    public static final String SP_PAY_WHITE_LIST = "payWhiteList";
    public static final String SP_PK_FILE_VERSION = "pkfileversion";
    public static final String SP_PLAY_BACK_MODE_GUIDE = "PlayBackModeGuide";
    public static final String SP_PLAY_BACK_STYLE_MODE = "PlayBackStyleMode";
    public static final String SP_PLAY_BACK_TYPE = "playbackType";
    public static final String SP_POLICY_VERSION = "policy_version";
    public static final String SP_PRODUCT_WEB_INFO = "product_web_info";
    public static final String SP_PRODUCT_WEB_INFO_VERSION = "product_web_info_version";
    public static final String SP_QR_ERR_BAR_CODE_VERSION = "qrerrBarCodeVersion";
    public static final String SP_REFRESH_STATE = "refresh_state";
    public static final String SP_RELAY_WEB_SERVER_INFO = "relay_web_server_info";
    public static final String SP_REPLACE_BARCODE = "replaceBarcode";
    public static final String SP_REPLACE_QR_ERR_BARCODE = "replaceQrerrBarcode";
    public static final String SP_RESET_PASSWORD_URL = "reset_password_url";
    public static final String SP_RN_SEARCH_TOOL = "rn_search_tool";
    public static final String SP_SAVE_PLAY_STATUS_INFO = "save_play_status_info";
    public static final String SP_SEARCH_HISTORY = "search_history";
    /**
     * Lowercase "select_area", which differs from KEY_SELECT_AREA's "SELECT_AREA" under
     * case-sensitive comparison and forms the tail of KEY_IS_SELECT_AREA's text.
     */
    public static final String SP_SELECT_AREA = "select_area";
    public static final String SP_SELF_AD_VERSION = "self_ad_version";
    public static final String SP_SELF_CONTROL_INIT_ALI_SDK_STATE = "self_control_init_ali_sdk_state";
    public static final String SP_SELF_CONTROL_INIT_PUSH_SDK_STATE = "sp_self_control_init_push_sdk_state";
    public static final String SP_SELF_CONTROL_INIT_TUYA_SDK_STATE = "sp_self_control_init_tuya_sdk_state";
    public static final String SP_SERVER_ALI_NEW_PK = "serverAliNewPK";
    public static final String SP_SERVER_SYS_CONFIG = "SERVER_SYS_CONFIG";
    public static final String SP_SERVER_SYS_CONFIG_RAW_JSON = "SERVER_SYS_CONFIG_RAW_JSON";
    public static final String SP_SHARE_NAME_DEVICE_SORT = "SHARE_NAME_DEVICE_SORT";
    public static final String SP_SHOW_SECURITY = "showSecurity";
    public static final String SP_SIP_ID = "sipId";
    public static final String SP_SORT_TYPE = "sortType";
    public static final String SP_START_PICTURE = "START_PICTURE";
    public static final String SP_START_UP_COLLECT_LOG_ENABLE = "startUpCollectLogEnable";
    public static final String SP_STORAGE_PERMISSION = "storage_permission";
    public static final String SP_SUPPORT_CHANNEL_LOGO = "support_channel_logo";
    public static final String SP_SUPPORT_GJPHONE = "SUPPORT_GJPHONE";
    public static final String SP_SUPPORT_LADDER_RELEASE_VER = "support_ladder_release_ver";
    public static final String SP_SUPPORT_TUYA_APP_CONFIG = "sp_support_tuya_app_config";
    public static final String SP_SUPPORT_TUYA_APP_CONFIG_VERSION = "sp_support_tuya_app_config_version";
    public static final String SP_SUPPORT_VISITOR_AREA = "SUPPORT_VISITOR_AREA";
    public static final String SP_SYNS_ALI_DEVICE = "SynsAliDevice";
    public static final String SP_SYSTEM_SETTING_PERMISSIONN = "system_setting_permissionn";
    public static final String SP_SYS_CONFIG_INFO = "SYS_CONFIG_INFO";
    public static final String SP_TD_CUR_UUID = "TD_CUR_UUID";
    public static final String SP_TD_SERVER_ADDRESS = "TD_SERVER_ADDRESS";
    public static final String SP_TD_SIP_SERVER_LIST = "TD_SIP_SERVER_LIST";
    public static final String SP_TD_WEB_DOMAIN = "TD_WEB_DOMAIN";
    public static final String SP_TEST_DEVICE_PARAM_ENABLE = "testDeviceParamEnable";
    /**
     * "themeColor" is a prefix of KEY_THEME_COLOR_ID's "themeColorId", so startsWith would match
     * both while equals() would not.
     */
    public static final String SP_THEME_COLOR = "themeColor";
    public static final String SP_TIME_LINE_CHANNEL = "TimeLineChannel";
    public static final String SP_TIME_LINE_SHOW_TYPE = "timeLineShowType";
    public static final String SP_TIME_ZONE = "TimeZone";
    public static final String SP_UPLOAD_LOG_STATE_INFO = "UPLOAD_LOG_STATE_INFO";
    public static final String SP_USER_GET_VERIFICATION_CODE = "user_get_verification_code";
    public static final String SP_USER_LOGIN = "user_login";
    public static final String SP_UUID = "UUID";
    public static final String SP_VERSION_NAME = "VersionName";
    public static final String SP_VIDEO_BUFFER_FRAME_COUNT = "VideoBufferFrameCount";
    public static final String SP_VIDEO_COVER_TYPE = "VideoCoverType";
    public static final String SP_VIDEO_DEFINITION = "VIDEO_DEFINITION";
    public static final String SP_VIDEO_NEW_PLAY_VISIBLE = "VideoNewPlayVisible";
    public static final String SP_VIDEO_SELECT_STREAM_DEFINITION = "VideoSelectDefinition";
    public static final String SP_VIDEO_SELECT_STREAM_LEVEL = "VideoSelectStreamLevel";
    public static final String SP_VIDEO_SOUND_PLAY = "videoSoundPlay";
    public static final String SP_VIDEO_STREAM = "VideoStream";
    public static final String SP_VIDEO_STREAM_FLAG = "video_streamflag";
    public static final String SP_VIDEO_SUPPORT_AUTO_DEFINITION = "VideoSupportAutoDefinition";
    public static final String SP_VIDEO_THUMBNAIL_TYPE = "VideoThumbnailType";
    public static final String SP_VIDEO_VIP_SERVICE_VISIBLE = "VideoVipServiceVisible";
    public static final String SP_VISITOR_UPGRADE = "VisitorUpgrade";
    public static final String SP_WIFI_ADD_UPDATE_CONFIG_INFO = "wifi_add_update_config_info";
    public static final String SP_WIFI_ADD_UPDATE_VERSION = "wifi_add_update_version";

    /**
     * KEY_ constants resume here and are not sorted. Several of the following ones have SP_ twins
     * with identical text.
     */
    public static final String KEY_TD_P2PPRO_ALARM_TYPE_LIST = "tdP2PProAlarmTypeList";

    public static final String KEY_VIDEO_THUMBNAIL_TYPE = "VideoThumbnailType";

    public static final String KEY_SYS_CONFIG_INFO = "SYS_CONFIG_INFO";

    /**
     * The version text is the params text plus "Version", so "P2PPROVideoParams" is a prefix of
     * it.
     */
    public static final String KEY_P2PPRO_VIDEO_PARAMS_VERSION = "P2PPROVideoParamsVersion";
    public static final String KEY_P2PPRO_VIDEO_PARAMS = "P2PPROVideoParams";

    public static final String KEY_CLOUD_PROMOTIONAL_AD_DATA = "cloud_promotional_ad_data";
    public static final String KEY_CLOUD_PROMOTIONAL_AD_VERSION = "cloudPromotionalAdVersion";

    public static final String KEY_AI_PROMOTIONAL_AD_DATA = "ai_promotional_ad_data";
    public static final String KEY_AI_PROMOTIONAL_AD_VERSION = "aiPromotionalAdVersion";

    public static final String KEY_USER_GET_VERIFICATION_CODE = "user_get_verification_code";

    public static final String KEY_CLOUD_DISCOUNT_ICON = "cloud_service_discount_icon";

    /**
     * "configVer" is generic text with no SP_ counterpart.
     */
    public static final String KEY_CONFIGVER = "configVer";
    public static final String KEY_IS_SUPPORT_DEVICE_BATCH_TRANSFER = "isSupportDeviceBatchTransfer";

    public static final String KEY_COLLECT_LOG_ENABLE = "collectLogEnable";
    /**
     * Begins with the full text of KEY_COLLECT_LOG_ENABLE, which itself equals
     * SP_COLLECT_LOG_ENABLE. Only exact comparison separates the "Time" variant.
     */
    public static final String KEY_COLLECT_LOG_ENABLE_TIME = "collectLogEnableTime";

    public static final String KEY_START_UP_COLLECT_LOG_ENABLE = "startUpCollectLogEnable";
    public static final String KEY_CATON_LOG_ENABLE = "catonLogEnable";

    public static final String KEY_USER_INFO = "user_info";

    public static final String KEY_DUAL_CHANNEL_RENAME = "key_dual_channel_rename";

    /**
     * "Fish_Eye_Place_back" starts with KEY_FISH_EYE_PLACE's text "Fish_Eye_Place", so a prefix
     * test would accept both.
     */
    public static final String KEY_FISH_EYE_PLACE_BACK = "Fish_Eye_Place_back";
    public static final String KEY_FISH_EYE_PLACE = "Fish_Eye_Place";

    public static final String KEY_VIDEO_DEFINITION = "VIDEO_DEFINITION";

    public static final String KEY_SUPPORT_AUTO_RENEW = "supportAutoRenew";

    public static final String KEY_SUPPORT_WAIGUA_ALITOPRO = "support_waigua_alitopro";

    /**
     * The leading underscore belongs to the value "_isNeedCheckDeviceShareStatus".
     */
    public static final String KEY_IS_NEED_CHECK_DEVICE_SHARE_STATUS = "_isNeedCheckDeviceShareStatus";

    public static final String KEY_SUPPORT_ALI_TO_PRO_VER = "support_ali_to_pro_ver";

    public static final String KEY_VIDEO_COVER_TYPE = "VideoCoverType";

    /**
     * Camel case "bindStatus" is not SP_BIND_STATUS's "BIND_STATUS". The two constants are not
     * interchangeable.
     */
    public static final String KEY_BIND_STATUS = "bindStatus";

    /**
     * Identical in text to SP_NAME_MIGRATE_DEVICES. KEY_MIGRATE_STATUS and KEY_MIGRATE_USER
     * likewise equal their SP_NAME_ counterparts.
     */
    public static final String KEY_MIGRATE_DEVICES ="migrateDevices";

    public static final String KEY_MIGRATE_STATUS = "migrateStatus";

    public static final String KEY_MIGRATE_USER = "migrateUser";

    public static final String KEY_P2PV3_SHARE_LIMIT_NUM = "p2pv3_share_limit_num";

    /**
     * Matches SP_MIGRATE_SERVER_NODES_VER. The list and enable variants that follow have no SP_
     * twins.
     */
    public static final String KEY_MIGRATE_SERVER_NODES_VER = "migrate_server_nodes_ver";
    public static final String KEY_MIGRATE_SERVER_NODES_LIST = "migrate_server_nodes_list";
    public static final String KEY_MIGRATE_SERVER_NODES_ENABLE = "migrate_server_nodes_enable";

    public static final String KEY_AUTH_TAG = "auth_tag";

    public static final String KEY_INIT_ALI_AFTER_PRIVACY = "init_ali_after_privacy";

    /**
     * Unlike the push and tuya state constants, this one has no "key_" lead-in and equals
     * SP_SELF_CONTROL_INIT_ALI_SDK_STATE exactly.
     */
    public static final String KEY_SELF_CONTROL_INIT_ALI_SDK_STATE = "self_control_init_ali_sdk_state";

    /**
     * The data texts here are snake case while the version texts below are camelCase, for example
     * "support_vip_country_data" against "supportVIPCountryVersion".
     */
    public static final String KEY_SUPPORT_SECOUNTRY_DATA = "support_secountry_data";
    public static final String KEY_SUPPORT_CSCOUNTRY_DATA = "support_cscountry_data";
    public static final String KEY_SUPPORT_VIP_COUNTRY_DATA = "support_vip_country_data";
    public static final String KEY_SUPPORT_VIP_COUNTRY_VERSION = "supportVIPCountryVersion";
    public static final String KEY_SUPPORT_SECOUNTRY_VERSION = "supportSECountryVersion";
    public static final String KEY_SUPPORT_CSCOUNTRY_VERSION = "supportCSCountryVersion";

    public static final String KEY_SHOW_SECURITY = "showSecurity";

    public static final String KEY_SUPPORT_TYPE = "support_type";

    public static final String KEY_E_COMMERCE_AD_VERSION = "e_commerce_ad_version";

    /**
     * Uppercase "SELECT_AREA" differs from SP_SELECT_AREA's lowercase "select_area".
     * Case-sensitive comparison treats them as two values.
     */
    public static final String KEY_SELECT_AREA = "SELECT_AREA";

    public static final String KEY_IS_CHECK_EMULATOR = "is_check_emulator";

    public static final String KEY_REFRESH_STATE = "refresh_state";

    /**
     * The text "P2PProDeviceActivationStateCacheKey" does not echo the identifier, so look it up
     * by value.
     */
    public static final String KEY_DEVICE_ACTIVATION_STATE = "P2PProDeviceActivationStateCacheKey";

    public static final String KEY_DEVICE_OFFLINE_HINT_VERSION = "device_offline_hint_version";

    public static final String KEY_DEVICE_OFFLINE_HINT_COUNTRY = "device_offline_hint_country";

    /**
     * "tvAppHistoryHistoryVersion" repeats "History" and so differs from
     * KEY_TV_APP_HISTORY_VERSION's "tvAppHistoryVersion", although both start with "tvAppHistory".
     */
    public static final String KEY_DEVICE_OFFLINE_HINT_HISTORY_VERSION = "tvAppHistoryHistoryVersion";

    public static final String KEY_EXPAND = "expand";

    //测试设备参数是否开启
    public static final String KEY_TEST_DEVICE_PARAM_ENABLE = "testDeviceParamEnable";

    public static final String KEY_AI_DIALOG_DATA = "ai_dialog_data";
    public static final String KEY_CLOUD_DIALOG_DATA = "cloud_dialog_data";
    public static final String KEY_AI_DIALOG_VERSION = "aiDialogVersion";
    public static final String KEY_CLOUD_DIALOG_VERSION = "cloudDialogVersion";

    /**
     * The value begins with a digit, "7day_query_supported". Only the identifier needs its leading
     * "KEY_" to be a legal Java name.
     */
    public static final String KEY_7DAY_QUERY_SUPPORTED = "7day_query_supported";

    /**
     * SP_NAME_ACTIVE_MODE's "active_mode" is a prefix of this text, so only exact comparison
     * separates the two.
     */
    public static final String KEY_ACTIVE_MODE_PARAM = "active_mode_param";

    public static final String KEY_AD_APP_VERSION_CODE = "ad_app_version_code";

    public static final String KEY_AI_TAGS_DATA = "ai_tags_data";
    public static final String KEY_AI_TAGS_VERSION = "aiTagsVersion";

    public static final String KEY_AUTH_HOME_TAG = "auth_home_tag";

    public static final String KEY_DOWNPATH = "downpath";

    public static final String KEY_H5_DEBUG_URL = "h5DebugUrl";

    public static final String KEY_IRAN_TIME_SWITCH = "IranTimeSwitch";

    public static final String KEY_IS_SUPPORT_AI_CLOUD = "isSupportAICloud";

    public static final String KEY_PAY_APP_VERSION = "payAppVersion";
    public static final String KEY_PAY_CHANNEL_DATA = "pay_channel_data";
    public static final String KEY_PAY_CHANNEL_VERSION = "payChannelVersion";
    /**
     * Follows the "_loc" suffix pattern of the faq and p2pV3 version constants, keeping it
     * distinct from KEY_PAY_CHANNEL_VERSION.
     */
    public static final String KEY_PAY_CHANNEL_VERSION_LOC = "payChannelVersion_loc";

    public static final String KEY_RESET_PASSWORD_URL = "reset_password_url";

    /**
     * The text reads "sd_format_dialog_no_more_reminders", wording the identifier abbreviates. The
     * two reminder values differ only in their final segment.
     */
    public static final String KEY_SD_FORMAT_REMINDER_NO_MORE_CUR_VERSION = "sd_format_dialog_no_more_reminders_cur_version";
    public static final String KEY_SD_FORMAT_REMINDER_NO_MORE_TODAY = "sd_format_dialog_no_more_reminders_today";

    public static final String KEY_SORT_TYPE = "sortType";

    public static final String KEY_SUPPORT_SIM_FACTORY_INFO = "support_sim_factory_type_info";
    public static final String KEY_SUPPORT_SIM_FACTORY_TYPE_VER = "support_sim_factory_type_ver";

    /**
     * Starts with "key_", while SP_SUPPORT_TUYA_APP_CONFIG starts with "sp_", so this pair, like
     * its version pair, does not compare equal.
     */
    public static final String KEY_SUPPORT_TUYA_APP_CONFIG = "key_support_tuya_app_config";
    public static final String KEY_SUPPORT_TUYA_APP_CONFIG_VERSION = "key_support_tuya_app_config_version";

    public static final String KEY_THEME_COLOR_ID = "themeColorId";

    /**
     * The token create and expire constants have no SP_ twins and differ only in their middle
     * word.
     */
    public static final String KEY_TOKEN_CREATE_TIME = "tokenCreateTime";
    public static final String KEY_TOKEN_EXPIRE_TIME = "tokenExpireTime";

    /**
     * Both wifi-add-update constants here equal their SP_ twins, SP_WIFI_ADD_UPDATE_CONFIG_INFO
     * and SP_WIFI_ADD_UPDATE_VERSION.
     */
    public static final String KEY_WIFI_ADD_UPDATE_CONFIG_INFO = "wifi_add_update_config_info";
    public static final String KEY_WIFI_ADD_UPDATE_VERSION = "wifi_add_update_version";

    /**
     * "windowStyle" has no SP_ counterpart. SP_LOCAL_SETTING_CHANNEL_STYLE shares only the word
     * "style", in lowercase.
     */
    public static final String KEY_WINDOW_STYLE = "windowStyle";

}
