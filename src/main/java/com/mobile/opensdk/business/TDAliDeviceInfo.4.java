/*
 * Reads and writes alarm push switches, the offline alarm switch and the face alarm switch for one
 * device and its channels, and reports each result only through the listener passed in. Channel 0
 * means the device itself: reads of its alarm switch come from an inherited cached value, and
 * writes go to the main panel's properties. Message type 5 is sent as a one-element ParamArray
 * array service on the main panel, while other types on other channels are routed by channelInfos
 * (index to channel) and then channelThings (strid to panel). devicePannel is dereferenced without
 * a null check on every path except the offline alarm setter, so it must be assigned before those
 * calls, and both maps must be filled before per-channel requests can succeed.
 */
package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.alisdk.TDAliAPIClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the main panel plus two lookup tables that together resolve a channel index to the
 * PanelDevice answering for that channel.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Main panel for the whole device, used for channel 0 property writes, message type 5 array
     * services, the ability query and the face alarm property read.
     */
    PanelDevice devicePannel;
    /**
     * Sent only as the "iotId" of the channel 0 property write; the array services and the ability
     * query take the id from devicePannel.getIotId() instead.
     */
    private String iotId;
    /**
     * Keyed by channel index; a TreeMap keeps keys in ascending order, and get returns null for an
     * index never added, which callers turn into the default error.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();//真实通道map
    /**
     * Keyed by a channel's strid, the same string that per-channel requests send as their iotId.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();//ThingDevice



    /**
     * Has no online check, and sends isEnable together with the inherited
     * getGetOfflineAlarmEnableFd() value and the device id. A response with null data reports -1,
     * code 200 reports success, and any other code is passed on as is, so a response with code 460
     * and non-null data ends in onError(460).
     */
    @Override
    public void setP2POffLineAlarmEnable(int isEnable, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack setP2POffLineAlarmEnableCallBack) {
        TDAliAPIClient.getInstance().setDeviceNoticeConfig(isEnable,getGetOfflineAlarmEnableFd(), getDeviceId(), new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest ioTRequest, Exception e) {
                // A transport failure reports -1, the same code used for a response without data.
                e.printStackTrace();
                setP2POffLineAlarmEnableCallBack.onError(-1);
            }

            @Override
            public void onMainThreadResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Data is checked before the code, so a code 200 response whose data is null still
                // ends in onError(-1).
                if (ioTResponse.getData() == null){
                    setP2POffLineAlarmEnableCallBack.onError(-1);
                }else {
                    if (ioTResponse.getCode() == 200){
                        setP2POffLineAlarmEnableCallBack.onSuccess();
                    }else {
                        setP2POffLineAlarmEnableCallBack.onError(ioTResponse.getCode());
                    }
                }
            }

        });
    }

    /**
     * Takes one of three routes: channel 0 reads the cached value, message type 5 calls the array
     * service on the main panel, and every other type calls the single-switch service on the
     * channel's own panel.
     */
    @Override
    public void getP2PAlarmPushEnable(int messageType, int channelIndex, TDSDKListener.TDGetP2PAlarmPushEnableCallBack getP2PAlarmPushEnableCallBack) {
        // Any online value other than 1 counts as offline, and that check runs before any route is
        // chosen.
        if(getIsOnline()!=1) {
            getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // No request is made here; any non-zero cached value maps to true, so a cached 2 also
        // reads as enabled.
        if(channelIndex == 0){
            //和设备一体的，因为该模块已经知道模块属性共享的属性，直接去获取
            getP2PAlarmPushEnableCallBack.onSuccess(getGetAlarmPushEnableFd()==0?false:true);
        }else{
            // Type 5 is sent for a non-zero channel through the main panel, with the channel
            // number inside the argument and not resolved through channelInfos.
            if(messageType == 5){
                InvokeServiceParam invokeServiceParam=new InvokeServiceParam();
                JSONArray paramChannelAndTypes = new JSONArray();
                try {
                    // Each ParamArray element is a JSON object serialized to a string, so the
                    // entry for channel 3 is the text {"Type":5,"Channel":3} and not a nested
                    // object.
                    paramChannelAndTypes.put(new JSONObject().put("Type", messageType).put("Channel",channelIndex).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //构造请求参数
                Map<String, Object> params = new HashMap<>();
                // Parsing the string array and calling toArray yields an Object[] of those
                // strings, which Gson then writes out as a JSON array of strings.
                params.put("ParamArray", JSON.parseArray(paramChannelAndTypes.toString()).toArray());

                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("alert_GetAlarmSwitchArray");
                invokeServiceParam.setArgs(params);
                String s = GsonUtils.toJson(invokeServiceParam);
                //调用服务
                devicePannel.invokeService(
                        s,
                        new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean b, @Nullable Object object) {
                                // Expects a JSON string of the form
                                // {"data":{"ParamArray":["{\"Enable\":1}"]}}, where the first
                                // array entry is itself a JSON string. A missing data object, an
                                // empty array, an empty first entry, a false flag or a null result
                                // each report the default error.
                                if (object != null){
                                    if (b) {
                                        try {
                                            JSONObject obj = new JSONObject((String) object);
                                            JSONObject data = obj.optJSONObject("data");
                                            if (data != null) {
                                                JSONArray paramArray = data.optJSONArray("ParamArray");
                                                if (paramArray != null && paramArray.length() > 0) {
                                                    //只取第一个结果
                                                    String s = paramArray.optString(0);
                                                    if (!TextUtils.isEmpty(s)) {
                                                        JSONObject dataJson = new JSONObject(s);
                                                        // A missing Enable reads as 0, and only exactly 1
                                                        // gives true here, so a reply of 2 means disabled on
                                                        // this path even though the per-channel path treats
                                                        // any non-zero value as enabled.
                                                        int enable = dataJson.optInt("Enable");
                                                        getP2PAlarmPushEnableCallBack.onSuccess(enable == 1 ? true : false);
                                                    }else {
                                                        getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                    }
                                                } else {
                                                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                }
                                            } else {
                                                getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }else {
                                        getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                }else {
                                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        });
            }else {
                // Every other message type on a non-zero channel is resolved through the two maps
                // before any request is sent.
                TDChannel channel = channelInfos.get(channelIndex);
                // A channel index missing from channelInfos reports the default error.
                if (channel == null) {
                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                PanelDevice device = channelThings.get(channel.getStrid());
                // A channel with no PanelDevice registered under its strid also reports the
                // default error.
                if (device == null) {
                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                HashMap<String, Object> params = new HashMap<>();
                // The channel's strid doubles as the target iotId, and it is also the key that
                // found the device used below.
                invokeServiceParam.setIotId(channel.getStrid());
                invokeServiceParam.setIdentifier("alert_GetAlarmSwitch");
                params.put("Type", messageType);
                invokeServiceParam.setArgs(params);
                device.invokeService(GsonUtils.toJson(invokeServiceParam),
                        new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean isSuccess, @Nullable Object result) {
                                if (result != null) {
                                    if (isSuccess){
                                        try {
                                            // The reply is wrapped in BaseAliResponse, and its
                                            // data is re-parsed from its toString form. The broad
                                            // catch turns Gson errors, a null data field or bad
                                            // JSON into the default error.
                                            BaseAliResponse aliResponse = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse>() {
                                            }.getType());
                                            if (aliResponse.isSuccess()) {
                                                JSONObject data = new JSONObject(aliResponse.getData().toString());
                                                int enable = data.optInt("Enable");
                                                // Any non-zero Enable gives true, so for example 1
                                                // and 2 both count as enabled.
                                                getP2PAlarmPushEnableCallBack.onSuccess(enable == 0 ? false : true);
                                            } else {
                                                getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }else {
                                        getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }

                                }else {
                                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }

                        });
            }
        }
    }





    /**
     * Uses the same three routes as the getter, except that channel 0 accepts only message type 0
     * and writes the property instead of reading a cache.
     */
    @Override
    public void setP2PAlarmPushEnable(int messageType, int channelIndex, int isEnable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack setP2PAlarmPushEnableCallBack) {
        // Any online value other than 1 stops the call before any request, with the not-online
        // code.
        if(getIsOnline()!=1) {
            setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if(channelIndex == 0){
            //和设备一体模块
            if (messageType == 0){
                Map<String,Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("AlarmPushSwitch",isEnable);
                Map<String,Object> objectMap = new HashMap<>();
                // Builds the payload {"iotId":<iotId field>,"items":{"AlarmPushSwitch":isEnable}};
                // isEnable is sent as the raw int given.
                objectMap.put("iotId",iotId);
                objectMap.put("items",stringObjectMap);
                String jsonString = JSON.toJSONString(objectMap);
                devicePannel.setProperties(jsonString,
                        new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean success, @Nullable Object response) {

                                // The cache behind the channel 0 getter is updated only after
                                // onSuccess returns, so a getP2PAlarmPushEnable call made inside
                                // onSuccess still returns the previous value.
                                if (success) {
                                    setP2PAlarmPushEnableCallBack.onSuccess();
                                    setGetAlarmPushEnableFd(isEnable);
                                } else {
                                    // The response body is ignored, and any failure reports -1
                                    // instead of a TDMessageCode value.
                                    setP2PAlarmPushEnableCallBack.onError(-1);
                                }
                            }
                        });
            } else {
                setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }else {

            // Same array encoding as the getter with Enable added, so enabling type 5 on channel 2
            // sends the string {"Type":5,"Channel":2,"Enable":1} as the only ParamArray entry.
            if(messageType == 5){
                InvokeServiceParam invokeServiceParam=new InvokeServiceParam();
                JSONArray paramChannelAndTypes = new JSONArray();
                try {
                    paramChannelAndTypes.put(new JSONObject().put("Type", messageType).put("Channel",channelIndex).put("Enable",isEnable).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //构造请求参数
                Map<String, Object> params = new HashMap<>();
                params.put("ParamArray", JSON.parseArray(paramChannelAndTypes.toString()).toArray());

                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("alert_SetAlarmSwitchArray");
                invokeServiceParam.setArgs(params);
                String s = GsonUtils.toJson(invokeServiceParam);
                //调用服务
                devicePannel.invokeService(
                        s,
                        new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean b, @Nullable Object object) {
                        // Only the isSuccess flag of the parsed reply is checked; its data is not
                        // read. Any parse exception falls to the catch and reports the default
                        // error.
                        try {
                            if (object != null){
                                if (b) {
                                    BaseAliResponse<BaseAliResponse.DataBean> aliResponse = GsonUtils.fromJson(object.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                    }.getType());
                                    if (aliResponse.isSuccess()) {
                                        setP2PAlarmPushEnableCallBack.onSuccess();
                                    } else {
                                        setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                }else {
                                    setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }else {
                                setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }

                        }catch (Exception e) {
                            e.printStackTrace();
                            setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }else {
                // For other types, an unknown index or a strid with no registered panel stops the
                // call before a request is built.
                TDChannel channel = channelInfos.get(channelIndex);
                // An unknown channel index reports the default error.
                if (channel == null) {
                    setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                PanelDevice device = channelThings.get(channel.getStrid());
                // A channel with no registered PanelDevice reports the default error.
                if (device == null) {
                    setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                InvokeServiceParam invokeServiceParam=new InvokeServiceParam();
                HashMap<String, Object> params = new HashMap<>();
                params.put("Type", messageType);
                // Type and Enable are sent as plain arguments, not as a string array, because this
                // single-switch service takes one switch per call.
                params.put("Enable", isEnable);

                invokeServiceParam.setIotId(channel.getStrid());
                invokeServiceParam.setIdentifier("alert_SetAlarmSwitch");
                invokeServiceParam.setArgs(params);
                device.invokeService(GsonUtils.toJson(invokeServiceParam),
                        new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean b, @Nullable Object object) {
                                try {
                                    if (object != null) {
                                        if (b) {
                                            // Success depends only on BaseAliResponse.isSuccess();
                                            // the returned data is not compared with the value
                                            // that was requested.
                                            BaseAliResponse<BaseAliResponse.DataBean> aliResponse = GsonUtils.fromJson(object.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                            }.getType());
                                            if (aliResponse.isSuccess()) {
                                                setP2PAlarmPushEnableCallBack.onSuccess();

                                            } else {
                                                setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                            }
                                        } else {
                                            setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    } else {
                                        setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }

                            }
                        });
            }
        }

    }



    /**
     * 不检查设备是否在线，直接向设备查询能力
     */
    @Override
    public void getP2PFaceAlarmEnableIsShow(int channelIndex, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack getP2PFaceAlarmEnableIsShowCallBack) {
        // Builds one ability query entry with fixed Channel, Type, Param1 and Param2 values, and
        // ignores channelIndex.
        InvokeServiceParam invokeServiceParam=new InvokeServiceParam();
        List<String> requestJsonList = new ArrayList<>();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("Channel",Integer.MAX_VALUE);
        requestMap.put("Type",0);
        requestMap.put("Param1", 9);
        requestMap.put("Param2",25);
        // The entry is serialized to a JSON string before it is added, which matches the
        // string-element ParamArray format of the alarm array services.
        requestJsonList.add(GsonUtils.toJson(requestMap));

        Map<String,Object> argMap = new HashMap<>();
        argMap.put("ParamArray",requestJsonList);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(argMap);
        String s = GsonUtils.toJson(invokeServiceParam);
        //调用服务
        devicePannel.invokeService(
                s,
                new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean b, @Nullable Object object) {
                        // A false flag reports the HTTPS request error here, not the default error
                        // used by the other panel callbacks in this class.
                        if (b){
                            try {
                                // The expected reply is
                                // {"data":{"ParamArray":["{\"Param\":[1]}"]}}: the first entry is
                                // parsed again as JSON, and the first int of its Param array
                                // decides the result.
                                JSONObject response = new JSONObject((String) object);
                                JSONObject data = response.optJSONObject("data");
                                if (data != null){
                                    JSONArray paramArray = data.optJSONArray("ParamArray");
                                    if (paramArray != null && paramArray.length()>0){
                                        //单独的string字符串
                                        String abilityValue = paramArray.optString(0);
                                        if (!TextUtils.isEmpty(abilityValue)) {
                                            JSONObject abilityValueJson = new JSONObject(abilityValue);
                                            JSONArray parm = abilityValueJson.optJSONArray("Param");
                                            if (parm != null && parm.length()>0) {
                                                int videoAnaLyseFaceAlarmFeq = parm.optInt(0);
                                                // Only exactly 1 gives true; 0, any other number or
                                                // a non-numeric entry (optInt gives 0) give false.
                                                getP2PFaceAlarmEnableIsShowCallBack.onSuccess(videoAnaLyseFaceAlarmFeq==1?true:false);
                                            }else {
                                                getP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                            }
                                        }else {
                                            getP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }else{
                                        getP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                }else{
                                    getP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }else {
                            getP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                });
    }

    /**
     * Reads every property of the main panel in one getProperties call and picks out
     * FaceAlarmPushSwitch. The value is cached through the inherited setter and returned as a
     * one-element JSONArray.
     */
    @Override
    public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack getP2PFaceAlarmEnableCallBack) {
        if(getIsOnline()!=1) {
            getP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        //使用getProperties获取
        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                // Only a successful String result is parsed. Anything else reports the default error.
                try {
                    // The instanceof check also rejects a null result, so a true flag with no
                    // payload takes the default error branch.
                    if (b && o instanceof String){
                        JSONObject jsonObject = new JSONObject((String) o);
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A reply without a data object reports the default error.
                        if (data==null){
                            getP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject faceAlarmPushSwitchObject = data.optJSONObject("FaceAlarmPushSwitch");
                        if (faceAlarmPushSwitchObject !=null){
                            // A switch object without a value field reads as 0, so
                            // {"data":{"FaceAlarmPushSwitch":{}}} caches 0 and returns [0], while
                            // {"data":{"FaceAlarmPushSwitch":{"value":1}}} caches 1 and returns
                            // [1].
                            int faceAlarmPushSwitch = faceAlarmPushSwitchObject.optInt("value", 0);
                            LogUtils.d("faceAlarmPushSwitch",faceAlarmPushSwitch);
                            // The cache is written before the callback runs, the opposite order
                            // from the channel 0 alarm switch setter, so code inside onSuccess
                            // already sees the new value.
                            setGetfaceAlarmEnableFd(faceAlarmPushSwitch);
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(faceAlarmPushSwitch);
                            getP2PFaceAlarmEnableCallBack.onSuccess(jsonArray);
                        }else {
                            // A missing switch property and a parse failure are both reported with
                            // the default error code.
                            getP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        // Covers both a false flag and a non-String result, reported with the same
                        // default code as a parse failure.
                        getP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

}
