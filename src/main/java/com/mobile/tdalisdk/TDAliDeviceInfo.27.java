/*
 * Answers device queries for a camera reached through the Aliyun link SDK by sending panel service
 * calls and turning the replies into SDK callbacks. Each query picks a PanelDevice, either a
 * per-channel one found from the channel number or the device-level devicePannel, then builds an
 * InvokeServiceParam with an iot id, a service identifier and an argument map. The request is
 * serialized with GsonUtils and sent with invokeService. The reply arrives in
 * TDPanelCallback.onMainThreadComplete, where it is parsed with org.json or Gson and passed to the
 * caller's onSuccess or onError with a TDConstants code. Shared state is the two concurrent
 * channel maps, devicePannel, and the wifi ability value cached in the base class.
 */
package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every query here is asynchronous except getWgVersion, and a caller must expect at most one
 * callback. Some paths, such as a missing panel in getVoiceAutoEnable or
 * getVideoEncodeStateWithChannelNo, never call back at all.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Sorted concurrent map from a string key to a channel's PanelDevice, so it can be read from
     * callback threads without extra locking. ConcurrentSkipListMap rejects null keys and values.
     */
    public Map<String,PanelDevice>channelThings = new ConcurrentSkipListMap<>();
    /**
     * Channel number to TDChannel, read directly by getVideoModel; a channel with no entry there
     * is reported as not online.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel used by getWifiLightStatus, getWifiInfoAbility and getWifiInfo. It must
     * already be assigned when those methods run, because its iot id is read while the request is
     * being built, before the null check.
     */
    PanelDevice devicePannel;

    /**
     * Key passed to TDDeviceManage.getLocalDevieAbility when getWifiInfoAbility falls back to the
     * locally stored wifi ability.
     */
    private String iotId;

    /**
     * Calls video_GetDelayTime on the channel's panel with an empty argument map and reports the
     * grey and colour delays. A null listener makes the call a no-op. Any online state other than
     * 1 fails at once without sending anything.
     */
    @Override
    public void getVideoDelayTime(int iPort, TDSDKListener.TDGetDelayTimeCallBack listener) {
        if (listener==null){
            return;
        }
        if (getIsOnline()!= 1){
            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String thingIotId = getChannelIotIdByNum(iPort);
        // No panel for the channel is reported with the same not-online code as an offline device,
        // so callers cannot tell the two apart.
        PanelDevice tdPanelDevice = getOrCreateChannelPanelDevice(thingIotId);
        if (tdPanelDevice==null){
            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String ,Object> argsMap = new HashMap<>();
        invokeServiceParam.setIotId(thingIotId);
        invokeServiceParam.setIdentifier("video_GetDelayTime");
        invokeServiceParam.setArgs(argsMap);
        String jsonStr = GsonUtils.toJson(invokeServiceParam);
        tdPanelDevice.invokeService(jsonStr, new TDPanelCallback() {
            public void onMainThreadComplete(boolean success, Object data) {
                if (success){
                    try {
                        // The reply is expected to be an object with a "data" child; if that child
                        // is missing, the caller gets the data error rather than the default
                        // error.
                        JSONObject jsonObject = new JSONObject(data.toString());
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData==null){
                            listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        int result = jsonData.optInt("result");
                        // optInt yields 0 for a missing key, so a data object without "result"
                        // counts as success and missing delays become 0. For example,
                        // {"data":{"result":0,"video_colordelay":5,"video_graydelay":3}} gives
                        // onSuccess(0, 3, 5), with grey before colour.
                        if(0==result){
                            int color = jsonData.optInt("video_colordelay");
                            int gray = jsonData.optInt("video_graydelay");
                            listener.onSuccess(result,gray,color);
                            return;
                        }
                        // Any non-zero device result is reported as the default error, and the
                        // device's own code is dropped.
                        listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }else {
                    listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        });
    }

    /**
     * Reads brightness, chroma, contrast and saturation through video_TransformationColor with op
     * set to GET. The four fields are sent as 0 in the same argument map, and the same online and
     * panel checks as the delay query apply.
     */
    @Override
    public void getVideoParam(int iPort, TDSDKListener.TDGetVideoParamCallBack listener) {
        if (listener==null){
            return;
        }
        if (getIsOnline()!= 1){
            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String thingIotId = getChannelIotIdByNum(iPort);

        PanelDevice tdPanelDevice = getOrCreateChannelPanelDevice(thingIotId);
        if (tdPanelDevice==null){
            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String ,Object> argsMap = new HashMap<>();
        argsMap.put("video_brightness",0);
        argsMap.put("video_chroma",0);
        argsMap.put("video_contrast",0);
        argsMap.put("video_saturability",0);
        argsMap.put("op",TDConstants.GetOrSet.GET.getValue());
        invokeServiceParam.setIotId(thingIotId);
        invokeServiceParam.setIdentifier("video_TransformationColor");
        invokeServiceParam.setArgs(argsMap);
        String json = GsonUtils.toJson(invokeServiceParam);
        tdPanelDevice.invokeService(json, new TDPanelCallback() {
            public void onMainThreadComplete(boolean success, Object data) {
                if (!success){
                    listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    // A failed call and a JSON error both give the default error, but a missing
                    // "data" object gives the data error.
                    JSONObject result = new JSONObject(data.toString());
                    JSONObject jsonData = result.optJSONObject("data");
                    VideoParam videoParam = new VideoParam();
                    if (jsonData==null){
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    // getInt throws when any of these four keys is missing or not numeric, and the
                    // catch turns that into the default error. All four are therefore required for
                    // a success.
                    videoParam.setiVideoBrightness(jsonData.getInt("video_brightness"));
                    videoParam.setiVideoChroma(jsonData.getInt("video_chroma"));
                    videoParam.setiVideoConrtas(jsonData.getInt("video_contrast"));
                    videoParam.setiVideoSaturability(jsonData.getInt("video_saturability"));
                    // video_mode is optional. Without it, setiVideoMode is not called, so
                    // VideoParam keeps whatever mode it was constructed with.
                    if (jsonData.has("video_mode")) {
                        videoParam.setiVideoMode(jsonData.optInt("video_mode"));
                    }
                    listener.onSuccess(videoParam);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    /**
     * Reads the common item with Id 45068 through sys_GetCommonItemParam on the channel's panel,
     * and reports true only when the value is exactly 1. There is no online check here, and if no
     * panel is found the listener is never called.
     */
    @Override
    public void getVoiceAutoEnable(int iPort, TDSDKListener.TDGetVoiceAutoEnableCallBack listener) {
        if (listener==null){
            BCLLog.e("callBack == null");
            return;
        }
        String thingId = getChannelIotIdByNum(iPort);
        // The request JSON is built before the panel is looked up, so it is serialized even when
        // no panel exists and nothing is sent.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String ,Object> argsMap = new HashMap<>();
        argsMap.put("Id", 45068);
        invokeServiceParam.setIotId(thingId);
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(argsMap);
        String json = GsonUtils.toJson(invokeServiceParam);
        PanelDevice tdPanelDevice = getOrCreateChannelPanelDevice(thingId);
        if (tdPanelDevice!=null){
            tdPanelDevice.invokeService(json, new TDPanelCallback() {
                public void onMainThreadComplete(boolean success, Object data) {
                    if (success && data != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>(){}.getType());

                            // A reply that parses but has no data object is reported as a success
                            // with false, not as an error.
                            if (response!=null&&response.getData()!=null){
                                boolean autoEnable = response.getData().getValue() == 1;
                                listener.onSuccess(autoEnable);
                            }else {
                                listener.onSuccess(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Both a parse failure and a failed or empty reply go to
                            // getVoiceAutoEnableFailed with the thing id and port, so the error
                            // handling is shared in one place.
                            getVoiceAutoEnableFailed(thingId,iPort,listener);
                        }
                    } else {
                        getVoiceAutoEnableFailed(thingId,iPort,listener);
                    }
                }
            });
        }
    }

    /**
     * Reads encode parameter 15 for a channel through video_GetEncodeParam and reports whether
     * ParamValue is 1. There is no online check, and a missing panel returns without calling back.
     */
    @Override
    public void getVideoEncodeStateWithChannelNo(int channelNo, TDSDKListener.TDGetVideoEncodeStateCallBack callBack) {
        if (callBack==null){
            BCLLog.e("callBack==null");
            return;
        }
            // Channel 0 is changed to 1 before both the "Chn" argument and the iot-id lookup, so
            // asking for 0 and asking for 1 send the same request.
            if (channelNo==0){
                channelNo = channelNo+1;
            }
            Map<String ,Object> argsMap =new HashMap<>();
            argsMap.put("ParamId", 15);
            argsMap.put("Chn", channelNo);

            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            String thingId = getChannelIotIdByNum(channelNo);
            invokeServiceParam.setIotId(thingId);
            invokeServiceParam.setIdentifier("video_GetEncodeParam");
            invokeServiceParam.setArgs(argsMap);
            String json = GsonUtils.toJson(invokeServiceParam);
            PanelDevice tdPanelDevice = getOrCreateChannelPanelDevice(thingId);
            if (tdPanelDevice==null){
                return;
            }
            tdPanelDevice.invokeService(json, new TDPanelCallback() {
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callBack==null){
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!success){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        // Two levels must both succeed: the outer "code" must be 200 and
                        // data.result must be 0. For example,
                        // {"code":200,"data":{"result":0,"ParamValue":1,"ParamId":15}} gives
                        // onSuccess(true, 15). Every failure, including a parse error, maps to the
                        // request-error code.
                        JSONObject result = new JSONObject(data.toString());
                        int code = result.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonData = result.optJSONObject("data");
                        if (jsonData == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int resultCode = jsonData.optInt("result");
                        if (resultCode == 0) {
                            int ChannelOpen = jsonData.optInt("ParamValue");
                            int paramId = jsonData.optInt("ParamId");
                            callBack.onSuccess(ChannelOpen==1,paramId);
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
    /**
     * Calls ptz_GetPhyVideoCover with no arguments and returns one VideoBlockingParam per entry of
     * the reply's "Times" array, after the same online and panel checks as the delay query.
     */
    @Override
    public void getVideoBlockingTimeInfoWithChannelNo(int channelNo,TDSDKListener.TDGetVideoBlockingTimeCallback listener) {
        if (listener==null){
            return;
        }
        if (getIsOnline()!= 1){
            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String thingIotId = getChannelIotIdByNum(channelNo);
        PanelDevice tdPanelDevice = getOrCreateChannelPanelDevice(thingIotId);
        if (tdPanelDevice==null){
            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String ,Object> argsMap = new HashMap<>();
        invokeServiceParam.setIotId(thingIotId);
        invokeServiceParam.setIdentifier("ptz_GetPhyVideoCover");
        invokeServiceParam.setArgs(argsMap);
        String jsonStr = GsonUtils.toJson(invokeServiceParam);
        tdPanelDevice.invokeService(jsonStr, new TDPanelCallback() {
            public void onMainThreadComplete(boolean success, Object data) {
                if (!success){
                    if (listener!=null){
                        listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }else {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        ArrayList<VideoBlockingParam> videoBlockingParamList = new ArrayList<>();
                        // If "data" is missing, jsonData is null and this line throws. The generic
                        // catch below then reports the default error, which is the same code as a
                        // missing Times array.
                        JSONArray timeArray  = jsonData.optJSONArray("Times");
                        if (timeArray ==null){
                            if (listener!=null){
                                listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }

                        for (int i= 0 ;i< timeArray.length();i++){
                            // Each Times entry is read back as text and parsed again as an array,
                            // so an entry that is not an array throws and fails the whole call.
                            // For example, Times [[a,b],[c]] yields two params holding two and one
                            // time infos.
                            JSONArray array = new JSONArray(timeArray.optString(i));
                            ArrayList<VideoBlockingTimeInfo> timeInfoList  = GsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<VideoBlockingTimeInfo>>(){}.getType());
                            // An entry that Gson turns into null is skipped, so the result list
                            // can be shorter than Times and its indexes may not match.
                            if (timeInfoList!=null){
                                VideoBlockingParam videoBlockingParam = new VideoBlockingParam();
                                videoBlockingParam.setDcmVideoBlockingTimeInfos(timeInfoList);
                                videoBlockingParamList.add(videoBlockingParam);

                            }
                        }
                        // An empty Times array still succeeds, with an empty list.
                        if (listener!=null){
                            listener.onSuccess(videoBlockingParamList);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        if (listener!=null){
                            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the device-level common item with Id 73824 on devicePannel, so channelNo is not used;
     * a value of 1 means enabled. Failures are reported as -1 rather than a TDConstants code.
     */
    @Override
    public void getWifiLightStatus(int channelNo, TDSDKListener.TDWifiLightEnableCallBack listener) {
        if (listener==null){
            BCLLog.e("callBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String ,Object> argsMap = new HashMap<>();
        argsMap.put("Id", 73824);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(argsMap);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel!=null){
            devicePannel.invokeService(json, new TDPanelCallback() {
                public void onMainThreadComplete(boolean success, Object data) {
                    if (listener==null){
                        return;
                    }
                    if (success && data != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>(){}.getType());
                            // As in getVoiceAutoEnable, a reply with no data object counts as
                            // disabled instead of an error.
                            if (response!=null&&response.getData() != null){
                                boolean isEnable = response.getData().getValue() == 1;
                                listener.onSuccess(isEnable);
                            }else {
                                listener.onSuccess(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(-1);
                        }
                    }else {
                        listener.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * Looks the channel up in channelInfos directly, not through getChannelIotIdByNum, and uses
     * its strid both to get the panel and as the request's iot id. It reads common item 4121 and
     * passes its raw integer value to the callback.
     */
    @Override
    public void getVideoModel(int channelNo, TDSDKListener.TDVideoModelCallback callback) {

        if (callback==null){
            BCLLog.e("callback == null");
            return;
        }
        // channelThings is only checked for null here, and its contents are never read.
        if (channelThings ==null){
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel  channelInfo= channelInfos.get(channelNo);
        if (channelInfo==null){
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice tdPanelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());

        if (tdPanelDevice==null){
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String ,Object> argsMap = new HashMap<>();
        argsMap.put("Id", 4121);
        invokeServiceParam.setIotId(channelInfo.getStrid());
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(argsMap);
        String json = GsonUtils.toJson(invokeServiceParam);
        tdPanelDevice.invokeService(json, new TDPanelCallback() {
            public void onMainThreadComplete(boolean success, Object data) {
                if (success && data != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>(){}.getType());
                        // Unlike the boolean common-item queries, a missing data object here is an
                        // error (-1), because there is no sensible default mode to report.
                        if (response!=null&&response.getData()!=null){
                            callback.onSuccess(response.getData().getValue());
                        }else {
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
     * Answers at once, without a request, from the version string held by the base class.
     * TextUtils.isEmpty treats both null and an empty string as missing, and either gives the
     * default error.
     */
    @Override
    public void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack callBack) {
        if (callBack==null){
            return;
        }
        if (TextUtils.isEmpty(getWgVersion())){
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }else {
            callBack.onSuccess(getWgVersion());
        }
    }

    /**
     * Returns the cached wifi ability when it is not -1, since -1 marks it as unknown; otherwise
     * it asks sys_AbilityAssemble with MajorType 10 and MinorType 105. channelNo is not used.
     */
    @Override
    public void getWifiInfoAbility(int channelNo,TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (getWifiInfoEnable()!=-1){
            tdGetAbilityObjectCallBack.onSuccess(getWifiInfoEnable());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap();
        argsMap.put("MajorType", 10);
        argsMap.put("MinorType", 105);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(argsMap);

        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel!=null){
            devicePannel.invokeService(json, new TDPanelCallback() {
                public void onMainThreadComplete(boolean success, Object data) {
                    if (tdGetAbilityObjectCallBack==null){
                        BCLLog.e("tdGetAbilityObjectCallBack == null");
                        return;
                    }
                    if (!success){
                        // Every failure path falls back to the locally stored "wirelessNetInfo"
                        // ability for iotId. Only when that is also -1 does the caller get the
                        // request-error code.
                        int  wifiAbity =  TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"wirelessNetInfo");
                        if (wifiAbity!=-1){
                            tdGetAbilityObjectCallBack.onSuccess(wifiAbity);
                        }else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    try {
                        // data is cast straight to String here, unlike the other handlers, which
                        // call toString on it.
                        JSONObject response = new JSONObject((String)data);
                        JSONObject dataResult = response.optJSONObject("data");

                        if (dataResult != null) {
                            JSONArray param = dataResult.optJSONArray("Param");
                            if (param!=null && param.length()>0){
                                // Only a value read from the device is cached, so a later call
                                // skips the request. For example, {"data":{"Param":[1]}} stores 1
                                // and reports 1, while fallback values are never stored.
                                setWifiInfoEnable(param.optInt(0));
                                tdGetAbilityObjectCallBack.onSuccess( param.optInt(0) );
                            }else {

                                // An empty or missing Param array counts as no answer and uses the
                                // same local fallback as a failed call.
                                int  wifiAbity =  TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"wirelessNetInfo");
                                if (wifiAbity!=-1){
                                    tdGetAbilityObjectCallBack.onSuccess(wifiAbity);
                                }else {
                                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } else {

                            int  wifiAbity =  TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"wirelessNetInfo");
                            if (wifiAbity!=-1){
                                tdGetAbilityObjectCallBack.onSuccess(wifiAbity);
                            }else {
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        int  wifiAbity =  TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"wirelessNetInfo");
                        if (wifiAbity!=-1){
                            tdGetAbilityObjectCallBack.onSuccess(wifiAbity);
                        }else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the device's wifi network settings with net_GetWifiPara on devicePannel, so channelNo
     * is not used. The null-callback check only logs and returns.
     */
    @Override
    public void getWifiInfo(int channelNo,final TDSDKListener.TDGetWifiInfoCallback tdGetWifiInfoCallback) {
        if (tdGetWifiInfoCallback==null){
            BCLLog.e("tdGetWifiInfoCallback==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        //net_GetWifiPara
        Map<String ,Object> argsMap = new HashMap<>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("net_GetWifiPara");
        invokeServiceParam.setArgs(argsMap);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel!=null){
            devicePannel.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (tdGetWifiInfoCallback==null){
                        BCLLog.e("tdGetWifiInfoCallback==null");
                        return;
                    }
                    if (!success){
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (data == null) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        // As in the encode query, the outer "code" must be 200 and data.result
                        // must be 0, and any other outcome gives the request-error code.
                        JSONObject result = new JSONObject(data.toString());
                        int code = result.optInt("code");
                        if (code != 200) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonData = result.optJSONObject("data");
                        if (jsonData == null) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int resultCode = jsonData.optInt("result");
                        if (resultCode == 0) {
                            // optString returns an empty string for a missing key, so absent
                            // fields come back as "" rather than null. The values are passed in
                            // the order SSID, IP, mask, gateway, DNS.
                            String ip = jsonData.optString("WifiIp");
                            String mask = jsonData.optString("WifiSubMsk");
                            String gateWay = jsonData.optString("WifiGateWay");
                            String dns = jsonData.optString("DNS");
                            String wifiName = jsonData.optString("SSID");
                            tdGetWifiInfoCallback.onSuccess(wifiName,ip,mask,gateWay,dns);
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
}
