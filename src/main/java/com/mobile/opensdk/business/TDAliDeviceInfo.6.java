/*
 * Exposes a device reached through PanelDevice objects as a TDDeviceBaseInfo, turning ability
 * queries and settings into device service calls. Each call builds an InvokeServiceParam from an
 * IoT id, a service identifier and an args map, serializes it with Gson, and passes it to
 * invokeService on either the device-level devicePannel or a per-channel PanelDevice. A
 * TDPanelCallback then parses the response and reports to the caller's listener through onSuccess
 * or onError. Channel calls map a channel number through channelInfos to a string id, then look
 * that id up in channelThings, so both maps must be filled first. iDevTypeId selects how weekdays
 * are translated for IP cameras.
 */
package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDCommonDataParam;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Compared against the IpCamera type value in both auto-reboot methods, where it decides
     * whether Sunday is converted between 0 and 7.
     */
    private int iDevTypeId;
    /**
     * Maps a channel number to its TDChannel; a TreeMap iterates in ascending channel order. The
     * channel's getStrid() value is both the key into channelThings and the IoT id placed in
     * channel requests.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * PanelDevice for each channel, keyed by the channel string id; a missing entry makes the
     * channel methods fail before any request is sent.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();
    /**
     * Device-level PanelDevice used by the methods that take no channel number. They read its IoT
     * id and call it without a null check, so it must be set before any of them runs.
     */
    PanelDevice devicePannel;

    /**
     * Reads one channel ability value by sending sys_AbilityAssemble with MajorType 8 and
     * MinorType 3 to that channel's PanelDevice. The result is the first int of the returned Param
     * array.
     */
    @Override
    public void getHDTemplateAbilityWithChannelNo(int iChannelNo, TDSDKListener.TDGetHDTemplateAbilityWithChannelNo listener) {
        //判断设备是否在线
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            // Both conditions must hold. An online flag of 1 with a logon fd of -1 is still
            // reported as not online, and nothing is sent.
            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // The int key is autoboxed for the TreeMap lookup. An unknown channel gets the plain code
        // -1, not a TDMessageCode value, and so does a channel with no PanelDevice below.
        TDChannel uniChannel = channelInfos.get(iChannelNo);
        if (uniChannel == null) {
            listener.onError(-1);
            return;
        }
        PanelDevice channelThing = channelThings.get(uniChannel.getStrid());
        if (channelThing == null) {
            listener.onError(-1);
            return;
        }
        // The IoT id is the same string id used to find channelThing, so the request names the
        // thing it is sent through.
        param.setIotId(uniChannel.getStrid());
        args.put("MajorType", 8);
        args.put("MinorType", 3);
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(args);
        // Gson turns the whole param, args map included, into the JSON string that invokeService
        // takes.
        String invokeServiceParam = GsonUtils.toJson(param);

        channelThing.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object errorCode) {
                // Despite its name, the second argument holds the response payload. A successful
                // call with a null payload is treated as a failure.
                if (success && errorCode != null) {
                    try {
                        // The TypeToken keeps the DataBean generic type so getData() can be cast.
                        // Malformed JSON, a missing data object and the resulting
                        // NullPointerException all land in the catch below, because it catches
                        // Exception. Example: Param [5, 2] gives onSuccess(5).
                        BaseAliResponse baseResult = GsonUtils.fromJson(errorCode.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        BaseAliResponse.DataBean data = (BaseAliResponse.DataBean) baseResult.getData();
                        int[] value = data.getParam();
                        if (value != null && value.length != 0) {
                            listener.onSuccess(value[0]);
                        } else {
                            //默认获取不到返回0
                            listener.onSuccess(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    /**
     * Asks a channel to restore its default video parameters through video_SetDefault. Success is
     * decided only by the callback's flag; the response body is never read.
     */
    @Override
    public void setVideoParamDefaultWithChannelNo(int iChannelNo, TDSDKListener.TDSetVideoParamDefaultWithChannelNo listener) {
        //判断设备是否在线
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            listener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        TDChannel uniChannel = channelInfos.get(iChannelNo);
        if (uniChannel == null) {
            listener.onError(-1);
            return;
        }
        PanelDevice channelThing = channelThings.get(uniChannel.getStrid());
        if (channelThing == null) {
            listener.onError(-1);
            return;
        }
        param.setIotId(uniChannel.getStrid());
        // Gson writes the int array as the JSON array [1,4] inside args.
        args.put("video_type", new int[]{1, 4});
        param.setIdentifier("video_SetDefault");
        param.setArgs(args);
        String invokeServiceParam = GsonUtils.toJson(param);

        channelThing.invokeService(invokeServiceParam, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (!success) {
                    listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    // A fixed 0 is reported whenever the transport succeeds, whatever the device
                    // returned.
                    listener.onSuccess(0);
                }
            }

        });
    }

    /**
     * Queries a device-level ability through sys_DeviceAbilityArray. Unlike the channel methods,
     * it does no online check. The query map is serialized to a JSON string first and added to
     * ParamArray as a string, so the outer request carries that query as an escaped string
     * element, not a nested object.
     */
    @Override
    public void getDeviceSpeechAbility(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        final InvokeServiceParam param = new InvokeServiceParam();
        List<String> paramArray = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("Channel", Integer.MAX_VALUE);
        map.put("Type", 0);
        map.put("Param1", 64);
        map.put("Param2", 30);
        // Each ParamArray entry must be a JSON string, matching the response, whose ParamArray
        // elements are strings that are parsed a second time below.
        paramArray.add(GsonUtils.toJson(map));
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("ParamArray", paramArray);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(argsMap);
        final String invokeServiceParam = GsonUtils.toJson(param);

        devicePannel.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object obj) {
                if (success) {
                    try {
                        // The payload is expected to be the raw JSON response string; its data
                        // object holds the answer.
                        JSONObject jsonObject = new JSONObject((String) obj);
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONArray paramArray = jsonData.optJSONArray("ParamArray");
                        if (paramArray != null && paramArray.length() > 0) {
                            // Only the first ParamArray element is read, matching the single query
                            // sent. A missing or empty element is rejected before the second
                            // parse.
                            String paramString = paramArray.optString(0);
                            if (TextUtils.isEmpty(paramString)) {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject dataObj = new JSONObject(paramString);
                            JSONArray params = dataObj.optJSONArray("Param");
                            if (params != null && params.length() > 0) {
                                // optInt yields 0 for a non-numeric element. Example: ParamArray
                                // ["{\"Param\":[3]}"] gives onSuccess(3).
                                int result = params.optInt(0);
                                callBack.onSuccess(result);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    // A transport failure gets TD_HTTPS_REQUEST_ERROR, which is kept apart from
                    // TD_DEFAULT_ERROR for parse and content failures so callers can tell them
                    // apart.
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Fetches a channel ability list through sys_ChannelAbility with Type 17 on the device-level
     * panel. Every element of data.Param is returned in order.
     */
    @Override
    public void getP2PPortAlarmAbility(TDSDKListener.TDGetP2PPortAlarmAbilityCallBack listener) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("Type", 17);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_ChannelAbility");
        param.setArgs(paramMap);
        String invokeServiceParam = GsonUtils.toJson(param);

        devicePannel.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object errorCode) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) errorCode);
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONArray paramArray = jsonData.optJSONArray("Param");
                        if (paramArray != null && paramArray.length() > 0) {
                            List<Integer> params = new ArrayList<>();
                            // Each element goes through optInt, so non-numeric entries become 0.
                            // Example: Param [1,0,1] gives onSuccess(0, [1,0,1]).
                            for (int index = 0; index < paramArray.length(); index++) {
                                params.add(paramArray.optInt(index));
                            }
                            listener.onSuccess(0, params);
                        } else {
                            // An absent or empty Param array counts as an error, not as an empty
                            // list.
                            listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });


    }

    /**
     * Reads the SD card status word through sys_DeviceAbility (Type 0, Param1 20, Param2 101) and
     * reports its lowest four bits as separate flags. Every failure path reports -1 instead of a
     * TDMessageCode value.
     */
    @Override
    public void getSDDiskEnable(TDSDKListener.TDSDDiskEnableCallBack tdsdDiskEnableCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("Type", 0);
        map.put("Param1", 20);
        map.put("Param2", 101);
        param.setArgs(map);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbility");
        String invokeServiceParams = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceParams, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (success && data != null) {
                    try {
                        // This is the same BaseAliResponse parse as the HD template query. Any
                        // exception, including a null data object, falls to the catch and reports
                        // -1.
                        BaseAliResponse baseResult = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        BaseAliResponse.DataBean dataBean = (BaseAliResponse.DataBean) baseResult.getData();
                        int[] value = dataBean.getParam();
                        if (value == null || value.length == 0) {
                            tdsdDiskEnableCallBack.onError(-1);
                        } else {
                            int status = value[0];
                            // Bits 0-3 of the status word are reported separately
                            int isExist = status & 1;
                            // Shift binds tighter than &, so this is (status >> 1) & 1. Example:
                            // status 5 (binary 0101) gives exist 1, mount 0, full 1, error 0.
                            int isMount = status >> 1 & 1;
                            int isFull = status >> 2 & 1;
                            int isError = status >> 3 & 1;
                            tdsdDiskEnableCallBack.onSuccess(isExist, isMount, isFull, isError);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdsdDiskEnableCallBack.onError(-1);
                    }
                } else {
                    tdsdDiskEnableCallBack.onError(-1);
                }
            }
        });
    }

    /**
     * Reports success at once with code 0 and a null ability object, without contacting the
     * device; the channel argument is not used.
     */
    @Override
    public void getDeviceTalkAbility(int channel, TDSDKListener.TDGetDeviceTalkAbilityListener listener) {
        listener.onSuccess(0, null);
    }

    /**
     * Queries another device ability through sys_DeviceAbilityArray, with Param1 16 and Param2
     * 131. The request nesting and response parsing are the same as getDeviceSpeechAbility, so a
     * change to that response format has to be made in both places.
     */
    @Override
    public void getDeviceMaintainAbility(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        final InvokeServiceParam param = new InvokeServiceParam();
        List<String> paramArray = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("Channel", Integer.MAX_VALUE);
        map.put("Type", 0);
        map.put("Param1", 16);
        map.put("Param2", 131);
        paramArray.add(GsonUtils.toJson(map));
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("ParamArray", paramArray);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(argsMap);
        final String invokeServiceParam = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object obj) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONArray paramArray = jsonData.optJSONArray("ParamArray");
                        if (paramArray != null && paramArray.length() > 0) {
                            String paramString = paramArray.optString(0);
                            if (TextUtils.isEmpty(paramString)) {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject dataObj = new JSONObject(paramString);
                            JSONArray params = dataObj.optJSONArray("Param");
                            if (params != null && params.length() > 0) {
                                int result = params.optInt(0);
                                // The first Param value is passed on unchanged; a non-numeric
                                // element arrives as 0 through optInt.
                                callBack.onSuccess(result);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads the device's automatic reboot schedule through sys_GetAutoReboot, sent with an empty
     * args map. It fills a TDCommonDataParam and reports it together with the schedule type. A
     * nonzero data.result counts as an error.
     */
    @Override
    public void getDeviceMaintainCallBack(TDSDKListener.TDGetDeviceMaintainCallBack tdGetDeviceMaintainCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        param.setArgs(params);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_GetAutoReboot");
        String invokeServiceParam = GsonUtils.toJson(param);

        devicePannel.invokeService(invokeServiceParam, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean success, Object errorCode) {
                if (success) {
                    if (errorCode == null) {
                        tdGetDeviceMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    try {
                        // The payload is turned into text before parsing, so any object whose
                        // toString() is the response JSON is accepted.
                        JSONObject jsonObject = new JSONObject((String) errorCode.toString());
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            tdGetDeviceMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        // optInt returns 0 when the key is absent, so a response without a result
                        // field is treated as success.
                        int result = jsonData.optInt("result");
                        if (result == 0) {
                            // This local shadows the outer InvokeServiceParam named param; from
                            // here to the end of the block, param is the schedule object.
                            TDCommonDataParam param = new TDCommonDataParam();
                            int sysDateType = jsonData.optInt("sys_datetype");
                            int sysDay = jsonData.optInt("sys_day");
                            // A missing or zero day is raised to 1 so that the value stays in the
                            // 1-based day range. The month below gets the same treatment.
                            if (sysDay == 0) {
                                sysDay = 1;
                            }
                            param.setSysDay(sysDay);
                            param.setSysHour(jsonData.optInt("sys_hour"));
                            param.setSysMinute(jsonData.optInt("sys_minute"));
                            param.setSysSecond(jsonData.optInt("sys_second"));
                            int sysMonth = jsonData.optInt("sys_month");
                            if (sysMonth == 0) {
                                sysMonth = 1;
                            }
                            param.setSysMonth(sysMonth);
                            int sysWeekDay = jsonData.optInt("sys_weekday");
                            param.setSysWeekDay(sysWeekDay);
                            // IP cameras report Sunday as 0, mapped to 7 here
                            if (TDAliDeviceInfo.this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() && param.getSysWeekDay() == 0) {
                                param.setSysWeekDay(7);
                            }
                            // The schedule type is passed as a separate argument; it is not stored
                            // in the TDCommonDataParam.
                            tdGetDeviceMaintainCallBack.onSuccess(param, sysDateType);
                        } else {
                            tdGetDeviceMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetDeviceMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetDeviceMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Writes the automatic reboot schedule through sys_SetAutoReboot. dateBean must be non-null,
     * because its fields are read before any request is made. Whatever data.result the device
     * returns is passed to onSuccess, so callers must check that code themselves. In contrast, the
     * read method above treats a nonzero result as an error.
     */
    @Override
    public void setDeviceMaintainSetting(int iMaintenanceType, TDCommonDataParam dateBean, TDSDKListener.TDSetDeviceMaintainCallBack tdSetDeviceMaintainCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("sys_datetype", iMaintenanceType);
        // IP cameras expect Sunday as 0 instead of 7
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() && dateBean.getSysWeekDay() == 7) {
            params.put("sys_weekday", 0);
        } else {
            params.put("sys_weekday", dateBean.getSysWeekDay());
        }

        params.put("sys_month", dateBean.getSysMonth());
        params.put("sys_day", dateBean.getSysDay());
        params.put("sys_hour", dateBean.getSysHour());
        params.put("sys_minute", dateBean.getSysMinute());
        // Seconds are always sent as 0; the seconds value in dateBean is ignored.
        params.put("sys_second", 0);

        param.setArgs(params);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_SetAutoReboot");
        String invokeServiceParam = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceParam, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (success) {
                    try {
                        // A successful call with no payload cannot provide a result code, so it is
                        // reported as an error.
                        if (data == null) {
                            tdSetDeviceMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonObject = new JSONObject((String) data.toString());
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            tdSetDeviceMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int result = jsonData.optInt("result");
                        tdSetDeviceMaintainCallBack.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdSetDeviceMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdSetDeviceMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Sets a channel's gray and color delay times through video_SetDelayTime. A null callback
     * makes the method return silently with no request. Only the online flag is checked here, not
     * the logon fd, which differs from the other channel methods.
     */
    @Override
    public void setVideoDelayTime(int iChannelNo, int iGrayDelay, int iColorDelay, TDSDKListener.TDSetDelayTimeCallBack tdSetDelayTimeCallBack) {
        if (tdSetDelayTimeCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            tdSetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel's IoT id comes from getChannelIotIdByNum, not from channelInfos directly,
        // and is then used as the key into channelThings.
        String iotId = getChannelIotIdByNum(iChannelNo);
        PanelDevice curDevice = channelThings.get(iotId);
        if (curDevice == null) {
            // A channel without a PanelDevice is reported as not online, not as -1 as in the other
            // channel methods.
            tdSetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> hashMap = new HashMap<>();
        // The device receives the two delays under separate keys, so argument order does not
        // matter here, unlike the reply order in getVideoDelayTime.
        hashMap.put("video_colordelay", iColorDelay);
        hashMap.put("video_graydelay", iGrayDelay);
        param.setIotId(iotId);
        param.setIdentifier("video_SetDelayTime");
        param.setArgs(hashMap);
        String invokeServiceParam = GsonUtils.toJson(param);
        curDevice.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object obj) {
                LogUtils.d();
                if (!success) {
                    tdSetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        // A response without a data object is reported as TD_HTTPS_DATA_ERROR,
                        // which is distinct from the default error used for a nonzero result or
                        // bad JSON.
                        tdSetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int result = data.optInt("result");
                    // Only a device result of 0 counts as success; optInt also yields 0 when the
                    // key is missing.
                    if (result == 0) {
                        tdSetDelayTimeCallBack.onSuccess(result);
                    } else {
                        tdSetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdSetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads a channel's delay times through video_GetDelayTime, sent with empty args. The guards,
     * lookup and error codes are the same as in setVideoDelayTime.
     */
    @Override
    public void getVideoDelayTime(int iChannelNo, TDSDKListener.TDGetDelayTimeCallBack tdGetDelayTimeCallBack) {
        if (tdGetDelayTimeCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            tdGetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(iChannelNo);
        PanelDevice curDevice = channelThings.get(iotId);
        if (curDevice == null) {
            tdGetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> hashMap = new HashMap<>();
        param.setIotId(iotId);
        param.setIdentifier("video_GetDelayTime");
        param.setArgs(hashMap);
        String invokeServiceParam = GsonUtils.toJson(param);
        curDevice.invokeService(invokeServiceParam, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object obj) {
                if (!success) {
                    tdGetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        tdGetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int result = data.optInt("result");
                    if (result == 0) {
                        // Both delays default to 0 through optInt when a key is missing.
                        int iColorDelay = data.optInt("video_colordelay");
                        int iGrayDelay = data.optInt("video_graydelay");
                        // The listener receives gray before color, the reverse of the order in
                        // which they are read. Swapping these arguments would silently exchange
                        // the two values.
                        tdGetDelayTimeCallBack.onSuccess(result, iGrayDelay, iColorDelay);
                    } else {
                        tdGetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetDelayTimeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }
}
