/*
 * Answers queries about a device reached through an Aliyun IoT PanelDevice. Each remote query
 * builds an InvokeServiceParam from an iotId, a service identifier and an args map, serialises it
 * with Gson and passes it to devicePannel.invokeService. A TDPanelCallback then parses the JSON
 * reply in onMainThreadComplete and reports to the caller's listener. The speech and Wi-Fi RSSI
 * ability queries first try a cached value, and if the remote path fails they fall back to the
 * value TDDeviceManage holds for iotId. CGI queries wrap a URL path with getCGIGetRequestParams
 * and turn the reply's content array into a bean through CGIUtil.xmlToObject, while type and
 * version answers come from stored state without a request.
 */
package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.FaceLibraryInfo;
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
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Panel handle that carries every remote request; its getIotId supplies the iotId placed in
     * each request.
     */
    PanelDevice devicePannel;

    /**
     * Device type reported by getDeviceType; it is also compared with IpCamera to pick the channel
     * argument in getDownLoadProgress.
     */
    private int iDevTypeId;

    /**
     * Key for the locally stored abilities that TDDeviceManage returns on fallback; the requests
     * themselves are addressed with devicePannel.getIotId() instead.
     */
    private String iotId;

    /**
     * Resolves speech support as an int. A cached value other than -1 from getDeviceSpeechEnable
     * is returned at once. Otherwise sys_DeviceAbilityArray is invoked, and the answer is Param[0]
     * inside data.ParamArray[0], which is itself a JSON string. Every failing step falls back to
     * the TDDeviceManage value stored under "deviceSpeechEnable", and the caller gets
     * TD_HTTPS_REQUEST_ERROR only when that value is also -1.
     */
    @Override
    public void getDeviceSpeechAbility(final TDSDKListener.TDGetAbilityObjectCallBack callback) {
        // With no callback there is nobody to receive the result, so no request is sent and
        // nothing is cached.
        if (callback == null) return;
        int deviceSpeechEnable = getDeviceSpeechEnable();
        // -1 means the ability is not known yet; any other value is trusted and returned without
        // contacting the device.
        if (deviceSpeechEnable != -1) {
            callback.onSuccess(deviceSpeechEnable);
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // ParamArray holds JSON strings rather than objects, so the map is serialised to a string
        // before it is added, and the reply is decoded the same way.
        List<String> paramArrayMapList = new ArrayList<>();

        Map<String, Object> paramArrayMap = new HashMap<>();
        paramArrayMap.put("Channel", Integer.MAX_VALUE);
        paramArrayMap.put("Type", 0);
        paramArrayMap.put("Param1", 64);
        paramArrayMap.put("Param2", 30);

        String paramArrayStr = GsonUtils.toJson(paramArrayMap);

        paramArrayMapList.add(paramArrayStr);

        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("ParamArray", paramArrayMapList);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(argsMap);

        // The iotId, identifier and args are serialised together into the single JSON string that
        // invokeService takes.
        String json = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object response) {
                // A transport failure uses the local fallback; the same fallback block is repeated
                // for every failing branch below, so a change to the fallback rule must be made in
                // each of them.
                if (!success) {
                    int deviceSpeechEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "deviceSpeechEnable");
                    if (deviceSpeechEnable != -1) {
                        callback.onSuccess(deviceSpeechEnable);
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        int deviceSpeechEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "deviceSpeechEnable");
                        if (deviceSpeechEnable != -1) {
                            callback.onSuccess(deviceSpeechEnable);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONArray paramArray = data.optJSONArray("ParamArray");
                    if (paramArray == null || paramArray.length() <= 0) {
                        int deviceSpeechEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "deviceSpeechEnable");
                        if (deviceSpeechEnable != -1) {
                            callback.onSuccess(deviceSpeechEnable);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    // Element 0 is a string that needs a second parse; for example a ParamArray of
                    // ["{\"Param\":[1]}"] gives a talkEnableAbility of 1.
                    String param = paramArray.optString(0);
                    if (TextUtils.isEmpty(param)) {
                        int deviceSpeechEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "deviceSpeechEnable");
                        if (deviceSpeechEnable != -1) {
                            callback.onSuccess(deviceSpeechEnable);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONObject paramObject = new JSONObject(param);
                    JSONArray paramJsonArray = paramObject.optJSONArray("Param");
                    if (paramJsonArray == null || paramJsonArray.length() <= 0) {
                        int deviceSpeechEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "deviceSpeechEnable");
                        if (deviceSpeechEnable != -1) {
                            callback.onSuccess(deviceSpeechEnable);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    // Param is known to be non-empty here, and optInt returns 0 if its first
                    // element is not numeric.
                    int talkEnableAbility = paramJsonArray.optInt(0);
                    // The value is cached only after a successful remote parse; the fallback paths
                    // never write the cache, so a later call retries the device.
                    callback.onSuccess(talkEnableAbility);
                    // set local
                    setDeviceSpeechEnable(talkEnableAbility);
                } catch (JSONException e) {
                    // Malformed JSON at either level, the outer reply or the inner ParamArray
                    // string, ends here and takes the same fallback.
                    e.printStackTrace();
                    int deviceSpeechEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "deviceSpeechEnable");
                    if (deviceSpeechEnable != -1) {
                        callback.onSuccess(deviceSpeechEnable);
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }


        });
    }

    /**
     * Always reports 0 with a null payload, ignores param and sends no request; callBack must be
     * non-null because it is not checked.
     */
    @Override
    public void getDeviceTalkAbility(int param, final TDSDKListener.TDGetDeviceTalkAbilityListener callBack) {
        callBack.onSuccess(0,null);
    }

    /**
     * Answers synchronously from iDevTypeId; a null callback is ignored.
     */
    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack callBack) {
        if (callBack != null) callBack.onSuccess(iDevTypeId);
    }

    /**
     * Only a device whose getIsOnline() is exactly 1 gets an answer, so a value such as 0 yields
     * TD_SDK_DEVICE_NOT_ONLINE. The version is the stored kernel version string wrapped in a
     * DeviceVersion, and no remote call is made.
     */
    @Override
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack callBack) {
        if (callBack == null) return;
        int isOnline = getIsOnline();
        if (isOnline != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DeviceVersion deviceVersion = new DeviceVersion();
        String strKernelVersion = getStrKernelVersion();
        deviceVersion.setVersion(strKernelVersion);
        callBack.onSuccess(deviceVersion);
    }

    /**
     * Resolves Wi-Fi RSSI support as a boolean in which only the value 1 means true. A cached
     * getDeviceAuth() value other than -1 is used directly. Otherwise sys_AbilityAssemble is
     * invoked and data.Param[0] is both cached and reported, with the TDDeviceManage
     * "wifiRssiEnable" value as the fallback on failure. chan is not used.
     */
    @Override
    public void getDeviceWifiRssiAbility(int chan, final TDSDKListener.TDGetWifiRssiAbilityCallback callBack) {
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        int wifiRssiEnable = getDeviceAuth().getWifiRssiEnable();
        if (wifiRssiEnable != -1) {
            callBack.onSuccess(wifiRssiEnable == 1);
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> tdArgsMap = new HashMap<>();
        // Fixed arguments passed unchanged to sys_AbilityAssemble; the answer comes back in the
        // reply's Param array.
        tdArgsMap.put("MajorType", 10);
        tdArgsMap.put("MinorType", 138);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(tdArgsMap);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(final boolean success, final Object response) {
                    // Every failure below applies the same rule: the locally stored value if it is
                    // not -1, otherwise TD_HTTPS_REQUEST_ERROR.
                    if (!success) {
                        int wifiRssiEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "wifiRssiEnable");
                        if (wifiRssiEnable != -1) {
                            callBack.onSuccess(wifiRssiEnable == 1);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject((String) response);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            int wifiRssiEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "wifiRssiEnable");
                            if (wifiRssiEnable != -1) {
                                callBack.onSuccess(wifiRssiEnable == 1);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                        JSONArray param = data.optJSONArray("Param");
                        if (param == null) {
                            int wifiRssiEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "wifiRssiEnable");
                            if (wifiRssiEnable != -1) {
                                callBack.onSuccess(wifiRssiEnable == 1);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                        // A Param array that is present but empty matches no branch, so neither
                        // onSuccess nor onError is called.
                        if (param.length() > 0) {
                            // set local
                            getDeviceAuth().setWifiRssiEnable(param.optInt(0));
                            callBack.onSuccess(param.optInt(0) == 1);
                        }
                    } catch (JSONException e) {
                        int wifiRssiEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "wifiRssiEnable");
                        if (wifiRssiEnable != -1) {
                            callBack.onSuccess(wifiRssiEnable == 1);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Fetches live Wi-Fi state through net_GetWifiRssi with empty args. On code 200 with
     * data.result 0, the ConnStat and SignalStrength strings are passed through unparsed. Every
     * other outcome gives TD_HTTPS_REQUEST_ERROR, and unlike the ability queries there is no local
     * fallback; chan is unused.
     */
    @Override
    public void getDeviceWifiRssiInfoCallBack(int chan, final TDSDKListener.TDGetWifiRssiInfoCallback tdGetWifiInfoCallback) {
        if (tdGetWifiInfoCallback == null) {
            BCLLog.e("tdGetWifiInfoCallback==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<Object, Object> tdArgsMap = new HashMap<>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("net_GetWifiRssi");
        invokeServiceParam.setArgs(tdArgsMap);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object response) {
                    if (tdGetWifiInfoCallback == null) {
                        BCLLog.e("tdGetWifiInfoCallback==null");
                        return;
                    }
                    if (!success) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (null == response) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        // Uses response.toString() rather than a cast, so any response object is
                        // accepted as long as its text is JSON.
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if (dataJsonObject == null) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int result = dataJsonObject.optInt("result");
                        // optInt returns 0 when "result" is missing, so a data object without it
                        // still counts as success.
                        if (result == 0) {
                            String connStat = dataJsonObject.optString("ConnStat");
                            String signalStrength = dataJsonObject.optString("SignalStrength");
                            tdGetWifiInfoCallback.onSuccess(connStat, signalStrength);
                        } else {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });

        }
    }

    /**
     * Queries download progress with cloud_QueryProgress, sending type, a channel and optionally
     * UpdateId. A successful reply whose result is 0 yields stat as the step and progress as the
     * percentage. Offline devices are rejected before any request is made, and callBack is not
     * null-checked.
     */
    @Override
    public void getDownLoadProgress(int updateProductTypeId_queryTypeId, int updateId, final TDSDKListener.TDGetDownLoadProgressCallBack callBack) {
        int isOnline = getIsOnline();
        if (isOnline != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("type", updateProductTypeId_queryTypeId);
        // An IpCamera is addressed on channel 1, and every other device type sends
        // Integer.MAX_VALUE as the channel.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            argsMap.put("chn", 1);
        } else {
            argsMap.put("chn", Integer.MAX_VALUE);
        }
        // An updateId of -1 leaves UpdateId out of the args entirely.
        if (updateId != -1) {
            argsMap.put("UpdateId", updateId);
        }
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("cloud_QueryProgress");
        invokeServiceParam.setArgs(argsMap);
        String json = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(json, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(final boolean success, final Object response) {
                try {
                    // Every failure in this method reports TD_DEFAULT_ERROR, whereas the other
                    // queries here report TD_HTTPS_REQUEST_ERROR.
                    if (null == response || !success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // The reply is first mapped onto BaseAliResponse, whose isSuccess decides the
                    // branch; its data payload is then converted to text and parsed again as JSON.
                    final BaseAliResponse responseData = GsonUtils.fromJson(response.toString(),
                            new TypeToken<BaseAliResponse>() {}.getType());
                    if (responseData.isSuccess()) {
                        try {
                            JSONObject deviceResponse = new JSONObject(responseData.getData().toString());
                            // For example, a data payload of {"result":0,"stat":2,"progress":45}
                            // reports onSuccess(2, 45); a missing result also reads as 0.
                            if (deviceResponse.optInt("result") == 0) {
                                int type_download_step = deviceResponse.optInt("stat");
                                int type_download_process = deviceResponse.optInt("progress");
                                callBack.onSuccess(type_download_step, type_download_process);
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
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads a schedule through the device's CGI interface. The URL path is filled with chan and
     * streamIndex and wrapped by getCGIGetRequestParams, and the reply's data.content array is
     * converted to a CGIScheduleRequestBean. A device without CGI support fails immediately; if
     * devicePannel is null, nothing is sent and the callback is never called.
     */
    @Override
    public void getEffectiveTime(int chan, int streamIndex, final TDSDKListener.TDGetEffectiveTimeCallBack callback) {
        if (callback == null) {
            BCLLog.e("TDSDKListener.getConditionList callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            // chan fills the StrategyInput slot and streamIndex the channels slot; for example,
            // chan 1 and streamIndex 0 give
            // /CGI/Event/schedules/StrategyInput/1/channels/0/Scene/0.
            String url = "/CGI/Event/schedules/StrategyInput/%d/channels/%d/Scene/0";
            url = BCLStringUtils.format(url, chan, streamIndex);
            // getCGIGetRequestParams builds the whole invokeService request from the iotId and the
            // path, so no InvokeServiceParam is built here.
            String requestParams = getCGIGetRequestParams(devicePannel.getIotId(), url);
            BCLLog.a("[getEffectiveTime]Ginseng params:" + requestParams);
            devicePannel.invokeService(requestParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object response) {
                    if (callback == null) {
                        BCLLog.e("getConditionList==null");
                        return;
                    }
                    if (!success) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (response == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        BCLLog.a("[getEffectiveTime]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = data.optJSONArray("content");
                        // Missing or empty content counts as a request error, while a conversion
                        // that returns null reports the separate TD_HTTPS_DATA_ERROR code.
                        if (content == null || content.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGIScheduleRequestBean schedule = CGIUtil.xmlToObject(content, CGIScheduleRequestBean.class);
                        if (schedule == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callback.onSuccess(schedule);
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
     * Follows the same CGI flow as getEffectiveTime, but reads the common-enable settings for chan
     * and type and converts the content array into a CGICommonEnableBean.
     */
    @Override
    public void getEnableIsEditable(int chan, int type, final TDSDKListener.TDGetCommonEnableCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getEnableIsEditable callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            // For example, chan 2 and type 5 give /CGI/System/CommonEnable/channels/2/Type/5.
            String url = "/CGI/System/CommonEnable/channels/%d/Type/%d";
            url = BCLStringUtils.format(url, chan, type);
            String requestParams = getCGIGetRequestParams(devicePannel.getIotId(), url);
            BCLLog.a("[getEnableIsEditable]Ginseng params:" + requestParams);
            devicePannel.invokeService(requestParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object response) {
                    if (callBack == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (response == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        BCLLog.a("[getEnableIsEditable]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = data.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGICommonEnableBean commonEnable = CGIUtil.xmlToObject(content, CGICommonEnableBean.class);
                        if (commonEnable == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callBack.onSuccess(commonEnable);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getSummerTimeInfo]Call protocol callback Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    /**
     * Lists face libraries through face_GetLibrary with empty args and maps each FaceLib entry to
     * a FaceLibraryInfo. callBack and devicePannel are used without null checks.
     */
    @Override
    public void getFaceLibList(final TDSDKListener.TDGetFaceLibListCallBack callBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<Object, Object> tdArgsMap = new HashMap<>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("face_GetLibrary");
        invokeServiceParam.setArgs(tdArgsMap);
        String json = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object response) {
                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // data is checked before code, so a reply without data fails here whatever its
                    // code is.
                    if (data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // Only an ErrCode of -2 is a failure; any other ErrCode still goes on to read
                    // FaceLib.
                    boolean has = data.has("ErrCode");
                    if (has) {
                        // getInt throws JSONException on a non-numeric ErrCode, which the catch
                        // below reports as a request error.
                        int errCode = data.getInt("ErrCode");
                        if (errCode == -2) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                    }

                    List<FaceLibraryInfo> faceLibList = new ArrayList<>();
                    JSONArray faceLib = data.optJSONArray("FaceLib");
                    // A missing or empty FaceLib array is not an error: the callback receives an
                    // empty list.
                    if (faceLib != null && faceLib.length() > 0) {
                        for (int i = 0; i < faceLib.length(); i++) {
                            JSONObject jsonObject1 = faceLib.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, so the result can be
                            // shorter than the FaceLib array.
                            if (jsonObject1 == null) continue;
                            FaceLibraryInfo faceLibraryInfo = new FaceLibraryInfo();
                            // LibKey becomes the library id, and Text and Name become text and
                            // name; absent keys give the optInt and optString defaults instead of
                            // an error.
                            faceLibraryInfo.setLibId(jsonObject1.optInt("LibKey"));
                            faceLibraryInfo.setLibText(jsonObject1.optString("Text"));
                            faceLibraryInfo.setLibName(jsonObject1.optString("Name"));
                            faceLibList.add(faceLibraryInfo);
                        }
                    }

                    callBack.onSuccess(faceLibList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }
}
