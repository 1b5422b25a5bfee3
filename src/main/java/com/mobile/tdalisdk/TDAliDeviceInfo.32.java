/*
 * Sends settings commands from the app to a camera reached through Aliyun IoT panel devices, and
 * turns each asynchronous reply into a call on the caller's listener. Per-channel commands look up
 * a TDChannel in channelInfos by channel number and use its strid as the IoT id of the panel they
 * call. Image style, mute and normal recording instead go through the device-wide devicePannel.
 * Two request shapes are used: thing-model services named by an identifier with an args map,
 * serialized from InvokeServiceParam with Gson, and CGI PUT requests built by
 * getCGIPutRequestParams, whose replies carry an XML status inside data.content. Each reply is
 * checked step by step, and any failed step ends in onError or onFail with a TDMessageCode value
 * or -1.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Maps channel number to its TDChannel; every per-channel setter reads it, and a missing key
     * makes the setter stop. The skip-list map keeps keys sorted and allows concurrent reads and
     * writes, but it rejects null keys.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Channel panels keyed by string; the shown setters only test it for null before doing channel
     * work.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel used by the image style, mute and normal recording setters; callers that
     * reach it must have it set first, and some of them check it for null.
     */
    PanelDevice devicePannel;

    /**
     * Switches a channel's white light or laser on or off through a thing-model service, and
     * reports the device's "result" value through onSuccess.
     */
    @Override
    public void setFlashOrLasterState(int channelNo, boolean enable, int type, TDSDKListener.TDSetFlashOrLasterCallBack callback) {

        // Only an online state of exactly 1 proceeds; any other value reports
        // TD_SDK_DEVICE_NOT_ONLINE at once.
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // A missing channel or panel ends the call silently, so the callback is never invoked in
        // these two cases.
        TDChannel tdChannelInfo = channelInfos.get(channelNo);
        if (tdChannelInfo == null)
            return;

        PanelDevice channlePannel = getOrCreateChannelPanelDevice(tdChannelInfo.getStrid());
        if (channlePannel == null)
            return;

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("op", TDConstants.GetOrSet.SET.getValue());
        params.put("chn", channelNo);
        // The boolean becomes 1 or 0 because the device args take integers.
        params.put("stats", enable?1:0);

        invokeServiceParam.setIotId(tdChannelInfo.getStrid());
        // type 2 selects the laser service and type 1 the white light; any other type leaves the
        // identifier and cmd unset, and the request is still sent with only op, chn and stats.
        if (type ==2){
            invokeServiceParam.setIdentifier("alert_AlarmLaserCtrl");
            params.put("cmd",TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_LASTER.getValue());
        }
        if(type ==1){
            invokeServiceParam.setIdentifier("alert_WhiteLight");
            params.put("cmd",TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_WHITELIGHT.getValue());
        }

        invokeServiceParam.setArgs(params);

        String strParams = GsonUtils.toJson(invokeServiceParam);
        channlePannel.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (!success || result == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                BaseAliResponse response;
                try {
                    // The reply is parsed into BaseAliResponse, and on success its data is re-read
                    // as JSON. A missing "result" or "stats" throws JSONException, which the catch
                    // turns into TD_DEFAULT_ERROR. Any integer result, zero or not, is passed to
                    // onSuccess.
                    response = GsonUtils.fromJson(result.toString(), BaseAliResponse.class);
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        int res = jsonObject.getInt("result");
                        jsonObject.getInt("stats");
                        callback.onSuccess(res);
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Turns the hourly chime of a channel on or off through the common-item service, sending id
     * 45067 with Value 1 when enabling and 2 when disabling.
     */
    @Override
    public void setHourlyChimeEnable(final int chn, boolean enable, final TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("chn", chn);
        params.put("id", 45067);
        params.put("Value", (enable ? 1 : 2));
        // The IoT id comes from the channel number, and the same id picks the panel; if no panel
        // is found the call only logs and returns, so the listener gets nothing.
        String iotId = getChannelIotIdByNum(chn);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_SetCommonItemParam");
        invokeServiceParam.setArgs(params);
        String strParams = GsonUtils.toJson(invokeServiceParam);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        if (channlePannel == null) {
            BCLLog.e("channlePannel == null");
            return;
        }
        channlePannel.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                // A failed invoke or an empty reply gives onError(-1). A parsed reply whose data
                // result is 0 gives onSuccess(true), and any other result or missing data gives
                // onSuccess(false).
                if (!b || o == null) {
                    tdHourlyChimeEnableCallBack.onError(-1);
                    return;
                }
                BaseAliResponse<BaseAliResponse.DataBean> response = null;

                try {
                    // An anonymous TypeToken subclass keeps the generic DataBean type, so Gson can
                    // fill data with a typed bean rather than a map.
                    Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType();
                    response = GsonUtils.fromJson(o.toString(), type);
                    if (response != null && response.getData() != null) {
                        tdHourlyChimeEnableCallBack.onSuccess(response.getData().getResult() == 0 ? true : false);
                    } else
                        tdHourlyChimeEnableCallBack.onSuccess(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    tdHourlyChimeEnableCallBack.onError(-1);
                }

            }
        });
    }

    /**
     * Applies an image style template to a channel by sending a CGI PUT to the device panel; a
     * null callback makes the call a no-op.
     */
    @Override
    public void setImageStyleWithChannelNo(int style, int channelNo, final TDSDKListener.TDGetOrSetImageStyleListener callback) {
        if (callback == null)
            return;

        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // A missing device panel is reported with the same not-online code as an offline device.
        if (devicePannel == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Devices without CGI support get onSuccess(1) straight away and nothing is sent.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onSuccess(1);
            return;
        }

        // Example: channelNo 2 and style 3 give "/CGI/Image/channels/2/recover/template/3"; the
        // PUT has no body, so null is passed as the bean.
        String url = String.format("/CGI/Image/channels/%d/recover/template/%d",channelNo, style);
        String strParams = getCGIPutRequestParams(devicePannel.getIotId(), url, null);
        // An empty request string from the builder is reported as not-online rather than sent.
        if (TextUtils.isEmpty(strParams)) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        devicePannel.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (callback == null){
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                if (!b || o == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    // The reply is accepted only if code is 200, data is an object, and
                    // data.content is a non-empty array. The content is then read as XML into
                    // CGIResponseStatusBean. A status string of "OK" gives onSuccess(1), and a
                    // null bean or any other status gives TD_HTTPS_DATA_ERROR.
                    JSONObject json = new JSONObject(o.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonData = json.optJSONObject("data");
                    if (jsonData == null){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray content = jsonData.optJSONArray("content");
                    if (content == null || content.length() == 0){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    CGIResponseStatusBean responseBean = CGIUtil.xmlToObject(content,CGIResponseStatusBean.class);
                    if (responseBean == null)
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    else
                        if (responseBean.getStatusString().equals("OK"))
                            callback.onSuccess(1);
                    else
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Sets input volume on a channel through the sys_InVolCtr service, passing type as DevId;
     * unlike the other setters, it reports a device result that is not zero as that code through
     * onError.
     */
    @Override
    public void setInVolCtr(final int chn, int volume, int type, final TDSDKListener.TDSetVolumeCtrCallBack callback) {
        if (callback == null) {
            BCLLog.e("tdSetVolumeCtrCallBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("DevId",type);
        params.put("Volume",volume);
        String iotId = getChannelIotIdByNum(chn);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_InVolCtr");
        invokeServiceParam.setArgs(params);
        String strParams = GsonUtils.toJson(invokeServiceParam);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        // No panel for the channel's IoT id gives onError(-1) rather than a silent return.
        if (channlePannel != null) {
            channlePannel.invokeService(strParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    if (!b || o == null) {
                        callback.onError(-1);
                        return;
                    }
                    BaseAliResponse<BaseAliResponse.DataBean> response = null;

                    try {
                        Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType();
                        response = GsonUtils.fromJson(o.toString(), type);
                        // Example: data.result 0 calls onSuccess(0); data.result 3 calls
                        // onError(3); missing data or a parse exception calls onError(-1).
                        if (response != null && response.getData() != null) {
                            if (response.getData().getResult() == 0)
                                callback.onSuccess(response.getData().getResult());
                            else
                                callback.onError(response.getData().getResult());
                        } else
                            callback.onError(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(-1);
                    }
                }
            });
        } else {
            callback.onError(-1);
        }
    }


    /**
     * Writes a linkage action for one trigger and channel as a CGI PUT with actionBean as the
     * body. The sence argument is both the channelInfos key and the channel in the URL.
     */
    @Override
    public void setLinkageActionEnable(int trigger, int sence, CGILinkageActionBean actionBean, final TDSDKListener.TDSetStrategyCallBack callback) {
        if (callback == null)
            return;

        // Every guard here reports TD_SDK_DEVICE_NOT_ONLINE, except missing CGI support, which
        // reports TD_HTTPS_REQUEST_ERROR; no request is sent in any of these cases.
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (channelThings == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel tdChannelInfo = channelInfos.get(sence);
        if (tdChannelInfo == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        PanelDevice channlePannel = getOrCreateChannelPanelDevice(tdChannelInfo.getStrid());
        if (channlePannel == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // Example: trigger 5 and sence 1 give
        // "/CGI/Event/triggers/StrategyInput/5/channels/1/scenes/0"; the scene segment is always
        // 0.
        String url = String.format("/CGI/Event/triggers/StrategyInput/%d/channels/%d/scenes/0",trigger, sence);
        String strParams = getCGIPutRequestParams(channlePannel.getIotId(), url, actionBean);
        if (TextUtils.isEmpty(strParams)) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        channlePannel.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (callback == null){
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                // A failed invoke and a null reply are checked apart but give the same
                // TD_HTTPS_REQUEST_ERROR.
                if (!b) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (o==null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    // The reply is checked the same way as for the image style: code 200, a data
                    // object, a non-empty content array, then an XML status of "OK". Success here
                    // calls the callback's no-argument onSuccess.
                    JSONObject json = new JSONObject(o.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonData = json.optJSONObject("data");
                    if (jsonData == null){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray content = jsonData.optJSONArray("content");
                    if (content == null || content.length() == 0){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    CGIResponseStatusBean responseBean = CGIUtil.xmlToObject(content,CGIResponseStatusBean.class);
                    if (responseBean == null)
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    else
                    if (responseBean.getStatusString().equals("OK"))
                        callback.onSuccess();
                    else
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }


    /**
     * Writes motion detection settings for a channel. The request is not sent directly: after the
     * checks it first fetches a URL template, then hands it to setMotionDetectionLocked.
     */
    @Override
    public void setMotionDetection(int sence, final CGIMotionDetectionBean tdmotionDetectionBean, final TDSDKListener.TDSetMotionDetectionCallBack callback) {
        if (callback == null)
            return;

        if (getIsOnline() != 1) {
            // This listener reports failures with onFail, passing both the code value and its
            // name, unlike the onError used elsewhere.
            callback.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        if (channelThings == null){
            callback.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        TDChannel tdChannelInfo = channelInfos.get(sence);
        if (tdChannelInfo == null){
            callback.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        final PanelDevice channelPanel = getOrCreateChannelPanelDevice(tdChannelInfo.getStrid());
        if (channelPanel == null){
            callback.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }


        // The template from getMotionDetectionUrl is filled with the channel number by
        // BCLStringUtils.format, and then the resolved panel, URL, bean and callback are passed to
        // setMotionDetectionLocked. Only onSuccess is overridden here, so no failure path of the
        // URL lookup reaches the callback from this method.
        this.getMotionDetectionUrl(sence, new TDSDKListener.TDGetMotionDetectionUrlCallBack() {
            @Override
            public void onSuccess(String url) {
                String s = BCLStringUtils.format(url, sence);
                setMotionDetectionLocked(channelPanel, s, tdmotionDetectionBean, callback);
            }
        });
    }

    /**
     * Sends smart mute settings to the whole device through sys_SetMute on devicePannel; enable
     * becomes 1 or 0, and continuity and mutetime are passed through.
     */
    @Override
    public void setMuteInfo(SmartMute mutebean, final TDSDKListener.TDSetMuteObjectCallBack callback) {
        if (callback == null){
            BCLLog.e("tdSetMuteObjectCallBack == null");
            return;
        }
        // A null bean is rejected with TD_HTTPS_REQUEST_ERROR before any request is built.
        if (mutebean == null){
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("enable",mutebean.isEnable()? 1 : 0);
        params.put("continuity",mutebean.getContinuity());
        params.put("mutetime",mutebean.getMutetime());
        String iotId = devicePannel.getIotId();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_SetMute");
        invokeServiceParam.setArgs(params);
        String strParams = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (callback == null){
                    BCLLog.e("tdSetMuteObjectCallBack == null");
                    return;
                }
                try {
                    if (!b) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // The reply is cast to String before parsing, so a reply of another type
                    // throws. The broad catch turns that into TD_HTTPS_REQUEST_ERROR.
                    JSONObject json = new JSONObject((String)o);
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonData = json.optJSONObject("data");
                    if (jsonData == null){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // Capital-R "Result" is read with optInt, which gives 0 when the key is
                    // absent, so a data object without it reports onSuccess(true).
                    int result = jsonData.optInt("Result");
                    callback.onSuccess(result==0);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Turns regular recording for a channel on or off with the common-item service, id 4, on the
     * device-level panel.
     */
    @Override
    public void setNormalRecordState(int channelNo, boolean isOpen, final TDSDKListener.TDNormalRecordStateCallBack callback) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("chn", channelNo);
        //发送命令：4代表常规录像
        params.put("id", 4);
        params.put("Value", (isOpen ? 1 : 0));
        // The IoT id is taken null-safely before the null check below, so building the request
        // never dereferences a null panel. With no panel the method returns without calling the
        // callback.
        String iotId = this.devicePannel != null ? this.devicePannel.getIotId() : null;
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_SetCommonItemParam");
        invokeServiceParam.setArgs(params);
        String strParams = GsonUtils.toJson(invokeServiceParam);
        if (this.devicePannel == null) {
            return;
        }
        this.devicePannel.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                // The result mapping matches the hourly chime setter: result 0 gives true, and any
                // other result or missing data gives false. A failed invoke, a null reply or a
                // parse error gives onError(-1). The callback is checked for null at each use
                // because it is never checked on entry.
                if (b && o != null) {
                    try {
                        Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType();
                        BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(o.toString(), type);
                        if (response != null && response.getData() != null) {
                            if (callback != null)
                                callback.onSuccess(response.getData().getResult() == 0 ? true : false);
                        } else {
                            if (callback != null)
                                callback.onSuccess(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onError(-1);
                    }
                } else {
                    if (callback != null)
                        callback.onError(-1);
                }
            }
        });
    }

    /**
     * Saves an alarm plan configuration for one channel through the alert_AlarmConfig service,
     * with all plan fields copied from the AlertConfig.
     */
    @Override
    public void setOldAlertPlanState(AlertConfig tdalertConfig, final TDSDKListener.TDSetOldAlertPlanStateCallBack callback) {
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The map is looked up with chanNo + 1 while the args send chanNo itself. For example,
        // chanNo 0 uses the TDChannel stored under key 1 but sends "channel": 0.
        TDChannel tdChannelInfo = channelInfos.get(tdalertConfig.getChanNo() + 1);
        if (tdChannelInfo == null)
            return;

        PanelDevice channlePannel = getOrCreateChannelPanelDevice(tdChannelInfo.getStrid());
        // As in the flash setter, a missing channel or panel returns without calling the callback.
        if (channlePannel == null)
            return;

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("op", TDConstants.GetOrSet.SET.getValue());
        params.put("channel", tdalertConfig.getChanNo());
        params.put("enable", tdalertConfig.getEnable());
        params.put("select_index", tdalertConfig.getSelectIndex());
        params.put("plan_list", tdalertConfig.getPlanList());
        params.put("count", tdalertConfig.getPlanCount());
        params.put("modle_type", tdalertConfig.getModelType());
        params.put("setenable", tdalertConfig.getSetEnable());
        params.put("select_type", tdalertConfig.getSelectType());

        invokeServiceParam.setIotId(tdChannelInfo.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(params);
        String strParams = GsonUtils.toJson(invokeServiceParam);
        channlePannel.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (!success || result == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                // An AError object in place of a reply counts as failure before any parsing is
                // tried.
                if (result instanceof AError) {
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                BaseAliResponse response;
                try {
                    // The raw BaseAliResponse type only decides isSuccess; the result code is then
                    // read from the top level of the whole reply, not from data. Because optInt
                    // gives 0 for a missing key, a successful reply without a top-level "result"
                    // reports onSuccess(0).
                    response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (response.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            int res = jsonObject.optInt("result");
                            if (res == 0)
                                callback.onSuccess(res);
                            else
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


}
