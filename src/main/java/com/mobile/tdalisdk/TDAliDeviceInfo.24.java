/*
 * Implements the device queries and settings for a device reached through the Aliyun IoT panel
 * SDK. Each method builds a request and sends it with invokeService, then turns the JSON reply
 * into a result on the caller's callback. The request is either a CGI GET/PUT string or an
 * InvokeServiceParam serialised with Gson that names an identifier such as sys_GetDiskInfo. It
 * goes through the device-level devicePannel or through a per-channel panel obtained from
 * getOrCreateChannelPanelDevice using the channel's iotId. Several ability queries read a locally
 * cached raw ability word first, where -1 means nothing is cached. They fall back to a cached word
 * again when the remote call fails or returns nothing usable, and decode individual bits from it.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.CGIIrLightBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Device-level panel used for whole-device requests (irLight CGI, SD disk ability and info,
     * channel ability); its getIotId() supplies the iotId those requests carry.
     */
    PanelDevice devicePannel;
    /**
     * Key for the cached "sdDiskEnable" ability in TDDeviceManage, read when the live SD disk
     * query cannot supply a value.
     */
    private String iotId;

    /**
     * Per-channel panel devices keyed by string; a concurrent sorted map, so it can be read and
     * written from callbacks without extra locking, and it rejects null keys.
     */
    public Map<String,PanelDevice> channelThings = new ConcurrentSkipListMap<>();

    /**
     * Channel descriptors keyed by channel number; a TDChannel's strid is the iotId that addresses
     * that channel's panel and its cached abilities.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * Queries the infrared light parameters of a channel when isGet == 1 and sets them for any
     * other value, through the CGI path /CGI/Image/channels/<channel>/irLight; for example,
     * channel 2 gives /CGI/Image/channels/2/irLight. It returns without any callback if callback
     * or devicePannel is null. The reply's XML content is parsed into a CGIIrLightBean for a
     * query, or into a ResponseStatusBean for a set.
     */
    @Override
    public void getRedLightInfoWithChannelNo(int channel, int isGet, CGIIrLightRequestBean cgiIrLightRequestBean, final TDSDKListener.RedLightInfoCallback callback) {

        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // The CGI capability is checked before any request is built, so an unsupported device
        // fails at once with TD_HTTPS_REQUEST_ERROR and no round trip.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        String queryString = null;

        // isGet == 1 时查询红外灯参数，否则设置红外灯参数
        if(isGet == 1){
            // The GET variant carries only the path; the PUT variant below also serialises
            // cgiIrLightRequestBean, so the bean matters only when setting.
            queryString = getCGIGetRequestParams(devicePannel.getIotId(), String.format("/CGI/Image/channels/%d/irLight", channel));
        } else {
            queryString = getCGIPutRequestParams(devicePannel.getIotId(), String.format("/CGI/Image/channels/%d/irLight", channel), cgiIrLightRequestBean);
        }

        // 实现RPC 接口调用
        devicePannel.invokeService(queryString, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object args) {
                // A failed or empty reply is reported as a request error; args must be non-null
                // before toString is called below.
                if (!complete || args == null){
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(args.toString());
                    // optInt yields 0 when "code" is absent, so a missing status code is treated
                    // like any non-200 status.
                    if(jsonObject.optInt("code") != 200){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray content = data.optJSONArray("content");

                    // An empty or missing content array counts as a request error, while content
                    // that fails to parse into a bean below is reported separately as
                    // TD_HTTPS_DATA_ERROR.
                    if (content == null || content.length() == 0){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // isGet is checked again inside the callback to choose the bean type that
                    // matches the request that was sent; a set reply goes to onSetResponseSuccess,
                    // not onSuccess.
                    if(isGet == 1){
                        CGIIrLightBean lightBean = CGIUtil.xmlToObject(content, CGIIrLightBean.class);

                        if(lightBean == null){
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callback.onSuccess(lightBean);
                        }
                    } else {
                        ResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, ResponseStatusBean.class);

                        if(responseStatusBean == null){
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callback.onSetResponseSuccess(responseStatusBean);
                        }
                    }

                } catch (JSONException e) {
                    // Malformed JSON in the reply is reported as a request error, not as a data
                    // error.
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
             }
        });
    }

    /**
     * Reports whether a channel supports intelligent and automatic infrared light, as
     * onSuccess(bit 2, bit 1) of an ability word. A value cached for the channel is used first;
     * otherwise sys_AbilityAssemble is invoked on the channel's panel. If that call fails, returns
     * no data or throws, the word cached in TDDeviceManage under the channel's strid is used
     * instead. TD_HTTPS_REQUEST_ERROR is reported only when that lookup also gives -1.
     */
    @Override
    public void getRedLightIsSupportAutomatic(final int channel, final TDSDKListener.TDRedLightIsSupportAutomaticCallback callback) {

        if (callback == null){
            BCLLog.e("tdRedLightIsSupportAutomaticCallback == null");
            return;
        }

        if (channelInfos == null || channelThings == null){
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // Example: channel 0 or -1 becomes 1, while channel 3 stays 3; the mapped number is the
        // key into channelInfos and into the per-channel cache.
        int channel_ = channel == 0 || channel == -1 ? 1 : channel;

        // channelInfos must already hold the mapped channel; otherwise TD_DEFAULT_ERROR is
        // reported without a request.
        TDChannel tdChannel = channelInfos.get(channel_);

        if (tdChannel == null){
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // The channel is addressed by its strid through its own panel, not through the
        // device-level devicePannel.
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(tdChannel.getStrid());

        if (channelPannel == null){
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // -1 means nothing is cached. Example: a cached 6 (binary 110) gives onSuccess(true,
        // true), and a cached 2 (binary 010) gives onSuccess(false, true).
        int localRedData = getLocalChannelEnable("lightAutomaticEnable",channel_);
        if (localRedData != -1){
            //bit1 - 智能灯
            //bit2 - 自动灯
            callback.onSuccess((localRedData >> 2 & 0x01) == 1, (localRedData >> 1 & 0x01) == 1);
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> args = new HashMap<String, Object>();
        // MajorType and MinorType select which ability word sys_AbilityAssemble returns; they are
        // passed through unchanged.
        args.put("MajorType",0x0B);
        args.put("MinorType",0x04);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);

        // Copies the mapped channel number into a final local so the callback can store the
        // fetched word under the same channel the lookup used.
        final int sChannel = channel_;

        channelPannel.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object args) {

                if (callback == null){
                    BCLLog.e("tdRedLightIsSupportAutomaticCallback == null");
                    return;
                }

                try {
                    if (!complete) {
                        // This fallback reads TDDeviceManage keyed by the channel's strid, which
                        // is a different lookup from the getLocalChannelEnable check made before
                        // the request.
                        int localRedData = TDDeviceManage.getInstance().getLocalDevieAbility(tdChannel.getStrid(),"lightAutomaticEnable");
                        if (localRedData != -1){
                            //bit1 - 智能灯
                            //bit2 - 自动灯
                            callback.onSuccess((localRedData >> 2 & 0x01) == 1, (localRedData >> 1 & 0x01) == 1);
                            return;
                        }
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // args is cast directly to String, so a reply of any other type throws and
                    // ends in the catch fallback below.
                    JSONObject jsonObject = new JSONObject((String)args);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null){
                        int localRedData = TDDeviceManage.getInstance().getLocalDevieAbility(tdChannel.getStrid(),"lightAutomaticEnable");
                        if (localRedData != -1){
                            //bit1 - 智能灯
                            //bit2 - 自动灯
                            callback.onSuccess((localRedData >> 2 & 0x01) == 1, (localRedData >> 1 & 0x01) == 1);
                            return;
                        }
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray param = data.optJSONArray("Param");

                    // Only the first Param entry is used as the ability word, and it is stored
                    // with setLocalChannelEnable after the callback is notified; for example,
                    // Param [4] reports onSuccess(true, false) and stores 4.
                    if (param.length() > 0){
                        int result = param.optInt(0);
                        //bit1 - 智能灯
                        //bit2 - 自动灯
                        callback.onSuccess((result >> 2 & 0x01) == 1, (result >> 1 & 0x01) == 1);
                        setLocalChannelEnable(tdChannel.getStrid(),"lightAutomaticEnable",sChannel,result);
                    } else {
                        int localRedData = TDDeviceManage.getInstance().getLocalDevieAbility(tdChannel.getStrid(),"lightAutomaticEnable");
                        if (localRedData != -1){
                            //bit1 - 智能灯
                            //bit2 - 自动灯
                            callback.onSuccess((localRedData >> 2 & 0x01) == 1, (localRedData >> 1 & 0x01) == 1);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                } catch (Exception exception){
                    // Any exception, including a failed cast or JSON parse, takes the same cached
                    // fallback as a failed call.
                    exception.printStackTrace();
                    int localRedData = TDDeviceManage.getInstance().getLocalDevieAbility(tdChannel.getStrid(),"lightAutomaticEnable");
                    if (localRedData != -1){
                        //bit1 - 智能灯
                        //bit2 - 自动灯
                        callback.onSuccess((localRedData >> 2 & 0x01) == 1, (localRedData >> 1 & 0x01) == 1);
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Reports whether a channel's infrared light is in automatic mode by reading common item
     * 0x0203 with sys_GetCommonItemParam on the channel's panel; a value of 2 maps to true and any
     * other value to false.
     */
    @Override
    public void getRedLightManualOrAutomatic(int channel, final TDSDKListener.TDGetRedLightManualOrAutomaticCallback callback) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> args = new HashMap<String, Object>();
        args.put("Id",0x0203);
        // The channel number is resolved to the channel's iotId, which both addresses the request
        // and selects the panel it is sent through.
        String strId = getChannelIotIdByNum(channel);

        PanelDevice channelPannel = getOrCreateChannelPanelDevice(strId);
        invokeServiceParam.setIotId(strId);
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(args);
        String queryString = GsonUtils.toJson(invokeServiceParam);
        // When no channel panel is available, the method returns without invoking the callback.
        if (channelPannel != null){
            channelPannel.invokeService(queryString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean complete, Object args) {
                    if (complete && args != null){
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(args.toString(),
                                    new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>(){}.getType());
                            //value:2  红外灯自动
                            if (baseAliResponse != null && baseAliResponse.getData() != null){
                                if (callback != null){
                                    callback.onSuccess(baseAliResponse.getData().getValue() == 2);
                                }
                            } else {
                                if (callback != null){
                                    // A reply that parses but carries no data is reported as
                                    // manual (false), not as an error; only a failed call or a
                                    // parse exception yields onError(-1).
                                    callback.onSuccess(false);
                                }
                            }
                        } catch (Exception exception){
                            exception.printStackTrace();
                            if (callback != null){
                                callback.onError(-1);
                            }
                        }
                    } else {
                        if (callback != null){
                            callback.onError(-1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports four SD disk capability flags as onSuccess(bit 0, bit 1, bit 2, bit 3) of an ability
     * word. The word comes from the value held by getSdDiskEnable, otherwise from
     * sys_DeviceAbility on the device panel. If the call fails, returns an empty Param or throws,
     * the TDDeviceManage cache keyed by iotId is used. Whenever bit 0 is clear, the first two
     * flags are both reported as 1.
     */
    @Override
    public void getSDDiskEnable(final TDSDKListener.TDSDDiskEnableCallBack SDDiskEnableCallBack) {

        int rawData = getSdDiskEnable();

        // Example: a raw value of 5 (binary 0101) gives (1, 0, 1, 0); a raw value of 4 (binary
        // 0100) has bit 0 clear, so it gives (1, 1, 1, 0).
        if (rawData != -1){
            int one = rawData & 0x01;
            int two = rawData >> 1 & 0x01;
            int three = rawData >> 2 & 0x01;
            int four = rawData >> 3 & 0x01;

            if (one == 0){
                one = 1;
                two = 1;
            }

            // No null check is made on SDDiskEnableCallBack, so callers must always pass a
            // callback.
            SDDiskEnableCallBack.onSuccess(one,two,three,four);

            return;
        }


        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> args = new HashMap<String, Object>();
        // Type, Param1 and Param2 are passed to sys_DeviceAbility unchanged; the ability word
        // comes back in the reply's Param array.
        args.put("Type",0);
        args.put("Param1",20);
        args.put("Param2",101);
        invokeServiceParam.setArgs(args);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        String queryString = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(queryString, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object args) {

                if (!complete || args == null){
                    // The fallback cache lookup is keyed by the iotId field, and -1 there leads to
                    // onError(-1).
                    int localSdDiskRawData = TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"sdDiskEnable");
                    if (localSdDiskRawData != -1){
                        int one = localSdDiskRawData & 0x01;
                        int two = localSdDiskRawData >> 1 & 0x01;
                        int three = localSdDiskRawData >> 2 & 0x01;
                        int four = localSdDiskRawData >> 3 & 0x01;

                        if (one == 0){
                            one = 1;
                            two = 1;
                        }

                        SDDiskEnableCallBack.onSuccess(one,two,three,four);
                    } else {
                        SDDiskEnableCallBack.onError(-1);
                    }
                    return;
                }
                try {
                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(args.toString(),
                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>(){}.getType());

                    // A reply without a data object throws here and is handled by the catch
                    // fallback below.
                    int[] param = baseAliResponse.getData().getParam();
                    if (param == null || param.length == 0){
                        int localSdDiskRawData = TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"sdDiskEnable");
                        if (localSdDiskRawData != -1){
                            int one = localSdDiskRawData & 0x01;
                            int two = localSdDiskRawData >> 1 & 0x01;
                            int three = localSdDiskRawData >> 2 & 0x01;
                            int four = localSdDiskRawData >> 3 & 0x01;

                            if (one == 0){
                                one = 1;
                                two = 1;
                            }

                            SDDiskEnableCallBack.onSuccess(one,two,three,four);
                        } else {
                            SDDiskEnableCallBack.onError(-1);
                        }
                        return;
                    }

                    // Only the first Param entry is decoded, with the same bit rule as the cached
                    // path.
                    int rawData = param[0];

                    int one = rawData & 0x01;
                    int two = rawData >> 1 & 0x01;
                    int three = rawData >> 2 & 0x01;
                    int four = rawData >> 3 & 0x01;

                    if (one == 0){
                        one = 1;
                        two = 1;
                    }

                    // The fresh word is saved with setSdDiskEnable before the callback is
                    // notified.
                    setSdDiskEnable(rawData);

                    SDDiskEnableCallBack.onSuccess(one,two,three,four);
                } catch (Exception exception){
                    // Any parse failure falls back to the TDDeviceManage cache, the same way a
                    // failed call does.
                    exception.printStackTrace();
                    int localSdDiskRawData = TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"sdDiskEnable");
                    if (localSdDiskRawData != -1){
                        int one = localSdDiskRawData & 0x01;
                        int two = localSdDiskRawData >> 1 & 0x01;
                        int three = localSdDiskRawData >> 2 & 0x01;
                        int four = localSdDiskRawData >> 3 & 0x01;

                        if (one == 0){
                            one = 1;
                            two = 1;
                        }

                        SDDiskEnableCallBack.onSuccess(one,two,three,four);
                    } else {
                        SDDiskEnableCallBack.onError(-1);
                    }
                }
            }
        });
    }

    /**
     * Reads disk information with sys_GetDiskInfo and reports the first disk in sys_diskinfo as a
     * DiskInfo, together with the sys_diskcnt count. If the call fails and allowEmpty is true, a
     * DiskInfo with only formatstate 100 set is reported as success instead of an error.
     */
    @Override
    public void getSDDiskInfo(final boolean allowEmpty, final TDSDKListener.TDGetSDDiskCallBack callback) {

        if (callback == null){
            BCLLog.e("getSDDiskCallBack == null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> args = new HashMap<String, Object>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetDiskInfo");
        invokeServiceParam.setArgs(args);
        String queryString = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(queryString, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object data) {

                if (!complete){

                    // With allowEmpty, callers get a placeholder disk whose format state is 100,
                    // instead of TD_DEFAULT_ERROR, when the device does not answer.
                    if (allowEmpty){
                        DiskInfo diskInfo = new DiskInfo();
                        diskInfo.setFormatstate(100);
                        callback.onSuccess(diskInfo);
                        return;
                    }

                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    // optInt returns 0 when the field is missing, so a reply without sys_diskcnt
                    // reports a count of 0.
                    int diskcnt =  dataObject.optInt("sys_diskcnt");
                    JSONArray sys_diskinfo = dataObject.optJSONArray("sys_diskinfo");
                    if (sys_diskinfo == null){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    //只取第一块硬盘的信息
                    JSONObject sys_disk_one = sys_diskinfo.optJSONObject(0);

                    // optJSONObject(0) is null for an empty array, which produces a DiskInfo with
                    // every field 0 except diskcnt, still reported as success.
                    if (sys_disk_one != null){

                        // Each missing field in the disk entry defaults to 0 through optInt.
                        int statue = sys_disk_one.optInt("DiskState");
                        int size = sys_disk_one.optInt("DiskSize");
                        int free = sys_disk_one.optInt("DiskFree");
                        int used = sys_disk_one.optInt("DiskUsed");
                        int did = sys_disk_one.optInt("DiskId");

                        DiskInfo diskInfo = new DiskInfo();
                        diskInfo.setDiskcnt(diskcnt);
                        diskInfo.setFormatstate(statue);
                        diskInfo.setDisksize(size);
                        diskInfo.setDiskfree(free);
                        diskInfo.setDiskused(used);
                        diskInfo.setDisk_id(did);
                        callback.onSuccess(diskInfo);
                    } else {
                        DiskInfo diskInfo = new DiskInfo();
                        diskInfo.setDiskcnt(diskcnt);
                        diskInfo.setFormatstate(0);
                        diskInfo.setDisksize(0);
                        diskInfo.setDiskfree(0);
                        diskInfo.setDiskused(0);
                        diskInfo.setDisk_id(0);
                        callback.onSuccess(diskInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The failure message is logged before the error is reported.
                    BCLLog.e("mmh_fail 2 : " + e.getMessage());

                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads the S+ ability word for a channel with sys_ChannelAbility (Type 0x0104) on the device
     * panel. The reply's Param array packs 32 channels per entry. The method returns the whole
     * entry that covers the channel and leaves bit selection to the caller.
     */
    @Override
    public void getSPlusAbility(final int channel, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        if (tdGetAbilityObjectCallBack == null){
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> args = new HashMap<String, Object>();
        args.put("Type",0x0104);
        invokeServiceParam.setIotId(this.devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_ChannelAbility");
        invokeServiceParam.setArgs(args);
        String queryString = GsonUtils.toJson(invokeServiceParam);

        if (this.devicePannel != null){
            this.devicePannel.invokeService(queryString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean complete, Object args) {

                    // A failed call is reported as onError(-1).
                    if (!complete){
                        if (tdGetAbilityObjectCallBack != null){
                            tdGetAbilityObjectCallBack.onError(-1);
                        }
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject((String) args);
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null){
                            if (tdGetAbilityObjectCallBack != null){
                                tdGetAbilityObjectCallBack.onError(-1);
                            }
                            return;
                        }

                        JSONArray param = dataObject.optJSONArray("Param");
                        if (param.length() > 0){
                            // Example: channels 1 to 32 read entry 0 and channel 33 reads entry 1;
                            // channel 0 also reads entry 0, because Java integer division
                            // truncates -1/32 to 0.
                            int abilityValue = param.optInt((channel - 1) / 32);
                            if (tdGetAbilityObjectCallBack != null){
                                tdGetAbilityObjectCallBack.onSuccess(abilityValue);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (tdGetAbilityObjectCallBack != null){
                            tdGetAbilityObjectCallBack.onError(-1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports whether a channel is blocked by reading common item 0x201 with
     * sys_GetCommonItemParam on the channel's panel; any non-zero value means blocked.
     */
    @Override
    public void getSPlusState(final int channel, final TDSDKListener.TDGetSPlusBlockCallBack callBack) {

        if (callBack == null){
            BCLLog.e("tdGetSPlusBlockCallBack == null");
            return;
        }

        Map<String,Object> args = new HashMap<String, Object>();
        args.put("Id",0x201);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        String strId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(strId);
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(args);

        String queryString = GsonUtils.toJson(invokeServiceParam);

        // The request is built before the panel lookup; with no panel, the method returns without
        // invoking the callback.
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(strId);
        if (channelPannel != null){
            channelPannel.invokeService(queryString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean complete, Object args) {
                    if (complete && args != null){
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(args.toString(),
                                    new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>(){}.getType());
                            //value 非 0 即为遮蔽
                            if (baseAliResponse != null && baseAliResponse.getData() != null){
                                // Unlike getRedLightManualOrAutomatic, a reply without data is
                                // reported as onError(-1) rather than as a default result.
                                callBack.onSuccess(baseAliResponse.getData().getValue() != 0);
                            } else {
                                callBack.onError(-1);
                            }
                        } catch (Exception exception){
                            exception.printStackTrace();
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
     * Reads a channel's recording template with sys_GetRecordTemplate and reports it as an
     * AlarmRule holding the channel, DelayTm as delay time and PreRcdTm as pre-record time. An
     * offline device or a missing channel panel is reported as TD_SDK_DEVICE_NOT_ONLINE before any
     * request is sent.
     */
    @Override
    public void getSettingAlarmParam(final int channel, final TDSDKListener.TDGetSettingAlarmParamCallBack tdGetAbilityObjectCallBack) {

        if (tdGetAbilityObjectCallBack == null){
            return;
        }

        // getIsOnline must return exactly 1; any other value counts as offline.
        if (getIsOnline() != 1){
            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String strid = getChannelIotIdByNum(channel);

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(strid);
        if (panelDevice == null){
            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> args = new HashMap<String, Object>();
        invokeServiceParam.setIotId(strid);
        invokeServiceParam.setIdentifier("sys_GetRecordTemplate");
        invokeServiceParam.setArgs(args);

        String queryString = GsonUtils.toJson(invokeServiceParam);

        panelDevice.invokeService(queryString, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object args) {

                // A failed call is reported as TD_DEFAULT_ERROR, which is distinct from the
                // offline code used before sending.
                if (!complete){
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(args.toString());
                        JSONObject data = jsonObject.optJSONObject("data");

                        AlarmRule alarmInfo = new AlarmRule();
                        // The rule covers only the requested channel, as a one-element array.
                        alarmInfo.setChannal(new int[]{channel});

                        // Missing DelayTm or PreRcdTm fields default to 0 through optInt.
                        int delayTime = data.optInt("DelayTm");
                        int preTime = data.optInt("PreRcdTm");

                        alarmInfo.setDelay_time(delayTime);
                        alarmInfo.setPre_time(preTime);

                        // Example: DelayTm 10 with PreRcdTm 0 gives pre_enable 1; pre_enable is 0
                        // only when both times are 0.
                        if (delayTime == 0 && preTime == 0){
                            alarmInfo.setPre_enable(0);
                        } else {
                            alarmInfo.setPre_enable(1);
                        }

                        tdGetAbilityObjectCallBack.onSuccess(alarmInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }
}
