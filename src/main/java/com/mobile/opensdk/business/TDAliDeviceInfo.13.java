/*
 * Adapts one device reached through the Aliyun IoT panel SDK to the TDDeviceBaseInfo contract.
 * Each request builds an InvokeServiceParam holding a target iot id, a service identifier and an
 * argument map, serializes it with GsonUtils, and sends it through a PanelDevice's invokeService.
 * The asynchronous JSON reply then becomes a success or error call on the caller's listener.
 * Device-wide ability queries go through the single devicePannel. Light and video-mode services
 * first map a channel number to its iot id in channelInfos, then map that id to a panel in
 * channelThings; nothing here adds to those maps or assigns devicePannel. Ability replies are
 * partly written onto the shared TDDeviceAuth, so later readers of getDeviceAuth see the flags
 * from the most recent reply.
 */
package com.mobile.opensdk.business;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.common.po.AliAbilityBean;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceAuth;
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

/**
 * Channel lookups take two hops. channelInfos is a TreeMap, so it iterates in ascending channel
 * number, and it maps a channel number to a TDChannel whose strid is its iot id. channelThings
 * maps that iot id to the PanelDevice that carries the service call. devicePannel carries the
 * calls addressed to the device as a whole.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * 频道信息集合  频道号->频道对象
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * 频道PanelDevice集合  频道通道号iot_id->PanelDevice
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();

    /**
     * Read only by getAbilityArray, where a match with the NetVideoServer type value turns
     * recordEnable on; nothing in this class assigns it.
     */
    private int iDevTypeId; // 设备类型
    /**
     * Set to true by getAbilityArray for NetVideoServer devices and never cleared in this class;
     * no method here reads it.
     */
    private boolean recordEnable; // 录像是否可用
    /**
     * 设备面板
     */
    PanelDevice devicePannel;

    /**
     * Switches a channel's white light (type 1) or laser (type 2) on or off. The checks run in
     * order, and each failure reports once and returns: the device must be online (getIsOnline()
     * == 1), the channel number must be in channelInfos, and its iot id must have a PanelDevice in
     * channelThings. Only then is the service invoked, and the parsed reply decides between
     * onSuccess and onError.
     */
    @Override
    public void setFlashOrLasterState(int channel, boolean isOn, int type,TDSDKListener.TDSetFlashOrLasterCallBack setFlashOrLasterCallBack) {

        /**
         * 1.检查设备状态 是否为在线
         * 2.获取频道Id
         * 3.获取频道PanelDevice通信对象
         */
        if (getIsOnline() != 1) {
            // Offline gets its own code, distinct from the default error used for a missing
            // channel or panel, so callers can tell the cases apart.
            setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel tdChannel = channelInfos.get(channel);
        if (tdChannel == null) {
            setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // The TDChannel's strid serves both as the key into channelThings and as the iot id of the
        // request, so both uses point at the same channel object.
        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null) {
            setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        InvokeServiceParam deviceOrderButtonServiceParam = new InvokeServiceParam();
        Map<String, Object> keyValues = new HashMap<>();
        // The argument map carries the operation (SET), the channel number and the on/off state as
        // 1 or 0; channel 3 switched on gives op=SET, chn=3, stats=1, plus the cmd added below.
        keyValues.put("op", TDConstants.GetOrSet.SET.getValue());
        keyValues.put("chn", channel);
        keyValues.put("stats", isOn ? 1 : 0);

        deviceOrderButtonServiceParam.setIotId(tdChannel.getStrid());
        // The type picks the service identifier and the cmd value together: 2 targets the laser
        // service, 1 the white-light service.
        if (type == 2) {
            deviceOrderButtonServiceParam.setIdentifier("alert_AlarmLaserCtrl");
            keyValues.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_LASTER.getValue());
        }
        if (type == 1) {
            deviceOrderButtonServiceParam.setIdentifier("alert_WhiteLight");
            keyValues.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_WHITELIGHT.getValue());
        }
        deviceOrderButtonServiceParam.setArgs(keyValues);
        // GsonUtils serializes the whole parameter object, args map included, into the JSON string
        // that invokeService takes.
        String json = GsonUtils.toJson(deviceOrderButtonServiceParam);

        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                // A failed call and a null reply both count as errors; otherwise the reply text is
                // parsed as BaseAliResponse, and only isSuccess() true leads to onSuccess.
                if (!b || o == null) {
                    setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        BaseAliResponse baseAliResponse = GsonUtils.fromJson(o.toString(), BaseAliResponse.class);
                        if (baseAliResponse.isSuccess()) {
                            setFlashOrLasterCallBack.onSuccess();
                        } else {
                            setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        // Any exception during parsing, not only a JSON error, is caught and
                        // reported as the default error, so the listener still gets an answer.
                        e.printStackTrace();
                        setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Performs no query; it signals completion at once without reporting any ability.
     */
    @Override
    public void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack callBack) {
        callBack.onFinish();
    }

    /**
     * Forwards the logon status unchanged to the inherited sendBroadCast.
     */
    @Override
    public void notifyDeviceLogonStatus(int status) {
        sendBroadCast(status);
    }

    /**
     * Answers synchronously without contacting the device. A null callback makes it return
     * silently, and an offline device yields the not-online code. Otherwise the kernel version
     * string already held by the base info is wrapped in a DeviceVersion.
     */
    @Override
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack callBack) {
        if (null == callBack) return;

        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        DeviceVersion deviceVersion = new DeviceVersion();
        deviceVersion.setVersion(getStrKernelVersion());

        callBack.onSuccess(deviceVersion);

    }

    /**
     * Asks the device-level panel for its face-alarm ability word through sys_AbilityAssemble with
     * fixed MajorType and MinorType values. It then unpacks the first integer of the reply's
     * data.Param array into a FaceConfigEnable. A failed call, a missing data object, an absent or
     * empty Param array, or unparsable JSON all map to the HTTPS request error code.
     */
    @Override
    public void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack faceAlarmConfigSupport) {

        InvokeServiceParam queryDeviceParam = new InvokeServiceParam();
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("MajorType", 64 );
        keyValues.put("MinorType", 12 );
        queryDeviceParam.setIotId(devicePannel.getIotId());
        queryDeviceParam.setIdentifier("sys_AbilityAssemble");
        queryDeviceParam.setArgs(keyValues);

        String json = GsonUtils.toJson(queryDeviceParam);

        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    faceAlarmConfigSupport.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    try {
                        // The reply is cast to String before parsing, so this path expects the
                        // panel to deliver its result as JSON text; data is the object that
                        // carries the ability payload.
                        JSONObject jsonObject = new JSONObject((String) result);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null == data) {
                            faceAlarmConfigSupport.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        FaceConfigEnable faceConfigEnable = new FaceConfigEnable();
                        JSONArray paramArray = data.optJSONArray("Param");
                        if(paramArray != null && paramArray.length() > 0){
                            // optInt(0) yields 0 when the first element is not a number, which
                            // leaves bit 0 clear and takes the old-protocol branch.
                            int param = paramArray.optInt(0);
                            //0-6位：
                            //第0位：AbilityAssemlbe新协议表示位，若为1，第1-6位的各个位枚举变量才有效！
                            //第1位 MD，人形，ai，机动车
                            //第2位 VFD,人脸
                            //第3位 VFD_FEATURE人脸特征值
                            //第4位 VFD_ATTRIBUTE人脸属性分类
                            //第5位 VFD_POPULOUS人脸数量
                            //第6位 单独的人脸检测库设置属性
                            if((param & 1) == 1){
                                // Take param = 5 (binary 101): bit 0 is set, so the array becomes
                                // [1,0,1,0,0,0,0]. Bit 2 is set, so face alarm config is
                                // supported; bit 6 is clear, so the face setting is not. Slot 0
                                // holds the protocol flag itself, which keeps index i equal to bit
                                // i.
                                int[] faceAlarmConfigAbilityArr = new int[7];

                                faceConfigEnable.setSupportNewAbility(true);
                                // Each bit is pulled out by shifting right i places and masking
                                // with 1, covering bits 0 through 6 inclusive; higher bits of
                                // param are ignored.
                                for(int i = 0; i <= 6; i ++){
                                    faceAlarmConfigAbilityArr[i] = (param >> i) & 1;
                                }
                                faceConfigEnable.setFaceAlarmConfigAbilityArr(faceAlarmConfigAbilityArr);
                                //是否支持人脸告警
                                if(faceAlarmConfigAbilityArr[1] == 1 || faceAlarmConfigAbilityArr[2] == 1
                                        || faceAlarmConfigAbilityArr[3] == 1 || faceAlarmConfigAbilityArr[4] == 1){
                                    faceConfigEnable.setSupportFaceAlarmConfig(true);
                                }else{
                                    faceConfigEnable.setSupportFaceAlarmConfig(false);
                                }
                                //是否支持具体的人脸属性设置(注册人脸和陌生人脸可布防时间)
                                if(((param >> 6) & 1) == 1){
                                    faceConfigEnable.setSupportShowFaceSetting(true);
                                }else{
                                    faceConfigEnable.setSupportShowFaceSetting(false);
                                }
                            }else{
                                // With bit 0 clear, bits 1–6 are not used. Only the new-ability
                                // flag is set to false, the other FaceConfigEnable fields keep
                                // their defaults, and success is still reported below.
                                faceConfigEnable.setSupportNewAbility(false);
                            }
                            // Both protocol branches end here with result code 0 and the filled
                            // object.
                            faceAlarmConfigSupport.onSuccess(0,faceConfigEnable);
                            return;
                        }else{
                            // An absent or empty Param array is treated as an error, not as an
                            // all-false ability set.
                            faceAlarmConfigSupport.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        faceAlarmConfigSupport.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });

    }

    /**
     * Sends one sys_DeviceAbilityArray request holding two ability queries, each with Type 0,
     * Channel Integer.MAX_VALUE and its own Param1/Param2 pair, and folds the reply into the
     * shared TDDeviceAuth. Each ParamArray entry that has a Param array overwrites the
     * intelligent-alarm and cloud-update flags, so with several such entries the last one decides.
     * After a parsed reply, the channel-alarm-type and one-hole flags are forced to true.
     */
    @Override
    public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack tdGetAbilityArrayCallBack) {
        // This happens before the request is sent and regardless of its outcome, so it applies
        // even when the call below fails.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
        }

        //组合能力查询
        List<Map<String, Object>> paramsList = new ArrayList<>();

        Map<String, Object> paramArrayMap = new HashMap<>();
        paramArrayMap.put("Type", 0);
        // Both entries pass Channel Integer.MAX_VALUE, the same Channel value getAbilityObject
        // sends.
        paramArrayMap.put("Channel", Integer.MAX_VALUE);
        paramArrayMap.put("Param1", 9);
        paramArrayMap.put("Param2", 38);
        paramsList.add(paramArrayMap);

        Map<String, Object> paramArrayMap2 = new HashMap<>();
        paramArrayMap2.put("Type", 0);
        paramArrayMap2.put("Channel", Integer.MAX_VALUE);
        paramArrayMap2.put("Param1", 64);
        paramArrayMap2.put("Param2", 2);
        paramsList.add(paramArrayMap2);

        InvokeServiceParam deviceOrderButtonServiceParam = new InvokeServiceParam();
        // Handed to onSuccess as is and never added to, so the listener receives an empty list and
        // must read the outcome from getDeviceAuth().
        List<Map> paramMapList = new ArrayList<>();
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("ParamArray", paramsList);
        // Addressed to the device-level panel's own iot id, not to a channel.
        deviceOrderButtonServiceParam.setIotId(devicePannel.getIotId());
        deviceOrderButtonServiceParam.setIdentifier("sys_DeviceAbilityArray");
        deviceOrderButtonServiceParam.setArgs(keyValues);

        String json = GsonUtils.toJson(deviceOrderButtonServiceParam);

        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    tdGetAbilityArrayCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    try {
                        //查询设备是否支持智能侦测分析功能
                        JSONObject jsonObject = new JSONObject((String) result);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null == data) {
                            tdGetAbilityArrayCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Each ParamArray element is expected to be a JSON object, or its text
                        // form, with its own Param array; a missing ParamArray is reported as an
                        // error.
                        JSONArray paramArrayList = data.optJSONArray("ParamArray");
                        if (null == paramArrayList) {
                            tdGetAbilityArrayCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        for (int i = 0; i < paramArrayList.length(); i++) {
                            String item = paramArrayList.optString(i);
                            if (null != item) {
                                // An element that is not valid JSON object text throws
                                // JSONException here. That aborts the loop and reports an error,
                                // although flags from earlier entries were already written to the
                                // auth object.
                                JSONObject jsonObject1 = new JSONObject(item);
                                //0  智能检测告警报警  1  支持当前云存储更新
                                JSONArray param = jsonObject1.optJSONArray("Param");
                                if (null != param) {
                                    // The auth object is created lazily so the flags below have
                                    // somewhere to go; an existing one is updated in place and
                                    // keeps its other fields.
                                    if (getDeviceAuth() == null) {
                                        TDDeviceAuth deviceAuth = new TDDeviceAuth();
                                        setDeviceAuth(deviceAuth);
                                    }
                                    //设备智能检测告警/智能侦测分析功能支持与否
                                    if ("1".equals(param.get(0))) {
                                        // Reached only when the first Param element is exactly the
                                        // string "1"; any other value takes the else branch and
                                        // clears the flag.
                                        getDeviceAuth().setIntelAlarmEnable(true);
                                    } else {
                                        getDeviceAuth().setIntelAlarmEnable(false);
                                    }
                                    // get(1) throws JSONException when Param has only one element,
                                    // which sends control to the catch after the intelligent-alarm
                                    // flag has already been written.
                                    if ("1".equals(param.get(1))) {
                                        getDeviceAuth().setCloudUpdateEnable(true);
                                    } else {
                                        getDeviceAuth().setCloudUpdateEnable(false);
                                    }
                                }
                            }
                        }
                        // Covers a reply whose entries carried no Param array, so the two flags
                        // below always have an auth object to land on.
                        if (getDeviceAuth() == null) {
                            setDeviceAuth(new TDDeviceAuth());
                        }
                        // These two flags are set true on every successful parse, whatever the
                        // device reported.
                        getDeviceAuth().setChannelAlarmTypeEnable(true);
                        getDeviceAuth().setOneHoleEnable(true);
                        tdGetAbilityArrayCallBack.onSuccess(paramMapList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityArrayCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Runs one sys_AbilityAssemble query on Channel Integer.MAX_VALUE, with MajorType and
     * MinorType taken from the caller's AliAbilityBean. It reduces the reply to 1 when the first
     * element of data.Param is the string "1", and to 0 for any other value. A failed call,
     * missing data or Param, or a JSON error reports the HTTPS request error; an empty Param array
     * makes get(0) throw and ends up there too.
     */
    @Override
    public void getAbilityObject(AliAbilityBean aliAbilityBean, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        InvokeServiceParam abilityObjectParam = new InvokeServiceParam();
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("Channel", Integer.MAX_VALUE);
        keyValues.put("MajorType", aliAbilityBean.getMajorType());
        keyValues.put("MinorType", aliAbilityBean.getMinorType());
        abilityObjectParam.setIotId(devicePannel.getIotId());
        abilityObjectParam.setIdentifier("sys_AbilityAssemble");
        abilityObjectParam.setArgs(keyValues);
        String json = GsonUtils.toJson(abilityObjectParam);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {

                if (!success) {
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    try {
                        JSONObject data = new JSONObject((String) result).optJSONObject("data");
                        if (null == data) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray param = data.optJSONArray("Param");
                        if (null == param) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if ("1".equals(param.get(0))) {
                            tdGetAbilityObjectCallBack.onSuccess(1);
                        } else {
                            tdGetAbilityObjectCallBack.onSuccess(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Returns the channel's iot id, or null when the number is not in channelInfos; the light and
     * video methods pass this result straight into their lookups.
     */
    @Override
    public String getChannelIotIdByNum(int channelNo) {
        TDChannel tdChannel = channelInfos.get(channelNo);
        return tdChannel != null ? tdChannel.getStrid() : null;
    }

    /**
     * Reads (getOrSet other than 2) or writes (getOrSet == 2) a channel's video mode. A write
     * sends video_mode, while a read sends an empty argument map. Success needs code 200 at the
     * top level and result 0 inside data, and reports data.video_mode, which reads as 0 if the
     * reply omits it.
     */
    @Override
    public void getOrSetFillLightModelWithChannelNo(int channelNo, int model, int getOrSet, TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack tdGetOrSetFillLightModelWithChannelNoCallBack) {
        // Channel 0 is folded into 1 before the lookup, so both numbers reach the same channel
        // entry.
        if (channelNo == 0) {
            channelNo = 1;
        }
        String serviceName = "";
        Map<String, Object> params = new HashMap<>();
        // Any value other than 2 selects the get service; getOrSet = 1 and getOrSet = 0 both read.
        if (getOrSet == 2) {
            serviceName = "video_SetModeChange";
        } else {
            serviceName = "video_GetModeChange";
        }
        if (getOrSet == 2) {
            params.put("video_mode", model);
        }
        InvokeServiceParam avInit = new InvokeServiceParam();
        // An unknown channel gives a null iot id. The request is still built, but the panel lookup
        // below then finds nothing, unless a panel was stored under a null key, and the else
        // branch reports an error without sending anything.
        String iotId = getChannelIotIdByNum(channelNo);
        avInit.setIotId(iotId);
        avInit.setIdentifier(serviceName);
        avInit.setArgs(params);
        String json = GsonUtils.toJson(avInit);

        PanelDevice panelDevice = channelThings.get(iotId);

        if (panelDevice != null) {
            panelDevice.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object result) {
                    if (!b) {
                        tdGetOrSetFillLightModelWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        if (null == result) {
                            tdGetOrSetFillLightModelWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // optInt returns 0 when code is absent or not numeric, which fails the
                            // 200 check and is reported as an error.
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (null == data) {
                                    tdGetOrSetFillLightModelWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                // Inside data, result 0 marks success; optInt also returns 0 when
                                // result is absent, so a data object without it passes this check.
                                int b1 = data.optInt("result");
                                if (b1 == 0) {
                                    int video_mode = data.optInt("video_mode");
                                    tdGetOrSetFillLightModelWithChannelNoCallBack.onSuccess(0, video_mode);
                                } else {
                                    tdGetOrSetFillLightModelWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } else {
                                tdGetOrSetFillLightModelWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetOrSetFillLightModelWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }

            });
        } else {
            // With no panel for the channel's iot id, no request is sent and the error is reported
            // synchronously, before the method returns.
            tdGetOrSetFillLightModelWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }


    }

    /**
     * Same flow as the video-mode method, but whiteOrRed picks the light: 0 uses the white-light
     * services and any other value the red-light ones, while getOrSet == 2 chooses set over get.
     * Only a set carries video_lightvalue. Success reports data.video_lightvalue, which reads as 0
     * if the reply omits it.
     */
    @Override
    public void getOrSetLightWithChannelNo(int channelNo, int lightValue, int getOrSet, int whiteOrRed, TDSDKListener.TDGetOrSetLightWithChannelNoCallBack tdGetOrSetLightWithChannelNoCallBack) {

        if (channelNo == 0) {
            channelNo = 1;
        }
        String serviceName = "";
        Map<String, Object> params = new HashMap<>();

        // With whiteOrRed = 0, getOrSet = 2 and lightValue 50, the call sends video_SetWhiteLight
        // with {video_lightvalue: 50}. With whiteOrRed = 1 and getOrSet = 1, it sends
        // video_GetRedLight with no arguments.
        if (whiteOrRed == 0) {

            if (getOrSet == 2) {
                serviceName = "video_SetWhiteLight";
            } else {
                serviceName = "video_GetWhiteLight";
            }

            if (getOrSet == 2) {
                params.put("video_lightvalue", lightValue);
            }
        } else {

            if (getOrSet == 2) {
                serviceName = "video_SetRedLight";
            } else {
                serviceName = "video_GetRedLight";
            }
            if (getOrSet == 2) {
                params.put("video_lightvalue", lightValue);
            }
        }

        InvokeServiceParam avInit = new InvokeServiceParam();
        // The iot id resolves to null for an unknown channel, which leads to the no-panel error
        // below.
        String iotId = getChannelIotIdByNum(channelNo);
        avInit.setIotId(iotId);
        avInit.setIdentifier(serviceName);
        avInit.setArgs(params);
        String json = GsonUtils.toJson(avInit);

        PanelDevice panelDevice = channelThings.get(iotId);

        if (panelDevice != null) {
            panelDevice.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object result) {
                    // The success check comes first here, the reverse of the video-mode callback's
                    // nesting, but the outcomes match. A failed call, a null reply, a code other
                    // than 200, missing data or a nonzero result all report the HTTPS request
                    // error.
                    if (b) {
                        if (null == result) {
                            tdGetOrSetLightWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (null == data) {
                                    tdGetOrSetLightWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                int b1 = data.optInt("result");
                                if (b1 == 0) {
                                    int video_lightvalue = data.optInt("video_lightvalue");
                                    tdGetOrSetLightWithChannelNoCallBack.onSuccess(0, video_lightvalue);
                                } else {
                                    tdGetOrSetLightWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } else {
                                tdGetOrSetLightWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetOrSetLightWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        tdGetOrSetLightWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }

            });
        } else {
            tdGetOrSetLightWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }

    }

    /**
     * Reads or writes a channel's day and night values through the ColorToGray services. A write
     * (getOrSet == 2) always sends video_dayvalue and video_nightvalue together. On success, both
     * values are read from data, each defaulting to 0 when absent, and passed to onSuccess with
     * code 0.
     */
    @Override
    public void getOrSetDayNightLightValueWithChannelNo(int channelNo, int dayValue, int getOrSet, int nightValue, TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack tdGetOrSetDayNightLightValueWithChannelNoCallBack) {
        // Channel 0 maps to channel 1, as in the other per-channel light methods.
        if (channelNo == 0) {
            channelNo = 1;
        }
        String serviceName = "";
        if (getOrSet == 2) {
            serviceName = "video_SetColorToGray";
        } else {
            serviceName = "video_GetColorToGray";
        }
        Map<String, Object> params = new HashMap<>();
        if (getOrSet == 2) {
            params.put("video_dayvalue", dayValue);
            params.put("video_nightvalue", nightValue);
        }
        InvokeServiceParam avInit = new InvokeServiceParam();
        // An unknown channel number gives a null iot id and ends in the synchronous error at the
        // end of the method.
        String iotId = getChannelIotIdByNum(channelNo);

        avInit.setIotId(iotId);
        avInit.setIdentifier(serviceName);
        avInit.setArgs(params);
        String json = GsonUtils.toJson(avInit);

        PanelDevice panelDevice = channelThings.get(iotId);

        if (panelDevice != null) {
            panelDevice.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object result) {
                    if (b) {
                        if (null == result) {
                            tdGetOrSetDayNightLightValueWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // Success needs both a top-level code of 200 and a data.result of 0;
                            // code 200 with result 1, for example, is still reported as an error.
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (null == data) {
                                    tdGetOrSetDayNightLightValueWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                int b1 = data.optInt("result");
                                if (b1 == 0) {
                                    int video_dayvalue = data.optInt("video_dayvalue");
                                    int video_nightvalue = data.optInt("video_nightvalue");
                                    tdGetOrSetDayNightLightValueWithChannelNoCallBack.onSuccess(0, video_dayvalue, video_nightvalue);
                                } else {
                                    tdGetOrSetDayNightLightValueWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } else {
                                tdGetOrSetDayNightLightValueWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetOrSetDayNightLightValueWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        tdGetOrSetDayNightLightValueWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }

            });
        } else {
            tdGetOrSetDayNightLightValueWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

}
