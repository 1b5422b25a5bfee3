/*
 * Sends configuration changes to a device through IoT panel service calls and reports each outcome
 * to the caller's listener. Each setter checks its preconditions, builds a JSON request, invokes
 * it on a PanelDevice, and parses the asynchronous reply. Device-wide calls use the shared
 * devicePannel. Per-channel calls look up the channel's TDChannel in channelInfos and get a
 * PanelDevice for its strid. There are two request styles: named services, built from an
 * InvokeServiceParam with an identifier and an args map, and CGI-style PUTs built by
 * getCGIPutRequestParams. A CGI reply carries a code, a data object and a content array, which
 * CGIUtil converts into a status bean. Results reach the caller only through listeners; no method
 * returns a value.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGIModifyPwdActiveBean;
import com.mobile.basesdk.bean.CGINTPBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGISetStrategyConditionBean;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the online flag and logon handle, read through getIsOnline and getLogonFd, from
 * TDDeviceBaseInfo and adds the panel and channel state used by the setters below.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Maps a channel number to its TDChannel, whose strid is both the key for that channel's panel
     * device and the iotId in its requests. A skip-list map keeps keys sorted and lets callback
     * threads read and write without extra locking.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Holds PanelDevice objects keyed by string in a concurrent sorted map.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Device type id, read only in setDeviceMaintainSetting to decide how a weekday of 7 is sent.
     */
    private int iDevTypeId;
    /**
     * Device-level panel. setChannelsAlertPlanEnable, setCustomAlertRealName and
     * setDeviceMaintainSetting use it without a null check, so it must be assigned before they are
     * called.
     */
    PanelDevice devicePannel;

    @Override
    public void setChannelFilp(int channel, TDSDKListener.TDSetChannelFilpCallBack tdSetChannelFilpCallBack) {
        // Both conditions are needed: the online flag must be 1 and the logon handle must not be
        // -1. If either fails, the not-online code is reported and nothing is sent.
        if (this.getIsOnline() != 1 || this.getLogonFd() == -1) {
            tdSetChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        Map args = new HashMap<>();
        // The op value comes from GetOrSet.SET and flip is always 3, whatever the channel argument
        // is.
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("flip", 3);

        // The channel must already be in channelInfos, because its strid names both the panel
        // device and the iotId of the request.
        TDChannel devChn = channelInfos.get(channel);
        PanelDevice device = getOrCreateChannelPanelDevice(devChn.getStrid());
        param.setIotId(devChn.getStrid());
        param.setIdentifier("video_FlipType");
        param.setArgs(args);
        // Only the success flag of the reply is used: true leads to onSuccess(0), false to the
        // default error code, and the payload is never parsed.
        device.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (!success) {
                    tdSetChannelFilpCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    tdSetChannelFilpCallBack.onSuccess(0);
                }
            }
        });

    }

    @Override
    public void setChannelSystemAutoMaintain(final AutoRebootParaBean autoRebootParaBean, int channel, final TDSDKListener.TDGetChannelMaintainCallBack callback) {

        // A null callback is only logged, and a null panel returns without calling the listener at
        // all.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // This CGI path needs isSupportCGI to be true; otherwise the request-error code and its
        // name are reported and nothing is sent.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        // The channel is formatted into the path, so channel 2 becomes
        // "/CGI/System/AutoReboot/Channels/2". The request still goes to the device-level panel,
        // not to a channel panel.
        String invokeServiceParam = getCGIPutRequestParams(devicePannel.getIotId(),
                BCLStringUtils.format("/CGI/System/AutoReboot/Channels/%d", channel), autoRebootParaBean);
        devicePannel.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean sucess, Object o) {
                // A reply is rejected with the request-error code if it is missing, if the
                // top-level code is not 200, if data is absent, or if content is missing or empty.
                // Only a failed bean conversion uses the data-error code.
                if (!sucess || o == null) {
                    callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject objectJSONObject = jsonObject.optJSONObject("data");
                        if (objectJSONObject == null) {
                            callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        JSONArray jsonArray = objectJSONObject.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        // CGIUtil turns the content array into a ResponseStatusBean. A status code
                        // of 1 gives onSuccess(true), and any other parsed code gives
                        // onSuccess(false), so listeners must check the boolean and not rely on
                        // onError alone.
                        ResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(jsonArray, ResponseStatusBean.class);
                        if (responseStatusBean == null) {
                            callback.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            return;
                        } else {
                            callback.onSuccess(responseStatusBean.getStatusCode() == 1);
                        }

                    } else {
                        callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                }
            }
        });
    }

    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectSwitchLists, final TDSDKListener.TDSetChannelsAlertPlanEnableCallBack callback) {
        if (callback == null) {
            return;
        }
        // Only the online flag is checked here; the logon handle is not.
        if (this.getIsOnline() != 1) {
            callback.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam param = new InvokeServiceParam();
        Map args = new HashMap<>();
        // Builds one JSON string per entry up to getCount(). Channel is taken from getChn()[i],
        // and Enable is the same value for every entry. For example, count 2, chn [0,3] and enable
        // E give {"Channel":0,"Enable":E} and {"Channel":3,"Enable":E}. getChn() must hold at
        // least getCount() items.
        String[] paramArr = new String[channelProtectSwitchLists.getCount()];
        for (int i = 0; i < channelProtectSwitchLists.getCount(); i++) {
            JSONObject itemObj = new JSONObject();
            try {
                itemObj.put("Channel", channelProtectSwitchLists.getChn()[i]);
                itemObj.put("Enable", channelProtectSwitchLists.getEnable());
                paramArr[i] = itemObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The string array goes under ParamArray to the alert_SetDefensive service on the
        // device-level panel.
        args.put("ParamArray", paramArr);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("alert_SetDefensive");
        param.setArgs(args);
        String req = GsonUtils.toJson(param);
        devicePannel.invokeService(req, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                // The listener body is posted again through MainThreadHandler, so it runs in a
                // later main-thread turn and not inside onMainThreadComplete itself.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            callback.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject respObj = new JSONObject(result.toString());
                            JSONObject dataObj = respObj.optJSONObject("data");
                            // Reads Result inside data, where optInt gives 0 when the key is
                            // absent. A result of 0 leads to onSuccess(0) and any other value to
                            // the data-error code. A JSON parse failure instead reports the
                            // default error code.
                            int resultCode = dataObj.optInt("Result");
                            if (resultCode == 0) {
                                callback.onSuccess(resultCode);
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
        });
    }

    @Override
    public void setConditionInfo(final int nChannelId, CGISetStrategyConditionBean setStrategyConditionBean, final TDSDKListener.TDSetStrategyCallBack setMotionDetectionCallBack) {
        if (setMotionDetectionCallBack == null) {
            return;
        }
        if (this.getIsOnline() != 1) {
            setMotionDetectionCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // A null channelThings, an unknown channel, a null panel and an empty request all report
        // the not-online code, so that code alone does not prove the device is offline.
        if (channelThings == null) {
            setMotionDetectionCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel devChn = channelInfos.get(nChannelId);
        if (devChn == null) {
            setMotionDetectionCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // This local variable shadows the field, so the request goes to the channel's own panel
        // and carries that channel's iotId.
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(devChn.getStrid());

        if (devicePannel == null) {
            setMotionDetectionCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            setMotionDetectionCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Scene is fixed at 0 and "channels" is lower-case here, so channel 1 gives
        // "/CGI/Smart/StrategyCondition/channels/1/Scene/0".
        String invokeServiceParam = getCGIPutRequestParams(devicePannel.getIotId(),
                String.format("/CGI/Smart/StrategyCondition/channels/%d/Scene/0", nChannelId), setStrategyConditionBean);
        if (TextUtils.isEmpty(invokeServiceParam)) {
            setMotionDetectionCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        devicePannel.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean sucess, Object o) {
                if (setMotionDetectionCallBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                if (!sucess) {
                    setMotionDetectionCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (o == null) {
                    setMotionDetectionCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject objectJSONObject = jsonObject.optJSONObject("data");
                        if (objectJSONObject == null) {
                            setMotionDetectionCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = objectJSONObject.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            setMotionDetectionCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        // After the same code, data and content checks as the auto-reboot reply,
                        // success needs the status string to equal "OK" exactly (case-sensitive).
                        // Any other string reports the data-error code.
                        CGIResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(jsonArray, CGIResponseStatusBean.class);
                        if (responseStatusBean == null) {
                            setMotionDetectionCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        } else {
                            if (responseStatusBean.getStatusString().equals("OK")) {
                                setMotionDetectionCallBack.onSuccess();
                            } else {
                                setMotionDetectionCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }

                    } else {
                        setMotionDetectionCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    setMotionDetectionCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setCustomAlertRealName(final int chn, final int audioId, final int audioType, final String audioName, final TDSDKListener.TDSetCustomAlertRealNameListener callback) {
        // A null listener is only logged and no request is made.
        if (callback == null) {
            BCLLog.e("tdCustomAlertRealNameListener==null");
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map args = new HashMap<>();
        // The four arguments are passed unchanged under the keys Chn, AudioId, AudioType and
        // AudioName to the alert_SetAudioName service.
        args.put("Chn", chn);
        args.put("AudioId", audioId);
        args.put("AudioType", audioType);
        args.put("AudioName", audioName);

        param.setIdentifier("alert_SetAudioName");
        param.setArgs(args);
        param.setIotId(devicePannel.getIotId());

        String jsonParam = GsonUtils.toJson(param);

        devicePannel.invokeService(jsonParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean sucess, Object o) {
                if (!sucess || o == null) {
                    if (callback != null) {
                        callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    return;
                }

                try {
                    // The reply is parsed with Gson through a TypeToken, because the generic
                    // response type cannot be named as a class literal. isSuccess decides between
                    // onSuccess and the default error code. The catch takes any Exception, so
                    // runtime errors from parsing also end in the default error code.
                    BaseAliResponse aliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (aliResponse == null) {
                        if (callback != null) {
                            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                        return;
                    }
                    if (aliResponse.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void setDeviceMaintainSetting(int autoOrCustom, TDCommonDataParam maintainEnums, final TDSDKListener.TDSetDeviceMaintainCallBack setDeviceMaintainCallBack) {
        // Builds the sys_SetAutoReboot arguments: autoOrCustom goes under sys_datetype and the
        // seconds are always sent as 0.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map maps = new HashMap();
        maps.put("sys_datetype", autoOrCustom);
        // Only for an IP camera is a weekday of 7 sent as 0. Other device types send 7 unchanged,
        // and every other weekday value is passed through for all types.
        if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() && maintainEnums.getSysWeekDay() == 7) {
            maps.put("sys_weekday", 0);
        } else {
            maps.put("sys_weekday", maintainEnums.getSysWeekDay());
        }
        maps.put("sys_month", maintainEnums.getSysMonth());
        maps.put("sys_day", maintainEnums.getSysDay());
        maps.put("sys_hour", maintainEnums.getSysHour());
        maps.put("sys_minute", maintainEnums.getSysMinute());
        maps.put("sys_second", 0);

        invokeServiceParam.setArgs(maps);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetAutoReboot");

        String jsonParam = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(jsonParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean sucess, Object o) {
                if (!sucess) {
                    setDeviceMaintainCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {

                    if (null == o) {
                        setDeviceMaintainCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(o.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // When the reply has no data object, the method returns without calling the
                    // listener, so the caller gets neither success nor error.
                    if (dataObject == null) {
                        return;
                    }
                    // Reads the lower-case result key, which optInt turns into 0 when absent, and
                    // passes it to onSuccess as it is. The success callback therefore carries the
                    // device's result number, not a pass or fail verdict.
                    int result = dataObject.optInt("result");
                    setDeviceMaintainCallBack.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    setDeviceMaintainCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    @Override
    public void setDeviceNTP(final String serverIp, final int port, int timeSpace, final TDSDKListener.TDSetNTPCallBack callBack) {

        // A null callback is logged and nothing is sent. Unlike the auto-reboot setter, a null
        // panel here reports the default error code.
        if (callBack == null) {
            BCLLog.e("setDeviceNTP callBack == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (this.getIsOnline() != 1 || this.getLogonFd() == -1) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The NTP bean takes the server address, the port and timeSpace as its interval.
        CGINTPBean cgintpBean = new CGINTPBean();
        cgintpBean.setNtpService(serverIp);
        cgintpBean.setPortNO(port);
        cgintpBean.setInterval(timeSpace);
        // String.format with no arguments just returns the fixed path.
        String invokeServiceParam = getCGIPutRequestParams(devicePannel.getIotId(),
                String.format("/CGI/System/Network/NTP"), cgintpBean);

        // Only a null request is rejected here. setConditionInfo and setDevicePasswordToActive
        // also reject an empty string.
        if (invokeServiceParam == null) {
            callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        devicePannel.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean sucess, Object o) {
                if (callBack == null) {
                    BCLLog.e("setDeviceNTP callBack==null");
                    return;
                }
                if (!sucess) {
                    callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    // The reply object is cast to String, not converted with toString as in the
                    // other handlers.
                    JSONObject jsonObject = new JSONObject((String) o);

                    // The data object is checked before the code. A missing data object or a code
                    // other than 200 reports the request-error code. Content is never parsed, so a
                    // code of 200 with any data object counts as success.
                    JSONObject objectJSONObject = jsonObject.optJSONObject("data");

                    if (objectJSONObject == null) {
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    callBack.onSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }


    @Override
    public void setDeviceNoticeEnabled(String noticeId, String name, boolean enable, int type, int arg, final TDSDKListener.TDSetDeviceNoticeCallback callback) {
        // This setter does not use a panel service; it goes through the TDAliAPIClient
        // sub-instance with only noticeId, name and enable. All failures report -1 instead of a
        // TDMessageCode value.
        TDAliAPIClient.getSubInstance().setDeviceNoticeEnabled(noticeId, name, enable, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                if (callback != null) {
                    callback.onError(-1);
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // A null response or null data reports -1. After that, only a response code of 200
                // counts as success.
                if (response == null || response.getData() == null) {
                    if (callback != null) {
                        callback.onError(-1);
                    }
                    return;
                }
                if (response.getCode() == 200) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(-1);
                    }
                }
            }
        });
    }


    @Override
    public void setDevicePasswordToActive(CGIModifyPwdActiveBean bean, final TDSDKListener.TDModifyWfiPwdCallBack callback) {
        // A null callback returns silently, and a null panel reports the not-online code.
        if (callback == null) {
            return;
        }
        if (devicePannel == null) {
            callback.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Sends a PUT of the bean to "/ISAPI/Security/users/active" on the device panel. A null or
        // empty request string reports the not-online code.
        String invokeServiceParam = getCGIPutRequestParams(devicePannel.getIotId(), "/ISAPI/Security/users/active",
                bean);
        if (TextUtils.isEmpty(invokeServiceParam)) {
            callback.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean sucess, Object o) {
                if (callback == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                // A null reply is checked before the success flag. On failure the reply is cast to
                // AError, so its message, code and sub-message can be logged before the
                // request-error code is reported.
                if (null == o) {
                    callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (!sucess) {
                    AError error = (AError) o;
                    BCLLog.e(error.getMsg() + "\n" + error.getCode() + "\n" + error.getSubMsg());
                    callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject objectJSONObject = jsonObject.optJSONObject("data");
                        if (objectJSONObject == null) {
                            callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = objectJSONObject.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        // As in setConditionInfo, success needs the converted status string to
                        // equal "OK" exactly. Any other string reports the data-error code, and a
                        // missing bean reports it too.
                        CGIResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(jsonArray, CGIResponseStatusBean.class);
                        if (responseStatusBean == null) {
                            callback.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        } else {
                            if (responseStatusBean.getStatusString().equals("OK")) {
                                callback.onSuccess();
                            } else {
                                callback.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }

                    } else {
                        callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });

    }
}
