/*
 * Answers capability and state queries for a device and its channels by building an
 * InvokeServiceParam, serialising it with Gson, sending it through a PanelDevice, and decoding the
 * JSON reply in a TDPanelCallback. Most queries first check a cached value, where -1 means
 * unknown, and only go remote when nothing is cached. A usable reply is decoded, often by picking
 * bits out of the first element of a "Param" array, and written back through a setter. When the
 * call fails or the reply lacks data, the code falls back to an ability stored through
 * TDDeviceManage under the same key, and reports an error only if that is also -1. Device-wide
 * queries use devicePannel; per-channel queries go through a panel device for the channel's id, so
 * devicePannel and channelInfos must be filled before these methods are called.
 */
package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDChannel;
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

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Device-level panel used by the UTC day-map and focusing queries; both read its iot id while
     * building the request, so it must be assigned before either is called.
     */
    PanelDevice devicePannel;

    /**
     * Key passed to TDDeviceManage for the local fallback in the device-level queries, while their
     * requests are addressed to devicePannel.getIotId().
     */
    private String iotId;

    /**
     * Maps a channel number to its descriptor; getFlashState and the frame-extract query read it,
     * and getStrid() is the id their request is sent to. Being a ConcurrentSkipListMap, it allows
     * concurrent access, keeps keys sorted and rejects null keys and values.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * Panel devices kept under string keys; in this code it is only tested for null before the
     * multi-line area query.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();

    /**
     * Reports the utcDayEnable ability by asking sys_AbilityAssemble for MajorType 64 / MinorType
     * 67 and passing the first Param element through unchanged.
     */
    @Override
    public void getFileDayMapUTCEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // Every outcome is delivered through the callback, so without one the call ends at once.
        if (tdGetAbilityObjectCallBack == null) {
            return;
        }
        // The cached value lives in getDeviceAuth(); any value other than -1, including 0, is
        // returned synchronously with no request.
        if (getDeviceAuth().isUtcDayMapEnable()!=-1){
            tdGetAbilityObjectCallBack.onSuccess(getDeviceAuth().isUtcDayMapEnable());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> invoke = new HashMap<>();
        invoke.put("MajorType",64);
        invoke.put("MinorType",67);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(invoke);
        String json = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                try {
                    // A failed call falls back to the utcDayEnable value stored locally under
                    // iotId, and only when that is also -1 does the caller get
                    // TD_HTTPS_REQUEST_ERROR.
                    if (!isSuccess) {
                        int utcDayEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "utcDayEnable");
                        if (utcDayEnable != -1) {
                            tdGetAbilityObjectCallBack.onSuccess(utcDayEnable);
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    // On success o is expected to be the reply as a JSON string; the cast and
                    // parse sit inside the catch-all, so a non-string or malformed reply takes the
                    // same local fallback. Unlike the fill-light query, the reply's code field is
                    // not checked here.
                    JSONObject jsonObject = new JSONObject((String) o);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        int ability1 = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "utcDayEnable");
                        if (ability1 != -1) {
                            tdGetAbilityObjectCallBack.onSuccess(ability1);
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONArray param = data.optJSONArray("Param");
                    if (param != null && param.length() > 0) {
                        // The first Param element is cached as-is, so later calls skip the
                        // request; for example a reply of Param [1] stores and reports 1.
                        int ability = param.optInt(0);
                        getDeviceAuth().setUtcDayMapEnable(ability);
                        tdGetAbilityObjectCallBack.onSuccess(ability);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    int utcDayEnable = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "utcDayEnable");
                    if (utcDayEnable != -1) {
                        tdGetAbilityObjectCallBack.onSuccess(utcDayEnable);
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Reports lightConfigEnable for one channel, derived from two bits of video_enable as returned
     * by video_GetColorEnable on that channel's panel device.
     */
    @Override
    public void getFillLigthConfigEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // Channel 0 is treated as channel 1, so the cache lookup, the request and the cache write
        // all use 1. Because channelNo is reassigned, it is copied into finalChannelNo later: the
        // anonymous callback can only capture effectively final locals.
        if (channelNo == 0) {
            channelNo = 1;
        }
        int localChannelEnable = getLocalChannelEnable("lightConfigEnable",channelNo);
        if (localChannelEnable != -1) {
            tdGetAbilityObjectCallBack.onSuccess(localChannelEnable);
            return;
        }

        // The request sends an empty argument map; only the identifier and the target id select
        // the query.
        String channelIotIdByNum = getChannelIotIdByNum(channelNo);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> invoke = new HashMap<>();
        invokeServiceParam.setIotId(channelIotIdByNum);
        invokeServiceParam.setIdentifier("video_GetColorEnable");
        invokeServiceParam.setArgs(invoke);
        String json = GsonUtils.toJson(invokeServiceParam);


        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotIdByNum);
        if (panelDevice == null) {
            return;
        }

        int finalChannelNo = channelNo;
        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                // Fallbacks in this callback read the local store under the channel panel's own
                // iot id, not under the device-level iotId.
                if (!isSuccess) {
                    int ability1 = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "lightConfigEnable");
                    if (ability1 != -1) {
                        tdGetAbilityObjectCallBack.onSuccess(ability1);
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    // A code other than 200 is handled like a failed call; a missing code reads as
                    // 0 through optInt and takes the same path.
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        int ability = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "lightConfigEnable");
                        if (ability != -1) {
                            tdGetAbilityObjectCallBack.onSuccess(ability);
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        int ability2 = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "lightConfigEnable");
                        if (ability2 != -1) {
                            tdGetAbilityObjectCallBack.onSuccess(ability2);
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    // Example: video_enable 5 (binary 101) gives 1; 3 (binary 011) gives 0 because
                    // bit 2 is clear; a missing field reads as 0 and gives 0. The derived 0 or 1
                    // is cached for this channel before it is reported.
                    int videoEnable = data.optInt("video_enable");
                    // Fill light config is supported only when bit 0 and bit 2 are both set
                    int isFillLight = ((videoEnable & 1) == 1 && ((videoEnable >> 2) & 1) == 1) ? 1 : 0;
                    setLocalChannelEnable(panelDevice.getIotId(),"lightConfigEnable",finalChannelNo,isFillLight);
                    tdGetAbilityObjectCallBack.onSuccess(isFillLight);
                } catch (JSONException e) {
                    e.printStackTrace();
                    int ability = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "lightConfigEnable");
                    if (ability != -1) {
                        tdGetAbilityObjectCallBack.onSuccess(ability);
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }

            }
        });
    }

    /**
     * Reports the FishEyeMode ability of one channel by asking that channel's panel for MajorType
     * 8 / MinorType 0 and taking bit 4 of the first Param element.
     */
    @Override
    public void getFishEyeModeEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        // Unlike the fill-light and frame-extract queries, channel 0 is passed through unchanged,
        // so it is looked up, requested and cached as channel 0.
        int localChannelEnable = getLocalChannelEnable("FishEyeMode",channelNo);
        if (localChannelEnable != -1) {
            tdGetAbilityObjectCallBack.onSuccess(localChannelEnable);
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> invoke = new HashMap<>();
        invoke.put("MajorType", 8);
        invoke.put("MinorType", 0);

        String channelIotIdByNum = getChannelIotIdByNum(channelNo);

        invokeServiceParam.setIotId(channelIotIdByNum);
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(invoke);
        String json = GsonUtils.toJson(invokeServiceParam);

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotIdByNum);
        if (panelDevice == null) {
            return;
        }

        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    int ability1 = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "FishEyeMode");
                    if (ability1 != -1) {
                        tdGetAbilityObjectCallBack.onSuccess(ability1);
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A reply with no data object goes straight to an error, without the local
                    // fallback used on the failure and parse-error paths.
                    if (data == null) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray param = data.optJSONArray("Param");
                    if (param != null && param.length() > 0) {
                        int ability = param.optInt(0);
                        // Example: 16 (binary 10000) gives 1, 15 (binary 01111) gives 0, and 48
                        // gives 1 since only bit 4 is read; the 0 or 1 is cached for the channel.
                        int isFishEyeMode = (ability >> 4) & 1;
                        setLocalChannelEnable(panelDevice.getIotId(),"FishEyeMode",channelNo,isFishEyeMode);
                        tdGetAbilityObjectCallBack.onSuccess(isFishEyeMode);
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    int ability = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "FishEyeMode");
                    if (ability != -1) {
                        tdGetAbilityObjectCallBack.onSuccess(ability);
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            }
        });
    }

    /**
     * Reads a channel's white-light state with a GET on alert_WhiteLight; the channel number is
     * carried both in the target id and as chn in the arguments. Nothing is cached, so every call
     * reaches the device.
     */
    @Override
    public void getFlashState(int channelNo, TDSDKListener.TDGetFlashOrLasterCallBack tdGetFlashOrLasterCallBack) {
        // The online state is checked first; any value other than 1 ends with
        // TD_SDK_DEVICE_NOT_ONLINE before any channel lookup.
        if (getIsOnline() != 1) {
            tdGetFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel must already be in channelInfos; its getStrid() serves as both the panel
        // lookup key and the request target.
        final TDChannel channel = channelInfos.get(channelNo);
        if (channel == null) {
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> invoke = new HashMap<>();
        invoke.put("op", TDConstants.GetOrSet.GET.getValue());
        invoke.put("chn", channelNo);
        invoke.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_WHITELIGHT.getValue());
        invoke.put("stats", 1);
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("alert_WhiteLight");
        invokeServiceParam.setArgs(invoke);
        String json = GsonUtils.toJson(invokeServiceParam);
        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess && o != null) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic argument of
                        // BaseAliResponse for Gson, which a plain class literal would lose. A
                        // reply without a data object fails when stats is read and lands in the
                        // catch with TD_DEFAULT_ERROR.
                        BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            // The state is delivered first and getFlashOrLasterFinish is signalled
                            // afterwards, so a listener already has the value when the finish
                            // notice arrives.
                            tdGetFlashOrLasterCallBack.onSuccess(baseResponse.getData().getStats());
                            tdGetFlashOrLasterCallBack.getFlashOrLasterFinish();
                        } else {
                            tdGetFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdGetFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reports the focusingEnable ability of the whole device from MajorType 8 / MinorType 100 and
     * caches the derived bit through setFocusingEnable.
     */
    @Override
    public void getFocusingEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack == null) {
            BCLLog.e("tdGetAbilityObjectCallBack == null");
            return;
        }
        // The no-argument getFocusingEnable() is the cached value; -1 means it has not been
        // learned yet.
        if (getFocusingEnable()!=-1){
            tdGetAbilityObjectCallBack.onSuccess(getFocusingEnable());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> invoke = new HashMap<>();
        invoke.put("MajorType", 8);
        invoke.put("MinorType", 100);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(invoke);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel == null) {
            return;
        }
        devicePannel.invokeService(json, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (tdGetAbilityObjectCallBack == null) {
                    BCLLog.e("tdGetAbilityObjectCallBack == null");
                    return;
                }
                if (!isSuccess) {
                    // Like the UTC day-map query, fallbacks here read the local store under iotId.
                    int ability1 = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "focusingEnable");
                    if (ability1 != -1) {
                        tdGetAbilityObjectCallBack.onSuccess(ability1);
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        int ability = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "focusingEnable");
                        if (ability != -1) {
                            tdGetAbilityObjectCallBack.onSuccess(ability);
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONArray param = data.optJSONArray("Param");
                    if (param != null && param.length() > 0) {
                        int code = param.optInt(0);
                        // Bit 7 is tried first and bit 1 only when bit 7 is clear. Example: 128
                        // gives 1 from bit 7, 2 gives 1 from bit 1, and 4 gives 0 since neither
                        // bit is set.
                        int isSupportOnceFocusing = (code >> 7) & 1;
                        if (isSupportOnceFocusing == 0) {
                            isSupportOnceFocusing = (code >> 1) & 1;
                        }
                        setFocusingEnable(isSupportOnceFocusing);
                        tdGetAbilityObjectCallBack.onSuccess(isSupportOnceFocusing);
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    int ability = TDDeviceManage.getInstance().getLocalDevieAbility(iotId, "focusingEnable");
                    if (ability != -1) {
                        tdGetAbilityObjectCallBack.onSuccess(ability);
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });

    }

    /**
     * Reports frame-extract support for a channel from MajorType 20 / MinorType 103; only a first
     * Param value of exactly 1 is reported as true.
     */
    @Override
    public void getFrameExtractSupportAbiliityWithChannelNo(int channelNo, TDSDKListener.TDGetFrameExtractSupportCallBack tdGetFrameExtractSupportCallBack) {
        // As in the fill-light query, channel 0 is mapped to 1 and the value is copied into
        // finalChannelNo for the callback.
        if (channelNo == 0) {
            channelNo = 1;
        }
        // An unknown channel or a missing panel ends in TD_DEFAULT_ERROR; both checks come before
        // the cache, so even a cached answer requires the channel to be registered.
        final TDChannel channel = channelInfos.get(channelNo);
        if (channel == null) {
            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        int localChannelEnable = getLocalChannelEnable("frameExtractEnable",channelNo);
        if (localChannelEnable != -1) {
            tdGetFrameExtractSupportCallBack.onSuccess(localChannelEnable == 1);
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> invoke = new HashMap<>();
        invoke.put("MajorType", 20);
        invoke.put("MinorType", 103);
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(invoke);
        String json = GsonUtils.toJson(invokeServiceParam);



        int finalChannelNo = channelNo;
        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                boolean isFrameExtract = false;
                if (isSuccess) {
                    try {
                        // o.toString() is used here instead of a cast, so the reply is parsed from
                        // its string form whatever its type.
                        JSONObject jsonObject = new JSONObject(o.toString());
                        int code = jsonObject.optInt("code");
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A missing data object takes the local fallback before code is examined;
                        // code only decides the outcome once data exists.
                        if (data == null) {
                            int ability = TDDeviceManage.getInstance().getLocalDevieAbility(channel.getStrid(), "frameExtractEnable");
                            if (ability != -1) {
                                tdGetFrameExtractSupportCallBack.onSuccess(ability == 1 ? true : false);
                            } else {
                                tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        if (code == 200) {
                            JSONArray param = data.optJSONArray("Param");
                            if (param != null && param.length() > 0) {
                                int ability = param.optInt(0);
                                // The raw value is cached, not the boolean: a reply of 2 is stored
                                // as 2 and reported false, and a later cache hit also yields false
                                // because the test is == 1.
                                setLocalChannelEnable(channel.getStrid(),"frameExtractEnable",finalChannelNo,ability);
                                if (ability == 1) {
                                    isFrameExtract = true;
                                    tdGetFrameExtractSupportCallBack.onSuccess(isFrameExtract);
                                } else {
                                    isFrameExtract = false;
                                    tdGetFrameExtractSupportCallBack.onSuccess(isFrameExtract);
                                }
                            } else {
                                int ability2 = TDDeviceManage.getInstance().getLocalDevieAbility(channel.getStrid(), "frameExtractEnable");
                                if (ability2 != -1) {
                                    tdGetFrameExtractSupportCallBack.onSuccess(ability2 == 1 ? true : false);
                                } else {
                                    tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        } else {
                            int ability = TDDeviceManage.getInstance().getLocalDevieAbility(channel.getStrid(), "frameExtractEnable");
                            if (ability != -1) {
                                tdGetFrameExtractSupportCallBack.onSuccess(ability == 1 ? true : false);
                            } else {
                                tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        int ability = TDDeviceManage.getInstance().getLocalDevieAbility(channel.getStrid(), "frameExtractEnable");
                        if (ability != -1) {
                            tdGetFrameExtractSupportCallBack.onSuccess(ability == 1 ? true : false);
                        } else {
                            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    }
                } else {
                    int ability = TDDeviceManage.getInstance().getLocalDevieAbility(channel.getStrid(), "frameExtractEnable");
                    if (ability != -1) {
                        tdGetFrameExtractSupportCallBack.onSuccess(ability == 1 ? true : false);
                    } else {
                        // With no locally stored value, an AError payload supplies its own code to
                        // the caller; any other payload gives TD_DEFAULT_ERROR.
                        if (o instanceof AError) {
                            AError aError= (AError) o;
                            tdGetFrameExtractSupportCallBack.onError(aError.getCode());
                        }else {
                            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports the areaMultilineEnable ability of a channel from MajorType 9 / MinorType 152 and
     * passes the first Param element through unchanged.
     */
    @Override
    public void getGuiVcaSmartAreaMultiLineEnable(int channelNo, TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener tdGuiVcaSmartAreaMultiLineVisibleListener) {
        // The request is built before the listener and channelThings checks, so an early return
        // simply discards it.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> invoke = new HashMap<>();
        invoke.put("MajorType", 9);
        invoke.put("MinorType", 152);


        String channelIotIdByNum = getChannelIotIdByNum(channelNo);
        invokeServiceParam.setIotId(channelIotIdByNum);
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(invoke);
        String json = GsonUtils.toJson(invokeServiceParam);

        if (tdGuiVcaSmartAreaMultiLineVisibleListener == null) {
            BCLLog.e("listener==null");
            return;
        }
        if (channelThings == null) {
            BCLLog.e("channelThings==null");
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotIdByNum);
        if (panelDevice == null) {
            return;
        }

        // The cache is checked only after the panel device has been obtained, so even a cached
        // answer needs a panel device for the channel.
        int localChannelEnable = getLocalChannelEnable("areaMultilineEnable",channelNo);
        if (localChannelEnable != -1) {
            tdGuiVcaSmartAreaMultiLineVisibleListener.onSuccess(localChannelEnable);
            return;
        }
        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (tdGuiVcaSmartAreaMultiLineVisibleListener == null) {
                    BCLLog.e("listener==null");
                    return;
                }
                try {
                    if (!isSuccess) {
                        int ability1 = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "areaMultilineEnable");
                        if (ability1 != -1) {
                            tdGuiVcaSmartAreaMultiLineVisibleListener.onSuccess(ability1);
                        } else {
                            tdGuiVcaSmartAreaMultiLineVisibleListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONObject jsonObject = new JSONObject((String) o);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        int ability = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "areaMultilineEnable");
                        if (ability != -1) {
                            tdGuiVcaSmartAreaMultiLineVisibleListener.onSuccess(ability);
                        } else {
                            tdGuiVcaSmartAreaMultiLineVisibleListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }

                    JSONArray param = data.optJSONArray("Param");

                    if (param == null) {
                        BCLLog.e("param==null");
                        return;
                    }
                    if (param.length() > 0) {
                        // The first Param element is cached under the panel's iot id and this
                        // channel, then reported, so a later call returns it from the cache.
                        setLocalChannelEnable(panelDevice.getIotId(),"areaMultilineEnable",channelNo,param.optInt(0));
                        tdGuiVcaSmartAreaMultiLineVisibleListener.onSuccess(param.optInt(0));
                    } else {
                        int ability = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "areaMultilineEnable");
                        if (ability != -1) {
                            tdGuiVcaSmartAreaMultiLineVisibleListener.onSuccess(ability);
                        } else {
                            tdGuiVcaSmartAreaMultiLineVisibleListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                } catch (Exception e) {
                    // This catch-all also covers a reply that is not a String, sending it to the
                    // same local fallback as a failed call.
                    e.printStackTrace();
                    int ability = TDDeviceManage.getInstance().getLocalDevieAbility(panelDevice.getIotId(), "areaMultilineEnable");
                    if (ability != -1) {
                        tdGuiVcaSmartAreaMultiLineVisibleListener.onSuccess(ability);
                    } else {
                        tdGuiVcaSmartAreaMultiLineVisibleListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }
}
