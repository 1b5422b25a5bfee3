/*
 * Queries per-channel abilities, alarm plans, alarm picture names, the wifi light switch and
 * channel names from a device reached through Aliyun IoT panel devices, and caches some results.
 * Most methods follow one path: check that the device is online, turn a channel number into a
 * channel iot id (through getChannelIotIdByNum or channelInfos), get a PanelDevice for it, and
 * fill an InvokeServiceParam with that id, a service identifier and an argument map. The request
 * is serialized with GsonUtils and sent with invokeService, and a TDPanelCallback parses the JSON
 * reply and reports to the caller's listener. Abilities are read from and written to a local cache
 * in which -1 means "not cached". The shared state is channelInfos, devicePannel, iotId and
 * supportFollow.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 阿里设备信息管理类
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    // 通道id 和 通道在 card 中 channelNo 对应关系
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel device. getAlertPlanChannel and getAlertSoundAbility send their requests
     * through it, and getAlertAndPresetAbility and getAlertPlanChannel put its iot id into their
     * request.
     */
    PanelDevice devicePannel;//大小屏
    // 是否可以跟随码流切换类型
    private boolean supportFollow;
    /**
     * Device-level iot id. getAlertSoundAbility uses it as the cache key when the result is not
     * per channel, getAliWifiLightEnable uses it for the fallback ability lookup, and
     * getAllChannelsName writes it to the log.
     */
    private String iotId;

    /**
     * 获取设备是否可以添加预置点和是否可以预设值
     *
     * @param channelNum 通道号
     */
    @Override
    public void getAlertAndPresetAbility(final int channelNum, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack callback) {
        // Without a callback there is nobody to report to, so the method returns before doing any
        // work.
        if (callback == null) {
            return;
        }
        // Only an online state of exactly 1 counts as online; every other value fails at once.
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel iot id found here is also the key used to cache the result and to handle
        // failures.
        final String channelIotId = getChannelIotIdByNum(channelNum);
        PanelDevice device = getOrCreateChannelPanelDevice(channelIotId);
        if (device == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // A cached value of -1 means the ability was never stored. The query goes to the device
        // unless both flags are cached.
        final int iAlertEnable = getLocalChannelEnable("newAlertEnable", channelNum);
        final int iPresetEnable = getLocalChannelEnable("presetEnable", channelNum);
        // 获取本地的缓存
        if (iAlertEnable != -1 && iPresetEnable != -1) {
            callback.onSuccess(iAlertEnable, iPresetEnable);
            return;
        }
        // 查询设备能力
        List<String> paramContent = new ArrayList<>();
        final String TAG = "sys_DeviceAbilityArray";
        final int[] types = {12, 16};
        for (final int type : types) {
            // For channel 2 and type 12 this gives {"Channel":2,"Type":0,"Param1":16,"Param2":8}.
            // Type 16 gives the same map with Param2 13.
            Map<String, Object> params = new HashMap<>();
            params.put("Channel", channelNum);
            params.put("Type", 0);
            params.put("Param1", 16);
            // The value 8 is kept as the default for any type other than 12 or 16.
            int param2 = 8;
            if (type == 12) {
                param2 = 8;
            } else if (type == 16) {
                param2 = 13;
            }
            params.put("Param2", param2);
            paramContent.add(GsonUtils.toJson(params));
        }
        Map<String, Object> param = new HashMap<>();
        // ParamArray holds the entries as already-serialized JSON strings, not as nested objects.
        param.put("ParamArray", paramContent);
        final InvokeServiceParam invokeServiceRequest = new InvokeServiceParam();
        invokeServiceRequest.setIotId(devicePannel.getIotId());
        invokeServiceRequest.setIdentifier(TAG);
        invokeServiceRequest.setArgs(param);
        device.invokeService(GsonUtils.toJson(invokeServiceRequest), new TDPanelCallback() {
            // The reply must give one entry per requested type, each with a non-empty Param array.
            // Any missing piece sends the call to getAlertAndPresetAbilityFailed instead of
            // reporting a partial result.
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (!isSuccess) {
                    getAlertAndPresetAbilityFailed(channelIotId, callback);
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject((String) response);
                    JSONObject dataObj = jsonObj.optJSONObject("data");
                    if (dataObj == null) {
                        getAlertAndPresetAbilityFailed(channelIotId, callback);
                        return;
                    }
                    // The reply's ParamArray is parsed the same way the request was built: each
                    // element is a JSON string that has to be parsed again.
                    JSONArray jsonArray = dataObj.optJSONArray("ParamArray");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        getAlertAndPresetAbilityFailed(channelIotId, callback);
                        return;
                    }
                    // Both flags start at 0 and are overwritten only by a parsed reply entry.
                    int alertEnable = 0;
                    int presetEnable = 0;
                    // Entry i is paired with types[i], and only the first number of each Param
                    // array is used. An entry for type 12 sets the alert flag and any other entry
                    // sets the preset flag.
                    for (int i = 0; i < types.length; i++) {
                        String paramContent = jsonArray.optString(i);
                        if (TextUtils.isEmpty(paramContent)) {
                            getAlertAndPresetAbilityFailed(channelIotId, callback);
                            return;
                        }
                        JSONObject obj = new JSONObject(paramContent);
                        JSONArray abilityArr = obj.optJSONArray("Param");
                        if (abilityArr == null || abilityArr.length() <= 0) {
                            getAlertAndPresetAbilityFailed(channelIotId, callback);
                            return;
                        }
                        int ability = abilityArr.optInt(0);
                        if (types[i] == 12) {
                            alertEnable = ability;
                        } else {
                            presetEnable = ability;
                        }
                    }
                    // Both flags are cached only after every entry has parsed, so a failed reply
                    // never leaves one flag cached without the other.
                    setLocalChannelEnable(channelIotId, "newAlertEnable", channelNum, alertEnable);
                    setLocalChannelEnable(channelIotId, "presetEnable", channelNum, presetEnable);
                    callback.onSuccess(alertEnable, presetEnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAlertAndPresetAbilityFailed(channelIotId, callback);
                }
            }
        });
    }

    /**
     * 获取设备是否可以布防计划
     */
    @Override
    public void getAlertPlanChannel(int channelNum, final TDSDKListener.TDGetAlertPlanChannelCallBack callBack) {
        // A missing callback is logged and the query is skipped.
        if (callBack == null) {
            BCLLog.e("getAlertPlanChannelCallBack == null");
            return;
        }
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // This query covers every channel at once: the argument map has no channel field, and it
        // is sent through the device-level panel device.
        String tsahid = "sys_DeviceAbility";
        InvokeServiceParam requestPare = new InvokeServiceParam();
        Map<String, Object> mapparam = new HashMap<>();
        mapparam.put("Type", 2);
        mapparam.put("Param1", 22);
        mapparam.put("Param2", 0);
        requestPare.setIotId(devicePannel.getIotId());
        requestPare.setIdentifier(tsahid);
        requestPare.setArgs(mapparam);
        String param = GsonUtils.toJson(requestPare);
        devicePannel.invokeService(param, new TDPanelCallback() {
            // Each integer in the reply's Param array is a bit mask, and the result is copied into
            // the device's channel auth list.
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (!isSuccess) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        JSONObject objectData = object.optJSONObject("data");
                        JSONArray paran = objectData.optJSONArray("Param");
                        JSONArray valueArr = new JSONArray();
                        // 每个整数按位展开成 32 个通道的使能值
                        for (int i = 0; i < paran.length(); i++) {
                            int parInt = paran.getInt(i);
                            for (int k = 0; k < 32; k++) {
                                int j = parInt >> k & 1;
                                valueArr.put(j);
                            }
                        }
                        // With no auth list, the caller still gets success, with an empty list.
                        if (getChannelAuthList() == null) {
                            callBack.onSuccess(new ArrayList<TDChannelAuth>());
                            return;
                        } else if (getChannelAuthList().size() > valueArr.length()) {
                            for (int i = 0; i < valueArr.length(); i++) {
                                getChannelAuthList().get(i).setAlertPlanEnable((int) valueArr.get(i));
                            }
                        } else {
                            for (int i = 0; i < getChannelAuthList().size(); i++) {
                                if (getChannelAuthList().get(i).getiNum() >= 1
                                        && getChannelAuthList().get(i).getiNum() <= valueArr.length())
                                    getChannelAuthList().get(i).setAlertPlanEnable((int) valueArr.get(getChannelAuthList().get(i).getiNum() - 1));
                                else
                                    getChannelAuthList().get(i).setAlertPlanEnable(0);
                            }
                        }
                        // The same list object is changed in place and handed to the caller.
                        callBack.onSuccess(getChannelAuthList());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Reads the alarm plan settings of one channel from that channel's own panel device and
     * reshapes the reply for the caller.
     */
    @Override
    public void getAlertPlanList(int channelNum, final int moduletype, final TDSDKListener.TDGetAlertPlanListCallBack callBack) {
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // channelInfos is keyed by channel number, and each channel's getStrid() is its iot id.
        TDChannel tdChannel = channelInfos.get(channelNum);
        if (tdChannel == null) {
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (device == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // The request is a GET. Only channel and select_type carry the caller's input; the other
        // fields are sent as zeros or empty arrays.
        params.put("op", TDConstants.GetOrSet.GET.getValue());
        params.put("channel", channelNum);
        params.put("enable", 0);
        params.put("select_index", 0);
        params.put("plan_list", new int[0]);
        params.put("count", 0);
        params.put("modle_type", new int[0]);
        params.put("setenable", new int[0]);
        params.put("select_type", moduletype);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(params);
        device.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            // The reply is first read as a BaseAliResponse, and its data is then parsed again as a
            // JSONObject.
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (!isSuccess || response == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    // If reading the reply or parsing its data throws, the outer catch turns it
                    // into the default error code.
                    BaseAliResponse aliResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (aliResponse.isSuccess()) {
                        try {
                            JSONObject object = new JSONObject(aliResponse.getData().toString());
                            // getInt throws if enable is missing, which leads to the default
                            // error.
                            int enable = object.getInt("enable");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("enable", enable);
                            JSONArray Datas = new JSONArray();//放数据的容器
                            JSONArray objectplanlist = object.optJSONArray("plan_list");
                            for (int j = 0; j < objectplanlist.length(); j++) {
                                // Number values are formatted with no decimal places and read back
                                // as ints, so 3.0 becomes 3. DecimalFormat rounds half-even by
                                // default, so 2.5 becomes 2.
                                DecimalFormat df = new DecimalFormat("0");//设置保留位数
                                Datas.put(Integer.parseInt(df.format(objectplanlist.opt(j))));
                            }
                            jsonObject.put("plan_list", Datas);
                            JSONArray Datas2 = new JSONArray();//放数据的容器
                            JSONArray objectplanlist2 = object.optJSONArray("setenable");
                            for (int j = 0; j < objectplanlist2.length(); j++) {
                                DecimalFormat df = new DecimalFormat("0");//设置保留位数
                                Datas2.put(Integer.parseInt(df.format(objectplanlist2.opt(j))));
                            }
                            jsonObject.put("setenable", Datas2);
                            JSONArray Datas3 = new JSONArray();//放数据的容器
                            JSONArray objectplanlist3 = object.optJSONArray("modle_type");
                            for (int j = 0; j < objectplanlist3.length(); j++) {
                                DecimalFormat df = new DecimalFormat("0");//设置保留位数
                                Datas3.put(Integer.parseInt(df.format(objectplanlist3.opt(j))));
                            }
                            // The device's key modle_type is passed on to the caller as
                            // model_type.
                            jsonObject.put("model_type", Datas3);
                            // select_type, count and select_index are copied without conversion.
                            // get throws if one of them is missing.
                            jsonObject.put("select_type", object.get("select_type"));
                            jsonObject.put("count", object.get("count"));
                            jsonObject.put("select_index", object.get("select_index"));
                            // For the old plan type the first argument of onSuccess is the enable
                            // flag; for other types it is the requested module type.
                            if (moduletype == TDConstants.AlertType.PLAN_TYPE_OLD.getValue())
                                callBack.onSuccess(enable, jsonObject);
                            else {
                                callBack.onSuccess(moduletype, jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        });

    }

    /**
     * Reads the alert sound ability bits for one event type, either from the channel cache or from
     * the device.
     */
    @Override
    public void getAlertSoundAbility(final int channelNum, final int eventType, final TDSDKListener.TDGetAlertSoundAbilityListener listener) {
        InvokeServiceParam invokeServiceRequest = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // MinorType is set only for event types 1 and 3, to 8 and 7.
        params.put("MajorType", 15);

        if (eventType == 1) {
            params.put("MinorType", 8);

        } else if (eventType == 3) {
            params.put("MinorType", 7);
        }

        // The per-channel cache is used only when the channel supports intellect link for this
        // event, or when the device is an IP camera.
        final boolean useChannel = isSupportIntellectLink(channelNum, eventType) || getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue();

        int iAbility = -1;
        if (useChannel) {
            // The cache key includes the event type, for example "alertSoundAbility1" for event
            // type 1.
            iAbility = getLocalChannelEnable("alertSoundAbility" + eventType, channelNum);
        }

        if (iAbility != -1) {
            // Bit 6 of the ability says whether following the stream type is supported: 64 sets
            // supportFollow to true, 63 sets it to false. The field is updated whether the value
            // comes from the cache or from the device.
            supportFollow = (((iAbility >> 6) & 1) == 1);
            listener.onSuccess(iAbility);
            return;
        }

        // The request always names the channel's iot id but is sent through the device-level panel
        // device.
        invokeServiceRequest.setIotId(getChannelIotIdByNum(channelNum));
        invokeServiceRequest.setIdentifier("sys_AbilityAssemble");
        invokeServiceRequest.setArgs(params);
        TDPanelCallback aliIoTResponse = new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {

                // The failure handler gets the channel id when results are cached per channel, and
                // the device iot id otherwise.
                String channelIotId = useChannel ? getChannelIotIdByNum(channelNum) : iotId;

                try {
                    if (!isSuccess) {
                        getAlertSoundAbilityFailed(channelIotId, eventType, listener);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject((String) response);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj == null) {
                        getAlertSoundAbilityFailed(channelIotId, eventType, listener);
                        return;
                    }
                    JSONArray arrParam = dataObj.optJSONArray("Param");
                    // Only the first element of Param is used as the ability bits.
                    if (arrParam.length() > 0) {
                        int iAbility = arrParam.optInt(0);
                        supportFollow = (((iAbility >> 6) & 1) == 1);
                        if (useChannel) {
                            // The value is cached only in per-channel mode, which matches the
                            // check made before the request.
                            setLocalChannelEnable(channelIotId, "alertSoundAbility" + eventType, channelNum, iAbility);
                        }

                        listener.onSuccess(iAbility);

                    } else {
                        getAlertSoundAbilityFailed(channelIotId, eventType, listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getAlertSoundAbilityFailed(channelIotId, eventType, listener);
                }

            }
        };

        // The request is sent only after the cache check, so a cached ability never reaches the
        // device.
        devicePannel.invokeService(GsonUtils.toJson(invokeServiceRequest), aliIoTResponse);

    }

    /**
     * 根据通道号获取历史告警图片名
     *
     * @param channelNum：通道号，0 按通道 1 查询
     * @param startTime：查询告警图片开始时间
     * @param stopTime：查询告警图片结束时间
     * @param eventCodes:告警类型
     */
    @Override
    public void getAliAlarmPicNameWithChannelNo(final int channelNum, final long startTime, final long stopTime, final int eventCodes, final TDSDKListener.TDDownloadCallBack callBack) {
        // Besides being online, the device must have a valid logon handle; -1 counts as logged
        // out.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int dwChanNum = channelNum;
        // Channel 0 is looked up as channel 1. The channel number is used only to choose the iot
        // id, because the arguments carry no channel.
        if (channelNum == 0) {
            dwChanNum = 1;
        }
        Map<String, Object> params = new HashMap<>();
        // The query covers the time range and record type given by the caller and asks for the
        // alarm picture name.
        params.put("BeginTime", startTime);
        params.put("EndTime", stopTime);
        params.put("RecordType", eventCodes);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        final String channelIotId = getChannelIotIdByNum(dwChanNum);
        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("alarm_GetPicName");
        invokeServiceParam.setArgs(params);
        String json = GsonUtils.toJson(invokeServiceParam);
        PanelDevice device = getOrCreateChannelPanelDevice(channelIotId);
        if (device != null) {
            device.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object response) {
                    if (isSuccess) {
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response.toString());
                                // A reply whose code is not 200 has that code passed on to
                                // onError. Transport failures, empty replies and JSON errors
                                // report -1.
                                int code = object.optInt("code");
                                if (code == 200) {
                                    JSONObject dataObj = object.optJSONObject("data");
                                    if (dataObj != null) {
                                        String strPicName = dataObj.optString("PicName");
                                        // On success the picture name is reported with a result of
                                        // 0 and an empty second value.
                                        callBack.onSuccess(0, "", strPicName);
                                    }
                                } else {
                                    callBack.onError(code);
                                }
                            } catch (JSONException e) {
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
    }

    /**
     * 获取设备是否可以WIFI开关
     *
     * @param channelNum 通道号
     */
    @Override
    public void getAliWifiLightEnable(int channelNum, final TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        // A cached value other than -1 is returned at once, without a device request, whatever
        // channel is asked for.
        if (getWifiLightEnable() != -1) {
            callBack.onSuccess(getWifiLightEnable());
            return;
        }
        final String TAG = "sys_AbilityAssemble";
        InvokeServiceParam requestPare = new InvokeServiceParam();
        Map<String, Object> mapparam = new HashMap<>();
        mapparam.put("MajorType", 16);
        mapparam.put("MinorType", 150);
        final String channelIotId = getChannelIotIdByNum(channelNum);
        // A channel number with no iot id fails with -1 before any request is built.
        if (TextUtils.isEmpty(channelIotId)) {
            callBack.onError(-1);
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(channelIotId);
        if (device == null) {
            callBack.onError(-1);
            return;
        }
        requestPare.setIotId(channelIotId);
        requestPare.setIdentifier(TAG);
        requestPare.setArgs(mapparam);
        String param = GsonUtils.toJson(requestPare);
        device.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (!isSuccess) {
                    // When the request fails, the ability stored for the device iot id under
                    // "wifiLightEnable" is used. The error is reported only if that lookup also
                    // gives -1.
                    int ability = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "wifiLightEnable");
                    if (ability != -1) {
                        callBack.onSuccess(ability);
                    } else {
                        callBack.onError(-1);
                    }
                    return;
                }
                try {
                    JSONObject object = new JSONObject((String) response);
                    JSONObject objectdata = object.optJSONObject("data");
                    if (objectdata == null) {
                        int ability = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "wifiLightEnable");
                        if (ability != -1) {
                            callBack.onSuccess(ability);
                        } else {
                            callBack.onError(-1);
                        }
                        return;
                    }
                    JSONArray paran = objectdata.optJSONArray("Param");
                    // The value is reported and then saved with setWifiLightEnable, so the next
                    // call returns it from the check at the top.
                    if (paran.length() > 0) {
                        callBack.onSuccess(paran.optInt(0));
                        setWifiLightEnable(paran.optInt(0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON uses the same stored-ability fallback as a failed request.
                    int ability = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "wifiLightEnable");
                    if (ability != -1) {
                        callBack.onSuccess(ability);
                    } else {
                        callBack.onError(-1);
                    }
                }

            }
        });
    }

    /**
     * Refreshes the name of every known channel and then reports the gathered names through
     * getChannelsName.
     */
    @Override
    public void getAllChannelsName(int channelNum, final TDSDKListener.TDGetChannelsNamesCallback callback) {
        if (callback == null) {
            return;
        }
        // With no channels known there is nothing to fetch, so -1 is reported.
        if (this.channelInfos == null || this.channelInfos.isEmpty()) {
            callback.onError(-1);
            return;
        }
        final long time = System.currentTimeMillis();
        // Each channel becomes an inner observable that completes when getChannelName reports,
        // whether it succeeds or fails. One failing channel therefore does not end the stream, and
        // nothing is emitted through onNext. flatMap subscribes to all inner observables without
        // waiting for any of them. The requests start on an io thread and the outer observer is
        // called on the Android main thread.
        Observable.fromIterable(this.channelInfos.values())
                .flatMap(new Function<TDChannel, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(final TDChannel channel) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                getChannelName(channel.getiNum(), true, false, new TDSDKListener.TDGetChannelsNameCallback() {
                                    @Override
                                    public void onSuccess(String strData) {
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        emitter.onComplete();
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // This runs only after every channel's getChannelName callback has fired. The
                    // final list is then read through getChannelsName, and the elapsed
                    // milliseconds are logged.
                    @Override
                    public void onComplete() {
                        getChannelsName(callback);
                        BCLLog.e("getChannelName:iot----" + iotId + "----" + (System.currentTimeMillis() - time));
                    }
                });
    }
}
