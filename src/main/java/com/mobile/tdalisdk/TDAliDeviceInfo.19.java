/*
 * Answers per-channel capability and configuration queries for a device reached through an Aliyun
 * PanelDevice. Each query is a CGI request: a path and an optional CapDiscriptionBean are wrapped
 * with the device iotId by getCGIPostRequestParams or getCGIGetRequestParams and sent with
 * devicePannel.invokeService. Replies arrive in a TDPanelCallback as a JSON envelope whose
 * "data.content" array is converted by CGIUtil.xmlToObject into a bean. Capability answers are
 * cached per channel through getLocalChannelEnable/setLocalChannelEnable, where -1 means nothing
 * is cached yet. A cached value lets later calls answer without a device round trip.
 * Motion-detection reads first resolve a URL template with getMotionDetectionUrl and only then
 * read the parameters.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Aliyun-backed TDDeviceBaseInfo. The device-level PanelDevice must be set in devicePannel before
 * most queries can send anything.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Channel descriptors keyed by channel number. getMotionDetection looks up the channel here to
     * find the strid used to get the channel's PanelDevice. ConcurrentSkipListMap keeps keys
     * sorted, allows concurrent access and rejects null keys and values.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Per-channel PanelDevice objects keyed by a string id. getMotionDetection only checks that
     * this map is non-null before it asks for a channel device.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel. Its iotId addresses every CGI request in this class, and it is the
     * object that sends them.
     */
    PanelDevice devicePannel;

    /**
     * Set to true when a capability reply lists "whitelampforbody". Nothing in this class resets
     * it to false.
     */
    private boolean supportWhiteLight;//是否支持灯光

    /**
     * 获取设备是否支持联动
     */
    @Override
    public void getLinkActionAbility(final int channel, final TDSDKListener.TDGetChannelMaintainCallBack callback) {
        // With no callback there is nowhere to report a result, so the query is dropped before any
        // cache lookup or request.
        if (callback==null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel==null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // A cached value other than -1 answers at once. Only 1 means supported, so a cached 0
        // gives false and no request is sent.
        int enable = getLocalChannelEnable("linkActionEnable", channel);
        if (enable!=-1) {
            callback.onSuccess(enable==1);
            return;
        }


        // Devices without CGI support cannot answer the capability query. The error is reported
        // only after the cache check, so an earlier cached answer still wins.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        // Asks for the capability whose main type is "009-VcaAbility" and sub type is
        // "00147-vcaSmartLight". The reply's support flag becomes the link-action answer.
        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        capType.setMainType("009-VcaAbility");
        capType.setSubType("00147-vcaSmartLight");
        capDiscriptionBean.setCapType(capType);

        // Resolved before the asynchronous call so that the cache write and the failure handler
        // both use the channel's own iotId.
        final String channelIotId = getChannelIotIdByNum(channel);
        // Channel 3, for example, gives "/CGI/System/channels/3/capabilities". The request still
        // goes through the device-level iotId.
        String capabilityUrl = String.format("/CGI/System/channels/%d/capabilities", channel);
        String params = getCGIPostRequestParams(devicePannel.getIotId(), capabilityUrl, capDiscriptionBean);

        if (devicePannel!=null)
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    // Any unsuccessful call or empty reply goes to getLinkActionAbilityFailed.
                    // That handler receives the channel iotId as well as the callback.
                    if (isSuccess&&o!=null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(o.toString());
                            // optInt returns 0 when "code" is missing, so a reply without a code
                            // is treated as a failure just like a non-200 code.
                            if (jsonObject.optInt("code")!=200) {
                                getLinkActionAbilityFailed(channelIotId, callback);
                                return;
                            }
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data==null) {
                                getLinkActionAbilityFailed(channelIotId, callback);
                                return;
                            }
                            JSONArray jsonArray = data.optJSONArray("content");
                            if (jsonArray==null||jsonArray.length()==0) {
                                getLinkActionAbilityFailed(channelIotId, callback);
                                return;
                            }

                            // The "content" array is turned into a ChanBasicCapListBean. A null
                            // bean or a missing CapTypeList counts as failure rather than as
                            // "unsupported".
                            ChanBasicCapListBean object = CGIUtil.xmlToObject(jsonArray, ChanBasicCapListBean.class);
                            if (object==null||object.getCapTypeList()==null) {
                                getLinkActionAbilityFailed(channelIotId, callback);
                                return;
                            }
                            boolean isSupport = object.getCapTypeList().getSupport();
                            // The caller is told first, and the answer is then stored as 1 or 0 so
                            // later calls hit the cache branch above.
                            callback.onSuccess(isSupport);
                            setLocalChannelEnable(channelIotId, "linkActionEnable", channel, isSupport?1:0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getLinkActionAbilityFailed(channelIotId, callback);
                            return;
                        }
                    } else {
                        getLinkActionAbilityFailed(channelIotId, callback);
                        return;
                    }
                }
            });
    }

    /**
     * 获取联动策略触发开关
     *
     * @param TriggersType
     * @param channel
     */
    @Override
    public void getLinkActionEnable(int TriggersType, int channel, final TDSDKListener.TDGetActionEnableCallBack callBack) {
        // Reads the linkage strategy for a trigger type and channel with a GET request. Unlike the
        // ability queries, it has no local cache, so every call goes to the device.
        if (callBack==null) {
            BCLLog.e("TDSDKListener.getLinkActionEnable callBack");
            return;
        }

        // The CGI check comes before the panel check. Without CGI the caller gets
        // TD_HTTPS_REQUEST_ERROR even if no panel is set.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }


        if (null==devicePannel) {
            return;
        }

        // For example, TriggersType 2 and channel 1 give
        // "/CGI/Event/triggers/StrategyInput/2/channels/1/scenes/0". The scene is always 0.
        String url = String.format("/CGI/Event/triggers/StrategyInput/%d/channels/%d/scenes/0", TriggersType, channel);
        String params = getCGIGetRequestParams(devicePannel.getIotId(), url);
        BCLLog.a("[getLinkActionEnable]Ginseng params:" + params);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean code, Object o) {
                if (callBack==null) {
                    BCLLog.e("getLinkActionEnable==null");
                    return;
                }
                // A failed call, a null reply, a non-200 code, a missing "data" object and an
                // empty "content" array all map to TD_HTTPS_REQUEST_ERROR.
                if (!code) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (null==o) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(o.toString());
                    BCLLog.a("[getLinkActionEnable]Call protocol callback jsonObject:" + jsonObject);
                    if (jsonObject.optInt("code")!=200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject content = jsonObject.optJSONObject("data");
                    if (null==content) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = content.optJSONArray("content");
                    if (jsonArray==null||jsonArray.length()==0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // Only a content array that CGIUtil cannot turn into a CGILinkageActionBean is
                    // reported as TD_HTTPS_DATA_ERROR. All transport and envelope problems use the
                    // request error.
                    CGILinkageActionBean cgiLinkageActionBean = CGIUtil.xmlToObject(jsonArray, CGILinkageActionBean.class);
                    if (cgiLinkageActionBean==null)
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    else
                        callBack.onSuccess(cgiLinkageActionBean);

                } catch (JSONException e) {
                    // A JSON parse failure is reported to the caller and then logged with both
                    // messages for diagnosis.
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    BCLLog.a("[getLinkActionEnable]Call protocol callback Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 获取智能照明是否支持
     */
    @Override
    public void getLinkSmartWihteLightEnable(final int channel, final TDSDKListener.TDGetAbilityObjectCallBack callback) {
        // Reports smart white light support as an int: 1 if supported, 0 if not.
        if (callback==null) {
            BCLLog.e("TDSDKListener.getActiveStrategyEnable callBack");
            return;
        }
        // The device-wide isSupportSmartWhiteLight gate is checked before the per-channel cache. A
        // device without that support never sees a cached value.
        if (!isSupportSmartWhiteLight()) {
            BCLLog.e("!isSupportSmartWhiteLight()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // A cached value other than -1 is passed back unchanged rather than turned into a boolean.
        int enable = getLocalChannelEnable("linkSmartWihteLight", channel);
        if (enable!=-1) {
            callback.onSuccess(enable);
            return;
        }

        // The CGI check follows the cache check, so a cached answer still works on devices that no
        // longer report CGI support.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        final String channelIotId = getChannelIotIdByNum(channel);
        CapDiscriptionBean cd = new CapDiscriptionBean();
        CapDiscriptionBean.CapType ct = new CapDiscriptionBean.CapType();
        // Asks for the capability with main type "015-AlarmParam" and sub type
        // "00008-supportMotionAlarmLink". Its support-type strings decide the answer.
        ct.setMainType("015-AlarmParam");
        ct.setSubType("00008-supportMotionAlarmLink");
        cd.setCapType(ct);
        // The channel number fills the capabilities path, and the request is addressed with the
        // device-level iotId.
        String params = getCGIPostRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channel), cd);

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (callback==null) {
                    BCLLog.e("callBack==null");
                    return;
                }

                // Transport failures and bad envelopes go to getLinkSmartWihteLightEnableFailed,
                // which receives the channel iotId.
                if (!isSuccess||o==null) {
                    getLinkSmartWihteLightEnableFailed(channelIotId, callback);
                    return;
                }

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(o.toString());
                    if (jsonObject.optInt("code")!=200) {
                        getLinkSmartWihteLightEnableFailed(channelIotId, callback);
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data==null) {
                        getLinkSmartWihteLightEnableFailed(channelIotId, callback);
                        return;
                    }
                    JSONArray jsonArray = data.optJSONArray("content");
                    if (jsonArray==null||jsonArray.length()==0) {
                        getLinkSmartWihteLightEnableFailed(channelIotId, callback);
                        return;
                    }

                    ChanBasicCapListBean object = CGIUtil.xmlToObject(jsonArray, ChanBasicCapListBean.class);
                    if (object==null||object.getCapTypeList()==null) {
                        getLinkSmartWihteLightEnableFailed(channelIotId, callback);
                        return;
                    }

                    // A capability list with no sub-capabilities, or a first sub-capability
                    // without support types, is a failure here, not a cached 0.
                    List<ChanBasicCapListBean.SubCap> subCaps = object.getCapTypeList().getSubCaps();
                    if (subCaps==null||subCaps.size() <= 0) {
                        getLinkSmartWihteLightEnableFailed(channelIotId, callback);
                        return;
                    }
                    // Only the first sub-capability is examined. Support types in any later
                    // entries are ignored.
                    ChanBasicCapListBean.SubCap subCap = subCaps.get(0);
                    ArrayList<String> supportType = subCap.getSupportType();
                    if (supportType==null) {
                        getLinkSmartWihteLightEnableFailed(channelIotId, callback);
                        return;
                    }

                    // Empty strings are skipped. The first exact, case-sensitive match of
                    // "whitelampforbody" ends the scan.
                    for (String st : supportType) {
                        if (TextUtils.isEmpty(st))
                            continue;
                        if (TextUtils.equals(st, "whitelampforbody")) {
                            // Records device-level support as a side effect before replying. On
                            // this branch the caller is told first and the cache is written
                            // second.
                            supportWhiteLight = true;
                            callback.onSuccess(1);
                            setLocalChannelEnable(channelIotId, "linkSmartWihteLight", channel, 1);
                            return;
                        }
                    }
                    // The list was read but had no matching type, so 0 is cached and returned.
                    // Later calls then skip the request.
                    setLocalChannelEnable(channelIotId, "linkSmartWihteLight", channel, 0);
                    callback.onSuccess(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                    getLinkSmartWihteLightEnableFailed(channelIotId, callback);
                    return;
                }
            }
        });

    }




    /**
     * Reports whether the channel supports a guard sound linkage, using the same cache-then-query
     * pattern as getLinkActionAbility under the cache key "linkSoundEnable".
     */
    @Override
    public void getLinkSoundAbility(final int channel, final TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if (callback==null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel==null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // As with link actions, a cached 1 gives true and a cached 0 gives false without a
        // request.
        int enable = getLocalChannelEnable("linkSoundEnable", channel);
        if (enable!=-1) {
            callback.onSuccess(enable==1);
            return;
        }


        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        // This query names the capability by a single string, "guardSound", instead of a
        // main-type/sub-type pair.
        capDiscriptionBean.setStrCapType("guardSound");

        final String channelIotId = getChannelIotIdByNum(channel);
        String capabilityUrl = String.format("/CGI/System/channels/%d/capabilities", channel);
        String params = getCGIPostRequestParams(devicePannel.getIotId(), capabilityUrl, capDiscriptionBean);

        if (devicePannel!=null)
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess&&o!=null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(o.toString());
                            if (jsonObject.optInt("code")!=200) {
                                getLinkSoundAbilityFailed(channelIotId, callback);
                                return;
                            }
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data==null) {
                                getLinkSoundAbilityFailed(channelIotId, callback);
                                return;
                            }
                            JSONArray jsonArray = data.optJSONArray("content");
                            if (jsonArray==null||jsonArray.length()==0) {
                                getLinkSoundAbilityFailed(channelIotId, callback);
                                return;
                            }

                            ChanBasicCapListBean object = CGIUtil.xmlToObject(jsonArray, ChanBasicCapListBean.class);
                            if (object==null||object.getCapTypeList()==null) {
                                getLinkSoundAbilityFailed(channelIotId, callback);
                                return;
                            }
                            // The support flag of the decoded capability list is the answer. It is
                            // returned and then cached as 1 or 0.
                            boolean isSupport = object.getCapTypeList().getSupport();
                            callback.onSuccess(isSupport);
                            setLocalChannelEnable(channelIotId, "linkSoundEnable", channel, isSupport?1:0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getLinkSoundAbilityFailed(channelIotId, callback);
                            return;
                        }
                    } else {
                        getLinkSoundAbilityFailed(channelIotId, callback);
                        return;
                    }
                }
            });
    }

    /**
     * 获取通道移动侦测参数
     *
     * @param channelNumber
     */
    @Override
    public void getMotionDetection(final int channelNumber, final TDSDKListener.TDGetMotionDetectionCallBack callBack) {
        // Reads motion-detection parameters through the channel's own PanelDevice rather than
        // devicePannel. Only the URL lookup uses the device-level panel.
        if (callBack==null) {
            BCLLog.e("getMotionDetectionCallBack==null");
            return;
        }

        // Only an online state of exactly 1 lets the query go on.
        if (getIsOnline()!=1) {
            callBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(), TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        // A missing channel map, an unknown channel number and a channel device that cannot be
        // obtained are all reported as TD_SDK_DEVICE_NOT_ONLINE.
        if (channelThings==null) {
            callBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(), TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNumber);
        if (tdChannel==null) {
            callBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(), TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        // The channel's strid selects or creates the PanelDevice that will carry the
        // motion-detection read.
        final PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (device==null) {
            callBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(), TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        // The CGI check comes last, so online and channel problems take priority in the error
        // reported.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }



        // Two steps: first resolve which motion-detection URL template the channel uses, then read
        // the parameters from that URL. The anonymous callback only handles success.
        getMotionDetectionUrl(channelNumber, new TDSDKListener.TDGetMotionDetectionUrlCallBack() {
            @Override
            public void onSuccess(String url) {
                // The template holds a %d placeholder that is filled with the channel number here.
                // For channel 2 the plain template becomes
                // "/ISAPI/System/Video/inputs/channels/2/motionDetection".
                String suffixMotionDetection = BCLStringUtils.format(url, channelNumber);
                getMotionDetectionLocked(device, suffixMotionDetection, callBack);
            }

        });
    }

    /**
     * 获取入侵区域参数地址
     * @param channel
     * @param callback
     */
    @Override
    public void getMotionDetectionUrl(final int channel, final TDSDKListener.TDGetMotionDetectionUrlCallBack callback) {
        // Returns a URL template with a %d channel placeholder. The "/Model/1" variant is used
        // only when the channel reports the "SmartMove" type. Every other outcome falls back to
        // the plain template.
        if (callback==null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel==null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        //非NetVideoServer设备直接返回老的地址
        if (getiDevTypeId()!=TDEnumeration.DevType.NetVideoServer.getValue()) {
            // Non-NetVideoServer devices skip the cache entirely, so nothing is stored under
            // "smartMove" for them.
            callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection");
            return;
        }

        // Without CGI the plain template is returned as a success rather than as an error, because
        // the caller needs some URL to go on.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection");
            return;
        }

        // The cache key is "smartMove". A cached 0 gives the plain template, and a cached 1 gives
        // the Model/1 template.
        int enable = getLocalChannelEnable("smartMove", channel);
        if (enable!=-1) {
            if (enable==0)
                callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection");
            else if (enable==1)
                callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection/Model/1");
            return;
        }

        int channelNumber;

        // For NetVideoServer devices the capability query targets channel Integer.MAX_VALUE
        // instead of the requested channel. Channel 3 therefore queries
        // "/CGI/System/channels/2147483647/capabilities" but still caches under channel 3.
        if (getiDevTypeId()==TDEnumeration.DevType.NetVideoServer.getValue()) {
            channelNumber = Integer.MAX_VALUE;
        } else
            channelNumber = channel;

        // Asks for the capability with main type "025-NVRVcaParam" and sub type
        // "00100-NvrVcalist". Its support types are searched for "SmartMove".
        CapDiscriptionBean cd = new CapDiscriptionBean();
        CapDiscriptionBean.CapType ct = new CapDiscriptionBean.CapType();
        ct.setMainType("025-NVRVcaParam");
        ct.setSubType("00100-NvrVcalist");
        cd.setCapType(ct);

        // The iotId of the requested channel, not the queried one, is used for caching and for the
        // failure fallback.
        final String channelIotId = getChannelIotIdByNum(channel);
        String capabilityUrl = String.format("/CGI/System/channels/%d/capabilities", channelNumber);
        String params = getCGIPostRequestParams(devicePannel.getIotId(), capabilityUrl, cd);

        if (devicePannel!=null)
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (callback==null) {
                        BCLLog.e("callback == null");
                        return;
                    }

                    // Transport failures, a non-200 code, a missing "data" object, an empty array
                    // and bad JSON all go to getMotionDetectionUrlFailed. That path writes nothing
                    // to the cache.
                    if (!isSuccess||o==null) {
                        getMotionDetectionUrlFailed(channelIotId, callback);
                        return;
                    }

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(o.toString());
                        if (jsonObject.optInt("code")!=200) {
                            getMotionDetectionUrlFailed(channelIotId, callback);
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data==null) {
                            getMotionDetectionUrlFailed(channelIotId, callback);
                            return;
                        }
                        JSONArray jsonArray = data.optJSONArray("content");
                        if (jsonArray==null||jsonArray.length()==0) {
                            getMotionDetectionUrlFailed(channelIotId, callback);
                            return;
                        }

                        ChanBasicCapListBean object = CGIUtil.xmlToObject(jsonArray, ChanBasicCapListBean.class);
                        // A reply that parses but carries no capability list is taken as a real
                        // "not supported". 0 is cached, so later calls skip the request.
                        if (object==null||object.getCapTypeList()==null) {
                            setLocalChannelEnable(channelIotId, "smartMove", channel, 0);
                            callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection");
                            return;
                        }

                        List<ChanBasicCapListBean.SubCap> subCaps = object.getCapTypeList().getSubCaps();
                        if (subCaps==null||subCaps.size() <= 0) {
                            setLocalChannelEnable(channelIotId, "smartMove", channel, 0);
                            callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection");
                            return;
                        }
                        // Only the first sub-capability's support types are searched.
                        ChanBasicCapListBean.SubCap subCap = subCaps.get(0);
                        ArrayList<String> supportType = subCap.getSupportType();
                        if (supportType==null) {
                            setLocalChannelEnable(channelIotId, "smartMove", channel, 0);
                            callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection");
                            return;
                        }

                        for (String st : supportType) {
                            if (TextUtils.isEmpty(st))
                                continue;
                            // The first exact "SmartMove" entry selects the Model/1 template and
                            // caches 1. Empty strings are skipped.
                            if (TextUtils.equals(st, "SmartMove")) {
                                callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection/Model/" + 1);
                                setLocalChannelEnable(channelIotId, "smartMove", channel, 1);
                                return;
                            }
                        }
                        // No "SmartMove" entry means the plain template, cached as 0.
                        setLocalChannelEnable(channelIotId, "smartMove", channel, 0);
                        callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        getMotionDetectionUrlFailed(channelIotId, callback);
                        return;
                    }
                }
            });
    }

    /**
     * Fallback after a failed capability query. It asks TDDeviceManage for a stored "smartMove"
     * ability by channel iotId instead of going through getLocalChannelEnable.
     */
    public void getMotionDetectionUrlFailed(final String channelIotId, TDSDKListener.TDGetMotionDetectionUrlCallBack callback) {
        int localDevieAbility = TDDeviceManage.getInstance().getLocalDevieAbility(channelIotId, "smartMove");
        // A stored 0 gives the plain template and a stored 1 gives the Model/1 template, as in the
        // cache branch of getMotionDetectionUrl.
        if (localDevieAbility!=-1) {
            if (localDevieAbility==0)
                callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection");
            else if (localDevieAbility==1)
                callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection/Model/1");
            return;
        }
        // With nothing stored (-1), the plain template is returned, so a failed lookup still
        // yields a usable URL and never an error.
        callback.onSuccess("/ISAPI/System/Video/inputs/channels/%d/motionDetection");
    }

}
