/*
 * Wraps a device and its channels and drives them through PanelDevice service calls. Each request
 * method builds an InvokeServiceParam from an iot id, a service identifier and an args map,
 * serializes it with GsonUtils, and passes it to invokeService. The reply callback parses the JSON
 * "data" object and reports once through the caller's onSuccess or onError. Device-wide calls,
 * which cover cloud-upgrade queries and the upgrade ability, go through devicePannel. Per-channel
 * calls go through channelInfos and channelThings to a channel's own PanelDevice. iDevTypeId picks
 * single-channel handling, and getDeviceProperties loads properties in the background with retries
 * held in mCompositeDisposable.
 */
package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.CloudUpdate;
import com.mobile.common.po.CloudUpdateStat;
import com.mobile.common.po.CloudVersionInfo;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of TDDeviceBaseInfo. Its request methods all report asynchronously through the callback
 * passed in, and none returns a value.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Device-level panel. Every cloud-upgrade and cloud-ability request dereferences it, and
     * getDeviceProperties reads from it, so it must be set before any of them is called.
     */
    PanelDevice devicePannel;
    /**
     * Keyed by channel number and sorted ascending because it is a TreeMap. Per-channel methods
     * look up the caller's channelNo here directly.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Keyed by TDChannel.getStrid(). That same string is sent as the iotId of per-channel
     * requests, so the map key and the request target always match.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();
    /**
     * Collects the subscription made by getDeviceProperties so it can be disposed together with
     * any others.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Compared with TDEnumeration.DevType.IpCamera to choose the single-channel request shape.
     */
    private int iDevTypeId;

    /**
     * Sends "cloud_UpgradeVersionInfo" with op = iType and a chn array, then turns the reply into
     * a CloudVersionInfo.
     */
    @Override
    public void getDevCloudupdateGetVersionInfo(final int iType, int[] chnArray, int channelNo, final TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack callBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map hashMap = new HashMap();
        hashMap.put("op", iType);
        // For a single-channel device the caller's array is replaced by {1} whatever was passed
        // in.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {//单通道
            chnArray = new int[]{1};
        } else {
            // For any other iType on a multi-channel device, the caller's chnArray is sent
            // unchanged.
            if (iType == 2){//非单通道且iType为2时传chn:int.max
                chnArray = new int[]{Integer.MAX_VALUE};
            }
        }
        // Gson writes the int array as a JSON array, for example "chn":[1].
        hashMap.put("chn", chnArray);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("cloud_UpgradeVersionInfo");
        param.setArgs(hashMap);
        String args = GsonUtils.toJson(param);
        devicePannel.invokeService(args, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    JSONObject jsonObject = null;
                    try {
                        // getJSONObject throws JSONException when "data" is missing, and the catch
                        // below turns that into TD_DEFAULT_ERROR.
                        jsonObject = new JSONObject(result.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        // optInt returns 0 when "result" is absent or not a number, so a reply
                        // without "result" is taken as success.
                        int i = data.optInt("result");
                        if (i == 0) {
                            // This chnArray holds the reply's channel list and hides the request
                            // array of the same name.
                            JSONArray chnArray = data.getJSONArray("chn");
                            CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
                            // iCount is always the reply array's length, even in the
                            // single-channel case where iChn is a fixed two-slot array.
                            cloudVersionInfo.setiCount(chnArray.length());
                            if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() && chnArray.length() > 0) {
                                //单通道通道号为1
                                int[] arrTmp = new int[2];
                                // Slot 1 becomes 1 only when the reply's first channel is 1. For
                                // example, reply chn [1] gives iChn {0,1} and reply [0] gives
                                // {0,0}, while iCount stays 1 in both cases.
                                if (chnArray.getInt(0) == 1){
                                    arrTmp[1] = 1;
                                }
                                cloudVersionInfo.setiChn(arrTmp);
                            } else {
                                // Copies the reply channels one to one. optInt stores 0 for any
                                // entry that is not a number.
                                int[] arrTmp = new int[chnArray.length()];
                                for (int j = 0; j < chnArray.length(); j++){
                                    arrTmp[j] = chnArray.optInt(j);
                                }
                                cloudVersionInfo.setiChn(arrTmp);
                            }
                            cloudVersionInfo.setiType(iType);
                            // Only iType 4 reads the version details. "ver", "date" and "reserv"
                            // must all be present, or JSONException sends TD_DEFAULT_ERROR.
                            if (iType == 4) {
                                JSONArray ver = data.getJSONArray("ver");
                                JSONArray date = data.getJSONArray("date");
                                JSONArray reserv = data.getJSONArray("reserv");
                                String[] strVer = new String[ver.length()];
                                for (int i1 = 0; i1 < ver.length(); i1++) {
                                    strVer[i1] = ver.optString(i1);
                                }
                                String[] strDate = new String[date.length()];
                                for (int i1 = 0; i1 < date.length(); i1++) {
                                    strDate[i1] = date.optString(i1);
                                }
                                String[] strReserv = new String[reserv.length()];
                                for (int i1 = 0; i1 < reserv.length(); i1++) {
                                    strReserv[i1] = reserv.optString(i1);
                                }
                                cloudVersionInfo.setStrDate(strDate);
                                cloudVersionInfo.setStrReserv(strReserv);
                                cloudVersionInfo.setStrVer(strVer);
                            }
                            // Reached only after every field has parsed, so a partial
                            // CloudVersionInfo is never delivered.
                            callBack.onSuccess(cloudVersionInfo);
                        } else {
                            // A nonzero device result is reported as TD_HTTPS_DATA_ERROR rather
                            // than the generic error.
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Sends "cloud_UpgradeRequest" for one channel and reports the device's result and stat as a
     * CloudUpdate.
     */
    @Override
    public void startDevCloudupdateBeginUpdate(final int channelNo, final TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack callBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map hashMap = new HashMap();
        // Single-channel devices always send chn 1, whatever channelNo is.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {//单通道
            hashMap.put("chn", 1);
        } else {
            hashMap.put("chn", channelNo);
        }
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("cloud_UpgradeRequest");
        param.setArgs(hashMap);
        String args = GsonUtils.toJson(param);
        devicePannel.invokeService(args, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        int i = data.optInt("result");
                        if (i == 0) {
                            CloudUpdate cloudUpdate = new CloudUpdate();
                            // optInt makes a missing "stat" read as 0.
                            int i1 = data.optInt("stat");
                            // iResult is always 0 here, because this branch runs only when result
                            // is 0.
                            cloudUpdate.setiResult(i);
                            // Reports the caller's channelNo even when chn 1 was sent for a
                            // single-channel device.
                            cloudUpdate.setiChn(channelNo);
                            cloudUpdate.setiStat(i1);
                            callBack.onSuccess(cloudUpdate);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }

            }
        });
    }

    /**
     * Sends "cloud_QueryProgress" with the caller's type and a channel, and reports stat, progress
     * and flagid as a CloudUpdateStat.
     */
    @Override
    public void getDevCloudupdateGetStat(final int channelNo, final int iType, final TDSDKListener.TDGetDevCloudupdateGetStatCallBack callBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map hashMap = new HashMap();
        hashMap.put("type", iType);
        // Same channel rule as the upgrade request: single-channel devices always query chn 1.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {//单通道
            hashMap.put("chn", 1);
        } else {
            hashMap.put("chn", channelNo);
        }
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("cloud_QueryProgress");
        param.setArgs(hashMap);
        String args = GsonUtils.toJson(param);
        devicePannel.invokeService(args, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        int i = data.optInt("result");
                        if (i == 0) {
                            CloudUpdateStat cloudUpdateStat = new CloudUpdateStat();
                            cloudUpdateStat.setiStat(data.optInt("stat"));
                            cloudUpdateStat.setiType(iType);
                            cloudUpdateStat.setiChn(channelNo);
                            cloudUpdateStat.setiResult(i);
                            // Missing "progress", "stat" or "flagid" each read as 0 through optInt
                            // rather than failing.
                            cloudUpdateStat.setiProgress(data.optInt("progress"));
                            cloudUpdateStat.setiUpdateId(data.optInt("flagid"));
                            callBack.onSuccess(cloudUpdateStat);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }

            }
        });
    }

    /**
     * Asks "sys_DeviceAbilityArray" for one ability value and reports it as the second onSuccess
     * argument.
     */
    @Override
    public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack callBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        List<String> paramArray = new ArrayList<>();
        Map ability = new HashMap<>();
        // Single-channel devices ask about channel 1, and others use Integer.MAX_VALUE as the
        // channel, each with its own Param1/Param2 pair.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {//单通道
            ability.put("Type", 0);
            ability.put("Channel", 1);
            ability.put("Param1", 16);
            ability.put("Param2", 123);
        } else {
            ability.put("Type", 0);
            ability.put("Channel", Integer.MAX_VALUE);
            ability.put("Param1", 64);
            ability.put("Param2", 2);
        }
        // The ability map is serialized to a string before it is added. ParamArray is therefore
        // sent as a JSON array of strings that each hold a JSON object, and the reply is read the
        // same way.
        String json1 = GsonUtils.toJson(ability);
        paramArray.add(json1);

        Map param1 = new HashMap();
        param1.put("ParamArray", paramArray);

        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(param1);

        String param2 = GsonUtils.toJson(param);

        devicePannel.invokeService(param2, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    // A failed call here reports TD_HTTPS_REQUEST_ERROR, while parse problems
                    // below report TD_DEFAULT_ERROR.
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        JSONObject object = jsonObject.optJSONObject("data");
                        // Each missing level ends with one onError and a return, so the callback
                        // fires exactly once.
                        if (object == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }

                        JSONArray jsonArray = object.optJSONArray("ParamArray");
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        // The first ParamArray entry is itself JSON text and is parsed a second
                        // time below.
                        String string = jsonArray.optString(0);
                        if (TextUtils.isEmpty(string)) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonObject1 = new JSONObject(string);
                        JSONArray jsonArray1 = jsonObject1.optJSONArray("Param");
                        if (jsonArray1 == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        if (jsonArray1.length() <= 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        // optInt returns 0 if the first Param entry is not a number, and that 0 is
                        // reported as the ability.
                        int ability = jsonArray1.optInt(0);
                        callBack.onSuccess(20, ability);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Queries a channel's own panel for three abilities in one request and reports int[3] flags of
     * 1 or 0, in the order motor, 3D, then timed cruise.
     */
    @Override
    public void get3DPresetCruiseEnable(int channelNo, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        TDChannel tdChannel = channelInfos.get(channelNo);
        // An unknown channel, or a channel with no panel, fails at once with TD_HTTPS_DATA_ERROR,
        // and on this path a null listener is tolerated.
        if (tdChannel == null || channelThings.get(tdChannel.getStrid()) == null) {
            if (tdGet3DPresetCruiseAuthorityListener != null) {
                tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            return;
        }

        PanelDevice panelDevice2 = channelThings.get(tdChannel.getStrid());

        // The order entries are added here fixes their index in the reply, which the parsing below
        // depends on: 0 for motor, 1 for 3D, 2 for cruise.
        List<String> paramArray = new ArrayList<>();
        //电机能力
        Map ability = new HashMap<>();
        ability.put("Type", 0);
        ability.put("Param1", 0x08);
        ability.put("Param2", 0);
        String json1 = GsonUtils.toJson(ability);
        paramArray.add(json1);
        //3d能力
        Map ability2 = new HashMap<>();
        ability2.put("Type", 0);
        ability2.put("Param1", 0x10);
        ability2.put("Param2", 0x000d);
        String json2 = GsonUtils.toJson(ability2);
        paramArray.add(json2);
        //定时巡航能力
        Map ability3 = new HashMap<>();
        ability3.put("Type", 0);
        ability3.put("Param1", 0x10);
        ability3.put("Param2", 0x000e);
        String json3 = GsonUtils.toJson(ability3);
        paramArray.add(json3);

        InvokeServiceParam param1 = new InvokeServiceParam();
        Map param2 = new HashMap();
        param2.put("ParamArray", paramArray);
        // The request targets the channel's strid, not the device iotId.
        param1.setIotId(tdChannel.getStrid());
        param1.setIdentifier("sys_ChannelDeviceAbilityArray");
        param1.setArgs(param2);

        String param3 = GsonUtils.toJson(param1);
        // A final array lets the anonymous callback fill it. Entries start at 0, so any index the
        // reply lacks is reported as 0.
        final int[] intAbility = new int[3];
        panelDevice2.invokeService(param3, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object == null) {
                            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = object.optJSONArray("ParamArray");
                        // An empty reply array is an error rather than three zero flags.
                        if (jsonArray == null || jsonArray.length() == 0) {
                            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        Boolean[] ability = new Boolean[3];
                        //判断电机能力
                        if (jsonArray.length() >= 1) {
                            String string = jsonArray.optString(0);
                            if (TextUtils.isEmpty(string)) {
                                ability[0] = false;
                            } else {
                                JSONObject jsonObject1 = new JSONObject(string);
                                JSONArray jsonArray1 = jsonObject1.optJSONArray("Param");
                                if (jsonArray1 == null || jsonArray1.length() == 0) {
                                    ability[0] = false;
                                } else {
                                    int motor = jsonArray1.optInt(0);
                                    if (motor < 0) {
                                        ability[0] = false;
                                    } else {
                                        // Motor support is bit 0x02 of the value. For example, 6
                                        // (binary 110) gives 6 & 2 = 2 and so true, while 5
                                        // (binary 101) gives 0 and so false.
                                        ability[0] = (motor & 0x02) == 0x02;
                                    }
                                }
                            }
                        } else {
                            ability[0] = false;
                        }

                        //判断3D能力
                        if (jsonArray.length() >= 2) {
                            String string2 = jsonArray.optString(1);
                            if (TextUtils.isEmpty(string2)) {
                                ability[1] = false;
                            } else {
                                JSONObject jsonObject2 = new JSONObject(string2);
                                JSONArray jsonArray2 = jsonObject2.optJSONArray("Param");
                                if (jsonArray2 == null || jsonArray2.length() == 0) {
                                    ability[1] = false;
                                } else {
                                    int threeD = jsonArray2.optInt(0);
                                    if (threeD < 0) {
                                        ability[1] = false;
                                    } else {
                                        // The 3D flag is true only for the values 0 or 1. For
                                        // example, 2 gives false.
                                        ability[1] = (threeD == 0 || threeD == 1);
                                    }
                                }
                            }
                        } else {
                            ability[1] = false;
                        }

                        //判断定时巡航能力
                        if (jsonArray.length() >= 3) {
                            String string3 = jsonArray.optString(2);
                            if (TextUtils.isEmpty(string3)) {
                                ability[2] = false;
                            } else {
                                JSONObject jsonObject3 = new JSONObject(string3);
                                JSONArray jsonArray3 = jsonObject3.optJSONArray("Param");
                                if (jsonArray3 == null || jsonArray3.length() == 0) {
                                    ability[2] = false;
                                } else {
                                    int cruise = jsonArray3.optInt(0);
                                    if (cruise < 0) {
                                        ability[2] = false;
                                    } else {
                                        // Timed cruise uses the same rule: only 0 or 1 counts as
                                        // supported.
                                        ability[2] = (cruise == 0 || cruise == 1);
                                    }
                                }
                            }
                        } else {
                            ability[2] = false;
                        }

                        //赋值
                        if (jsonArray.length() >= 1) {
                            intAbility[0] = ability[0] ? 1 : 0;
                        }
                        if (jsonArray.length() >= 2) {
                            intAbility[1] = ability[1] ? 1 : 0;
                        }
                        if (jsonArray.length() >= 3) {
                            intAbility[2] = ability[2] ? 1 : 0;
                        }

                        tdGet3DPresetCruiseAuthorityListener.onSuccess(0, intAbility);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any malformed JSON at any level is reported as TD_HTTPS_DATA_ERROR for
                        // this method, not TD_DEFAULT_ERROR.
                        tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Writes a channel's alarm plan through "alert_AlarmConfig" on the channel's panel and reports
     * only success or failure.
     */
    @Override
    public void setAlertPlanState(int channelNo, AlertConfig alertConfig, final TDSDKListener.TDSetAlertPlanStateCallBack setAlertPlanStateCallBack) {
        // The online check comes first, so an offline device never reaches the channel lookups or
        // the network.
        if (getIsOnline() != 1) {
            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel tdChannel = channelInfos.get(channelNo);
        // An unknown channel, or a channel with no panel, reports TD_HTTPS_DATA_ERROR at once
        // without sending a request.
        if (tdChannel == null) {
            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return;
        }
        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null) {
            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return;
        }

        InvokeServiceParam servicePram = new InvokeServiceParam();
        Map serviceParams = new HashMap();
        // op carries the SET value from TDConstants.GetOrSet, which marks this request as a write.
        serviceParams.put("op", TDConstants.GetOrSet.SET.getValue());
        // The caller's channelNo is sent as is. Unlike the upgrade calls, there is no
        // single-channel override.
        serviceParams.put("channel", channelNo);
        serviceParams.put("enable", alertConfig.getEnable());
        serviceParams.put("select_index", alertConfig.getSelectIndex());
        serviceParams.put("plan_list", alertConfig.getPlanList());
        serviceParams.put("count", alertConfig.getPlanCount());
        // These key names are sent exactly as written and must match the parameter names the
        // device service expects.
        serviceParams.put("modle_type", alertConfig.getModelType());

        serviceParams.put("setenable", alertConfig.getSetEnable());
        serviceParams.put("select_type", alertConfig.getSelectType());

        // As in the ability query, the target is the channel's strid.
        servicePram.setIotId(tdChannel.getStrid());
        servicePram.setIdentifier("alert_AlarmConfig");
        servicePram.setArgs(serviceParams);
        String args = GsonUtils.toJson(servicePram);
        panelDevice.invokeService(args, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                // A null result is treated as a failure even when success is true.
                if (!success || result == null) {
                    setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        // The anonymous TypeToken subclass keeps the generic type information Gson
                        // needs to build BaseAliResponse.
                        TypeToken<BaseAliResponse> typeToken = new TypeToken<BaseAliResponse>() {
                        };
                        BaseAliResponse baseAliResponse = GsonUtils.fromJson(result.toString(), typeToken.getType());
                        // Only isSuccess decides the outcome, and nothing else in the reply is
                        // read.
                        if (baseAliResponse.isSuccess()) {
                            setAlertPlanStateCallBack.onSuccess(0);
                        } else {
                            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * 获取设备属性
     */
    private void getDeviceProperties() {
        // Writes a trace to the log file so property loading can be followed.
        LogUtils.file("getDeviceProperties");
        // Wraps the callback-based getProperties in an Observable so failures can drive retries.
        // Each resubscription calls getProperties again.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {
                devicePannel.getProperties(new IPanelCallback() {

                    @Override
                    public void onComplete(boolean b, final Object object) {
                        LogUtils.file("onComplete---" + b);
                        // Both a true flag and a String payload are required before parsing.
                        // Anything else goes to the error branch.
                        if (b && object instanceof String) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) object).optJSONObject("data");
                                if (jsonObject == null) {
                                    // When "data" is absent, the callback returns without
                                    // signalling the emitter, so the stream stays open and no
                                    // retry follows.
                                    return;
                                }
                                // The parsed data object is handed to saveHostInfo before
                                // completion is signalled.
                                saveHostInfo(jsonObject);
                                observableEmitter.onComplete();
                            } catch (JSONException e) {
                                observableEmitter.onError((new Throwable(e.getMessage())));
                            }
                        } else {
                            // Non-success payloads are cast to AError. A null payload still
                            // reaches onError, through the plain Throwable branch.
                            AError aError = (AError) object;
                            if (aError != null) {
                                LogUtils.file(aError.getMsg() + aError.getSubMsg());
                                observableEmitter.onError(new Throwable(aError.getMsg()));
                            } else {
                                observableEmitter.onError(new Throwable());
                            }
                        }
                    }
                });
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // zipWith pairs the nth error with the nth tick of a one-second interval, and each
                // pair emitted triggers one retry. Retries are therefore paced by those ticks: the
                // first error waits for the tick at one second, the next for the tick at two
                // seconds, and so on.
                return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        // retryWhen only needs an emission from this stream to resubscribe. The
                        // value returned here serves as that emission.
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        // Once added to the composite, the retry loop can be disposed with the composite's other
        // disposables.
        mCompositeDisposable.add(disposable);
    }
}
