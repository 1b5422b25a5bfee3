/*
 * Sends configuration commands for a camera device and its channels through the Aliyun IoT panel
 * API, and reports each outcome to the caller's SDK listener. Most setters map a channel number to
 * a channel iotId, get a channel PanelDevice for it, fill an InvokeServiceParam with a service
 * identifier and an argument map, turn it into JSON with Gson, and invoke it. The reply arrives in
 * a TDPanelCallback on the main thread, where it is parsed into onSuccess or onError. devicePannel
 * carries device-wide calls such as disk format and CGI requests, and the share-alarm setting goes
 * to a cloud API client instead. Errors are TDMessageCode values, or -1 on some parse and
 * transport paths.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.CGIConstants;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds capability flags and per-channel maps that the overridden setters read when they build
 * requests.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Read only by setSmartAlarmEnable: when true, and the alarm type is 1 with intelligent alarm
     * enabled on the channel, alert_follow is added to the arguments.
     */
    private boolean supportFollow;
    /**
     * When true, intelligent-detect requests from setSmartAlarmEnable also carry
     * alert_white_light.
     */
    private boolean supportWhiteLight;
    /**
     * Keyed by channel number, and the setters read it to find a channel's string id. A channel
     * that is absent gives null, which the setters report as TD_DEFAULT_ERROR before any request
     * is sent. ConcurrentSkipListMap allows concurrent access and rejects null keys and values.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Channel PanelDevice objects keyed by a string id. The skip-list map keeps keys sorted and
     * rejects nulls.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel that setSDDiskFormat and setSmartWhiteLightStateChannelNo call directly
     * without a null check, so it must be assigned before either runs.
     */
    PanelDevice devicePannel;

    /**
     * Sends common item 12289 with Value 1 to the channel's panel. The result is onSuccess(true)
     * only when the reply's data.result is 0. With no callback it only logs and returns, because
     * no one could be told the outcome.
     */
    @Override
    public void setPTZPathReset(int channelNo, TDSDKListener.TDSetPTZPathResetCallback callback) {
        if (callback == null) {
            BCLLog.e("setResetCallback == null");
            return;
        }

        // Raw map that Gson writes as a JSON object inside args. The id/chn/Value layout is shared
        // by every sys_SetCommonItemParam call in this class.
        Map arg = new HashMap();
        arg.put("id", 12289);
        arg.put("chn", channelNo);
        arg.put("Value", 1);

        // A channel that is not known ends the call with TD_DEFAULT_ERROR before anything is sent.
        TDChannel info = channelInfos.get(channelNo);
        if (info == null) {
            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // The panel is found by the channel's string id, so the channel must already have an entry
        // in channelInfos.
        PanelDevice deviceCh = getOrCreateChannelPanelDevice(info.getStrid());
        if (deviceCh == null) {
            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        InvokeServiceParam invokeParam = new InvokeServiceParam();
        // The iotId comes from the panel that will carry the call.
        invokeParam.setIotId(deviceCh.getIotId());
        invokeParam.setIdentifier("sys_SetCommonItemParam");
        invokeParam.setArgs(arg);
        // invokeService takes the whole parameter object as one JSON string.
        deviceCh.invokeService(GsonUtils.toJson(invokeParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                // A failed call or a null result gives onError(-1) instead of a TDMessageCode.
                if (success && result != null) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic type, so Gson fills
                        // DataBean instead of producing plain maps.
                        BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (response != null && response.getData() != null) {
                            // If data.result is 0, the callback gets onSuccess(true). If it is 3,
                            // the callback gets onSuccess(false). A reply with no data also gives
                            // onSuccess(false), not an error.
                            callback.onSuccess(response.getData().getResult() == 0);
                        } else {
                            callback.onSuccess(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(-1);
                    }
                } else {
                    callback.onError(-1);
                }
            }
        });
    }

    /**
     * 设置红外灯为自动手动
     *
     * @param channelNo 通道号
     * @param enable    红外灯控制方式
     * @param callback  设置回调
     */
    @Override
    public void setRedLightManualOrAutomatic(int channelNo,
                                             boolean enable,
                                             TDSDKListener.TDSetRedLightManualOrAutomaticCallback callback) {
        // The maps are public and not final, so they may have been replaced with null. Every path
        // here checks the callback for null because it is optional.
        if (null == channelInfos || null == channelThings) {
            if (null != callback) {
                callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        // Channel 0 and -1 both stand for channel 1. For example, -1 looks up channel 1 and sends
        // chn 1.
        if (channelNo == 0 || channelNo == -1) {
            channelNo = 1;
        }
        TDChannel info = channelInfos.get(channelNo);
        if (info == null) {
            if (null != callback) {
                callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        PanelDevice deviceCh = getOrCreateChannelPanelDevice(info.getStrid());
        if (deviceCh == null) {
            if (null != callback) {
                callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        InvokeServiceParam invokeParam = new InvokeServiceParam();
        Map arg = new HashMap();
        // Item 515 takes Value 2 when enable is true and 1 when it is false.
        arg.put("id", 515);
        arg.put("chn", channelNo);
        arg.put("Value", enable ? 2 : 1);

        // Here the iotId is the channel's string id itself, not read back from the panel.
        invokeParam.setIotId(info.getStrid());
        invokeParam.setIdentifier("sys_SetCommonItemParam");
        invokeParam.setArgs(arg);
        String params = GsonUtils.toJson(invokeParam);
        deviceCh.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (success && result != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (response != null && response.getData() != null) {
                            if (null != callback) {
                                // enable is passed back with the result, so the caller knows which
                                // mode the success flag refers to.
                                callback.onSuccess(response.getData().getResult() == 0, enable);
                            }
                        } else {
                            if (null != callback) {
                                callback.onSuccess(false, enable);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != callback) {
                            callback.onError(-1);
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onError(-1);
                    }
                }
            }
        });
    }

    /**
     * 格式化磁盘或存储卡
     *
     * @param diskId diskId id
     * @param tdSetSDDiskFormatCallBack 格式化回调
     */
    @Override
    public void setSDDiskFormat(int diskId,
                                TDSDKListener.TDSetSDDiskFormatCallBack tdSetSDDiskFormatCallBack) {
        // The callback is required, and without it the call only logs and returns.
        if (tdSetSDDiskFormatCallBack == null) {
            BCLLog.e("getSDDiskCallBack == null");
            return;
        }
        // The device counts as online only when getIsOnline is exactly 1. Any other value reports
        // TD_SDK_DEVICE_NOT_ONLINE and sends nothing.
        if (getIsOnline() != 1) {
            tdSetSDDiskFormatCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeParam = new InvokeServiceParam();
        Map arg = new HashMap();
        arg.put("sys_diskId", diskId);
        invokeParam.setIotId(devicePannel.getIotId());
        invokeParam.setIdentifier("sys_SetDiskFormat");
        invokeParam.setArgs(arg);
        String params = GsonUtils.toJson(invokeParam);
        // Disk format goes to the device-level panel, not to a channel panel.
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // Success depends only on the top-level code. 200 calls onSuccess(""), and
                        // any other value calls onError, including a missing code, which optInt
                        // reads as 0.
                        int code = jsonObject.optInt("code");
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (code == 200) {
                            tdSetSDDiskFormatCallBack.onSuccess("");
                        } else {
                            tdSetSDDiskFormatCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdSetSDDiskFormatCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdSetSDDiskFormatCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Sends common item 513 to the channel, with Value 1 when openDisable is true and 0 when
     * false. The same channel iotId is used both in the parameters and to find the panel.
     */
    @Override
    public void setSPlusState(int channelNo,
                              boolean openDisable,
                              TDSDKListener.TDSetSPlusBlockCallBack tdSetSPlusBlockCallBack) {
        if (tdSetSPlusBlockCallBack == null) {
            BCLLog.e("tdSetSPlusBlockCallBack == null");
            return;
        }
        Map arg = new HashMap();
        arg.put("id", 513);
        arg.put("chn", channelNo);
        arg.put("Value", openDisable ? 1 : 0);
        InvokeServiceParam invokeParam = new InvokeServiceParam();
        String iotId = getChannelIotIdByNum(channelNo);
        invokeParam.setIotId(iotId);
        invokeParam.setIdentifier("sys_SetCommonItemParam");
        invokeParam.setArgs(arg);
        String params = GsonUtils.toJson(invokeParam);
        PanelDevice deviceCh = getOrCreateChannelPanelDevice(iotId);
        if (deviceCh != null) {
            deviceCh.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (success && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null && response.getData() != null) {
                                // Success here is judged by data.value being 0, not data.result. A
                                // reply with no data gives onError(-1), while setPTZPathReset
                                // gives onSuccess(false) in that case.
                                tdSetSPlusBlockCallBack.onSuccess(response.getData().getValue() == 0);
                            } else {
                                tdSetSPlusBlockCallBack.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdSetSPlusBlockCallBack.onError(-1);
                        }
                    } else {
                        tdSetSPlusBlockCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * Sends the pre-record and delay times from alarmRule to the channel as the
     * sys_SetRecordTemplate service.
     */
    @Override
    public void setSettingAlarmParam(int channelNo,
                                     AlarmRule alarmRule,
                                     TDSDKListener.TDSetSettingAlarmParamCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Changes the caller's AlarmRule so its channel list holds only this channel; for example,
        // channelNo 2 becomes {2}. alarmRule must not be null.
        alarmRule.setChannal(new int[]{channelNo});
        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice deviceCh = getOrCreateChannelPanelDevice(iotId);
        // A missing channel panel is reported as not online, not as a default error.
        if (deviceCh == null) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeParam = new InvokeServiceParam();
        Map arg = new HashMap();
        arg.put("PreRcdTm", alarmRule.getPre_time());
        arg.put("DelayTm", alarmRule.getDelay_time());
        invokeParam.setIotId(iotId);
        invokeParam.setIdentifier("sys_SetRecordTemplate");
        invokeParam.setArgs(arg);
        String params = GsonUtils.toJson(invokeParam);
        deviceCh.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // The result is read from data.Result with a capital R. 0 calls
                        // onSuccess(0), and a missing key also reads as 0. Text that is not valid
                        // JSON gives TD_HTTPS_DATA_ERROR.
                        int code = jsonObject.optJSONObject("data").optInt("Result");
                        if (code == 0) {
                            callBack.onSuccess(code);
                        } else {
                            callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } else {
                    callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Uses the cloud API client over HTTP, not a device panel. The flag becomes
     * "MESSAGE_AND_NOTICE" when enabled and "NONE" when disabled.
     */
    @Override
    public void setShareAlarmEnabled(String iotId,
                                     String address,
                                     boolean enable,
                                     TDSDKListener.TDSetShareAlarmEnabledCallback callback) {
        if (callback == null) {
            BCLLog.e("tdSetShareAlarmEnabledCallback == null");
            return;
        }
        String shareAlarmEnabledString = enable ? "MESSAGE_AND_NOTICE" : "NONE";
        TDAliAPIClient.getSubInstance().setShareAlarmEnabled(iotId, address, shareAlarmEnabledString, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest tioTRequest, Exception e) {
                // A transport failure is reported as TD_HTTPS_REQUEST_ERROR.
                if (callback != null) {
                    callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }

            @Override
            public void onResponse(IoTRequest tioTRequest, IoTResponse tioTResponse) {
                if (callback == null) {
                    BCLLog.e("tdSetShareAlarmEnabledCallback == null");
                    return;
                }
                // Success needs both a non-null data field and code 200. A 200 reply with no data
                // still counts as an error.
                if (tioTResponse == null || tioTResponse.getData() == null) {
                    callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (tioTResponse.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Builds one alarm configuration for the channel and picks the service by type. Type 1 with
     * intelligent support uses alert_SetIntellectDetect, type 1 otherwise uses
     * alert_SetMotionDetect, and type 3 uses alert_SetVideoCover. For other types no identifier is
     * set.
     */
    @Override
    public void setSmartAlarmEnable(int channelNo,
                                    int type,
                                    SmartAlarmEnable smartAlarmEnable,
                                    TDSDKListener.TDSetSmartAlarmEnableCallBack callback) {
        if (getIsOnline() != 1) {
            callback.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeParam = new InvokeServiceParam();
        String channelInvokeServiceId = getChannelIotIdByNum(channelNo);
        // The panel is looked up now, but its null check waits until after the arguments are
        // built.
        PanelDevice channelPanel= getOrCreateChannelPanelDevice(channelInvokeServiceId);
        Map arg = new HashMap();
        // Sensitivity, record and capture flags are always sent. The other keys depend on the
        // channel's capabilities.
        arg.put("alert_sensitive", smartAlarmEnable.getAlert_sensitive());
        arg.put("alert_record", smartAlarmEnable.getAlert_record());
        arg.put("alert_capture", smartAlarmEnable.getAlert_capture());
        // The null check on getChannelAuth must come first, because isEnableIntelAlarm is called
        // on the object it returns.
        if (supportFollow && type == 1 && null != getChannelAuth(channelNo)) {
            if(getChannelAuth(channelNo).isEnableIntelAlarm()){
                arg.put("alert_follow", smartAlarmEnable.getAlert_follow());
            }
        }

        // && binds tighter than ||. The condition is true either when type is 1, intelligent alarm
        // is enabled and the device is an IpCamera, or when isSupportIntellectLink returns true.
        // So a device that is not an IpCamera still gets alert_sound when intellect link is
        // supported.
        if (type == 1 && null != getChannelAuth(channelNo) && getChannelAuth(channelNo).isEnableIntelAlarm()
                && getiDevTypeId()==TDEnumeration.DevType.IpCamera.getValue()
                || isSupportIntellectLink(channelNo, type)) {
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            object.put("sound_enable",smartAlarmEnable.getSound_enable());
            object.put("sound_number",smartAlarmEnable.getSound_number());
            arg.put("alert_sound",object);
        }

        // Always seven slots. Each time_record entry fills the slot with its own index, and
        // entries that are null or have no rules leave their slot null.
        String daytime[] = new String[7];
        TaskSchedule[] time_record = smartAlarmEnable.getTime_record();
        if (null != time_record && time_record.length > 0) {
            for (int index = 0; index < time_record.length; index++) {
                TaskSchedule daytimeinfo = time_record[index];
                if (null == daytimeinfo) {
                    continue;
                }
                RecRule[] rec_Rules = daytimeinfo.getRec_rule();
                if (null == rec_Rules) {
                    continue;
                }
                // Each entry's rules become a JSON array of {StartTm, EndTm, Enable}, stored as a
                // string. So alert_daytime is an array of JSON strings, not nested arrays; for
                // example, an entry with two rules becomes one string holding a two-element array.
                JSONArray jsonArray = new JSONArray();
                for (int ruleIndex = 0; ruleIndex < rec_Rules.length; ruleIndex++) {
                    RecRule recRule = rec_Rules[ruleIndex];
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("StartTm", recRule.getStart_time());
                        jsonObject.put("EndTm", recRule.getEnd_time());
                        jsonObject.put("Enable", recRule.getEnable());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A rule that fails to serialise is skipped, and the entry's other rules
                        // are kept.
                        continue;
                    }
                }
                daytime[index] = jsonArray.toString();
            }
        }
        arg.put("alert_daytime", daytime);
        invokeParam.setIotId(channelInvokeServiceId);
        if (type == 1) {
            // Same capability test as the alert_sound branch, so the sound settings and the
            // detection area are always sent together.
            if ((null != getChannelAuth(channelNo) && getChannelAuth(channelNo).isEnableIntelAlarm() && getiDevTypeId()==TDEnumeration.DevType.IpCamera.getValue())
               || isSupportIntellectLink(channelNo,type)) {
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                int left = 0;
                int top = 0;
                int width = 0;
                int height = 0;
                // When multi-line is supported, the area goes out as all zeros. Otherwise the four
                // area values come from smartAlarmEnable, for example left 10, top 20, width 100,
                // height 50.
                if (!smartAlarmEnable.isSupportMultiLineEnable()) {
                    left = smartAlarmEnable.getArea_left();
                    top = smartAlarmEnable.getArea_top();
                    width = smartAlarmEnable.getArea_width();
                    height = smartAlarmEnable.getArea_height();
                }
                jsonObject.put("area_left", left);
                jsonObject.put("area_top", top);
                jsonObject.put("area_width", width);
                jsonObject.put("area_height", height);
                arg.put("alert_area", jsonObject);
                if(supportWhiteLight){
                    arg.put("alert_white_light", smartAlarmEnable.getAlert_white_light());
                }
                invokeParam.setIdentifier("alert_SetIntellectDetect");
            } else {
                invokeParam.setIdentifier("alert_SetMotionDetect");
            }
        } else if (type == 3) {//视频遮挡
            invokeParam.setIdentifier("alert_SetVideoCover");
        }
        invokeParam.setArgs(arg);
        String params = GsonUtils.toJson(invokeParam);
        // This check comes after the arguments are built, so a missing panel still reports
        // TD_DEFAULT_ERROR before anything is sent.
        if (channelPanel == null) {
            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        channelPanel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                // The outer catch turns any parse failure, such as a null data field, into
                // TD_DEFAULT_ERROR. An AError result counts as a failure even when it is not null.
                try {
                    if (result != null) {
                        if (result instanceof AError) {
                            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            if (success) {
                                BaseAliResponse baseAliResponse = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse>() {
                                }.getType());
                                if (baseAliResponse.isSuccess()) {
                                    try {
                                        // data is turned back into text and read again with
                                        // org.json. The key is lowercase result, and a missing key
                                        // reads as 0, which counts as success.
                                        JSONObject jsonObject = new JSONObject(baseAliResponse.getData().toString());
                                        int errorCode = jsonObject.optInt("result");
                                        if (errorCode == 0) {
                                            callback.onSuccess(errorCode);
                                        } else {
                                            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } else {
                                    callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } else {
                        callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Sends the caller's XML body smartDetectionEnable as a CGI PUT through the device panel. For
     * example, channel 1 and event type 2 give the path ending /channels/1/scenes/0/type/2.
     */
    @Override
    public void setSmartWhiteLightStateChannelNo(int channelNo,
                                                 int eventTypeCode,
                                                 String smartDetectionEnable,
                                                 TDSDKListener.TDSetSmartWhiteLightCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getSmartWhiteLightState callBack");
            return;
        }
        // Devices without CGI support get TD_HTTPS_REQUEST_ERROR, and no request is sent.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // getCGIRequestParamsByXml returns the complete parameter string, so no InvokeServiceParam
        // is built here.
        String params = getCGIRequestParamsByXml(devicePannel.getIotId(),
                BCLStringUtils.format("/ISAPI/Event/triggers/ItemAlert/channels/%d/scenes/0/type/%d", channelNo, eventTypeCode),
                CGIConstants.RequestType.PUT.getName(),
                smartDetectionEnable);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (callBack == null) {
                    BCLLog.e("callBack==null");
                    return;
                }
                if (!success) {
                    callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (result == null) {
                    callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    // Problems with the reply's shape, such as a code other than 200, no data, or
                    // empty content, give TD_HTTPS_REQUEST_ERROR. Problems with its meaning give
                    // TD_HTTPS_DATA_ERROR.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray dataContent = data.optJSONArray("content");
                    if (dataContent == null || dataContent.length() == 0) {
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The XML content is parsed into a status bean. Only the status string "OK"
                    // counts as success, and the bean is passed on to the caller.
                    CGIResponseStatusBean statusBean = CGIUtil.xmlToObject(dataContent, CGIResponseStatusBean.class);
                    if (statusBean == null) {
                        callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else if (statusBean.getStatusString().equals("OK")) {
                        callBack.onSuccess(statusBean);
                    } else {
                        callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }
}
