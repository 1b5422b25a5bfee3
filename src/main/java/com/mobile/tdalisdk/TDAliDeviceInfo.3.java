/*
 * Gathers device and channel abilities for a device reached through Aliyun IoT panel services,
 * adding panel-based queries on top of TDDeviceBaseInfo. Each request is built as an
 * InvokeServiceParam, serialized with Gson and sent through devicePannel.invokeService. Each
 * TDPanelCallback then parses the reply into channel auth records, packed flag arrays or listener
 * results. When a remote query fails, the *Failed helpers fall back to ability values that
 * TDDeviceManage keeps locally, where -1 means nothing is stored. Per-channel PanelDevice objects
 * are cached in channelThings, and intelligent-alarm flags for many channels are fetched in
 * batches of 32 that chain through their own callbacks.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIAbilityBean;
import com.mobile.basesdk.bean.CGIAbilitySubCupBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info bound to one device panel; the query methods expect devicePannel and iDevTypeId to
 * be set before they run.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Panel for the device itself; every request in this class goes through it, and
     * getIsEnableIntelAlarm and getP2PChannelAlarmAbility dereference it without a null check.
     */
    PanelDevice devicePannel;

    /**
     * Per-channel panels keyed by iotId, filled by getOrCreateChannelPanelDevice; the concurrent
     * skip-list map keeps keys sorted, can be used from several threads and rejects null keys.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<String, PanelDevice>();
    /**
     * Collects the enableIntel entries from every batch of getIsEnableIntelAlarm and is sent in
     * one multiAddOrUpdateChannelsAbility call once the last batch answers.
     */
    private JSONArray enableIntelAbilityArray;

    /**
     * Compared against IpCamera to pick the request shape in getP2PChannelAlarmAbility and to
     * limit getIsWifiDevice to cameras.
     */
    private int iDevTypeId;
    /**
     * Channels held back for the next round of getIsEnableIntelAlarm; recreated at the start of
     * every round.
     */
    private Map<Integer, TDChannel> lastIntelAlarmList;
    /**
     * Channels in the round currently in flight; the reply callback maps the i-th reply entry back
     * to the i-th key of this map.
     */
    private Map<Integer, TDChannel> curIntelAlarmList;

    /**
     * Queries the intelligent-alarm enable flag for each channel in rounds of up to 32 and updates
     * the matching channel auth entries and caches from each reply. The callback of each round
     * starts the next one. Example: 40 channels give a first round of 32 and a second round of 8;
     * the second round leaves lastIntelAlarmList empty, so its callback uploads
     * enableIntelAbilityArray. A null map only logs and ends the chain.
     */
    private void getIsEnableIntelAlarm(Map<Integer, TDChannel> channelInfos) {
        if (channelInfos == null) {
            BCLLog.e("channelInfos == null");
            return;
        }
        // Both maps are replaced every round. The recursive call passes the old lastIntelAlarmList
        // object, so the loop below still reads the held-back channels while the field already
        // points at a fresh empty map.
        lastIntelAlarmList = new HashMap<>();
        curIntelAlarmList = new HashMap<>();
        int putIndex = 0;
        // query at most 32 channels per request, the rest goes to the next round
        for (Map.Entry<Integer, TDChannel> entry : channelInfos.entrySet()) {
            int currKey = entry.getKey();
            TDChannel currValue = entry.getValue();
            // The split follows the input map's iteration order, so which channels go first
            // depends on the map passed in.
            if (putIndex < 32) {
                curIntelAlarmList.put(currKey, currValue);
            } else {
                lastIntelAlarmList.put(currKey, currValue);
            }
            putIndex++;
        }

        List<String> deviceAbilityList = new ArrayList<>();
        String args = "";
        try {
            // One request entry per channel with fixed Type, Param1 and Param2; only Channel
            // varies. Entries are added in curIntelAlarmList's iteration order, which the reply
            // parser relies on.
            for (TDChannel td : curIntelAlarmList.values()) {
                deviceAbilityList.add(new JSONObject()
                        .put("Type", 0)
                        .put("Channel", td.getiNum())
                        .put("Param1", 9)
                        .put("Param2", 38)
                        .toString());
            }
            InvokeServiceParam params = new InvokeServiceParam();
            params.setIotId(devicePannel.getIotId());
            params.setIdentifier("sys_DeviceAbilityArray");
            Map<String, Object> data = new HashMap<>();
            // ParamArray carries each entry as a JSON text string, not as a nested object.
            data.put("ParamArray", deviceAbilityList);
            params.setArgs(data);
            args = GsonUtils.toJson(params);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even if building args threw, so the callback always runs and drives the next round
        // or the final upload.
        devicePannel.invokeService(args, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object retObject) {
                // A failed call or a null reply skips parsing but not the continuation below.
                if (status && retObject != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(retObject.toString(),
                                new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                        BaseAliResponse.DataBean paramBase = response.getData();
                        if (paramBase == null)
                            return;
                        // A null paramArray throws inside the try and is caught, so the round ends
                        // without updates but the chain still continues.
                        String[] paramArray = paramBase.getParamArray();
                        for (int i = 0; i < paramArray.length; i++) {
                            TDChannel currKey = null;
                            int index = 0;
                            // Finds the i-th key by walking the key set. HashMap iteration order
                            // stays the same while the map is unchanged, so this matches the order
                            // the request entries were built in. Example: with keys iterated as 3,
                            // 1, 7, reply entry 1 belongs to channel 1.
                            for (Integer currKeyInteger : curIntelAlarmList.keySet()) {
                                if (index == i)
                                    currKey = curIntelAlarmList.get(currKeyInteger);
                                index++;
                            }
                            String param = paramArray[i];

                            BaseAliResponse.DataBean data = GsonUtils.fromJson(param, BaseAliResponse.DataBean.class);
                            // Only the first element of Param is used as the enable value.
                            int[] param1 = data.getParam();
                            // Every auth entry whose channel number matches is updated, so
                            // duplicates in the auth list all receive the same value.
                            if (currKey != null && getChannelAuthList() != null && getChannelAuthList().size() != 0) {
                                for (TDChannelAuth tdChannelAuth : getChannelAuthList()) {
                                    if (tdChannelAuth.getiNum() == currKey.getiNum()) {
                                        tdChannelAuth.setChannelId(currKey.getStrid());
                                        tdChannelAuth.setEnableIntelAlarm(param1[0]);
                                        addDeviceAbilityToArray(enableIntelAbilityArray, currKey.getStrid(),
                                                "enableIntel", param1[0]);
                                        setCashChannelEnable(currKey.getStrid(), "enableIntel", currKey.getiNum(), param1[0]);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Sits outside the try, so an unparsable reply still moves on to the next round
                // instead of stalling the chain; the upload happens only after the last round.
                if (lastIntelAlarmList != null && !lastIntelAlarmList.isEmpty()) {
                    getIsEnableIntelAlarm(lastIntelAlarmList);
                } else {
                    if (enableIntelAbilityArray != null && enableIntelAbilityArray.length() != 0) {
                        multiAddOrUpdateChannelsAbility(enableIntelAbilityArray.toString());
                    }
                }
            }
        });
    }

    /**
     * Fallback when the remote record-time query fails. A stored value other than -1 is copied
     * into the channel cache for channelNo and reported as success; otherwise the callback gets
     * TD_HTTPS_REQUEST_ERROR. With a null callback the cache is still updated.
     */
    private void getIsSupportRecordTimeFailed(String deviceId, int channelNo, TDSDKListener.TDGetRecordTimeCallBack getRecordTimeCallBack) {
        int recordTimeAbility = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "recordTimeAbility");
        if (recordTimeAbility != -1) {
            BCLLog.e("getIsSupportRecordTime, use db value: " + recordTimeAbility);
            setLocalChannelEnable(deviceId, "recordTimeAbility", channelNo, recordTimeAbility);
            if (getRecordTimeCallBack != null) {
                getRecordTimeCallBack.onSuccess(recordTimeAbility);
            }
        } else {
            if (getRecordTimeCallBack != null) {
                getRecordTimeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * Determines once whether an IP camera has Wi-Fi. Other device types, and devices that already
     * have a stored wifiDevice value, return at once. Any nonzero ability is stored as 1 and zero
     * as 0, so an ability of 3 stores 1. Errors store nothing, so a later call queries again.
     */
    private void getIsWifiDevice() {
        if (iDevTypeId != TDEnumeration.DevType.IpCamera.getValue()) {
            return;
        }
        int localIsWifiDevice = TDDeviceManage.getInstance().getLocalDevieAbility(getDeviceId(), "wifiDevice");
        if (localIsWifiDevice != -1) {
            return;
        }

        getWifiInfoAbility(1, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int ability) {
                TDDeviceManage.getInstance().updateDeviceAbility(getDeviceId(), "wifiDevice", ability != 0 ? 1 : 0);
            }

            @Override
            public void onError(int i) {

            }
        });
    }

    /**
     * Fallback for the light-support query. Success needs both whiteLightEnable and redLightEnable
     * stored, only a stored 1 counts as supported, and channel 0 and a false last flag are passed
     * as fixed values. If either value is missing the callback gets TD_HTTPS_REQUEST_ERROR.
     */
    private void getLightSupportAbilityNVRFailed(String deviceId, TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack getLightSupportAbilityWithChannelNoCallBack) {
        if (getLightSupportAbilityWithChannelNoCallBack == null)
            return;
        int whiteAbility = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "whiteLightEnable");
        int infraredAbility = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "redLightEnable");
        if (whiteAbility != -1 && infraredAbility != -1) {
            getLightSupportAbilityWithChannelNoCallBack.onSuccess(0, whiteAbility == 1, infraredAbility == 1, false);
        } else {
            getLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Fallback for the link-action query. A stored linkActionEnable is reported as a boolean that
     * is true only for 1; without a stored value, both the error code and its name are passed.
     */
    private void getLinkActionAbilityFailed(String deviceId, TDSDKListener.TDGetChannelMaintainCallBack tdGetChannelMaintainCallBack) {
        if (tdGetChannelMaintainCallBack == null)
            return;
        int linkActionAbility = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "linkActionEnable");
        if (linkActionAbility != -1) {
            tdGetChannelMaintainCallBack.onSuccess(linkActionAbility == 1);
        } else {
            tdGetChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
        }
    }

    /**
     * Same fallback for linkSmartWihteLight, except that the stored integer goes to the callback
     * unchanged rather than as a boolean.
     */
    private void getLinkSmartWihteLightEnableFailed(String deviceId, TDSDKListener.TDGetAbilityObjectCallBack tdGetChannelMaintainCallBack) {
        if (tdGetChannelMaintainCallBack == null)
            return;
        int localDevieAbility = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "linkSmartWihteLight");
        if (localDevieAbility != -1) {
            tdGetChannelMaintainCallBack.onSuccess(localDevieAbility);
        } else {
            tdGetChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Fallback for linkSoundEnable, turned into a boolean the same way as the link-action value.
     */
    private void getLinkSoundAbilityFailed(String deviceId, TDSDKListener.TDGetChannelMaintainCallBack tdGetChannelMaintainCallBack) {
        if (tdGetChannelMaintainCallBack == null)
            return;
        int linkActionAbility = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "linkSoundEnable");
        if (linkActionAbility != -1) {
            tdGetChannelMaintainCallBack.onSuccess(linkActionAbility == 1);
        } else {
            tdGetChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
        }
    }

    /**
     * Fetches a CGI setting of the given cgiType through the panel and converts the reply's
     * content array into a CGIMotionDetectionBean. A null callback only logs, and a null panel or
     * empty request args report TD_SDK_DEVICE_NOT_ONLINE. Every later reply problem except an
     * unconvertible content array reports TD_HTTPS_REQUEST_ERROR.
     */
    private void getMotionDetectionLocked(PanelDevice devicePanel, String cgiType, final TDSDKListener.TDGetMotionDetectionCallBack callback) {
        if (callback == null) {
            BCLLog.e("getMotionDetectionCallBack==null");
            return;
        }
        if (devicePanel == null) {
            callback.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(), TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        String args = getCGIGetRequestParams(devicePanel.getIotId(), cgiType);
        if (TextUtils.isEmpty(args)) {
            callback.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(), TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        devicePanel.invokeService(args, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object retObject) {
                if (callback == null) {
                    BCLLog.e("getMotionDetectionCallBack==null");
                    return;
                }
                if (!status) {
                    callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    return;
                }
                if (retObject == null) {
                    callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    return;
                }
                try {
                    JSONObject top = new JSONObject(retObject.toString());
                    int code = top.optInt("code");
                    // Only code 200 counts; any other code, including a missing one that optInt
                    // reads as 0, is a request error.
                    if (code == 200) {
                        JSONObject data = top.optJSONObject("data");
                        if (data == null) {
                            callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONArray jsonArray = data.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        // A null result means content was present but could not be turned into the
                        // bean, so it is reported as a data error rather than a request error.
                        CGIMotionDetectionBean cgiMotionDetectionBean = CGIUtil.xmlToObject(jsonArray, CGIMotionDetectionBean.class);
                        if (cgiMotionDetectionBean != null)
                            callback.onSuccess(cgiMotionDetectionBean);
                        else
                            callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());

                    } else {
                        callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                }
            }
        });
    }

    /**
     * Returns the cached panel for ioTid, or creates and caches one. Null or empty ids return null
     * without touching the map, which cannot hold a null key.
     */
    final PanelDevice getOrCreateChannelPanelDevice(String ioTid) {
        if (TextUtils.isEmpty(ioTid))
            return null;
        PanelDevice channelThing = getChannelPanelDevice(ioTid);
        if (channelThing == null) {
            channelThing = new PanelDevice(ioTid);
            channelThings.put(ioTid, channelThing);
        }
        return channelThing;
    }

    /**
     * Asks the device for four per-channel support bitmaps and returns, for each requested channel
     * number, an int holding those four flags in bits 16 to 19. IP cameras use
     * sys_ChannelDeviceAbilityArray with no Channel field; other types use sys_DeviceAbilityArray
     * with Channel set to Integer.MAX_VALUE and Param2 0. The callback is used without a null
     * check, so callers must pass one; an offline device fails at once.
     */
    private void getP2PChannelAlarmAbility(int channelNum, ArrayList<Integer> channelNums, TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callback) {
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            JSONArray cmdAbila = new JSONArray();
            try {
                // The four entries go in a fixed order. Reply entries 0 to 3 are read back in the
                // same order, so the first entry's flag lands in bit 16 and the last in bit 19.
                cmdAbila = cmdAbila.put(new JSONObject().put("Type", 2).put("Param1", 15).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 18).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 16).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 20).toString());

                InvokeServiceParam params = new InvokeServiceParam();
                Map<String, Object> data = new HashMap<>();
                // Passed through fastjson so ParamArray becomes an Object array holding the four
                // entries as JSON text strings.
                data.put("ParamArray", JSON.parseArray(cmdAbila.toString()).toArray());
                params.setIotId(devicePannel.getIotId());
                params.setIdentifier("sys_ChannelDeviceAbilityArray");
                params.setArgs(data);
                devicePannel.invokeService(GsonUtils.toJson(params), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean status, Object retObject) {
                        if (status) {
                            if (retObject != null) {
                                try {
                                    BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(retObject.toString(),
                                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                            }.getType());
                                    // A reply with fewer than four entries or no Param array
                                    // throws here or in the loop and is caught, giving
                                    // onError(-1).
                                    String[] paramArray = response.getData().getParamArray();
                                    JSONArray array1 = (new JSONObject(paramArray[0])).optJSONArray("Param");
                                    JSONArray array2 = (new JSONObject(paramArray[1])).optJSONArray("Param");
                                    JSONArray array3 = (new JSONObject(paramArray[2])).optJSONArray("Param");
                                    JSONArray array4 = (new JSONObject(paramArray[3])).optJSONArray("Param");
                                    JSONArray results = new JSONArray();
                                    // Checked only after parsing, so a null list still costs a
                                    // full round trip before it fails.
                                    if (channelNums == null) {
                                        callback.onError(-1);
                                        return;
                                    }
                                    // each channel's four support flags are packed into bits 16-19
                                    for (int i = 0; i < channelNums.size(); i++) {
                                        // Channel numbers are 1-based, and each Param array holds
                                        // 32 channels per int. Example: channel 35 becomes 34,
                                        // index 1, bit 2; with array1 = [5, 4] the flag is (4 >>
                                        // 2) & 1 = 1, so result gains 1 << 16 = 65536.
                                        int channel = channelNums.get(i) - 1;
                                        int index = channel / 32;
                                        int bit = channel % 32;
                                        int result = 0;
                                        // A word past the end of an array leaves that flag at 0
                                        // instead of throwing.
                                        if (index < array1.length()) {
                                            result = result | ((array1.optInt(index) >> bit) & 0x01) << 16;
                                        }
                                        if (index < array2.length()) {
                                            result = result | ((array2.optInt(index) >> bit) & 0x01) << 17;
                                        }
                                        if (index < array3.length()) {
                                            result = result | ((array3.optInt(index) >> bit) & 0x01) << 18;
                                        }
                                        if (index < array4.length()) {
                                            result = result | ((array4.optInt(index) >> bit) & 0x01) << 19;
                                        }
                                        results.put(result);
                                    }
                                    callback.onSuccess(results);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onError(-1);
                                }
                            }
                        } else {
                            callback.onError(-1);
                        }
                    }
                });
            } catch (JSONException e) {
                // A failure while building the request is reported with TD_SDK_DEVICE_NOT_ONLINE,
                // the same code as the offline check.
                e.printStackTrace();
                callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
        } else {
            JSONArray cmdAbila = new JSONArray();
            try {
                // Same four Param1 values in the same order as the IP camera request, so the bit
                // layout of the results is the same.
                cmdAbila = cmdAbila.put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 15).put("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 18).put("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 16).put("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 20).put("Param2", 0).toString());
                InvokeServiceParam params = new InvokeServiceParam();
                Map<String, Object> data = new HashMap<>();
                data.put("ParamArray", JSON.parseArray(cmdAbila.toString()).toArray());
                params.setIotId(devicePannel.getIotId());
                params.setIdentifier("sys_DeviceAbilityArray");
                params.setArgs(data);
                devicePannel.invokeService(GsonUtils.toJson(params), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean status, Object retObject) {
                        if (status) {
                            if (retObject != null) {
                                try {
                                    BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(retObject.toString(),
                                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                            }.getType());
                                    String[] paramArray = response.getData().getParamArray();
                                    JSONArray array1 = (new JSONObject(paramArray[0])).optJSONArray("Param");
                                    JSONArray array2 = (new JSONObject(paramArray[1])).optJSONArray("Param");
                                    JSONArray array3 = (new JSONObject(paramArray[2])).optJSONArray("Param");
                                    JSONArray array4 = (new JSONObject(paramArray[3])).optJSONArray("Param");
                                    JSONArray results = new JSONArray();
                                    if (channelNums == null) {
                                        callback.onError(-1);
                                        return;
                                    }
                                    // each channel's four support flags are packed into bits 16-19
                                    for (int i = 0; i < channelNums.size(); i++) {
                                        // Same 1-based mapping as the IP camera branch: channel 1
                                        // reads bit 0 of word 0, and channel 33 reads bit 0 of
                                        // word 1.
                                        int channel = channelNums.get(i) - 1;
                                        int index = channel / 32;
                                        int bit = channel % 32;
                                        int result = 0;

                                        if (index < array1.length()) {
                                            result = result | ((array1.optInt(index) >> bit) & 0x01) << 16;
                                        }
                                        if (index < array2.length()) {
                                            result = result | ((array2.optInt(index) >> bit) & 0x01) << 17;
                                        }
                                        if (index < array3.length()) {
                                            result = result | ((array3.optInt(index) >> bit) & 0x01) << 18;
                                        }
                                        if (index < array4.length()) {
                                            result = result | ((array4.optInt(index) >> bit) & 0x01) << 19;
                                        }
                                        results.put(result);
                                    }
                                    callback.onSuccess(results);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onError(-1);
                                }
                            }
                        } else {
                            callback.onError(-1);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
        }
    }

    /**
     * Merges one CGI capability entry into ptzAbilityInfo, chosen by its capType; unknown types, a
     * missing sub-capability or a missing type list change nothing. The list-based types only ever
     * set flags to true, so calling this for each ability in turn builds up support, while
     * ptzPoint and ptzCruise overwrite preset and cruise with isSupport.
     */
    private void getPtzAbilityByCGIAbilityBean(CGIAbilityBean realAbility, TDPtzAbilityInfo ptzAbilityInfo) {
        if (realAbility == null || ptzAbilityInfo == null)
            return;
        String capType = realAbility.getCapType();
        if (TextUtils.isEmpty(capType))
            return;

        if (capType.equals("zoomdevice")) {
            CGIAbilitySubCupBean subCap = realAbility.getSubCap();
            if (subCap == null)
                return;
            ArrayList<String> supportType = subCap.getSupportType();
            if (supportType == null)
                return;

            if (supportType.contains("direction")) {
                ptzAbilityInfo.setDirection(true);
            }
            // zoomfocus sets both zoom and focus, while onlyzoom and onlyfocus set one each;
            // several tags can appear together and only add flags.
            if (supportType.contains("zoomfocus")) {
                ptzAbilityInfo.setZoom(true);
                ptzAbilityInfo.setFocus(true);
            }
            if (supportType.contains("onlyzoom")) {
                ptzAbilityInfo.setZoom(true);
            }
            if (supportType.contains("onlyfocus")) {
                ptzAbilityInfo.setFocus(true);
            }
            if (supportType.contains("wiper")) {
                ptzAbilityInfo.setWiper(true);
            }
            if (supportType.contains("quickfocus")) {
                ptzAbilityInfo.setQuickFocus(true);
            }
            if (supportType.contains("aperture")) {
                ptzAbilityInfo.setAperture(true);
            }
        } else if (capType.equals("ptzPoint")) {
            ptzAbilityInfo.setPreset(realAbility.isSupport());

        } else if (capType.equals("ptzCruise")) {
            ptzAbilityInfo.setCruise(realAbility.isSupport());

        } else if (capType.equals("domeBasicPara")) {
            CGIAbilitySubCupBean subCap = realAbility.getSubCap();
            if (subCap == null)
                return;
            ArrayList<String> supportType = subCap.getSupportType();
            if (supportType == null)
                return;

            if (supportType.contains("new3dProtocol")) {
                ptzAbilityInfo.setD3(true);
            }
        } else if (capType.equals("00112-DomeInfo")) {
            CGIAbilitySubCupBean subCap = realAbility.getSubCap();
            if (subCap == null)
                return;
            ArrayList<String> supportType = subCap.getSupportType();
            if (supportType == null)
                return;

            // Matched as an exact tag within the capType checked above; it turns on path reset and
            // leaves every other flag untouched.
            if (supportType.contains("domePtReset")) {
                ptzAbilityInfo.setPathReset(true);
            }
        }
    }
}
