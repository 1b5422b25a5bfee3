/*
 * Models one cloud-connected recorder or camera on top of the Aliyun Link SDK: the constructor
 * wraps the device id in a PanelDevice, subscribes to its events and registers a channel-wide
 * downstream listener. Pushed messages update the TDChannel entries in channelInfos or are
 * forwarded through sendMainMessage. The query and settings methods build an InvokeServiceParam,
 * serialise it with Gson and call invokeService on either the device panel or a per-channel
 * PanelDevice taken from channelThings, then parse the reply into the SDK callback.
 * getAlertSoundAbility sets supportFollow, and setSmartAlarmEnable reads it, so the ability query
 * has to finish first for follow settings to be sent.
 */
package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.SmartAlarmEnable;
import com.mobile.common.po.TaskSchedule;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device-level state is held here, while per-channel requests go through the PanelDevice stored
 * for that channel's iot id.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    private static final long RETRY_DEFAULT_TIME = 1L;

    private int GUI_PTZ_LOCAL_CODE_AUTO_START = 1; //守望开始
    private int GUI_PTZ_LOCAL_CODE_AUTO_STOP = 0; //守望停止

    private Disposable disposable;
    /**
     * 云升级自动下载是否自动开启
     */
    private int cloudUpdateEnable;

    /**
     * 通道列表
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Keyed by a channel's iot id string, as returned by getChannelIotIdByNum; a channel with no
     * entry makes the alarm get/set calls fail before any request is sent.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();

    /**
     * Panel for the whole device; its iot id is what "/thing/status" messages are matched against,
     * and device-wide services such as progress and ability queries are invoked on it.
     */
    PanelDevice devicePannel;
    private String iotId;

    private int logonFd = -1;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Only getAlertSoundAbility writes this, and only ever to true; setSmartAlarmEnable sends
     * alert_follow only while it is set.
     */
    private boolean supportFollow; //是否支持跟踪

    private boolean recordEnable;
    /**
     * Compared with the IpCamera type to choose the "chn" argument of the progress query.
     */
    private int iDevTypeId;

    /**
     * The panel is created from the id before anything else, because the event subscription below
     * is made on it.
     */
    public TDAliDeviceInfo(String iotId) {
        this.devicePannel = new PanelDevice(iotId);
        this.iotId = iotId;
        // A fresh, empty auth object is installed so later getChannelAuth lookups have a device
        // auth to read from.
        this.setDeviceAuth(new TDDeviceAuth());
        // Registered before the event subscription, so pushed property and status messages for
        // this device can reach onCommand from construction on.
        registerListener();
        // Event notifications are only written to the log file; state changes come in through the
        // downstream listener instead.
        devicePannel.subAllEvents(new IPanelEventCallback() {
            @Override
            public void onNotify(String iotId, String identifier, Object value) {
                LogUtils.file(iotId);
                LogUtils.file(identifier);
                LogUtils.file(value.toString());
            }
        }, new IPanelCallback() {
            @Override
            public void onComplete(boolean b, @Nullable Object o) {
                if (!b) {
                    // On failure the SDK result object is cast to AError so its message, code and
                    // sub-message can be logged.
                    AError aError = (AError) o;
                    LogUtils.file(aError.getMsg() + "\n" + aError.getCode() + "\n" + aError.getSubMsg());
                }
            }
        });
    }


    /**
     * Receives every downstream push (shouldHandle accepts all topics); s is the topic and s1 the
     * JSON payload, and parse errors are printed and dropped.
     */
    private IMobileDownstreamListener iMobileDownstreamListener = new IMobileDownstreamListener() {
        @Override
        public void onCommand(String s, String s1) {
            try {
                JSONObject jsonObject = new JSONObject(s1);
                // Only three topics are acted on; any other topic is parsed and then ignored.
                switch (s) {
                    //收到属性值变化后更新属性值
                    case "/thing/properties":
                        // A properties push without "items" changes nothing.
                        JSONObject items = jsonObject.optJSONObject("items");
                        if (items == null) {
                            return;
                        }
                        JSONObject itemObject = items.optJSONObject("sys_Att_ChnOlineState");
                        JSONObject itemObjectname = items.optJSONObject("osd_Att_ChnNameInfo");
                        // channelInfos is a TreeMap, so channels are scanned in ascending number
                        // and the first channel whose strid equals the message's iotId is updated.
                        for (int channelID : channelInfos.keySet()) {
                            TDChannel channel = channelInfos.get(channelID);
                            if (channel == null) {
                                continue;
                            }
                            String strid = channel.getStrid();
                            // optString gives "" when iotId is absent, which matches only a
                            // channel whose strid is also "".
                            if (jsonObject.optString("iotId").equals(strid)) {
                                // Without an online-state item the status of the matching
                                // channel is left untouched.
                                //值10映射为1，其余原样保存
                                if (itemObject != null && itemObject.optInt("value") == 10) {
                                    // For example an online-state value of 10 stores status 1,
                                    // while a value of 0 or 2 is stored unchanged.
                                    channel.setStatus(1);
                                } else if (itemObject != null) {
                                    channel.setStatus(itemObject.optInt("value"));
                                }
                                // A report without the name item keeps the caption.
                                if (itemObjectname != null) {
                                    channel.setStrCaption(itemObjectname.optString("value"));
                                }
                                // A message targets a single channel iot id, so the scan stops
                                // after the first match.
                                break;
                            }
                        }
                        break;
                    case "/thing/status":
                        // Status pushes without an iotId are dropped before the device comparison.
                        String iotId = jsonObject.optString("iotId");
                        if (TextUtils.isEmpty(iotId)) {
                            return;
                        }
                        // Status pushes for other iot ids, such as a channel's, are ignored here;
                        // only the device panel's own id raises a main message.
                        if (devicePannel.getIotId().equals(iotId)) {
                            JSONObject statusObject = jsonObject.optJSONObject("status");
                            if (statusObject == null) {
                                return;
                            }
                            // Value 1 is forwarded as main message 3 and value 3 as main message
                            // 4; any other value, or a missing one (optInt gives 0), sends
                            // nothing.
                            switch (statusObject.optInt("value")) {
                                case 1:
                                    sendMainMessage(3, "", 0);
                                    break;
                                case 3:
                                    sendMainMessage(4, "", 0);
                                    break;
                            }
                        }

                        break;
                    case "/thing/events"://设备事件上报
                        // Only the CloudDowloadEvent identifier is handled; the event's "value"
                        // object is passed on as a JSON string under main message 80.
                        if (TextUtils.equals("CloudDowloadEvent", jsonObject.optString("identifier"))) {
                            JSONObject valueJSON = jsonObject.optJSONObject("value");
                            if (valueJSON == null) {
                                LogUtils.e("valueJSON == null");
                                return;
                            }
                            sendMainMessage(80, valueJSON.toString(), 0);
                        }
                    // The events case runs on into this branch, which only breaks, so no other
                    // handling follows.
                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean shouldHandle(String s) {
            return true;
        }
    };

    /**
     * 注册消息监听
     */
    private void registerListener() {
        // The same listener object is registered once per TDAliDeviceInfo, so each instance sees
        // every push and filters by iot id itself.
        MobileChannel.getInstance().registerDownstreamListener(false, iMobileDownstreamListener);
    }

    @Override
    public Map<Integer, TDChannel> getChannelInfos() {
        return channelInfos;
    }

    @Override
    public void getDownLoadProgress(int type, int updateId, TDSDKListener.TDGetDownLoadProgressCallBack callBack) {
        //设备不在线
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("type", type);
        // An IP camera is queried on channel 1; any other device type sends Integer.MAX_VALUE as
        // the channel.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            args.put("chn", 1);
        } else {
            args.put("chn", Integer.MAX_VALUE);
        }
        // -1 means "no update id", so the UpdateId key is left out of the arguments entirely.
        if (updateId != -1) {
            args.put("UpdateId", updateId);
        }
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("cloud_QueryProgress");
        invokeServiceParam.setArgs(args);
        String toJson = GsonUtils.toJson(invokeServiceParam);
        // The reply is parsed on the main thread; every failure path, including a thrown
        // exception, ends in TD_DEFAULT_ERROR, so the callback always gets exactly one answer.
        devicePannel.invokeService(toJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                try {
                    // Both the success flag and a non-null result are required before the reply
                    // text is turned into a BaseAliResponse.
                    if (o != null && b) {
                        BaseAliResponse aliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse>() {
                        }.getType());

                        if (aliResponse.isSuccess()) {
                            try {
                                JSONObject object = new JSONObject(aliResponse.getData().toString());

                                // The inner "result" must be 0; stat and progress are then passed
                                // on as read, defaulting to 0 when missing.
                                if (object.optInt("result") == 0) {
                                    int stat = object.optInt("stat");
                                    int progess = object.optInt("progress");
                                    callBack.onSuccess(stat, progess);
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setSmartAlarmEnable(int channelId, int alarmType, SmartAlarmEnable smartAlarmEnable, TDSDKListener.TDSetSmartAlarmEnableCallBack callBack) {
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        //获取channel
        String channelIotIdByNum = getChannelIotIdByNum(channelId);
        PanelDevice channelDevice = channelThings.get(channelIotIdByNum);
        Map<String, Object> arg = new HashMap<>();
        arg.put("alert_sensitive", smartAlarmEnable.getAlert_sensitive());
        arg.put("alert_record", smartAlarmEnable.getAlert_record());
        arg.put("alert_capture", smartAlarmEnable.getAlert_capture());
        // alert_follow is added only when the ability query has set supportFollow and the call is
        // an alarmType 1 request on a channel whose auth enables intelligent alarm.
        if (supportFollow) {
            if (alarmType == 1 && getChannelAuth(channelId) != null && getChannelAuth(channelId).isEnableIntelAlarm()) {
                arg.put("alert_follow", smartAlarmEnable.getAlert_follow());
            }
        }
        // The sound settings go as a nested object and only for alarmType 1 on an IP camera whose
        // channel auth enables intelligent alarm.
        if (alarmType == 1 && getChannelAuth(channelId) != null && getChannelAuth(channelId).isEnableIntelAlarm()) {
            if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                object.put("sound_enable", smartAlarmEnable.getSound_enable());
                object.put("sound_number", smartAlarmEnable.getSound_number());
                arg.put("alert_sound", object);
            }
        }
        // One slot per day; day k of the schedule fills slot k, and days that are null or have no
        // rule array stay null in the payload.
        String[] alert_daytime = new String[7];
        TaskSchedule[] time_record = smartAlarmEnable.getTime_record();
        if (time_record != null && time_record.length > 0) {
            // An empty or missing schedule still sends alert_daytime, as an array of seven nulls.
            for (int k = 0; k < time_record.length; k++) {
                TaskSchedule time_record_item = time_record[k];
                if (time_record_item == null) {
                    continue;
                }
                RecRule[] rec_rule = time_record_item.getRec_rule();
                if (rec_rule != null) {
                    JSONArray arrayItem = new JSONArray();
                    for (int i = 0; i < rec_rule.length; i++) {
                        RecRule rec_rule_Item = rec_rule[i];
                        // 规则数组可能未填满
                        if (rec_rule_Item == null) {
                            continue;
                        }
                        JSONObject recrule = new org.json.JSONObject();
                        try {
                            recrule.put("StartTm", rec_rule_Item.getStart_time());
                            recrule.put("EndTm", rec_rule_Item.getEnd_time());
                            recrule.put("Enable", rec_rule_Item.getEnable());
                            arrayItem.put(recrule);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each day is sent as a JSON string of {StartTm, EndTm, Enable} objects rather
                    // than a nested array; a rule that fails to serialise is left out of its day.
                    alert_daytime[k] = arrayItem.toString();
                }
            }
        }
        arg.put("alert_daytime", alert_daytime);
        invokeServiceParam.setIotId(channelIotIdByNum);
        // alarmType 1 becomes the intellect-detect service, with the detection area attached, only
        // for an IP camera with intelligent alarm enabled, and motion detect otherwise; 3 is video
        // cover, and any other type sets no identifier.
        if (alarmType == 1) {
            if (getChannelAuth(channelId) != null && getChannelAuth(channelId).isEnableIntelAlarm() && getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                object.put("area_left", smartAlarmEnable.getArea_left());
                object.put("area_top", smartAlarmEnable.getArea_top());
                object.put("area_width", smartAlarmEnable.getArea_width());
                object.put("area_height", smartAlarmEnable.getArea_height());
                arg.put("alert_area", object);
                invokeServiceParam.setIdentifier("alert_SetIntellectDetect");
            } else {
                invokeServiceParam.setIdentifier("alert_SetMotionDetect");
            }
        } else if (alarmType == 3) {
            invokeServiceParam.setIdentifier("alert_SetVideoCover");
        }
        invokeServiceParam.setArgs(arg);
        String toJson = GsonUtils.toJson(invokeServiceParam);
        // The missing-channel check comes after the payload is built, so the arguments are
        // assembled even when the request is never sent.
        if (channelDevice == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        channelDevice.invokeService(toJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                try {
                    if (o != null) {
                        // An AError result is treated as failure whatever the success flag says;
                        // otherwise the inner "result" must be 0, and that 0 is what onSuccess
                        // receives.
                        if (o instanceof AError) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        if (b) {
                            BaseAliResponse aliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse>() {
                            }.getType());
                            if (aliResponse.isSuccess()) {
                                try {
                                    JSONObject object = new JSONObject(aliResponse.getData().toString());
                                    int result = object.optInt("result");
                                    if (result == 0) {
                                        callBack.onSuccess(result);
                                    } else {
                                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }

                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getAlertSoundAbility(int chn, TDSDKListener.TDGetAlertSoundAbilityListener callback) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        // MajorType 15 is always sent; the MinorType depends on the requested chn value.
        arg.put("MajorType", 15);
        // chn 1 asks for MinorType 8 and chn 3 for MinorType 7; any other value sends no
        // MinorType.
        if (chn == 1) {
            arg.put("MinorType", 8);
        } else if (chn == 3) {
            arg.put("MinorType", 7);
        }
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(arg);
        String toJson = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(toJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                try {
                    if (b) {
                        // The result object is cast straight to String; a non-string result throws
                        // and is reported through the catch as TD_HTTPS_REQUEST_ERROR.
                        JSONObject jsonObject = new JSONObject((String) o);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray params = data.optJSONArray("Param");
                        // A reply without a Param array also throws here and ends in the same
                        // error code.
                        if (params.length() > 0) {
                            int value = params.optInt(0);
                            // Bit 6 of the first Param value sets supportFollow: 65 gives
                            // (65>>6)&1 = 1 and sets it, while 128 gives 2&1 = 0 and leaves it as
                            // it was.
                            if (((value >> 6) & 1) == 1) {
                                supportFollow = true;
                            }
                            callback.onSuccess(value);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads one channel's alarm settings through its own PanelDevice and fills a SmartAlarmEnable
     * in the same shape that setSmartAlarmEnable sends.
     */
    @Override
    public void getSmartAlarmEnable(int channelId, int alarmType, TDSDKListener.TDGetSmartAlarmEnableCallBack callback) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        String channelIotIdByNum = getChannelIotIdByNum(channelId);
        PanelDevice channelDevice = channelThings.get(channelIotIdByNum);
        HashMap<String, Object> arg = new HashMap<>();
        invokeServiceParam.setIotId(channelIotIdByNum);
        // The identifier is chosen by the same rules as in setSmartAlarmEnable, so a get and a set
        // for the same channel and alarmType use matching services.
        if (alarmType == 1) {
            if (getChannelAuth(channelId) != null && getChannelAuth(channelId).isEnableIntelAlarm() && getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                invokeServiceParam.setIdentifier("alert_GetIntellectDetect");
            } else {
                invokeServiceParam.setIdentifier("alert_GetMotionDetect");
            }
        } else if (alarmType == 3) {
            invokeServiceParam.setIdentifier("alert_GetVideoCover");
        }
        invokeServiceParam.setArgs(arg);
        String toJson = GsonUtils.toJson(invokeServiceParam);
        // No PanelDevice for the channel's iot id means no request is sent and the callback gets
        // TD_HTTPS_REQUEST_ERROR.
        if (channelDevice == null) {
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        channelDevice.invokeService(toJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                try {
                    if (b) {
                        JSONObject jsonObject = new JSONObject((String) o);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Any non-zero result, or a missing one, is reported as an error without
                        // reading the settings.
                        int anInt = data.optInt("result");
                        if (anInt == 0) {
                            SmartAlarmEnable smartAlarmEnable = new SmartAlarmEnable();
                            smartAlarmEnable.setAlert_sensitive(data.optInt("alert_sensitive"));
                            smartAlarmEnable.setAlert_capture(data.optInt("alert_capture"));
                            smartAlarmEnable.setAlert_record(data.optInt("alert_record"));
                            smartAlarmEnable.setAlert_follow(data.optInt("alert_follow"));
                            // Sound and area are read only for an alarmType 1 channel with
                            // intelligent alarm enabled, and each only if its nested object is
                            // present.
                            if (alarmType == 1 && getChannelAuth(channelId) != null && getChannelAuth(channelId).isEnableIntelAlarm()) {
                                JSONObject sound = data.optJSONObject("alert_sound");
                                if (sound != null) {
                                    smartAlarmEnable.setSound_enable(sound.optInt("sound_enable"));
                                    smartAlarmEnable.setSound_number(sound.optInt("sound_number"));
                                }
                                JSONObject area = data.optJSONObject("alert_area");
                                if (area != null) {
                                    smartAlarmEnable.setArea_left(area.optInt("area_left"));
                                    smartAlarmEnable.setArea_top(area.optInt("area_top"));
                                    smartAlarmEnable.setArea_width(area.optInt("area_width"));
                                    smartAlarmEnable.setArea_height(area.optInt("area_height"));
                                }
                            }
                            JSONArray time_record = data.optJSONArray("alert_daytime");
                            if (time_record != null && time_record.length() > 0) {
                                // Up to seven days and four rules per day fit; a longer reply
                                // throws, and the catch turns that into TD_HTTPS_REQUEST_ERROR.
                                TaskSchedule[] timeSchedules = new TaskSchedule[7];
                                for (int i = 0; i < time_record.length(); i++) {
                                    TaskSchedule timeSchedule = new TaskSchedule();
                                    // Each day arrives as a JSON string that is parsed again into
                                    // its rule array, the reverse of the string encoding used when
                                    // saving.
                                    String string = time_record.getString(i);
                                    JSONArray recRuleJsonArray = new JSONArray(string);
                                    RecRule[] recRules = new RecRule[4];
                                    for (int j = 0; j < recRuleJsonArray.length(); j++) {
                                        RecRule recRule = new RecRule();
                                        JSONObject recRuleJsonObject = (JSONObject) recRuleJsonArray.get(j);
                                        // getInt requires Enable, StartTm and EndTm in every rule;
                                        // a missing key throws and fails the whole read.
                                        recRule.setEnable(recRuleJsonObject.getInt("Enable"));
                                        recRule.setStart_time(recRuleJsonObject.getInt("StartTm"));
                                        recRule.setEnd_time(recRuleJsonObject.getInt("EndTm"));
                                        recRules[j] = recRule;
                                        // The four-slot array is attached while it is being
                                        // filled, so a day with no rules never gets setRec_rule
                                        // and keeps the TaskSchedule default.
                                        timeSchedule.setRec_rule(recRules);
                                    }
                                    timeSchedules[i] = timeSchedule;
                                }
                                smartAlarmEnable.setTime_record(timeSchedules);
                            }
                            callback.onSuccess(smartAlarmEnable);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }
}
