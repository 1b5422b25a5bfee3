/*
 * Answers channel queries for a device reached through the Aliyun IoT panel SDK. Some answers come
 * straight from the in-memory channel maps; others come from a service call sent through the
 * device's PanelDevice, whose reply is then parsed. A remote call builds a JSON request, sends it
 * with invokeService, and in onMainThreadComplete checks isSuccess, a non-null response, a
 * top-level code of 200 and a data object before reading fields. The request is either a CGI path
 * wrapped by base-class helpers or an InvokeServiceParam carrying a service identifier and an args
 * map. Channel count, names and status read only channelInfos, so they show whatever was last
 * stored there.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.CloudManualUpgradeVersionInfo;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.SDKMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * 阿里的通道列表
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * Keyed by string, not by channel number; getChannelsStatus treats an empty map as an error
     * even though it builds its list only from channelInfos.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * 阿里的设备
     */
    PanelDevice devicePannel;
    /**
     * In the shown code this is read only by the log line in getChannelInfos.
     */
    private String iotId;

    @Override
    public void getChannelAutoWeekMaintainAbility(int channelNum, TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if (null == callback) {
            BCLLog.e("callback == null");
            return;
        }
        if (null == devicePannel){
            BCLLog.e("devicePannel == null");
            return;
        }

        // A value other than -1 is treated as a cached answer (1 means supported, anything else
        // not supported), so a cached channel never causes a network call.
        int localSupport = getLocalChannelEnable("channelMaintainWeekEnable", channelNum);
        if (localSupport != -1) {
            callback.onSuccess(localSupport == 1);
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        // Looked up before the async call so the failure handler and the cache write both get the
        // same id; it is null if the channel number is not in channelInfos.
        String channelIotId = getChannelIotIdByNum(channelNum);

        // The capability descriptor names the one capability being asked about, and the reply's
        // capability list reports support for it.
        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType type = new CapDiscriptionBean.CapType();
        type.setMainType("016-SystemParam");
        type.setSubType("00131-SupportTimingReboot");
        capDiscriptionBean.setCapType(type);

        // Example: channelNum 3 gives the path /CGI/System/channels/3/capabilities, which is
        // posted to the device's own iotId and not the channel's.
        String suffixUrl = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channelNum);
        String params = getCGIPostRequestParams(devicePannel.getIotId(), suffixUrl, capDiscriptionBean);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (isSuccess && null != response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.optInt("code") != 200) {
                            getChannelAutoWeekMaintainAbilityFailed(channelIotId, callback);
                            return;
                        }
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (null == jsonData) {
                            getChannelAutoWeekMaintainAbilityFailed(channelIotId, callback);
                            return;
                        }
                        JSONArray mJsonArray = jsonData.optJSONArray("content");
                        if (null == mJsonArray || 0 == mJsonArray.length()) {
                            getChannelAutoWeekMaintainAbilityFailed(channelIotId, callback);
                            return;
                        }
                        // The data.content array holds the XML reply, which CGIUtil converts into
                        // the bean.
                        ChanBasicCapListBean info = CGIUtil.xmlToObject(mJsonArray, ChanBasicCapListBean.class);
                        if (null == info || null == info.getCapTypeList()) {
                            getChannelAutoWeekMaintainAbilityFailed(channelIotId, callback);
                            return;
                        }
                        // The support flag is turned into 1 or 0 so the same int can go to the
                        // callback as a boolean and into the local cache that the next call reads
                        // at the top of this method.
                        int result = info.getCapTypeList().getSupport() ? 1 : 0;
                        callback.onSuccess(result != 0);
                        // Cached only after a successful parse, so a failed request is retried on
                        // the next call instead of being remembered.
                        setLocalChannelEnable(channelIotId, "channelMaintainWeekEnable", channelNum, result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getChannelAutoWeekMaintainAbilityFailed(channelIotId, callback);
                    }
                } else {
                    getChannelAutoWeekMaintainAbilityFailed(channelIotId, callback);
                }
            }
        });
    }

    @Override
    public Map<Integer, TDChannel> getChannelInfos() {
        // Returns the live map itself, not a copy, so callers see later updates and any change
        // they make alters this object's state.
        BCLLog.e("getChannelInfos:iot:"+iotId +"-----:"+channelInfos.size());
        return channelInfos;
    }

    @Override
    public String getChannelIotIdByNum(int channelNum) {
        // Returns the channel's Strid, used elsewhere in this class as the channel's iotId; null
        // when the number is absent.
        TDChannel channel = channelInfos.get(channelNum);
        if (null != channel) {
            return channel.getStrid();
        }
        return null;
    }

    @Override
    public void getChannelName(int channel, TDSDKListener.TDGetChannelsNameCallback callback) {
        // Delegates to the four-argument overload with both boolean flags set to true.
        getChannelName(channel, true, true, callback);
    }

    @Override
    public void getChannelNum(TDSDKListener.TDGetChannelNumCallback callback) {

        // An empty map is reported as error -1, so the count is never reported as zero.
        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
        } else {
            // Stores the count in the base class before answering, so later getiChannelCount reads
            // match what the caller was told.
            setiChannelCount(channelInfos.size());
            callback.onSuccess(channelInfos.size());
        }
    }

    @Override
    public void getChannelSN(int channel, TDSDKListener.TDChannelSNCallback tdChannelSNCallback) {

        if (tdChannelSNCallback == null) {
            BCLLog.e("tdChannelSNCallback==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Chn", channel);
        params.put("Type", 2);

        // The request goes to the device's iotId with the channel named in args, not to the
        // channel's own iotId.
        invokeServiceParam.setIotId(this.devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetChnParam");
        invokeServiceParam.setArgs(params);

        String request = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (tdChannelSNCallback == null) {
                    BCLLog.e("getTFCardInfoCallBack==null");
                    return;
                }
                if (!isSuccess) {
                    tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (null == response) {
                    tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.optInt("code") != 200) {
                        tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (null == data) {
                        tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    int result = data.optInt("result");
                    // Inside data, result 0 means success; any other value is reported as
                    // TD_HTTPS_REQUEST_ERROR.
                    if (0 == result) {
                        // A successful reply without strParam1 yields an empty string, so callers
                        // cannot tell a blank serial from a missing one.
                        if (data.has("strParam1")) {
                            String strParam1 = data.optString("strParam1");
                            tdChannelSNCallback.onSuccess(strParam1);
                        } else {
                            tdChannelSNCallback.onSuccess("");
                        }
                    } else {
                        tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getChannelSystemAutoMaintain(int channel, TDSDKListener.TDChannelSystemAutoMaintainCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (null == devicePannel) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        // Example: channel 2 gives /CGI/System/AutoReboot/Channels/2, wrapped for the device's own
        // iotId.
        String params = getCGIGetRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/System/AutoReboot/Channels/%d", channel));
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object response) {
                if (isSuccess && null != response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (null == jsonData) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        JSONArray mJsonArray = jsonData.optJSONArray("content");
                        if (null == mJsonArray || 0 == mJsonArray.length()) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        AutoRebootParaBean info = CGIUtil.xmlToObject(mJsonArray, AutoRebootParaBean.class);
                        // A conversion that yields nothing is the one case here reported as
                        // TD_HTTPS_DATA_ERROR; transport, code and missing-content failures all
                        // use TD_HTTPS_REQUEST_ERROR.
                        if (null == info) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            return;
                        }
                        callback.onSuccess(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                }
            }
        });
    }

    @Override
    public void getChannelVersion(int channel, TDSDKListener.TDGetDeviceKernelVersionCallBack callback) {
        // Channel 0 is mapped to 1 before the lookup, so a request for 0 returns the version of
        // channel 1.
        if (channel == 0) {
            channel = 1;
        }
        if (callback == null) {
            return;
        }
        String channelIotId = getChannelIotIdByNum(channel);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap();
        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("sys_GetVersion");
        invokeServiceParam.setArgs(params);
        String request = GsonUtils.toJson(invokeServiceParam);
        // The channel's PanelDevice is obtained from its iotId; when none is returned, no request
        // is sent.
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (channelPanelDevice != null) {
            channelPanelDevice.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object response) {
                    if (callback == null) {
                        BCLLog.e("callBack == null");
                        return;
                    }
                    if (!isSuccess) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {

                        JSONObject jsonObject = new JSONObject((String) response);
                        if (jsonObject.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (null == jsonData) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // optString returns an empty string when Version is absent, so success can
                        // carry a blank version.
                        String softVersion = jsonData.optString("Version");
                        callback.onSuccess(softVersion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }

    }

    @Override
    public void getChannelsName(TDSDKListener.TDGetChannelsNamesCallback callback) {
        if (callback == null) {
            return;
        }

        if (channelInfos == null || channelInfos.size() == 0) {
            callback.onError(-1);
        } else {
            List<TDChannelCaption> channelCaptions = new ArrayList<>();
            for (Map.Entry<Integer, TDChannel> entry : channelInfos.entrySet()
            ) {
                // Entries with a null key or value are skipped, so the list can be shorter than
                // the map.
                if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                TDChannelCaption channel = new TDChannelCaption();
                channel.channelNo = entry.getKey();
                channel.channelCaption = entry.getValue().getStrCaption();
                channel.setStrId(entry.getValue().getStrid());
                channelCaptions.add(channel);
            }
            callback.onSuccess(channelCaptions);
        }

    }

    @Override
    public void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback callback) {
        if (callback == null) {
            return;
        }
        if (getIsOnline() != 1){
            //设备不在线
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelThings == null || channelThings.isEmpty()) {
            callback.onError(-1);
        } else if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
        } else {
            List<TDChannelStatus> list = new ArrayList<>();
            // Iterates over keys and looks each one up again, so a channel removed between the two
            // steps comes back null and is skipped.
            Iterator iterator = channelInfos.keySet().iterator();

            while (iterator.hasNext()) {
                Integer i = (Integer) iterator.next();
                TDChannel info = channelInfos.get(i);
                if (info == null) {
                    continue;
                }
                TDChannelStatus channel = new TDChannelStatus();
                // The channel number comes from the TDChannel's own iNum, not from the map key.
                channel.setChannelNo(info.getiNum());
                // Sub-statuses are folded into three top-level states: online or video-encrypted
                // becomes online, free stays free, and every other value, unknown ones included,
                // becomes offline. The raw sub-status is still passed on through setSubStatus.
                if (info.getStatus() == SDKMacro.TDChannelSubStatusType.TDChanneSubOnLine.getType()
                || info.getStatus() == SDKMacro.TDChannelSubStatusType.TDChanneSubVideoEncryption.getType()) {
                    channel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOnLine.getType());
                }else if (info.getStatus() == SDKMacro.TDChannelSubStatusType.TDChanneSubFree.getType()){
                    channel.setStatus(SDKMacro.TDChannelStatusType.TDChanneFree.getType());
                }else{
                    channel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOffLine.getType());
                }
                channel.setSubStatus(info.getSubStatus());
                list.add(channel);
            }

            callback.onSuccess(list);
        }

    }

    @Override
    public void getCloudManualUpgradeVersionInfo(int channelNum, TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback callback) {
        if (callback == null) {
            BCLLog.e("callBack==null");
            return;
        }
        int chn;
        chn = channelNum;
        // -1 is sent as Integer.MAX_VALUE (2147483647), and an IP camera is always sent Chn 1. For
        // example, channel -1 on an IP camera ends up as 1, because the device-type check runs
        // second and wins.
        if (channelNum == -1) {
            chn = Integer.MAX_VALUE;
        }
        if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            chn = 1;
        }

        Map<String, Object> params = new HashMap();
        params.put("Chn", chn);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(this.devicePannel.getIotId());
        invokeServiceParam.setIdentifier("cloud_ManualUpgradeVersionInfo");
        invokeServiceParam.setArgs(params);

        String request = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object response) {
                    if (callback == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (null == response) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null == data) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int result = data.optInt("result");
                        if (0 == result) {
                            // The whole data object, result field included, is handed to Gson, so
                            // the bean receives whatever fields the device put in data.
                            CloudManualUpgradeVersionInfo info = GsonUtils.fromJson(data.toString(), CloudManualUpgradeVersionInfo.class);
                            callback.onSuccess(info);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }

            });
        }
    }


    @Override
    public void getCloudUpdateDetect(int channelNum, TDSDKListener.TDGetCloudUpdateDetectCallback callback) {
        if (callback == null) {
            BCLLog.e("callBack==null");
            return;
        }

        int chn;
        chn = channelNum;
        // Same rules as getCloudManualUpgradeVersionInfo: -1 becomes Integer.MAX_VALUE, and an IP
        // camera overrides any value with 1.
        if (channelNum == -1) {
            chn = Integer.MAX_VALUE;
        }
        if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            chn = 1;
        }
        Map<String, Object> params = new HashMap();
        params.put("Chn", chn);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(this.devicePannel.getIotId());
        invokeServiceParam.setIdentifier("cloud_UpdateDetect");
        invokeServiceParam.setArgs(params);

        String request = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(request, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object response) {

                    if (callback == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }

                    if (!isSuccess) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (null == response) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null == data) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int result = data.optInt("result");
                        // Lowercase result is the service status (0 for success), while uppercase
                        // Result is the detection outcome handed to the caller.
                        if (0 == result) {
                            int iResult = data.optInt("Result");
                            // This chn shadows the outer one and holds the channel echoed by the
                            // device, which is what the callback receives. Both fields default to
                            // 0 when absent.
                            int chn = data.optInt("Chn");
                            callback.onSuccess(chn, iResult);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });

        }

    }


}
