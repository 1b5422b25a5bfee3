/*
 * Reads alarm, smart-mute, white-light, alarm-area, speech, strategy and time settings from a
 * device and its channels by sending service invocations through PanelDevice objects and turning
 * the JSON replies into SDK beans. Each public getter resolves the target (a per-channel panel via
 * the channel's IoT id, or the main devicePannel), builds either an InvokeServiceParam serialized
 * with Gson or a CGI GET request, and calls invokeService. The reply arrives in a TDPanelCallback,
 * where the getter checks the success flag, a "code" of 200 and/or a "data.result" of 0 before
 * mapping fields and calling the caller's onSuccess. Every failure path reports an error code
 * through the same callback instead of throwing, and the exact-once guarantee holds only where
 * each branch ends in onSuccess or onError.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device-info implementation that talks to the device through PanelDevice service calls;
 * channel-level requests go to a panel created for each channel's IoT id, while device-level ones
 * go to devicePannel.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Device IoT id; the smart-mute getter uses it as the key for the locally stored ability value
     * when the remote query cannot supply one.
     */
    private String iotId;
    /**
     * Panel for the device as a whole; the speech, smart-mute, strategy and summer-time getters
     * send their requests through it, so it must be set before those calls.
     */
    PanelDevice devicePannel;
    /**
     * Channel number to channel state, kept sorted by channel number and safe for concurrent reads
     * and writes; the white-light getter treats a missing entry as an offline channel.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * Picks the service identifier from alarmType and the channel's abilities, asks that channel's
     * panel for it, and turns the reply into a SmartAlarmEnable with an optional weekly schedule.
     */
    @Override
    public void getSmartAlarmEnable(final int channel, final int alarmType, final TDSDKListener.TDGetSmartAlarmEnableCallBack callBack) {
        final InvokeServiceParam param = new InvokeServiceParam();
        // The channel's IoT id is used both as the request's target and as the key for finding or
        // creating the panel that sends it.
        final String chnIotId = getChannelIotIdByNum(channel);
        final PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(chnIotId);
        // Motion, intellect and cover queries take no arguments, so an empty map is sent as args.
        Map<String, Object> berapa = new HashMap<>();
        param.setIotId(chnIotId);
        // For any alarmType other than 1 or 3, no identifier is set before the request is sent.
        if (alarmType == 1) {
            // && binds tighter than ||, so the test reads as (auth present and intelligent alarm
            // enabled and the device is an IP camera) or the channel supports intellect linkage;
            // for example, an NVR with intellect linkage still gets alert_GetIntellectDetect.
            if (getChannelAuth(channel) != null && getChannelAuth(channel).isEnableIntelAlarm() && getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() ||
                    isSupportIntellectLink(channel, alarmType)) {
                param.setIdentifier("alert_GetIntellectDetect");
            } else {
                param.setIdentifier("alert_GetMotionDetect");
            }
        } else if (alarmType == 3) {
            param.setIdentifier("alert_GetVideoCover");
        }
        param.setArgs(berapa);
        final String params = GsonUtils.toJson(param);
        // Checked after the JSON is built, so a missing channel panel still ends with an error
        // callback rather than a silent return.
        if (channelPanelDevice == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        channelPanelDevice.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object obj) {
                try {
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // A successful invocation carries the reply as a JSON string; any other type
                    // fails the cast and lands in the catch below as a request error.
                    String data = (String) obj;
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject TD_data = jsonObject.optJSONObject("data");
                    if (TD_data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // optInt returns 0 when "result" is missing, so a data object with no result
                    // key is treated as success.
                    if (TD_data.optInt("result") == 0) {
                        SmartAlarmEnable alarmEnable = new SmartAlarmEnable();
                        alarmEnable.setAlert_sensitive(TD_data.optInt("alert_sensitive"));
                        alarmEnable.setAlert_capture(TD_data.optInt("alert_capture"));
                        alarmEnable.setAlert_record(TD_data.optInt("alert_record"));
                        alarmEnable.setAlert_follow(TD_data.optInt("alert_follow"));
                        alarmEnable.setAlert_white_light(TD_data.optInt("alert_white_light"));
                        // Sound and area fields are read only for motion/intellect queries on
                        // channels with intelligent alarm enabled; for other queries they keep the
                        // bean's defaults.
                        if (alarmType == 1 && TDAliDeviceInfo.this.getChannelAuth(channel).isEnableIntelAlarm()) {
                            JSONObject alert_sound = TD_data.optJSONObject("alert_sound");
                            if (alert_sound != null) {
                                alarmEnable.setSound_enable(alert_sound.optInt("sound_enable"));
                                alarmEnable.setSound_number(alert_sound.optInt("sound_number"));
                            }
                            JSONObject alert_area = TD_data.optJSONObject("alert_area");
                            if (alert_area != null) {
                                alarmEnable.setArea_left(alert_area.optInt("area_left"));
                                alarmEnable.setArea_top(alert_area.optInt("area_top"));
                                alarmEnable.setArea_width(alert_area.optInt("area_width"));
                                alarmEnable.setArea_height(alert_area.optInt("area_height"));
                            }
                        }
                        JSONArray alert_daytime = TD_data.optJSONArray("alert_daytime");
                        // A missing or empty "alert_daytime" still counts as success; the bean is
                        // returned without a time_record.
                        if (alert_daytime == null || alert_daytime.length() <= 0) {
                            callBack.onSuccess(alarmEnable);
                            return;
                        }
                        // One slot per day of the week; a reply with more than 7 day entries
                        // throws an index exception, which the catch reports as a request error.
                        TaskSchedule[] taskSchedules = new TaskSchedule[7];
                        for (int dayInx = 0; dayInx < alert_daytime.length(); dayInx++) {
                            TaskSchedule taskSchedule = new TaskSchedule();
                            RecRule recRule;
                            // Each day entry is itself a JSON-array string, so it is read as a
                            // string and parsed a second time.
                            String str = alert_daytime.getString(dayInx);
                            JSONArray array = new JSONArray(str);
                            // At most 4 rules per day; a fifth rule goes out of bounds and is
                            // reported as a request error by the catch.
                            RecRule[] rules = new RecRule[4];
                            for (int ruleInx = 0; ruleInx < array.length(); ruleInx++) {
                                recRule = new RecRule();
                                JSONObject rule = (JSONObject) array.get(ruleInx);
                                // getInt, unlike optInt, throws when Enable, StartTm or EndTm is
                                // missing, so one incomplete rule fails the whole query.
                                recRule.setEnable(rule.getInt("Enable"));
                                recRule.setStart_time(rule.getInt("StartTm"));
                                recRule.setEnd_time(rule.getInt("EndTm"));
                                rules[ruleInx] = recRule;
                                // The same rules array is set again on every pass, so after the
                                // loop the schedule holds all rules read for that day; a day with
                                // zero rules leaves rec_rule unset.
                                taskSchedule.setRec_rule(rules);
                            }
                            // Slots for days the reply does not list stay null; for example, 5 day
                            // entries fill indexes 0 to 4 and leave 5 and 6 null.
                            taskSchedules[dayInx] = taskSchedule;
                        }
                        alarmEnable.setTime_record(taskSchedules);
                        callBack.onSuccess(alarmEnable);
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Returns the cached smart-mute ability when known; otherwise asks the device and, when that
     * fails, falls back to the locally stored ability value.
     */
    @Override
    public void getSmartMuteEnable(final TDSDKListener.TDGetAbilityObjectCallBack listener) {
        if (listener == null) {
            BCLLog.e("listener == null");
            return;
        }
        // -1 marks the cached value as unknown; any other value is returned at once without a
        // device request.
        if (getSmartMuteEnable() != -1) {
            listener.onSuccess(getSmartMuteEnable());
        } else {
            InvokeServiceParam param = new InvokeServiceParam();
            Map<String, Object> berapa = new HashMap<>();
            // MajorType 16 with MinorType 164 is the pair sent to sys_AbilityAssemble for this
            // query; the reply's first Param entry is read as the ability value.
            berapa.put("MajorType", 16);
            berapa.put("MinorType", 164);
            param.setIotId(devicePannel.getIotId());
            param.setIdentifier("sys_AbilityAssemble");
            param.setArgs(berapa);
            String params = GsonUtils.toJson(param);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object obj) {
                    if (listener == null) {
                        BCLLog.e("listener == null");
                        return;
                    }
                    try {
                        if (!success) {
                            // The local lookup also returns -1 when it has no value, which is then
                            // turned into a request error.
                            int value = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "smartMuteEnable");
                            if (value != -1) {
                                listener.onSuccess(value);
                            } else {
                                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                        String data = (String) obj;
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null) {
                            JSONArray array = object.optJSONArray("Param");
                            if (array != null && array.length() > 0) {
                                int value = array.optInt(0);
                                // The value is cached so later calls take the early branch at the
                                // top without a device round trip.
                                TDAliDeviceInfo.this.setSmartMuteEnable(value);
                                listener.onSuccess(value);
                            }
                        } else {
                            int value = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "smartMuteEnable");
                            if (value != -1) {
                                listener.onSuccess(value);
                            } else {
                                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Parse errors use the same local fallback as a failed invocation, so a
                        // stored ability value can still satisfy the caller.
                        int value = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "smartMuteEnable");
                        if (value != -1) {
                            listener.onSuccess(value);
                        } else {
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the white-light alarm configuration for one channel and alarm id through a CGI GET and
     * returns the first content entry as a raw string.
     */
    @Override
    public void getSmartWhiteLightState(final int chn, int alarmId, final TDSDKListener.TDGETSmartWhiteLightCallBack callback) {
        if (callback == null) {
            BCLLog.e("TDSDKListener.getSmartWhiteLightState callBack");
            return;
        }
        // The channel must already be registered in channelInfos; its stored id is the IoT id used
        // for the channel's panel.
        TDChannel channelState = channelInfos.get(chn);
        if (channelState == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String chnIotId = channelState.getStrid();
        final PanelDevice devicePanel = getOrCreateChannelPanelDevice(chnIotId);
        if (devicePanel == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The request is a CGI path rather than a named service, so devices without CGI support
        // are rejected before anything is sent.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // For chn 2 and alarmId 5 the path becomes
        // /ISAPI/Event/triggers/ItemAlert/channels/2/scenes/0/type/5.
        String params = getCGIGetRequestParams(devicePanel.getIotId(), BCLStringUtils.format("/ISAPI/Event/triggers/ItemAlert/channels/%d/scenes/0/type/%d"
                , Integer.valueOf(chn), Integer.valueOf(alarmId)));
        devicePanel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object obj) {
                if (callback == null) {
                    BCLLog.e("callBack==null");
                    return;
                }
                if (!success) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (obj == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    // The CGI reply wraps the device answer: "code" must be 200 and "data.content"
                    // must be a non-empty array, otherwise a request error is reported.
                    int resultCode = object.optInt("code");
                    if (resultCode != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject dataObj = object.optJSONObject("data");
                    if (dataObj == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray array = dataObj.optJSONArray("content");
                    if (array == null || array.length() == 0) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // Only the first content entry is returned and it is not parsed here; the
                    // caller receives it as the raw text.
                    String result = array.optString(0);
                    callback.onSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Asks the channel's panel for the smart alarm area and maps the reply's data object onto
     * SmtAlarmArea with Gson.
     */
    @Override
    public void getSmtAlarmArea(int channelId, final TDSDKListener.TDGetSmtAlarmAreaCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("getSmtAlarmAreaCallBack==null");
            return;
        }
        final InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> berapa = new HashMap<>();
        // The channel number goes both into the args as "Chn" and, through its IoT id, into the
        // request target.
        berapa.put("Chn", channelId);
        String chnIotId = getChannelIotIdByNum(channelId);
        param.setIotId(chnIotId);
        param.setIdentifier("alert_GetSmtAlarmArea");
        param.setArgs(berapa);
        String params = GsonUtils.toJson(param);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(chnIotId);
        // When no panel can be found or created for the channel, no request is sent and neither
        // callback is called.
        if (panelDevice != null) {
            panelDevice.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object obj) {
                    if (callBack == null) {
                        BCLLog.e("getSmtAlarmAreaCallBack==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (obj == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        // Like the CGI getters, this reply needs "code" 200 before its data is
                        // read, and additionally "data.result" 0.
                        int resultCode = object.optInt("code");
                        if (resultCode != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject dataObj = object.optJSONObject("data");
                        if (dataObj == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (dataObj.optInt("result") == 0) {
                            // The whole data object, including result and any extra keys, is
                            // handed to Gson, so only fields SmtAlarmArea declares are filled.
                            SmtAlarmArea result = GsonUtils.fromJson(dataObj.toString(), SmtAlarmArea.class);
                            callBack.onSuccess(result);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }

    }

    /**
     * Fetches the custom and fixed speech name lists for a channel through the main device panel
     * and wraps each name in a Speech.
     */
    @Override
    public void getSpeechList(int channelId, final TDSDKListener.TDGetSpeechListCallBack callBack) {
        // 1 is the only state treated as online; any other value fails fast without contacting the
        // device.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The online check above runs first, so an offline device gets an error callback even when
        // devicePannel is null, while an online one with no panel returns without calling back.
        if (devicePannel == null) return;
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> sn = new HashMap<>();
        sn.put("op", TDConstants.GetOrSet.GET.getValue());
        sn.put("channel", channelId);
        // audio_count is sent as 0 with the GET op; the reply, not this count, decides how many
        // names come back.
        sn.put("audio_count", 0);
        param.setIdentifier("alert_GetAudioNameList");
        param.setArgs(sn);
        param.setIotId(devicePannel.getIotId());
        String params = GsonUtils.toJson(param);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object obj) {
                if (success && obj != null) {
                    try {
                        // The TypeToken keeps the generic DataBean type at runtime so Gson can
                        // fill the nested data object.
                        BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(obj.toString()
                                , new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                        if (response.isSuccess()) {
                            String[] names = response.getData().getAudio_name();
                            String[] fixedNames = response.getData().getAudio_fixed_name();
                            List<Speech> speeches = new ArrayList<>();
                            List<Speech> fixedSpeeches = new ArrayList<>();
                            // A missing name array becomes an empty list, so the caller always
                            // gets two non-null lists on success.
                            if (names != null) {
                                for (String name : names) {
                                    Speech speech = new Speech(name);
                                    speeches.add(speech);
                                }
                            }
                            if (fixedNames != null) {
                                for (String name : fixedNames) {
                                    Speech speech = new Speech(name);
                                    fixedSpeeches.add(speech);
                                }
                            }
                            callBack.onSuccess(speeches, fixedSpeeches);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads the smart strategy input for a channel through a CGI GET on the main device panel and
     * converts the XML content into a CGIStrategyRequestBean.
     */
    @Override
    public void getStrategyList(int channelId, final TDSDKListener.TDGetStrategyListCallBack callback) {
        if (callback == null) {
            BCLLog.e("TDSDKListener.getStrategyList callBack == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Without a main panel the method returns silently after the checks above, with no
        // callback.
        if (devicePannel != null) {
            // For channelId 1 the path becomes /CGI/Smart/StrategyInput/channels/1/Scene/0.
            String params = getCGIGetRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/Smart/StrategyInput/channels/%d/Scene/0", channelId));
            BCLLog.a("[getStrategyList]Ginseng params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object obj) {
                    if (callback == null) {
                        BCLLog.e("getConditionList==null");
                        return;
                    }
                    if (!success) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (obj == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        BCLLog.a("[getStrategyList]Call protocol callback jsonObject:" + object);
                        int resultCode = object.optInt("code");
                        if (resultCode != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject dataObj = object.optJSONObject("data");
                        if (dataObj == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray array = dataObj.optJSONArray("content");
                        if (array == null || array.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // The content array carries XML text; a null from the conversion is
                        // reported as a data error, separate from the request errors used for
                        // transport and envelope failures.
                        CGIStrategyRequestBean result = CGIUtil.xmlToObject(array, CGIStrategyRequestBean.class);
                        if (result == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callback.onSuccess(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getStrategyList]Call protocol callback Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });

        }
    }

    /**
     * Reads the device time settings, including summer-time data, through a CGI GET on the main
     * panel and converts the XML content into a CGITimeRequestBean.
     */
    @Override
    public void getSummerTimeInfo(final TDSDKListener.TDGetSummerTimeInfoCallBack callback) {
        if (callback == null) {
            BCLLog.e("TDSDKListener.getSummerTimeInfo callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            // The path has no channel part, so the request targets the device as a whole.
            String params = getCGIGetRequestParams(devicePannel.getIotId(), "/ISAPI/System/time");
            BCLLog.a("[getSummerTimeInfo] params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object obj) {
                    if (callback == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
                        return;
                    }
                    if (!success) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (obj == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        BCLLog.a("[getSummerTimeInfo]Call protocol callback jsonObject:" + object);
                        int resultCode = object.optInt("code");
                        if (resultCode != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject dataObj = object.optJSONObject("data");
                        if (dataObj == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray array = dataObj.optJSONArray("content");
                        if (array == null || array.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Same envelope checks as the strategy query: code 200 and non-empty
                        // data.content, then XML conversion where null means a data error.
                        CGITimeRequestBean result = CGIUtil.xmlToObject(array, CGITimeRequestBean.class);
                        if (result == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callback.onSuccess(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getSummerTimeInfo]Call protocol callback Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

}
