/*
 * Routes the SDK's generic device operations to per-channel service calls on Aliyun Link panel
 * devices and returns each result through the caller's listener. Most request methods turn a
 * channel number into an IoT id and build an InvokeServiceParam that holds that id, a service
 * identifier and an argument map. They serialize it to JSON with GsonUtils and pass it to
 * PanelDevice.invokeService. The reply arrives in a TDPanelCallback, where the JSON is read either
 * into BaseAliResponse through Gson or by hand with org.json, and the listener gets either the
 * values or an SDK error code. Channel data is shared through channelInfos, while the CGI
 * white-light request and the log upload use the single devicePannel instead of a channel panel.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIWhiteLightBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device implementation of TDDeviceBaseInfo. Nearly every listener call is made from a panel
 * callback after the device replies; only early checks, cache hits and the alarm-input count
 * answer at once.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * 该设备通道信息
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap();

    /**
     * Device-level panel shared by the CGI white-light request and the log upload; both of those
     * methods log and return without a request when it is null.
     */
    PanelDevice devicePannel;

    /**
     * 获取或者设置高清摄像机白天夜晚模板号
     *
     * @param dayId
     * @param nightId
     * @param channelNo
     * @param getOrSet
     * @param callback
     */
    @Override
    public void getOrSetHDTemplatesWithChannelNo(int dayId, final int nightId, final int channelNo, final int getOrSet,
                                                 final TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo callback) {
        // Only the template and image-style methods check state first. The device must report
        // online as exactly 1 and hold a logon handle other than -1; otherwise the listener gets
        // TD_SDK_DEVICE_NOT_ONLINE and nothing is sent.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The argument map starts empty and is always attached, so a read sends an empty args
        // object.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map serviceParamMap = new HashMap();
        // The channel's Strid is used both to choose the panel device and as the iotId of the
        // request, so the two always name the same channel.
        TDChannel channelInfo = channelInfos.get(channelNo);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
        invokeServiceParam.setIotId(channelInfo.getStrid());

        // A SET sends both template numbers as video_dayId and video_nightId. Any other getOrSet
        // value, GET included, sends video_GetHDTemplate with no arguments.
        if (getOrSet == TDConstants.GetOrSet.SET.getValue()) {
            serviceParamMap.put("video_dayId", dayId);
            serviceParamMap.put("video_nightId", nightId);

            invokeServiceParam.setIdentifier("video_SetHDTemplate");
        } else {
            invokeServiceParam.setIdentifier("video_GetHDTemplate");
        }

        invokeServiceParam.setArgs(serviceParamMap);

        // The whole InvokeServiceParam, with its iotId, identifier and args, becomes one JSON
        // string, which is the form invokeService takes here.
        String strInvokeServiceParam = GsonUtils.toJson(invokeServiceParam);
        // The method returns as soon as the request is handed off; the listener is reached only
        // from this callback.
        panelDevice.invokeService(strInvokeServiceParam, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                // An unsuccessful call or a null response gives TD_DEFAULT_ERROR. The catch below
                // maps a malformed reply or a missing data part, found while reading the reply, to
                // the same code.
                if (isSuccess && response != null) {
                    try {
                        // A GET reads the reply into BaseAliResponse<DataBean> and returns the day
                        // and night template ids from its data. A set reply is not inspected, and
                        // success is reported as (0, 0).
                        if (getOrSet == TDConstants.GetOrSet.GET.getValue()) {
                            BaseAliResponse<BaseAliResponse.DataBean> setUserResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            callback.onSuccess(setUserResponse.getData().getVideo_dayId(), setUserResponse.getData().getVideo_nightId());
                        } else {
                            callback.onSuccess(0, 0);
                        }
                    } catch (Exception e) {
                        // The stack trace is only printed; the listener still gets an error, so
                        // the caller is always answered on this path.
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * 获取或者设置图像风格
     *
     * @param style
     * @param channelNo
     * @param getOrSet
     * @param callback
     */
    @Override
    public void getOrSetImageStyle(final int style, final int channelNo, final int getOrSet, TDSDKListener.TDGetOrSetImageStyleListener callback) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map serviceParamMap = new HashMap();
        TDChannel channelInfo = channelInfos.get(channelNo);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
        invokeServiceParam.setIotId(channelInfo.getStrid());

        // Unlike the template method, GET is tested here, so any value other than GET sends
        // video_SetImageStyle with the style under video_style.
        if (getOrSet == TDConstants.GetOrSet.GET.getValue()) {
            invokeServiceParam.setIdentifier("video_GetImageStyle");
        } else {
            invokeServiceParam.setIdentifier("video_SetImageStyle");
            serviceParamMap.put("video_style", style);
        }

        invokeServiceParam.setArgs(serviceParamMap);

        String strInvokeServiceParam = GsonUtils.toJson(invokeServiceParam);
        panelDevice.invokeService(strInvokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (isSuccess && response != null) {
                    try {
                        // A read returns the reply's video_style; a write reports 0 without
                        // reading the reply body.
                        if (getOrSet == TDConstants.GetOrSet.GET.getValue()) {
                            BaseAliResponse<BaseAliResponse.DataBean> setUserResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            callback.onSuccess(setUserResponse.getData().getVideo_style());
                        } else {
                            callback.onSuccess(0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * @param channelNum
     * @param lightvalue
     * @param operation  1:获取;其他:设置
     * @param callback
     */
    @Override
    public void getOrSetRedLightWithChannelNo(final int channelNum, final int lightvalue, int operation,
                                              final TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack callback) {
        // The channel number goes through getChannelIotIdByNum instead of channelInfos. Neither an
        // online check nor a channelInfos lookup happens before the request.
        String channelIotId = getChannelIotIdByNum(channelNum);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotId);
        // Operation 1 reads and every other value writes. The white-light method below uses the
        // reverse test, where only 2 writes.
        if (operation == 1) {
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map serviceParamMap = new HashMap();
            // The read goes through the general sys_GetCommonItemParam service with a fixed item
            // Id of 512, not through a red-light identifier.
            serviceParamMap.put("Id", 512);
            invokeServiceParam.setIotId(channelIotId);
            invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
            invokeServiceParam.setArgs(serviceParamMap);
            String strInvokeServiceParam = GsonUtils.toJson(invokeServiceParam);
            if (null != panelDevice) {
                panelDevice.invokeService(strInvokeServiceParam, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object d) {
                        // With a null listener the reply is dropped, although the request has
                        // already been sent.
                        if (null == callback) {
                            return;
                        }
                        if (isSuccess && d != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> nightVisionLightResponse = GsonUtils.fromJson(d.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                // A reply that parses to null or has no data part gives
                                // TD_HTTPS_REQUEST_ERROR. Otherwise data.value is returned as the
                                // light value, with 0 as the first argument.
                                if (null == nightVisionLightResponse
                                        || null == nightVisionLightResponse.getData()) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                int lightvalue = nightVisionLightResponse.getData().getValue();
                                callback.onSuccess(0, lightvalue);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } else
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                });
            }
        } else {
            // The write sends lightvalue as video_lightvalue to video_SetRedLight on the channel's
            // IoT id.
            Map serviceParamMap = new HashMap();
            serviceParamMap.put("video_lightvalue", lightvalue);
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            invokeServiceParam.setIotId(channelIotId);
            invokeServiceParam.setIdentifier("video_SetRedLight");
            invokeServiceParam.setArgs(serviceParamMap);
            String strInvokeServiceParam = GsonUtils.toJson(invokeServiceParam);
            if (null != panelDevice) {
                panelDevice.invokeService(strInvokeServiceParam, new TDPanelCallback() {

                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object result) {
                        if (null == callback) {
                            return;
                        }
                        if (isSuccess) {
                            if (result != null) {
                                String content = result.toString();
                                try {
                                    // The reply is checked in three stages, and each failure gives
                                    // TD_HTTPS_REQUEST_ERROR: the top-level code must be 200, a
                                    // data object must exist, and data.result must be 0. optInt
                                    // gives 0 when result is absent, so an absent result passes.
                                    // Example:
                                    // {"code":200,"data":{"result":0,"video_lightvalue":80}} calls
                                    // onSuccess(0, 80).
                                    JSONObject jsonObject = new JSONObject(content);
                                    int code = jsonObject.optInt("code");
                                    if (200 == code) {
                                        JSONObject dataEle = jsonObject.optJSONObject("data");
                                        if (null == dataEle) {
                                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                            return;
                                        }

                                        int status = dataEle.optInt("result");
                                        if (0 != status) {
                                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                            return;
                                        }

                                        // The value reported is the one the device echoes in data,
                                        // not the lightvalue argument, which this local variable
                                        // shadows.
                                        int lightvalue = dataEle.optInt("video_lightvalue");
                                        callback.onSuccess(0, lightvalue);
                                    } else {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取或者设置白光灯信息
     *
     * @param channelNum
     * @param lightvalue 亮度值
     * @param operation  2:设置;其他:获取
     * @param callback
     */
    @Override
    public void getOrSetWhiteLightWithChannelNo(int channelNum, final int lightvalue, int operation,
                                                final TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack callback) {
        // Channel 0 is treated as channel 1; every other number, negatives included, is used as
        // given.
        if (channelNum == 0) {
            channelNum = 1;
        }

        Map serviceParamMap = new HashMap();
        String identifier = "video_GetWhiteLight";
        // Only operation 2 writes, adding video_lightvalue; every other value reads with an empty
        // argument map.
        if (operation == 2) {
            identifier = "video_SetWhiteLight";
            serviceParamMap.put("video_lightvalue", lightvalue);
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        String channelIotId = getChannelIotIdByNum(channelNum);
        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier(identifier);
        invokeServiceParam.setArgs(serviceParamMap);
        String strInvokeServiceParam = GsonUtils.toJson(invokeServiceParam);

        // The panel is fetched after the request string is built, using the same channelIotId that
        // was put in as iotId.
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (null != panelDevice) {
            panelDevice.invokeService(strInvokeServiceParam, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    // A null listener means the reply is ignored after the request has gone out.
                    if (null == callback) {
                        return;
                    }
                    if (isSuccess) {
                        if (result != null) {
                            String content = result.toString();
                            try {
                                // The same three checks as the red-light write apply: code 200, a
                                // data object, and data.result 0. Both a read and a write report
                                // data.video_lightvalue, with 0 as the first argument.
                                JSONObject jsonObject = new JSONObject(content);
                                int code = jsonObject.optInt("code");
                                if (200 == code) {
                                    JSONObject dataEle = jsonObject.optJSONObject("data");
                                    if (null == dataEle) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                        return;
                                    }

                                    int status = dataEle.optInt("result");
                                    if (0 != status) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                        return;
                                    }

                                    int lightvalue = dataEle.optInt("video_lightvalue");
                                    callback.onSuccess(0, lightvalue);
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 获取或设置智能白光灯信息
     *  @param channelNum  通道号
     * @param getOrSet    1:获取;其他:设置
     * @param whiteLightBean
     * @param callback
     */
    @Override
    public void getOrSetWhitelightInfoChannelNo(final int channelNum, int getOrSet, CGIWhiteLightRequestBean whiteLightBean, TDSDKListener.WhiteLightInfoCallback callback) {
        // A listener is required here; without one the method only logs and sends nothing.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // This path sends CGI requests through the device panel, so a device for which
        // isSupportCGI is false is refused with TD_HTTPS_REQUEST_ERROR before any request is
        // built.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            // 设备不支持CGI
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        String params;
        // getOrSet 1 builds the request with getCGIGetRequestParams, and any other value uses
        // getCGIPutRequestParams with whiteLightBean. Channel 2, for example, gives the path
        // /ISAPI/Image/channels/2/WhiteLight. The request goes to the device panel's IoT id, not
        // to a channel panel, and channelNum appears only in the path.
        if (getOrSet == 1) {
            params = getCGIGetRequestParams(devicePannel.getIotId(), String.format("/ISAPI/Image/channels/%d/WhiteLight", channelNum));
        } else {
            params = getCGIPutRequestParams(devicePannel.getIotId(), String.format("/ISAPI/Image/channels/%d/WhiteLight", channelNum), whiteLightBean);
        }

        // params is already the string that invokeService takes, so no InvokeServiceParam is
        // serialized on this path.
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (isSuccess && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        int code = jsonObject.optInt("code");
                        // Transport and envelope failures give TD_HTTPS_REQUEST_ERROR: an
                        // unsuccessful call, a code other than 200, no data object, a missing or
                        // empty content array, or bad JSON. A content array that
                        // CGIUtil.xmlToObject turns into null gives TD_HTTPS_DATA_ERROR instead.
                        if (code != 200){
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJo = jsonObject.optJSONObject("data");
                        // 解析CGI响应内容
                        if (dataJo == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = dataJo.optJSONArray("content");
                        if(content == null || content.length() ==0){
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        // getOrSet is read again from the enclosing call, so the reply type always
                        // matches the request. A read yields a CGIWhiteLightBean through
                        // onSuccess, and a write yields a ResponseStatusBean through
                        // onSetResponseSuccess.
                        if (getOrSet == 1){
                            CGIWhiteLightBean whiteLightBean = CGIUtil.xmlToObject(content, CGIWhiteLightBean.class);
                            if (whiteLightBean == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            } else {
                                callback.onSuccess(whiteLightBean);
                            }
                        } else{
                            ResponseStatusBean whiteLightResponseBean = CGIUtil.xmlToObject(content, ResponseStatusBean.class);
                            if (whiteLightResponseBean == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            } else {
                                callback.onSetResponseSuccess(whiteLightResponseBean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * 查询当前音量
     *
     * @param channelNum
     * @param callback
     */
    @Override
    public void getOutVolCtr(int channelNum, final TDSDKListener.TDGetVolumeCtrCallBack callback) {
        // Volume is queried through sys_OutVolCtr, with Chn set to the channel number and Volume
        // fixed at -1. The channel number is not remapped here, unlike in the support check below.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map serviceParamMap = new HashMap();
        serviceParamMap.put("Chn", channelNum);
        serviceParamMap.put("Volume", -1);
        String channelIotId = getChannelIotIdByNum(channelNum);
        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("sys_OutVolCtr");
        invokeServiceParam.setArgs(serviceParamMap);
        String strInvokeServiceParam = GsonUtils.toJson(invokeServiceParam);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (null != panelDevice) {
            panelDevice.invokeService(strInvokeServiceParam, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object object) {
                    // On success, code 200 returns data.DevId and data.Volume in that order, and
                    // any other code is passed to the listener as the error code. On failure, an
                    // AError response supplies its own code; any other response gives
                    // TD_DEFAULT_ERROR.
                    if (isSuccess) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // getJSONObject throws when data is missing. That lands in the
                                // catch and gives TD_DEFAULT_ERROR rather than a partial result.
                                JSONObject data = jsonObject.getJSONObject("data");
                                int Volume = data.optInt("Volume");
                                int DevId = data.optInt("DevId");
                                callback.onSuccess(DevId, Volume);
                            } else
                                callback.onError(code);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        if (object instanceof AError) {
                            AError error = (AError) object;
                            callback.onError(error.getCode());
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        } else {
            // When no panel device is available for the channel, the listener gets
            // TD_DEFAULT_ERROR at once.
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 查询 是否支持 调节 设备 播放音量
     *
     * @param channelNum
     * @param callback
     */
    @Override
    public void getOutVolCtrSupportAbiliity(int channelNum,
                                            final TDSDKListener.TDGetVolumeSupportCallBack callback) {
        // Both 0 and -1 map to channel 1, so -1 and 0 each query the first channel. channelNumber
        // keeps the mapped value for use inside the callback.
        if (channelNum == 0 || channelNum == -1) {
            channelNum = 1;
        }

        final int channelNumber = channelNum;
        // A stored outvolCtrSupportEnable value for this channel is returned at once with no
        // device call; -1 is taken to mean no stored value.
        int enable = getLocalChannelEnable("outvolCtrSupportEnable", channelNum);
        if (enable != -1) {
            callback.onSuccess(enable);
            return;
        }

        // A channel number with no entry in channelInfos fails with TD_DEFAULT_ERROR before any
        // request is made.
        final TDChannel channel = channelInfos.get(channelNum);
        if (null == channel) {
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (null != panelDevice) {
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map serviceParamMap = new HashMap();
            // The ability query calls sys_AbilityAssemble with fixed MajorType 12 and MinorType
            // 120 on the channel's IoT id.
            serviceParamMap.put("MajorType", 12);
            serviceParamMap.put("MinorType", 120);
            invokeServiceParam.setIotId(channel.getStrid());
            invokeServiceParam.setIdentifier("sys_AbilityAssemble");
            invokeServiceParam.setArgs(serviceParamMap);
            String strInvokeServiceParam = GsonUtils.toJson(invokeServiceParam);
            panelDevice.invokeService(strInvokeServiceParam, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean isSuccess, Object data) {
                    try {
                        if (isSuccess) {
                            // The reply is cast directly to String. A reply of another type
                            // throws, and the outer catch handles it like any other failure.
                            String content = (String) data;
                            JSONObject jsonObject = new JSONObject(content);
                            // Every failure falls back to TDDeviceManage's stored device ability,
                            // keyed by the channel Strid, and answers with it when it is not -1,
                            // or with TD_HTTPS_REQUEST_ERROR otherwise. The failures are: no data
                            // object, an empty Param array, an unsuccessful call, or an exception,
                            // including a missing Param array, whose length() call throws.
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (null == dataObj) {
                                int enable = TDDeviceManage.getInstance().getLocalDevieAbility(
                                        channel.getStrid(), "outvolCtrSupportEnable");
                                if (enable != -1) {
                                    callback.onSuccess(enable);
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                                return;
                            }

                            JSONArray jsonArray = dataObj.optJSONArray("Param");
                            int size = jsonArray.length();
                            // The first element of Param is the support flag. It goes to the
                            // listener and is then stored through setLocalChannelEnable under the
                            // channel's Strid and number; only this path stores a value, and
                            // fallback answers are not stored.
                            if (size > 0) {
                                int enable = jsonArray.optInt(0);
                                callback.onSuccess(enable);
                                setLocalChannelEnable(channel.getStrid(), "outvolCtrSupportEnable",
                                        channelNumber, enable);
                            } else {
                                int enable = TDDeviceManage.getInstance().getLocalDevieAbility(
                                        channel.getStrid(), "outvolCtrSupportEnable");
                                if (enable != -1) {
                                    callback.onSuccess(enable);
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } else {
                            int enable = TDDeviceManage.getInstance().getLocalDevieAbility(
                                    channel.getStrid(), "outvolCtrSupportEnable");
                            if (enable != -1) {
                                callback.onSuccess(enable);
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        int enable = TDDeviceManage.getInstance().getLocalDevieAbility(
                                channel.getStrid(), "outvolCtrSupportEnable");
                        if (enable != -1) {
                            callback.onSuccess(enable);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        } else {
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Sends a sys_UploadLog service call to the device panel, not to a channel panel. The call
     * carries the upload and feedback URLs, the user id and secTime as an integer, and success is
     * reported when the reply's data.ret is 0.
     */
    @Override
    public void getOwnerIdsByDeviceId(final String userId, String secTime,
                                      String uploadFileUrl, String feedBackUrl, final TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack callback) {
        // Without a listener or a device panel the method logs and returns, sending nothing.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        try {
            // secTime arrives as a string and must parse as a decimal int. For example, 300
            // becomes 300, while 5m throws NumberFormatException, which is caught at the end; the
            // listener then gets TD_HTTPS_REQUEST_ERROR and nothing is sent.
            Integer intSecTime = Integer.valueOf(secTime);
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map serviceParamMap = new HashMap();
            serviceParamMap.put("uploadFileUrl", uploadFileUrl);
            serviceParamMap.put("feedBackUrl", feedBackUrl);
            serviceParamMap.put("userId", userId);
            serviceParamMap.put("secTime", intSecTime);
            invokeServiceParam.setIotId(devicePannel.getIotId());
            invokeServiceParam.setIdentifier("sys_UploadLog");
            invokeServiceParam.setArgs(serviceParamMap);
            String strInvokeServiceParam = GsonUtils.toJson(invokeServiceParam);
            if (null != devicePannel) {
                devicePannel.invokeService(strInvokeServiceParam, new TDPanelCallback() {

                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object d) {
                        if (!isSuccess) {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(d.toString());
                                // ret is read from the data object. ret 0 calls onSuccess and any
                                // other value gives TD_HTTPS_REQUEST_ERROR, while unparsable JSON
                                // or an unsuccessful call gives TD_DEFAULT_ERROR.
                                jsonObject = jsonObject.optJSONObject("data");
                                int ret = jsonObject.optInt("ret");
                                if (ret == 0) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        } catch (NumberFormatException e) {
            BCLLog.e("secTime is not number");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }

    }

    /**
     * 获取报警输入数量
     *
     * @param callback
     */
    @Override
    public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback) {
        // Answers at once from getiAlarmInCount, with no device call and no online check.
        callback.onSuccess(getiAlarmInCount());
    }
}
