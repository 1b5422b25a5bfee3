/*
 * Answers ability and setting queries for one device reached through the Aliyun panel SDK,
 * building on the shared base device class. Most queries first check a cached value, where -1
 * means nothing is cached. On a miss they build a service call from an identifier and an argument
 * map, serialize it with Gson and send it through a channel's PanelDevice or the device-level one.
 * The reply arrives in onMainThreadComplete as JSON holding a data object, often with a Param
 * array; a usable value is cached and passed on. Failures fall back to an ability stored through
 * TDDeviceManage, or report an error code; channelInfos maps channel numbers to channels whose
 * strid is the iot id used to reach them.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里设备管理
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Channels keyed by channel number; the skip-list map keeps keys sorted and allows concurrent
     * access. A lookup for an unknown number gives null, which the methods below turn into an
     * error callback before any request is built.
     */
    public Map<Integer,TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel used for device-wide requests such as the red fill light ability and the
     * record time CGI call; channel requests instead obtain a panel through
     * getOrCreateChannelPanelDevice.
     */
    PanelDevice devicePannel;
    /**
     * Replaced by a new empty array each time getIntelAlarmChannelAuth decides a refresh is
     * needed, just before getIsEnableIntelAlarm runs.
     */
    private JSONArray enableIntelAbilityArray;

    /**
     * 获取输入音量
     */
    @Override
    public void getInVolCtr(int channel, TDSDKListener.TDGetVolumeCtrCallBack tdGetVolumeCtrCallBack) {

        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        // DevId carries the channel number and Volume is sent as -1; the DevId and Volume returned
        // in the reply's data object are what reach onSuccess.
        map.put("DevId", channel);
        map.put("Volume", -1);
        // The same channel iot id is both the request target and the key for picking the panel, so
        // the call always goes to that channel's own panel.
        String channelIotId =getChannelIotIdByNum(channel);
        params.setIotId(channelIotId);
        params.setIdentifier("sys_InVolCtr");
        params.setArgs(map);
        String paramsJson = GsonUtils.toJson(params);

        PanelDevice  devicePannel  = getOrCreateChannelPanelDevice(channelIotId);
        // When no panel can be had for the channel, nothing is sent and the caller gets
        // TD_DEFAULT_ERROR.
        if(devicePannel!=null)
        {

            devicePannel.invokeService(paramsJson, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if(success){
                        JSONObject jsonObjectResult = null;
                        try {
                            jsonObjectResult = new JSONObject(o.toString());
                            // A completed call still carries its own status; only 200 reads the
                            // data object, and any other code is forwarded unchanged, e.g. a reply
                            // code of 500 becomes onError(500).
                            int code = jsonObjectResult.optInt("code");
                            if (code == 200) {
                                // getJSONObject throws when data is absent, so that case lands in
                                // the catch below and reports TD_DEFAULT_ERROR.
                                JSONObject dataObject = jsonObjectResult.getJSONObject("data");
                                int volume = dataObject.optInt("Volume");
                                int devId = dataObject.optInt("DevId");
                                tdGetVolumeCtrCallBack.onSuccess(devId, volume);
                            }else
                            {
                                tdGetVolumeCtrCallBack.onError(code);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    }else
                    {
                        // On failure the SDK may hand over an AError whose code is forwarded; any
                        // other object maps to TD_DEFAULT_ERROR.
                        if (o instanceof AError) {
                            AError aError = (AError) o;
                            tdGetVolumeCtrCallBack.onError(aError.getCode());
                        } else {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        }else
        {
            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }



    }

    /**
     * 输入音调节能力查询
     */
    @Override
    public void getInVolCtrSupportAbiliity(final int channelNum, final TDSDKListener.TDGetVolumeSupportCallBack tdGetVolumeCtrCallBack) {
        // Channel numbers 0 and -1 both mean the first channel, so 0 becomes 1 for the cache
        // lookup, the channel lookup and the later cache write; other numbers pass through
        // unchanged.
        final int channelNum1 =  (channelNum==0 || channelNum==-1)? 1 : channelNum;
        int enable = -1;
        // Per-channel cached answer; -1 means no entry, and only then is the device asked.
        enable=this.getLocalChannelEnable("involCtrSupportEnable",channelNum1);
        if(enable!=-1){
            tdGetVolumeCtrCallBack.onSuccess(enable);
            return;
        }

        TDChannel tdChannel =  channelInfos.get(channelNum1);
        if(tdChannel ==null)
        {
            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if(panelDevice == null)
        {
            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        // This MajorType and MinorType pair selects which ability sys_AbilityAssemble reports; the
        // answer is the first entry of the reply's Param array.
        map.put("MajorType", 12);
        map.put("MinorType", 5);
        params.setIotId(tdChannel.getStrid());
        params.setIdentifier("sys_AbilityAssemble");
        params.setArgs(map);
        String paramsJson = GsonUtils.toJson(params);
        panelDevice.invokeService(paramsJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                try {
                    // Every failure path in this callback uses the same fallback: the ability
                    // stored by TDDeviceManage under the panel's iot id and key
                    // involCtrSupportEnable, or TD_HTTPS_REQUEST_ERROR when that lookup gives -1.
                    if (!success) {
                        int result = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"involCtrSupportEnable");
                        if(result!=-1){
                            tdGetVolumeCtrCallBack.onSuccess(result);
                        }else
                        {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    // The success payload is cast to String, so a non-string object throws and is
                    // handled by the catch fallback.
                    JSONObject jsonObject1 = new JSONObject((String) o);
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("data");
                    if(jsonObject2 == null)
                    {
                        int result = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"involCtrSupportEnable");
                        if(result!=-1){
                            tdGetVolumeCtrCallBack.onSuccess(result);
                        }else
                        {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONArray jsonArray = jsonObject2.optJSONArray("Param");
                    if(jsonArray.length() > 0){
                        int   value =  jsonArray.optInt(0);
                        tdGetVolumeCtrCallBack.onSuccess(value);
                        // Cached after onSuccess under the normalized channel number, so the next
                        // call for that channel returns from the top without a request.
                        TDAliDeviceInfo.this.setLocalChannelEnable(panelDevice.getIotId(),"involCtrSupportEnable",channelNum1,value);

                    }else
                    {
                        int result = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"involCtrSupportEnable");
                        if(result!=-1){
                            tdGetVolumeCtrCallBack.onSuccess(result);
                        }else
                        {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }



                } catch (Exception e) {
                    // Any exception thrown while reading the reply ends in the same stored-ability
                    // fallback as a failed call.
                    e.printStackTrace();
                    int result = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"involCtrSupportEnable");
                    if(result!=-1){
                        tdGetVolumeCtrCallBack.onSuccess(result);
                    }else
                    {
                        tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * 获取全部智能告警通道的智能告警属性能力
     */
    @Override
    public void getIntelAlarmChannelAuth() {
        //通道信息为空或通道数量为0时直接返回
        List<TDChannelAuth> tdChannelAuthList = getChannelAuthList();
        if(tdChannelAuthList ==null || tdChannelAuthList.size()<=0)
        {
            return;
        }
        // A refresh is needed as soon as one channel's enableIntelAlarm is still -1; when every
        // channel already has a value no request is made.
        boolean isUpdate = false;
        for(TDChannelAuth tdChannelAuth : tdChannelAuthList)
        {
            if(tdChannelAuth.getEnableIntelAlarm()==-1)
                isUpdate = true;
        }
        if(isUpdate)
        {
             // Starting from an empty array before getIsEnableIntelAlarm runs; that call receives
             // every entry of channelInfos, not only the channels still at -1.
             enableIntelAbilityArray = new JSONArray();
            getIsEnableIntelAlarm(channelInfos);
        }
    }



    /**
     * 获取是否展示自动补光亮度调节
     */
    @Override
    public void getIsShowAutomaticRedFillLightBrightness(final TDSDKListener.AutomaticRedFillLightBrightnessShowCallback callback) {
        // With no callback there is nobody to report to, so only a log line is written.
        if(callback == null){
            BCLLog.e("callback == null");
            return;
        }

        // Unlike the channel queries, this cache holds one value for the whole device.
        int cacheValue =  getAutoRedFillBrightnessAbilityValue();
        if(cacheValue != -1){
            // Bits 1 to 4 are each tested for zero, so a cleared bit yields true; value 6 (binary
            // 110) gives false, false, true, true, and bit 0 is never read.
            callback.onSuccess((cacheValue >> 1&1) == 0,(cacheValue >> 2&1) == 0,(cacheValue >> 3&1) == 0,(cacheValue >> 4&1) == 0);
            return;
        }

        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        // This MajorType and MinorType pair selects the ability asked of the device-level panel.
        map.put("MajorType", 1);
        map.put("MinorType", 106);
        params.setIotId(devicePannel.getIotId());
        params.setIdentifier("sys_AbilityAssemble");
        params.setArgs(map);
        String paramsJson = GsonUtils.toJson(params);
        devicePannel.invokeService(paramsJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                try {
                    // On failure the ability stored under the device id and key
                    // autoRedFillBrightnessAbility is copied into the cache first, so later calls
                    // skip the request, then decoded the same way.
                    if(!success){
                        int result = TDDeviceManage.getInstance().getLocalDevieAbility(getDeviceId(),"autoRedFillBrightnessAbility");
                        if(result!=-1){
                            BCLLog.e("getIsShowAutomaticRedFillLightBrightness, use db value: " + result);
                            setAutoRedFillBrightnessAbilityValue(result);
                            callback.onSuccess((result >> 1&1) == 0,(result >> 2&1) == 0,(result >> 3&1) == 0,(result >> 4&1) == 0);
                        }else
                        {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                        return;
                    }
                    JSONObject jsonObject1 = new JSONObject((String) o);
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("data");
                    // Unlike the failure path, a reply without data reports TD_DEFAULT_ERROR
                    // without consulting the stored ability.
                    if(jsonObject2 == null)
                    {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = jsonObject2.optJSONArray("Param");
                    if(jsonArray != null && jsonArray.length() > 0){
                        int   value =  jsonArray.optInt(0);
                        // Caching the raw value lets the next call decode it at the top without a
                        // request.
                        setAutoRedFillBrightnessAbilityValue(value);
                        callback.onSuccess((value >> 1&1) == 0,(value >> 2&1) == 0,(value >> 3&1) == 0,(value >> 4&1) == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取当前补光模式下，可选的补光模式
     */
    @Override
    public void getIsSupportFillLightMode(final int channel, final TDSDKListener.TDFillLightModeCallback callback) {
        if(callback == null){
            BCLLog.e("callback == null");
            return;
        }
        // Only devices that report CGI support are asked; others get TD_HTTPS_REQUEST_ERROR at
        // once.
        boolean isSupportCGI = isSupportCGI();
        if(!isSupportCGI){
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Per-channel cache keyed by the channel number exactly as given; there is no 0 or -1
        // mapping here.
        int cacheValue =  getLocalChannelEnable("fillLightModeAbility",channel);
        if(cacheValue != -1){
            // Polarity is the opposite of the red fill query: a set bit yields true, so value 6
            // (binary 110) gives true, true, false, false for bits 1 to 4.
            callback.onSuccess((cacheValue >> 1&1) == 1,(cacheValue >> 2&1) == 1,(cacheValue >> 3&1) == 1,(cacheValue >> 4&1) == 1);
            return;
        }

        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("MajorType", 1);
        map.put("MinorType", 108);
        TDChannel  tdChannel = channelInfos.get(channel);
        if(tdChannel == null){
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        PanelDevice panelDevice =  getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if(panelDevice == null){
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The channel's iot id, captured for the callback, is the key for both the stored-ability
        // lookup and the cache write.
        String channelId = tdChannel.getStrid();
        params.setIotId(panelDevice.getIotId());
        params.setIdentifier("sys_AbilityAssemble");
        params.setArgs(map);
        String paramsJson = GsonUtils.toJson(params);
        panelDevice.invokeService(paramsJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                try {
                    if(!success){
                        // A stored value found after a failed call is written into the channel
                        // cache before decoding, so the next call returns from cache.
                        int result = TDDeviceManage.getInstance().getLocalDevieAbility(channelId,"fillLightModeAbility");
                        if(result!=-1){
                            BCLLog.e("getIsSupportFillLightMode, use db value: " + result);
                            setLocalChannelEnable(channelId,"fillLightModeAbility",channel,result);
                            callback.onSuccess((result >> 1&1) == 1,(result >> 2&1) == 1,(result >> 3&1) == 1,(result >> 4&1) == 1);
                        }else
                        {
                            if(callback!=null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                        return;
                    }

                    JSONObject jsonObject1 = new JSONObject((String) o);
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("data");
                    if(jsonObject2 == null)
                    {
                        if(callback!=null){
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONArray jsonArray = jsonObject2.optJSONArray("Param");
                    // Only a non-empty Param array yields an answer; its first entry is cached and
                    // decoded with the same bit rule as the cached path.
                    if(jsonArray != null && jsonArray.length() > 0){
                        int   value =  jsonArray.optInt(0);
                        setLocalChannelEnable(channelId,"fillLightModeAbility",channel,value);
                        callback.onSuccess((value >> 1&1) == 1,(value >> 2&1) == 1,(value >> 3&1) == 1,(value >> 4&1) == 1);
                    }
                } catch (Exception e) {
                    // Parse errors report TD_HTTPS_REQUEST_ERROR directly; this method's
                    // stored-ability fallback is used only when the call itself fails.
                    e.printStackTrace();
                    if(callback!=null){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }



    /**
     * 获取是否支持录像保存时长设置
     */
    @Override
    public void getIsSupportRecordTime(final int channel, final TDSDKListener.TDGetRecordTimeCallBack callback) {
        if(callback == null){
            BCLLog.e("callback == null");
            return;
        }

        // The device-level panel is required because the CGI request for a channel is sent through
        // it.
        if(devicePannel == null){
            BCLLog.e("devicePannel == null");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        boolean isSupportCGI = isSupportCGI();
        if(!isSupportCGI){
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Per-channel cache of the maximum value returned by an earlier successful query.
        int cacheValue =  getLocalChannelEnable("recordTimeAbility",channel);
        if(cacheValue != -1){
            callback.onSuccess(cacheValue);
            return;
        }

        // Computed before the request so the callback can write the cache and run the failure
        // fallback for the same channel.
        final String channelIotId =  getChannelIotIdByNum(channel);

        // The capability description names the main and sub type to query and becomes the body of
        // the CGI request.
        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        capType.setMainType("012-VideoParam");
        capType.setSubType("00157-AudioAlertSoundSecond");
        capDiscriptionBean.setCapType(capType);
        // For channel 2 the path is /CGI/System/channels/2/capabilities; getCGIPostRequestParams
        // combines it with the device iot id and the description into the service payload.
        String url = String.format("/CGI/System/channels/%d/capabilities", Integer.valueOf(channel));
        String postRequest = getCGIPostRequestParams(devicePannel.getIotId(),url,capDiscriptionBean);
        if(devicePannel!=null)
        {
            devicePannel.invokeService(postRequest, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if(callback == null){
                        BCLLog.e("callback == null");
                        return;
                    }
                    // Every rejected step, whether the call failed, the code was not 200, data or
                    // content is missing, or the XML gives no usable capability, hands off to
                    // getIsSupportRecordTimeFailed with the same arguments, so that method decides
                    // the fallback.
                    if(success && o != null){
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            int code = jsonObject.optInt("code");
                            if(code != 200){
                                getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                                return;
                            }
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if(dataObject == null){
                                getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                                return;
                            }


                            JSONArray contentArray = dataObject.optJSONArray("content");
                            if(contentArray == null || contentArray.length() == 0){
                                getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                                return;
                            }
                            // The content array holds the XML answer, which CGIUtil turns into a
                            // ChanBasicCapListBean.
                            ChanBasicCapListBean result = CGIUtil.xmlToObject(contentArray,ChanBasicCapListBean.class);
                            if(result == null){
                                getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                                return;
                            }
                            ChanBasicCapListBean.CapTypeLayout capTypeLayout = result.getCapTypeList();
                            if(capTypeLayout == null){
                                getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                                return;
                            }
                            boolean support = capTypeLayout.getSupport();
                            if(support){
                                List<ChanBasicCapListBean.SubCap> subCaps = capTypeLayout.getSubCaps();
                                if(subCaps != null && subCaps.size() > 0){
                                    ChanBasicCapListBean.SubCap subCap = subCaps.get(0);
                                    if(subCap != null && subCap.getSupportType() != null && subCap.getSupportType().size() > 0){
                                        // Only the first support type of the first sub capability
                                        // is read and parsed as an integer; a value of "30"
                                        // becomes 30, which is cached for the channel and
                                        // reported.
                                        int maxValue= Integer.parseInt(subCap.getSupportType().get(0));
                                        setLocalChannelEnable(channelIotId,"recordTimeAbility",channel,maxValue);
                                        callback.onSuccess(maxValue);
                                    }else
                                    {
                                        getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                                    }
                                }else
                                {
                                    getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                                }
                            }else
                            {
                                getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                            }

                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                        }
                    }else
                    {
                        getIsSupportRecordTimeFailed(channelIotId,channel,callback);
                    }
                }
            });
        }
    }

    /**
     * 获取是否支持设置对讲参数
     */
    @Override
    public void getIsSupportSettingTalkParam(final int channelId, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        if(tdGetAbilityObjectCallBack == null)
        {
            return;
        }

        // The cached talk parameter ability is one value for the whole device, so the first
        // channel answered serves every later channel number.
        if(getTalkParamEnable()!=-1)
        {
            tdGetAbilityObjectCallBack.onSuccess(getTalkParamEnable());
            return;
        }

        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        // This MajorType and MinorType pair selects the ability sys_AbilityAssemble reports for
        // the chosen channel.
        map.put("MajorType", 12);
        map.put("MinorType", 143);
        // The channel number is turned into its iot id first; a missing panel reports -1 rather
        // than one of the TDConstants codes.
        PanelDevice panelDevice =getOrCreateChannelPanelDevice(getChannelIotIdByNum(channelId));
        if(panelDevice ==null)
        {
            tdGetAbilityObjectCallBack.onError(-1);
            return ;
        }
        params.setIotId(panelDevice.getIotId());
        params.setIdentifier("sys_AbilityAssemble");
        params.setArgs(map);
        String paramsJson = GsonUtils.toJson(params);

        panelDevice.invokeService(paramsJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if(tdGetAbilityObjectCallBack == null)
                {
                    BCLLog.e("tdGetAbilityObjectCallBack==null");
                    return;
                }
                // A failed call falls back to the ability stored under the panel's iot id and key
                // talkParamAbility, or TD_HTTPS_REQUEST_ERROR when that lookup gives -1.
                if(!success){
                    int result = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"talkParamAbility");
                    if(result!=-1){
                        tdGetAbilityObjectCallBack.onSuccess(result);
                    }else{
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // A reply without data, a missing Param array, an empty Param array and a JSON
                    // error all use that same stored-ability fallback.
                    if(dataObject == null)
                    {

                        int result = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"talkParamAbility");
                        if(result!=-1){
                            tdGetAbilityObjectCallBack.onSuccess(result);
                        }else{
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;

                    }

                    JSONArray jsonArray = dataObject.optJSONArray("Param");

                    if(jsonArray == null)
                    {
                        int result = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"talkParamAbility");
                        if(result!=-1){
                            tdGetAbilityObjectCallBack.onSuccess(result);
                        }else{
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }

                        return;
                    }
                    if(jsonArray.length()>0)
                    {
                        // The value is cached before it is reported, so the callback and later
                        // cached calls see the same number.
                        setTalkParamEnable(jsonArray.optInt(0));

                        tdGetAbilityObjectCallBack.onSuccess(jsonArray.optInt(0));
                    }else {
                        int result = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"talkParamAbility");
                        if(result!=-1){
                            tdGetAbilityObjectCallBack.onSuccess(result);
                        }else{
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    int result = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(),"talkParamAbility");
                    if(result!=-1){
                        tdGetAbilityObjectCallBack.onSuccess(result);
                    }else{
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

}
