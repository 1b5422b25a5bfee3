/*
 * Answers capability and alarm queries for one device. Each method builds a service request, sends
 * it through a PanelDevice's invokeService (or through TDAliAPIClient for alarm plans), parses the
 * JSON reply and reports to a caller-supplied listener. Several answers are cached through
 * base-class getters and setters, where a getter returning -1 means not yet known, so a cached
 * answer skips the round trip. Requests use the sys_AbilityAssemble identifier with type codes,
 * the alarm_OutPort identifier, or CGI paths wrapped by
 * getCGIGetRequestParams/getCGIPostRequestParams. Channel numbers become channel iot ids through
 * getChannelIotIdByNum, and those ids are resolved to panels through
 * getOrCreateChannelPanelDevice.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.AlarmEventEntity;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.mobile.basesdk.bean.CGIBasicCapBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TimeSection;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares cached capability values with TDDeviceBaseInfo through the inherited get/set helpers, so
 * a value fetched once here is returned directly on later calls.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Concurrent sorted map from a string key to a channel's PanelDevice. The non-IPC strategy
     * path returns early, without any callback, if this map is null.
     */
    public Map<String , PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Main device panel; most requests are sent through it or carry its iot id. Only
     * getAlarmOutCount checks it for null before use.
     */
    PanelDevice devicePannel;
    /**
     * Compared against the IpCamera device type to choose between the CGI path and the
     * sys_AbilityAssemble path in getActiveStrategyEnable.
     */
    private int iDevTypeId;



    /**
     * 获取 人脸配置项是否支持信息
     *
     * @param tdGetFacetAbilityAssembleCallBack 回调
     */
    @Override
    public void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack tdGetFacetAbilityAssembleCallBack) {
        // A null callback means there is nothing to report to, so the request is skipped entirely.
        if (tdGetFacetAbilityAssembleCallBack == null) {
            BCLLog.e("tdGetFacetAbilityAssembleCallBack == null");
            return;
        }
        final TDSDKListener.TDGetFacetAbilityAssembleCallBack callback = tdGetFacetAbilityAssembleCallBack;
        // -1 means no face ability value is cached yet. Any other value came from an earlier
        // successful query and is mapped again by buildFaceConfigEnable without a network call.
        int faceAbility = getFaceAlarmAbilityValue();
        if (faceAbility != -1) {
            callback.onSuccess(0, buildFaceConfigEnable(faceAbility));
            return;
        }

        // The type codes below are sent to the main device as given. The reply's first Param
        // element is taken as the ability value.
        InvokeServiceParam aParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("MajorType", 0x00000040);
        args.put("MinorType", 12);
        aParam.setIotId(devicePannel.getIotId());
        aParam.setIdentifier("sys_AbilityAssemble");
        aParam.setArgs(args);
        String aParamStr = GsonUtils.toJson(aParam);
        // Every failure branch in this callback goes through
        // getAbilityAssembleForFaceAlarmConfigFailed, so the caller always gets exactly one
        // outcome.
        devicePannel.invokeService(aParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    getAbilityAssembleForFaceAlarmConfigFailed(callback);
                    return;
                }
                try {
                    JSONObject data = new JSONObject((String) o);
                    JSONObject dataObj = data.optJSONObject("data");
                    if (dataObj == null) {
                        getAbilityAssembleForFaceAlarmConfigFailed(callback);
                        return;
                    }

                    JSONArray paramArray = dataObj.optJSONArray("Param");
                    if (paramArray.length()>0) {
                        // The raw value is cached before it is mapped, so the next call returns
                        // through the early -1 check instead of querying again.
                        int ability = paramArray.optInt(0);
                        setFaceAlarmAbilityValue(ability);
                        callback.onSuccess(0, buildFaceConfigEnable(ability));
                    } else {
                        getAbilityAssembleForFaceAlarmConfigFailed(callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAbilityAssembleForFaceAlarmConfigFailed(callback);
                }
            }
        });
    }


    @Override
    public void getAbilityObject(AliAbilityInfoBean aliAbilityInfoBean, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // Unlike the other queries, this one has no null check on the callback or on
        // aliAbilityInfoBean. Major and minor types come from the bean, and the channel is the
        // fixed value below.
        InvokeServiceParam aParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("Channel", 2147483647);
        args.put("MajorType", aliAbilityInfoBean.getMajorType());
        args.put("MinorType", aliAbilityInfoBean.getMinorType());
        aParam.setIotId(devicePannel.getIotId());
        aParam.setIdentifier("sys_AbilityAssemble");
        aParam.setArgs(args);
        String aParamStr =  GsonUtils.toJson(aParam);

        devicePannel.invokeService(aParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (!b) {
                    // Every failure here, whether transport, missing data, missing Param or a JSON
                    // error, is reported as TD_HTTPS_REQUEST_ERROR.
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject data = new JSONObject((String) o);
                    JSONObject dataObj = data.optJSONObject("data");
                    if (dataObj == null) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray paramArray = dataObj.optJSONArray("Param");
                    if (paramArray == null) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // Only a first element equal to the string "1" yields 1; any other value,
                    // including a numeric element, yields 0. An empty Param array makes get(0)
                    // throw JSONException, which the catch below turns into onError.
                    if ("1".equals(paramArray.get(0))) {
                        tdGetAbilityObjectCallBack.onSuccess(1);
                    } else {
                        tdGetAbilityObjectCallBack.onSuccess(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getActiveStrategyEnable(int iChannelAbs, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack == null) {
            BCLLog.e("TDSDKListener.getActiveStrategyEnable callBack");
            return;
        }
        final TDSDKListener.TDGetAbilityObjectCallBack callBack = tdGetAbilityObjectCallBack;
        final int iChannel = iChannelAbs;

        /**
         *
         * 首先尝试获取本地保存的能力集
         */
        int strategyAbility = getLocalChannelEnable("activeStrategy", iChannel);
        if (strategyAbility != -1) {
            callBack.onSuccess(strategyAbility);
            return;
        }

        // 本地不保存，需要向服务器请求数据
        if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {  // IPC 走CGI API
            if (!isSupportCGI()) {
                BCLLog.e("!isSupportCGI()");
                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }
            // Asks for the smartTypeList capability of the given channel. For example, channel 3
            // posts to /CGI/System/channels/3/capabilities through the main panel.
            CapDiscriptionBean bean = new CapDiscriptionBean();
            bean.setStrCapType("smartTypeList");
            String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", iChannel);
            String pstrPayload = getCGIPostRequestParams(this.devicePannel.getIotId(), url, bean);
            devicePannel.invokeService(pstrPayload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    // The channel iot id is looked up again at reply time and passed to
                    // getActiveStrategyFailed and setLocalChannelEnable.
                    String iotID = getChannelIotIdByNum(iChannel);
                    if (!isSuccess||o == null) {
                        getActiveStrategyFailed(iotID, callBack);
                        return;
                    }else{
                        try {
                            JSONObject data = new JSONObject(o.toString());
                                // The wrapper's own code must be 200 before the XML content is
                                // parsed. Any other code is treated like a transport failure.
                                if (data.optInt("code") != 200) {
                                    getActiveStrategyFailed(iotID, callBack);
                                    return;
                                }
                                JSONObject dataObj = data.optJSONObject("data");
                                if (dataObj == null) {
                                    getActiveStrategyFailed(iotID, callBack);
                                    return;
                                }
                                JSONArray array = dataObj.optJSONArray("content");
                                if (array == null || array.length() == 0) {
                                    getActiveStrategyFailed(iotID, callBack);
                                    return;
                                }
                                // CGIUtil converts the content array into the bean. A null bean or
                                // missing cap list is reported as failure rather than as "not
                                // supported".
                                ChanBasicCapListBean mChanBasicCapList = CGIUtil.xmlToObject(array, ChanBasicCapListBean.class);
                                if (mChanBasicCapList == null || mChanBasicCapList.getCapTypeList() == null) {
                                    getActiveStrategyFailed(iotID, callBack);
                                    return;
                                }
                                List<ChanBasicCapListBean.SmartTypeCap> smartTypeCaps = mChanBasicCapList.getCapTypeList().getSmartTypeCaps();
                                if (smartTypeCaps == null) {
                                    getActiveStrategyFailed(iotID, callBack);
                                    return;
                                }
                                // Null entries are skipped, and the first entry whose main type is
                                // "Strategy" decides the result. If no such entry exists, the
                                // query fails instead of returning 0.
                                for (ChanBasicCapListBean.SmartTypeCap smartTypeCap : smartTypeCaps) {
                                    if (smartTypeCap == null) {
                                        continue;
                                    }
                                    ChanBasicCapListBean.MainType mainType = smartTypeCap.getMainType();
                                    if (mainType != null && mainType.getType().equals("Strategy")) {
                                        int isOpenSal = mainType.isSupport() ? 1 : 0;
                                        // The callback fires before the value is cached, so a call
                                        // made from inside the callback still misses the cache.
                                        callBack.onSuccess(isOpenSal);
                                        setLocalChannelEnable(iotID, "activeStrategy", iChannel, isOpenSal);
                                        return;
                                    }
                                }
                                getActiveStrategyFailed(iotID, callBack);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getActiveStrategyFailed(iotID, callBack);
                        }
                    }

                }
            });
            // Ends the IPC path; the sys_AbilityAssemble request below is only for non-IPC
            // devices.
            return;
        }
        // 非 IPC 走sys_AbilityAssemble指令
        InvokeServiceParam aParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("MajorType", 0x00000009);
        args.put("MinorType", 1048577);
        // This request is addressed to the channel's iot id, not to the main device, and is sent
        // through that channel's panel.
        String iotID = getChannelIotIdByNum(iChannel);
        aParam.setIotId(iotID);
        aParam.setIdentifier("sys_AbilityAssemble");
        aParam.setArgs(args);
        String aParamStr = GsonUtils.toJson(aParam);

        // A null map, or no panel for the channel, returns without calling the callback, so the
        // caller gets no answer in those cases.
        if (channelThings==null) {
            BCLLog.e("channelThings==null");
            return;
        }
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(iotID);
        if (channelPanelDevice == null) {
            return;
        }
        channelPanelDevice.invokeService(aParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (callBack == null) {
                    BCLLog.e("callBack==null");
                    return;
                }
                String iotID = getChannelIotIdByNum(iChannel);
                // Catches all exceptions, including a failed String cast of the reply, and routes
                // them to getActiveStrategyFailed.
                try {
                    if (!isSuccess) {
                        getActiveStrategyFailed(iotID, callBack);
                        return;
                    }
                    JSONObject data = new JSONObject((String) o);
                    JSONObject dataObj = data.optJSONObject("data");
                    if (dataObj == null) {
                        getActiveStrategyFailed(iotID, callBack);
                        return;
                    }
                    JSONArray paramArray = dataObj.optJSONArray("Param");
                    if (paramArray == null) {
                        getActiveStrategyFailed(iotID, callBack);
                        return;
                    }
                    // At least four Param elements are needed. The fourth element is a bit field,
                    // and bit 1 is the strategy flag.
                    if (paramArray.length() > 3) {
                        int isSopenSalAbility = paramArray.optInt(3);
                        int mFlag = 1;
                        // Worked example: Param[3] = 6 (binary 110) gives 6 >> 1 = 3, and 3 & 1 =
                        // 1, so supported. Param[3] = 5 (binary 101) gives 2 & 1 = 0, so not
                        // supported.
                        isSopenSalAbility = (isSopenSalAbility >> mFlag) & 1;
                        callBack.onSuccess(isSopenSalAbility);
                        // The 0 or 1 result is stored for this channel so later calls return it
                        // from the local cache.
                        setLocalChannelEnable(iotID, "activeStrategy", iChannel, isSopenSalAbility);
                        return;
                    } else {
                        getActiveStrategyFailed(iotID, callBack);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    getActiveStrategyFailed(iotID, callBack);
                    return;
                }
            }
        });
    }

    @Override
    public void getAlarmEventConfig(int iChannelAbs, int eventType, int alarmType, TDSDKListener.AlarmEventListener alarmEventListener) {
        // The alarm plan is fetched through the web API client for the channel's iot id, not
        // through invokeService. No online check is made first.
        String iotID = getChannelIotIdByNum(iChannelAbs);
        final TDSDKListener.AlarmEventListener callback = alarmEventListener;

        TDAliAPIClient.getSubInstance().getAlarmMessagePlan(iotID, eventType, alarmType, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
                if (callback != null) {
                    callback.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onResponse(Map<String, Object> bizResult) {
                if (callback == null) {
                    return;
                }
                // Success needs a non-null result, a code of exactly 200 and a data entry. A null
                // result reports the default error, and any other code is forwarded to onFailed as
                // is.
                if (bizResult != null && (Integer)bizResult.get("code")==200 && bizResult.get("data") != null) {
                    try {
                        String str = bizResult.get("data").toString();
                        AlarmEventEntity entity = new AlarmEventEntity();
                        JSONObject jsonObject = new JSONObject(str);
                        BCLLog.i("AlarmEvent:"+str);
                        int eventType = jsonObject.optInt("eventType");
                        int eventInterval = jsonObject.optInt("eventInterval");
                        int alarmType = jsonObject.optInt("alarmType");
                        // timeSection arrives as a JSON array encoded in a string. An empty or
                        // missing string leaves the entity with an empty section list.
                        String timeSection = jsonObject.optString("timeSection");
                        int timeZone = jsonObject.optInt("timeZone");
                        boolean switchOn = jsonObject.optBoolean("switchOn");
                        entity.setEventType(eventType);
                        entity.setEventInterval(eventInterval);
                        entity.setAlarmType(alarmType);
                        CopyOnWriteArrayList<TimeSection> timeSections = new CopyOnWriteArrayList<>();
                        if (!TextUtils.isEmpty(timeSection)) {
                            JSONArray timeArray = new JSONArray(timeSection);
                            for (int index = 0, lenghth = timeArray.length(); index < lenghth; index++) {
                                TimeSection timeSection1 = new TimeSection();
                                JSONObject jsonObject1 = (JSONObject) timeArray.get(index);
                                int beginTime = jsonObject1.optInt("beginTime");
                                int endTime = jsonObject1.optInt("endTime");
                                int mode = jsonObject1.optInt("mode");
                                int dayOfWeek = jsonObject1.optInt("dayOfWeek");
                                timeSection1.setBeginTime(beginTime);
                                timeSection1.setEndTime(endTime);
                                timeSection1.setMode(mode);
                                // dayOfWeek receives the list being built together with each
                                // parsed section and its day value, and it decides how the section
                                // is placed in that list.
                                dayOfWeek(timeSections, timeSection1, dayOfWeek);
                            }
                        }
                        entity.setTimeSection(timeSections);
                        entity.setTimeZone(timeZone);
                        entity.setSwitchOn(switchOn);
                        // The entity is delivered only after every section parses. Any JSON error
                        // discards the partial result and reports the default error.
                        callback.onSuccess(entity);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                        BCLLog.e("getAlarmEventConfig error ");
                        callback.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else if (bizResult == null) {
                    callback.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    callback.onFailed((Integer) bizResult.get("code"));
                }
            }
        });
    }

    @Override
    public void getAlarmOut(int iChannelAbs, TDSDKListener.TDGetAlarmOutCallback tdGetAlarmOutCallback) {
        if (tdGetAlarmOutCallback == null) {
            return;
        }
        final TDSDKListener.TDGetAlarmOutCallback callback = tdGetAlarmOutCallback;
        // Only an online status of exactly 1 is accepted. A missing channel panel is also reported
        // as not online.
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(getChannelIotIdByNum(iChannelAbs));
        if (panelDevice == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam aParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // op : get ,set
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("count", 0);
        int[] alarmoutchn = new int[0];
        args.put("alarmoutchn", alarmoutchn);
        int[] statint = new int[0];
        args.put("stat", statint);
        aParam.setIotId(devicePannel.getIotId());
        aParam.setIdentifier("alarm_OutPort");
        aParam.setArgs(args);
        String  aParamStr = GsonUtils.toJson(aParam);

        panelDevice.invokeService(aParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                // Reply handling is posted as a Runnable to the main-thread handler, so the
                // listener runs on the main thread.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!b) {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject data = new JSONObject(o.toString());
                            JSONObject dataObj = data.optJSONObject("data");
                            List<TDAlarmOutStatus> list = new ArrayList<>();
                            int count = dataObj.optInt("count");
                            JSONArray jsonArray = dataObj.optJSONArray("alarmoutchn");
                            JSONArray jsonArray1 = dataObj.optJSONArray("stat");
                            // Either array being empty is an error here, whereas getAlarmOutEx
                            // treats the same reply as "not supported".
                            if (jsonArray.length() <= 0 || jsonArray1.length() <= 0) {
                                BCLLog.e("jsonArray.length() <= 0");
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            // Loops over the reported count, pairing the channel and status at
                            // each index. optInt yields 0 past an array's end, so a count larger
                            // than the arrays produces zero entries.
                            for (int index = 0; index < count; index++) {
                                TDAlarmOutStatus status = new TDAlarmOutStatus();
                                status.setAlarmOutChannelNo(jsonArray.optInt(index));
                                int out = jsonArray1.optInt(index);
                                status.setStatus(out);
                                // A status of 2 is reported as 0. For example, stat [1, 2, 0]
                                // becomes statuses 1, 0, 0.
                                if (out == 2) {
                                    status.setStatus(0);
                                }
                                list.add(status);
                            }
                            callback.onSuccess(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getAlarmOutCount(TDSDKListener.TDGetLinkAlarmOutCallBack tdGetLinkAlarmOutCallBack) {
        if (tdGetLinkAlarmOutCallBack == null) {
            BCLLog.e("callback == null");
            return;
        }
        final TDSDKListener.TDGetLinkAlarmOutCallBack callback = tdGetLinkAlarmOutCallBack;
        // Devices without CGI support are rejected with a request error before any lookup.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // A null main panel returns without any callback.
        if (this.devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // A CGI GET of the device's basic capability document. The whole parsed bean is handed to
        // the caller to read the alarm-out count from.
        String addr = "/ISAPI/System/basic/capabilities";
        String postPayload = getCGIGetRequestParams(this.devicePannel.getIotId(), addr);
        if (this.devicePannel != null) {
            this.devicePannel.invokeService(postPayload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    if (!b||o==null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject data = new JSONObject(o.toString());
                        if (data.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject dataObj = data.optJSONObject("data");
                        if (dataObj == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONArray content = dataObj.optJSONArray("content");
                        if (content == null||content.length()==0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        // A missing content array is a request error, but content that fails to
                        // convert into the bean is reported as a data error.
                        CGIBasicCapBean cgiBasicCapBean = CGIUtil.xmlToObject(content, CGIBasicCapBean.class);
                        if (cgiBasicCapBean == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callback.onSuccess(cgiBasicCapBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void getAlarmOutEx(int iChannel, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack == null) {
            return;
        }
        final TDSDKListener.TDGetAbilityObjectCallBack callback = callBack;

        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // -1 means not cached; otherwise the stored 0 or 1 is returned without asking the device.
        int outEnable = getAlarmOutEnable();
        if (outEnable != -1) {
            callback.onSuccess(outEnable);
            return;
        }

        // A channel of -1 is treated as channel 1 for the panel lookup. The lookup only checks
        // that the panel exists, since the request below goes through the main panel.
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(getChannelIotIdByNum(iChannel == -1 ? 1 : iChannel));
        if (panelDevice == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam aParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // op : get
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("count", 0);
        int[] alarmoutchn = new int[0];
        args.put("alarmoutchn", alarmoutchn);
        int[] statint = new int[0];
        args.put("stat", statint);
        aParam.setIotId(devicePannel.getIotId());
        aParam.setIdentifier("alarm_OutPort");
        aParam.setArgs(args);
        String  aParamStr =  GsonUtils.toJson(aParam);
        devicePannel.invokeService(aParamStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!b) {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject data = new JSONObject(o.toString());
                            JSONObject dataObj = data.optJSONObject("data");
                            List<TDAlarmOutStatus> list = new ArrayList<>();
                            int count = dataObj.optInt("count");
                            JSONArray jsonArray = dataObj.optJSONArray("alarmoutchn");
                            JSONArray jsonArray1 = dataObj.optJSONArray("stat");
                            // An empty channel or status array is taken to mean no alarm outputs.
                            // 0 is cached and reported as success rather than as an error.
                            if (jsonArray.length() <= 0 || jsonArray1.length() <= 0) {
                                BCLLog.e("jsonArray.length() <= 0");
                                setAlarmOutEnable(0);
                                callback.onSuccess(0);
                                return;
                            }
                            for (int index = 0; index < count; index++) {
                                TDAlarmOutStatus status = new TDAlarmOutStatus();
                                status.setAlarmOutChannelNo(jsonArray.optInt(index));
                                int out = jsonArray1.optInt(index);
                                status.setStatus(out);
                                if (out == 2) {
                                    status.setStatus(0);
                                }
                                list.add(status);
                            }
                            // Reports only whether at least one output entry was built, so a reply
                            // count of 0 yields 0. The result is cached for later calls.
                            int isSupport = list.size() > 0 ? 1 : 0;
                            setAlarmOutEnable(isSupport);
                            callback.onSuccess(isSupport);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON error is not cached, so the next call queries the device
                            // again.
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        });
    }

}
