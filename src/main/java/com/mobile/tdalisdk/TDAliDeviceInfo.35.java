/*
 * Sends configuration commands to a device over PanelDevice.invokeService and turns each JSON
 * reply into calls on a caller-supplied listener. Each setter builds a request from a service
 * identifier and an args map (or a hand-built JSONObject) and serializes it with Gson. The request
 * goes either to a per-channel panel device, found through getChannelIotIdByNum or a channelInfos
 * strid and then getOrCreateChannelPanelDevice, or to the device-level devicePannel. Replies come
 * in two shapes: a direct Result or result inside data, or CGI content that CGIUtil.xmlToObject
 * parses and that is accepted only on status "OK". channelInfos and devicePannel are shared state
 * and must be filled before these setters can reach the device.
 */
package com.mobile.tdalisdk;

import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    // 本地保存的通道信息
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Concurrent sorted map from a string key to PanelDevice. In this class it is only
     * null-checked, in setStrategyInfo. ConcurrentSkipListMap rejects null keys and values.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel used by setSummTimeInfo, setTakeFrameState and setVideoBlockState. Those
     * methods read its iotId while building the request, so it has to be assigned before they run.
     */
    PanelDevice devicePannel;


    /**
     * Sends one smart alarm region to the channel's panel device under alert_SetSmtAlarmArea. A
     * null callback or null alarmArea returns without any callback. If no panel device is
     * obtained, nothing is sent and the callback never fires. The only success path is
     * onSuccess(0); every other outcome reports TD_HTTPS_REQUEST_ERROR.
     */
    @Override
    public void setSmtAlarmArea(int channelNum, SmtAlarmArea alarmArea, TDSDKListener.TDSetSmtAlarmAreaCallBack callback) {
        if (callback == null) {
            BCLLog.e("setSmtAlarmAreaCallBack==null");
            return;
        }
        if (alarmArea == null) {
            BCLLog.e("alarmArea==null");
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // Chn comes from alarmArea, while channelNum only picks the target device. RegionNum is
        // fixed at 1, so PointNum, X and Y describe a single region.
        args.put("Chn", alarmArea.getChn());
        args.put("RegionNum", 1);
        args.put("PointNum", alarmArea.getPointNum());
        args.put("X", alarmArea.getX());
        args.put("Y", alarmArea.getY());
        // The same iotId goes into the payload and selects the device it is sent to, so the two
        // always match.
        String iotId = getChannelIotIdByNum(channelNum);
        param.setIotId(iotId);
        param.setIdentifier("alert_SetSmtAlarmArea");
        param.setArgs(args);

        String json = GsonUtils.toJson(param);
        PanelDevice device = getOrCreateChannelPanelDevice(iotId);
        if (device != null) {
            device.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object args) {
                    if (callback == null) {
                        BCLLog.e("setSmtAlarmAreaCallBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (args == null) {
                        callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // args.toString() must be JSON object text. A JSONException from bad text
                    // lands in the catch and becomes TD_HTTPS_REQUEST_ERROR.
                    try {
                        JSONObject jsonObject = new JSONObject(args.toString());
                        // code 200 is the envelope-level success, and data.Result carries the
                        // device's verdict, where 0 means accepted. For example,
                        // {"code":200,"data":{"Result":0}} gives onSuccess(0), while a Result of 3
                        // gives onError(TD_HTTPS_REQUEST_ERROR). optInt yields 0 when the key is
                        // missing, so a data object without Result also counts as success.
                        if (jsonObject.optInt("code") != 200) {
                            callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject datajsonObject = jsonObject.optJSONObject("data");
                        if (datajsonObject == null) {
                            callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int result = datajsonObject.optInt("Result");
                        if (result == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * Pushes a strategy bean as a CGI PUT to the channel's StrategyInput path. The checks run in
     * order: online, channelThings non-null, channel present in channelInfos, panel device
     * available, CGI supported. The first four failures report TD_SDK_DEVICE_NOT_ONLINE, and
     * missing CGI support reports TD_HTTPS_REQUEST_ERROR. A null callback returns silently.
     */
    @Override
    public void setStrategyInfo(int channelNum, CGIStrategyRequestBean cgiStrategyRequestBean, TDSDKListener.TDSetStrategyCallBack callback) {
        if (callback == null) {
            return;
        }
        // Only an online value of exactly 1 passes; any other int is treated as offline.
        if (getIsOnline() != 1) {
            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelThings == null) {
            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel channel = channelInfos.get(channelNum);
        if (channel == null) {
            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // This method resolves the device through the channel's strid from channelInfos, whereas
        // other setters use getChannelIotIdByNum. In both cases the string is handed to
        // getOrCreateChannelPanelDevice.
        PanelDevice device = getOrCreateChannelPanelDevice(channel.getStrid());
        if (device == null) {
            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The scene is fixed at 0. For example, channelNum 2 gives
        // "/CGI/Smart/StrategyInput/channels/2/Scene/0".
        String url = String.format("/CGI/Smart/StrategyInput/channels/%d/Scene/0", channelNum);

        // The helper wraps the URL and bean into a request addressed to the device's iotId. An
        // empty result is reported as not-online instead of being sent.
        String json = getCGIPutRequestParams(device.getIotId(), url, cgiStrategyRequestBean);
        if (TextUtils.isEmpty(json)) {
            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        device.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object args) {
                if (callback == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                if (!isSuccess) {
                    callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (args == null) {
                    callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(args.toString());
                    if (jsonObject.optInt("code") != 200) {
                        callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // CGI replies carry data.content as a JSON array, which CGIUtil.xmlToObject
                    // turns into a CGIResponseStatusBean. A missing or empty array fails before
                    // any parsing.
                    JSONArray content = dataObject.optJSONArray("content");
                    if (content == null || content.length() == 0) {
                        callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // Failures up to this point report TD_HTTPS_REQUEST_ERROR. From here on, a
                    // reply that parsed but was rejected reports TD_HTTPS_DATA_ERROR.
                    CGIResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);

                    if (responseStatusBean == null) {
                        callback.onError(TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    // Only the exact, case-sensitive status string "OK" counts as success, and
                    // onSuccess here takes no argument.
                    if (!responseStatusBean.getStatusString().equals("OK")) {
                        callback.onError(TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    callback.onSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Sends a time bean as a CGI PUT to /ISAPI/System/time on the device-level devicePannel rather
     * than on a channel. Unlike setStrategyInfo, it has no online check. The envelope and CGI
     * checks match setStrategyInfo, but on "OK" the parsed status bean is passed to onSuccess.
     */
    @Override
    public void setSummTimeInfo(CGITimeRequestBean cgiTimeRequestBean, TDSDKListener.TDSetSummerTimeInfoCallBack callback) {
        if (callback == null) {
            BCLLog.e("TDSDKListener.setSummerTimeInfoCallBack callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        final String url = "/ISAPI/System/time";

        // The request is built from devicePannel's iotId, so devicePannel must already be set when
        // this line runs.
        String json = getCGIPutRequestParams(devicePannel.getIotId(), url, cgiTimeRequestBean);

        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object args) {
                    if (callback == null) {
                        BCLLog.e("setSummerTimeInfoCallBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (args == null) {
                        callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(args.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null) {
                            callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = dataObject.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        CGIResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);

                        if (responseStatusBean == null) {
                            callback.onError(TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        // Any status other than exactly "OK" is a data error, even though the
                        // reply itself parsed.
                        if (!responseStatusBean.getStatusString().equals("OK")) {
                            callback.onError(TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callback.onSuccess(responseStatusBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }


    /**
     * Sends playback_SetTakeFrameTemplate to devicePannel, with TakeIFrame set to 1 for true and 0
     * for false. This method never checks callback, so the caller must pass a non-null one.
     * Transport failure, a missing body, a missing data object or a parse exception all report
     * onError(-1).
     */
    @Override
    public void setTakeFrameState(int channelNum, boolean isTake, TDSDKListener.TDSetTakeFrameCallBack callback) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("Chn", channelNum);
        if (isTake) {
            args.put("TakeIFrame", 1);
        } else {
            args.put("TakeIFrame", 0);
        }
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("playback_SetTakeFrameTemplate");
        param.setArgs(args);

        String json = GsonUtils.toJson(param);

        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object args) {
                    if (isSuccess && args != null) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic type
                            // BaseAliResponse<DataBean> at runtime, which lets Gson fill the
                            // nested data bean.
                            BaseAliResponse<BaseAliResponse.DataBean> responseBean = GsonUtils.fromJson(args.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (responseBean != null && responseBean.getData() != null) {
                                // A nonzero Result is forwarded unchanged as the error code rather
                                // than mapped to a TD constant. For example, Result 5 gives
                                // onError(5).
                                if (responseBean.getData().getResult() == 0) {
                                    callback.onSuccess(responseBean.getData().getResult());
                                } else {
                                    callback.onError(responseBean.getData().getResult());
                                }
                            } else {
                                callback.onError(-1);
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
    }
    /**
     * Sends talk_SetDecodingParam to the channel's panel device, with Decoding set from audioOutCh
     * and SampleRate set from samplingRate. A null callback returns silently. A missing panel
     * device reports onError(-1) before anything is sent.
     */
    @Override
    public void setTalkParam(int channelNum, int audioOutCh, int samplingRate, TDSDKListener.TDSetTalkParamCallBack callback) {
        if (callback == null) {
            BCLLog.e("tdSetTalkParamCallBack == null");
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("Decoding", audioOutCh);
        args.put("SampleRate", samplingRate);

        InvokeServiceParam param = new InvokeServiceParam();
        String iotId = getChannelIotIdByNum(channelNum);
        PanelDevice pannelDevice = getOrCreateChannelPanelDevice(iotId);
        if (pannelDevice == null) {
            callback.onError(-1);
            return;
        }
        param.setIotId(iotId);
        param.setIdentifier("talk_SetDecodingParam");
        param.setArgs(args);
        String json = GsonUtils.toJson(param);
        pannelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object args) {
                if (callback == null) {
                    BCLLog.e("tdSetTalkParamCallBack==null");
                    return;
                }
                // Transport failure, a null body, a missing data object and a parse exception all
                // report onError(-1).
                if (isSuccess && args != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> responseBean = GsonUtils.fromJson(args.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (responseBean != null && responseBean.getData() != null) {
                            // Whatever its value, the Result is passed to onSuccess, so a nonzero
                            // device code arrives through onSuccess and the caller has to inspect
                            // it.
                            callback.onSuccess(responseBean.getData().getResult());
                        } else {
                            callback.onError(-1);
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
     * Checks the online state, then resolves the channel and its panel device, then hands control
     * to alertStateControlWithStatus. When offline, callback is used without a null check, so it
     * must be non-null. A missing channel or missing device returns without any callback.
     */
    @Override
    public void setVideoAlertPause(int channelNum, int checkStatus, final TDSDKListener.TDSetVideoAlertPauseCallBack callback) {
        if (getIsOnline() != 1) {
            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel channel = channelInfos.get(channelNum);
        if (channel == null) {
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(channel.getStrid());
        if (device == null) {
            return;
        }
        // The device looked up above is not passed on; it only gates the call, and the channel's
        // strid is what alertStateControlWithStatus receives.
        alertStateControlWithStatus(checkStatus, channelNum, channel.getStrid(), 0, callback);
    }

    /**
     * Writes the common item with id 45072 through sys_SetCommonItemParam on devicePannel. isblock
     * true sends Value 1, and false sends 2; the payload uses the key spellings chn, id and Value.
     * The reply becomes a boolean: onSuccess(true) only when Result is 0, and onSuccess(false)
     * when Result is nonzero or data is missing. onError(-1) is reserved for transport or parse
     * failures.
     */
    @Override
    public void setVideoBlockState(int channelNum, boolean isblock, final TDSDKListener.TDSetVideoBlockCallBack callback) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("chn", channelNum);
        args.put("id", 45072);
        args.put("Value", isblock ? 1 : 2);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_SetCommonItemParam");
        param.setArgs(args);

        String json = GsonUtils.toJson(param);

        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object args) {
                    if (callback == null) {
                        BCLLog.e("callBack == null");
                        return;
                    }
                    if (isSuccess && args != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> responseBean = GsonUtils.fromJson(args.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (responseBean != null && responseBean.getData() != null) {
                                callback.onSuccess(responseBean.getData().getResult() == 0);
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

    }


    /**
     * Builds the ptz_SetPhyVideoCover request by hand as {iotId, identifier, args:{Chn, Times}}. A
     * null callback returns silently. Offline or no device reports TD_SDK_DEVICE_NOT_ONLINE, and a
     * null paramList reports TD_DEFAULT_ERROR before anything is sent.
     */
    @Override
    public void setVideoBlockingTimeInfoWithChannelNo(int channelNo, ArrayList<VideoBlockingParam> paramList, TDSDKListener.TDSetVideoBlockingTimeCallback callback) {
        if (callback == null) {
            return;
        }
        if (getIsOnline() != 1) {
            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice device = getOrCreateChannelPanelDevice(iotId);
        if (device == null) {
            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (paramList == null) {
            callback.onError(TD_DEFAULT_ERROR.getValue());
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < paramList.size(); i++) {
            VideoBlockingParam videoBlockingParam = paramList.get(i);
            // Null params and null time lists are skipped without leaving a gap. Positions in
            // Times therefore shift relative to paramList whenever an entry is skipped.
            if (videoBlockingParam == null) {
                continue;
            }
            ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos = videoBlockingParam.getDcmVideoBlockingTimeInfos();
            if (dcmVideoBlockingTimeInfos == null) {
                continue;
            }
            JSONArray jsonArray_1_week = new JSONArray();
            for (int j = 0; j < dcmVideoBlockingTimeInfos.size(); j++) {
                VideoBlockingTimeInfo videoBlockingTimeInfo = dcmVideoBlockingTimeInfos.get(j);
                if (videoBlockingTimeInfo == null) {
                    continue;
                }
                // Each time info is serialized by Gson and parsed back into a JSONObject. An entry
                // that fails to parse is dropped and logged, and the rest of the list is still
                // sent.
                try {
                    JSONObject jsonObject_1_time = new JSONObject(GsonUtils.toJson(videoBlockingTimeInfo));
                    jsonArray_1_week.put(jsonObject_1_time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The inner array is added as its string form, so Times is an array of JSON strings
            // rather than nested arrays. For example, two params with one slot each give Times =
            // ["[{...}]","[{...}]"].
            jsonArray.put(jsonArray_1_week.toString());
        }

        String method = "ptz_SetPhyVideoCover";
        JSONObject jsonObject = new JSONObject();

        JSONObject jsonObject_times = new JSONObject();
        try {
            jsonObject_times.put("Chn", channelNo);
            jsonObject_times.put("Times", jsonArray);

            jsonObject.put("iotId", iotId);
            jsonObject.put("identifier", method);
            jsonObject.put("args", jsonObject_times);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // There is no code-200 check on this reply; only data.result is examined.
        device.invokeService(jsonObject.toString(), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object args) {
                if (!isSuccess) {
                    if (callback != null) {
                        callback.onError(TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    try {
                        // A null args on success makes toString throw. The catch (Exception) turns
                        // that, like any parse error, into TD_DEFAULT_ERROR.
                        JSONObject jsonObject_args = new JSONObject(args.toString());
                        JSONObject jsonObject_data = jsonObject_args.optJSONObject("data");
                        if (jsonObject_data == null) {
                            if (callback != null) {
                                callback.onError(TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        // This reply uses the lowercase key result, not Result. optInt returns 0
                        // when the key is absent, so a data object without it is reported as
                        // success.
                        int result = jsonObject_data.optInt("result");
                        if (result == 0) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(TD_DEFAULT_ERROR.getValue());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        if (callback != null) {
                            callback.onError(TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends video_SetDelayTime to the channel's panel device. A null callback returns silently.
     * Offline or no device reports TD_SDK_DEVICE_NOT_ONLINE. A missing data object reports
     * TD_HTTPS_DATA_ERROR, while a nonzero result, transport failure or JSONException reports
     * TD_DEFAULT_ERROR.
     */
    @Override
    public void setVideoDelayTime(int channelNo, int videodelay, int photodelay, final TDSDKListener.TDSetDelayTimeCallBack callback) {

        if (callback == null) {
            return;
        }

        if (getIsOnline() != 1) {

            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice pannelDevice = getOrCreateChannelPanelDevice(iotId);

        if (pannelDevice == null) {

            callback.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // The parameters are crossed: photodelay fills video_colordelay and videodelay fills
        // video_graydelay. For example, videodelay 5 and photodelay 3 send
        // {"video_colordelay":3,"video_graydelay":5}.
        args.put("video_colordelay", photodelay);
        args.put("video_graydelay", videodelay);
        param.setIotId(iotId);
        param.setIdentifier("video_SetDelayTime");
        param.setArgs(args);
        final String json = GsonUtils.toJson(param);

        pannelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object args) {
                if (!isSuccess) {
                    callback.onError(TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject jsonObject_args = new JSONObject(args.toString());
                        JSONObject jsonObject_data = jsonObject_args.optJSONObject("data");
                        if (jsonObject_data == null) {
                            callback.onError(TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        // The reply is read from lowercase result inside data, and a missing key
                        // counts as 0, which means success.
                        int result = jsonObject_data.optInt("result");
                        if (result == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(TD_DEFAULT_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });

    }
}
