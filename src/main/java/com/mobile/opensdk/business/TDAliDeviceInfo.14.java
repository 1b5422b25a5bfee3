/*
 * Sends device queries and settings as service calls on PanelDevice handles and delivers the
 * results to TDSDKListener callbacks. Each method fills an InvokeServiceParam with an iotId, a
 * service identifier and an argument map, then serializes it with Gson and passes it to
 * invokeService. The reply arrives asynchronously in a TDPanelCallback, where it is parsed with
 * org.json, fastjson or Gson into BaseAliResponse, and flags are usually pulled from bits of an
 * integer Param. Per-channel calls find their PanelDevice in channelThings by channel iotId, while
 * device-wide calls use devicePannel. The two private helpers store their results through
 * getDeviceAuth() instead of calling back.
 */
package com.mobile.opensdk.business;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Device-level handle. Its iotId addresses the device-wide services such as hourly chime,
     * volume, talk and day-record queries.
     */
    PanelDevice devicePannel;
    /**
     * 设备类型
     */
    private int iDevTypeId;
    /**
     * Maps a channel iotId, as returned by getChannelIotIdByNum, to the PanelDevice that serves
     * that channel. The code here only reads it. A channel with no entry makes the per-channel
     * methods return without calling back.
     */
    public Map<String,PanelDevice> channelThings = new HashMap<>();

    /**
     * Asks a channel which night-vision light modes it supports. iDevTypeId chooses the protocol.
     * An IpCamera reads two bits of one ability integer. A NetVideoServer sends two ability
     * queries and treats each answer as a 0/1 flag. Both paths call onSuccess(0, first flag,
     * second flag). Any other device type, or a channel missing from channelThings, produces no
     * callback.
     */
    @Override
    public void getLightSupportAbilityWithChannelNo(int iChannelNo,
                                                    TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack tdGetLightSupportAbilityWithChannelNoCallBack) {
        // Channel 0 is treated as channel 1, so 0 and 1 reach the same device. Any other number,
        // for example 3, passes unchanged.
        iChannelNo = iChannelNo == 0 ? 1 : iChannelNo;
        String channelIotId = getChannelIotIdByNum(iChannelNo);
        PanelDevice device = channelThings.get(channelIotId);
        if(device != null){
            if(iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()){
                Map<String,Object> requestMap = new HashMap<>();
                // The MajorType/MinorType pair selects which ability is read. The reply carries it
                // in data.Param[0], which is decoded below.
                requestMap.put("MajorType",11);
                requestMap.put("MinorType",3);

                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                invokeServiceParam.setIotId(channelIotId);
                invokeServiceParam.setArgs(requestMap);
                invokeServiceParam.setIdentifier("sys_AbilityAssemble");
                String request = GsonUtils.toJson(invokeServiceParam);
                // invokeService returns at once. Everything after this runs in the callback once
                // the device answers.
                device.invokeService(request, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean b, @Nullable Object o) {
                        // Every failure in this method is reported with the same
                        // TD_HTTPS_REQUEST_ERROR code, whether the call failed or the reply was
                        // malformed.
                        if(!b ){
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        try {
                            // A successful payload is read as JSON text of the form
                            // {"data":{"Param":[...]}}.
                            JSONObject dataJSONObject = new JSONObject((String) o);
                            JSONObject dataJsonObject = dataJSONObject.optJSONObject("data");
                            if(dataJsonObject == null){
                                tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            JSONArray paramArray = dataJsonObject.optJSONArray("Param");
                            if(paramArray != null && paramArray.length() > 0){
                                int param = paramArray.optInt(0);
                                // bit8表示夜视带彩色能力 bit9表示夜视暖光能力
                                int hasColor = (param >> 8) & 1;
                                int hasWarm = (param >> 9) & 1;
                                // Example: Param[0] = 768 has bits 8 and 9 set, so the callback
                                // gets (0, true, true). A value of 256 gives (0, true, false).
                                tdGetLightSupportAbilityWithChannelNoCallBack.onSuccess(0,hasColor == 1,hasWarm == 1);
                            }else {
                                // A missing or empty Param array counts as an error, not as "no
                                // abilities".
                                tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                });
            }else if(iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()){
                JSONArray jsonArray = new JSONArray();
                try {
                    // Two queries are sent, each as JSON text. Both have Type 0 and Param1 1, and
                    // Param2 is 102 for the first and 103 for the second. The answers come back in
                    // the same order and are read by index.
                    jsonArray.put(new JSONObject().put("Type", 0).put("Param1",1).put("Param2",102).toString())
                            .put(new JSONObject().put("Type", 0).put("Param1",1).put("Param2",103).toString());

                    InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                    Map<String,Object> requestMap = new HashMap<>();
                    // fastjson parses the array of JSON strings, and toArray turns it into an
                    // Object[] of those strings. Gson then writes ParamArray as a plain array of
                    // strings, each holding one query.
                    requestMap.put("ParamArray",JSON.parseArray(jsonArray.toString()).toArray());
                    invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
                    invokeServiceParam.setArgs(requestMap);
                    invokeServiceParam.setIotId(channelIotId);
                    String requestJson = GsonUtils.toJson(invokeServiceParam);
                    device.invokeService(requestJson, new TDPanelCallback() {
                        @Override
                        public void onMainThreadComplete(boolean b, @Nullable Object o) {
                            if(!b){
                                tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            if(o != null){
                                // Gson maps the reply into BaseAliResponse<DataBean>. Its
                                // ParamArray holds one JSON string per query, in request order.
                                BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                String[] paramArray = baseAliResponse == null || baseAliResponse.getData() == null ? null : baseAliResponse.getData().getParamArray();
                                // Both answers are needed. With fewer than two entries the whole
                                // query is reported as failed.
                                if(paramArray == null || paramArray.length < 2){
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                try {
                                    // Entry 0 answers the Param2 102 query and fills the second
                                    // onSuccess argument. Entry 1 answers the 103 query and fills
                                    // the third argument.
                                    JSONObject jsonAllBlack = new JSONObject(paramArray[0]);
                                    JSONObject jsonAllWhite = new JSONObject(paramArray[1]);
                                    JSONArray allParamBlack = jsonAllBlack.optJSONArray("Param");
                                    JSONArray allParamWhite = jsonAllWhite.optJSONArray("Param");
                                    // A missing or empty Param in one answer leaves its value at
                                    // 0, so that mode reads as unsupported and the call does not
                                    // fail.
                                    int allLightBlack = 0;
                                    if(allParamBlack != null && allParamBlack.length() > 0){
                                        allLightBlack = allParamBlack.optInt(0);
                                    }
                                    int allLightWhite = 0;
                                    if(allParamWhite != null && allParamWhite.length() > 0){
                                        allLightWhite = allParamWhite.optInt(0);
                                    }
                                    // Only the exact value 1 counts as supported. For example,
                                    // Param [1] gives true, while [0] or [2] gives false.
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onSuccess(0,allLightBlack == 1,allLightWhite == 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }else{
                                tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    });
                }catch (Exception e){
                    e.getMessage();
                    // Any exception thrown while building the JSON request body ends here and is
                    // reported with the shared error code.
                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        }
    }

    /**
     * Reads which colour modes are currently enabled on a channel, using video_GetColorEnable with
     * no arguments. It uses the same callback type as the ability query, so the two flags fill the
     * same slots. The reply must have code 200 and a data object. If the channel has no
     * PanelDevice, the request is built but not sent, and there is no callback.
     */
    @Override
    public void getColorModelEnableWithChannelNo(int iChannelNo,
                                                    TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack tdGetLightSupportAbilityWithChannelNoCallBack) {
        iChannelNo = iChannelNo == 0 ? 1 : iChannelNo;
        String channelIotId = getChannelIotIdByNum(iChannelNo);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // The service takes no arguments. The empty map is still sent as the args field of the
        // request.
        Map<String, Object> allLightMap = new HashMap<>();

        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("video_GetColorEnable");
        invokeServiceParam.setArgs(allLightMap);

        String request = GsonUtils.toJson(invokeServiceParam);
        PanelDevice device = channelThings.get(channelIotId);
        if(device != null){
            device.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    if(!b){
                        tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject dataJSONObject = new JSONObject((String)o);
                        int iCode = dataJSONObject.optInt("code");
                        // A reply whose code is not 200 is an error. A missing code also counts,
                        // because optInt gives 0.
                        if(iCode != 200){
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = dataJSONObject.optJSONObject("data");
                        if(dataJson == null){
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // A missing video_enable reads as 0, so both modes are reported as
                        // disabled rather than as an error.
                        int color_enable = dataJson.optInt("video_enable");
                        // bit0全时彩色enable bit2暖光enable
                        int hasColor = (color_enable) & 1;
                        int hasWarm = (color_enable >> 2) & 1;
                        // Example: video_enable = 5 (binary 101) gives (0, true, true). A value of
                        // 4 gives (0, false, true). A value of 1 gives (0, true, false).
                        tdGetLightSupportAbilityWithChannelNoCallBack.onSuccess(0,hasColor == 1,hasWarm == 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * Asks the whole device, through devicePannel, which hourly chime variants it supports, using
     * a single sys_DeviceAbilityArray query. iChannelNo is not sent. The callback gets bit 0 of
     * the answer's first Param as its first flag and bit 1 as its second.
     */
    @Override
    public void getHourlyChimeFunction(int iChannelNo, TDSDKListener.TDHourlyChimeFunctionCallBack tdHourlyChimeFunctionCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List<String> list = new ArrayList<>();


        Map<String,Object> paramMap4 = new HashMap<>();
        // Channel is set to Integer.MAX_VALUE, not to the caller's channel number. Type, Param1
        // and Param2 select the ability.
        paramMap4.put("Channel",Integer.MAX_VALUE);
        paramMap4.put("Type",0);
        paramMap4.put("Param1",12);
        paramMap4.put("Param2",115);
        // Each query is encoded as its own JSON string, so ParamArray is a list of strings, as in
        // the channel ability array request.
        list.add(GsonUtils.toJson(paramMap4));

        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("ParamArray", list);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(requestParam);
        String request = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                // A failed call or a null reply is reported as -1, not as a TD message code.
                if(!b || o == null){
                    tdHourlyChimeFunctionCallBack.onError(-1);
                    return;
                }
                try{
                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    // A null result from Gson throws here and is caught below, which reports -1.
                    String[] paramArray = baseAliResponse.getData() == null ? null : baseAliResponse.getData().getParamArray();
                    // An empty answer list means no chime support. The callback gets
                    // onSuccess(false, false), not an error.
                    if(paramArray == null || paramArray.length <= 0){
                        tdHourlyChimeFunctionCallBack.onSuccess(false,false);
                        return;
                    }
                    // A non-JSON entry, a missing Param array or an empty one throws inside this
                    // try block, which leads to onError(-1).
                    com.alibaba.fastjson.JSONObject paramJsonObject = JSON.parseObject(paramArray[0]);
                    com.alibaba.fastjson.JSONArray paramArr = paramJsonObject.getJSONArray("Param");
                    int param = paramArr.getIntValue(0);
                    int englishHourlyChimeFunction = (param) & 1;
                    int chineseHourlyChimeFunction = (param >> 1) & 1;
                    // Example: Param [3] gives (true, true), Param [2] gives (false, true), and
                    // Param [0] gives (false, false).
                    tdHourlyChimeFunctionCallBack.onSuccess(englishHourlyChimeFunction == 1, chineseHourlyChimeFunction == 1);
                }catch (Exception e){
                    e.printStackTrace();
                    tdHourlyChimeFunctionCallBack.onError(-1);
                }

            }
        });
    }

    /**
     * Turns hourly chime on or off with sys_SetCommonItemParam on devicePannel. chn is always 0,
     * and iChannel is not used. The callback gets onSuccess(true) only when data.Result is 0. A
     * reply with no data gives onSuccess(false), and a failed call gives onError(-1). When
     * devicePannel is null, nothing is sent and there is no callback.
     */
    @Override
    public void setHourlyChimeEnable(int iChannel, boolean isEnable, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        //整点报时
        Map<String,Object> hourlySetMap = new HashMap<>();
        hourlySetMap.put("chn",0);
        // getHourlyChimeEnable reads the same item number, so the two values must stay equal.
        hourlySetMap.put("id",45067);
        // Enabling sends 1 and disabling sends 2, not 0. The reader treats only 1 as on, so both
        // settings read back correctly.
        hourlySetMap.put("Value",isEnable ? 1: 2);

        // The null guard lets the request be built without a device. The send below is then
        // skipped.
        invokeServiceParam.setIotId(devicePannel == null ? null : devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetCommonItemParam");
        invokeServiceParam.setArgs(hourlySetMap);
        String request = GsonUtils.toJson(invokeServiceParam);
        if(devicePannel != null)
        {
            devicePannel.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                    if(isSuccess && response != null){
                        try{
                            BaseAliResponse<BaseAliResponse.DataBean> rsp = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if(rsp == null || rsp.getData() == null){
                                tdHourlyChimeEnableCallBack.onSuccess(false);
                                return;
                            }
                            // A nonzero Result is still delivered through onSuccess, as false. It
                            // is not passed to onError.
                            tdHourlyChimeEnableCallBack.onSuccess(rsp.getData().getResult() == 0);
                        }catch (Exception e){
                            e.printStackTrace();
                            tdHourlyChimeEnableCallBack.onError(-1);
                        }
                    }else{
                        tdHourlyChimeEnableCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * Reads the hourly chime setting with sys_GetCommonItemParam on devicePannel. The callback
     * gets true only when data.Value is 1. iChannel is not sent.
     */
    @Override
    public void getHourlyChimeEnable(int iChannel, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        //整点报时
        Map<String,Object> hourlySetMap = new HashMap<>();
        hourlySetMap.put("Id",45067);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(hourlySetMap);
        String request = GsonUtils.toJson(invokeServiceParam);
        if(devicePannel != null)
        {
            devicePannel.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                    if(isSuccess && response != null){
                        try{
                            BaseAliResponse<BaseAliResponse.DataBean> rsp = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            // A reply without data is reported as disabled, not as an error.
                            if(rsp == null || rsp.getData() == null){
                                tdHourlyChimeEnableCallBack.onSuccess(false);
                                return;
                            }
                            // Value 2, which setHourlyChimeEnable writes for "off", and any other
                            // value give false.
                            tdHourlyChimeEnableCallBack.onSuccess(rsp.getData().getValue() == 1);
                        }catch (Exception e){
                            e.printStackTrace();
                            tdHourlyChimeEnableCallBack.onError(-1);
                        }
                    }else{
                        tdHourlyChimeEnableCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * Fire-and-forget ability query on devicePannel. It stores whether talk is supported through
     * getDeviceAuth().setTalkEnable. Nobody is notified, so callers must read the stored flag once
     * the reply has arrived.
     */
    private void getAliIPCTalkEnable(){
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> requestParam = new HashMap<>();
        requestParam.put("MajorType",18);
        requestParam.put("MinorType",100);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(requestParam);
        String request = GsonUtils.toJson(invokeServiceParam);
        if(devicePannel != null)
        {
            devicePannel.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                    // On failure, a missing data object or an empty Param, nothing is written, and
                    // the previously stored flag stays as it was.
                    if(!isSuccess ){
                        return;
                    }

                    try {
                        JSONObject dataJSONObject = new JSONObject((String) response);
                        JSONObject dataJsonObject = dataJSONObject.optJSONObject("data");
                        if(dataJsonObject == null){
                            return;
                        }
                        JSONArray paramArray = dataJsonObject.optJSONArray("Param");
                        if(paramArray != null && paramArray.length() > 0){
                            int param = paramArray.optInt(0);
                            // Only exactly 1 enables talk. 0 or any other value stores false.
                            boolean talkEnable = param == 1;
                            getDeviceAuth().setTalkEnable(talkEnable);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same pattern as the talk query with a different MajorType/MinorType pair. The result is
     * stored through getDeviceAuth().setDayRecordEnable.
     */
    private void getAliIPCDayRecordEnable(){
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> requestParam = new HashMap<>();
        requestParam.put("MajorType",20);
        requestParam.put("MinorType",108);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(requestParam);
        String request = GsonUtils.toJson(invokeServiceParam);
        if(devicePannel != null)
        {
            devicePannel.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                    // A failed call leaves the stored day-record flag unchanged.
                    if(!isSuccess ){
                        return;
                    }

                    try {
                        JSONObject dataJSONObject = new JSONObject((String) response);
                        JSONObject dataJsonObject = dataJSONObject.optJSONObject("data");
                        if(dataJsonObject == null){
                            return;
                        }
                        JSONArray paramArray = dataJsonObject.optJSONArray("Param");
                        if(paramArray != null && paramArray.length() > 0){
                            int param = paramArray.optInt(0);
                            // Param[0] = 1 stores true. Any other value stores false.
                            boolean dayRecordEnable = param == 1;
                            getDeviceAuth().setDayRecordEnable(dayRecordEnable);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Fetches the list of pre-record durations for a channel with sys_GetCommonList. Each entry's
     * Value string gets an "s" suffix, and the list goes to onSuccess along with the type the
     * device reports. A device code other than 200 is forwarded as the error code. A failed call
     * forwards the AError code when one is given.
     */
    @Override
    public void getPreRecordList(int iChannelNo, final int iRecordType,
                                 TDSDKListener.TDGetPreRecordListCallBack tdGetPreRecordListCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("type", iRecordType);
        // reserved is sent as an array of eight zeros. Unlike the light queries, channel 0 is not
        // remapped here.
        requestMap.put("reserved", new int[8]);

        String channelIotId = getChannelIotIdByNum(iChannelNo);
        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("sys_GetCommonList");
        invokeServiceParam.setArgs(requestMap);

        String request = GsonUtils.toJson(invokeServiceParam);
        PanelDevice device = channelThings.get(channelIotId);
        if(device != null){
            device.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    if(b){
                        try {
                            // The reply is read through toString(), so any payload whose text is a
                            // JSON object works.
                            JSONObject dataJSONObject = new JSONObject(o.toString());
                            int iCode = dataJSONObject.optInt("code");
                            if(iCode == 200){
                                // getJSONObject throws when data is missing, so the catch below
                                // reports TD_HTTPS_REQUEST_ERROR.
                                JSONObject dataJson = dataJSONObject.getJSONObject("data");
                                int iSize= dataJson.optInt("size");
                                JSONArray listContent = dataJson.optJSONArray("ListContent");
                                int recordType = dataJson.optInt("type");

                                if(listContent == null){
                                    tdGetPreRecordListCallBack.onError(-1);
                                }else{
                                    List<String> list = new ArrayList<>();
                                    // The loop trusts the reported size rather than the array
                                    // length. If size is larger than the array, getJSONObject
                                    // throws and the call fails. If it is smaller, the list is cut
                                    // short. Example: size 2 with Values "5", "10", "15" gives
                                    // ["5s", "10s"].
                                    for(int i = 0; i < iSize; i++){
                                        list.add(listContent.getJSONObject(i).getString("Value") + "s");
                                    }
                                    tdGetPreRecordListCallBack.onSuccess(0,recordType,list);
                                }
                            }else {
                                // The device's own code is passed to onError as is.
                                tdGetPreRecordListCallBack.onError(iCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetPreRecordListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }else{
                        // On failure the payload may be an AError, and its code is forwarded. Any
                        // other payload gets the generic code.
                        if (o instanceof AError) {
                            AError error = (AError) o;
                            tdGetPreRecordListCallBack.onError(error.getCode());
                        }else{
                            tdGetPreRecordListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads one device-wide ability word with sys_DeviceAbility on devicePannel and passes
     * Param[0] to onSuccess unchanged. No bits are extracted, so the caller decodes it.
     */
    @Override
    public void getPreRecordListAbility(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("Type", 0);
        requestParam.put("Param1", 20);
        requestParam.put("Param2", 106);
        invokeServiceParam.setArgs(requestParam);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        String request = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                if(b){
                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    // A missing response, missing data or empty Param all lead to
                    // TD_HTTPS_REQUEST_ERROR below.
                    int[] param = baseAliResponse == null || baseAliResponse.getData() == null ? null : baseAliResponse.getData().getParam();
                    if(param == null || param.length == 0){
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }else{
                        // Only the first element is used. Any further elements are ignored.
                        int ability = param[0];
                        tdGetAbilityObjectCallBack.onSuccess(ability);
                    }
                }else{
                    if (o instanceof AError) {
                        AError error = (AError) o;
                        tdGetAbilityObjectCallBack.onError(error.getCode());
                    }else{
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Sets input volume for the device given by nOutDevId with sys_InVolCtr. iChn is not sent.
     * When data.Result is 0 the callback gets onSuccess(0). A nonzero Result goes to onError
     * unchanged. Parse failures, failed calls and a missing reply give -1.
     */
    @Override
    public void setInVolCtr(int iChn, int iVolume, int nOutDevId,
                            TDSDKListener.TDSetVolumeCtrCallBack tdSetVolumeCtrCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> requestParam = new HashMap<>();
        requestParam.put("DevId", nOutDevId);
        requestParam.put("Volume", iVolume);
        invokeServiceParam.setIotId(devicePannel == null ? null : devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_InVolCtr");
        invokeServiceParam.setArgs(requestParam);
        String request = GsonUtils.toJson(invokeServiceParam);
        if(devicePannel != null)
        {
            devicePannel.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                    if(isSuccess && response != null){
                        try{
                            BaseAliResponse<BaseAliResponse.DataBean> rsp = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if(rsp == null || rsp.getData() == null){
                                tdSetVolumeCtrCallBack.onError(-1);
                                return;
                            }

                            // Result is both the success test and the value delivered. For
                            // example, Result 0 gives onSuccess(0), and Result 5 gives onError(5).
                            if(rsp.getData().getResult() == 0){
                                tdSetVolumeCtrCallBack.onSuccess(rsp.getData().getResult());
                            }else{
                                tdSetVolumeCtrCallBack.onError(rsp.getData().getResult());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            tdSetVolumeCtrCallBack.onError(-1);
                        }
                    }else{
                        tdSetVolumeCtrCallBack.onError(-1);
                    }
                }
            });
        }else{
            // Without a device handle, the error is reported at once, before this method returns,
            // instead of from a later callback.
            tdSetVolumeCtrCallBack.onError(-1);
        }
    }

    /**
     * Sets output volume with sys_OutVolCtr. Chn is sent with DevId and Volume, and the reply is
     * handled exactly like setInVolCtr: Result 0 means success, a nonzero Result is passed to
     * onError, and other failures give -1.
     */
    @Override
    public void setOutVolCtr(int iChn, int iVolume, int nInDevId,
                             TDSDKListener.TDSetVolumeCtrCallBack tdSetVolumeCtrCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> requestParam = new HashMap<>();
        requestParam.put("Chn", iChn);
        requestParam.put("DevId", nInDevId);
        requestParam.put("Volume", iVolume);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_OutVolCtr");
        invokeServiceParam.setArgs(requestParam);
        String request = GsonUtils.toJson(invokeServiceParam);
        if(devicePannel != null)
        {
            devicePannel.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                    if(isSuccess && response != null){
                        try{
                            BaseAliResponse<BaseAliResponse.DataBean> rsp = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if(rsp == null || rsp.getData() == null){
                                tdSetVolumeCtrCallBack.onError(-1);
                                return;
                            }

                            // For example, Result 0 gives onSuccess(0), and Result 3 gives
                            // onError(3).
                            if(rsp.getData().getResult() == 0){
                                tdSetVolumeCtrCallBack.onSuccess(rsp.getData().getResult());
                            }else{
                                tdSetVolumeCtrCallBack.onError(rsp.getData().getResult());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            tdSetVolumeCtrCallBack.onError(-1);
                        }
                    }else{
                        tdSetVolumeCtrCallBack.onError(-1);
                    }
                }
            });
        }else{
            // With no device handle, -1 is reported before this method returns.
            tdSetVolumeCtrCallBack.onError(-1);
        }
    }

}
