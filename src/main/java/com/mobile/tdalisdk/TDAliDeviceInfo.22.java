/*
 * Answers device-level queries for a device reached through Aliyun IoT panel services: push-alarm
 * switches, channel alarm configuration, face-alarm support and switch, the offline-alarm notice
 * state, port alarm ability and a PTZ path item. Most methods build an InvokeServiceParam holding
 * a target iotId, a service identifier and an args map, serialize it with Gson, and pass it to
 * devicePannel or to a per-channel PanelDevice. The JSON reply is then parsed in a TDPanelCallback
 * and reported through the caller's TDSDKListener callback. Channels are looked up by number in
 * channelInfos, and devicePannel must be set before any method that uses it is called. Some
 * results are also cached through base-class setters so that later calls can answer without a
 * request.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 基础设备实例,用于实现设备统一层Device控制
 * 一个设备实例管理多个tdChannelInfo数据体
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel number. ConcurrentSkipListMap keeps entries sorted by key and allows reads
     * and writes from different threads without outside locking.
     */
    public Map<Integer,TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * Serves as the key for the locally stored ability fallback in getP2PFaceAlarmEnableIsShow.
     * Requests to the device itself are addressed with devicePannel.getIotId() instead.
     */
    private String iotId;

    // 设备级物模型服务数据体
    PanelDevice devicePannel;



    /**
     * 获取P2P报警推送开关
     *
     * @param channelId           通道ID 默认为0 0 为获取当前账号的基础开关
     */
    @Override
    public void getP2PAlarmPushEnable(int alarmType,int channelId, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callBack){
        // Any value of getIsOnline() other than 1 fails at once with the not-online code, and no
        // service request is sent.
        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Channel 0 stands for the account's base switch. It is answered from the cached
        // getGetAlarmPushEnableFd() flag without a request, and any nonzero cached value counts as
        // enabled.
        if(channelId == 0){
            callBack.onSuccess(getGetAlarmPushEnableFd() != 0);
            return;
        }
        else   if(alarmType != 5){
            // 通道信息
            final TDChannel channelInfo = channelInfos.get(channelId);

            // A channel number that is not in channelInfos ends the call here without invoking the
            // callback.
            if(channelInfo == null)
                return;

            // 通道服务实例
            PanelDevice channelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());

            // getOrCreateChannelPanelDevice may return null for the channel's strid, and the call
            // then also ends without a callback.
            if(channelDevice == null)
                return;

            // The request targets the channel's own iotId (strid), not the device's, and calls
            // alert_GetAlarmSwitch with the alarm type as its only Type argument.
            final InvokeServiceParam invokeServiceParam  = new InvokeServiceParam();
            Map<String , Object> arg = new HashMap<>();
            invokeServiceParam.setIotId(channelInfo.getStrid());
            invokeServiceParam.setIdentifier("alert_GetAlarmSwitch");
            arg.put("Type", alarmType);
            invokeServiceParam.setArgs(arg);

            // Both a null data and a false isSuccess flag map to TD_DEFAULT_ERROR.
            channelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object data) {
                    if(data != null){
                        if(!isSuccess){
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }else {
                            try {
                                // The reply is parsed as a raw BaseAliResponse, and its data is
                                // turned back into a JSONObject. Enable defaults to 0, so a
                                // missing field reports disabled; for example, data {"Enable":2}
                                // reports true. Any parse error is caught and reported as
                                // TD_DEFAULT_ERROR.
                                BaseAliResponse<?> response  =  GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse>() {}.getType());
                                if(response.isSuccess()){
                                    JSONObject jsonObject = new JSONObject(response.getData().toString());
                                    int enable = jsonObject.optInt("Enable",0);
                                    callBack.onSuccess(enable != 0);
                                }else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }

                        }
                    }else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });

        }

        // 设备级批量查询报警开关
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // Reached for every nonzero channelId. The array gets one element that is JSON text, not a
        // nested object. For example, alarmType 2 and channel 3 add the string
        // {"Type":2,"Channel":3}.
        JSONArray  array  = new JSONArray();

        try {
            JSONObject object = new JSONObject();
            object.put("Type", alarmType);
            object.put("Channel" , channelId);
            array.put(object.toString()) ;
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Map<String, Object> arg = new HashMap<>();
        // fastjson re-parses the array text, and toArray turns it into a plain Object[] of those
        // strings, which Gson then writes as an ordinary JSON array under ParamArray.
        arg.put("ParamArray" , JSON.parseArray(array.toString()).toArray());
        // The target is the device-level iotId taken from devicePannel, so devicePannel has to be
        // non-null at this point.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_GetAlarmSwitchArray");
        invokeServiceParam.setArgs(arg);
        String params = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {

                if(data != null ) {
                    if(!isSuccess){
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }else{
                        try {
                            // The reply is expected as a String shaped like
                            // {"data":{"ParamArray":["{...\"Enable\":1}"]}}. A missing data object
                            // or an empty ParamArray is reported as TD_DEFAULT_ERROR.
                            JSONObject serviceData = new JSONObject((String) data);
                            JSONObject  dataInfo = serviceData.optJSONObject("data");
                            if( dataInfo == null){
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONArray paramArray = dataInfo.optJSONArray("ParamArray");
                            if(paramArray == null || paramArray.length() <= 0){
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            // Only the first entry is read, matching the single request element,
                            // and it is JSON text that has to be parsed again.
                            String str = paramArray.optString(0);

                            if(!TextUtils.isEmpty(str)){
                                JSONObject j = new JSONObject(str);
                                // Enable must be exactly 1 to report true, while the per-channel
                                // path above accepts any nonzero value.
                                callBack.onSuccess(j.optInt("Enable") == 1);
                            }else{
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }else {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        });

    }



    /**
     * 获取通道报警开关配置
     */
    @Override
    public void getP2PChannelEnableConfig(int alarmType,ArrayList<Integer>  channelInfo, TDSDKListener.TDGetP2PChannelEnableConfigCallBack tdGetP2PChannelEnableConfigCallBack) {
        // The not-online error is sent only when a callback was given. In either case no request
        // is made.
        if(getIsOnline() != 1){
            if(tdGetP2PChannelEnableConfigCallBack != null){
                tdGetP2PChannelEnableConfigCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
            return;
        }


        // The alarm ability for the listed channels is fetched first. The switch query is built
        // only when that succeeds, and an ability error code goes straight to the caller's
        // onError.
        getP2PChannelAlarmAbility(alarmType,channelInfo, new TDSDKListener.TDGetP2PFaceAlarmEnableCallBack() {
            @Override
            public void onSuccess(JSONArray  tdAbility) {

                JSONArray showParamArray = new JSONArray();


                // A null channel list is checked only after the ability reply arrives, and it is
                // reported as -1.
                if(channelInfo == null ){
                    if(tdGetP2PChannelEnableConfigCallBack != null){
                        tdGetP2PChannelEnableConfigCallBack.onError(-1);
                    }
                    return;

                }
                // Each channel adds four stringified query entries, Types 1 to 4. For example,
                // channels [1,2] give eight entries ordered (Channel,Type) =
                // (1,1),(1,2),(1,3),(1,4),(2,1) and so on. The alarmType argument is not used in
                // these entries.
                for (Integer channelNum: channelInfo) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("Channel", channelNum ) ;
                        object.put("Type", 1 ) ;
                        showParamArray.put(object.toString()) ;
                        JSONObject object1 = new JSONObject();
                        object1.put("Channel", channelNum ) ;
                        object1.put("Type", 2 ) ;
                        showParamArray.put(object1.toString());
                        JSONObject object2 = new JSONObject();
                        object2.put("Channel", channelNum ) ;
                        object2.put("Type", 3 ) ;
                        showParamArray.put(object2.toString()) ;
                        JSONObject object3 = new JSONObject();
                        object3.put("Channel", channelNum ) ;
                        object3.put("Type", 4 ) ;
                        showParamArray.put(object3.toString()) ;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                JSONArray resultConfig = new JSONArray();

                // resultConfig starts empty. From here channelGetAlarmSwitch receives the ability
                // array, the query list and the caller's callback, and this method reports nothing
                // further itself.
                channelGetAlarmSwitch(alarmType,tdAbility, showParamArray,resultConfig,tdGetP2PChannelEnableConfigCallBack);



            }

            @Override
            public void onError(int code) {
                tdGetP2PChannelEnableConfigCallBack.onError(code);
            }
        });

    }


    /**
     * 获取设备更新信息
     *
     * @param deviceVersion 设备信息对象
     * @param callBack      回调
     */
    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack callBack) {
        // No request is made for update-version info. Every call reports TD_DEVICE_NOT_HAVE_AUTH
        // when a callback is given.
        if(callBack != null)
            callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }






    /**
     * Reads the device's properties and extracts FaceAlarmPushSwitch.value. The value is cached
     * with setGetfaceAlarmEnableFd and returned as a one-element JSONArray.
     */
    @Override
    public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callBack) {
        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                try {
                    // Only String payloads are handled. Any other payload type, or a reply without
                    // a data object, ends without a callback.
                    if (data instanceof String) {
                        JSONObject jsonObject  = new JSONObject((String) data);
                        jsonObject = jsonObject.optJSONObject("data");
                        if(jsonObject == null)
                            return;
                         jsonObject = jsonObject.optJSONObject("FaceAlarmPushSwitch");

                        if(jsonObject != null){
                            // value defaults to 0 when absent. For example,
                            // {"data":{"FaceAlarmPushSwitch":{"value":1}}} caches 1 and reports
                            // [1].
                            int faceAlarmPushSwitch = jsonObject.optInt("value", 0);
                            BCLLog.d(BCLStringUtils.format("faceAlarmPushSwitch%d", faceAlarmPushSwitch));
                            setGetfaceAlarmEnableFd(faceAlarmPushSwitch);
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(faceAlarmPushSwitch);
                            callBack.onSuccess(jsonArray);
                        }else {
                            // A missing FaceAlarmPushSwitch property is reported with the
                            // not-online code, the same code that JSON parse failures use.
                            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                }
            }
        });

    }


    /**
     * 获取设备是否支持
     */
    @Override
    public void getP2PFaceAlarmEnableIsShow(int channel,TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack tdGetP2PFaceAlarmEnableIsShowCallBack) {

        // A getFaceAlarmEnable() of -1 means the value is not known yet. Any other cached value
        // answers at once, with 1 meaning supported, so after setFaceAlarmEnable stores a value
        // below, later calls skip the request.
        if(getFaceAlarmEnable() != -1){
            tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(getFaceAlarmEnable() == 1);
            return;
        }

        // Builds a sys_DeviceAbilityArray request with one ParamArray entry, which is a
        // Gson-serialized map of the Channel, Type, Param1 and Param2 values placed there as a
        // string.
        InvokeServiceParam simplifiedSetParams = new InvokeServiceParam();
        List<String> showParamArray = new ArrayList<>();
        Map<String, Object> showParam = new HashMap<>();
        showParam.put("Channel" , Integer.MAX_VALUE ) ;
        showParam.put("Type" , 0 ) ;
        showParam.put("Param1" , 9) ;
        showParam.put("Param2" , 25 ) ;
        showParamArray.add(GsonUtils.toJson(showParam));


        Map<String, Object> arg = new HashMap<>();
        arg.put("ParamArray", showParamArray);
        simplifiedSetParams.setIotId(devicePannel.getIotId());
        simplifiedSetParams.setIdentifier("sys_DeviceAbilityArray");
        simplifiedSetParams.setArgs(arg);
        String params = GsonUtils.toJson(simplifiedSetParams);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                // Every failure path falls back to the ability stored in TDDeviceManage under this
                // iotId and the key faceAlarmEnable. This covers a failed request, missing data,
                // an empty ParamArray, an empty Param and a parse error. A stored -1 means nothing
                // is known and yields TD_HTTPS_REQUEST_ERROR.
                if(!isSuccess){
                     int ability =   TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"faceAlarmEnable");
                     if(ability != -1){
                         tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(ability == 1);
                     } else {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                     }
                   return;
                }

                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    jsonObject = jsonObject.optJSONObject("data");
                    if(jsonObject == null){

                        int ability =   TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"faceAlarmEnable");
                        if(ability != -1){
                            tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(ability == 1);
                        } else {
                            tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONArray ParamArray = jsonObject.optJSONArray("ParamArray");
                    if(ParamArray == null ||  ParamArray.length() <= 0  ){

                        int ability =  TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"faceAlarmEnable");
                        if(ability != -1){
                            tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(ability == 1);
                        } else {
                            tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;

                    }
                    // The first ParamArray entry is JSON text. The first integer of its Param
                    // array is the ability; for example, the entry {"Param":[1]} reports true.
                    String parmStr = ParamArray.optString(0);
                    if(!TextUtils.isEmpty(parmStr)){
                        jsonObject = new JSONObject(parmStr);
                        ParamArray = jsonObject.optJSONArray("Param");

                        if( ParamArray == null ||  ParamArray.length() <= 0 ){

                            int ability =    TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"faceAlarmEnable");
                            if(ability != -1){
                                tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(ability == 1);
                            } else {
                                tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }

                        int faceAlarm  = ParamArray.optInt(0);
                        // Caching the fresh value lets the early return at the top of the method
                        // answer later calls without a request.
                        setFaceAlarmEnable(faceAlarm);
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(faceAlarm == 1);

                    } else {
                        int ability =   TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"faceAlarmEnable");
                        if(ability != -1){
                            tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(ability == 1);
                        } else {
                            tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    int ability =     TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"faceAlarmEnable");
                    if(ability != -1){
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(ability == 1);
                    } else {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }


            }
        });


    }




    /**
     * 获取当前设备的离线报警开关状态
     */
    @Override
    public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack tdGetP2POffLineAlarmEnableCallBack) {

        // Reads the device's notice configuration list through the IoT API client rather than a
        // panel service, and looks for the offline event in that list. No online check is made
        // first.
        TDAliAPIClient.getSubInstance().getDeviceNoticeConfigList(getDeviceId(), new com.mobile.tdalisdk.TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
                tdGetP2POffLineAlarmEnableCallBack.onError(-1);
            }

            @Override
            public void onMainThreadResponse(IoTRequest request, IoTResponse response) {
                // Only response code 200 counts as success. A 200 response with null data sends no
                // callback at all.
                if (response.getCode() == 200) {
                    Object data = response.getData();
                    if (data != null) {
                        String string = data.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(string);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String eventName = jsonObject.optString("eventName");
                                // The offline event is recognized by its display name, which is
                                // compared against the names listed here in several languages. The
                                // first matching entry in the list wins.
                                if (TextUtils.equals(eventName, "设备离线")
                                        || eventName.equals("Device offline")
                                        || TextUtils.equals(eventName, "Dispositivo sin conexión")
                                        || TextUtils.equals(eventName, "appareil hors ligne")
                                        || TextUtils.equals(eventName, "Не в сети")
                                        || TextUtils.equals(eventName, "Gerät offline")
                                        || TextUtils.equals(eventName, "기기 오프라인")
                                        || TextUtils.equals(eventName, "dispositivo offline")
                                        || TextUtils.equals(eventName, "urządzenie w trybie offline")
                                        || TextUtils.equals(eventName, "apparaat offline")
                                        || TextUtils.equals(eventName, "設備離線")
                                        || TextUtils.equals(eventName, "cihaz çevrimdışı")
                                        || TextUtils.equals(eventName, "thiết bị ngoại tuyến")
                                        || TextUtils.equals(eventName, "อุปกรณ์ออฟไลน์")
                                        || TextUtils.equals(eventName, "الجهاز حاليا")
                                        || TextUtils.equals(eventName, "Peranti diluar talian")
                                        || TextUtils.equals(eventName, "Eszköz offline")
                                        || TextUtils.equals(eventName, "Zařízení offline")
                                        || TextUtils.equals(eventName, "Zariadenie offline")
                                        || TextUtils.equals(eventName, "Dispositivo offline")
                                        || TextUtils.equals(eventName, "デバイスがオフライン")
                                ) {
                                    // The matching eventId is cached and noticeEnabled is
                                    // returned. getLong and getBoolean throw JSONException when
                                    // those fields are missing or of the wrong type, and that case
                                    // is reported as -1.
                                    setGetOfflineAlarmEnableFd(jsonObject.getLong("eventId"));
                                    tdGetP2POffLineAlarmEnableCallBack.onSuccess(jsonObject.getBoolean("noticeEnabled"));
                                    return;
                                }
                            }
                            // A list with no matching offline event is reported as -1.
                            tdGetP2POffLineAlarmEnableCallBack.onError(-1);
                        } catch (JSONException e) {
                            tdGetP2POffLineAlarmEnableCallBack.onError(-1);
                            e.printStackTrace();
                        }
                    }
                } else {
                    tdGetP2POffLineAlarmEnableCallBack.onError(-1);
                }
            }
        });
    }


    /**
     * Calls the device's sys_ChannelAbility service with Type 17 and returns the integers of the
     * reply's Param array as a list.
     */
    @Override
    public void getP2PPortAlarmAbility(TDSDKListener.TDGetP2PPortAlarmAbilityCallBack tdGetP2PPortAlarmAbilityCallBack) {
        // With no callback nothing is requested, and the call only logs.
        if(tdGetP2PPortAlarmAbilityCallBack == null){
            BCLLog.e("tdGetP2PPortAlarmAbilityCallBack == null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        Map<String, Object> arg = new HashMap<>();
        arg.put("Type", 17);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_ChannelAbility");
        invokeServiceParam.setArgs(arg);

        String params = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {

                if (!isSuccess) {
                    tdGetP2PPortAlarmAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject info = new JSONObject((String) data);
                    JSONObject serviceData = info.optJSONObject("data");

                    if(serviceData == null){
                        tdGetP2PPortAlarmAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONArray paramArray = serviceData.optJSONArray("Param");

                    // An absent or empty Param array is an error, so a successful result always
                    // holds at least one element. optInt turns entries that are not numeric into
                    // 0.
                    if(paramArray == null || paramArray.length() <= 0){
                        tdGetP2PPortAlarmAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    List<Integer> parmList = new ArrayList<>();
                    for(int i = 0 ; i < paramArray.length() ; i ++){
                        parmList.add(paramArray.optInt(i));
                    }
                    // The first argument passed to onSuccess is always 0 on this path.
                    tdGetP2PPortAlarmAbilityCallBack.onSuccess(0  ,  parmList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetP2PPortAlarmAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Maps the channel number to its iotId through getChannelIotIdByNum, then calls
     * sys_GetCommonItemParam with Id 12289 on that channel's own panel device.
     */
    @Override
    public void getPTZPathReset(int channelId, TDSDKListener.TDGetPTZPathResetCallback resetCallback) {
        if (resetCallback == null) {
            BCLLog.e("resetCallback == null");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Id",12289);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        String strCloudId = getChannelIotIdByNum(channelId);
        invokeServiceParam.setIotId(strCloudId);
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(map);
        String params = GsonUtils.toJson(invokeServiceParam);

        PanelDevice channelDevice = getOrCreateChannelPanelDevice(strCloudId);
        // When no channel panel device is available the request is skipped, and resetCallback is
        // never called.
        if(channelDevice != null)
            channelDevice.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object data) {
                    if(isSuccess && data != null){
                        try{
                            // The reply is parsed into a BaseAliResponse with a DataBean payload.
                            // A null response or null data gives -1; otherwise DataBean.getValue()
                            // is passed on. Gson parse errors are caught and also give -1.
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(data.toString(),
                                    new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {}.getType());
                            if(response == null || response.getData() == null){
                                resetCallback.onError(-1);
                            }else {
                                resetCallback.onSuccess(response.getData().getValue());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            resetCallback.onError(-1);
                        }

                    }else{
                        resetCallback.onError(-1);
                    }

                }
            });

    }
}
