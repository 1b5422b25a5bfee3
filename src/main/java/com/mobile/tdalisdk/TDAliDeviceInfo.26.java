/*
 * Answers the device-info queries for a device that is reached through a PanelDevice. Each query
 * builds a service-call payload: either a CGI POST wrapper or a Gson-serialised InvokeServiceParam
 * carrying an identifier and an args map. The payload goes through invokeService, and the reply is
 * parsed in a TDPanelCallback on the main thread before the caller's listener is told the outcome.
 * Device-level queries share the devicePannel field, while alert queries look up a TDChannel in
 * channelInfos and use a per-channel panel instead. The two video-block ability queries cache
 * their value through base-class setters and fall back to a locally stored ability when the device
 * cannot answer.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIResponseOneKeyDefendBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TFCardInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method here is asynchronous and returns nothing; results arrive only through the
 * listener passed in, on the main-thread completion of TDPanelCallback.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Channels keyed by channel id; the skip-list map keeps keys sorted and can be read and
     * written from several threads. The alert methods resolve a channel id to its TDChannel here,
     * and the channel's strid then drives both the panel lookup and the request's iot id.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel used by the one-key-defend, TF card, frame, video-block and ability
     * queries; its getIotId() supplies the iot id of those requests.
     */
    PanelDevice devicePannel;
    /**
     * Key passed to TDDeviceManage.getLocalDevieAbility when an ability query falls back to the
     * locally stored value; it is read separately from devicePannel.getIotId().
     */
    private String iotId;
    /**
     * 获取支持一键布防撤防通道
     *
     * @param listener 回调
     */
    @Override
    public void getSupportOneKeyDefendChannels(final TDSDKListener.TDOneKeyDefendChannelsCallback listener) {
        // A null listener stops the call before any request is built, since there would be nowhere
        // to deliver the answer.
        if (listener == null) {
            BCLLog.e("callback == null");
            return;
        }
        // Without a panel no request can be sent, so the method returns here.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // This query only exists as a CGI request, so a device without CGI support gets the
        // request error at once, without any round trip.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            if (listener != null) {
                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
            return;
        }
        // The capability-type bean is the body of a POST to the channel capabilities path;
        // getCGIPostRequestParams combines it with the panel's iot id into the string that
        // invokeService expects.
        CapDiscriptionBean discriptionBean = new CapDiscriptionBean();
        discriptionBean.setStrCapType("OneKeyUndefendChn");
        String invokeServiceParams = getCGIPostRequestParams(devicePannel.getIotId(), "/CGI/System/channels/capabilities", discriptionBean);
        if (devicePannel != null) {
            // The reply is handled in onMainThreadComplete, so listener calls below run on the
            // main thread.
            devicePannel.invokeService(invokeServiceParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object s) {
                    if (listener == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    // Only a successful, non-null reply is parsed here.
                    if (isSuccess && s != null) {
                        try {
                            // The reply must pass every stage in order: code equal to 200, a
                            // "data" object, and a non-empty "content" array inside it. Failing
                            // any stage gives the same TD_HTTPS_REQUEST_ERROR, so the caller
                            // cannot tell which stage failed.
                            JSONObject jsonObject = new JSONObject(s.toString());
                            int code = jsonObject.optInt("code");
                            if (code != 200) {
                                if (listener != null) {
                                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                                return;
                            }
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject == null) {
                                if (listener != null) {
                                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                                return;
                            }
                            JSONArray contentArray = dataObject.optJSONArray("content");
                            if (contentArray == null || contentArray.length() == 0) {
                                if (listener != null) {
                                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                                return;
                            }
                            // The content array is converted by CGIUtil.xmlToObject into the
                            // response bean; a null result means the conversion produced nothing
                            // usable and is reported as a request error.
                            CGIResponseOneKeyDefendBean rspObject = CGIUtil.xmlToObject(contentArray, CGIResponseOneKeyDefendBean.class);
                            if (rspObject == null) {
                                if (listener != null) {
                                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                                return;
                            }
                            if (listener != null) {
                                listener.onSuccess(rspObject);
                            }
                        } catch (JSONException e) {
                            // A malformed JSON reply ends in the same error code as a transport
                            // failure.
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                    }
                }
            });
        }
    }
    /**
     * 获取TF卡状态
     */
    @Override
    public void getTFCardInfo(int Chn, final TDSDKListener.TDGetTFCardInfoCallBack getTFCardInfoCallBack) {
        // A null callback is logged and the method returns before any request is built.
        if (getTFCardInfoCallBack == null) {
            BCLLog.e("getTFCardInfoCallBack==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap<>();
        // Channel 1 is sent as Integer.MAX_VALUE (2147483647); every other value goes through
        // unchanged, so Chn 0 is sent as 0 and Chn 3 as 3. Type 5 is a fixed argument of
        // sys_GetChnParam.
        argsMap.put("Chn", Chn == 1 ? Integer.MAX_VALUE : Chn);
        argsMap.put("Type", 5);

        // The request is an InvokeServiceParam holding the device iot id, the service identifier
        // and the args map, serialised by GsonUtils into the JSON string that invokeService takes.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetChnParam");
        invokeServiceParam.setArgs(argsMap);
        String invokeServiceParams = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(invokeServiceParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (getTFCardInfoCallBack == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
                        return;
                    }
                    // A failed call is reported as a request error, whatever object the SDK
                    // returned with it.
                    if (!isSuccess) {
                        getTFCardInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (o != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            // A reply is accepted only when code is 200, a "data" object exists
                            // and data.result is 0. For example
                            // {"code":200,"data":{"result":0,...}} succeeds, while a result of 3
                            // or a code of 500 gives onError.
                            int code = jsonObject.optInt("code");
                            if (code != 200) {
                                getTFCardInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject == null) {
                                getTFCardInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            int result = dataObject.optInt("result");
                            if (result == 0) {
                                // The whole data object, result field included, is mapped by Gson
                                // onto TFCardInfo, so field names in the reply must match the
                                // bean.
                                TFCardInfo mTFCardInfo = GsonUtils.fromJson(dataObject.toString(), TFCardInfo.class);
                                getTFCardInfoCallBack.onSuccess(mTFCardInfo);
                            } else {
                                getTFCardInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getTFCardInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        // A successful call with a null payload is treated as a request error too.
                        getTFCardInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void getTakeFrameState(int chanId, final TDSDKListener.TDGetTakeFrameCallBack listener) {
        // The request asks playback_GetTakeFrameTemplate for the given channel, with TakeIFrame
        // fixed at -1 in the arguments. The answer is read back from data.TakeIFrame in the reply.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("Chn", chanId);
        argsMap.put("TakeIFrame", -1);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("playback_GetTakeFrameTemplate");
        invokeServiceParam.setArgs(argsMap);
        String invokeServiceParams = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(invokeServiceParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    // On success the reply's own code decides the path. Any code other than 200 is
                    // passed straight to onError, so a reply with code 404 yields onError(404)
                    // rather than a TDMessageCode value.
                    if (b) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // getJSONObject throws when "data" is missing, and the catch below
                                // turns that into TD_DEFAULT_ERROR; optInt then yields 0 if
                                // TakeIFrame itself is absent.
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                int takeIFrame = dataObj.optInt("TakeIFrame");
                                listener.onSuccess(takeIFrame);
                            } else {
                                listener.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        // On failure the SDK may hand back an AError, whose own code is forwarded;
                        // any other payload maps to TD_DEFAULT_ERROR.
                        if (o instanceof AError) {
                            AError err = (AError) o;
                            listener.onError(err.getCode());
                        } else {
                            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        }else{
            // Reached when devicePannel is null, so the caller still receives an error instead of
            // no answer.
            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

        }
    }

    @Override
    public void getVideoAlertLinePoint(final int channelId, int alertType, final TDSDKListener.TDGetVideoAlertLinePointCallBack callBack) {
        // getIsOnline() must be exactly 1; any other value gives TD_SDK_DEVICE_NOT_ONLINE before
        // any lookup.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel's strid selects its own panel device. This local panel shadows the
        // devicePannel field for the rest of the method.
        TDChannel channel = channelInfos.get(channelId);
        if(channel==null){
            return;
        }
        final PanelDevice devicePannel = getOrCreateChannelPanelDevice(channel.getStrid());
        if (devicePannel==null){
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap<>();
        // A GET request on alert_DrawLine for the chosen alert type and channel. point_count 0 and
        // the empty x and y lists fill the argument set that the same identifier takes when points
        // are supplied.
        argsMap.put("op", TDConstants.GetOrSet.GET.getValue());
        argsMap.put("alert_type", alertType);
        argsMap.put("chn", channelId);
        argsMap.put("point_count", 0);
        argsMap.put("x", Collections.emptyList());
        argsMap.put("y", Collections.emptyList());

        // The iot id here is the channel's strid, matching the panel that sends it, not the device
        // panel's id.
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("alert_DrawLine");
        invokeServiceParam.setArgs(argsMap);
        String invokeServiceParams = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(invokeServiceParams, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b && o != null) {
                    try {
                        JSONArray jsonArray;
                        // The anonymous TypeToken keeps the generic type BaseAliResponse<DataBean>
                        // at runtime, so Gson can fill the nested DataBean instead of a plain map.
                        Type contentType = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType();

                        BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(o.toString(), contentType);
                        if (response.isSuccess()) {
                            // Success is decided by BaseAliResponse.isSuccess(); the array starts
                            // empty, so a reply without data still succeeds with no points.
                            jsonArray = new JSONArray();
                            BaseAliResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {

                                // The points are rebuilt by pairing x[i] with y[i], looping over
                                // the length of x. For example x=[10,20] and y=[5,6] give
                                // [{"x":10,"y":5},{"x":20,"y":6}]. A y array shorter than x, or a
                                // null array, throws and is caught by the outer handler as
                                // TD_DEFAULT_ERROR.
                                int[] xInt = dataBean.getX();
                                int[] yInt = dataBean.getY();
                                for (int i = 0; i < xInt.length; i++) {
                                    try {
                                        // JSONException from a single put is caught per point, so
                                        // one bad point is skipped and the rest are kept.
                                        jsonArray.put(new JSONObject().put("x", xInt[i]).put("y", yInt[i]));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            callBack.onSuccess(jsonArray);

                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        // The outer catch takes any exception, Gson parse failures included, and
                        // maps it to TD_DEFAULT_ERROR.
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                }
            }
        });
    }

    @Override
    public void getVideoAlertType(int channelId, final TDSDKListener.TDGetVideoAlertTypeCallBack callBack) {
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel channel = channelInfos.get(channelId);
        if(channel==null){
            return;
        }
        final PanelDevice devicePannel = getOrCreateChannelPanelDevice(channel.getStrid());
        if (devicePannel==null){
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // alert_NewAlertList is sent with an empty argument map; only the iot id and the
        // identifier identify the request.
        Map<String, Object> argsMap = new HashMap<>();

        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("alert_NewAlertList");
        invokeServiceParam.setArgs(argsMap);
        String invokeServiceParams = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(invokeServiceParams, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b && o != null) {
                    try {
                        Type contentType = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType();
                        // Decoded with the same generic BaseAliResponse<DataBean> type as the
                        // line-point query, so both replies share one data bean.
                        BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(o.toString(), contentType);
                        if (response.isSuccess()) {
                            BaseAliResponse.DataBean dataBean = response.getData();
                            // A type is reported only when exactly one is selected and the list is
                            // non-empty. For example count 1 with list [3] gives 3, while count 2
                            // with [3,5] or an empty list gives 0. A null data bean throws here
                            // and ends in TD_DEFAULT_ERROR.
                            if (dataBean.getSelect_type_list() != null && dataBean.getSelect_type_list().length > 0 && dataBean.getSelect_type_count() == 1) {
                                callBack.onSuccess(dataBean.getSelect_type_list()[0]);
                            } else {
                                callBack.onSuccess(0);
                            }
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                }
            }
        });
    }

    @Override
    public void getVideoBlockByTimeEnable(final TDSDKListener.TDGetAbilityObjectCallBack
                                                                         getAbilityObjectCallBack) {
        // The cached value uses -1 for unknown. Any other value, set by an earlier successful
        // query, is returned at once and no request is sent.
        if (getVideoBlockTimeEnable() != -1) {
            getAbilityObjectCallBack.onSuccess(getVideoBlockTimeEnable());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap<>();
        // MajorType 16 and MinorType 168 are the fixed selector pair sent to sys_AbilityAssemble
        // for this ability.
        argsMap.put("MajorType", 16);
        argsMap.put("MinorType", 168);
        invokeServiceParam.setArgs(argsMap);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        String invokeServiceParamString = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(invokeServiceParamString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    // When the device cannot be reached, the locally stored "videoBlockTimeEnable"
                    // ability for iotId is used instead. A local value of -1 also means unknown
                    // and becomes a request error.
                    if (!success) {
                        if (getAbilityObjectCallBack != null) {
                            int localValue = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "videoBlockTimeEnable");
                            if (localValue != -1) {
                                getAbilityObjectCallBack.onSuccess(localValue);
                            } else {
                                getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                        return;
                    }
                    try {
                        // The payload is read as a String. Only data.Param decides the outcome;
                        // the envelope code is not examined.
                        JSONObject jsonObject = new JSONObject((String) o);

                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            JSONArray paramArray = dataObject.optJSONArray("Param");
                            if (paramArray != null && paramArray.length() > 0) {
                                if (getAbilityObjectCallBack != null) {
                                    // The first Param entry is the ability value. It is cached
                                    // through setVideoBlockTimeEnable, so the next call returns
                                    // early from the check at the top.
                                    int videoBlockTimeEnable = paramArray.optInt(0);
                                    setVideoBlockTimeEnable(videoBlockTimeEnable);
                                    getAbilityObjectCallBack.onSuccess(videoBlockTimeEnable);
                                }
                            }else{
                                // An empty or missing Param array falls back to the local ability
                                // exactly as a failed call does, but it is not cached.
                                if (getAbilityObjectCallBack != null) {
                                    int localValue = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "videoBlockTimeEnable");
                                    if (localValue != -1) {
                                        getAbilityObjectCallBack.onSuccess(localValue);
                                    } else {
                                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            }
                        }else{
                            if (getAbilityObjectCallBack != null) {
                                // A missing "data" object takes the same local fallback.
                                int localValue = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "videoBlockTimeEnable");
                                if (localValue != -1) {
                                    getAbilityObjectCallBack.onSuccess(localValue);
                                } else {
                                    getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure also takes the local fallback, so a stored value can
                        // still answer the caller.
                        e.printStackTrace();
                        if (getAbilityObjectCallBack != null) {
                            int localValue = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "videoBlockTimeEnable");
                            if (localValue != -1) {
                                getAbilityObjectCallBack.onSuccess(localValue);
                            } else {
                                getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getVideoBlockEnable(final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        // Same -1-means-unknown cache as the time-enable query, here for the video-block ability.
        if (getVideoBlockEnable()!=-1){
            getAbilityObjectCallBack.onSuccess(getVideoBlockEnable());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap<>();
        // Type 0 with Param1 16 and Param2 152 are the fixed arguments sent to sys_DeviceAbility
        // for this ability.
        argsMap.put("Type", 0);
        argsMap.put("Param1", 16);
        argsMap.put("Param2", 152);
        invokeServiceParam.setArgs(argsMap);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        String invokeServiceParamString = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(invokeServiceParamString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    // The fallback key here is "videoBlockEnable"; it must match the name the
                    // local ability store uses, or every failure turns into an error.
                    if (!success) {
                        if (getAbilityObjectCallBack != null) {
                            int localValue = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "videoBlockEnable");
                            if (localValue != -1) {
                                getAbilityObjectCallBack.onSuccess(localValue);
                            } else {
                                getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject((String) o);

                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            JSONArray paramArray = dataObject.optJSONArray("Param");
                            if (paramArray != null && paramArray.length() > 0) {
                                if (getAbilityObjectCallBack != null) {
                                    // The first Param entry is both cached and returned, so later
                                    // calls skip the request.
                                    setVideoBlockEnable(paramArray.optInt(0));
                                    getAbilityObjectCallBack.onSuccess(paramArray.optInt(0));
                                }
                            }else{
                                // An empty or missing Param array uses the local value without
                                // caching it.
                                if (getAbilityObjectCallBack != null) {
                                    int localValue = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "videoBlockEnable");
                                    if (localValue != -1) {
                                        getAbilityObjectCallBack.onSuccess(localValue);
                                    } else {
                                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            }
                        }else{
                            // A missing "data" object takes the same local fallback.
                            if (getAbilityObjectCallBack != null) {
                                int localValue = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "videoBlockEnable");
                                if (localValue != -1) {
                                    getAbilityObjectCallBack.onSuccess(localValue);
                                } else {
                                    getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure falls back to the local ability too.
                        if (getAbilityObjectCallBack != null) {
                            int localValue = TDDeviceManage.getInstance().getLocalDevieAbility(TDAliDeviceInfo.this.iotId, "videoBlockEnable");
                            if (localValue != -1) {
                                getAbilityObjectCallBack.onSuccess(localValue);
                            } else {
                                getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getVideoBlockState(final TDSDKListener.TDGetVideoBlockCallBack tdGetVideoBlockCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap<>();
        // sys_GetCommonItemParam is asked for the single item with the fixed id 0xB010; the answer
        // arrives in data.value.
        argsMap.put("Id", 0xB010);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(argsMap);
        String invokeServiceParamString = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(invokeServiceParamString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    // The null check runs only after the reply arrives, so a request is still sent
                    // even when there is no one to notify.
                    if (tdGetVideoBlockCallBack==null){
                        BCLLog.e("tdGetVideoBlockCallBack == null");
                        return;
                    }
                    if (b && o != null) {
                        try {
                            Type contentType = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType();
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(o.toString(), contentType);
                            // Only a value of exactly 1 means true; 0, 2, or a reply with no data
                            // all report false rather than an error.
                            if (response != null && response.getData() != null) {
                                tdGetVideoBlockCallBack.onSuccess(response.getData().getValue() == 1);
                            } else {
                                tdGetVideoBlockCallBack.onSuccess(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Errors from this query are reported as -1, not as a TDMessageCode
                            // value as in the other queries.
                            tdGetVideoBlockCallBack.onError(-1);
                        }
                    } else {
                        tdGetVideoBlockCallBack.onError(-1);
                    }
                }
            });
        }
    }


}
