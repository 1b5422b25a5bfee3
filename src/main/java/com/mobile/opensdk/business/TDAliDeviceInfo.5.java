/*
 * Adapts one networked video device to the SDK's device interface by turning each request into a
 * JSON service call or property write on IoT panel objects, and reporting the outcome through the
 * caller's listener. Device-wide calls go through devicePannel, while per-channel calls look up
 * the channel by number in channelInfos and then its own panel in channelThings by the channel's
 * string id. The alarm-switch query is chained: it first fetches capability bit masks, then the
 * per-type switches, and merges both into one int per channel. Every reply arrives asynchronously
 * and is parsed with Gson into BaseAliResponse before a callback fires.
 */
package com.mobile.opensdk.business;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the channel tables and panel handles that all service calls below read from; nothing in
 * this class fills them, so they must be populated before any channel call is made.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * TreeMap keyed by channel number, so iteration is in ascending channel order; abilityIndexOf
     * and the all-channel switch query depend on that ordering.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Per-channel panels keyed by the channel's getStrid() value, which is also sent as the iotId
     * of per-channel service calls.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();
    /**
     * Device-level panel used for the capability and alarm-switch queries and for the face alarm
     * property write.
     */
    PanelDevice devicePannel;
    /**
     * Sent only as the iotId of the face alarm property payload; service calls take their id from
     * the panel or channel instead.
     */
    private String iotId;
    /**
     * Chooses which capability service getP2PChannelAlarmAbility calls and is reported as
     * devTypeId by getDeviceInfo.
     */
    private int iDevTypeId;

    /**
     * Queries four capability bit masks from the device and folds them into one int per entry of
     * getChannelAuthList(), with the four masks landing in bits 16, 17, 18 and 19. The channelNum
     * argument is not read; the result always covers the whole auth list.
     */
    private void getP2PChannelAlarmAbility(int channelNum, final TDSDKListener.TDGetP2PFaceAlarmEnableCallBack
            tdGetP2PFaceAlarmEnableCallBack) {
        // Offline devices fail at once with the not-online code and no service call is sent.
        if (getIsOnline() != 1) {
            tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode
                    .TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // IP cameras use the per-channel ability service with no Channel field; other device types
        // use the device ability service with Channel and Param2 added to each query.
        if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            JSONArray jsonArray = new JSONArray();
            try {
                // Each query is stored as a JSON text string, and the reply's ParamArray returns
                // one string per query in this same order, so paramArray[0] to [3] map to Param1
                // values 15, 18, 16 and 20.
                jsonArray.put(new JSONObject().put("Type", 2).put("Param1", 15).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 18).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 16).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 20).toString());
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> args = new HashMap<>();
                // Re-parsing with fastjson turns the array of JSON strings into an Object array,
                // so Gson writes ParamArray as a plain list of strings.
                args.put("ParamArray", JSON.parseArray(jsonArray.toString()).toArray());
                invokeServiceParam.setIotId(this.devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
                invokeServiceParam.setArgs(args);
                this.devicePannel.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                        if (isSuccess) {
                            if (response != null) {
                                try {
                                    // A reply that is not valid JSON, has no data, or has fewer
                                    // than four entries throws here or below and ends in
                                    // onError(-1) from the catch.
                                    BaseAliResponse<BaseAliResponse.DataBean> responseBean = GsonUtils.fromJson(response
                                            .toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                    }.getType());
                                    BaseAliResponse.DataBean dataBean = responseBean.getData();
                                    String[] paramArray = dataBean.getParamArray();
                                    // optJSONArray yields null when Param is missing, which makes
                                    // the later length() call throw and routes to onError(-1).
                                    JSONArray eventAlarmArry = new JSONObject(paramArray[0]).optJSONArray("Param");
                                    JSONArray LinkAlarmNoticeArry = new JSONObject(paramArray[1]).optJSONArray("Param");
                                    JSONArray LinkAlarmMsgArry = new JSONObject(paramArray[2]).optJSONArray("Param");
                                    JSONArray FaceAlarmArry = new JSONObject(paramArray[3]).optJSONArray("Param");
                                    JSONArray paramJsonArray = new JSONArray();
                                    // The output holds exactly one int per entry in this list, so
                                    // a list shorter than the masks drops trailing channels.
                                    List<TDChannelAuth> channelAuthList = getChannelAuthList();
                                    if (channelAuthList == null) {
                                        tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                                        return;
                                    }
                                    // each channel's bit from the four ability masks goes to bits 16-19
                                    for (int i = 0; i < channelAuthList.size(); i++) {
                                        // Each mask word covers 32 channels. For example entry 35
                                        // reads word 1 at bit 3; if that word is 8, the bit is 1
                                        // and becomes 65536 in bit 16.
                                        int iArryIndex = i / 32;
                                        int shift = i % 32;
                                        int alarmEnable = 0;
                                        // A word missing from a mask leaves that capability bit at
                                        // 0 rather than failing.
                                        if (iArryIndex < eventAlarmArry.length()) {
                                            alarmEnable = ((eventAlarmArry.optInt(iArryIndex) >> shift) & 0x1) << 16;
                                        }
                                        if (iArryIndex < LinkAlarmNoticeArry.length()) {
                                            int SnapAlarm = ((LinkAlarmNoticeArry.optInt(iArryIndex) >> shift) & 0x1) << 17;
                                            alarmEnable += SnapAlarm;
                                        }
                                        if (iArryIndex < LinkAlarmMsgArry.length()) {
                                            int VideoAlarm = ((LinkAlarmMsgArry.optInt(iArryIndex) >> shift) & 0x1) << 18;
                                            alarmEnable += VideoAlarm;
                                        }
                                        if (iArryIndex < FaceAlarmArry.length()) {
                                            int PushAlarm = ((FaceAlarmArry.optInt(iArryIndex) >> shift) & 0x1) << 19;
                                            alarmEnable += PushAlarm;
                                        }
                                        paramJsonArray.put(alarmEnable);
                                    }
                                    // On success the callback gets the capability ints only; the
                                    // switch bits 0 to 3 are added later by
                                    // getP2PChannelEnableConfig.
                                    tdGetP2PFaceAlarmEnableCallBack.onSuccess(paramJsonArray);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                                }
                            }
                        } else {
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // A failure while building the request JSON is reported with the not-online code,
                // the same as the offline check above.
                tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
        } else {
            // Same four Param1 queries and the same decoding as the IP camera branch, but sent to
            // the device-wide ability service.
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 15).put
                        ("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 18).put
                                ("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 16).put
                                ("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 20).put
                                ("Param2", 0).toString());
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> args = new HashMap<>();
                // As above, this yields ParamArray as a list of JSON strings rather than nested
                // objects.
                args.put("ParamArray", JSON.parseArray(jsonArray.toString()).toArray());
                invokeServiceParam.setIotId(this.devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
                invokeServiceParam.setArgs(args);
                this.devicePannel.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                        if (isSuccess) {
                            if (response != null) {
                                try {
                                    BaseAliResponse<BaseAliResponse.DataBean> responseBean = GsonUtils.fromJson(response
                                            .toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                    }.getType());
                                    BaseAliResponse.DataBean dataBean = responseBean.getData();
                                    String[] paramArray = dataBean.getParamArray();
                                    // Reply entries follow the request order, exactly as in the IP
                                    // camera branch.
                                    JSONArray eventAlarmArry = new JSONObject(paramArray[0]).optJSONArray("Param");
                                    JSONArray LinkAlarmNoticeArry = new JSONObject(paramArray[1]).optJSONArray("Param");
                                    JSONArray LinkAlarmMsgArry = new JSONObject(paramArray[2]).optJSONArray("Param");
                                    JSONArray FaceAlarmArry = new JSONObject(paramArray[3]).optJSONArray("Param");
                                    JSONArray paramJsonArray = new JSONArray();
                                    List<TDChannelAuth> channelAuthList = getChannelAuthList();
                                    if (channelAuthList == null) {
                                        tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                                        return;
                                    }
                                    // each channel's bit from the four ability masks goes to bits 16-19
                                    for (int i = 0; i < channelAuthList.size(); i++) {
                                        // Same 32-channels-per-word indexing as above: entry i
                                        // reads word i / 32 at bit i % 32.
                                        int iArryIndex = i / 32;
                                        int shift = i % 32;
                                        int alarmEnable = 0;
                                        if (iArryIndex < eventAlarmArry.length()) {
                                            alarmEnable = ((eventAlarmArry.optInt(iArryIndex) >> shift) & 0x1) << 16;
                                        }
                                        if (iArryIndex < LinkAlarmNoticeArry.length()) {
                                            int SnapAlarm = ((LinkAlarmNoticeArry.optInt(iArryIndex) >> shift) & 0x1) << 17;
                                            alarmEnable += SnapAlarm;
                                        }
                                        if (iArryIndex < LinkAlarmMsgArry.length()) {
                                            int VideoAlarm = ((LinkAlarmMsgArry.optInt(iArryIndex) >> shift) & 0x1) << 18;
                                            alarmEnable += VideoAlarm;
                                        }
                                        if (iArryIndex < FaceAlarmArry.length()) {
                                            int PushAlarm = ((FaceAlarmArry.optInt(iArryIndex) >> shift) & 0x1) << 19;
                                            alarmEnable += PushAlarm;
                                        }
                                        paramJsonArray.put(alarmEnable);
                                    }
                                    // The caller receives one capability int per channel auth
                                    // entry.
                                    tdGetP2PFaceAlarmEnableCallBack.onSuccess(paramJsonArray);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                                }
                            }
                        } else {
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
        }
    }

    /**
     * Two chained asynchronous calls: capability masks first, then the alarm switches for types 1
     * to 4. Each channel's result packs the four switches into bits 0 to 3 and ORs in the
     * capability bits 16 to 19. Channel number 0 asks for every channel in channelInfos; any other
     * value asks for that channel only.
     */
    @Override
    public void getP2PChannelEnableConfig(final int channelNum, final TDSDKListener.TDGetP2PChannelEnableConfigCallBack
            getP2PChannelEnableConfigCallBack) {
        // Offline devices fail immediately, before the capability query is sent.
        if (getIsOnline() != 1) {
            getP2PChannelEnableConfigCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        getP2PChannelAlarmAbility(channelNum, new TDSDKListener.TDGetP2PFaceAlarmEnableCallBack() {
            @Override
            public void onSuccess(final JSONArray faceAlarmEnable) {
                JSONArray paramArray = new JSONArray();
                // Zero selects all channels in ascending channel order, each adding four entries
                // with Type 1, 2, 3 and 4, so the reply length is four times the channel count.
                if (channelNum == 0) {
                    for (TDChannel channel : channelInfos.values()) {
                        try {
                            paramArray.put(new JSONObject().put("Channel", channel.getiNum()).put("Type", 1).toString
                                    ()).put(new JSONObject().put("Channel", channel.getiNum()).put("Type", 2)
                                    .toString()).put(new JSONObject().put("Channel", channel.getiNum()).put("Type", 3)
                                    .toString()).put(new JSONObject().put("Channel", channel.getiNum()).put("Type", 4)
                                    .toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A single channel adds four entries, even when that number is not a key in
                    // channelInfos.
                    try {
                        paramArray.put(new JSONObject().put("Channel", channelNum).put("Type", 1).toString
                                ()).put(new JSONObject().put("Channel", channelNum).put("Type", 2)
                                .toString()).put(new JSONObject().put("Channel", channelNum).put("Type", 3)
                                .toString()).put(new JSONObject().put("Channel", channelNum).put("Type", 4).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> args = new HashMap<>();
                // Gives ParamArray as a list of JSON strings, the same encoding as the capability
                // requests.
                args.put("ParamArray", JSON.parseArray(paramArray.toString()).toArray());
                invokeServiceParam.setIotId(devicePannel.getIotId());
                // The switch query goes to the device-level panel, not to a channel panel, even
                // when one channel is requested.
                invokeServiceParam.setIdentifier("alert_GetAlarmSwitchArray");
                invokeServiceParam.setArgs(args);
                String stringBuffer = GsonUtils.toJson(invokeServiceParam);
                devicePannel.invokeService(stringBuffer, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                        if (isSuccess && response != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> responseBean = GsonUtils.fromJson
                                        (response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse
                                                .DataBean>>() {
                                        }.getType());
                                // Both the transport flag and the body's own success flag must
                                // hold; otherwise onError(-1) is reported.
                                if (responseBean.isSuccess()) {
                                    BaseAliResponse.DataBean dataBean = responseBean.getData();
                                    String[] paramArray = dataBean.getParamArray();
                                    // Integer division drops a trailing partial group; for example
                                    // 12 entries give 3 channels, and 13 would also give 3.
                                    int iChannelNum = paramArray.length / 4;
                                    JSONArray enableJsonArray = new JSONArray();
                                    for (int i = 0; i < iChannelNum; i++) {
                                        try {
                                            int iEnable = 0;
                                            // Any non-zero Enable sets that type's bit. For
                                            // example Enable values 0, 1, 1, 0 for types 1 to 4
                                            // give bits 1 and 2, so the int is 6.
                                            int iNodetectionEnable = new JSONObject(paramArray[i * 4]).optInt
                                                    ("Enable");
                                            if (iNodetectionEnable != 0) {
                                                iEnable = 1;
                                            }
                                            int iObjectLeaveEnable = new JSONObject(paramArray[i * 4 + 1]).optInt
                                                    ("Enable");
                                            if (iObjectLeaveEnable != 0) {
                                                iEnable |= 1 << 1;
                                            }
                                            int iSurplusEnable = new JSONObject(paramArray[i * 4 + 2]).optInt("Enable");
                                            if (iSurplusEnable != 0) {
                                                iEnable |= 1 << 2;
                                            }
                                            int iSuddonDesceasesEnable = new JSONObject(paramArray[i * 4 + 3]).optInt
                                                    ("Enable");
                                            if (iSuddonDesceasesEnable != 0) {
                                                iEnable |= 1 << 3;
                                            }
                                            // Capability bits come from the same position i in the
                                            // ability result, or from the requested channel's
                                            // position among channelInfos for a single channel.
                                            // optInt gives 0 past its end. For
                                            // example, switches 5 with capability bit 16 give
                                            // 65541.
                                            iEnable |= faceAlarmEnable.optInt(channelNum == 0 ? i : abilityIndexOf(channelNum));
                                            enableJsonArray.put(iEnable);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // One malformed entry abandons the whole result rather
                                            // than returning the channels parsed so far.
                                            getP2PChannelEnableConfigCallBack.onError(-1);
                                            return;
                                        }
                                    }
                                    // One int per channel in the order of the reply.
                                    getP2PChannelEnableConfigCallBack.onSuccess(enableJsonArray);
                                } else {
                                    getP2PChannelEnableConfigCallBack.onError(-1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getP2PChannelEnableConfigCallBack.onError(-1);
                            }
                        } else {
                            getP2PChannelEnableConfigCallBack.onError(-1);
                        }
                    }
                });
            }

            // Errors from the capability step, including the not-online code, are passed through
            // unchanged, and no switch query is made.
            @Override
            public void onError(int code) {
                getP2PChannelEnableConfigCallBack.onError(code);
            }
        });
    }

    /**
     * Returns a channel's zero-based position in ascending key order of channelInfos, or -1 when
     * it is absent. For example with keys 1, 2 and 5, channel 5 gives 2, and channel 3 gives -1,
     * which optInt reads as 0.
     */
    private int abilityIndexOf(int channelNo) {
        int index = 0;
        for (Integer key : channelInfos.keySet()) {
            if (key == channelNo) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Completes synchronously and passes on whatever getChannelAuthList() returns, without the
     * null check that the capability query applies.
     */
    @Override
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack callBack) {
        callBack.onSuccess(getChannelAuthList());
    }

    /**
     * Sets one alarm type's switch on one channel by sending alert_SetAlarmSwitch to that
     * channel's own panel. The channel must exist in channelInfos and have a panel in
     * channelThings under its string id; otherwise it fails with the default error before anything
     * is sent.
     */
    @Override
    public void setP2PAlarmEnable(int iAlarmType, int iEnable, int iChannelNo, final TDSDKListener
            .TDSetP2PAlarmEnableCallBack setP2PAlarmEnableCallBack) {
        if (getIsOnline() != 1) {
            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel channel = this.channelInfos.get(iChannelNo);
        if (channel == null) {
            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        PanelDevice thing = channelThings.get(channel.getStrid());
        if (thing == null) {
            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // Type and Enable go into the service args and are also set as string fields on the
        // request object.
        args.put("Type", iAlarmType);
        args.put("Enable", iEnable);
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("alert_SetAlarmSwitch");
        invokeServiceParam.setArgs(args);
        invokeServiceParam.setType(String.valueOf(iAlarmType));
        invokeServiceParam.setEnable(String.valueOf(iEnable));
        String stringBuffer = GsonUtils.toJson(invokeServiceParam);
        thing.invokeService(stringBuffer, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (isSuccess && response != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> responseBean = GsonUtils.fromJson(response
                                .toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        // Success is reported as 0 only when the reply body itself signals
                        // success, not just when the transport call completes.
                        if (responseBean.isSuccess()) {
                            setP2PAlarmEnableCallBack.onSuccess(0);
                        } else {
                            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Writes the FaceAlarmPushSwitch property on the device panel as the JSON object {"iotId":
     * ..., "items": {"FaceAlarmPushSwitch": value}}. There is no online check here; a null
     * callback returns without sending anything.
     */
    @Override
    public void setP2PFaceAlarmEnable(int iFaceAlarmEnable, final TDSDKListener.TDSetP2PFaceAlarmEnableCallBack
            setP2PFaceAlarmEnableCallBack) {
        if (setP2PFaceAlarmEnableCallBack == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("iotId", this.iotId);
        com.alibaba.fastjson.JSONObject faceAlarmEnable = new com.alibaba.fastjson.JSONObject();
        faceAlarmEnable.put("FaceAlarmPushSwitch", iFaceAlarmEnable);
        jsonObject.put("items", faceAlarmEnable);

        // This uses setProperties with a plain IPanelCallback rather than invokeService, so the
        // error object is an AError, not a parsed response body.
        devicePannel.setProperties(jsonObject.toString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object object) {
                if (isSuccess) {
                    setP2PFaceAlarmEnableCallBack.onSuccess(0);
                } else {
                    // The panel's own error code is forwarded when present; a null error object
                    // falls back to the default error code.
                    AError aError = (AError) object;
                    if (aError != null) {
                        setP2PFaceAlarmEnableCallBack.onError(aError.getCode());
                    } else {
                        setP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Builds a JSON summary from local state without contacting the device, so it works offline.
     * It succeeds only when at least one channel is known; with an empty channelInfos the caller
     * gets the default error even though the JSON was built.
     */
    @Override
    public void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack callBack) {
        if (callBack == null) {
            return;
        }
        JSONObject object = new JSONObject();
        // The channel count is written to the log file before the check below, so an empty channel
        // table still leaves a trace.
        LogUtils.file("channelCount=" + channelInfos.size());
        try {
            object.put("devTypeId", iDevTypeId);
            // alarmInCount is always 0 in this summary.
            object.put("alarmInCount", 0);
            object.put("kernelVersion", getStrKernelVersion());
            object.put("wgVersion", getWgVersion());
            // getDeviceAuth() is dereferenced directly, so a null value throws out of this method
            // rather than reaching the callback.
            object.put("ability", getDeviceAuth().getStrAblity());
            if (channelInfos.size() > 0) {
                object.put("channelCount", channelInfos.size());
                callBack.onSuccess(object.toString());
                return;
            } else {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } catch (JSONException e) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            e.printStackTrace();
        }
    }

    /**
     * Sends video_FlipType with a set operation and a fixed flip value of 3 to the chosen
     * channel's panel. It requires both the online flag and a logon handle other than -1.
     */
    @Override
    public void setChannelFilp(int channelNo, final TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("flip", 3);
        TDChannel channel = this.channelInfos.get(channelNo);
        PanelDevice thing = channel == null ? null : this.channelThings.get(channel.getStrid());
        // This check covers both an unknown channel number and a channel that has no panel, so
        // channel is non-null after it.
        if (thing == null) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("video_FlipType");
        invokeServiceParam.setArgs(args);
        thing.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                // Only the transport flag is checked; a reply body reporting failure is still
                // passed to onSuccess(0).
                if (!isSuccess) {
                    setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    setChannelFilpCallBack.onSuccess(0);
                }
            }
        });
    }

    /**
     * Reads or writes a channel's image style. Only the GET op sends video_GetImageStyle with
     * empty args; any other op value is treated as a set and sends iType as video_style.
     */
    @Override
    public void getOrSetImageStyle(int iType, int iChannelNo, int op, final TDSDKListener
            .TDGetOrSetImageStyleListener tdGetOrSetImageStyleListener) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        TDChannel channel = this.channelInfos.get(iChannelNo);
        PanelDevice thing = channel == null ? null : this.channelThings.get(channel.getStrid());
        // Fails with the default error when the channel number is unknown or the channel has no
        // panel.
        if (thing == null) {
            tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        invokeServiceParam.setIotId(channel.getStrid());
        if (op == TDConstants.GetOrSet.GET.getValue()) {
            invokeServiceParam.setIdentifier("video_GetImageStyle");
        } else {
            invokeServiceParam.setIdentifier("video_SetImageStyle");
            args.put("video_style", iType);
        }
        invokeServiceParam.setArgs(args);
        thing.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (isSuccess && response != null) {
                    try {
                        // A get returns the video_style value from the reply data; a set reports 0
                        // and does not read the body.
                        if (op == TDConstants.GetOrSet.GET.getValue()) {
                            BaseAliResponse<BaseAliResponse.DataBean> responseBean = GsonUtils.fromJson
                                    (response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse
                                            .DataBean>>() {
                                    }.getType());
                            // Missing data in the reply throws here and is reported through the
                            // catch as the default error.
                            tdGetOrSetImageStyleListener.onSuccess(responseBean.getData().getVideo_style());
                        } else {
                            tdGetOrSetImageStyleListener.onSuccess(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads or writes a channel's day and night HD template ids. Only the SET op sends
     * video_SetHDTemplate with both ids; any other op sends video_GetHDTemplate, and the ids are
     * passed to the caller only when op is GET.
     */
    @Override
    public void getOrSetHDTemplatesWithChannelNo(int iDayId, int iNightId, int channelNo, int op, final TDSDKListener
            .TDGetOrSetHDTemplatesWithChannelNo tdGetOrSetHDTemplatesWithChannelNo) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        TDChannel channel = this.channelInfos.get(channelNo);
        PanelDevice thing = channel == null ? null : this.channelThings.get(channel.getStrid());
        // An unknown channel or a channel without a panel fails with the default error before
        // anything is sent.
        if (thing == null) {
            tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        invokeServiceParam.setIotId(channel.getStrid());
        if (op == TDConstants.GetOrSet.SET.getValue()) {
            args.put("video_dayId", iDayId);
            args.put("video_nightId", iNightId);
            invokeServiceParam.setIdentifier("video_SetHDTemplate");
        } else {
            invokeServiceParam.setIdentifier("video_GetHDTemplate");
        }
        invokeServiceParam.setArgs(args);
        thing.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (isSuccess && response != null) {
                    try {
                        // An op value that is neither GET nor SET still sends the get request, but
                        // reaches this else and reports 0, 0 instead of the device values.
                        if (op == TDConstants.GetOrSet.GET.getValue()) {
                            BaseAliResponse<BaseAliResponse.DataBean> responseBean = GsonUtils.fromJson
                                    (response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse
                                            .DataBean>>() {
                                    }.getType());
                            // Both ids come from the same parsed data object, so a reply without
                            // data throws and is reported as the default error.
                            tdGetOrSetHDTemplatesWithChannelNo.onSuccess(responseBean.getData().getVideo_dayId(),
                                    responseBean.getData().getVideo_nightId());
                        } else {
                            tdGetOrSetHDTemplatesWithChannelNo.onSuccess(0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

}
