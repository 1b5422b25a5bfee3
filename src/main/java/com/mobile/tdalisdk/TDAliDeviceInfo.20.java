/*
 * Queries and configures a device and its channels through panel-device service calls, and turns
 * each reply into typed callback results. Each method checks its inputs and state, then builds a
 * request. The request is either an InvokeServiceParam (iot id, identifier, args) serialized with
 * Gson, or a CGI GET/PUT string from the base-class helpers. It is sent with invokeService on
 * devicePannel or on a per-channel PanelDevice. The TDPanelCallback parses the JSON reply,
 * requiring code 200 and a data object, and often a content array that CGIUtil.xmlToObject turns
 * into a bean. devicePannel and channelInfos must be filled in before these calls are made.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGINetworkDefaultGatewayBeam;
import com.mobile.basesdk.bean.CGINetworkIPAddressBean;
import com.mobile.basesdk.bean.CGINetworkInterfaceBean;
import com.mobile.basesdk.bean.CGINetworkPrimaryDNSBean;
import com.mobile.basesdk.bean.CGIResponseOneKeyUndefend;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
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
import org.json.JSONObject;

/**
 * 阿里云设备信息类
 * 集成阿里云的SDK
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Channel number to channel object, read by getOldAlertChannels to find the channel's strid; a
     * missing key makes that method return without any callback. The skip-list map keeps keys
     * sorted and allows concurrent reads and writes.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Panel for the whole device, used by every CGI request here; it is assigned outside these
     * methods, and most methods return silently when it is null.
     */
    PanelDevice devicePannel;

    /**
     * Sends sys_GetMute with empty args to the whole device and builds a SmartMute from data.
     * enable becomes true only when it equals 1; mutetime and continuity are copied as ints. Every
     * failure, whether transport, format or exception, is reported as TD_HTTPS_REQUEST_ERROR.
     */
    @Override
    public void getMuteInfo(TDSDKListener.TDGetMuteObjectCallBack callBack) {
        // With no callback there is nowhere to report a result, so no request is sent at all.
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapTemp = new HashMap<>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetMute");
        invokeServiceParam.setArgs(mapTemp);
        String param = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(param, new TDPanelCallback(){
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object cbData) {
                TDSDKListener.TDGetMuteObjectCallBack listener = callBack;
                if(listener == null) {
                    BCLLog.e("listener == null");
                    return ;
                }
                try {
                    if(!isSuccess){
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // cbData is cast to String; any other type throws ClassCastException, which
                    // the catch below turns into onError.
                    JSONObject jsonObject = new JSONObject((String) cbData);
                    // optInt returns 0 when "code" is missing, so a reply without a code is
                    // treated as a failure.
                    int code = jsonObject.optInt("code");
                    if(code != 200){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObjectTemp = jsonObject.optJSONObject("data");
                    if(jsonObjectTemp == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    SmartMute smartMute = new SmartMute();
                    // Missing keys read as 0. For example,
                    // {"enable":1,"mutetime":30,"continuity":2} gives enable true, mutetime 30 and
                    // continuity 2, while {} gives false, 0 and 0.
                    smartMute.setEnable(jsonObjectTemp.optInt("enable") == 1);
                    smartMute.setMutetime(jsonObjectTemp.optInt("mutetime"));
                    smartMute.setContinuity(jsonObjectTemp.optInt("continuity"));
                    callBack.onSuccess(smartMute);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }
    /**
     * 获取NVR  wifi信息
     * channelNo 通道号 1开始
     * callback 回调方法
     */
    @Override
    public void getNvrWifiInfoEnable(int channelNo, TDSDKListener.TDGetWifiInfoCallback callback) {
        // Channel numbers are 1-based here; -1 and 0 both fall back to channel 1, and any other
        // value goes straight into the path. For example, 3 gives
        // /ISAPI/System/Network/interfaces/IPandPort/3.
        if (channelNo == -1 || channelNo == 0) {
            channelNo = 1;
        }
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        // A null panel returns without calling back, so the caller never hears about this request.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String cgiUrl = String.format("/ISAPI/System/Network/interfaces/IPandPort/%d", channelNo);
        // The base-class helper wraps the device iot id and CGI path into the service-call string
        // that invokeService expects.
        String param = getCGIGetRequestParams(devicePannel.getIotId(), cgiUrl);

        devicePannel.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object cbData) {
                if (isSuccess && cbData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(cbData.toString());
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonObjectTemp = jsonObject.optJSONObject("data");
                        if (jsonObjectTemp == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // The content array holds the CGI reply body, which CGIUtil.xmlToObject
                        // turns into the interface bean.
                        JSONArray contentArray = jsonObjectTemp.optJSONArray("content");
                        if (contentArray == null || contentArray.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGINetworkInterfaceBean cgiNetworkInterfaceBeam = CGIUtil.xmlToObject(contentArray, CGINetworkInterfaceBean.class);
                        if (cgiNetworkInterfaceBeam != null && cgiNetworkInterfaceBeam.getiPAddress() != null) {
                            CGINetworkIPAddressBean networkIPAddressBeam = cgiNetworkInterfaceBeam.getiPAddress();
                            String wifiName = "";
                            String ipAddress = networkIPAddressBeam.getIpAddress();
                            String ipaddressMask = networkIPAddressBeam.getSubnetMask();
                            CGINetworkDefaultGatewayBeam defaultGatewayBeam = networkIPAddressBeam.getDefaultGateway();
                            // A missing gateway or DNS node becomes an empty string. ipAddress and
                            // the subnet mask are passed through as the bean holds them and may be
                            // null.
                            String gateWay = defaultGatewayBeam != null ? defaultGatewayBeam.getIpAddress() : "";
                            CGINetworkPrimaryDNSBean primaryDNSBean = networkIPAddressBeam.getPrimaryDNS();
                            String dnsIp = primaryDNSBean != null ? primaryDNSBean.getIpAddress() : "";
                            //接口中未返回Wifi名称字段
                            callback.onSuccess(wifiName, ipAddress, ipaddressMask, gateWay, dnsIp);
                        } else {
                            // A reply that parses but has no interface bean or no IP-address node
                            // is reported as TD_HTTPS_DATA_ERROR, unlike the transport and format
                            // failures, which use TD_HTTPS_REQUEST_ERROR.
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    //获取国标报警使能
    @Override
    public void getOldAlertChannels(int channelNo, TDSDKListener.TDGetOldAlertChannelsCallBack callBack) {
        // getIsOnline must return exactly 1; any other value is reported as not online before
        // anything else is checked.
        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Without a TDChannel entry or a channel panel device the method returns with no callback.
        TDChannel tdChannel = channelInfos.get(channelNo);
        if(tdChannel == null) return;
        // The alarm query goes to the channel's own panel device, addressed by the channel strid
        // rather than the whole device's iot id.
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if(device == null) return;

        // A cached value other than -1 answers at once, with no network call; -1 means nothing is
        // cached for this channel yet.
        int enable = getLocalChannelEnable("oldAlertEnable", channelNo);
        if(enable != -1){
            callBack.onSuccess(enable);
            return;
        }

        // Asks the channel for its device ability using the fixed arguments Type 2, Param1 22 and
        // Param2 0, sent to the channel's iot id.
        InvokeServiceParam invokeServiceParam1 = new InvokeServiceParam();
        Map<String, Object> mapTemp1 = new HashMap<>();
        mapTemp1.put("Type", 2);
        mapTemp1.put("Param1", 22);
        mapTemp1.put("Param2", 0);
        invokeServiceParam1.setIotId(tdChannel.getStrid());
        invokeServiceParam1.setIdentifier("sys_DeviceAbility");
        invokeServiceParam1.setArgs(mapTemp1);
        String param = GsonUtils.toJson(invokeServiceParam1);
        device.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object cbData) {
                if (isSuccess && cbData != null) {
                    try {
                        // The reply is parsed with Gson into BaseAliResponse; only when isSuccess
                        // is true is its data read as a JSON object with a "Param" array.
                        BaseAliResponse baseAliResponse = GsonUtils.fromJson(cbData.toString(), new TypeToken<BaseAliResponse>(){}.getType());
                        if(baseAliResponse.isSuccess()) {
                            try {
                                JSONObject object = new JSONObject(baseAliResponse.getData().toString());
                                JSONArray array = object.optJSONArray("Param");
                                JSONArray temp = new JSONArray();
                                // 每个字节按位展开，每一位对应一个通道的使能
                                for(int i=0; i< array.length(); i++) {
                                    int x = array.getInt(i);
                                    int bit;
                                    // Bits are taken least-significant first. For example, Param
                                    // [5, 1] expands to 1,0,1,0,0,0,0,0 then 1,0,0,0,0,0,0,0, so
                                    // channel 3 (index 2) reads 1, channel 2 reads 0 and channel 9
                                    // (index 8) reads 1.
                                    for(int sum=0; sum < 8; sum++){
                                        bit = (x >> sum) & 0x1;
                                        temp.put(bit);
                                    }
                                }
                                // The index is channelNo - 1, so channels are 1-based. A channel
                                // beyond the expanded bits makes JSONArray.get throw
                                // JSONException, which is reported as TD_DEFAULT_ERROR. A missing
                                // "Param" array fails in array.length() and falls to the outer
                                // catch.
                                int number = (Integer) temp.get(channelNo -1);
                                callBack.onSuccess(number);
                                // The value is stored only after onSuccess, so the next call for
                                // this channel can be answered from the local check at the top of
                                // the method.
                                setLocalChannelEnable(tdChannel.getStrid(), "oldAlertEnable", channelNo, number);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }else {
                            // When the device reports failure, the value last stored in
                            // TDDeviceManage for this channel's strid is used instead. -1 means
                            // none is stored, which ends in TD_DEFAULT_ERROR. The outer catch and
                            // the transport-failure branch use the same fallback.
                            int  value = TDDeviceManage.getInstance().getLocalDevieAbility(tdChannel.getStrid(), "oldAlertEnable");
                            if(value != -1){
                                callBack.onSuccess(value);
                            }else {
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        int  value = TDDeviceManage.getInstance().getLocalDevieAbility(tdChannel.getStrid(), "oldAlertEnable");
                        if(value != -1){
                            callBack.onSuccess(value);
                        }else {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                } else {
                    int  value = TDDeviceManage.getInstance().getLocalDevieAbility(tdChannel.getStrid(), "oldAlertEnable");
                    if(value != -1){
                        callBack.onSuccess(value);
                    }else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });

    }

    //获取一键撤防使能
    @Override
    public void getOneKeyUndefendEnable(int channelNo, TDSDKListener.TDDeviceLinkageDisarmCallBack callBack) {
        if(callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        if(devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // Offline devices get TD_SDK_DEVICE_NOT_ONLINE before the CGI capability is checked.
        if (getIsOnline() != 1) {
            BCLLog.e("getOneKeyUndefendEnableWithChannelNo:DEVICE_IS_ONLINE");
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Type is fixed at 73832 and channelNo is put in unchanged; unlike getNvrWifiInfoEnable, 0
        // and -1 are not mapped to 1.
        String cgi = BCLStringUtils.format("/CGI/System/CommonEnable/channels/%d/Type/%d",
                channelNo, 73832);
        String commad = getCGIGetRequestParams(devicePannel.getIotId(), cgi);
        // An empty request string is reported with the not-online code, the same one used for the
        // offline check above.
        if(TextUtils.isEmpty(commad)){
            BCLLog.e("getOneKeyUndefendEnableWithChannelNo:params is empty");
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(commad, new TDPanelCallback(){
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object cbData) {
                TDSDKListener.TDDeviceLinkageDisarmCallBack callback = callBack;
                if(callback == null) {
                    BCLLog.e("setImageStyleListener==null");
                    return ;
                }
                // A failed call and a null payload are both reported as TD_HTTPS_REQUEST_ERROR
                // before any parsing.
                if(!isSuccess || cbData == null){
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(cbData.toString());
                    int code = jsonObject.optInt("code");
                    if(code != 200){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObjectTemp = jsonObject.optJSONObject("data");
                    if(jsonObjectTemp == null){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray contentArray = jsonObjectTemp.optJSONArray("content");
                    if(contentArray == null || contentArray.length() == 0){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // A null bean from the conversion is reported as TD_HTTPS_REQUEST_ERROR here,
                    // while getOneKeyUndefendParam reports the same case as TD_HTTPS_DATA_ERROR.
                    CGICommonEnableBean bean = CGIUtil.xmlToObject(contentArray, CGICommonEnableBean.class);
                    if(bean == null)
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    else
                        callback.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }


    @Override
    public void getOneKeyUndefendParam(int channelNo, int channelType, TDSDKListener.TDGetDeviceLinkageDisarmParamCallBack callBack) {
        if(callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        if(devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // Guards run in this order: callback, panel, online, CGI support. The first two return
        // silently and the last two report an error.
        if (getIsOnline() != 1) {
            BCLLog.e("getOneKeyUndefendParam:DEVICE_IS_ONLINE");
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String commad;
        // Net video servers take a path without the Model segment; all other types add Model/1.
        // For example, channelType 3 gives /CGI/System/OneKeyUndefend/type/3 or
        // /CGI/System/OneKeyUndefend/type/3/Model/1.
        if(getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()){
            String cgi = BCLStringUtils.format("/CGI/System/OneKeyUndefend/type/%d", channelType);
            commad = getCGIGetRequestParams(devicePannel.getIotId(), cgi);
        }else {
            String cgi = BCLStringUtils.format("/CGI/System/OneKeyUndefend/type/%d/Model/%d", channelType, 1);
            commad = getCGIGetRequestParams(devicePannel.getIotId(), cgi);
        }
        if(TextUtils.isEmpty(commad)){
            BCLLog.e("getOneKeyUndefendParam:params is empty");
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(commad, new TDPanelCallback(){
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object cbData) {
                TDSDKListener.TDGetDeviceLinkageDisarmParamCallBack callback = callBack;
                if(callback == null) {
                    BCLLog.e("setImageStyleListener==null");
                    return ;
                }
                if(!isSuccess || cbData == null){
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(cbData.toString());
                    int code = jsonObject.optInt("code");
                    if(code != 200){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObjectTemp = jsonObject.optJSONObject("data");
                    if(jsonObjectTemp == null){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray contentArray = jsonObjectTemp.optJSONArray("content");
                    if(contentArray == null || contentArray.length() == 0){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    CGIResponseOneKeyUndefend bean = CGIUtil.xmlToObject(contentArray, CGIResponseOneKeyUndefend.class);
                    if(bean == null)
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    else
                        callback.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }


    /**
     * One method both reads and writes the channel's common-enable entry of type 4120: enable == 1
     * sends a GET, and any other value sends a PUT whose body is the given bean. The reply type
     * follows the request type.
     */
    @Override
    public void getOrSetFillLightMode(int channelNo, int enable, CGICommonEnableBean bean, TDSDKListener.FillLightModeCallback callBack) {
        if(callBack == null) {
            BCLLog.e("callback == null");
            return;
        }
        if(devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String cgiurl;
        if (enable == 1) {
            cgiurl = String.format("/CGI/System/CommonEnable/channels/%d/Type/%d", channelNo, 4120);
        } else {
            cgiurl = String.format("/CGI/System/CommonEnable/channels/%d/Type/%d", channelNo, 4120);
        }
        String param;

        // enable 为 1 时查询，否则下发设置
        if (enable == 1) {
            param = getCGIGetRequestParams(devicePannel.getIotId(), cgiurl);
        } else {
            // bean is used only on the PUT path, as the body of the set request; on the GET path
            // it is ignored.
            param = getCGIPutRequestParams(devicePannel.getIotId(), cgiurl, bean);

        }
        devicePannel.invokeService(param, new TDPanelCallback(){
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object cbData) {
                if (isSuccess && cbData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(cbData.toString());
                        int code = jsonObject.optInt("code");
                        if(code != 200){
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonObjectTemp = jsonObject.optJSONObject("data");
                        if(jsonObjectTemp == null){
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray contentArray = jsonObjectTemp.optJSONArray("content");
                        if(contentArray == null || contentArray.length() == 0){
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // The same enable flag picks how the reply is read. A query yields a
                        // CGICommonEnableBean to onSuccess, and a set yields a ResponseStatusBean
                        // to onSetResponseSuccess. Either null is reported as TD_HTTPS_DATA_ERROR.
                        // The local bean declared here hides the method parameter inside this
                        // callback.
                        if (enable == 1) {
                            CGICommonEnableBean bean = CGIUtil.xmlToObject(contentArray, CGICommonEnableBean.class);
                            if(bean == null)
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            else
                                callBack.onSuccess(bean);
                        }else {
                            ResponseStatusBean bean = CGIUtil.xmlToObject(contentArray, ResponseStatusBean.class);
                            if(bean == null)
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            else
                                callBack.onSetResponseSuccess(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getOrSetFillLightModelWithChannelNo(int channelNo, int videoMode, int type, TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack callBack) {
        // Channel 0 is treated as channel 1.
        if (channelNo == 0) channelNo = 1;

        String sId;
        Map<String, Object> map = new HashMap<String, Object>();
        // type 为 2 时设置模式，否则查询
        if (type == 2) {
            sId = "video_SetModeChange";
            // Only the set call carries video_mode in its args; the get call sends an empty map.
            map.put("video_mode" , videoMode);
        } else {
            sId = "video_GetModeChange";
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // The child iot id found from the channel number addresses both the request body and the
        // panel device that sends it.
        String childIotId = getChannelIotIdByNum(channelNo);
        invokeServiceParam.setIotId(childIotId);
        invokeServiceParam.setIdentifier(sId);
        invokeServiceParam.setArgs(map);
        String param = GsonUtils.toJson(invokeServiceParam);

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(childIotId);
        // When no channel panel device can be obtained, nothing is sent and the callback is never
        // called.
        if (panelDevice != null) {
            panelDevice.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object cbData) {
                    if(!isSuccess){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return ;
                    }
                    if(cbData == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return ;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(cbData.toString());
                        int code = jsonObject.optInt("code");
                        if(code != 200){
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonObjectTemp = jsonObject.optJSONObject("data");
                        if(jsonObjectTemp == null){
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // result 0 means success, and video_mode is then read from the reply for
                        // both get and set. For example,
                        // {"code":200,"data":{"result":0,"video_mode":2}} gives onSuccess(0, 2); a
                        // missing video_mode reads as 0. Any non-zero result becomes
                        // TD_HTTPS_REQUEST_ERROR.
                        int result = jsonObjectTemp.optInt("result");
                        if(result == 0){
                            int videoMode = jsonObjectTemp.optInt("video_mode");
                            callBack.onSuccess(0, videoMode);
                        }else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return ;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }
}
