/*
 * Wraps one remote device and its channels as an SDK device object, and turns caller requests into
 * named service invocations: video colour parameters, alert and preset ability values, legacy
 * per-channel alert flags, alert plans, alert pause state and alert type. Each public method
 * checks the online flag, finds the channel's PanelDevice in channelThings, builds an
 * InvokeServiceParam with an identifier and an args map, serialises it with Gson and calls
 * invokeService. The TDPanelCallback reply is parsed with org.json or Gson and passed to the
 * caller's listener as onSuccess or as a TDMessageCode error. Pausing alerts adds state: a retry
 * chain while the device answers 3, and a repeating heartbeat held in disposable that is started
 * or stopped by the outcome. channelInfos, channelThings and devicePannel must be filled before
 * any request is made.
 */
package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.VideoParam;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device implementation whose requests are routed per channel; the online flag comes from the base
 * class through getIsOnline.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Channel number to channel record; each record's getStrid is the key used to find that
     * channel's PanelDevice in channelThings. TreeMap keeps entries ordered by channel number.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();

    /**
     * Device-level panel. It is the target of alert_StateCtrl calls, and its iotId is sent in the
     * ability query even though that query is invoked through the channel's panel.
     */
    PanelDevice devicePannel;
    /**
     * Per-channel panels keyed by iotId; a missing entry makes most requests fail with
     * TD_SDK_DEVICE_NOT_ONLINE or return early.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();

    /**
     * Collects every heartbeat subscription created by sendHearBeatWithChannelNo, so all of them
     * can be disposed together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The heartbeat currently running, if any; it is disposed and set to null before a new one
     * starts, and when alerts are successfully switched off.
     */
    private Disposable disposable;

      /**
       * Writes brightness, chroma, contrast and saturation for one channel through the
       * video_TransformationColor service with op set to SET, then reports the device's result
       * code.
       */
      @Override
    public void setVideoParam(int channelNo, VideoParam videoParam, final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {


        // With no callback there is nowhere to report to, so nothing is sent at all.
        if (setVideoParamCallBack == null) return;

        // Only the value 1 counts as online; any other value fails at once without a network call.
        if (getIsOnline() != 1) {
            setVideoParamCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel number is mapped to its iotId, which serves both as the map key for the
        // panel and as the iotId in the request.
        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice thing = channelThings.get(iotId);

        if (thing == null) {
            setVideoParamCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("video_brightness", videoParam.getiVideoBrightness());
        args.put("video_chroma", videoParam.getiVideoChroma());
        args.put("video_contrast", videoParam.getiVideoConrtas());
        args.put("video_saturability", videoParam.getiVideoSaturability());
        // The same identifier is used for reading; only op tells the device whether to write or to
        // read these four values.
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("video_TransformationColor");
        invokeServiceParam.setArgs(args);

        // invokeService takes the parameters as one JSON string, so the whole InvokeServiceParam,
        // including iotId and identifier, is serialised here.
        String paramsJson = GsonUtils.toJson(invokeServiceParam);
        thing.invokeService(paramsJson, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object rawData) {
                LogUtils.d();
                if (b) {
                    try {
                        // The reply is expected to be JSON holding a data object; a missing data
                        // object gives TD_HTTPS_DATA_ERROR rather than the default error.
                        JSONObject obj = new JSONObject(rawData.toString());
                        JSONObject data = obj.optJSONObject("data");
                        if (data == null) {
                            setVideoParamCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        // optInt yields 0 when result is absent, so a data object without result
                        // is reported as success with 0; any non-zero result maps to
                        // TD_DEFAULT_ERROR.
                        int result = data.optInt("result");
                        if (result == 0) {
                            setVideoParamCallBack.onSuccess(result);
                        } else {
                            setVideoParamCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setVideoParamCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    setVideoParamCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });


    }

    /**
     * Reads the four colour values of a channel through the same service as setVideoParam, and
     * returns them as a new VideoParam.
     */
    @Override
    public void getVideoParam(int channelNo, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {
        if (getVideoParamCallBack == null) return;

        if (getIsOnline() != 1) {
            getVideoParamCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice thing = channelThings.get(iotId);

        if (thing == null) {
            getVideoParamCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // Placeholder zeros fill the args map so the request has the same shape as a write; with
        // op GET the device is asked to return the current values.
        args.put("video_brightness", 0);
        args.put("video_chroma", 0);
        args.put("video_contrast", 0);
        args.put("video_saturability", 0);
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("video_TransformationColor");
        invokeServiceParam.setArgs(args);

        String paramsJson = GsonUtils.toJson(invokeServiceParam);
        thing.invokeService(paramsJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object rawData) {

                if (b) {
                    try {
                        JSONObject obj = new JSONObject(rawData.toString());
                        JSONObject data = obj.optJSONObject("data");
                        VideoParam videoParam = new VideoParam();
                        if (data == null) {
                            getVideoParamCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        // getInt throws JSONException when any of the four keys is missing or not
                        // numeric, and the catch below turns that into TD_DEFAULT_ERROR, so a
                        // partial VideoParam is never delivered.
                        videoParam.setiVideoBrightness(data.getInt("video_brightness"));
                        videoParam.setiVideoChroma(data.getInt("video_chroma"));
                        videoParam.setiVideoConrtas(data.getInt("video_contrast"));
                        videoParam.setiVideoSaturability(data.getInt("video_saturability"));

                        getVideoParamCallBack.onSuccess(videoParam);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getVideoParamCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getVideoParamCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * 获取设备的告警和预置位能力集
     * @param channelNo
     * @param getAlertAndPresetAbilityCallBack
     */
    @Override
    public void getAlertAndPresetAbility(int channelNo, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
        // No request is made without a callback. Otherwise two ability queries are batched into
        // one sys_DeviceAbilityArray call, and the two answers are read by position.
        if (getAlertAndPresetAbilityCallBack == null)
            return;

        if (getIsOnline() != 1) {
            getAlertAndPresetAbilityCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice thing = channelThings.get(iotId);

        if (thing == null) {
            getAlertAndPresetAbilityCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Each entry of list is a separate JSON string, so ParamArray is sent as an array of
        // strings rather than an array of objects.
        List<String> list = new ArrayList<>();
        // The order of ints fixes the order of request entries and therefore of response entries:
        // index 0 (value 12) fills alertAbility and index 1 (value 16) fills presetAbility.
        final int[] ints = new int[]{12, 16};
        for (int i = 0; i < ints.length; i++) {
            int value = ints[i];
            Map<String, Object> map = new HashMap<>();
            map.put("Channel", channelNo);
            map.put("Type", 0);
            map.put("Param1", 16);
            int param2;
            // The two entries are identical in Channel, Type and Param1 and differ only in Param2:
            // 8 for the entry built from 12, 13 for the entry built from 16.
            if (value == 12) {
                param2 = 8;
            } else {
                param2 = 13;
            }
            map.put("Param2", param2);

            String s = GsonUtils.toJson(map);
            list.add(s);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("ParamArray", list);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // The iotId here comes from devicePannel, not from the channel; the call still goes
        // through the channel's panel thing.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(args);
        String s = GsonUtils.toJson(invokeServiceParam);

        thing.invokeService(s, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object rawData) {
                // A failed invoke is reported as TD_HTTPS_REQUEST_ERROR, unlike the other methods,
                // which report TD_DEFAULT_ERROR in this case.
                if (!b) {
                    getAlertAndPresetAbilityCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {

                    JSONObject object = new JSONObject((String) rawData);
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        getAlertAndPresetAbilityCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray parame = data.optJSONArray("ParamArray");
                    if (parame == null || parame.length() <= 0) {
                        getAlertAndPresetAbilityCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    int alertAbility = 0;
                    int presetAbility = 0;
                    // Each response element is a JSON string whose Param array holds the value in
                    // slot 0; an empty element or an empty Param aborts the whole call with one
                    // onError, so onSuccess only fires when both values were read.
                    for (int i = 0; i < ints.length; i++) {
                        String json = parame.optString(i);
                        if (TextUtils.isEmpty(json)) {
                            getAlertAndPresetAbilityCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject p = new JSONObject(json);
                        JSONArray param = p.optJSONArray("Param");
                        if (param == null || param.length() <= 0) {
                            getAlertAndPresetAbilityCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int temp = param.optInt(0);
                        // Assignment follows the request value at the same index, so with replies
                        // Param [5] and [2] the callback gets alertAbility 5 and presetAbility 2.
                        if (ints[i] == 12) {
                            alertAbility = temp;
                        } else {
                            presetAbility = temp;
                        }
                    }

                    getAlertAndPresetAbilityCallBack.onSuccess(alertAbility, presetAbility);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAlertAndPresetAbilityCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        });
    }

    /**
     * 查询通道在旧告警能力中的标志位
     * @param channelNo 通道号
     * @param getOldAlertChannelsCallBack
     */
    @Override
    public void getOldAlertChannels(int channelNo, final TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {

        // Unlike the earlier methods, the callback is not checked for null, and an unknown channel
        // or a missing panel returns without calling the callback at all.
        if (getIsOnline() != 1) {
            getOldAlertChannelsCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel record is found by number, and its getStrid is used both to find the panel
        // and as the iotId of the request.
        TDChannel tdChannel = (TDChannel) channelInfos.get(channelNo);
        if (tdChannel == null)
            return;

        PanelDevice thing = channelThings.get(tdChannel.getStrid());

        if (thing == null)
            return;

        // Queries sys_DeviceAbility with Type 2, Param1 22 and Param2 0; the reply's Param array
        // is read as a bit field with one bit per channel.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> param = new HashMap<>();
        param.put("Type", 2);
        param.put("Param1", 22);
        param.put("Param2", 0);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        invokeServiceParam.setArgs(param);
        String s = GsonUtils.toJson(invokeServiceParam);
        thing.invokeService(s, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object rawData) {
                if (b && rawData != null) {
                    try {
                        // The reply is read into a generic BaseAliResponse first so isSuccess can
                        // be checked; its data is then reparsed from its string form with
                        // org.json.
                        BaseAliResponse<Object> baseAliResponse = GsonUtils.fromJson(rawData.toString(), new TypeToken<BaseAliResponse<Object>>() {
                        }.getType());
                        if (baseAliResponse.isSuccess()) {
                            try {
                                Object data = baseAliResponse.getData();
                                JSONObject baseAliResponseData = new JSONObject(data.toString());
                                JSONArray paramList = baseAliResponseData.optJSONArray("Param");
                                JSONArray results = new JSONArray();
                                // 将每个字节拆成 8 个标志位
                                for (int i = 0; i < paramList.length(); i++) {
                                    // The right shift runs before the mask, and bits are stored
                                    // lowest first. Example: Param [5, 1] gives results
                                    // 1,0,1,0,0,0,0,0, 1,0,0,0,0,0,0,0, so channel 3 reads index 2
                                    // and gets 1, and channel 9 reads index 8 and gets 1.
                                    int param = paramList.getInt(i);
                                    for (int j = 0; j < 8; j++) {
                                        int n = param >> j & 0x1;
                                        results.put(n);
                                    }
                                }
                                // Channel numbers start at 1, hence the minus one. Channel 0, or a
                                // number beyond eight times the byte count, makes results.get
                                // throw, and the catch turns that into TD_DEFAULT_ERROR.
                                int index = channelNo;
                                int result = (int) results.get(index - 1);
                                getOldAlertChannelsCallBack.onSuccess(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getOldAlertChannelsCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }

                        } else {
                            getOldAlertChannelsCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        getOldAlertChannelsCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    getOldAlertChannelsCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    /**
     * Reads the alert plan configuration of one channel through alert_AlarmConfig and hands back a
     * normalised JSONObject. Like getOldAlertChannels, it returns silently when the channel or its
     * panel is unknown.
     */
    @Override
    public void getAlertPlanList(int channelNo, final int alertType, final TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {

        if (getIsOnline() != 1) {
            getAlertPlanListCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = (TDChannel) channelInfos.get(channelNo);
        if (tdChannel == null)
            return;

        PanelDevice thing = channelThings.get(tdChannel.getStrid());

        if (thing == null)
            return;
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> param = new HashMap<>();
        // For a GET the args mirror the full set shape: zeros and empty arrays fill every field,
        // and only op, channel and select_type carry real input.
        param.put("op", TDConstants.GetOrSet.GET.getValue());
        param.put("channel", channelNo);
        param.put("enable", 0);
        param.put("select_index", 0);
        param.put("plan_list", new int[]{});
        param.put("count", 0);
        param.put("modle_type", new int[]{});
        param.put("setenable", new int[]{});
        // select_type chooses which kind of plan the device returns, and it also decides which
        // first argument the success callback gets.
        param.put("select_type", alertType);

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(param);
        String s = GsonUtils.toJson(invokeServiceParam);
        thing.invokeService(s, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object rawData) {
                // Either a failed invoke or a null payload gives TD_DEFAULT_ERROR; the outer catch
                // also covers Gson parse failures, and the inner catch covers JSON field errors.
                if (b && rawData != null) {
                    try {
                        BaseAliResponse<Object> BaseAliResponse = GsonUtils.fromJson(rawData.toString(), new TypeToken<BaseAliResponse<Object>>() {
                        }.getType());
                        if (BaseAliResponse.isSuccess()) {
                            try {
                                Object data = BaseAliResponse.getData();
                                JSONObject baseAliResponseData = new JSONObject(data.toString());
                                // getInt throws when enable is missing, so the plan fields below
                                // are only read once enable has been read.
                                int enable = baseAliResponseData.getInt("enable");

                                JSONObject resultJSONObject = new JSONObject();
                                resultJSONObject.put("enable", enable);

                                JSONArray planList = new JSONArray();
                                JSONArray plan_list = baseAliResponseData.optJSONArray("plan_list");
                                for (int i = 0; i < plan_list.length(); i++) {
                                    // Numbers decoded through Gson into Object can come back as
                                    // doubles, for example 3.0; formatting with pattern "0" yields
                                    // "3", which parseInt accepts, so every array element is
                                    // rebuilt as a plain int.
                                    DecimalFormat df = new DecimalFormat("0");
                                    planList.put(Integer.parseInt(df.format(plan_list.opt(i))));
                                }
                                resultJSONObject.put("plan_list", planList);

                                JSONArray setenableList = new JSONArray();
                                JSONArray setenable = baseAliResponseData.optJSONArray("setenable");
                                for (int i = 0; i < setenable.length(); i++) {
                                    DecimalFormat df = new DecimalFormat("0");
                                    setenableList.put(Integer.parseInt(df.format(setenable.opt(i))));

                                }
                                resultJSONObject.put("setenable", setenableList);

                                JSONArray modle_type = new JSONArray();
                                JSONArray modle_types = baseAliResponseData.optJSONArray("modle_type");
                                for (int i = 0; i < modle_types.length(); i++) {
                                    DecimalFormat df = new DecimalFormat("0");
                                    modle_type.put(Integer.parseInt(df.format(modle_types.opt(i))));
                                }

                                // The output key is model_type while the request and reply key is
                                // modle_type, so consumers of resultJSONObject must read
                                // model_type.
                                resultJSONObject.put("model_type", modle_type);

                                // These three values are copied as they are, without the integer
                                // normalisation; get throws if any of them is missing.
                                resultJSONObject.put("select_type", baseAliResponseData.get("select_type"));
                                resultJSONObject.put("count", baseAliResponseData.get("count"));
                                resultJSONObject.put("select_index", baseAliResponseData.get("select_index"));

                                // For the old plan type the first callback argument is the enable
                                // flag; for any other type it is the alertType that was asked for.
                                // Example: alertType 2 with enable 1 gives onSuccess(2, json)
                                // unless 2 is the old plan type.
                                if (alertType == TDConstants.AlertType.PLAN_TYPE_OLD.getValue()){
                                    getAlertPlanListCallBack.onSuccess(enable,resultJSONObject);
                                }else {
                                    getAlertPlanListCallBack.onSuccess(alertType,resultJSONObject);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                getAlertPlanListCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }


                        } else {
                            getAlertPlanListCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getAlertPlanListCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    getAlertPlanListCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Turns alert state on or off for a channel. operate is forwarded as state, and a successful
     * reply decides whether the heartbeat starts or stops.
     */
    @Override
    public void setVideoAlertPause(int channelNum, int operate, final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {

        if (getIsOnline() != 1) {
            setVideoAlertPauseCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel tdChannel = channelInfos.get(channelNum);
        // An unknown channel or missing panel ends the call without invoking the callback.
        if (tdChannel == null) return;
        PanelDevice thing = channelThings.get(tdChannel.getStrid());

        if (thing == null) return;
        // The first request always goes out with progress 0; later rounds are sent by
        // alertStateControlWithStatus itself.
        alertStateControlWithStatus(operate,channelNum, tdChannel.getStrid(), 0, setVideoAlertPauseCallBack);
    }

    /**
     * 控制报警状态
     * @param operate 操作状态 1 成功后开始心跳 0 成功后停止心跳
     * @param channelNum 通道
     * @param iotId 设备ID
     * @param progress 进度 0 首次请求 1 设备返回 3 后的再次请求
     * @param setVideoAlertPauseCallBack
     */
    private void alertStateControlWithStatus(int operate, int channelNum, String iotId, int progress, final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {

        // Sends one alert_StateCtrl SET request through devicePannel and, on result 3, sends the
        // same request again with progress 1. The chain ends on the first result other than 3 and
        // does not limit the number of rounds.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> param = new HashMap<>();
        param.put("op", TDConstants.GetOrSet.SET.getValue());
        param.put("progress", progress);
        param.put("state", operate);
        param.put("chn", channelNum);
        // The same session value is sent in every heartbeat, which ties the heartbeats to this
        // state change.
        param.put("session", PhoneUtils.getSerial());

        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("alert_StateCtrl");
        invokeServiceParam.setArgs(param);
        String s = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(s, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object rawData) {
                if (b && rawData != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(rawData.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseAliResponse.isSuccess()) {
                            BaseAliResponse.DataBean bean = baseAliResponse.getData();
                            int result = bean.getResult();
                            // Result 3 is not reported to the caller; the callback fires only
                            // once, with the final result of the chain.
                            if (result == 3) {
                                alertStateControlWithStatus(operate,channelNum, iotId, 1, setVideoAlertPauseCallBack);
                            } else {
                                setVideoAlertPauseCallBack.onSuccess(result);
                                // Every final result reaches onSuccess, even non-zero ones; only a
                                // result of 0 changes the heartbeat. Example: operate 1 and result
                                // 0 start the heartbeat, while operate 1 and result 2 report 2 and
                                // start nothing.
                                if (result == 0 && operate == 1) {
                                    sendHearBeatWithChannelNo(channelNum);
                                } else if (result == 0 && operate == 0) {
                                    // Switching alerts off stops only the current heartbeat; the
                                    // disposed subscription stays in mCompositeDisposable.
                                    if (disposable != null) {
                                        disposable.dispose();
                                        disposable = null;
                                    }

                                }
                            }

                        } else {

                            setVideoAlertPauseCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        setVideoAlertPauseCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    setVideoAlertPauseCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });


    }


    /**
     * Starts a repeating heartbeat for one channel, replacing any that is already running, so at
     * most one is tracked in disposable.
     */
    private void sendHearBeatWithChannelNo(final int channelNo) {
        // Dispose first, otherwise the old interval would keep sending heartbeats after the
        // reference is overwritten.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // 每 10 秒发送一次心跳
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The channel and panel are looked up again on every tick, so a channel
                        // removed from the maps is skipped on that tick while the interval keeps
                        // running.
                        TDChannel tdChannel = channelInfos.get(channelNo);
                        if (tdChannel == null)
                            return;

                        PanelDevice thing = channelThings.get(tdChannel.getStrid());

                        if (thing == null)
                            return;

                        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                        Map<String, Object> param = new HashMap<>();
                        param.put("session", PhoneUtils.getSerial());
                        invokeServiceParam.setIotId(tdChannel.getStrid());
                        invokeServiceParam.setIdentifier("heart_beat");
                        invokeServiceParam.setArgs(param);
                        String s = GsonUtils.toJson(invokeServiceParam);
                        // Heartbeat replies are ignored; a failed heartbeat neither stops the
                        // interval nor reports anything.
                        thing.invokeService(s, new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean b, @Nullable Object rawData) {

                            }
                        });
                    }
                }).subscribe();
        // The subscription is also kept in the composite, so the composite can dispose of it along
        // with any others.
        mCompositeDisposable.add(disposable);
    }

    /***
     * 获取设备的告警类型
     * @param channelNum
     * @param getVideoAlertTypeCallBack
     */
    @Override
    public void getVideoAlertType(int channelNum, final TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {

        // Asks the channel which alert type is selected through alert_NewAlertList, sending an
        // empty args map.
        if (getIsOnline() != 1) {
            getVideoAlertTypeCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel tdChannel = channelInfos.get(channelNum);
        if (tdChannel == null) return;
        PanelDevice thing = channelThings.get(tdChannel.getStrid());
        if (thing == null) return;
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(tdChannel.getStrid());
        Map<String, Object> param = new HashMap<>();
        invokeServiceParam.setIdentifier("alert_NewAlertList");
        invokeServiceParam.setArgs(param);
        String s = GsonUtils.toJson(invokeServiceParam);

        thing.invokeService(s, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object rawData) {
                if (b && rawData != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(rawData.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseAliResponse.isSuccess()) {
                            BaseAliResponse.DataBean dataBean = baseAliResponse.getData();
                            // A type is only returned when the device reports exactly one selected
                            // type and the list is non-empty. Example: list [4] with count 1 gives
                            // 4, while list [4, 5] with count 2, an empty list or a missing list
                            // gives 0.
                            if (dataBean.getSelect_type_list() != null && dataBean.getSelect_type_list().length > 0 && dataBean.getSelect_type_count() == 1) {
                                getVideoAlertTypeCallBack.onSuccess(dataBean.getSelect_type_list()[0]);
                            } else {
                                getVideoAlertTypeCallBack.onSuccess(0);
                            }

                        } else {

                            getVideoAlertTypeCallBack.onError(
                                    TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        getVideoAlertTypeCallBack.onError(
                                TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }


                } else {
                    getVideoAlertTypeCallBack.onError(
                            TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        });

    }

}
