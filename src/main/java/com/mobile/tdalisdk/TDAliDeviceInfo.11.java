/*
 * Answers capability and configuration questions about a connected device and its channels by
 * sending service calls through a PanelDevice and reading the JSON replies. Each query first
 * checks a cached value, and any value other than -1 is returned at once with no device call.
 * Otherwise the method builds an InvokeServiceParam holding a target iotId, a service identifier
 * and an argument map, serializes it with GsonUtils and passes the string to invokeService. The
 * TDPanelCallback then walks the reply, reports the value and caches it. When the call or the
 * parsing fails, several queries fall back to abilities stored in TDDeviceManage under an iotId
 * and report an error only if that value is also -1. Whole-device requests depend on devicePannel
 * being set first, while per-channel requests get their own panel through getChannelIotIdByNum and
 * getOrCreateChannelPanelDevice.
 */
package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Set to true by getDayRecordEnable when the device type is NetVideoServer, alongside the
     * cached day-record ability.
     */
    private boolean recordEnable;
    /**
     * Panel connection for the whole device. Device-level requests go through it, and its
     * getIotId() supplies their target.
     */
    PanelDevice devicePannel;
    /**
     * Compared against TDEnumeration.DevType values. getCloudUpdateEnable uses it to pick its
     * request arguments, and getDayRecordEnable uses it to skip the device query.
     */
    private int iDevTypeId;
    /**
     * Key for TDDeviceManage local-ability lookups and for getCloudUpdateEnableFailed. The
     * requests themselves take their target from devicePannel.getIotId() or a channel iotId
     * instead.
     */
    private String iotId;

    /**
     * 获取是否支持云升级
     */
    @Override
    public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack callBack) {
        // With no callback there is nothing to report, so no request is built.
        if (callBack == null) return;
        // -1 in the cached value means not yet known. Any other value is returned with the same
        // leading 20 that the network success path passes.
        if (getCloudUpdateEnable() != -1) {
            callBack.onSuccess(20, getCloudUpdateEnable());
            return;
        }

        // The argument is nested: the Type/Channel/Param1/Param2 map is serialized to a JSON
        // string first, and that string is the single element of ParamArray. Serializing the whole
        // tParam again therefore embeds it as an escaped string, not as an object.
        InvokeServiceParam tParam = new InvokeServiceParam();
        List<String> tParamArray = new ArrayList<>();
        Map<String, Integer> tMap = new HashMap<String, Integer>();
        // IpCamera devices query channel 1 with one Param1/Param2 pair. Every other type uses
        // Integer.MAX_VALUE as the channel with a different pair. All values are sent exactly as
        // written.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            tMap.put("Type", 0);
            tMap.put("Channel", 1);
            tMap.put("Param1", 0x10);
            tMap.put("Param2", 123);
        } else {
            tMap.put("Type", 0);
            tMap.put("Channel", Integer.MAX_VALUE);
            tMap.put("Param1", 64);
            tMap.put("Param2", 2);
        }
        String str = GsonUtils.toJson(tMap);
        tParamArray.add(str);
        Map<String, Object> tArgMap = new HashMap<String, Object>();
        tArgMap.put("ParamArray", tParamArray);
        // The request targets devicePannel's iotId, while the failure handler below is given the
        // iotId field.
        tParam.setIotId(devicePannel.getIotId());
        tParam.setIdentifier("sys_DeviceAbilityArray");
        tParam.setArgs(tArgMap);
        String tRequestStr = GsonUtils.toJson(tParam);
        devicePannel.invokeService(tRequestStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isOK, Object varObj) {
                if (isOK) {
                    JSONObject renameObj = null;
                    try {
                        // The reply is unwrapped as data → ParamArray[0] (a JSON string) →
                        // Param[0]. Each missing or empty level ends in
                        // getCloudUpdateEnableFailed. For example, ParamArray ["{\"Param\":[1]}"]
                        // yields flag 1.
                        renameObj = new JSONObject((String) varObj);
                        JSONObject dataObj = renameObj.optJSONObject("data");
                        if (dataObj == null) {
                            getCloudUpdateEnableFailed(iotId, callBack);
                            return;
                        }
                        JSONArray paramArray = dataObj.optJSONArray("ParamArray");
                        if (paramArray == null || paramArray.length() <= 0) {
                            getCloudUpdateEnableFailed(iotId, callBack);
                            return;
                        }
                        String jsonStr = paramArray.optString(0);
                        if (TextUtils.isEmpty(jsonStr)) {
                            getCloudUpdateEnableFailed(iotId, callBack);
                            return;
                        }
                        JSONObject paramObj = new JSONObject(jsonStr);
                        JSONArray jsonArray = paramObj.optJSONArray("Param");
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            getCloudUpdateEnableFailed(iotId, callBack);
                            return;
                        }
                        // optInt returns 0 when the first element is not numeric, so a malformed
                        // entry is reported as 0 rather than as a failure.
                        int flag = jsonArray.optInt(0);
                        // The callback fires before caching. Once setCloudUpdateEnable stores a
                        // value other than -1, later calls return at the cache check without a
                        // request.
                        callBack.onSuccess(20, flag);
                        TDAliDeviceInfo.this.setCloudUpdateEnable(flag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed invoke goes to the same failure handler as a reply with missing
                    // fields.
                    getCloudUpdateEnableFailed(iotId, callBack);
                }
            }
        });
    }

    /**
     * 获取红外模式和全彩模式的能力集
     */
    @Override
    public void getColorModelEnableWithChannelNo(int param, final TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack callBack) {
        //参数容错
        int channelNo = param;
        // Channel 0 is treated as channel 1, so callers passing 0 or 1 reach the same channel
        // iotId and cache entries.
        if (channelNo == 0) {
            channelNo = 1;
        }

        //通过通道号得到IotId
        final String iotId = getChannelIotIdByNum(channelNo);

        // Both abilities must already be cached for this channel to skip the request. If only one
        // is known, the device is queried again for both.
        int infraredModeEnable = getLocalChannelEnable("infraredModeEnable", channelNo);
        int colorfulModelEnable = getLocalChannelEnable("colorfulModelEnable", channelNo);

        if (infraredModeEnable != -1 && colorfulModelEnable != -1) {
            callBack.onSuccess(0, infraredModeEnable, colorfulModelEnable);
            return;
        }
        // The request has an empty argument map and targets the channel's iotId, not the main
        // device's.
        InvokeServiceParam tParam = new InvokeServiceParam();
        Map<String, Object> tArgMap = new HashMap<String, Object>();
        tParam.setIotId(iotId);
        tParam.setIdentifier("video_GetColorEnable");
        tParam.setArgs(tArgMap);
        String tRequestStr = GsonUtils.toJson(tParam);
        // The panel is looked up or created for the channel iotId. The request goes out only when
        // it is non-null.
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(iotId);

        //如果panelDevice 不是null才去做操作
        if (null != panelDevice) {
            // channelNo is reassigned above, so it is copied into a final local for use inside the
            // anonymous callback.
            final int finalChannelNo = channelNo;
            panelDevice.invokeService(tRequestStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isOk, Object varObj) {
                    // The fallback reads both abilities from TDDeviceManage under the channel
                    // iotId. The same fallback is repeated for a non-200 code, missing data and a
                    // JSON error, and it reports success only when both stored values differ from
                    // -1.
                    if (!isOk) {
                        int infraredModeEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "infraredModeEnable");
                        int colorfulModelEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "colorfulModelEnable");
                        if (infraredModeEnable != -1 && colorfulModelEnable != -1) {
                            callBack.onSuccess(0, infraredModeEnable, colorfulModelEnable);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject((String) varObj);
                        // optInt yields 0 when "code" is absent, so a reply without a code is
                        // handled as a failure.
                        if (jsonObject.optInt("code") != 200) {
                            int infraredModeEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "infraredModeEnable");
                            int colorfulModelEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "colorfulModelEnable");
                            if (infraredModeEnable != -1 && colorfulModelEnable != -1) {
                                callBack.onSuccess(0, infraredModeEnable, colorfulModelEnable);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }

                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (null == dataObj) {
                            int infraredModeEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "infraredModeEnable");
                            int colorfulModelEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "colorfulModelEnable");
                            if (infraredModeEnable != -1 && colorfulModelEnable != -1) {
                                callBack.onSuccess(0, infraredModeEnable, colorfulModelEnable);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }

                        // Bit 0 of video_enable is the infrared ability and bit 2 the full-colour
                        // ability, while bit 1 is ignored. For example, 5 (binary 101) gives 1 and
                        // 1, 4 gives 0 and 1, and a missing key gives 0 for both.
                        int video_enable = dataObj.optInt("video_enable");
                        int infraredModeEnable = video_enable & 0x1;
                        int colorfulModelEnableNew = (video_enable >> 2) & 0x1;
                        // The callback is answered first, then both values are cached under the
                        // panel's iotId and channel, so the per-channel cache lookup succeeds on
                        // the next call.
                        callBack.onSuccess(0, infraredModeEnable, colorfulModelEnableNew);

                        // 缓存能力集
                        TDAliDeviceInfo.this.setLocalChannelEnable(panelDevice.getIotId(), "infraredModeEnable", finalChannelNo, infraredModeEnable);
                        TDAliDeviceInfo.this.setLocalChannelEnable(panelDevice.getIotId(), "colorfulModelEnable", finalChannelNo, colorfulModelEnableNew);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        int infraredModeEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "infraredModeEnable");
                        int colorfulModelEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "colorfulModelEnable");
                        if (infraredModeEnable != -1 && colorfulModelEnable != -1) {
                            callBack.onSuccess(0, infraredModeEnable, colorfulModelEnable);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }

    }

    /**
     * 获取联动条件列表
     */
    @Override
    public void getConditionList(int channelNo, final TDSDKListener.TDGetConditionListCallBack callBack) {
        // A null callback is logged and the method returns without sending anything.
        if (null == callBack) {
            BCLLog.e("TDSDKListener.getConditionList callBack");
            return;
        }
        // Conditions are read through a CGI request, so devices without CGI support are reported
        // as a request error right away.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        if (null != devicePannel) {
            // Builds a CGI GET for the strategy-condition resource of the given channel with scene
            // 0. Unlike the colour-mode query, channelNo is inserted as given, with no 0-to-1
            // remapping.
            String param = getCGIGetRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/Smart/StrategyCondition/channels/%d/Scene/0", channelNo));
            BCLLog.a("[getConditionList]Ginseng params:" + param);
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isOK, Object varObj) {
                    if (null == callBack) {
                        BCLLog.e("getConditionList==null");
                        return;
                    }

                    if (!isOK) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (null == varObj) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        // varObj is converted with toString() rather than cast, so any reply
                        // object whose string form is JSON is accepted.
                        JSONObject jsonObject = new JSONObject(varObj.toString());
                        BCLLog.a("[getConditionList]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        // Any code other than 200, including an absent code that optInt reads as
                        // 0, is reported as a request error.
                        if (code != 200) {
                            //code不成功
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (null == dataObject) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        // data.content must be a non-empty JSON array before it is converted.
                        JSONArray content = dataObject.optJSONArray("content");
                        if (null == content || content.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        // CGIUtil.xmlToObject turns the content into the bean. A null result is
                        // the only case reported as TD_HTTPS_DATA_ERROR, while transport and
                        // format problems all use TD_HTTPS_REQUEST_ERROR.
                        CGIStrategyConditionBean contentObj = CGIUtil.xmlToObject(content, CGIStrategyConditionBean.class);
                        if (null == contentObj) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callBack.onSuccess(contentObj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        // The exception message is logged after the error callback has already
                        // been delivered.
                        BCLLog.a("[getConditionList]Call protocol callback Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void getCurrentDeviceProperties(final TDSDKListener.TDCurrentDevicePropertiesBack callBack) {
        // A missing panel is reported as the device not being online, and no request is made.
        if (this.devicePannel == null) {
            if (callBack != null) {
                callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
            return;
        }
        // getProperties takes no request string. Only the success flag and the reply object are
        // examined.
        this.devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object obj) {
                if (!success) {
                    if (callBack != null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    return;
                }
                try {
                    if (obj instanceof String) {
                        // The reply must wrap the properties in a "data" object. Without it, the
                        // default error is reported.
                        JSONObject deviceInfo = new JSONObject((String) obj).optJSONObject("data");
                        if (deviceInfo == null) {
                            if (callBack != null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        BCLLog.e("getCurrentDevice", deviceInfo + "");
                        BCLLog.e("getCurrentDevice", deviceInfo.toString());
                        // Success only requires data to contain at least one key. onSuccess takes
                        // no arguments, so the property values themselves are not handed to the
                        // caller.
                        Iterator<String> it = deviceInfo.keys();
                        if (it == null || !it.hasNext()) {
                            if (callBack != null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is reported as the default error, the same code used for
                    // every other failure here.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * 获取警报声音的真实名称
     */
    @Override
    public void getCustomAlertRealName(int channelNo, int audioId, int audioType, final TDSDKListener.TDCustomAlertRealNameListener callBack) {
        // A null callback is logged and no request is built.
        if (callBack == null) {
            BCLLog.e("tdCustomAlertRealNameListener==null");
            return;
        }
        InvokeServiceParam tParam = new InvokeServiceParam();
        Map<String, Object> tArgMap = new HashMap<String, Object>();
        // The channel, audio id and audio type are passed through unchanged as Chn, AudioId and
        // AudioType to the alert_GetAudioNameMark service.
        tArgMap.put("Chn", channelNo);
        tArgMap.put("AudioId", audioId);
        tArgMap.put("AudioType", audioType);
        tParam.setIdentifier("alert_GetAudioNameMark");
        tParam.setArgs(tArgMap);
        tParam.setIotId(devicePannel.getIotId());
        String tRequestStr = GsonUtils.toJson(tParam);
        devicePannel.invokeService(tRequestStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isOK, Object varObj) {
                // A failed call and a null reply are both reported as the default error before any
                // parsing.
                if (!isOK || null == varObj) {
                    if (null != callBack) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    return;
                }

                try {
                    // A TypeToken keeps the generic DataBean type for Gson, since the class
                    // literal alone would lose it. The catch below covers Exception, so Gson parse
                    // errors also end in the default error.
                    BaseAliResponse<BaseAliResponse.DataBean> results = GsonUtils.fromJson(varObj.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (null == results) {
                        if (null != callBack) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                        return;
                    }
                    // Success needs a successful response, a non-null data object and a non-empty
                    // audio name. Every other outcome reports TD_DEFAULT_ERROR.
                    if (results.isSuccess()) {
                        BaseAliResponse.DataBean dataObject = results.getData();
                        if (null == dataObject) {
                            if (null != callBack) {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        String audioName = dataObject.getAudioName();
                        if (!TextUtils.isEmpty(audioName)) {
                            if (null != callBack) {
                                callBack.onSuccess(audioName);
                            }
                        } else {
                            if (null != callBack) {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } else {
                        if (null != callBack) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }

            }
        });
    }

    /**
     * 获取是否支持自定义报警音
     */
    @Override
    public void getCustomAlertToneEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        // Uses the cached ability from the base class, where -1 means unknown and triggers a
        // device query.
        int customAlertToneEnable = getCustomAlertToneEnable();
        if (customAlertToneEnable != -1) {
            callBack.onSuccess(customAlertToneEnable);
            return;
        }

        InvokeServiceParam tParam = new InvokeServiceParam();
        Map<String, Object> tArgMap = new HashMap<String, Object>();
        // This MajorType/MinorType pair selects which ability the sys_AbilityAssemble service
        // returns. The values are sent as written.
        tArgMap.put("MajorType", 0x10);
        tArgMap.put("MinorType", 141);
        // The iotId becomes null when there is no panel, but the request is only sent when
        // devicePannel is non-null.
        tParam.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        tParam.setIdentifier("sys_AbilityAssemble");
        tParam.setArgs(tArgMap);
        String tRequestStr = GsonUtils.toJson(tParam);
        if (this.devicePannel != null) {
            this.devicePannel.invokeService(tRequestStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isOK, Object varObj) {
                    // On failure the stored "customAlertToneEnable" ability for the iotId field is
                    // used if it is not -1. Otherwise a request error is reported. The same
                    // fallback covers missing data, an empty Param array and JSON errors.
                    if (!isOK) {
                        if (callBack != null) {
                            int customAlertToneEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "customAlertToneEnable");
                            if (customAlertToneEnable != -1) {
                                callBack.onSuccess(customAlertToneEnable);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                        return;
                    }
                    try {
                        JSONObject powerObj = new JSONObject((String) varObj);
                        JSONObject dataObj = powerObj.optJSONObject("data");
                        if (dataObj == null) {
                            if (callBack != null) {
                                int customAlertToneEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "customAlertToneEnable");
                                if (customAlertToneEnable != -1) {
                                    callBack.onSuccess(customAlertToneEnable);
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } else {
                            // Param[0] carries the ability. It is reported and then cached through
                            // setCustomAlertToneEnable, both inside the callback-present branch.
                            JSONArray jsonArray = dataObj.optJSONArray("Param");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                if (callBack != null) {
                                    int customAlertName = jsonArray.optInt(0);
                                    callBack.onSuccess(customAlertName);
                                    setCustomAlertToneEnable(customAlertName);
                                }
                            } else if (callBack != null) {
                                int customAlertToneEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "customAlertToneEnable");
                                if (customAlertToneEnable != -1) {
                                    callBack.onSuccess(customAlertToneEnable);
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            int customAlertToneEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "customAlertToneEnable");
                            if (customAlertToneEnable != -1) {
                                callBack.onSuccess(customAlertToneEnable);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取白天录制能力集
     */
    @Override
    public void getDayRecordEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        // Without a callback the method returns before any caching or request.
        if (callBack == null) return;
        /*NVR类型必定支持白天录像*/
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
            getDeviceAuth().setDayRecordEnable(1);
            callBack.onSuccess(1);
            return;
        }
        // A day-record value other than -1 is already cached in getDeviceAuth() and is returned
        // directly.
        if (getDeviceAuth().isDayRecordEnable() != -1) {
            callBack.onSuccess(getDeviceAuth().isDayRecordEnable());
            return;
        }
        /*非NVR类型向设备查询白天录像能力集*/
        InvokeServiceParam tParam = new InvokeServiceParam();
        Map<String, Object> tArgMap = new HashMap<String, Object>();
        // Uses the same sys_AbilityAssemble service as the alert-tone query, with a different
        // MajorType/MinorType pair sent as written.
        tArgMap.put("MajorType", 20);
        tArgMap.put("MinorType", 108);
        tParam.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        tParam.setIdentifier("sys_AbilityAssemble");
        tParam.setArgs(tArgMap);
        String tRequestStr = GsonUtils.toJson(tParam);
        if (this.devicePannel != null) {
            this.devicePannel.invokeService(tRequestStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isOK, Object varObj) {
                    // A failed call falls back to the stored "dayRecord" ability for the iotId
                    // field, and reports -1 as the error code when that is also unknown.
                    if (!isOK) {
                        int dayRecord = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "dayRecord");
                        if (dayRecord != -1) {
                            callBack.onSuccess(dayRecord);
                        } else {
                            callBack.onError(-1);
                        }
                        return;
                    }
                    try {
                        JSONObject powerObj = new JSONObject((String) varObj);
                        JSONObject dataObj = powerObj.optJSONObject("data");
                        // A reply without data or without a Param array reports -1 straight away.
                        // Only failed calls and JSON errors consult the stored ability.
                        if (dataObj == null) {
                            callBack.onError(-1);
                            return;
                        }
                        JSONArray param = dataObj.optJSONArray("Param");
                        if (param == null) {
                            callBack.onError(-1);
                            return;
                        }
                        if (param.length() > 0) {
                            // The value is cached in the device auth before the callback, so the
                            // next call returns from the cached-value check without a request.
                            getDeviceAuth().setDayRecordEnable(param.optInt(0));
                            callBack.onSuccess(param.optInt(0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSON parse error uses the same stored-ability fallback as a failed
                        // call.
                        int dayRecord = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "dayRecord");
                        if (dayRecord != -1) {
                            callBack.onSuccess(dayRecord);
                        } else {
                            callBack.onError(-1);
                        }
                    }
                }
            });
        }
    }
}
