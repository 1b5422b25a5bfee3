/*
 * Runs per-channel capability and setting queries for a device reached through a PanelDevice, and
 * hands every answer to a TDSDKListener callback asynchronously. Each method builds an
 * InvokeServiceParam (target iotId, a service identifier, an args map) or a CGI request string,
 * serializes it to JSON, and calls invokeService on the parent devicePannel or on a per-channel
 * panel. The response comes back in onMainThreadComplete, where it is parsed and mapped to
 * onSuccess or onError. Several queries first read a per-channel local cache and write parsed
 * results back to it, so later calls for the same channel skip the network.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIGetImageNameBean;
import com.mobile.basesdk.bean.CGIGetImageNameResponseBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.ContentType;
import com.mobile.basesdk.bean.RecType;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TimeSpan;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for this kind of device; it keeps the channel table, the parent panel and the
 * device's own iotId that the query methods below share.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel number. The skip-list map keeps keys sorted and allows concurrent reads and
     * writes. A lookup for an unknown channel returns null, which
     * getHDTemplateAbilityWithChannelNo reports as onError(-1).
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /*所有通道设备的父设备*/
    PanelDevice devicePannel;

    /*设备的IOTID*/
    private String iotId;

    /*是否为多通道设备*/
    boolean isMultiDevice;

    /**
     * Reports the HD-template ability of one channel in three steps: the channel's cached value,
     * then a sys_AbilityAssemble request to that channel's own panel device, then the device-level
     * cached ability if the request or parsing fails.
     */
    @Override
    public void getHDTemplateAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetHDTemplateAbilityWithChannelNo callback) {
        // Both conditions are needed: online status must be exactly 1 and the logon descriptor
        // must not be -1; otherwise no request is sent.
        if (getIsOnline() == 1  && getLogonFd() != -1) {
            final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

            Map map = new HashMap();
            TDChannel channel =  channelInfos.get(channelNo);
            if (channel == null){
                callback.onError(-1);
                return;
            }

            // The request goes to the channel's panel, looked up by the channel's strid, not to
            // the parent devicePannel.
            PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
            if (panelDevice == null) {
                callback.onError(-1);
                return;
            }

            /*使用本地缓存能力集*/
            int enable = getLocalChannelEnable("hdTemplateEnable", channelNo);
            // -1 from the local cache means nothing is cached; any other value is returned at once
            // without a request.
            if (enable != -1) {
                callback.onSuccess(enable);
                return;
            }

            invokeServiceParam.setIotId(channel.getStrid());
            // These two fixed type codes are the whole argument set of sys_AbilityAssemble.
            map.put("MajorType", 8);
            map.put("MinorType", 3);

            invokeServiceParam.setIdentifier("sys_AbilityAssemble");

            invokeServiceParam.setArgs(map);

            // invokeService takes the entire parameter object as one JSON string, iotId and
            // identifier included.
            String data = GsonUtils.toJson(invokeServiceParam);

            panelDevice.invokeService(data, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (success && data != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> alarmLinkageEnableBaseAliResponse = GsonUtils.fromJson(
                                    data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                    }.getType());
                            // If the response has no data object, this line throws; the catch
                            // below then falls back to the device-level cached ability.
                            int[] param = alarmLinkageEnableBaseAliResponse.getData().getParam();
                            // Only the first element of param is used. It is cached under the
                            // channel panel's iotId. An empty or missing array reports 0 and
                            // caches nothing, so the next call asks the device again.
                            if (param!=null&&param.length!=0){
                                setLocalChannelEnable(panelDevice.getIotId(),"hdTemplateEnable",channelNo,param[0]);
                                callback.onSuccess(param[0]);
                            }else {
                                callback.onSuccess(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On failure, the device-wide cached ability is used. -1 again means
                            // none, which leads to the default error.
                            int ability = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"hdTemplateEnable");
                            if (ability != -1){
                                callback.onSuccess(ability);
                            }else {
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } else {
                        int ability = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"hdTemplateEnable");
                        if (ability != -1){
                            callback.onSuccess(ability);
                        }else {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        } else {
            // An offline device or an invalid logon goes straight to the not-online error.
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Does no work; it only signals onFinish so the caller is not left waiting.
     */
    @Override
    public void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack callback) {
        //不支持
        callback.onFinish();
    }

    /**
     * Queries a whole-device vigilance ability through sys_DeviceAbilityArray on the parent panel,
     * without any cache, and returns the first Param value.
     */
    @Override
    public void getHostNewVigilanceEnable(final TDSDKListener.TDGetHostNewVigilanceEnableCallBack callback) {
        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        List<String> mParamArrays = new ArrayList<String>();
        Map paramArrayMap = new HashMap();

        // Integer.MAX_VALUE is the same whole-device channel value that the single-channel branch
        // of getHourlyChimeFunction sends.
        paramArrayMap.put("Channel", Integer.MAX_VALUE);
        paramArrayMap.put("Type", 2);
        paramArrayMap.put("Param1", 24);
        paramArrayMap.put("Param2", 0);

        // Each ParamArray entry is itself a JSON string, not a nested object. The response mirrors
        // this: data.ParamArray[0] is a string that must be parsed a second time.
        mParamArrays.add(GsonUtils.toJson(paramArrayMap));

        Map args = new HashMap();
        args.put("ParamArray", mParamArrays);

        invokeServiceParam.setIotId(devicePannel.getIotId());

        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");

        invokeServiceParam.setArgs(args);

        String data = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(data, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                // Any unsuccessful invocation is reported as an HTTPS request error; an unusable
                // body is reported as the default error.
                if (!success) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray paramArrayAy = dataObject.optJSONArray("ParamArray");
                    // Every missing or empty level (data, ParamArray, its first string, Param)
                    // ends in the default error rather than a guessed value.
                    if (paramArrayAy == null || paramArrayAy.length() <= 0) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    String string = paramArrayAy.optString(0);
                    if (TextUtils.isEmpty(string)) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject1 = new JSONObject(string);
                    JSONArray paramArray = jsonObject1.optJSONArray("Param");
                    if (paramArray == null || paramArray.length() <= 0) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // Example: a body {"data":{"ParamArray":["{\"Param\":[1]}"]}} yields
                    // onSuccess(18, 1). optInt gives 0 if the first Param value is not numeric.
                    int anInt = paramArray.optInt(0);
                    callback.onSuccess(18, anInt);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads a common item, selected by a fixed Id, through sys_GetCommonItemParam on the channel's
     * panel device and reports whether its value is exactly 1. No cache is read or written.
     */
    @Override
    public void getHourlyChimeEnable(int channelNo, final TDSDKListener.TDHourlyChimeEnableCallBack callback) {
        if (callback == null) {
            BCLLog.e("tdHourlyChimeEnableCallBack == null");
            return;
        }

        // The channel number is turned into that channel's iotId, which is both the request target
        // and the key for the panel lookup.
        String iotId = getChannelIotIdByNum(channelNo);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map args = new HashMap();
        args.put("Id", 45067);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(args);
        String data = GsonUtils.toJson(invokeServiceParam);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(iotId);
        if (panelDevice != null) {
            panelDevice.invokeService(data, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callback == null) {
                        return;
                    }
                    if (success && data != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> alarmLinkageEnableBaseAliResponse = GsonUtils.fromJson(
                                    data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                    }.getType());
                            boolean hasHourrePorting = false;
                            // A null response or missing data reports false instead of an error;
                            // any other value than 1 also reads as false.
                            if (alarmLinkageEnableBaseAliResponse != null && alarmLinkageEnableBaseAliResponse.getData() != null) {
                                int value = alarmLinkageEnableBaseAliResponse.getData().getValue() == 1 ? 1: 0;
                                hasHourrePorting = value == 1;
                            }
                            callback.onSuccess(hasHourrePorting);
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
     * Reports two bit flags for a channel: the alarm-and-tone switch and the hourly chime switch.
     * It uses the cache only when both are cached; otherwise it queries sys_DeviceAbilityArray on
     * the parent panel and caches both results.
     */
    @Override
    public void getHourlyChimeFunction(final int channelNo, final TDSDKListener.TDHourlyChimeFunctionCallBack callback) {
        if (callback == null) {
            BCLLog.e("TDSDKListener.getConditionList callBack");
            return;
        }
        //使用本地缓存能力集

        int hourrePortingEnable = getLocalChannelEnable("hourrePorting", channelNo);
        int voiceAutoEnable = getLocalChannelEnable("voiceAuto", channelNo);

        // A single cached flag is not enough; if either is -1, both are fetched again.
        if (hourrePortingEnable != -1 && voiceAutoEnable != -1) {
            callback.onSuccess(voiceAutoEnable == 1, hourrePortingEnable == 1);
            return;
        }

        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        List<String> mParamArrays = new ArrayList<String>();
        Map paramArrayMap = new HashMap();
        String iotId = "";
        // Network video servers, and IP cameras flagged as multi-channel, send the real channel
        // number and key the cache by that channel's iotId. All other devices send
        // Integer.MAX_VALUE and key it by this device's iotId.
        if (!(getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && isMultiDevice))) {
            //单通道设备
            paramArrayMap.put("Channel", Integer.MAX_VALUE);
            iotId = this.iotId;
        } else {
            paramArrayMap.put("Channel", channelNo);
            iotId = getChannelIotIdByNum(channelNo);
        }

        paramArrayMap.put("Type", 0);
        paramArrayMap.put("Param1", 12);
        paramArrayMap.put("Param2", 115);

        mParamArrays.add(GsonUtils.toJson(paramArrayMap));

        Map args = new HashMap();
        args.put("ParamArray", mParamArrays);

        // The request always targets the parent panel; the iotId chosen above only serves as the
        // cache key and as the argument to the failure handler.
        invokeServiceParam.setIotId(devicePannel.getIotId());

        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");

        invokeServiceParam.setArgs(args);

        String data = GsonUtils.toJson(invokeServiceParam);

        // iotId is reassigned above, so it cannot be captured by the anonymous callback; this
        // final copy can.
        String deviceIotId = iotId;
        devicePannel.invokeService(data, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (success && data != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> alarmLinkageEnableBaseAliResponse = GsonUtils.fromJson(
                                data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                        if (alarmLinkageEnableBaseAliResponse.getData() != null){
                            if (alarmLinkageEnableBaseAliResponse.getData().getParamArray()!=null&&alarmLinkageEnableBaseAliResponse.getData().getParamArray().length>0){
                                com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(alarmLinkageEnableBaseAliResponse.getData().getParamArray()[0]);
                                com.alibaba.fastjson.JSONArray paramArray = jsonObject1.getJSONArray("Param");
                                /**
                                 * 第1位报警和提示音同意开关，第2位整点报时开关
                                 */
                                int value = paramArray.getIntValue(0);
                                // Bit 0 is the alarm-and-tone switch and bit 1 is the hourly
                                // chime. Example: value 2 gives voiceAuto 0 and hourrePorting 1;
                                // value 3 gives 1 and 1.
                                int voiceAuto = value & 0x01;
                                int hourrePorting = (value >> 1) & 0x01;
                                // The caller is answered before the cache is written; both flags
                                // are stored under the same key and channel.
                                callback.onSuccess(voiceAuto == 1,hourrePorting == 1);
                                setLocalChannelEnable(deviceIotId,"hourrePorting",channelNo,hourrePorting);
                                setLocalChannelEnable(deviceIotId,"voiceAuto",channelNo,voiceAuto);
                                return;
                            }
                        }
                        // Missing data or an empty ParamArray counts as both features off. Both
                        // are cached as 0, so later calls return from the cache without a request.
                        callback.onSuccess(false, false);
                        setLocalChannelEnable(deviceIotId,"hourrePorting",channelNo,0);
                        setLocalChannelEnable(deviceIotId,"voiceAuto",channelNo,0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse exceptions and failed invocations both go to the same failure
                        // handler with the cache key.
                        getHourlyChimeFunctionFailed(deviceIotId,callback);
                    }
                } else {
                    getHourlyChimeFunctionFailed(deviceIotId,callback);
                }
            }
        });

    }

    /**
     * Reports whether a channel's motion detection can identify people and cars. It uses cached
     * flags first and otherwise reads the channel's CGI capability list through the parent panel.
     * The third flag passed to onSuccess is always false here.
     */
    @Override
    public void getIdentifyAlarmTypeAbility(final int channelNo, final TDSDKListener.TDGetIdentifyAlarmCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        // The null check comes before the cache lookup, so a missing parent panel is an error even
        // when cached flags exist.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        int identifyPersonEnable = getLocalChannelEnable("identifyPersonEnable", channelNo);
        int identifyCarEnable = getLocalChannelEnable("identifyCarEnable", channelNo);
        // Both flags must be cached for the cache path to be taken, as in getHourlyChimeFunction.
        if (identifyPersonEnable != -1 && identifyCarEnable != -1) {
            callback.onSuccess(identifyPersonEnable == 1, identifyCarEnable == 1, false);
            return;
        }
        //判断是否支持CGI
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        // The channel's iotId is only the cache key and failure-handler argument; the request
        // itself is built for the parent panel.
        final String iotId = getChannelIotIdByNum(channelNo);

        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        // The main and sub type strings select the motion-detection sub-list from the channel's
        // capability set.
        capType.setMainType("015-AlarmParam");
        capType.setSubType("00125-MDMotionDetectionSubList");
        capDiscriptionBean.setCapType(capType);
        // The channel number is placed in the path as given. Example: channel 2 gives
        // /CGI/System/channels/2/capabilities.
        String data = getCGIPostRequestParams(devicePannel.getIotId(),
                String.format("/CGI/System/channels/%d/capabilities", channelNo), capDiscriptionBean);

        if (devicePannel != null) {
            devicePannel.invokeService(data, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (success && data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            // Only a code of 200 counts as success; every other code, and each
                            // missing level below, goes to the failure handler.
                            if (jsonObject.optInt("code") != 200) {
                                getIdentifyAlarmTypeAbilityFailed(iotId,callback);
                                return;
                            }
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData == null) {
                                getIdentifyAlarmTypeAbilityFailed(iotId,callback);
                                return;
                            }
                            JSONArray contentArray = jsonData.optJSONArray("content");
                            if (contentArray == null || contentArray.length() == 0) {
                                getIdentifyAlarmTypeAbilityFailed(iotId,callback);
                                return;
                            }
                            // The content array holds the XML payload, which CGIUtil.xmlToObject
                            // turns into the capability bean; a null result is treated as a
                            // failure.
                            ChanBasicCapListBean chanBasicCapListBean = CGIUtil.xmlToObject(contentArray, ChanBasicCapListBean.class);
                            if (chanBasicCapListBean == null) {
                                getIdentifyAlarmTypeAbilityFailed(iotId,callback);
                                return;
                            }
                            ChanBasicCapListBean.CapTypeLayout capTypeList = chanBasicCapListBean.getCapTypeList();
                            if (capTypeList == null) {
                                getIdentifyAlarmTypeAbilityFailed(iotId,callback);
                                return;
                            }
                            // An unsupported capability type reports and caches both flags as 0,
                            // so the next call is served from the cache.
                            if (!capTypeList.getSupport()) {
                                callback.onSuccess(false, false, false);
                                setLocalChannelEnable(iotId,"identifyPersonEnable",channelNo,0);
                                setLocalChannelEnable(iotId,"identifyCarEnable",channelNo,0);

                            } else {
                                List<ChanBasicCapListBean.SubCap> subCaps = capTypeList.getSubCaps();
                                // An empty sub-capability list is also cached as "neither
                                // supported", unlike a null supportType, which is treated as a
                                // failure.
                                if (subCaps == null || subCaps.size() <= 0) {
                                    callback.onSuccess(false, false, false);
                                    setLocalChannelEnable(iotId,"identifyPersonEnable",channelNo,0);
                                    setLocalChannelEnable(iotId,"identifyCarEnable",channelNo,0);
                                    return;
                                }
                                // Only the first sub-capability is inspected; any further entries
                                // are ignored.
                                ChanBasicCapListBean.SubCap subCap = subCaps.get(0);

                                ArrayList<String> supportType = subCap.getSupportType();
                                if (supportType == null) {
                                    getIdentifyAlarmTypeAbilityFailed(iotId,callback);
                                    return;
                                }

                                final String PEOPLE = "people";
                                final String CAR = "car";
                                boolean hasPersonIdentify = false;
                                boolean hasCarIdentify = false;
                                // Matching is exact and case-sensitive on "people" and "car".
                                // Empty entries are skipped, and duplicates only set the same flag
                                // again.
                                for (String s : supportType) {
                                    if (TextUtils.isEmpty(s)) {
                                        continue;
                                    }
                                    if (TextUtils.equals(s, PEOPLE)) {
                                        hasPersonIdentify = true;
                                    }
                                    if (TextUtils.equals(s, CAR)) {
                                        hasCarIdentify = true;
                                    }

                                }
                                callback.onSuccess(hasPersonIdentify,hasCarIdentify,false);
                                setLocalChannelEnable(iotId,"identifyPersonEnable",channelNo,hasPersonIdentify ? 1 : 0);
                                setLocalChannelEnable(iotId,"identifyCarEnable",channelNo,hasCarIdentify ? 1 : 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getIdentifyAlarmTypeAbilityFailed(iotId,callback);
                        }
                    } else {
                        getIdentifyAlarmTypeAbilityFailed(iotId,callback);
                    }
                }
            });
        }
    }

    /**
     * Searches the device through a CGI content search for picture records of any record type in
     * one time span, at most 20 matches per call, starting at the caller's searchPosition. The
     * matches are returned as-is.
     */
    @Override
    public void getImageNames(String startTime, String endTime, int channel, String iType, int searchPosition, final TDSDKListener.TDGetImageNameCallback callback) {
        // Channel -1 or 0 is treated as channel 1 before any other check, so the zero-based ID
        // computed below is never negative for these inputs.
        if (channel == -1 || channel == 0) {
            channel = 1;
        }
        if (callback == null) {
            BCLLog.e("getImageNames,callBack == null");
            return;
        }
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            BCLLog.e("setDeviceMTUParam,DEVICE_IS_ONLINE");
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        CGIGetImageNameBean cgiGetImageNameBean = new CGIGetImageNameBean();
        // The search uses zero-based channel IDs. Example: channel 1 becomes "0" and channel 3
        // becomes "2".
        cgiGetImageNameBean.setChannelID(Integer.toString(channel - 1));
        cgiGetImageNameBean.setStreamType(iType);
        // searchPosition is passed through unchanged as the result offset, so a caller reads later
        // matches by raising it.
        cgiGetImageNameBean.setSearchResultPostion(searchPosition);
        cgiGetImageNameBean.setMaxResults(20);
        List<TimeSpan> list = new ArrayList<>();
        TimeSpan timeSpan = new TimeSpan();
        timeSpan.setStartTime(startTime);
        timeSpan.setEndTime(endTime);
        list.add(timeSpan);
        cgiGetImageNameBean.setTimeSpans(list);
        List<ContentType> contentTypeList = new ArrayList<>();
        ContentType contentType = new ContentType();
        contentType.setContentType("picture");
        contentTypeList.add(contentType);
        cgiGetImageNameBean.setContentType(contentTypeList);
        List<RecType> recTypeList = new ArrayList<>();
        RecType recType = new RecType();
        recType.setRecType("ALL");
        recTypeList.add(recType);
        cgiGetImageNameBean.setRecTypeLists(recTypeList);

        // The request targets the parent panel with the content-search path.
        String data = getCGIPostRequestParams(devicePannel.getIotId(), "/ISAPI/ContentMgmt/search", cgiGetImageNameBean);

        // An empty request string is reported with the not-online code and no request is sent.
        if (TextUtils.isEmpty(data)) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(data, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (callback == null) {
                    BCLLog.e("callback==null");
                    return;
                }
                if (success && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        // Same response shape as the capability query: code must be 200, and
                        // data.content must hold a non-empty payload.
                        if (jsonObject.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray contentArray = jsonData.optJSONArray("content");
                        if (contentArray == null || contentArray.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGIGetImageNameResponseBean responseStatusBean = CGIUtil.xmlToObject(contentArray, CGIGetImageNameResponseBean.class);
                        // A payload that cannot be converted is a data error, as opposed to the
                        // request errors above.
                        if (responseStatusBean == null) {
                            BCLLog.e("setDeviceMTUParamParse,responseStatusBean == null");
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        // The match elements go to the caller without filtering or conversion;
                        // paging is left to searchPosition.
                        callback.onSuccess(responseStatusBean.getMatchElements());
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
