/*
 * Carries out device commands by sending named services to a device's PanelDevice and turning the
 * JSON replies into the caller's callbacks. Each command builds an InvokeServiceParam from a
 * target iotId, a service identifier and an argument map, serializes it with GsonUtils, and passes
 * the string to invokeService. Channel commands find their panel by channel number, through
 * getChannelIotIdByNum or the channelInfos map, and then getOrCreateChannelPanelDevice.
 * Device-wide commands (Wi-Fi light, face upload, cloud upgrade) use the devicePannel field, so it
 * must be set before they run. startRecorder is the one synchronous call: it starts local audio
 * recording and returns the controller's result.
 */
package com.mobile.tdalisdk;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool.MainThreadHandler;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener.TDCommonCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetVideoEncodePwdCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetVideoEncodeStateCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetVideoParamCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetVideoParamDefaultWithChannelNo;
import com.mobile.basesdk.callback.TDSDKListener.TDStartAliUploadFacePicCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDVideoModelCallback;
import com.mobile.basesdk.callback.TDSDKListener.TDWifiLightEnableCallBack;
import com.mobile.basesdk.config.TDConstants.GetOrSet;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device implementation whose results reach the caller only through the callback each method
 * receives, apart from startRecorder's return value. A few early exits (no callback, or no panel
 * in some methods) end the call with nothing reported.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Channel number to TDChannel. setVideoModel and setVideoParamDefaultWithChannelNo look the
     * channel up here and use its getStrid() as the iotId for both the panel and the request.
     * ConcurrentSkipListMap keeps the keys sorted and allows concurrent reads and writes.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap();

    /**
     * Within this class it is read only by the null test at the start of setVideoModel.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap();


    /**
     * Compared with DevType.IpCamera in startDevCloudupdateBeginUpdate to decide which channel
     * number goes into the upgrade request.
     */
    private int	iDevTypeId;
    /**
     * Device-level panel. It is the target of the Wi-Fi light, face_AddPicture and
     * cloud_UpgradeRequest services, whose iotId is read from this object rather than from a
     * channel.
     */
    PanelDevice devicePannel;



    /**
     * Sends video_SetEncodePwd with Pwd and Chn to the channel's panel. onSuccess receives true
     * only when the device's own Result field is 0. Every other outcome is reported as
     * TD_HTTPS_REQUEST_ERROR.
     */
    @Override
    public void setVideoEncodePwdWithChannelNo(int channelNo, String encodePwd, TDSetVideoEncodePwdCallBack callBack) {

        // Checked before any work because every outcome is reported through the callback.
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }

        // Channel 0 is treated as channel 1. For example, a call with 0 sends Chn 1 and targets
        // the iotId of channel 1.
        if (channelNo == 0)
            channelNo = 1;

        Map<String, Object> map = new HashMap<>();
        map.put("Pwd", encodePwd);
        map.put("Chn", channelNo);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // Resolved after the remap so that the target device and the Chn argument refer to the
        // same channel.
        String iotId = getChannelIotIdByNum(channelNo);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("video_SetEncodePwd");
        invokeServiceParam.setArgs(map);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        // When no panel can be obtained the method returns without calling the callback.
        if (channlePannel != null) {
            channlePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuc, Object result) {

                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }

                    if (!isSuc) {
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (result == null) {
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The reply must have code 200, a data object, and data.result equal to 0.
                    // Only then does data.Result decide the boolean. Example:
                    // {"code":200,"data":{"result":0,"Result":1}} gives onSuccess(false). optInt
                    // returns 0 for a missing key, so a data object without "result" and "Result"
                    // gives onSuccess(true).
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        int iCode = jsonObject.optInt("code");
                        if (iCode != 200) {
                            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object == null) {
                            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int iResult = object.optInt("result");
                        if (iResult == 0) {
                            int iRet = object.optInt("Result");
                            callBack.onSuccess(iRet == 0);
                        } else {
                            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        // This catch covers a reply whose text is not a JSON object. It is
                        // reported like a failed request.
                        e.printStackTrace();
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }

    }

    /**
     * Works like the password call but sends video_SetEncodeParam. The arguments are ParamId, Chn
     * and ParamValue, where enabled true becomes 1 and false becomes 0.
     */
    @Override
    public void setVideoEncodeStateWithChannelNo(int channelNo, boolean enabled, TDSetVideoEncodeStateCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }

        // Same remap as the password call: channel 0 is sent as channel 1 and resolves channel 1's
        // iotId.
        if (channelNo == 0)
            channelNo = 1;
        Map<String, Object> map = new HashMap<>();
        //视频加密 id 为15
        map.put("ParamId", 15);
        map.put("Chn", channelNo);
        //	0-无效  1-有效
        map.put("ParamValue", enabled ? 1 : 0);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        String iotId = getChannelIotIdByNum(channelNo);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("video_SetEncodeParam");
        invokeServiceParam.setArgs(map);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        if (channlePannel != null) {
            channlePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuc, Object result) {

                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }

                    if (!isSuc) {
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (result == null) {
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // Same decision ladder as setVideoEncodePwdWithChannelNo: code 200, then data
                    // present, then data.result 0, then the boolean from data.Result.
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        int iCode = jsonObject.optInt("code");
                        if (iCode != 200) {
                            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object == null) {
                            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int iResult = object.optInt("result");
                        if (iResult == 0) {
                            int iRet = object.optInt("Result");
                            callBack.onSuccess(iRet == 0);

                        } else {
                            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }


    /**
     * Sends the video mode through sys_SetCommonItemParam. Here -1, not 0, is remapped to channel
     * 1, so a call with channel 0 looks up key 0 in channelInfos. All reply failures are reported
     * as TD_DEFAULT_ERROR, and a missing channel or panel as TD_SDK_DEVICE_NOT_ONLINE.
     */
    @Override
    public void setVideoModel(int channelNo, int iModel, TDVideoModelCallback callBack) {
        if (callBack == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (channelThings == null) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelNo == -1) {
            channelNo = 1;
        }
        // An unknown channel number has no TDChannel and no iotId, so the call stops here with an
        // error before anything is sent.
        TDChannel channel = channelInfos.get(channelNo);
        if (channel == null) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(channel.getStrid());
        if (channlePannel == null) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        Map<String, Object> params = new HashMap();
        // 通用参数 id 4121，Value 为视频模式
        params.put("id", 4121);
        params.put("chn", channelNo);
        params.put("Value", iModel);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // The iotId is read back from the panel, so the request always targets the panel it is
        // sent through.
        invokeServiceParam.setIotId(channlePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetCommonItemParam");
        invokeServiceParam.setArgs(params);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);

        channlePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuc, Object result) {
                if (isSuc) {
                    if (result != null) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic argument DataBean
                            // at runtime. Without it, type erasure would keep Gson from building
                            // the nested data object.
                            BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (baseAliResponse != null && baseAliResponse.getData() != null) {
                                // Success is judged by data.getValue() being 0, and that value is
                                // what onSuccess receives, so a successful call always reports 0.
                                // Any other value becomes TD_DEFAULT_ERROR.
                                if (baseAliResponse.getData().getValue() == 0) {
                                    if (callBack != null) {
                                        callBack.onSuccess(baseAliResponse.getData().getValue());
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }


                        } catch (Exception e) {
                            // This catch is for Exception rather than JSONException, so Gson's
                            // unchecked parse errors on a malformed reply also become
                            // TD_DEFAULT_ERROR.
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }

                    } else {
                        if (callBack != null) {
                            callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }

                } else {
                    if (callBack != null) {
                        callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }

            }
        });
    }


    /**
     * Requires getIsOnline() to be 1. It sends the colour settings as video_TransformationColor
     * with op set to GetOrSet.SET. The channel number is used unchanged, with no remap of 0 or -1.
     */
    @Override
    public void setVideoParam(int channelNo, VideoParam param, TDSetVideoParamCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        if (channlePannel == null) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("video_brightness", param.getiVideoBrightness());
        map.put("video_chroma", param.getiVideoChroma());
        map.put("video_contrast", param.getiVideoConrtas());
        map.put("video_saturability", param.getiVideoSaturability());

        // -1 means the mode is left out of the request. For example, a VideoParam with mode -1
        // sends only brightness, chroma, contrast, saturability and op.
        if (param.getiVideoMode() != -1) {
            map.put("video_mode", param.getiVideoMode());
        }
        map.put("op", GetOrSet.SET.getValue());
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("video_TransformationColor");
        invokeServiceParam.setArgs(map);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);
        channlePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuc, Object result) {
                if (!isSuc) {
                    callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    // Success requires data.result to be 0, and onSuccess receives that 0. A reply
                    // without a data object is reported as TD_HTTPS_DATA_ERROR, which sets it
                    // apart from the TD_DEFAULT_ERROR used for other failures.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONObject dataMsonObject = jsonObject.optJSONObject("data");
                    if (dataMsonObject == null) {
                        callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int iResult = dataMsonObject.optInt("result");
                    if (iResult == 0) {
                        callBack.onSuccess(iResult);
                    } else {
                        callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    /**
     * Requires the device to be online and getLogonFd() not to be -1. It sends video_SetDefault to
     * the channel found in channelInfos. Unlike the other setters, there is no null check on the
     * callback, the channel or the panel before they are used.
     */
    @Override
    public void setVideoParamDefaultWithChannelNo(int channelNo, TDSetVideoParamDefaultWithChannelNo callBack) {

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        TDChannel tdChannel = channelInfos.get(channelNo);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        // Gson writes the int array as the JSON array [1,4] under video_type.
        int[] videoTypeList = {1, 4};
        invokeServiceParam.setIotId(tdChannel.getStrid());
        map.put("video_type", videoTypeList);
        invokeServiceParam.setIdentifier("video_SetDefault");
        invokeServiceParam.setArgs(map);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);

        channlePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuc, Object result) {
                // The reply body is never read. Any successful invocation yields onSuccess(0),
                // whatever the device returned.
                if (!isSuc) {
                    callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                callBack.onSuccess(0);
            }
        });
    }


    /**
     * Uses the same common-item service as setVideoModel, but success is judged by
     * data.getResult() being 0 rather than by getValue(). Every failure is reported with the
     * literal code -1 instead of a TDMessageCode.
     */
    @Override
    public void setVoiceAutoEnable(int channel, boolean isEnable, TDCommonCallBack callBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        Map<String, Object> map = new HashMap<>();
        map.put("chn", channel);
        // 通用参数 id 45068，Value 1-开启 2-关闭
        map.put("id", 45068);

        map.put("Value", isEnable ? 1 : 2);

        String iotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_SetCommonItemParam");
        invokeServiceParam.setArgs(map);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);

        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);

        // No panel means no request and no callback. Only a log line records it.
        if (channlePannel == null) {
            BCLLog.e("channlePannel == null");
            return;
        }

        channlePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object result) {
                if (b) {
                    if (result != null) {

                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());

                            if (baseAliResponse != null && baseAliResponse.getData() != null) {


                                if (baseAliResponse.getData().getResult() == 0) {
                                    callBack.onSuccess();
                                } else {
                                    callBack.onError(-1);
                                }

                            } else {
                                callBack.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(-1);
                        }


                    } else {
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }


    /**
     * Sends the common item to the device-level panel instead of a channel panel, while still
     * passing chn in the arguments. A reply with result 0 gives onSuccess(true). A non-zero result
     * or missing data gives onSuccess(false), not an error.
     */
    @Override
    public void setWifiLightEnable(int channelNo, boolean isOpen, TDWifiLightEnableCallBack callBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // 通用参数 id 73824，Value 1-开 2-关
        params.put("chn", channelNo);
        params.put("id", 73824);
        params.put("Value", isOpen ? 1 : 2);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetCommonItemParam");
        invokeServiceParam.setArgs(params);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);

        if (devicePannel != null) {
            devicePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuc, Object result) {

                    // onError(-1) is kept for a failed invocation, a null reply and a parse
                    // exception. Device-side refusals go through onSuccess(false) below.
                    if (!isSuc) {
                        callBack.onError(-1);
                        return;
                    }

                    if (result == null) {
                        callBack.onError(-1);
                        return;
                    }

                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());

                        if (baseAliResponse != null && baseAliResponse.getData() != null) {
                            int result1 = baseAliResponse.getData().getResult();


                            if (result1 == 0) {
                                callBack.onSuccess(true);
                            } else {
                                callBack.onSuccess(false);
                            }
                        } else {
                            callBack.onSuccess(false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(-1);
                    }


                }
            });
        }
    }


    /**
     * Requires getIsOnline() to be 1. It sends face_AddPicture to the device-level panel, with the
     * person's details from DeploymentInfo as string and value arguments.
     */
    @Override
    public void startAliUploadFacePic(DeploymentInfo deploymentInfo, TDStartAliUploadFacePicCallBack callBack) {


        if (callBack == null) {
            return;
        }

        if (getIsOnline() != 1) {
            callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // The library id is turned into a string by concatenating it with an empty string. FaceId
        // is always sent as the fixed string "0".
        params.put("LibKey", deploymentInfo.getFaceLibId() + "");
        params.put("FaceId", "0");
        params.put("PicFileName", deploymentInfo.getFileName());
        params.put("Name", deploymentInfo.getTargetName());
        params.put("Nation", deploymentInfo.getTargetNation());
        params.put("Sex", deploymentInfo.getSex());
        params.put("Type", deploymentInfo.getCardType());
        params.put("Num", deploymentInfo.getCardNum());
        params.put("Place", deploymentInfo.getTargetNativeId());
        // BirthdayStart and BirthdayEnd both take the same birth date, so the range covers that
        // single day.
        params.put("BirthdayStart", deploymentInfo.getTargetBirthDate());
        params.put("BirthdayEnd", deploymentInfo.getTargetBirthDate());
        params.put("Country", deploymentInfo.getCountryId());
        params.put("Adress", deploymentInfo.getAddress());
        params.put("Company", deploymentInfo.getCompany());
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("face_AddPicture");
        invokeServiceParam.setArgs(params);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean isSuc, final Object data) {

                // Reply handling is posted to MainThreadHandler and runs later, after this
                // callback returns. This is why isSuc and data are declared final, so the Runnable
                // can capture them.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {

                        // A failed invocation is reported here as TD_HTTPS_DATA_ERROR, not
                        // TD_DEFAULT_ERROR.
                        if (!isSuc) {
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            JSONObject jsonObject = object.optJSONObject("data");
                            // Only data.Result is read; no code field is checked. Any value of 0
                            // or more counts as success and is passed on. For example, Result 5
                            // gives onSuccess(5), and Result -1 gives TD_DEFAULT_ERROR.
                            int result = jsonObject.optInt("Result");

                            if (result >= 0) {
                                callBack.onSuccess(result);
                            } else {
                                callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });

            }
        });
    }

    /**
     * Sends cloud_UpgradeRequest to the device-level panel and returns a CloudUpdate built from
     * the reply's result and stat.
     */
    @Override
    public void startDevCloudupdateBeginUpdate(int channelNo, final TDStartDevCloudupdateBeginUpdateCallBack callback) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();

        // For an IP camera the request always names channel 1, whatever channelNo the caller
        // passed. Other device types pass channelNo through.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            params.put("chn", 1);
        } else {
            params.put("chn", channelNo);
        }
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("cloud_UpgradeRequest");
        invokeServiceParam.setArgs(params);
        String invokeServiceParamStr = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(invokeServiceParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuc, Object result) {
                if (!isSuc) {
                    callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {

                    JSONObject jsonObject = new JSONObject(result.toString());

                    // getJSONObject throws when "data" is absent. That lands in the catch as
                    // TD_DEFAULT_ERROR, while a present data object with a non-zero result gives
                    // TD_HTTPS_DATA_ERROR.
                    jsonObject = jsonObject.getJSONObject("data");
                    int iResult = jsonObject.optInt("result");

                    if (iResult == 0) {

                        // The bean carries the caller's channelNo, not the channel that was sent.
                        // An IP camera called with channel 3 reports iChn 3 although the request
                        // named 1. stat becomes 0 when it is missing.
                        CloudUpdate bean = new CloudUpdate();
                        int stat = jsonObject.optInt("stat");
                        bean.setiResult(iResult);
                        bean.setiChn(channelNo);
                        bean.setiStat(stat);
                        callback.onSuccess(bean);
                    } else {
                        callback.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Returns -1 without recording unless recordName is non-empty, the device is online and
     * getLogonFd() is not -1. Otherwise it returns whatever sdkStartAudioRecordingEx returns, with
     * iChannel passed through unchanged.
     */
    @Override
    public int startRecorder(int iLocalID, int iChannel, String recordName) {

        if (recordName != null && !"".equals(recordName)) {
            if (getIsOnline() == 1 && getLogonFd() != -1) {
                //	获取音频通道权限列表
                List<TDChannelAuth> channelAuthList = getChannelAuthList();
                // The sample rate stays 8000 unless a matching channel-auth entry supplies one.
                int iSamples_per_sec = 8000;
                if (getChannelAuthList() != null && getChannelAuthList().size() != 0) {
                    // iLocalID is 1-based. With three auth entries, iLocalID 2 reads entry 1's
                    // samples_per_sec, while iLocalID 0 or 5 falls outside the list and keeps
                    // 8000.
                    int index = iLocalID - 1;
                    if (index >= 0 && channelAuthList.size() > index) {
                        iSamples_per_sec = channelAuthList.get(index).getSamples_per_sec();
                    }
                }

                return BusinessController.getInstance().sdkStartAudioRecordingEx(1, iChannel, iSamples_per_sec,
                        recordName);
            }
        }
        return -1;
    }

}
