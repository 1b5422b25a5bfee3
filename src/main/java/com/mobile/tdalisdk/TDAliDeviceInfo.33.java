/*
 * Sends control requests for one device through the IoT SDK panel devices and reports each
 * asynchronous reply to a listener. It covers one-key disarm switch and parameters, output volume,
 * alarm switches, alarm push switches, PTZ path play, face alarm push and offline alarm push. Each
 * method checks the callback and online state, then builds JSON in one of three forms: a CGI PUT
 * payload, a service invocation with identifier and args, or a property write. The request goes to
 * either devicePannel or a per-channel panel from getOrCreateChannelPanelDevice, and the reply
 * becomes onSuccess or onError. Shared state is iotId, devicePannel and channelInfos, which maps
 * channel numbers to TDChannel entries whose Strid is the channel iotId; several methods
 * dereference devicePannel directly, so it must be set before they run.
 */
package com.mobile.tdalisdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIResponseOneKeyUndefend;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description:ali设备类
 */

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Device iotId placed in the "iotId" field of property writes for device-wide push switches;
     * the CGI and alarm-array requests instead read the id from devicePannel.getIotId().
     */
    private String iotId;
    /**
     * Panel for the device as a whole: it receives CGI requests, type 5 alarm switch arrays and
     * property writes, while per-channel requests go to panels looked up by the channel iotId.
     */
    PanelDevice devicePannel;
    /*key为通道号*/
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Cmd values for ptz_PathPlay: setP2PCruise sends 1 when isRoamShow is true and 0 when it is
     * false.
     */
    private int GUI_PTZ_LOCAL_CODE_AUTO_START = 1;
    private int GUI_PTZ_LOCAL_CODE_AUTO_STOP = 0;

    /**
     * Writes the common-enable switch of one channel as a CGI PUT on devicePannel. Guards run in
     * order: a null callback or null panel returns silently, an offline device or one without CGI
     * support reports an error, and empty request params report TD_SDK_DEVICE_NOT_ONLINE. On
     * success the listener receives the same enable bean that was passed in, not a value parsed
     * from the reply.
     */
    @Override
    public void setOneKeyUndefendEnable(final int channel, final CGICommonEnableBean enable, final TDSDKListener.TDDeviceLinkageDisarmCallBack callback) {
        if (callback == null) {
            BCLLog.e("callBack == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // Only an online value of exactly 1 counts as online; 0 or any other value takes the error
        // path.
        if (getIsOnline() != 1) {
            BCLLog.e("setOneKeyUndefendEnable:DEVICE_IS_ONLINE");
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (!isSupportCGI()) {
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // The path embeds the channel number and a fixed type number, and the enable bean is
        // handed to getCGIPutRequestParams together with the panel iotId to form the request.
        String params = getCGIPutRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/System/CommonEnable/channels/%d/Type/%d", channel, 73832), enable);
        if (TextUtils.isEmpty(params)) {
            BCLLog.e("setOneKeyUndefendEnable:params is empty");
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // A reply is accepted only when it is JSON with code 200 and a data object holding a
        // non-empty content array. That array must also convert through CGIUtil.xmlToObject to a
        // status bean whose status string is OK. Transport and envelope failures map to
        // TD_HTTPS_REQUEST_ERROR, while a bean that cannot be built or a non-OK status maps to
        // TD_HTTPS_DATA_ERROR.
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object retObj) {
                if (callback == null) {
                    BCLLog.e("setImageStyleListener==null");
                    return;
                }

                if (!isSuccess || retObj == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    // Any exception from here on, such as a non-JSON retObj or a null status
                    // string in the comparison below, is caught and reported as
                    // TD_HTTPS_REQUEST_ERROR.
                    org.json.JSONObject response = new org.json.JSONObject(retObj.toString());
                    if (response.optInt("code") != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    org.json.JSONObject data = response.optJSONObject("data");
                    if (data == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray contentArray = data.optJSONArray("content");
                    if (contentArray == null || contentArray.length() == 0) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    CGIResponseStatusBean result = CGIUtil.xmlToObject(contentArray, CGIResponseStatusBean.class);
                    if (result == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    // The comparison is case-sensitive, so a status of "ok" is treated as a
                    // failure.
                    if (result.getStatusString().equals("OK")) {
                        callback.onSuccess(enable);
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Writes the one-key disarm parameters for one disarm type through a CGI PUT on devicePannel.
     * It uses the same guard order and reply checks as setOneKeyUndefendEnable, but a successful
     * reply calls onSuccess with no payload.
     */
    @Override
    public void setOneKeyUndefendParam(final int channel, final int disarmType, CGIResponseOneKeyUndefend onekeyInfo, final TDSDKListener.TDSetDeviceLinkageDisarmParamCallBack callback) {
        if (callback == null) {
            BCLLog.e("callBack == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (getIsOnline() != 1) {
            BCLLog.e("getOneKeyUndefendParam:DEVICE_IS_ONLINE");
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (!isSupportCGI()) {
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        String params;
        // Net video servers get the short path; every other device type appends a Model segment
        // fixed at 1, so disarmType 2 gives /CGI/System/OneKeyUndefend/type/2/Model/1.
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            params = getCGIPutRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/System/OneKeyUndefend/type/%d", disarmType), onekeyInfo);
        } else {
            params = getCGIPutRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/System/OneKeyUndefend/type/%d/Model/%d", disarmType, 1), onekeyInfo);
        }

        if (TextUtils.isEmpty(params)) {
            BCLLog.e("getOneKeyUndefendParam:params is empty");
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object retObj) {
                if (callback == null) {
                    BCLLog.e("setImageStyleListener==null");
                    return;
                }

                if (!isSuccess || retObj == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    org.json.JSONObject response = new org.json.JSONObject(retObj.toString());
                    if (response.optInt("code") != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    org.json.JSONObject data = response.optJSONObject("data");
                    if (data == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray contentArray = data.optJSONArray("content");
                    if (contentArray == null || contentArray.length() == 0) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    CGIResponseStatusBean result = CGIUtil.xmlToObject(contentArray, CGIResponseStatusBean.class);
                    if (result == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    // Only an exact OK status leads to onSuccess; a parsed bean with any other
                    // status gives TD_HTTPS_DATA_ERROR.
                    if (result.getStatusString().equals("OK")) {
                        callback.onSuccess();
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Sets the output volume through the sys_OutVolCtr service, passing channel, device type and
     * volume as Chn, DevId and Volume. The request is sent on the panel of the channel's own
     * iotId, and every failure this method detects itself is reported as -1.
     */
    @Override
    public void setOutVolCtr(int channel, int vol, int devtype, final TDSDKListener.TDSetVolumeCtrCallBack callback) {
        if (callback == null) {
            BCLLog.e("tdSetVolumeCtrCallBack == null");
            return;
        }
        InvokeServiceParam mParam = new InvokeServiceParam();
        Map<String, Object> mPropertyMap = new HashMap<>();
        mPropertyMap.put("Chn", channel);
        mPropertyMap.put("DevId", devtype);
        mPropertyMap.put("Volume", vol);
        // The channel number is resolved once to its iotId, which is used both as the invocation
        // target and as the key of the panel lookup, so the request and the panel always refer to
        // the same channel.
        String iotId = getChannelIotIdByNum(channel);
        mParam.setIotId(iotId);
        mParam.setIdentifier("sys_OutVolCtr");
        mParam.setArgs(mPropertyMap);
        final String params = GsonUtils.toJson(mParam);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(iotId);
        // When no panel is returned for that iotId, nothing is sent and -1 is reported straight
        // away.
        if (panelDevice != null) {
            panelDevice.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object retObj) {
                    if (!isSuccess || null == retObj) {
                        callback.onError(-1);
                        return;
                    }
                    try {
                        // The reply is decoded as a BaseAliResponse with a DataBean. A Result of 0
                        // is success and is passed to onSuccess, while any other Result is
                        // forwarded unchanged, so Result 3 gives onError(3); a missing response or
                        // data object gives -1.
                        BaseAliResponse<BaseAliResponse.DataBean> responseResult =
                                GsonUtils.fromJson(retObj.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                        if (null == responseResult || null == responseResult.getData()) {
                            callback.onError(-1);
                            return;
                        }

                        if (responseResult.getData().getResult() == 0) {
                            callback.onSuccess(responseResult.getData().getResult());
                        } else {
                            callback.onError(responseResult.getData().getResult());
                        }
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

    /*设置P2P报警开关*/
    @Override
    public void setP2PAlarmEnable(int alarmType, int enable, int channel, final TDSDKListener.TDSetP2PAlarmEnableCallBack callback) {
        // A null callback returns before anything is sent, and an offline device reports
        // TD_SDK_DEVICE_NOT_ONLINE.
        if (callback == null) {
            BCLLog.e("setP2PAlarmEnableCallBack == null");
            return;
        }
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Alarm type 5 goes to devicePannel as a one-element alert_SetAlarmSwitchArray call whose
        // element also names the channel. Every other type goes to the channel's own panel as
        // alert_SetAlarmSwitch.
        if (alarmType == 5) {
            InvokeServiceParam param = new InvokeServiceParam();
            JSONArray mArray = new JSONArray();
            // The element is added to the array as JSON text, not as an object. Parsing the array
            // text with fastjson below therefore gives ParamArray a single string entry such as
            // {"Type":5,"Channel":1,"Enable":1}.
            try {
                org.json.JSONObject mJson = new org.json.JSONObject();
                mJson.put("Type", alarmType).put("Channel", channel)
                        .put("Enable", enable);
                String mJsonString = mJson.toString();
                mArray.put(mJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> mPropertyMap = new HashMap<>();
            mPropertyMap.put("ParamArray", JSON.parseArray(mArray.toString()).toArray());
            // devicePannel is dereferenced here without a null check, so this branch requires the
            // panel to be set.
            param.setIotId(devicePannel.getIotId());
            param.setIdentifier("alert_SetAlarmSwitchArray");
            param.setArgs(mPropertyMap);
            String mInvokeServiceParams = GsonUtils.toJson(param);
            devicePannel.invokeService(mInvokeServiceParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(final boolean isSucess, final Object retObj) {
                    if (callback == null) {
                        return;
                    }
                    try {
                        // A null reply and a false success flag both map to TD_DEFAULT_ERROR.
                        // Otherwise success is decided by BaseAliResponse.isSuccess, and onSuccess
                        // always receives 0.
                        if (retObj != null) {
                            if (!isSucess) {
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(retObj.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (baseAliResponse.isSuccess()) {
                                callback.onSuccess(0);
                            } else {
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
        } else {

            // Types other than 5 need the channel to be registered in channelInfos. Its Strid
            // serves as the iotId for both the panel lookup and the request, and a missing channel
            // or panel is reported as TD_SDK_DEVICE_NOT_ONLINE.
            TDChannel channleInfo = channelInfos.get(channel);
            if (channleInfo == null) {
                callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                return;
            }

            PanelDevice panelDevice = getOrCreateChannelPanelDevice(channleInfo.getStrid());

            if (panelDevice == null) {
                callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                return;
            }

            InvokeServiceParam param = new InvokeServiceParam();
            Map<String, Object> mPropertyMap = new HashMap<>();
            mPropertyMap.put("Type", alarmType);
            mPropertyMap.put("Enable", enable);
            param.setIotId(channleInfo.getStrid());
            param.setIdentifier("alert_SetAlarmSwitch");
            param.setArgs(mPropertyMap);
            // Type and Enable are also set on the parameter object as strings, besides the args
            // map; for example alarmType 3 becomes "3".
            param.setType(String.valueOf(alarmType));
            param.setEnable(String.valueOf(enable));
            String mInvokeServiceParams = GsonUtils.toJson(param);
            panelDevice.invokeService(mInvokeServiceParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(final boolean isSucess, final Object retObj) {
                    if (callback == null) {
                        return;
                    }
                    // A false flag or null reply is rejected before parsing, with the same
                    // TD_DEFAULT_ERROR as the array branch; a parse exception maps to the same
                    // code.
                    if (!isSucess || retObj == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    try {
                        BaseAliResponse baseAliResponse = GsonUtils.fromJson(retObj.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseAliResponse.isSuccess()) {
                            callback.onSuccess(0);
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

    /*设置P2P报警推送开关*/
    @Override
    public void setP2PAlarmPushEnable(final int alarmType, final int channel, int enable, final TDSDKListener.TDSetP2PAlarmPushEnableCallBack callback) {
        // The callback is dereferenced without a null check, so a non-null listener is required
        // even on the offline path.
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        /*通道号为0是设备配置*/
        if (channel == 0) {
            // At device level only alarm type 0 is handled: it writes the AlarmPushSwitch property
            // for this device's iotId through setProperties on devicePannel.
            if (alarmType == 0) {
                Map<String, Object> alarmPushSwitch = new HashMap<>();
                alarmPushSwitch.put("AlarmPushSwitch", enable);
                Map<String, Object> props = new HashMap<>();
                props.put("iotId", iotId);
                props.put("items", alarmPushSwitch);
                // On a successful write the listener is told first, and then the new value is
                // passed to setGetAlarmPushEnableFd, so that setter runs only after the device
                // accepted the value. A failed write reports -1.
                devicePannel.setProperties(JSON.toJSONString(props), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object o) {
                        if (isSuccess) {
                            callback.onSuccess();
                            setGetAlarmPushEnableFd(enable);
                        } else {
                            callback.onError(-1);
                        }
                    }
                });
            }
            // Channel 0 requests always end here and never reach the per-channel branches below.
            return;
        }

        // Type 5 builds the same single-string ParamArray as setP2PAlarmEnable and sends it as
        // alert_SetAlarmSwitchArray on devicePannel. Success is taken from
        // BaseAliResponse.isSuccess, and onSuccess carries no value.
        if (alarmType == 5) {
            InvokeServiceParam param = new InvokeServiceParam();
            JSONArray mArray = new JSONArray();
            try {
                org.json.JSONObject mJson = new org.json.JSONObject();
                mJson.put("Type", alarmType).put("Channel", channel)
                        .put("Enable", enable);
                String mJsonString = mJson.toString();
                mArray.put(mJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> mPropertyMap = new HashMap<>();
            mPropertyMap.put("ParamArray", JSON.parseArray(mArray.toString()).toArray());
            param.setIotId(devicePannel.getIotId());
            param.setIdentifier("alert_SetAlarmSwitchArray");
            param.setArgs(mPropertyMap);
            String mInvokeServiceParams = GsonUtils.toJson(param);
            devicePannel.invokeService(mInvokeServiceParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(final boolean isSucess, final Object retObj) {
                    try {
                        if (retObj != null) {
                            if (!isSucess) {
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(retObj.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (baseAliResponse.isSuccess()) {
                                callback.onSuccess();
                            } else {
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
        } else {
            // Other types look up the channel in channelInfos and target the panel found through
            // its Strid.
            TDChannel channleInfo = channelInfos.get(channel);
            if (channleInfo == null) {
                return;
            }

            PanelDevice panelDevice = getOrCreateChannelPanelDevice(channleInfo.getStrid());
            if (panelDevice == null) {
                return;
            }

            // Unlike setP2PAlarmEnable, only the args map carries Type and Enable here.
            InvokeServiceParam param = new InvokeServiceParam();
            Map<String, Object> mPropertyMap = new HashMap<>();
            mPropertyMap.put("Type", alarmType);
            mPropertyMap.put("Enable", enable);
            param.setIotId(channleInfo.getStrid());
            param.setIdentifier("alert_SetAlarmSwitch");
            param.setArgs(mPropertyMap);
            String mInvokeServiceParams = GsonUtils.toJson(param);
            panelDevice.invokeService(mInvokeServiceParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(final boolean isSucess, final Object retObj) {
                    try {
                        // A null reply, a false flag, an unsuccessful response or a parse
                        // exception all report TD_DEFAULT_ERROR.
                        if (retObj != null) {
                            if (!isSucess) {
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(retObj.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (baseAliResponse.isSuccess()) {
                                callback.onSuccess();
                            } else {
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


    /************************************
     * 云台相关
     ************************************/

    @Override
    public void setP2PCruise(final int channel, final int st, final boolean isRoamShow, final TDSDKListener.TDSetCruiseCallBack callback) {
        // Starts or stops playback of PTZ path st on the channel's own panel. For example, channel
        // 2, st 4 and isRoamShow false become ptz_PathPlay with Cmd 0 and Path 4 sent to channel
        // 2's iotId.
        int cmd = isRoamShow ? GUI_PTZ_LOCAL_CODE_AUTO_START : GUI_PTZ_LOCAL_CODE_AUTO_STOP;
        Map<String, Object> ptzMap = new HashMap<>();
        ptzMap.put("Cmd", cmd);
        ptzMap.put("Path", st);
        final InvokeServiceParam param = new InvokeServiceParam();
        String itoid = getChannelIotIdByNum(channel);
        param.setIotId(itoid);
        param.setIdentifier("ptz_PathPlay");
        param.setArgs(ptzMap);
        final String mInvokeServiceParams = GsonUtils.toJson(param);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(itoid);
        if (panelDevice != null) {
            panelDevice.invokeService(mInvokeServiceParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object retObj) {
                    if (!isSuccess || retObj == null) {
                        return;
                    }
                    // Only a code 200 reply reaches the listener: a data Result of 0 is success
                    // and any other Result goes to onError unchanged. A JSON error, including a
                    // missing data key, which getJSONObject throws on, reports -1.
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(retObj.toString());
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            org.json.JSONObject object = jsonObject.getJSONObject("data");
                            if (null == object) {
                                return;
                            }
                            int result = object.optInt("Result");
                            if (result == 0) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result);
                            }

                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * 阿里扩展接口，开启人脸推送
     */
    @Override
    public void setP2PFaceAlarmEnable(final int enable, final TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback) {
        // Writes the FaceAlarmPushSwitch property for this device's iotId through setProperties on
        // devicePannel, using IPanelCallback directly instead of TDPanelCallback.
        if (callback == null) {
            return;
        }

        com.alibaba.fastjson.JSONObject setParamObj = new com.alibaba.fastjson.JSONObject();
        setParamObj.put("iotId", iotId);
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("FaceAlarmPushSwitch", enable);
        setParamObj.put("items", obj);
        String jsonstring = setParamObj.toString();
        devicePannel.setProperties(jsonstring, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object retObj) {
                if (isSuccess) {
                    callback.onSuccess(0);
                } else {
                    // On failure retObj is cast to AError and its code is forwarded; a null error
                    // falls back to TD_DEFAULT_ERROR.
                    AError error = (AError) retObj;
                    if (error != null) {
                        callback.onError(error.getCode());
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                    }
                }
            }
        });

    }


    /**
     * 阿里扩展接口，开启离线推送
     */
    @Override
    public void setP2POffLineAlarmEnable(final int enable, final TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callback) {
        // Offline alarm push goes through the cloud API client instead of a panel. The new enable
        // value is sent together with the value from getGetOfflineAlarmEnableFd and the device id.
        TDAliAPIClient.getSubInstance().setDeviceNoticeConfig(enable, getGetOfflineAlarmEnableFd(), getDeviceId(), new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest ioTRequest, Exception e) {
                // A failed request prints the stack trace and reports -1.
                e.printStackTrace();
                callback.onError(-1);
            }

            @Override
            public void onMainThreadResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // A response with null data fails with -1 even when its code is 200. Otherwise
                // code 200 is success and any other code is passed on, so 401 gives onError(401).
                if (ioTResponse.getData() == null) {
                    callback.onError(-1);
                    return;
                }
                if (ioTResponse.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(ioTResponse.getCode());
                }
            }
        });
    }
}
