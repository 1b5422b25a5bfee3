/*
 * Answers capability questions about a device reached through an Aliyun IoT panel, and keeps a
 * simple local logon state for it. Each capability query first returns early on a missing callback
 * or panel, on device type and on CGI support. It then reads a cached per-channel or device-wide
 * value, and sends a service call through devicePannel only when that value is -1. In the panel
 * callback, a reply with code 200 and a non-empty data.content is turned into a capability bean,
 * cached and reported. Every other outcome falls back to the ability stored in TDDeviceManage, or
 * to an HTTPS request error when that is also -1. logonDevice and logoffDevice share logonFd,
 * which must be -1 before a new logon is recorded.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.TDChannelAuth;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache getters and setters such as getLocalChannelEnable, setLocalChannelEnable, getWiperEnable
 * and getGetAllPTZAbilityEnable are inherited, not declared here. This class treats -1 from any of
 * them as "not known yet" and anything else as a stored answer.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Panel that carries every remote service call. The channel queries return without invoking
     * their callback when it is null, so a caller waiting on a result then gets nothing.
     */
    PanelDevice devicePannel;

    /**
     * Device type id, compared against NetVideoServer to skip or short-circuit the PTZ and wiper
     * queries for that type.
     */
    private int iDevTypeId;
    //阿里云
    private String iotId;
    private int logonFd = -1;//  配合setLogonFd和getLogonFd使用，兼容登陆状态判断

    /**
     * Synchronous check that needs no request. It returns false at once when the channel at index
     * has no auth data. Otherwise it is true only when the device type is NetVideoServer,
     * isIntellectLink() holds, type is 1 and the channel enables intelligent alarms.
     */
    @Override
    public boolean isSupportIntellectLink(int index, int type) {

        TDChannelAuth tdChannelAuth = getChannelAuth(index);
        if (tdChannelAuth == null) {
            return false;
        }
        // All conditions are ANDed, so any type other than 1, for example 0 or 2, always yields
        // false whatever the channel auth says.
        return getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() && isIntellectLink() && type == 1 && tdChannelAuth.isEnableIntelAlarm();
    }


    /**
     * Reports whether the channel at index can supply a PTZ real-time position. The steps run in
     * order: null checks, then CGI support and device type (both answer false with no request),
     * then the per-channel cache, then a CGI capability request. A successful answer is cached
     * under the key ptzRealPosEnable.
     */
    @Override
    public void isSupportRealTimePosAbility(int index, TDSDKListener.TDGetSupportRealTimePosCallBack tdGetSupportRealTimePosCallBack) {

        if (tdGetSupportRealTimePosCallBack == null)
        {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null)
        {
            BCLLog.e("devicePannel == null");
            return;
        }

        // A device without CGI cannot be asked, so it is reported as unsupported through
        // onSuccess(false) rather than through onError.
        boolean isSupportCGI = isSupportCGI();
        if (!isSupportCGI) {
            tdGetSupportRealTimePosCallBack.onSuccess(false);
            return;
        }

        // NetVideoServer devices are answered false before the cache is read, so a cached value
        // for such a device is never consulted here.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            tdGetSupportRealTimePosCallBack.onSuccess(false);
            return;
        }

        //获取本地endppoint数据
        int ptzRealPosEnable = getLocalChannelEnable("ptzRealPosEnable", index);
        // -1 means nothing is cached for this channel. A cached 1 maps to true, and any other
        // cached value, such as 0, maps to false.
        if (ptzRealPosEnable != -1) {
            tdGetSupportRealTimePosCallBack.onSuccess(ptzRealPosEnable == 1 ? true : false);
            return;
        }

        //CGI
        CapDiscriptionBean capDiscruptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        capType.setMainType("008-DomeParam");
        capType.setSubType("00125-domeSupportRealTimePos");
        capDiscruptionBean.setCapType(capType);

        // The path embeds the channel index, so index 3 gives /CGI/System/channels/3/capabilities,
        // while the panel iotId selects the device the call is sent to.
        String cgiPostRequestParams = getCGIPostRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/System/channels/%d/capabilities", index),
                capDiscruptionBean);
        if (devicePannel != null) {
            devicePannel.invokeService(cgiPostRequestParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    // The channel's own iotId keys both the fallback lookup in TDDeviceManage and
                    // the cache write on success.
                    final String iotId = getChannelIotIdByNum(index);
                    // Every failure branch below repeats the same fallback. A stored ability other
                    // than -1 is reported through onSuccess, otherwise TD_HTTPS_REQUEST_ERROR is
                    // sent with its value and name.
                    if (!success || result == null) {
                        int ptzRealPosEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "ptzRealPosEnable");
                        if (ptzRealPosEnable != -1) {
                            tdGetSupportRealTimePosCallBack.onSuccess(ptzRealPosEnable == 1 ? true : false);
                        } else {
                            tdGetSupportRealTimePosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                        return;
                    }
                    try {
                        JSONObject body = new JSONObject(result.toString());
                        // optInt gives 0 when code is missing, so a reply without a code takes the
                        // fallback just like an explicit error code.
                        int code = body.optInt("code");
                        if (code != 200) {
                            int ptzRealPosEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "ptzRealPosEnable");
                            if (ptzRealPosEnable != -1) {
                                tdGetSupportRealTimePosCallBack.onSuccess(ptzRealPosEnable == 1 ? true : false);
                            } else {
                                tdGetSupportRealTimePosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                            return;
                        }
                        JSONObject dataJsonObject = body.optJSONObject("data");
                        if (dataJsonObject == null) {
                            int ptzRealPosEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "ptzRealPosEnable");
                            if (ptzRealPosEnable != -1) {
                                tdGetSupportRealTimePosCallBack.onSuccess(ptzRealPosEnable == 1 ? true : false);
                            } else {
                                tdGetSupportRealTimePosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                            return;
                        }
                        JSONArray contentArray = dataJsonObject.optJSONArray("content");
                        if (contentArray != null && contentArray.length() != 0) {
                            // The content array is converted by CGIUtil.xmlToObject. A null bean
                            // or a missing CapTypeList is handled like a failed request.
                            ChanBasicCapListBean capListBean = CGIUtil.xmlToObject(contentArray, ChanBasicCapListBean.class);
                            if (capListBean != null && capListBean.getCapTypeList() != null) {
                                ChanBasicCapListBean.CapTypeLayout capTypeList = capListBean.getCapTypeList();
                                boolean supportRealTilePos = capTypeList.getSupport();
                                int supportInt = supportRealTilePos == true ? 1 : 0;
                                // Caches the flag as 1 or 0 for this channel before reporting it,
                                // so the next call is answered from getLocalChannelEnable with no
                                // request.
                                TDAliDeviceInfo.this.setLocalChannelEnable(iotId, "ptzRealPosEnable", index, supportInt);
                                tdGetSupportRealTimePosCallBack.onSuccess(supportRealTilePos);
                            } else {
                                int ptzRealPosEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "ptzRealPosEnable");
                                if (ptzRealPosEnable != -1) {
                                    tdGetSupportRealTimePosCallBack.onSuccess(ptzRealPosEnable == 1 ? true : false);
                                } else {
                                    tdGetSupportRealTimePosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            }
                        } else {
                            int ptzRealPosEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "ptzRealPosEnable");
                            if (ptzRealPosEnable != -1) {
                                tdGetSupportRealTimePosCallBack.onSuccess(ptzRealPosEnable == 1 ? true : false);
                            } else {
                                tdGetSupportRealTimePosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        }

                    } catch (JSONException e) {
                        // A result that is not valid JSON lands here and gets the same
                        // stored-ability fallback as a failed call.
                        e.printStackTrace();
                        int ptzRealPosEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "ptzRealPosEnable");
                        if (ptzRealPosEnable != -1) {
                            tdGetSupportRealTimePosCallBack.onSuccess(ptzRealPosEnable == 1 ? true : false);
                        } else {
                            tdGetSupportRealTimePosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    }
                }
            });
        }

    }


    /**
     * Reports the device's wiper ability as an int, which is 1 or 0 when read from the device.
     * Unlike the channel queries, it takes no index and does not check CGI support. It calls the
     * sys_AbilityAssemble service instead of a CGI capabilities path.
     */
    @Override
    public void getWiperEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        if (tdGetAbilityObjectCallBack == null){
            BCLLog.e("tdGetAbilityObjectCallBack == null");
            return;
        }
        //排除NVR
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            // NetVideoServer devices are reported as having the ability (1) without a request and
            // without reading the cache.
            tdGetAbilityObjectCallBack.onSuccess(1);
            return;
        }

        // -1 means not cached. A cached 0 or 1 is returned directly and no service call is made.
        if (getWiperEnable() != -1){
            tdGetAbilityObjectCallBack.onSuccess(getWiperEnable());
            return;
        }

        // The arguments are MajorType 8 and MinorType 100 in a map. Gson serialises the whole
        // parameter object into the JSON string that invokeService takes.
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("MajorType", 8);
        map.put("MinorType", 100);

        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String json = GsonUtils.toJson(param);

        if (devicePannel!=null){
            devicePannel.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object resultBean) {
                    if (tdGetAbilityObjectCallBack == null){
                        BCLLog.e("tdGetAbilityObjectCallBack == null");
                        return;
                    }
                    if (!success){
                        // Fallbacks in this method are keyed by the device iotId field with the
                        // key wiperEnable, not by a channel iotId.
                        int wiperEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"wiperEnable");
                        if (wiperEnable != -1){
                            tdGetAbilityObjectCallBack.onSuccess(wiperEnable);
                        }else{
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    try {
                        // The result is cast to String before parsing, while the CGI queries use
                        // toString() instead.
                        JSONObject jsonObject = new JSONObject((String) resultBean);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null){
                            int wiperEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"wiperEnable");
                            if (wiperEnable != -1){
                                tdGetAbilityObjectCallBack.onSuccess(wiperEnable);
                            }else{
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                        // Param is read as a JSON array, and only its first element carries the
                        // ability bits.
                        JSONArray param = data.optJSONArray("Param");
                        if (param != null && param.length() > 0) {
                            // Bit 5 of the first element is the wiper flag. For 48 (binary
                            // 110000), 48 >> 5 is 1 and 1 & 1 gives 1. For 16 (binary 10000), 16
                            // >> 5 is 0, so the flag is 0.
                            int wiperEnable = (param.optInt(0) >> 5) & 0x01;
                            // Caching through setWiperEnable lets the check at the top of the
                            // method answer later calls without a request.
                            setWiperEnable(wiperEnable);
                            tdGetAbilityObjectCallBack.onSuccess(wiperEnable);
                        } else {
                            int wiperEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"wiperEnable");
                            if (wiperEnable != -1){
                                tdGetAbilityObjectCallBack.onSuccess(wiperEnable);
                            }else{
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure falls back to the stored wiperEnable ability, the same
                        // as an unsuccessful call.
                        e.printStackTrace();
                        int wiperEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId,"wiperEnable");
                        if (wiperEnable != -1){
                            tdGetAbilityObjectCallBack.onSuccess(wiperEnable);
                        }else{
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports whether the device answers the combined PTZ ability query. The early-return order
     * matches isSupportRealTimePosAbility, but the cache is device-wide through
     * getGetAllPTZAbilityEnable. The capability asked for is 00181-SupportAppGetCGI under
     * 016-SystemParam.
     */
    @Override
    public void isSupportGetAllPTZAbility(int index, TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack tdGetSupportGetAllPTZAbilityCallBack) {
        if (tdGetSupportGetAllPTZAbilityCallBack == null){
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null){
            BCLLog.e("devicePannel == null");
            return;
        }
        boolean isSupportCGI = isSupportCGI();
        if (!isSupportCGI) {
            tdGetSupportGetAllPTZAbilityCallBack.onSuccess(false);
            return;
        }
        //排除NVR
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            tdGetSupportGetAllPTZAbilityCallBack.onSuccess(false);
            return;
        }

        // A cached value other than -1 skips the request. Only 1 becomes true.
        if (getGetAllPTZAbilityEnable() != -1) {
            tdGetSupportGetAllPTZAbilityCallBack.onSuccess(getGetAllPTZAbilityEnable() == 1 ? true : false);
            return;
        }

        CapDiscriptionBean capDiscruptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        capType.setMainType("016-SystemParam");
        capType.setSubType("00181-SupportAppGetCGI");
        capDiscruptionBean.setCapType(capType);

        // The channel index still goes into the path, even though the answer is cached for the
        // whole device regardless of index.
        String cgiPostRequestParams = getCGIPostRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/System/channels/%d/capabilities", index),
                capDiscruptionBean);
        if (devicePannel != null) {
            devicePannel.invokeService(cgiPostRequestParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (tdGetSupportGetAllPTZAbilityCallBack == null){
                        return;
                    }
                    if (!success || result == null) {
                        // Fallbacks here read TDDeviceManage using the device iotId field and the
                        // key getAllPTZAbility.
                        int getAllPTZAbilityEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "getAllPTZAbility");
                        if (getAllPTZAbilityEnable != -1) {
                            tdGetSupportGetAllPTZAbilityCallBack.onSuccess(getAllPTZAbilityEnable == 1 ? true : false);
                        } else {
                            tdGetSupportGetAllPTZAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                        return;
                    }
                    try {
                        JSONObject body = new JSONObject(result.toString());
                        int code = body.optInt("code");
                        if (code != 200) {
                            int getAllPTZAbilityEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "getAllPTZAbility");
                            if (getAllPTZAbilityEnable != -1) {
                                tdGetSupportGetAllPTZAbilityCallBack.onSuccess(getAllPTZAbilityEnable == 1 ? true : false);
                            } else {
                                tdGetSupportGetAllPTZAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                            return;
                        }
                        JSONObject data = body.optJSONObject("data");
                        if (data == null) {
                            int getAllPTZAbilityEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "getAllPTZAbility");
                            if (getAllPTZAbilityEnable != -1) {
                                tdGetSupportGetAllPTZAbilityCallBack.onSuccess(getAllPTZAbilityEnable == 1 ? true : false);
                            } else {
                                tdGetSupportGetAllPTZAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                            return;
                        }
                        JSONArray content = data.optJSONArray("content");
                        if (content != null && content.length() != 0) {
                            ChanBasicCapListBean chanBasicCapListBean = CGIUtil.xmlToObject(content, ChanBasicCapListBean.class);
                            if (chanBasicCapListBean != null && chanBasicCapListBean.getCapTypeList() != null) {
                                ChanBasicCapListBean.CapTypeLayout capTypeLayout = chanBasicCapListBean.getCapTypeList();
                                if (capTypeLayout != null) {
                                    ArrayList<ChanBasicCapListBean.SubCap> subCaps = capTypeLayout.getSubCaps();
                                    if (subCaps != null && subCaps.size() > 0) {
                                        // Only the first SubCap is examined. Its supportType list
                                        // must contain ptzControlAssemble for the ability to
                                        // count, so a list holding only ptzControl gives 0.
                                        ArrayList<String> supportType = subCaps.get(0).getSupportType();
                                        if (supportType != null) {
                                            int getAllPTZAbilityEnable = 0;
                                            if (supportType.contains("ptzControlAssemble")) {
                                                getAllPTZAbilityEnable = 1;
                                            } else {
                                                getAllPTZAbilityEnable = 0;
                                            }
                                            // Both outcomes are cached, so a 0 also stops later
                                            // requests until the cache is reset elsewhere.
                                            setGetAllPTZAbilityEnable(getAllPTZAbilityEnable);
                                            tdGetSupportGetAllPTZAbilityCallBack.onSuccess(getAllPTZAbilityEnable == 1 ? true : false);

                                            return;
                                        }
                                    }
                                }
                                // Reached when the layout has no SubCaps or the first SubCap has
                                // no supportType list. The stored device ability then decides the
                                // answer.
                                int getAllPTZAbilityEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "getAllPTZAbility");
                                if (getAllPTZAbilityEnable != -1) {
                                    tdGetSupportGetAllPTZAbilityCallBack.onSuccess(getAllPTZAbilityEnable == 1 ? true : false);
                                } else {
                                    tdGetSupportGetAllPTZAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            } else {
                                int getAllPTZAbilityEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "getAllPTZAbility");
                                if (getAllPTZAbilityEnable != -1) {
                                    tdGetSupportGetAllPTZAbilityCallBack.onSuccess(getAllPTZAbilityEnable == 1 ? true : false);
                                } else {
                                    tdGetSupportGetAllPTZAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            }
                        } else {
                            int getAllPTZAbilityEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "getAllPTZAbility");
                            if (getAllPTZAbilityEnable != -1) {
                                tdGetSupportGetAllPTZAbilityCallBack.onSuccess(getAllPTZAbilityEnable == 1 ? true : false);
                            } else {
                                tdGetSupportGetAllPTZAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        int getAllPTZAbilityEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "getAllPTZAbility");
                        if (getAllPTZAbilityEnable != -1) {
                            tdGetSupportGetAllPTZAbilityCallBack.onSuccess(getAllPTZAbilityEnable == 1 ? true : false);
                        } else {
                            tdGetSupportGetAllPTZAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    }
                }
            });
        }

    }


    /**
     * Reports whether the channel supports the IPC maintenance capability, asked as
     * 00099-SetIpcAutoReboot under 064-NVRParam. Here the per-channel cache is checked before CGI
     * support, and a device without CGI gets an error rather than false.
     */
    @Override
    public void isNvrSupportIpcMaintainAbility(int index, TDSDKListener.TDGetChannelMaintainCallBack tdGetChannelMaintainCallBack) {
        if (tdGetChannelMaintainCallBack == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // 获取本地endppoint数据
        int channelMaintainEnable = getLocalChannelEnable("channelMaintainEnable", index);
        if (channelMaintainEnable != -1) {
            tdGetChannelMaintainCallBack.onSuccess(channelMaintainEnable == 1 ? true : false);
            return;
        }

        boolean isSupportCGI = isSupportCGI();
        if (!isSupportCGI) {
            BCLLog.e("!isSupportCGI()");
            tdGetChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        CapDiscriptionBean capDiscruptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        capType.setMainType("064-NVRParam");
        capType.setSubType("00099-SetIpcAutoReboot");
        capDiscruptionBean.setCapType(capType);

        // The path is formatted with Integer.MAX_VALUE, not index, so the same request is sent for
        // every channel. Index only chooses the channel iotId and the cache slot.
        String cgiPostRequestParams = getCGIPostRequestParams(devicePannel.getIotId(), BCLStringUtils.format("/CGI/System/channels/%d/capabilities", Integer.MAX_VALUE),
                capDiscruptionBean);
        if (devicePannel != null) {
            devicePannel.invokeService(cgiPostRequestParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (!success || result == null) {
                        final String iotId = getChannelIotIdByNum(index);
                        // Every failure branch hands the channel iotId and the callback to
                        // isNvrSupportIpcMaintainAbilityFailed, which decides what the caller
                        // receives.
                        isNvrSupportIpcMaintainAbilityFailed(iotId, tdGetChannelMaintainCallBack);
                        return;
                    }
                    try {
                        JSONObject body = new JSONObject(result.toString());
                        int code = body.optInt("code");
                        if (code != 200) {
                            final String iotId = getChannelIotIdByNum(index);
                            isNvrSupportIpcMaintainAbilityFailed(iotId, tdGetChannelMaintainCallBack);
                            return;
                        }
                        JSONObject data = body.optJSONObject("data");
                        if (data == null) {
                            final String iotId = getChannelIotIdByNum(index);
                            isNvrSupportIpcMaintainAbilityFailed(iotId, tdGetChannelMaintainCallBack);
                            return;
                        }
                        JSONArray content = data.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            final String iotId = getChannelIotIdByNum(index);
                            isNvrSupportIpcMaintainAbilityFailed(iotId, tdGetChannelMaintainCallBack);
                            return;
                        }
                        ChanBasicCapListBean chanBasicCapListBean = CGIUtil.xmlToObject(content, ChanBasicCapListBean.class);
                        if (chanBasicCapListBean == null || chanBasicCapListBean.getCapTypeList() == null) {
                            final String iotId = getChannelIotIdByNum(index);
                            isNvrSupportIpcMaintainAbilityFailed(iotId, tdGetChannelMaintainCallBack);
                            return;
                        }
                        ChanBasicCapListBean.CapTypeLayout capTypeList = chanBasicCapListBean.getCapTypeList();
                        // A support value of true becomes 1 and false becomes 0, the form used by
                        // the per-channel cache.
                        int channelMaintainEnable = capTypeList.getSupport() == true ? 1 : 0;

                        // The callback runs before the value is cached, so a re-query made from
                        // inside the callback still finds no cached value and sends another
                        // request.
                        tdGetChannelMaintainCallBack.onSuccess(channelMaintainEnable == 1 ? true : false);
                        final String iotId = getChannelIotIdByNum(index);
                        setLocalChannelEnable(iotId, "channelMaintainEnable", index, channelMaintainEnable);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        final String iotId = getChannelIotIdByNum(index);
                        isNvrSupportIpcMaintainAbilityFailed(iotId, tdGetChannelMaintainCallBack);
                    }
                }
            });
        }
    }

    /**
     * Records a local logon for the device and then refreshes its status. It does nothing until
     * isInitAli() is true, when a logon is already recorded, or when there is no panel.
     */
    @Override
    public void logonDevice() {

        if (!isInitAli()) {
            return;
        }

        // -1 is the only logged-off value of logonFd, so repeated calls are no-ops until
        // logoffDevice resets it.
        if (logonFd != -1 || devicePannel == null) {
            return;
        }

        // Any value other than -1 marks the logon. It is stored both in the field and through
        // setLogonFd before getDeviceStatus is called.
        logonFd = 10001;
        setLogonFd(logonFd);
        getDeviceStatus();
    }

    /**
     * Resets only the local logonFd, so logonDevice can run again, and sets the online status to
     * 2. setLogonFd is not called here.
     */
    @Override
    public void logoffDevice() {
        logonFd = -1;
        setIsOnline(2);
    }

}
