/*
 * Answers per-channel capability and state queries (light support, laser state, smart white light,
 * video stream and P/N modes, kernel version) for one device whose channels are reached through
 * PanelDevice instances. Most queries follow the same path. They first read a per-channel cached
 * value through getLocalChannelEnable. On a miss they send an InvokeServiceParam, serialized with
 * Gson, to the channel's panel device. In onMainThreadComplete they decode a bitfield from
 * data.Param[0], cache it with setLocalChannelEnable and report it through the listener. Failures
 * fall back to a device-level value from TDDeviceManage or to a *Failed helper. channelInfos
 * supplies the TDChannel whose strid acts as the iot id for every request.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device record that answers capability queries by combining cached per-channel flags with
 * asynchronous service calls on each channel's panel device.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel number. A missing key yields null, which most methods below treat as an
     * offline or unknown channel.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<Integer, TDChannel>();
    /**
     * Only checked for null in this class. It is created at construction, so those checks fail
     * only if the public field is reassigned elsewhere.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<String, PanelDevice>();
    /**
     * Chooses the branch in getLightSupportAbilityWithChannelNo. When it equals neither IpCamera
     * nor NetVideoServer, that method returns without ever invoking its callback.
     */
    private int iDevTypeId;

    /**
     * Reports white, red and far-red light support for a channel, from cache when possible,
     * otherwise from a device query whose result is then cached.
     */
    @Override
    public void getLightSupportAbilityWithChannelNo(int byChannelNo, final TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack callBack) {
        // Channel 0 is treated as channel 1, so both the request and the cache entries use channel
        // 1.
        if (byChannelNo == 0) {
            byChannelNo = 1;
        }
        String iotId = getChannelIotIdByNum(byChannelNo);
        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(iotId);
        // Returns silently: the callback is never invoked when no panel device can be obtained.
        if (null == panelDevice) {
            return;
        }
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            int whiteLightEnable = getLocalChannelEnable("whiteLightEnable", byChannelNo);
            int redLightEnable = getLocalChannelEnable("redLightEnable", byChannelNo);
            int redFarLightEnable = getLocalChannelEnable("farRedLightEnable", byChannelNo);
            // -1 marks an uncached flag. The shortcut is taken only when all three flags are
            // cached; otherwise all three are fetched again.
            if (whiteLightEnable != -1 && redLightEnable != -1 && redFarLightEnable != -1) {
                callBack.onSuccess(0, whiteLightEnable == 1, redLightEnable == 1, redFarLightEnable == 1);

                return;
            }
            // The Major/Minor type pair selects which ability word sys_AbilityAssemble returns.
            // Keep the values exactly as they are.
            Map<String, Object> args = new HashMap<>();
            args.put("MajorType", 0x0b);
            args.put("MinorType", 0x03);

            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            invokeServiceParam.setIotId(iotId);
            invokeServiceParam.setArgs(args);
            invokeServiceParam.setIdentifier("sys_AbilityAssemble");
            // byChannelNo is reassigned above, so it is not effectively final and cannot be
            // captured by the anonymous callback without this copy.
            final int finalByChannelNo = byChannelNo;
            panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object response) {
                    if (success) {

                        // Expects the response to be a JSON string whose data object holds a Param
                        // array. Only JSONException is caught around the parsing.
                        String result = (String) response;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject json = jsonObject.optJSONObject("data");
                            // Without a data object, falls back to the device-level ability store,
                            // which is keyed by iot id only and not by channel. The callback
                            // errors unless all three values are known there.
                            if (json == null) {
                                int whiteLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "whiteLightEnable");
                                int redLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "redLightEnable");
                                int redFarLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "farRedLightEnable");

                                if (whiteLightEnable != -1 && redLightEnable != -1 && redFarLightEnable != -1) {
                                    callBack.onSuccess(0, whiteLightEnable == 1, redLightEnable == 1, redFarLightEnable == 1);
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                                return;
                            }

                            JSONArray jsonArray = json.optJSONArray("Param");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // bit 8: white light, bit 9: red light, bit 4: far red light
                                int brightness = jsonArray.optInt(0);
                                // Example: Param[0] = 272 (256 + 16) gives white = 1, red = 0, far
                                // red = 1. A value of 784 (256 + 512 + 16) sets all three.
                                int whiteLightEnable = brightness >> 8 & 1;
                                int redLightEnable = brightness >> 9 & 1;
                                int redFarLightEnable = brightness >> 4 & 1;
                                // Caching per channel lets the next call for this channel return
                                // from the check above without sending a request.
                                setLocalChannelEnable(panelDevice.getIotId(), "whiteLightEnable", finalByChannelNo, whiteLightEnable);
                                setLocalChannelEnable(panelDevice.getIotId(), "redLightEnable", finalByChannelNo, redLightEnable);
                                setLocalChannelEnable(panelDevice.getIotId(), "farRedLightEnable", finalByChannelNo, redFarLightEnable);

                                callBack.onSuccess(0, whiteLightEnable == 1, redLightEnable == 1, redFarLightEnable == 1);
                            } else {
                                // Param is missing or empty: uses the same device-level fallback
                                // as when data is absent.
                                int whiteLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "whiteLightEnable");
                                int redLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "redLightEnable");
                                int redFarLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "farRedLightEnable");

                                if (whiteLightEnable != -1 && redLightEnable != -1 && redFarLightEnable != -1) {
                                    callBack.onSuccess(0, whiteLightEnable == 1, redLightEnable == 1, redFarLightEnable == 1);
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            // Unparseable JSON also falls back to the device-level values and does
                            // not cache anything.
                            int whiteLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "whiteLightEnable");
                            int redLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "redLightEnable");
                            int redFarLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "farRedLightEnable");

                            if (whiteLightEnable != -1 && redLightEnable != -1 && redFarLightEnable != -1) {
                                callBack.onSuccess(0, whiteLightEnable == 1, redLightEnable == 1, redFarLightEnable == 1);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } else {
                        // Request failure: same fallback, nothing cached.
                        int whiteLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "whiteLightEnable");
                        int redLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "redLightEnable");
                        int redFarLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "farRedLightEnable");

                        if (whiteLightEnable != -1 && redLightEnable != -1 && redFarLightEnable != -1) {
                            callBack.onSuccess(0, whiteLightEnable == 1, redLightEnable == 1, redFarLightEnable == 1);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        } else if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            int whiteLightEnable = getLocalChannelEnable("whiteLightEnable", byChannelNo);
            int redLightEnable = getLocalChannelEnable("redLightEnable", byChannelNo);
            // Needs both cached flags. If either is -1, both are requested again.
            if (whiteLightEnable != -1 && redLightEnable != -1) {
                callBack.onSuccess(0, whiteLightEnable == 1, redLightEnable == 1, false);
                return;
            }

            // Two JSON-encoded strings that differ only in Param2 (102, then 103). The reply's
            // paramArray is read in the same order: index 0 for white, index 1 for red.
            final JSONArray array = new JSONArray();
            try {
                array.put(new JSONObject().put("Type", 0).put("Param1", 1).put("Param2", 102).toString())
                        .put(new JSONObject().put("Type", 0).put("Param1", 1).put("Param2", 103).toString());
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> args = new HashMap<>();
                // Round-trips through fastjson to turn the JSON text into an Object[] of strings,
                // so that Gson serializes ParamArray as a plain array.
                args.put("ParamArray", JSON.parseArray(array.toString()).toArray());
                invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
                invokeServiceParam.setArgs(args);
                invokeServiceParam.setIotId(iotId);
                final int finalByChannelNo = byChannelNo;
                panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {

                    @Override
                    public void onMainThreadComplete(boolean success, Object response) {
                        if (success) {
                            if (response != null) {
                                // The reply is deserialized with Gson into BaseAliResponse. Only
                                // JSONException is caught inside; the outer try/catch does not
                                // cover this callback.
                                BaseAliResponse<BaseAliResponse.DataBean> levelBaseDataBeanBaseAliResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                BaseAliResponse.DataBean dataBean = levelBaseDataBeanBaseAliResponse.getData();
                                String[] paramArray = dataBean.getParamArray();
                                try {
                                    JSONObject jsonObjectFirst = new JSONObject(paramArray[0]);
                                    JSONArray jsonArrayWhite = jsonObjectFirst.optJSONArray("Param");

                                    JSONObject jsonObjectSecond = new JSONObject(paramArray[1]);
                                    JSONArray jsonArrayRed = jsonObjectSecond.optJSONArray("Param");
                                    // Both values default to 0, so a missing Param array reports
                                    // the light as unsupported and caches 0 rather than -1.
                                    int whiteLight = 0, redLight = 0;
                                    if (jsonArrayWhite != null && jsonArrayWhite.length() > 0) {
                                        whiteLight = jsonArrayWhite.optInt(0);
                                    }
                                    // The red value is read from index 0 but only when the array
                                    // has at least two entries. A single-entry array leaves red at
                                    // 0.
                                    if (jsonArrayRed != null && jsonArrayRed.length() > 1) {
                                        redLight = jsonArrayRed.optInt(0);
                                    }
                                    // Raw Param values are cached, not extracted bits, so both the
                                    // cached path and the success call compare against exactly 1.
                                    setLocalChannelEnable(panelDevice.getIotId(), "whiteLightEnable", finalByChannelNo, whiteLight);
                                    setLocalChannelEnable(panelDevice.getIotId(), "redLightEnable", finalByChannelNo, redLight);
                                    callBack.onSuccess(0, whiteLight == 1, redLight == 1, false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getLightSupportAbilityNVRFailed(panelDevice.getIotId(), callBack);
                                }
                            } else {
                                getLightSupportAbilityNVRFailed(panelDevice.getIotId(), callBack);
                            }
                        } else {
                            getLightSupportAbilityNVRFailed(panelDevice.getIotId(), callBack);
                        }
                    }
                });
            } catch (Exception e) {
                e.getMessage();
                getLightSupportAbilityNVRFailed(panelDevice.getIotId(), callBack);
            }
        }
    }

    /**
     * Reads the laser state of one channel and reports the device's stats value.
     */
    @Override
    public void getLasterState(final int byChannelNo, final TDSDKListener.TDGetFlashOrLasterCallBack callBack) {
        // Only an online value of exactly 1 proceeds. Any other value reports not-online.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel channel = channelInfos.get(byChannelNo);
        // Unknown channel: returns without calling the callback, as does a missing panel device
        // below.
        if (channel == null) {
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // A GET operation for the laser command on this channel. stats is sent along with the
        // request.
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("chn", byChannelNo);
        args.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_LASTER.getValue());
        args.put("stats", 1);
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmLaserCtrl");
        invokeServiceParam.setArgs(args);

        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean success, Object response) {
                // A failed call or a null response both map to the default error.
                if (!success || response == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    // On success, onSuccess receives stats and then getFlashOrLasterFinish is
                    // called, always in that order. On error neither is called.
                    if (baseAliResponse.isSuccess()) {
                        BaseAliResponse.DataBean dataBean = baseAliResponse.getData();
                        callBack.onSuccess(dataBean.getStats());
                        callBack.getFlashOrLasterFinish();
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    /**
     * Reports the smart white light ability (0 or 1) for a channel, using the same
     * cache-then-query pattern as the light query.
     */
    @Override
    public void getIsSupportSmartWhiteLightWithChannelNo(int channelNo, int majorType, final TDSDKListener.TDGetAbilityObjectCallBack callBack) {

        if (callBack == null) {
            BCLLog.e("getAbilityObjectCallBack == null");
            return;
        }

        // Any cached value other than -1 is returned directly, without a request.
        int smartWhiteLightEnable = getLocalChannelEnable("smartWhiteLightEnable", channelNo);
        if (smartWhiteLightEnable != -1) {
            callBack.onSuccess(smartWhiteLightEnable);
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        Map<String, Object> args = new HashMap<>();
        // MajorType is fixed at 24, and the caller's majorType argument is sent as MinorType.
        args.put("MajorType", 24);
        args.put("MinorType", majorType);

        // Requires channelNo to exist in channelInfos, because the channel is dereferenced
        // immediately with no null check.
        TDChannel channel = channelInfos.get(channelNo);
        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());

        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);

        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean success, Object response) {
                if (callBack == null) {
                    BCLLog.e("listener == null");
                    return;
                }

                try {
                    // Request failure: falls back to the device-level ability keyed by iot id, and
                    // errors if none is stored.
                    if (!success) {
                        int smartWhiteLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "smartWhiteLightEnable");
                        if (smartWhiteLightEnable != -1) {
                            callBack.onSuccess(smartWhiteLightEnable);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }

                    String result = (String) response;
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject json = jsonObject.optJSONObject("data");
                    if (json == null) {
                        int smartWhiteLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "smartWhiteLightEnable");
                        if (smartWhiteLightEnable != -1) {
                            callBack.onSuccess(smartWhiteLightEnable);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONArray jsonArray = json.optJSONArray("Param");
                    // If Param is missing or empty, neither onSuccess nor onError is called.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // bit 13: smart white light
                        int brightness = jsonArray.optInt(0);
                        // Example: Param[0] = 8192 (0x2000) gives 1, and 0x1FFF gives 0. The
                        // callback runs before the value is cached.
                        int ableResolution = brightness >> 13 & 1;
                        callBack.onSuccess(ableResolution);
                        setLocalChannelEnable(panelDevice.getIotId(), "smartWhiteLightEnable", channelNo, ableResolution);
                    }
                } catch (Exception e) {
                    // Any exception, including a non-string response or bad JSON, uses the
                    // device-level fallback.
                    e.printStackTrace();
                    int smartWhiteLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "smartWhiteLightEnable");
                    if (smartWhiteLightEnable != -1) {
                        callBack.onSuccess(smartWhiteLightEnable);
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Reports whether a channel supports a substream and an external substream.
     */
    @Override
    public void getIsSupportVideoModel(int channelNo, final TDSDKListener.TDSupportVideoModelCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        // A null map or an unknown channel both report not-online before any cache or request is
        // used.
        if (channelThings == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        final TDChannel channel = channelInfos.get(channelNo);
        if (channel == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The whole raw ability word is cached, and the bits are decoded on every read.
        int videoModel = getLocalChannelEnable("videoModelEnable", channelNo);
        if (videoModel != -1) {
            // Bit 1 means substream and bit 2 means external substream. For example, 6 gives both
            // true and 2 gives substream only.
            boolean hasSubstream = ((videoModel >> 1 & 1) == 1);
            boolean hasExternalSubstream = ((videoModel >> 2 & 1) == 1);
            callback.onSuccess(hasSubstream, hasExternalSubstream);
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        Map<String, Object> args = new HashMap<>();
        // Type pair for the video-model ability word. Keep it unchanged, because the cache key
        // videoModelEnable assumes this word's bit layout.
        args.put("MajorType", 0x0c);
        args.put("MinorType", 0x93);

        invokeServiceParam.setIotId(panelDevice.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);

        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object response) {
                try {

                    if (!success) {
                        // Failures, a missing data object and parse errors all go to
                        // getIsSupportVideoModelFailed, keyed by the channel's strid.
                        getIsSupportVideoModelFailed(channel.getStrid(), callback);
                        return;
                    }

                    String result = (String) response;
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject json = jsonObject.optJSONObject("data");
                    if (json == null) {
                        getIsSupportVideoModelFailed(channel.getStrid(), callback);
                        return;
                    }
                    JSONArray jsonArray = json.optJSONArray("Param");
                    // An empty or missing Param array ends without any callback and without
                    // caching.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int videoModel = jsonArray.optInt(0);
                        boolean hasSubstream = ((videoModel >> 1 & 1) == 1);
                        boolean hasExternalSubstream = ((videoModel >> 2 & 1) == 1);
                        callback.onSuccess(hasSubstream, hasExternalSubstream);
                        // Cached after the callback under the channel's strid, so later calls take
                        // the cached path above.
                        setLocalChannelEnable(channel.getStrid(), "videoModelEnable", channelNo, videoModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getIsSupportVideoModelFailed(channel.getStrid(), callback);
                }
            }
        });


    }

    /**
     * Reports P and N video mode support for a channel, with the same guard, cache and query order
     * as getIsSupportVideoModel.
     */
    @Override
    public void getIsSupportVideoNPMode(int channelNo, final TDSDKListener.TDSupportVideoNPModelCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (channelThings == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        final TDChannel channel = channelInfos.get(channelNo);
        if (channel == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The raw word is cached. Bit 1 is P and bit 2 is N.
        int NPModel = getLocalChannelEnable("videoNPModelEnable", channelNo);
        if (NPModel != -1) {
            // Example: 4 gives P false and N true, 2 gives P only, and 1 gives neither, because
            // only the zero case is special.
            int hasP = NPModel >> 1 & 1;
            int hasN = NPModel >> 2 & 1;
            // a value of 0 means both modes are supported
            if (NPModel == 0) {
                hasP = 1;
                hasN = 1;
            }
            callback.onSuccess(hasP == 1, hasN == 1);
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        Map<String, Object> args = new HashMap<>();
        // Same major type as the video-model query, with a different minor type. The result is
        // cached under its own key.
        args.put("MajorType", 0x0c);
        args.put("MinorType", 0x99);

        invokeServiceParam.setIotId(panelDevice.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);

        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object response) {
                try {

                    if (!success) {
                        // Every failure path goes to getIsSupportVideoNPModelFailed, keyed by the
                        // channel's strid.
                        getIsSupportVideoNPModelFailed(channel.getStrid(), callback);
                        return;
                    }

                    String result = (String) response;
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject json = jsonObject.optJSONObject("data");
                    if (json == null) {
                        getIsSupportVideoNPModelFailed(channel.getStrid(), callback);
                        return;
                    }
                    JSONArray jsonArray = json.optJSONArray("Param");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int videoModel = jsonArray.optInt(0);

                        int hasP = videoModel >> 1 & 1;
                        int hasN = videoModel >> 2 & 1;
                        // Must match the zero rule on the cached path above, because the raw word
                        // is cached and decoded again there.
                        if (videoModel == 0) {
                            hasP = 1;
                            hasN = 1;
                        }
                        callback.onSuccess(hasP == 1, hasN == 1);
                        // Cached only after a decoded success. An empty Param array produces no
                        // callback and no cache entry.
                        setLocalChannelEnable(channel.getStrid(), "videoNPModelEnable", channelNo, videoModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getIsSupportVideoNPModelFailed(channel.getStrid(), callback);
                }
            }
        });


    }

    /**
     * Reports the kernel version already held on this object, with no device request.
     */
    @Override
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }

        // TextUtils.isEmpty treats both null and "" as missing, and both report the default error.
        if (TextUtils.isEmpty(this.getStrKernelVersion())) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            callBack.onSuccess(this.getStrKernelVersion());
        }
    }
}
