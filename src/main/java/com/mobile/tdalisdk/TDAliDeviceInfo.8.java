/*
 * Answers capability and state queries for a device reached through an Aliyun IoT PanelDevice: PTZ
 * ability, alarm enable state, per-channel audio attributes, audio sample rate and fill-light
 * capabilities. Each query builds a request, either a CGI POST body from getCGIPostRequestParams
 * or an InvokeServiceParam serialized with Gson, and sends it with invokeService on the device
 * panel or on a per-channel panel. The JSON reply is parsed in
 * TDPanelCallback.onMainThreadComplete. Several queries first read caches kept by the base class
 * and write successful results back, so repeat calls skip the request. devicePannel and
 * channelInfos must be filled before these methods are called.
 */
package com.mobile.tdalisdk;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIAbilityListBean;
import com.mobile.basesdk.bean.CGICapDiscriptionBean;
import com.mobile.basesdk.bean.CGICapDiscriptionStrBean2;
import com.mobile.basesdk.bean.CGIFilllightCapabilitieListBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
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
 *
 * DeviceInfo 设备信息-获取云端或者本地保存的设备信息，获取属性或者能力集，获取设备在线状态。
 *
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel number, with each TDChannel's strid used as that channel's iotId; the
     * skip-list map keeps keys sorted and allows concurrent access, and getAlterEnableState
     * returns without a callback when a number is absent here.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();//通道信息
    //主题pannel
    PanelDevice devicePannel;

    /**
     * Resolves PTZ abilities for one channel in this order: the base-class per-channel cache, then
     * a CGI capabilities POST through devicePannel, parsed from XML into a TDPtzAbilityInfo that
     * is cached and saved locally; every failed step goes to getAllPTZAbilityFailed.
     */
    @Override
    public void getAllPTZAbility(final int channelNo, final TDSDKListener.TDGetAllPTZAbilityCallBack callback) {
        // With no callback there is nothing to report to, so the request is never sent.
        if (null == callback) {
            BCLLog.e("callback == null");
            return;
        }
        // Returns without invoking the callback, so a caller waiting on it gets no answer while
        // the panel is unset.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // Devices without CGI support get onSuccess(null) rather than an error, so callers must
        // accept a null ability.
        if (!isSupportCGI()) {
            callback.onSuccess(null);
            return;
        }
        //如果之前存有数据，先直接返回
        TDPtzAbilityInfo tdPtzAbilityInfo = getTdPtzAbilityInfo(channelNo);
        // A hit here is the value stored by setTdPtzAbilityInfo on an earlier successful reply, so
        // only the first call per channel goes to the device.
        if (tdPtzAbilityInfo != null) {
            callback.onSuccess(tdPtzAbilityInfo);
            return;
        }
        // The list is typed Object because it mixes plain capability names with a CapType that
        // carries a main and a sub type.
        CGICapDiscriptionStrBean2 cmdXmlBean = new CGICapDiscriptionStrBean2();
        List<Object> list = new ArrayList<>();
        list.add("zoomdevice");
        list.add("ptzPoint");
        list.add("ptzCruise");
        list.add("domeBasicPara");
        CGICapDiscriptionBean.CapType capType = new CGICapDiscriptionBean.CapType();
        capType.setMainType("008-DomeParam");
        capType.setSubType("00112-DomeInfo");
        list.add(capType);
        cmdXmlBean.setCapType(list);
        // The channel number is formatted into the path, so channelNo 2 requests
        // "/CGI/System/channels/2/capabilities".
        String cgiPostRequestParams = getCGIPostRequestParams(devicePannel.getIotId(), BCLStringUtils.format(
                "/CGI/System/channels/%d/capabilities", channelNo), cmdXmlBean);
        if (devicePannel != null) {
            devicePannel.invokeService(cgiPostRequestParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object args) {
                    if (null == callback) {
                        return;
                    }
                    // A failed call and a null reply are both routed to the same failure handler
                    // as a bad payload.
                    if (!success || args == null) {
                        getAllPTZAbilityFailed(devicePannel.getIotId(), callback);
                    } else {
                        try {
                            TDPtzAbilityInfo tdPtzAbilityInfo = null;
                            BCLLog.i("setTDPtzAbilityInfo:" + args.toString());
                            JSONObject object = new JSONObject(args.toString());
                            // The reply must have code 200 and a non-empty data.content array;
                            // that array holds the XML that CGIUtil.xmlToObject turns into a
                            // CGIAbilityListBean.
                            if (object.optInt("code") == 200) {
                                JSONObject object1 = object.optJSONObject("data");
                                if (object1 != null) {
                                    JSONArray array = object1.optJSONArray("content");
                                    if (array != null && array.length() != 0) {
                                        // Any conversion exception is logged and leaves
                                        // tdPtzAbilityInfo null, which falls through to the
                                        // failure branch below instead of escaping the callback.
                                        try {
                                            CGIAbilityListBean cgiAbilityListBean = CGIUtil.xmlToObject(array, CGIAbilityListBean.class);
                                            tdPtzAbilityInfo = getTDPtzAbilityInfoByCGIAbilityListBean(cgiAbilityListBean);
                                        } catch (Exception e) {
                                            BCLLog.e("getAllPTZAbility" + e.getMessage());
                                        }
                                        if (tdPtzAbilityInfo != null) {
                                            setTdPtzAbilityInfo(channelNo, tdPtzAbilityInfo);
                                            saveLocalPtzAbility(tdPtzAbilityInfo,devicePannel.getIotId(),channelNo);
                                            callback.onSuccess(tdPtzAbilityInfo);
                                        } else {
                                            getAllPTZAbilityFailed(devicePannel.getIotId(), callback);
                                        }
                                    } else {
                                        getAllPTZAbilityFailed(devicePannel.getIotId(), callback);
                                    }
                                } else {
                                    getAllPTZAbilityFailed(devicePannel.getIotId(), callback);
                                }
                            } else {
                                getAllPTZAbilityFailed(devicePannel.getIotId(), callback);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAllPTZAbilityFailed(devicePannel.getIotId(), callback);
                        }
                    }

                }
            });

        }
    }


    /**
     * Reads the alarm enable state of one channel by calling the alert_EnableCtrl service on that
     * channel's own panel; the callback is dereferenced without a null check, so it must be
     * non-null.
     */
    @Override
    public void getAlterEnableState(int iNum, final TDSDKListener.TDGetAlterEnableStateCallBack callback) {
        // Only an online value of exactly 1 lets the query proceed; any other value reports
        // TD_SDK_DEVICE_NOT_ONLINE immediately.
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(iNum);
        // An unknown channel number ends the call without any callback.
        if (null == tdChannel) {
            return;
        }
        // The channel panel is looked up or created from the channel's strid, which is also used
        // as the request's iotId below.
        PanelDevice tdChannelPannel = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == tdChannelPannel) {
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap();
        // The op field selects a read; state and type are sent as 1 alongside it.
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("state", 1);
        args.put("type", 1);
        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("alert_EnableCtrl");
        param.setArgs(args);
        String requestPraram = GsonUtils.toJson(param);
        tdChannelPannel.invokeService(requestPraram, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object args1) {
                if (success && args1 != null) {
                    try {
                        // A TypeToken keeps the generic DataBean type so Gson can build the nested
                        // data object; its getStats value is what the caller receives.
                        BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(args1.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (dataBeanBaseAliResponse.isSuccess()) {
                            BaseAliResponse.DataBean data = dataBeanBaseAliResponse.getData();
                            callback.onSuccess(data.getStats());
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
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
     * Reads audio attributes for all channels through alert_GetAudioAttribute on the device panel
     * with empty args. It then writes voice-upload enable, voice type and box package into the
     * TDChannelAuth list from getChannelAuthList and returns that list; channelNo is not sent.
     * devicePannel and callback are used without null checks.
     */
    @Override
    public void getAudioChannelDetails(int channelNo, final TDSDKListener.TDGetAudioChannelDetailsCallBack callback) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap();
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("alert_GetAudioAttribute");
        param.setArgs(args);
        String requestPraram = GsonUtils.toJson(param);
        devicePannel.invokeService(requestPraram, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object args) {
                // A failed call is reported as a request error before the reply is parsed.
                if (!success) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    // args is cast to String, so the reply must arrive as a String.
                    JSONObject responseObject = new JSONObject((String) args);
                    JSONObject dataObject = responseObject.optJSONObject("data");
                    if (dataObject == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // A result of 0 means the device answered; any other value yields
                    // TD_DEFAULT_ERROR.
                    int result = dataObject.optInt("result");
                    if (result == 0) {
                        // getJSONArray throws when a key is missing, and that is reported as
                        // TD_HTTPS_DATA_ERROR by the catch below.
                        JSONArray voice_uploadArray = dataObject.getJSONArray("voice_upload");
                        JSONArray audio_formatArray = dataObject.getJSONArray("audio_format");
                        JSONArray package_formatArray = dataObject.getJSONArray("package_format");
                        List<TDChannelAuth> channelAuthList = getChannelAuthList();
                        // A null list is replaced by an empty one, so every loop below runs zero
                        // times and the caller receives an empty list.
                        if (null == channelAuthList) {
                            BCLLog.e("SDK getChannelAuthList() == null");
                            channelAuthList = new ArrayList<>();
                        }
                        //语音上传使能
                        if (channelAuthList.size() < voice_uploadArray.length()) {
                            // With fewer channels than array entries, each channel reads the entry
                            // at its own 1-based number minus one: for voice_upload [1,0,1], the
                            // channel with iNum 3 gets index 2, value 1. A number outside
                            // 1..length gets 0.
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                if (channelAuthList.get(i).getiNum() >= 1 && channelAuthList.get(i).getiNum() <= voice_uploadArray.length()) {
                                    channelAuthList.get(i)
                                            .setVoiceUploadEnable((Integer) voice_uploadArray.opt(channelAuthList.get(i).getiNum() - 1));
                                } else {
                                    channelAuthList.get(i).setVoiceUploadEnable(0);
                                }
                            }
                        } else {
                            // Otherwise entries are applied by position, entry i to list element
                            // i, ignoring iNum; list elements past the array's length keep their
                            // previous values.
                            for (int i = 0; i < voice_uploadArray.length(); i++) {
                                channelAuthList.get(i)
                                        .setVoiceUploadEnable((Integer) voice_uploadArray.opt(i));
                            }
                        }
                        //音频格式
                        if (channelAuthList.size() < audio_formatArray.length()) {
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                // As in the other two blocks, the bound tested here is
                                // voice_uploadArray's length, and values are cast to Integer, so
                                // the arrays must hold JSON integers.
                                if (channelAuthList.get(i).getiNum() >= 1 && channelAuthList.get(i).getiNum() <= voice_uploadArray.length()) {
                                    channelAuthList.get(i)
                                            .setVoiceType((Integer) audio_formatArray.opt(channelAuthList.get(i).getiNum() - 1));
                                } else {
                                    channelAuthList.get(i).setVoiceType(0);
                                }
                            }
                        } else {
                            for (int i = 0; i < audio_formatArray.length(); i++) {
                                channelAuthList.get(i)
                                        .setVoiceType((Integer) audio_formatArray.opt(i));
                            }
                        }
                        //封装格式
                        if (channelAuthList.size() < package_formatArray.length()) {
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                if (channelAuthList.get(i).getiNum() >= 1 && channelAuthList.get(i).getiNum() <= voice_uploadArray.length()) {
                                    channelAuthList.get(i)
                                            .setBoxPackage((Integer) package_formatArray.opt(channelAuthList.get(i).getiNum() - 1));
                                } else {
                                    channelAuthList.get(i).setBoxPackage(0);
                                }
                            }
                        } else {
                            // Same positional rule as the voice-upload branch, applied to the
                            // package format array.
                            for (int i = 0; i < package_formatArray.length(); i++) {
                                channelAuthList.get(i)
                                        .setBoxPackage((Integer) package_formatArray.opt(i));
                            }
                        }
                        // Success is reported only after all three arrays have been applied to the
                        // list.
                        callback.onSuccess(channelAuthList);

                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });

    }

    /**
     * Resolves a channel's audio sample rate in this order: the locally stored channel enable
     * value, then the sys_AbilityAssemble service on the channel's panel, then the device-level
     * ability stored by TDDeviceManage. If all fail, onError is called with 8000 as the rate. Each
     * stored or returned value is an enable code turned into a rate by getSampleRateByEnable.
     */
    @Override
    public void getAudioSampleRateWithChannelNo(final int channelNo, TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack callBack) {
        int tempNO = channelNo;
        // Channel 0 is treated as channel 1 for the iotId lookup, the local cache key and the
        // value stored later.
        if (tempNO == 0) {
            tempNO = 1;
        }
        String iotId = getChannelIotIdByNum(tempNO);
        final PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(iotId);
        // With no channel panel the caller gets the default error together with a rate of 8000.
        if (channelPanelDevice == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
            return;
        }
        //优先使用本地能力集
        int localAbilityEnable = getLocalChannelEnable("audioSampleRateEnable", tempNO);
        // -1 means no value is stored for this channel, so the device must be asked.
        if (localAbilityEnable != -1) {
            int sampleRate = getSampleRateByEnable(localAbilityEnable);
            callBack.onSuccess(0, sampleRate);
            return;
        }

        // The ability requested is chosen by the MajorType and MinorType codes, sent as these
        // fixed values.
        Map<String, Object> args = new HashMap<>();
        args.put("MajorType", 16);
        args.put("MinorType", 129);

        final InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(iotId);
        param.setArgs(args);
        param.setIdentifier("sys_AbilityAssemble");
        // The adjusted channel number is copied to a final local so the anonymous callback can
        // capture it.
        final int finalChannelNo = tempNO;
        channelPanelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object args) {
                // A failed call falls back to the device-level ability stored under this channel
                // panel's iotId before reporting an error.
                if (!success) {
                    int localDevieAbility = TDDeviceManage.getInstance().getLocalDevieAbility(channelPanelDevice.getIotId(), "audioSampleRateEnable");
                    if (localDevieAbility != -1) {
                        int sampleRate = getSampleRateByEnable(localDevieAbility);
                        callBack.onSuccess(0, sampleRate);
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                    }
                    return;
                }
                try {
                    JSONObject object = new JSONObject((String) args);
                    JSONObject dataObject = object.optJSONObject("data");
                    // A reply without data uses the same stored-ability fallback as a failed call.
                    if (dataObject == null) {
                        int localDevieAbility = TDDeviceManage.getInstance().getLocalDevieAbility(channelPanelDevice.getIotId(), "audioSampleRateEnable");
                        if (localDevieAbility != -1) {
                            int sampleRate = getSampleRateByEnable(localDevieAbility);
                            callBack.onSuccess(0, sampleRate);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                        }
                        return;
                    }
                    JSONArray Param = dataObject.optJSONArray("Param");
                    // Only the first Param element is used; the raw enable code, not the derived
                    // rate, is stored, so the next call for this channel returns from the local
                    // check without a request.
                    if (Param != null && Param.length() > 0) {
                        int optInt = Param.optInt(0);
                        int sampleRate = getSampleRateByEnable(optInt);
                        setLocalChannelEnable(channelPanelDevice.getIotId(), "audioSampleRateEnable", finalChannelNo, optInt);
                        callBack.onSuccess(0, sampleRate);
                    } else {
                        int localDevieAbility = TDDeviceManage.getInstance().getLocalDevieAbility(channelPanelDevice.getIotId(), "audioSampleRateEnable");
                        if (localDevieAbility != -1) {
                            int sampleRate = getSampleRateByEnable(localDevieAbility);
                            callBack.onSuccess(0, sampleRate);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    int localDevieAbility = TDDeviceManage.getInstance().getLocalDevieAbility(channelPanelDevice.getIotId(), "audioSampleRateEnable");
                    if (localDevieAbility != -1) {
                        int sampleRate = getSampleRateByEnable(localDevieAbility);
                        callBack.onSuccess(0, sampleRate);
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                    }
                }
            }
        });
    }


    /**
     * Fetches a channel's fill-light capabilities through a CGI capabilities POST on the device
     * panel. The result is served from the per-channel cache set by setChannelCgiBrightnessCap
     * when one is present. Missing CGI support is an error here, unlike getAllPTZAbility.
     */
    @Override
    public void getCGICapabilitiesWithBrightnessChannelNo(int iNum, final TDSDKListener.FilllightCapabilitiesCallback callback) {
        if (null == callback) {
            BCLLog.e("callback == null");
            return;
        }
        // Returns without invoking the callback while the panel is unset.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // A non-null cached list is returned at once, so only the first successful query per
        // channel reaches the device.
        List channelCgiBrightnessCap = getChannelCgiBrightnessCap(iNum);
        if (null != channelCgiBrightnessCap) {
            callback.onSuccess(channelCgiBrightnessCap);
            return;
        }

        //设备探测能力集（通道）
        CGICapDiscriptionBean capDiscriptionStrBean2 = new CGICapDiscriptionBean();
        List<CGICapDiscriptionBean.CapType> capTypes = new ArrayList<>();
        CGICapDiscriptionBean.CapType m1 = new CGICapDiscriptionBean.CapType();
        m1.setMainType("001-ColorToGray");
        m1.setSubType("00105-colorToGrayWhitelightTime");
        capTypes.add(m1);
        CGICapDiscriptionBean.CapType m2 = new CGICapDiscriptionBean.CapType();
        m2.setMainType("001-ColorToGray");
        m2.setSubType("00106-colorToGrayIRlightMax");
        capTypes.add(m2);
        capDiscriptionStrBean2.setCapType(capTypes);


        // The channel number is placed in the path, as in getAllPTZAbility, so iNum 1 targets
        // "/CGI/System/channels/1/capabilities".
        String cgiPostRequestParams = getCGIPostRequestParams(devicePannel.getIotId(), String.format("/CGI/System/channels/%d/capabilities", iNum), capDiscriptionStrBean2);
        final int finalINum = iNum;
        devicePannel.invokeService(cgiPostRequestParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object args) {
                if (success && args != null) {
                    try {
                        JSONObject ob1 = new JSONObject(args.toString());
                        // The reply must have code 200 and a non-empty data.content array before
                        // the XML is converted.
                        if (ob1.optInt("code") == 200) {
                            JSONObject object1 = ob1.optJSONObject("data");
                            if (object1 != null) {
                                JSONArray array = object1.optJSONArray("content");
                                if (array != null && array.length() != 0) {
                                    CGIFilllightCapabilitieListBean cgiFilllightCapabilitieListBean = CGIUtil.xmlToObject(array, CGIFilllightCapabilitieListBean.class);
                                    // A conversion that yields null is the only case reported as
                                    // TD_HTTPS_DATA_ERROR; every other failure in this method
                                    // reports TD_HTTPS_REQUEST_ERROR.
                                    if (cgiFilllightCapabilitieListBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        // The channel's capability list is cached before it is
                                        // passed to the caller, so the check at 372 serves later
                                        // calls.
                                        setChannelCgiBrightnessCap(finalINum, cgiFilllightCapabilitieListBean.getChanBasicCapList());
                                        callback.onSuccess(cgiFilllightCapabilitieListBean.getChanBasicCapList());
                                    }

                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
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

            }
        });
    }


}
