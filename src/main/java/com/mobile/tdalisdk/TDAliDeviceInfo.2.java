/*
 * Wraps one device reached through the IoT panel SDK, and turns cloud service calls into cached
 * device state. Property, ability and channel-name queries go out through the PanelDevice held in
 * devicePannel or through per-channel panels in channelThings. Replies are parsed with org.json
 * and written into channelInfos, the device auth object and snap flags. Several queries run on
 * RxJava threads; the ability query hands the channel map to the intelligent-alarm check only
 * after its callback completes the emitter. The *Failed helpers answer callbacks from locally
 * stored abilities, where -1 means nothing was stored.
 */
package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.CGIConstants;
import com.mobile.basesdk.config.SDKMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Panel for the whole device. Every request builder below takes its iotId from here, so it
     * must be set before any of them run.
     */
    PanelDevice devicePannel;
    /**
     * Replaced with a fresh empty array each time the ability query completes, just before the
     * intelligent-alarm check runs.
     */
    private JSONArray enableIntelAbilityArray;
    /**
     * Channel index to channel. The concurrent sorted map lets RxJava worker threads and SDK
     * callbacks read and update it together, and iteration follows ascending index order. Like any
     * skip-list map, it rejects null keys.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Per-channel panels keyed by the channel's strid, which is the same key getChannelPanelDevice
     * reads with.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Compared against TDEnumeration.DevType values. IpCamera skips the talk flag from the ability
     * array, and NetVideoServer causes channel devices to be renamed.
     */
    private int iDevTypeId;
    /**
     * When true, a fetched channel caption is also pushed to the channel device name, as for a
     * NetVideoServer.
     */
    boolean isMultiDevice;

    private void getDeviceProperties(boolean isChangeStates) {
        // Runs the property query on an io thread. On error, retryWhen pairs each error with the
        // next tick of a one-second interval, and any item the zip emits makes retryWhen
        // resubscribe. Retries are therefore paced by those ticks and continue for as long as
        // errors keep coming.
        Disposable disposable = Observable.create(new TDAliDeviceInfo.TDDeviceProperties(isChangeStates)).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                return observable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable o, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        // Kept in the shared CompositeDisposable so the query and its retries can be disposed
        // together with the rest of this object's subscriptions.
        mCompositeDisposable.add(disposable);
    }

    /***
     *  获取设备能力
     */
    private void getDeviceAbility() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Three sub-queries are sent as JSON strings in this order. The reply's ParamArray
                // is read by the same position: 0 for front storage, 1 for talk, 2 for snap.
                List<String> paramArray = new ArrayList<>();

                Map<String, Object> param2 = new HashMap<>();
                param2.put("Type", 2);
                param2.put("Channel", Integer.MAX_VALUE);
                param2.put("Param1", 0x101);
                param2.put("Param2", 0);
                paramArray.add(GsonUtils.toJson(param2));

                Map<String, Object> param3 = new HashMap<>();
                param3.put("Type", 2);
                param3.put("Channel", Integer.MAX_VALUE);
                param3.put("Param1", 0x102);
                param3.put("Param2", 0);
                paramArray.add(GsonUtils.toJson(param3));

                Map<String, Object> param4 = new HashMap<>();
                param4.put("Type", 0);
                param4.put("Channel", Integer.MAX_VALUE);
                param4.put("Param1", 0x40);
                param4.put("Param2", 0x1F);
                paramArray.add(GsonUtils.toJson(param4));

                // All three sub-queries travel in one sys_DeviceAbilityArray service call
                // addressed to the device panel's iotId.
                InvokeServiceParam payload = new InvokeServiceParam();
                Map<String, Object> params = new HashMap<>();
                params.put("ParamArray", paramArray);
                payload.setIotId(devicePannel.getIotId());
                payload.setIdentifier("sys_DeviceAbilityArray");
                payload.setArgs(params);
                String requestParams = GsonUtils.toJson(payload);
                // The emitter completes only when the callback reaches its end. The early returns
                // for a missing data object, a missing ParamArray or an empty ParamArray leave it
                // open, so the doOnComplete step below does not run in those cases.
                devicePannel.invokeService(requestParams, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object o) {
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) o).optJSONObject("data");
                                if (jsonObject == null) {
                                    return;
                                }
                                JSONArray jsonArray = jsonObject.optJSONArray("ParamArray");
                                if (jsonArray == null) {
                                    return;
                                }
                                if (jsonArray.length() == 0) {
                                    return;
                                }

                                //前端存储功能
                                if (jsonArray.length() >= 1) {
                                    if (jsonArray.get(0) != null) {
                                        String Param = jsonArray.optString(0);
                                        JSONObject jobj = new JSONObject(Param);
                                        int iParam1 = jobj.optJSONArray("Param").optInt(0);
                                        getDeviceAuth().setTalkFrontGetEnable(iParam1);
                                    }
                                }
                                //对讲功能
                                if (jsonArray.length() >= 2) {
                                    // The talk flag from this array is ignored for IpCamera
                                    // devices. Their talk ability comes from getAliIPCTalkEnable
                                    // instead.
                                    if (jsonArray.get(1) != null && iDevTypeId != TDEnumeration.DevType.IpCamera.getValue()) {
                                        String Param = jsonArray.optString(1);
                                        JSONObject jobj = new JSONObject(Param);
                                        int iParam1 = jobj.optJSONArray("Param").optInt(0);
                                        // Only the value 1 enables talk; 0 or any other number
                                        // disables it.
                                        getDeviceAuth().setTalkEnable(iParam1 == 1);
                                    }
                                }
                                //抓拍功能
                                if (jsonArray.length() >= 3) {
                                    if (jsonArray.get(2) != null) {
                                        String Param = jsonArray.optString(2);
                                        JSONObject jobj = new JSONObject(Param);
                                        int iParam1 = jobj.optJSONArray("Param").optInt(0);
                                        // The raw integer is stored as given, not turned into a
                                        // boolean.
                                        setSnapEnable(iParam1);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after a failed call as well, so the intelligent-alarm step runs
                        // even when the ability request fails.
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // Cleared before the alarm check so its results start from empty on every
                        // run.
                        enableIntelAbilityArray = new JSONArray();
                        TDAliDeviceInfo.this.getIsEnableIntelAlarm(channelInfos);
                    }
                }).subscribe();
    }

    /**
     * 获取IPC对讲能力
     */
    private void getAliIPCTalkEnable() {
        // The MajorType and MinorType pair is sent as given to sys_AbilityAssemble, and the
        // reply's data.Param list carries the ability.
        InvokeServiceParam payload = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("MajorType", 18);
        params.put("MinorType", 100);
        payload.setIotId(devicePannel.getIotId());
        payload.setIdentifier("sys_AbilityAssemble");
        payload.setArgs(params);
        String requestParams = GsonUtils.toJson(payload);
        PanelDevice panelDevice = devicePannel;
        if (panelDevice != null) {
            panelDevice.invokeService(requestParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    // On failure the talk flag keeps whatever value it already had.
                    if (!success) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject((String) o).optJSONObject("data");
                        if (jsonObject == null) {
                            return;
                        }
                        JSONArray jsonArray = jsonObject.optJSONArray("Param");
                        if (jsonArray == null) {
                            return;
                        }
                        if (jsonArray.length() > 0) {
                            // Only the first element counts, and only 1 enables talk. An empty
                            // Param list leaves the flag unchanged.
                            getDeviceAuth().setTalkEnable(jsonArray.optInt(0) == 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void getChannelNameByProperties(int chnIndex, boolean isBackground, TDSDKListener.TDGetChannelsNameCallback tdGetChannelsNameCallback) {

        // The early error paths call the callback without a null check, so callers must pass a
        // non-null callback.
        if (channelInfos == null || channelInfos.isEmpty()) {
            tdGetChannelsNameCallback.onError(-1);
            return;
        }
        TDChannel channel = channelInfos.get(chnIndex);
        if (channel == null) {
            tdGetChannelsNameCallback.onError(-1);
            return;
        }
        // In background mode a caption that is already cached is returned at once with no network
        // call. An empty caption forces a fetch.
        if (isBackground && !TextUtils.isEmpty(channel.getStrCaption())) {
            tdGetChannelsNameCallback.onSuccess(channel.getStrCaption());
        } else {
            // Uses the per-channel panel, so the properties read below describe this channel and
            // not the parent device.
            PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
            IPanelCallback iPanelCallback = new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object o) {
                    BCLLog.e("onStatusChange---" + success);
                    if (success) {
                        try {
                            JSONObject optJSONObject = new JSONObject((String) o).optJSONObject("data");
                            if (optJSONObject != null) {
                                JSONObject jsonObjectByOSD = optJSONObject.optJSONObject("osd_Att_ChnNameInfo");//通道名称
                                JSONObject jsonObjectByChannelState = optJSONObject.optJSONObject("sys_Att_ChnOlineState");//通道状态
                                JSONObject jsonObjectByChannel = optJSONObject.optJSONObject("sys_Att_ChnNum");//通道号
                                // 更新通道状态
                                if (jsonObjectByChannelState != null) {
                                    // Sub-states map onto channel status. Online and
                                    // video-encryption count as online, free maps to free, and
                                    // every other value, including a missing one read as 0, counts
                                    // as offline. The raw sub-state is kept separately.
                                    if ((jsonObjectByChannelState.optInt("value") == SDKMacro.TDChannelSubStatusType.TDChanneSubOnLine.getType() || jsonObjectByChannelState.optInt("value") == SDKMacro.TDChannelSubStatusType.TDChanneSubVideoEncryption.getType())) {
                                        channel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOnLine.getType());
                                    } else if (jsonObjectByChannelState.optInt("value") == SDKMacro.TDChannelSubStatusType.TDChanneSubFree.getType()) {

                                        channel.setStatus(SDKMacro.TDChannelStatusType.TDChanneFree.getType());
                                    } else {
                                        channel.setStatus(SDKMacro.TDChannelStatusType.TDChanneOffLine.getType());
                                    }
                                    channel.setSubStatus(jsonObjectByChannelState.optInt("value"));
                                }
                                if (jsonObjectByOSD != null) {
                                    // The caption is cached before the callback fires, so a later
                                    // background call can be served from the cache.
                                    channel.setStrCaption(jsonObjectByOSD.optString("value"));
                                    // For NetVideoServer devices or multi-device parents, the
                                    // channel device name is kept in step with the new caption.
                                    if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isMultiDevice) {
                                        resetChannelDeviceName(channel.getStrid(), channel.getStrCaption());
                                    }
                                    if (tdGetChannelsNameCallback != null) {
                                        tdGetChannelsNameCallback.onSuccess(channel.getStrCaption());
                                    }
                                } else {
                                    // A reply without a caption entry is reported as error -1 even
                                    // when status was updated.
                                    if (tdGetChannelsNameCallback != null) {
                                        tdGetChannelsNameCallback.onError(-1);
                                    }
                                }
                                if (jsonObjectByChannel != null) {
                                    // The channel number is written after the callback has already
                                    // fired, so the callback sees the previous iNum.
                                    channel.setiNum(jsonObjectByChannel.optInt("value"));
                                }
                                // The return keeps a parsed reply from also reaching the error
                                // report below. A reply with no data object or a JSON error falls
                                // through to it.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A failure that carries an AError is only logged, and the callback is
                        // never called. Only a failure with a null payload reaches the -1 error
                        // below.
                        AError aError = (AError) o;
                        if (aError != null) {
                            BCLLog.e(aError.getMsg() + aError.getSubMsg());
                            return;
                        }
                    }
                    if (tdGetChannelsNameCallback != null) {
                        tdGetChannelsNameCallback.onError(-1);
                    }
                    BCLLog.e(" observableEmitter.onComplete();");
                }
            };
            panelDevice.getProperties(iPanelCallback);
        }
    }

    private PanelDevice getChannelPanelDevice(String strId) {
        // Lookup only. It returns null for a channel whose panel has not been created yet.
        return channelThings.get(strId);
    }

    private void getHourlyChimeFunctionFailed(String iDeviceId, TDSDKListener.TDHourlyChimeFunctionCallBack tdHourlyChimeFunctionCallBack) {
        if (tdHourlyChimeFunctionCallBack != null) {
            // Both stored abilities must exist. The callback gets voiceAuto first and
            // hourrePorting second, so hourrePorting=1 and voiceAuto=0 gives onSuccess(false,
            // true).
            int iAbility1 = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "hourrePorting");
            int iAbility2 = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "voiceAuto");
            if (iAbility1 != -1 && iAbility2 != -1) {
                tdHourlyChimeFunctionCallBack.onSuccess(iAbility2 == 1, iAbility1 == 1);
            } else {
                tdHourlyChimeFunctionCallBack.onError(-1);
            }
        }

    }

    private void getHourlyChimeEnableFailed(String iDeviceId, int iChannlId, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack) {
        if (tdHourlyChimeEnableCallBack != null) {
            int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "hourlyChimeAbility");
            if (iAbility != -1) {
                BCLLog.e("getHourlyChimeEnable, use db value: " + iAbility);
                // The stored device value is also copied into the channel's local setting before
                // it is reported.
                setLocalChannelEnable(iDeviceId, "hourlyChimeAbility", iChannlId, iAbility);
                tdHourlyChimeEnableCallBack.onSuccess(iAbility == 1);
            } else {
                tdHourlyChimeEnableCallBack.onError(-1);
            }
        }
    }

    private void getIdentifyAlarmTypeAbilityFailed(String deviceName, TDSDKListener.TDGetIdentifyAlarmCallBack tdGetIdentifyAlarmCallBack) {
        if (tdGetIdentifyAlarmCallBack == null) {
            return;
        }
        int iAbility1 = TDDeviceManage.getInstance().getLocalDevieAbility(deviceName, "identifyPersonEnable");
        int iAbility2 = TDDeviceManage.getInstance().getLocalDevieAbility(deviceName, "identifyCarEnable");
        // Both the person and car abilities are needed. The third result is always false on this
        // path.
        if (iAbility1 == -1 || iAbility2 == -1) {
            tdGetIdentifyAlarmCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        tdGetIdentifyAlarmCallBack.onSuccess(iAbility1 == 1, iAbility2 == 1, false);
    }

    private void getChannelAutoWeekMaintainAbilityFailed(String iDeviceId, TDSDKListener.TDGetChannelMaintainCallBack tdGetChannelMaintainCallBack) {
        if (tdGetChannelMaintainCallBack == null) {
            return;
        }
        int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "channelMaintainWeekEnable");
        // Reads the weekly maintenance flag, and only the value 1 means enabled.
        if (iAbility != -1) {
            tdGetChannelMaintainCallBack.onSuccess(iAbility == 1);
        } else {
            tdGetChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
        }

    }

    private void getChannelAutoMaintainAbilityFailed(String iDeviceId, TDSDKListener.TDGetChannelMaintainCallBack tdGetChannelMaintainCallBack) {
        if (tdGetChannelMaintainCallBack == null) {
            return;
        }
        // Same as the weekly variant but reads the yearly maintenance flag.
        int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "channelMaintainYearEnable");
        if (iAbility != -1) {
            tdGetChannelMaintainCallBack.onSuccess(iAbility == 1);
        } else {
            tdGetChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
        }


    }

    private void getCloudUpdateEnableFailed(String iDeviceId, TDSDKListener.TDGetCloudUpdateEnableCallBack tdGetCloudUpdateEnableCallBack) {
        if (tdGetCloudUpdateEnableCallBack == null) {
            return;
        }
        int iAbility = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "cloudUpdateEnable");
        if (iAbility != -1) {
            // The constant first argument is passed as given, and the stored ability goes through
            // unchanged as an int.
            tdGetCloudUpdateEnableCallBack.onSuccess(20, iAbility);
        } else {
            tdGetCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    private void getAllPTZAbilityFailed(String iDeviceId, TDSDKListener.TDGetAllPTZAbilityCallBack tdGetAllPTZAbilityCallBack) {
        if (tdGetAllPTZAbilityCallBack == null) {
            return;
        }
        int i3D = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "3DEnable");
        int preset = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "presetEnable");
        int cruise = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "cruiseEnable");
        int focus = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "focusingEnable");
        int wiper = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "wiperEnable");
        int resetPTZ = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "ptzResetEnable");
        int zoom = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "zoomEnable");
        int direction = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "directionEnable");
        int quickfocus = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "quickFocusEnable");
        int aperture = TDDeviceManage.getInstance().getLocalDevieAbility(iDeviceId, "apertureEnable");
        // Only 3D, preset, cruise and zoom must be stored. The other six may be missing, and since
        // -1 is not 1 they become false.
        if (i3D == -1 || preset == -1 || cruise == -1 || zoom == -1) {
            tdGetAllPTZAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
        } else {
            // Each stored ability becomes true only when it equals 1.
            TDPtzAbilityInfo result = new TDPtzAbilityInfo();
            result.setD3(i3D == 1);
            result.setPreset(preset == 1);
            result.setCruise(cruise == 1);
            result.setFocus(focus == 1);
            result.setWiper(wiper == 1);
            result.setPathReset(resetPTZ == 1);
            result.setZoom(zoom == 1);
            result.setDirection(direction == 1);
            result.setQuickFocus(quickfocus == 1);
            result.setAperture(aperture == 1);
            tdGetAllPTZAbilityCallBack.onSuccess(result);
        }
    }

    /**
     * Initialised with the object, so it already exists by the time getDeviceProperties adds to
     * it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Builds the device property query and sends it as an RRPC call. On success it passes the
     * reply and the emitter to MyRCRequestListener, which then owns completing or failing the
     * stream.
     */
    private class TDDeviceProperties implements ObservableOnSubscribe<Integer> {

        /**
         * Passed on to the listener, so the same reply handling can also change device state when
         * asked to.
         */
        private boolean isChangeStatuse;

        public TDDeviceProperties(boolean isChangeStatus) {
            this.isChangeStatuse = isChangeStatus;
        }

        @Override
        public void subscribe(ObservableEmitter<Integer> observableEmitter) {
            String strID = getStrID();
            JSONObject method = new JSONObject();
            try {
                method.put("method", "thing.service.property.get");
                // The current time in milliseconds serves as the request id, so two requests in
                // the same millisecond share an id.
                method.put("id", System.currentTimeMillis() + "");
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("sys_Att_DevTypeId");
                jsonArray.put("sys_Att_ChnAmount_Tb60");
                jsonArray.put("sys_Att_ChnHisAmount_Tb60");
                jsonArray.put("sys_Att_3DCordstatus");
                jsonArray.put("sys_Att_CfgVersion");
                jsonArray.put("sys_Att_DevProperty_TD68");
                jsonArray.put("sys_Att_MachineModeId");
                jsonArray.put("sys_Att_DevName_Mutilbytes");
                jsonArray.put("sys_Att_HWBuildVersion");
                jsonArray.put("sys_Att_DevState");
                jsonArray.put("sys_Att_HWRunVersion");
                jsonArray.put("sys_Att_AppVersion");
                jsonArray.put("sys_Att_OSVersion");
                jsonArray.put("sys_Att_SwAppVersion");
                jsonArray.put("sys_Att_SwOsVersion");
                jsonArray.put("sys_Att_SwHwVersion");
                jsonArray.put("sys_Att_SerialNo");
                jsonArray.put("sys_Att_WifiState");
                jsonArray.put("sys_Att_DevProduID");
                jsonArray.put("sys_Att_ModuleAbility_TB60");
                jsonArray.put("sys_Att_Ability0_Tb50");
                jsonArray.put("sys_Att_Ability1_Tb50");
                jsonArray.put("sys_Att_AlarmCenterPwd");
                jsonArray.put("sys_Att_3dpistoladapter");
                jsonArray.put("sys_Att_AlarmLightTime");
                jsonArray.put("sys_Att_AlarmRecord_TB60");
                jsonArray.put("sys_Att_AlarmSave_TB60");
                jsonArray.put("sys_Att_AlarmTrade_TB60");
                jsonArray.put("sys_Att_AlarmZoneParam");
                jsonArray.put("sys_Att_All3DVideoLock_");
                jsonArray.put("sys_Att_AllPhyChnNum_T");
                jsonArray.put("sys_Att_AppName_MultiB");
                jsonArray.put("sys_Att_AppVersion_TD7");
                jsonArray.put("sys_Att_BTQJVersion_TB60");
                jsonArray.put("sys_Att_Base_TD68");
                jsonArray.put("sys_Att_BellInves");
                jsonArray.put("sys_Att_BellLen");
                jsonArray.put("sys_Att_BellType");
                jsonArray.put("sys_Att_BellVolume");
                jsonArray.put("sys_Att_BuildTime_TD68");
                jsonArray.put("sys_Att_BuildTime_TD7");
                jsonArray.put("sys_Att_CfgVersion_TD7");
                jsonArray.put("sys_Att_ChangeVersion");
                jsonArray.put("sys_Att_ChangeVersion_T");
                jsonArray.put("sys_Att_ChnAlarmRecored");
                jsonArray.put("sys_Att_ChnAlarmShot");
                jsonArray.put("sys_Att_ChnAmount_TB60");
                jsonArray.put("sys_Att_ChnAmountInfo_T");
                jsonArray.put("sys_Att_ChnAudio");
                jsonArray.put("sys_Att_ChnDevName_Es_T");
                jsonArray.put("sys_Att_ChnMachineModeI");
                jsonArray.put("sys_Att_ChnNum_TB60");
                jsonArray.put("sys_Att_ChnTolAmount");
                jsonArray.put("sys_Att_CloudPlatMode_TB");
                jsonArray.put("sys_Att_ClueAbility");
                jsonArray.put("sys_Att_ConfigXml_TB60");
                jsonArray.put("sys_Att_CurCfgVersion_TD");
                jsonArray.put("sys_Att_CurPlanFlag_TB60");
                jsonArray.put("sys_Att_CurrentToken_T");
                jsonArray.put("sys_Att_DDNSProtocol");
                jsonArray.put("sys_Att_DayTime");
                jsonArray.put("sys_Att_DayTime_TB60");
                jsonArray.put("sys_Att_DefCfgVersion_TD");
                jsonArray.put("sys_Att_DevApLock_TB60");
                jsonArray.put("sys_Att_DevDynamicCode_");
                jsonArray.put("sys_Att_DevGroupInfo_TB6");
                jsonArray.put("sys_Att_DevId");
                jsonArray.put("sys_Att_DevId_TB60");
                jsonArray.put("sys_Att_DevInfo_TB60");
                jsonArray.put("sys_Att_DevKind");
                jsonArray.put("sys_Att_DevKind_TB60");
                jsonArray.put("sys_Att_DevName_Eng");
                jsonArray.put("sys_Att_DevName_Eng_T");
                jsonArray.put("sys_Att_DevName_TB60");
                jsonArray.put("sys_Att_DevParamArray_TB");
                jsonArray.put("sys_Att_DevPassword");
                jsonArray.put("sys_Att_DevPlanName_TB60");
                jsonArray.put("sys_Att_DevPlanNameArray_");
                jsonArray.put("sys_Att_DevVersion");
                jsonArray.put("sys_Att_DevVersion_TB60");
                jsonArray.put("sys_Att_DevVersion_T");
                jsonArray.put("sys_Att_EachChnSubStreamNum_T");
                jsonArray.put("sys_Att_EmailInfo");
                jsonArray.put("sys_Att_Email_TB60");
                jsonArray.put("sys_Att_ExpandLoadParam");
                jsonArray.put("sys_Att_FactoryVersion_T");
                jsonArray.put("sys_Att_HardwareVersion");
                jsonArray.put("sys_Att_HardwareVersion_T");
                jsonArray.put("sys_Att_HourRePort_Ben_transmitter");
                jsonArray.put("sys_Att_IpLocalConf_TB60");
                jsonArray.put("sys_Att_LongServerNetIn_");
                jsonArray.put("sys_Att_LongServerNetOut_");
                jsonArray.put("sys_Att_MacAdd");
                jsonArray.put("sys_Att_MaxLinkData_TB60");
                jsonArray.put("sys_Att_MaxVideoInAmount_");
                jsonArray.put("sys_Att_MultiStream");
                jsonArray.put("sys_Att_Multilanguage_TB");
                jsonArray.put("sys_Att_NetworkIP");
                jsonArray.put("sys_Att_NetworkIP_TB60");
                jsonArray.put("sys_Att_NightTime");
                jsonArray.put("sys_Att_NightTime_TB60");
                jsonArray.put("sys_Att_NowVersion_Tb50");
                jsonArray.put("sys_Att_PannelCloudParameters");
                jsonArray.put("sys_Att_PhyChnNum_T");
                jsonArray.put("sys_Att_Product_T");
                jsonArray.put("sys_Att_ProductId");
                jsonArray.put("sys_Att_ProductId_T");
                jsonArray.put("sys_Att_ProductInfo_TB60");
                jsonArray.put("sys_Att_RecConf2_");
                jsonArray.put("sys_Att_RecDefaultConf2_");
                jsonArray.put("sys_Att_Reserve_TB60");
                jsonArray.put("sys_Att_Rule_TD68");
                jsonArray.put("sys_Att_RunVersion");
                jsonArray.put("sys_Att_RunVersion_T");
                jsonArray.put("sys_Att_SDInfo");
                jsonArray.put("sys_Att_SDInfo_TB60");
                jsonArray.put("sys_Att_SaveTime_TD7");
                jsonArray.put("sys_Att_SerialNo_TB60");
                jsonArray.put("sys_Att_ServerIP");
                jsonArray.put("sys_Att_ServerIP_TB60");
                jsonArray.put("sys_Att_ShortcutSwitch");
                jsonArray.put("sys_Att_SingleNum");
                jsonArray.put("sys_Att_SnapAbility");
                jsonArray.put("sys_Att_StorageScheme_TB");
                jsonArray.put("sys_Att_Stream2Local");
                jsonArray.put("sys_Att_Stream2Local_Ban");
                jsonArray.put("sys_Att_Super_TD68");
                jsonArray.put("sys_Att_SupportPlanCap");
                jsonArray.put("sys_Att_SupportTuya_T");
                jsonArray.put("sys_Att_SupportUSB_Tb60");
                jsonArray.put("sys_Att_SwPcbVersion_TD");
                jsonArray.put("sys_Att_Sw_Version_T");
                jsonArray.put("sys_Att_SystemAbility_Tb");
                jsonArray.put("sys_Att_TDABLE");
                jsonArray.put("sys_Att_Tb60Interface");
                jsonArray.put("sys_Att_TimeZone_TB");
                jsonArray.put("sys_Att_UsbCase");
                jsonArray.put("sys_Att_UseCloud_TB60");
                jsonArray.put("sys_Att_UserAuthInfo_TB6");
                jsonArray.put("sys_Att_VersionInfo_TB60");
                jsonArray.put("sys_Att_DevId");
                jsonArray.put("sys_Att_ChnNum");
                jsonArray.put("sys_Att_ChnDevName_Es_T");
                jsonArray.put("osd_Att_ChnName_T");
                jsonArray.put("sys_Att_ChnList");
                jsonArray.put("sys_Att_DevGroupInfo_TB6");
                jsonArray.put("sys_Att_ExpandLoadParam");
                jsonArray.put("sys_Att_Multilanguage_TB");
                jsonArray.put("sys_Att_LocalStorageAbility");
                jsonArray.put("sys_Att_DevIRStart");
                jsonArray.put("sys_Att_DevPTZStart");
                jsonArray.put("sys_Att_DevVoiceIntercomAbility");
                jsonArray.put("sys_Att_DevTaskState");


                // The channel-name-info property is requested only when the stored NVR version
                // type is below 2.
                if (TDRCAccountInfo.getInstance().getNvrVersionType() < 2) {
                    jsonArray.put("osd_Att_ChnNameInfo");
                }

                jsonObject.put("params", jsonArray);
                method.put("params", jsonObject);
                JSONObject params = new JSONObject();
                params.put("iotId", strID);
                // Sent with an empty token, so the request has no auth token of its own.
                params.put("iotAuthToken", "");
                params.put("request", method);

                long l = System.currentTimeMillis();
                BCLLog.e("Boss", "getCGIGetRequestParams: 1 " + l);
                // The whole request is turned into a string and cleaned by
                // replaceNonstandardDigits before being nested as the single "args" value of the
                // RRPCRequest service.
                String paramString = params.toString();
                BCLLog.e("Boss", "getCGIGetRequestParams: 2" + System.currentTimeMillis());
                paramString = replaceNonstandardDigits(paramString);
                BCLLog.e("Boss", "getCGIGetRequestParams: 3" + System.currentTimeMillis());
                InvokeServiceParam payload = new InvokeServiceParam();
                Map<String, Object> args = new HashMap<>();
                args.put("args", paramString);
                payload.setIotId(strID);
                payload.setIdentifier("RRPCRequest");
                payload.setArgs(args);
                String requestParams = GsonUtils.toJson(payload);
                BCLLog.e("Boss", "getCGIGetRequestParams: 4" + System.currentTimeMillis());
                boolean isUseSuperKeys = isUseSuperKeys();
                BCLLog.e("getCGIGetRequestParams，isUseSuperKeys=" + isUseSuperKeys);
                // Chooses the RSA key set by isUseSuperKeys: the default keys when true, the
                // public keys otherwise.
                devicePannel.asyncInvokeService(isUseSuperKeys ? TDAliDevicePanelKey.getDefaultRSAKeys() : TDAliDevicePanelKey.getPublicRSAKeys(), requestParams, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object o) {
                        BCLLog.e("onComplete : " + success);
                        if (success) {
                            MyRCRequestListener rcRequestListener = new MyRCRequestListener(observableEmitter, o);
                            rcRequestListener.setChangeStatuse(isChangeStatuse);
                            TDAliDeviceManage.getInstance().tdrcNetWorkManage.baseRequest(rcRequestListener);
                        } else {
                            BCLLog.e("onComplete : " + false);
                            observableEmitter.onComplete();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private String getCGIGetRequestParams(String iDeviceName, String cmd) {
        // GET carries no body, so the content becomes an empty list.
        return getCGIRequestParams(iDeviceName, cmd, CGIConstants.RequestType.GET.getName(), null);
    }

    private String getCGIPostRequestParams(String strKey, String strValue, Object object) {
        // The first argument fills the deviceName slot, which is only checked for being non-empty.
        // The second is the CGI path, and the object becomes an XML body.
        return getCGIRequestParams(strKey, strValue, CGIConstants.RequestType.POST.getName(), object);
    }

    private String getCGIPutRequestParams(String strKey, String strValue, Object object) {
        // Same as POST, but with the PUT method.
        return getCGIRequestParams(strKey, strValue, CGIConstants.RequestType.PUT.getName(), object);
    }

    /**
     * 删除
     */
    private String getCGIDeleteRequestParams(String strKey, String strValue) {
        // Like GET, it sends no body.
        return getCGIRequestParams(strKey, strValue, CGIConstants.RequestType.DELETE.getName(), null);
    }

    private String getCGIRequestParamsByXml(String deviceid, String strKey, String requestType, String xmlStr) {

        // Any empty argument gives "" in place of a payload, so callers must treat an empty string
        // as no request.
        if (TextUtils.isEmpty(strKey) || TextUtils.isEmpty(requestType) || TextUtils.isEmpty(deviceid)) {
            return "";
        }
        // Only the path is cleaned with replaceNonstandardDigits. The XML body is sent as given.
        strKey = replaceNonstandardDigits(strKey);
        InvokeServiceParam payload = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("path", strKey);
        params.put("method", requestType);
        params.put("header", CGIUtil.getArrayValue("Content-Type: application/xml; charset=utf-8"));
        params.put("content", CGIUtil.getArrayValue(xmlStr));
        // Unlike getCGIRequestParams, this addresses the request to the deviceid passed in, not to
        // the device panel's iotId.
        payload.setIotId(deviceid);
        payload.setIdentifier("CGI_ComInterface");
        payload.setArgs(params);
        String requestParams = GsonUtils.toJson(payload);
        return requestParams;
    }

    /**
     * CGI - 获取参数
     *
     * @param deviceName
     * @param strValue   CGI命令
     * @param strKey     RequestType
     * @return
     */
    private String getCGIRequestParams(String deviceName, String strValue, String strKey, Object requestBean) {

        // deviceName is only checked for being non-empty. The request always goes to
        // devicePannel's iotId.
        if (TextUtils.isEmpty(strValue) || TextUtils.isEmpty(strKey) || TextUtils.isEmpty(deviceName)) {
            return "";
        }

        strValue = replaceNonstandardDigits(strValue);

        InvokeServiceParam payload = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("path", strValue);
        params.put("method", strKey);
        params.put("header", CGIUtil.getArrayValue("Content-Type: application/xml; charset=utf-8"));
        if (requestBean != null) {
            // The bean is serialized to XML with its runtime class and wrapped by
            // CGIUtil.getArrayValue. With a null bean an empty list is sent in place of a body.
            params.put("content", CGIUtil.getArrayValue(CGIUtil.objectToXml(requestBean, requestBean.getClass())));
        } else {
            params.put("content", new ArrayList<>());
        }
        payload.setIotId(devicePannel.getIotId());
        payload.setIdentifier("CGI_ComInterface");
        payload.setArgs(params);
        String requestParams = GsonUtils.toJson(payload);
        return requestParams;
    }

    private void getCGICapabilitiesWithFilllightChannelNoFailed(TDSDKListener.FilllightCapabilitiesCallback callback) {
        if (callback != null) {
            // There is no local fallback here: a non-null callback always gets the HTTPS request
            // error code.
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }
}
