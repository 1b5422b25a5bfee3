/*
 * Implements a device on the Aliyun IoT platform by turning SDK queries into panel service calls
 * and parsing their JSON replies into SDK beans or plain values. Each query builds an
 * InvokeServiceParam holding the target iotId, the service identifier and an argument map. It
 * serializes that with Gson, sends it through a PanelDevice, and answers the caller's
 * TDSDKListener callback from the completion callback. Several queries first read a cached value
 * (a per-channel flag, the maintain flag or stored host strings) and only ask the device when the
 * cache holds -1 or is empty; successful replies are written back to that cache. The device type
 * in iDevTypeId decides which channel numbers are sent and how some replies are read.
 */
package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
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

/**
 * 阿里云平台设备类
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Panel of the host device. Every request below names its iotId as the target, and all calls
     * except the ability query are sent through it. Only getDeviceAlarmLinkSetEnable checks it for
     * null, so it must be set before the other methods run.
     */
    PanelDevice devicePannel;

    /**
     * Key passed to TDDeviceManage.getLocalDevieAbility when the maintain ability has to come from
     * local storage instead of the device.
     */
    private String iotId;
    /**
     * Device type id compared against TDEnumeration.DevType values. IpCamera changes the channel
     * numbers sent in cloud upgrade requests and how their replies are read.
     */
    private int iDevTypeId;

    /**
     * Channels keyed by channel number. The skip-list map keeps keys sorted and can be read from
     * callbacks on other threads. When it is non-empty, its size is reported as the channel count
     * in getDeviceInfo.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * Asks one channel's panel for abilities 13 and 14 in a single sys_DeviceAbilityArray call. It
     * returns two parallel arrays: the first Param value of each reply entry, and the ability type
     * at the same index.
     */
    @Override
    public void getDevAbilityEnable(int iChl, TDSDKListener.TDGetDevAbilityEnableCallBack cb) {
        // Without a callback there is nobody to report to, so nothing is sent.
        if (cb == null) {
            return;
        }
        // Only an online state of exactly 1 is accepted; any other value fails fast with
        // NOT_ONLINE without touching the network.
        if(getIsOnline() != 1)
        {
            cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return ;
        }
        // The channel number is mapped to that channel's own iotId. A channel that yields no panel
        // is also reported as not online.
        String strChannIotId = getChannelIotIdByNum(iChl);
        final PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(strChannIotId);
        if (channelPanelDevice == null) {
            cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // ability types queried: 13 (video parameters) and 14 (audio parameters)
        final int[] aAbilityType = {13, 14};
        // One JSON string per ability type. The reply's ParamArray is read back by the same index,
        // so the order of aAbilityType fixes the order of the results.
        List<String> ablityList = new ArrayList<>();

        for (int aAbilityType1 : aAbilityType) {
            Map<String, Object> AbilityMap = new HashMap<>();
            AbilityMap.put("Channel", iChl);
            AbilityMap.put("Type", 0);
            AbilityMap.put("Param1", 16);
            // Param2 is chosen per type: 13 sends 11 and 14 sends 12. The initial 11 only stays
            // for a type the switch does not cover.
            int value = 11;
            switch (aAbilityType1) {
                case 13:
                    value = 11;
                    break;
                case 14:
                    value = 12;
                    break;
            }
            AbilityMap.put("Param2", value);
            ablityList.add(GsonUtils.toJson(AbilityMap));
        }
        // The argument map carries only ParamArray, a list of already-serialized JSON strings, so
        // the device receives strings rather than nested objects.
        Map<String, Object> param = new HashMap<>();
        param.put("ParamArray", ablityList);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(param);
        String requestString = GsonUtils.toJson(invokeServiceParam);
        channelPanelDevice.invokeService(requestString, new TDPanelCallback(){
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                // A failed call maps to HTTPS_REQUEST_ERROR, while every malformed reply below
                // maps to DEFAULT_ERROR.
                if(!isSuccess){
                    cb.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return ;
                }
                try {
                    JSONObject aliResponseBody = new JSONObject((String) result);
                    JSONObject data = aliResponseBody.optJSONObject("data");
                    if( null == data ) {
                        cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return ;
                    }
                    JSONArray parmArray = data.optJSONArray("ParamArray");
                    if( null == parmArray || parmArray.length() <= 0) {
                        cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return ;
                    }
                    JSONArray AbilityArray = new JSONArray();
                    JSONArray AbilityType = new JSONArray();
                    // Loops over the requested types, not the reply length. A reply with fewer
                    // entries than requested yields an empty string and fails the whole query, and
                    // extra entries are ignored. Example: a reply of two entries whose Param
                    // arrays start with 1 and 0 gives AbilityArray [1,0] and AbilityType [13,14].
                    for(int iIndex = 0; iIndex < aAbilityType.length;++iIndex){
                        String strAblity = parmArray.optString(iIndex);
                        if(TextUtils.isEmpty(strAblity)){
                            cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return ;
                        }
                        JSONObject jsAblity = new JSONObject(strAblity);
                        JSONArray value = jsAblity.optJSONArray("Param");
                        if(null == value || value.length() <= 0){
                            cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return ;
                        }
                        // Only the first element of Param is kept; any further elements are not
                        // looked at.
                        int ability = value.optInt(0);
                        int abilityType = aAbilityType[iIndex];
                        AbilityArray.put(ability);
                        AbilityType.put(abilityType);
                    }
                    cb.onSuccess(AbilityArray, AbilityType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
                // Reached only after onSuccess or after the JSON error branch; the earlier error
                // returns exit before this call.
                cb.getDevAbilityEnableFinish();
            }
        });
    }

    /**
     * Queries cloud upgrade progress for one channel through cloud_QueryProgress and reports it as
     * a CloudUpdateStat.
     */
    @Override
    public void getDevCloudupdateGetStat(final int iChl, final int iType, final TDSDKListener.TDGetDevCloudupdateGetStatCallBack cb) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> param = new HashMap<>();
        param.put("type", iType);
        // An IP camera always sends channel 1, whatever iChl is; other device types send iChl as
        // given.
        if(iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()){
            param.put("chn", 1);
        }else{
            param.put("chn", iChl);
        }
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("cloud_QueryProgress");
        invokeServiceParam.setArgs(param);
        String requestString = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(requestString, new TDPanelCallback(){

            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (!isSuccess) {
                    cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject aliResponseBody = new JSONObject(result.toString());
                        // getJSONObject throws when data is missing, which lands in the catch
                        // below and yields DEFAULT_ERROR.
                        JSONObject data = aliResponseBody.getJSONObject("data");
                        // A result of 0 means success. optInt reads a missing result key as 0, so
                        // a data object without it is also treated as success.
                        int iResult = data.optInt("result");
                        if(iResult == 0){
                            CloudUpdateStat cloudUpdateStat = new CloudUpdateStat();
                            cloudUpdateStat.setiStat(data.optInt("stat"));
                            cloudUpdateStat.setiType(iType);
                            // The stat echoes the caller's iChl and iType, not the channel
                            // actually sent. An IP camera queried with iChl 3 reports chn 3
                            // although channel 1 was asked.
                            cloudUpdateStat.setiChn(iChl);
                            cloudUpdateStat.setiResult(iResult);
                            // Missing progress, stat or flagid fields read as 0.
                            cloudUpdateStat.setiProgress(data.optInt("progress"));
                            cloudUpdateStat.setiUpdateId(data.optInt("flagid"));
                            cb.onSuccess(cloudUpdateStat);
                        } else{
                            cb.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });

    }

    /**
     * Queries cloud upgrade version data through cloud_UpgradeVersionInfo. iType is sent as op and
     * also selects whether version strings are parsed.
     */
    @Override
    public void getDevCloudupdateGetVersionInfo(final int iType, int[] iChls, int iDeatilChn, final TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack cb) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> param = new HashMap<>();
        param.put("op", iType);
        // Channel list sent: an IP camera always sends [1], and another type with op 2 sends
        // [Integer.MAX_VALUE]. Otherwise the caller's iChls go out unchanged, and Gson writes the
        // int array as a JSON array.
        if(iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()){
            iChls = new int[]{1};
        } else{
            if(iType == 2){
                iChls = new int[]{Integer.MAX_VALUE};
            }
        }
        param.put("chn", iChls);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("cloud_UpgradeVersionInfo");
        invokeServiceParam.setArgs(param);
        String requestString = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(requestString, new TDPanelCallback(){

            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (!isSuccess) {
                    cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject aliResponseBody = new JSONObject(result.toString());
                        JSONObject data = aliResponseBody.getJSONObject("data");
                        int iResult = data.optInt("result");
                        if (iResult == 0) {
                            JSONArray chn = data.getJSONArray("chn");
                            CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
                            // iCount is the length of the reply's chn array even for an IP camera,
                            // whose chnArray below always has two slots.
                            cloudVersionInfo.setiCount(chn.length());
                            cloudVersionInfo.setiType(iType);
                            int[] chnArray = null;
                            // For an IP camera with a non-empty reply, the array has two slots and
                            // only slot 1 is set, to 1, when the first reply channel is 1: reply
                            // [1] gives [0,1] and reply [0] gives [0,0]. Other types copy the
                            // reply one to one, so [3,5] stays [3,5]. An IP camera with an empty
                            // reply takes the else branch and gets an empty array.
                            if(iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() && chn.length() > 0){
                                chnArray = new int[2];
                                if(chn.getInt(0) == 1){
                                    chnArray[1] = 1;
                                }
                            }else {
                                chnArray = new int[chn.length()];
                                for (int iIndex = 0; iIndex < chn.length(); ++iIndex) {
                                    chnArray[iIndex] = chn.optInt(iIndex);
                                }
                            }
                            cloudVersionInfo.setiChn(chnArray);
                            // Only op 4 carries version strings. ver, date and reserv are copied
                            // into parallel String arrays, each sized from its own JSON array.
                            if(iType == 4){
                                JSONArray verArray = data.optJSONArray("ver");
                                JSONArray dateArray = data.optJSONArray("date");
                                JSONArray reservArray = data.optJSONArray("reserv");
                                String [] aVer = new String[verArray.length()];
                                for(int iIndex = 0; iIndex < verArray.length();++iIndex){
                                    aVer[iIndex] = verArray.optString(iIndex);
                                }
                                String [] aDate = new String[dateArray.length()];
                                for(int iIndex = 0; iIndex < dateArray.length();++iIndex){
                                    aDate[iIndex] = dateArray.optString(iIndex);
                                }
                                String [] aReserv = new String[reservArray.length()];
                                for(int iIndex = 0; iIndex < reservArray.length();++iIndex){
                                    aReserv[iIndex] = reservArray.optString(iIndex);
                                }
                                cloudVersionInfo.setStrDate(aDate);
                                cloudVersionInfo.setStrReserv(aReserv);
                                cloudVersionInfo.setStrVer(aVer);
                            }
                            cb.onSuccess(cloudVersionInfo);

                        } else {
                            cb.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Reports whether the channel supports the alarm-link undefend feature, as 1 or 0. It uses the
     * per-channel cache first and a CGI capability query second.
     */
    @Override
    public void getDeviceAlarmLinkSetEnable(final int iChl, final TDSDKListener.TDGetAbilityObjectCallBack cb) {
        // A missing callback or panel only logs and returns, so the caller gets no answer at all.
        if(null == cb) {
            BCLLog.e("callback == null");
            return;
        }
        if(null == devicePannel) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // -1 means no cached value for this channel; any other value is returned at once without a
        // request.
        int iAlarmLinkSetAbility = getLocalChannelEnable("linkageDisarmEnable", iChl);
        if(iAlarmLinkSetAbility != -1){
            cb.onSuccess(iAlarmLinkSetAbility);
        } else{
            // The capability is only obtainable through the device's CGI interface, so a device
            // without CGI support fails with HTTPS_REQUEST_ERROR.
            if(!isSupportCGI()){
                BCLLog.e("!isSupportCGI()");
                cb.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            } else{
                CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
                CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
                // NetVideoServer devices ask for the NVRParam capability and every other type asks
                // for the SystemParam one. The CGI path always uses channel Integer.MAX_VALUE
                // rather than iChl.
                if(getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()){
                    capType.setMainType("064-NVRParam");
                    capType.setSubType("00232-linkIpcUndefend");
                } else{
                    capType.setMainType("016-SystemParam");
                    capType.setSubType("00220-supportOneKeyUndefend");
                }
                capDiscriptionBean.setCapType(capType);
                // getCGIPostRequestParams wraps the CGI path and the capability bean into a
                // request string aimed at the host panel's iotId.
                String strRequestParams = getCGIPostRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/System/channels/%d/capabilities", Integer.MAX_VALUE), capDiscriptionBean);
                devicePannel.invokeService(strRequestParams, new TDPanelCallback(){
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object result) {
                        // Every failure below hands over to isDeviceAlarmLinkSetAbilityFailed with
                        // the channel's iotId and the callback, so that method decides the answer.
                        // This covers a failed or null result, a non-200 code, missing data, empty
                        // content, an unparseable bean and a JSON error.
                        if (!isSuccess || result == null) {
                            String channelIotId = getChannelIotIdByNum(iChl);
                            isDeviceAlarmLinkSetAbilityFailed(iChl, channelIotId, cb);
                        } else {
                            try {
                                JSONObject aliResponseBody = new JSONObject(result.toString());
                                int code = aliResponseBody.optInt("code");
                                if(code != 200){
                                    String channelIotId = getChannelIotIdByNum(iChl);
                                    isDeviceAlarmLinkSetAbilityFailed(iChl, channelIotId, cb);
                                    return ;
                                }
                                JSONObject data = aliResponseBody.optJSONObject("data");
                                if(null == data){
                                    String channelIotId = getChannelIotIdByNum(iChl);
                                    isDeviceAlarmLinkSetAbilityFailed(iChl, channelIotId, cb);
                                    return ;
                                } else{
                                    JSONArray jsonArray = data.optJSONArray("content");
                                    if(null == jsonArray || jsonArray.length() == 0){
                                        String channelIotId = getChannelIotIdByNum(iChl);
                                        isDeviceAlarmLinkSetAbilityFailed(iChl, channelIotId, cb);
                                        return ;
                                    }
                                    // content is converted from XML into a ChanBasicCapListBean,
                                    // and the support flag of its capability list becomes 1 or 0.
                                    ChanBasicCapListBean channelCapListBean = CGIUtil.xmlToObject(jsonArray, ChanBasicCapListBean.class);
                                    if(null != channelCapListBean && null != channelCapListBean.getCapTypeList()){
                                        int iCapSupport = channelCapListBean.getCapTypeList().getSupport() ? 1 : 0;
                                        int iRet = iCapSupport;
                                        // The answer is delivered before caching. The value is
                                        // then stored under linkageDisarmEnable for this channel's
                                        // iotId, so the next call is answered from the cache at
                                        // the top of the method.
                                        cb.onSuccess(iRet);
                                        String strChannelIotId = getChannelIotIdByNum(iChl);
                                        setLocalChannelEnable(strChannelIotId, "linkageDisarmEnable", iChl, iCapSupport);
                                    } else{
                                        String channelIotId = getChannelIotIdByNum(iChl);
                                        isDeviceAlarmLinkSetAbilityFailed(iChl, channelIotId, cb);
                                        return ;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                String channelIotId = getChannelIotIdByNum(iChl);
                                isDeviceAlarmLinkSetAbilityFailed(iChl, channelIotId, cb);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns a JSON string describing the device: type id, an alarm input count fixed at 0,
     * kernel and wg version, ability string and channel count. It uses stored values when all
     * three strings are present, and otherwise reads the panel's properties first.
     */
    @Override
    public void getDeviceInfo(final TDSDKListener.TDGetDeviceInfoCallBack cb) {
        if (cb == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        BCLLog.d("channelCount=" + channelInfos.size());
        // The stored path needs kernel version, wg version and ability string all to be non-empty;
        // if any is empty, the device is asked.
        if(!TextUtils.isEmpty(getStrKernelVersion()) && !TextUtils.isEmpty(getWgVersion())
                && !TextUtils.isEmpty(getDeviceAuth().getStrAblity())) {
            try {
                jsonObject.put("devTypeId", iDevTypeId);
                jsonObject.put("alarmInCount", 0);
                jsonObject.put("kernelVersion", getStrKernelVersion());
                jsonObject.put("wgVersion", getWgVersion());
                jsonObject.put("ability", getDeviceAuth().getStrAblity());
            } catch (JSONException e) {
                cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                e.printStackTrace();
                return;
            }
            // Channel count prefers the size of channelInfos, then getRealChannelCount when
            // positive. With neither, the call fails with DEFAULT_ERROR instead of reporting a
            // zero count. Example: an empty channelInfos and a real count of 4 gives channelCount
            // 4.
            int iChannelCounts = -1;
            if(channelInfos.size() > 0){
                iChannelCounts = channelInfos.size();
            } else{
                if(getRealChannelCount() > 0){
                    iChannelCounts = getRealChannelCount();
                }
            }
            if(iChannelCounts > 0){
                try {
                    jsonObject.put("channelCount", iChannelCounts);
                    cb.onSuccess(jsonObject.toString());
                } catch (JSONException e) {
                    cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    e.printStackTrace();
                    return;
                }
            } else{
                cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        // Properties come back as a JSON string. saveHostInfo is given the data object with true
        // as its second argument, and the getters below are read after that call, so they see
        // whatever it stored.
        devicePannel.getProperties(new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object ret) {
                if (isSuccess && ret instanceof String) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) ret);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            return;
                        }
                        saveHostInfo(data, true);
                        try {
                            // The fields are added to the whole response object rather than to
                            // data, so the returned string also carries the keys of the original
                            // reply. Here the channel count is written as found, without the
                            // positive check of the stored path.
                            jsonObject.put("devTypeId", iDevTypeId);
                            jsonObject.put("alarmInCount", 0);
                            jsonObject.put("kernelVersion", getStrKernelVersion());
                            jsonObject.put("wgVersion", getWgVersion());
                            jsonObject.put("ability", getDeviceAuth().getStrAblity());
                            if(channelInfos.size() > 0){
                                jsonObject.put("channelCount", channelInfos.size());
                            } else{
                                jsonObject.put("channelCount", getRealChannelCount());
                            }
                            cb.onSuccess(jsonObject.toString());
                        } catch (JSONException e) {
                            cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            e.printStackTrace();
                            return;
                        }
                    } catch (JSONException e) {
                        BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                        cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    // A failed or non-string result is cast to AError only to log its messages; a
                    // null result logs the generic message. Either way the caller gets
                    // DEFAULT_ERROR.
                    AError aError = (AError) ret;
                    if (aError != null) {
                        BCLLog.d("[bindSubDevices] getDeviceProperties:" + aError.getMsg() + aError.getSubMsg());
                    } else {
                        BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                    }
                    cb.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Returns the device maintain ability value. It tries the cached value if it is not -1, then
     * the first Param of a single sys_DeviceAbilityArray entry for channel Integer.MAX_VALUE, then
     * the locally stored maintainAbility value.
     */
    @Override
    public void getDeviceMaintainAbility(final TDSDKListener.TDGetAbilityObjectCallBack callback) {
        // -1 marks no cached value; any other value answers at once without a request. The
        // callback is used without a null check.
        int iDeviceMaintainEnable = getDeviceMaintainEnable();
        if( iDeviceMaintainEnable != -1){
            callback.onSuccess(iDeviceMaintainEnable);
            return ;
        }
        // Key under which TDDeviceManage keeps a stored copy of this ability, used as the fallback
        // on every failure.
        final String ability = "maintainAbility";
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        List<String> ablityList = new ArrayList<>();
        Map<String, Object> AbilityMap = new HashMap<>();
        AbilityMap.put("Channel", Integer.MAX_VALUE);
        AbilityMap.put("Type", 0);
        AbilityMap.put("Param1", 0x10);
        AbilityMap.put("Param2", 0x83);
        ablityList.add(GsonUtils.toJson(AbilityMap));


        Map<String, Object> param = new HashMap<>();
        param.put("ParamArray", ablityList);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(param);
        String requestString = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(requestString, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (!isSuccess) {
                    // Every failure below falls back the same way: the stored value if it is not
                    // -1, else HTTPS_REQUEST_ERROR. This covers a failed call, missing data, an
                    // empty ParamArray, an empty entry, an empty Param and a JSON error.
                    int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, ability);
                    if (iAbility != -1) {
                        callback.onSuccess(iAbility);
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } else {
                    try {
                        JSONObject aliResponseBody = new JSONObject((String) result);
                        JSONObject data = aliResponseBody.optJSONObject("data");
                        if (null == data) {
                            int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, ability);
                            if (iAbility != -1) {
                                callback.onSuccess(iAbility);
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                        JSONArray jsonArray = data.optJSONArray("ParamArray");
                        if (null != jsonArray && jsonArray.length() > 0) {
                            String strAblity = jsonArray.optString(0);
                            if(TextUtils.isEmpty(strAblity)) {
                                int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, ability);
                                if (iAbility != -1) {
                                    callback.onSuccess(iAbility);
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(strAblity);
                            JSONArray jsonArrayValue = jsonObject.optJSONArray("Param");
                            if(null != jsonArrayValue && jsonArrayValue.length() > 0) {
                                // The first Param value is delivered and then cached through
                                // setDeviceMaintainEnable, so the next call returns it at the top
                                // of the method without a request.
                                int abilityValues = jsonArrayValue.optInt(0);
                                callback.onSuccess(abilityValues);
                                setDeviceMaintainEnable(abilityValues);
                            } else{
                                int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, ability);
                                if (iAbility != -1) {
                                    callback.onSuccess(iAbility);
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } else {
                            int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, ability);
                            if (iAbility != -1) {
                                callback.onSuccess(iAbility);
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, ability);
                        if (iAbility != -1) {
                            callback.onSuccess(iAbility);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            }
        });
    }

}
