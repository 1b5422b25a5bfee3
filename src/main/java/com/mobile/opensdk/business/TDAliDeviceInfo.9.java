/*
 * Runs commands on a networked device through `PanelDevice.invokeService`. Each request is an
 * `InvokeServiceParam` (iot id, service identifier, argument map) serialized to JSON with
 * `GsonUtils`. The reply arrives in a `TDPanelCallback.onMainThreadComplete`, where its JSON is
 * parsed and turned into `onSuccess` or `onError` (with a `TDConstants` message code) on the
 * caller's `TDSDKListener` callback. `devicePannel` serves device-wide services, while
 * `channelInfos` and `channelThings` route per-channel services: a channel number maps to a
 * `TDChannel`, whose strid keys the `PanelDevice` to call. Several methods write values into the
 * list returned by `getChannelAuthList()`, and `startRecorder` later reads voice type and sample
 * rate back from that list. `playSpeech` wraps its call in an RxJava `Observable` with a 5-second
 * timeout and tracks the subscription in `mCompositeDisposable`.
 */
package com.mobile.opensdk.business;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.DiskInfo;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.po.Speech;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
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
 * `devicePannel` must be assigned before calling methods that use it. `getSpeechList` is the only
 * one that checks it for null, and it then returns without calling its callback.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Keyed by channel number as callers pass it to `playSpeech`. `TreeMap` keeps the keys in
     * ascending order.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Keyed by iot id string: a `TDChannel`'s strid or the value of `getChannelIotIdByNum`.
     * Per-channel services in `playSpeech` and `getAudioSampleRateWithChannelNo` are sent through
     * these devices.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();
    private Disposable disposable;
    /**
     * Holds `playSpeech` subscriptions while they are live; each is deleted again when its
     * sequence errors or completes.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Device-level panel whose iot id is used for every service here that is not bound to a single
     * channel.
     */
    PanelDevice devicePannel;

    @Override
    public void getAudioChannelDetails(int channelNo, final TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
        // Sends `alert_GetAudioAttribute` with an empty argument map. The reply's data holds three
        // arrays whose index i describes channel position i of the auth list.
        InvokeServiceParam paramObj = new InvokeServiceParam();
        Map map = new HashMap();
        paramObj.setIotId(this.devicePannel.getIotId());
        paramObj.setIdentifier("alert_GetAudioAttribute");
        paramObj.setArgs(map);
        String params = GsonUtils.toJson(paramObj);
        this.devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object obj) {
                // A failed invoke is reported as `TD_HTTPS_REQUEST_ERROR`, the same code used when
                // the reply has no data object.
                if (!success) {
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    // The reply is parsed as JSON text; malformed text raises a `JSONException`,
                    // which is reported as `TD_HTTPS_DATA_ERROR`.
                    JSONObject obj2 = new JSONObject((String) obj).optJSONObject("data");
                    if (obj2 == null) {
                        getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // `optInt` yields 0 when "result" is absent, so a data object without a result
                    // field goes down the success path.
                    int result = obj2.optInt("result");
                    if (result == 0) {
                        // `getJSONArray` throws if any of the three arrays is missing, so all
                        // three must be present or the whole call fails with
                        // `TD_HTTPS_DATA_ERROR`.
                        JSONArray upload = obj2.getJSONArray("voice_upload");
                        JSONArray forma = obj2.getJSONArray("audio_format");
                        JSONArray pForma = obj2.getJSONArray("package_format");
                        List<TDChannelAuth> channelAuthList = TDAliDeviceInfo.this.getChannelAuthList();
                        // A null auth list is replaced by an empty one, so the call still succeeds
                        // but reports an empty list and writes nothing.
                        if (channelAuthList == null) {
                            L.e("SDK getChannelAuthList() == null");
                            channelAuthList = new ArrayList<>();
                        }
                        // Only min(list size, array length) entries are written, so neither side
                        // is indexed past its end. With 4 channels and 8 values the first 4
                        // channels are set; with 8 channels and 4 values the last 4 keep their old
                        // value. Each element is cast to `Integer`.
                        if (channelAuthList.size() < upload.length()) {
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                channelAuthList.get(i).setVoiceUploadEnable(((Integer) upload.opt(i)).intValue());
                            }
                        } else {
                            for (int i2 = 0; i2 < upload.length(); i2++) {
                                channelAuthList.get(i2).setVoiceUploadEnable(((Integer) upload.opt(i2)).intValue());
                            }
                        }
                        // Same min-length rule as above, applied to `audio_format`, which fills
                        // each channel's voice type read later by `startRecorder`.
                        if (channelAuthList.size() < forma.length()) {
                            for (int i3 = 0; i3 < channelAuthList.size(); i3++) {
                                channelAuthList.get(i3).setVoiceType(((Integer) forma.opt(i3)).intValue());
                            }
                        } else {
                            for (int i4 = 0; i4 < forma.length(); i4++) {
                                channelAuthList.get(i4).setVoiceType(((Integer) forma.opt(i4)).intValue());
                            }
                        }
                        // Same min-length rule again for `package_format`.
                        if (channelAuthList.size() < pForma.length()) {
                            for (int i5 = 0; i5 < channelAuthList.size(); i5++) {
                                channelAuthList.get(i5).setBoxPackage(((Integer) pForma.opt(i5)).intValue());
                            }
                        } else {
                            for (int i6 = 0; i6 < pForma.length(); i6++) {
                                channelAuthList.get(i6).setBoxPackage(((Integer) pForma.opt(i6)).intValue());
                            }
                        }
                        // The callback receives the same list object the values were written into.
                        getAudioChannelDetailsCallBack.onSuccess(channelAuthList);
                        return;
                    }
                    // Any nonzero result code is reported as `TD_DEFAULT_ERROR`.
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getAlertPlanChannel(int channelNo, final TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
        if (getAlertPlanChannelCallBack == null) {
            L.e("getAlertPlanChannelCallBack == null");
        } else if (getIsOnline() != 1) {
            getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        } else {
            InvokeServiceParam paramObj = new InvokeServiceParam();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 2);
            map.put("Param1", 22);
            map.put("Param2", 0);
            paramObj.setIotId(this.devicePannel.getIotId());
            paramObj.setIdentifier("sys_DeviceAbility");
            paramObj.setArgs(map);
            this.devicePannel.invokeService(GsonUtils.toJson(paramObj), new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, @Nullable Object obj) {
                    if (!success) {
                        getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject dateObj = new JSONObject(obj.toString()).optJSONObject("data");
                        // A missing data object or `Param` array is reported as
                        // `TD_DEFAULT_ERROR`.
                        JSONArray paramArray = dateObj == null ? null : dateObj.optJSONArray("Param");
                        if (paramArray == null) {
                            getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONArray intList = new JSONArray();
                        // Expand each 32-bit mask into one flag per channel
                        for (int tempJ = 0; tempJ < paramArray.length(); tempJ++) {
                            // Each `Param` integer contributes exactly 32 flags, least significant
                            // bit first. For example, the value 5 (binary 101) adds 1, 0, 1
                            // followed by 29 zeros, and two integers produce 64 flags.
                            int value = paramArray.getInt(tempJ);
                            for (int pos = 0; pos < 32; pos++) {
                                intList.put((value >> pos) & 1);
                            }
                        }
                        // With no auth list there is nothing to annotate, so success is reported
                        // with a new empty list.
                        if (TDAliDeviceInfo.this.getChannelAuthList() == null) {
                            getAlertPlanChannelCallBack.onSuccess(new ArrayList<>());
                            return;
                        }
                        // Flag i goes to channel position i, and only min(list size, flag count)
                        // entries are written. For example, 40 channels with one `Param` integer
                        // sets only the first 32.
                        if (TDAliDeviceInfo.this.getChannelAuthList().size() > intList.length()) {
                            for (int i = 0; i < intList.length(); i++) {
                                TDAliDeviceInfo.this.getChannelAuthList().get(i).setAlertPlanEnable(((Integer) intList.get(i)).intValue());
                            }
                        } else {
                            for (int i2 = 0; i2 < TDAliDeviceInfo.this.getChannelAuthList().size(); i2++) {
                                TDAliDeviceInfo.this.getChannelAuthList().get(i2).setAlertPlanEnable(((Integer) intList.get(i2)).intValue());
                            }
                        }
                        // The reported list is whatever `getChannelAuthList()` returns after the
                        // flags were written.
                        getAlertPlanChannelCallBack.onSuccess(TDAliDeviceInfo.this.getChannelAuthList());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void getSDDiskInfo(final boolean isTimerGet, final TDSDKListener.TDGetSDDiskCallBack getSDDiskCallBack) {
        if (getSDDiskCallBack == null) {
            L.e("getSDDiskCallBack == null");
            return;
        }
        InvokeServiceParam paramObj = new InvokeServiceParam();
        Map map = new HashMap();
        paramObj.setIotId(this.devicePannel.getIotId());
        paramObj.setIdentifier("sys_GetDiskInfo");
        paramObj.setArgs(map);
        String params = GsonUtils.toJson(paramObj);
        this.devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object obj) {
                if (!success) {
                    // During a timer poll, a failed invoke is reported as success with
                    // `formatstate` 4 instead of an error. A caller-initiated query gets
                    // `TD_DEFAULT_ERROR`.
                    if (isTimerGet) {
                        DiskInfo diskInfo = new DiskInfo();
                        diskInfo.setFormatstate(4);
                        getSDDiskCallBack.onSuccess(diskInfo);
                        return;
                    }
                    getSDDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject diskObj = new JSONObject(obj.toString()).optJSONObject("data");
                    if (diskObj == null) {
                        getSDDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // Only the first entry of `sys_diskinfo` is read. `sys_diskcnt` is copied as
                    // the count, and every missing numeric field defaults to 0 through `optInt`.
                    JSONArray diskInfoArray = diskObj.optJSONArray("sys_diskinfo");
                    int diskCount = diskObj.optInt("sys_diskcnt");
                    JSONObject diskObject = diskInfoArray == null ? null : diskInfoArray.optJSONObject(0);
                    if (diskObject != null) {
                        DiskInfo diskInfo2 = new DiskInfo();
                        diskInfo2.setDiskcnt(diskCount);
                        diskInfo2.setFormatstate(diskObject.optInt("DiskState"));
                        diskInfo2.setDisksize(diskObject.optInt("DiskSize"));
                        diskInfo2.setDiskfree(diskObject.optInt("DiskFree"));
                        diskInfo2.setDiskused(diskObject.optInt("DiskUsed"));
                        diskInfo2.setDisk_id(diskObject.optInt("DiskId"));
                        getSDDiskCallBack.onSuccess(diskInfo2);
                        return;
                    }
                    // No disk entry, whether from a missing or an empty array, still yields
                    // success, with the count kept and every other field 0.
                    DiskInfo diskInfo3 = new DiskInfo();
                    diskInfo3.setDiskcnt(diskCount);
                    diskInfo3.setFormatstate(0);
                    diskInfo3.setDisksize(0);
                    diskInfo3.setDiskfree(0);
                    diskInfo3.setDiskused(0);
                    diskInfo3.setDisk_id(0);
                    getSDDiskCallBack.onSuccess(diskInfo3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.e("mmh_fail 2 : " + e.getMessage());
                    getSDDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setSDDiskFormat(int sdid, final TDSDKListener.TDSetSDDiskFormatCallBack setSDDiskFormatCallBack) {
        if (setSDDiskFormatCallBack == null) {
            L.e("getSDDiskCallBack == null");
        } else if (getIsOnline() != 1) {
            setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        } else {
            InvokeServiceParam paramObj = new InvokeServiceParam();
            Map map = new HashMap();
            map.put("sys_diskId", Integer.valueOf(sdid));
            paramObj.setIotId(this.devicePannel.getIotId());
            paramObj.setIdentifier("sys_SetDiskFormat");
            paramObj.setArgs(map);
            this.devicePannel.invokeService(GsonUtils.toJson(paramObj), new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, @Nullable Object obj) {
                    if (!success) {
                        setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject diskObj = new JSONObject(obj.toString());
                        int code = diskObj.optInt("code");
                        diskObj.optJSONObject("data");
                        // Success is decided by the top-level "code" field alone. 200 gives
                        // `onSuccess("")`, while any other value, including a missing one read as
                        // 0 by `optInt`, gives `TD_DEFAULT_ERROR`.
                        if (code == 200) {
                            setSDDiskFormatCallBack.onSuccess("");
                        } else {
                            setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void getSpeechList(int ch, final TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {
        // The online check happens before the `devicePannel` null check, so an offline device gets
        // an error even without a panel. `alert_GetAudioNameList` is sent with op GET, the channel
        // and `audio_count` 0.
        if (getIsOnline() != 1) {
            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        } else if (this.devicePannel != null) {
            InvokeServiceParam paramObj = new InvokeServiceParam();
            Map map = new HashMap();
            map.put("op", Integer.valueOf(TDConstants.GetOrSet.GET.getValue()));
            map.put("channel", Integer.valueOf(ch));
            map.put("audio_count", 0);
            paramObj.setIdentifier("alert_GetAudioNameList");
            paramObj.setArgs(map);
            paramObj.setIotId(this.devicePannel.getIotId());
            this.devicePannel.invokeService(GsonUtils.toJson(paramObj), new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, @Nullable Object obj) {
                    if (success && obj != null) {
                        try {
                            // The `TypeToken` gives Gson the generic type so that data is parsed
                            // into `DataBean`. Any exception during parsing or access, including a
                            // null result, is caught and reported as `TD_DEFAULT_ERROR`.
                            BaseAliResponse baseAliResponse = (BaseAliResponse) GsonUtils.fromJson(obj.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (baseAliResponse.isSuccess()) {
                                // Two name arrays are returned: `audio_name` fills the first list
                                // and `audio_fixed_name` the second. A null array yields an empty
                                // list rather than an error.
                                String[] name = ((BaseAliResponse.DataBean) baseAliResponse.getData()).getAudio_name();
                                String[] names = ((BaseAliResponse.DataBean) baseAliResponse.getData()).getAudio_fixed_name();
                                List<Speech> lists = new ArrayList<>();
                                List<Speech> fixeds = new ArrayList<>();
                                if (name != null) {
                                    for (String str : name) {
                                        lists.add(new Speech(str));
                                    }
                                }
                                if (names != null) {
                                    for (String str2 : names) {
                                        fixeds.add(new Speech(str2));
                                    }
                                }
                                // Both lists keep the order of the reply's arrays, one `Speech`
                                // per name.
                                getSpeechListCallBack.onSuccess(lists, fixeds);
                                return;
                            }
                            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void playSpeech(int channelNo, String audiofile, final TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
        // Works per channel. `channelNo` looks up a `TDChannel`, whose strid looks up the
        // `PanelDevice` and is also the iot id sent. Either lookup failing reports -1 rather than
        // a `TDConstants` code.
        if (getIsOnline() != 1) {
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel deviceChannelInfo = this.channelInfos.get(Integer.valueOf(channelNo));
        if (deviceChannelInfo == null) {
            playSpeechCallBack.onError(-1);
            return;
        }
        final PanelDevice device = this.channelThings.get(deviceChannelInfo.getStrid());
        if (device == null) {
            playSpeechCallBack.onError(-1);
            return;
        }
        InvokeServiceParam paramObj = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("op", Integer.valueOf(TDConstants.GetOrSet.SET.getValue()));
        map.put("channel", Integer.valueOf(channelNo));
        map.put("audio_name", audiofile);
        paramObj.setIotId(deviceChannelInfo.getStrid());
        paramObj.setIdentifier("alert_ChnPlayAudio");
        paramObj.setArgs(map);
        final String params = GsonUtils.toJson(paramObj);
        // The service call is wrapped in an `Observable` so that `timeout` can bound it. If no
        // reply arrives within 5 seconds, a `TimeoutException` reaches `onError` and the caller
        // gets `TD_DEFAULT_ERROR`. There is no `observeOn`, so that error is delivered on a
        // `Schedulers.io()` thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                device.invokeService(params, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, @Nullable Object obj) {
                        try {
                            if (success && obj != null) {
                                // The reply is parsed with the raw `BaseAliResponse` type, and
                                // only its `isSuccess()` flag decides the outcome.
                                if (((BaseAliResponse) GsonUtils.fromJson(obj.toString(), new TypeToken<BaseAliResponse>() {
                                }.getType())).isSuccess()) {
                                    emitter.onNext(0);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new Throwable());
                                }
                            } else {
                                emitter.onError(new Throwable());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(e.getCause());
                        }
                    }
                });
            }
        }).timeout(5, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Observer<Object>() {
            // Kept so this subscription can later be taken out of the shared composite.
            private Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
                // Registering in the composite lets every pending speech request be disposed
                // together through `mCompositeDisposable`.
                TDAliDeviceInfo.this.mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object value) {
                // The success callback fires on the single emitted item; `onComplete` afterwards
                // only does cleanup.
                playSpeechCallBack.onSuccess(0);
            }

            @Override
            public void onError(Throwable e) {
                // `delete` removes the subscription from the composite without disposing it, which
                // is enough because the sequence has already ended.
                TDAliDeviceInfo.this.mCompositeDisposable.delete(mDisposable);
                playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onComplete() {
                TDAliDeviceInfo.this.mCompositeDisposable.delete(mDisposable);
            }
        });
    }

    @Override
    public void notifyCameraUpdateAudio(RecordingAudioEx m_RecordingAudio, final TDSDKListener.TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack) {
        if (getIsOnline() != 1) {
            notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam paramObj = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("Chn", m_RecordingAudio.getChannels());
        map.put("FileName", m_RecordingAudio.getAudioName());
        paramObj.setIotId(this.devicePannel.getIotId());
        paramObj.setIdentifier("alert_UpdateAlertSound");
        paramObj.setArgs(map);
        String params = GsonUtils.toJson(paramObj);
        this.devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object obj) {
                if (success && obj != null) {
                    try {
                        if (((BaseAliResponse) GsonUtils.fromJson(obj.toString(), new TypeToken<BaseAliResponse>() {
                        }.getType())).isSuccess()) {
                            notifyCameraUpdateAudioCallBack.onSuccess(0);
                        } else {
                            notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getAudioSampleRateWithChannelNo(int ch, TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack tdGetAudioSampleRateWithChannelNoCallBack) {
        int ch2;
        if (ch == 0) {
            ch2 = 1;
        } else {
            ch2 = ch;
        }
        String iotId = getChannelIotIdByNum(ch2);
        PanelDevice device = this.channelThings.get(iotId);
        if (device == null) {
            tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
            return;
        }
        Map map = new HashMap();
        // `sys_AbilityAssemble` is queried with `MajorType` 16 and `MinorType` 129 on the
        // channel's own device.
        map.put("MajorType", 16);
        map.put("MinorType", 129);
        InvokeServiceParam paramObj = new InvokeServiceParam();
        paramObj.setIotId(iotId);
        paramObj.setArgs(map);
        paramObj.setIdentifier("sys_AbilityAssemble");
        String params = GsonUtils.toJson(paramObj);
        final TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack tDGetAudioSampleRateWithChannelNoCallBack = tdGetAudioSampleRateWithChannelNoCallBack;
        device.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object callback) {
                int sampleRate;
                if (!success) {
                    tDGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                    return;
                }
                try {
                    // The reply must be JSON text. A missing data object, an empty or missing
                    // `Param` array, or a parse failure all report `TD_DEFAULT_ERROR` with 8000.
                    JSONObject dateObj = new JSONObject((String) callback).optJSONObject("data");
                    if (dateObj == null) {
                        tDGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                        return;
                    }
                    JSONArray paramArray = dateObj.optJSONArray("Param");
                    if (paramArray != null && paramArray.length() > 0) {
                        // Only the first `Param` value is used. 2 maps to 16000, 4 to 32000 and 8
                        // to 48000, and any other value, such as 0 or 1, maps to 8000. For
                        // example, `Param` [4] gives `onSuccess(0, 32000)`.
                        switch (paramArray.optInt(0)) {
                            case 2:
                                sampleRate = 16000;
                                break;
                            case 4:
                                sampleRate = 32000;
                                break;
                            case 8:
                                sampleRate = 48000;
                                break;
                            default:
                                sampleRate = 8000;
                                break;
                        }
                        tDGetAudioSampleRateWithChannelNoCallBack.onSuccess(0, sampleRate);
                        return;
                    }
                    tDGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tDGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                }
            }
        });
    }

    @Override
    public int startRecorder(int channelNo, String recorderPath) {
        int mChannelAuth;
        int mSample_per_sec;
        if (recorderPath == null || "".equals(recorderPath)) {
            return -1;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }
        // Channel numbers are 1-based, so channel n reads auth list position n-1. A null or empty
        // list, or a `channelNo` outside 1..size, falls back to voice type 1. For example, channel
        // 3 with a two-entry list gives 1.
        if (Boolean.valueOf(getChannelAuthList() == null || getChannelAuthList().size() == 0).booleanValue()) {
            mChannelAuth = 1;
        } else if (channelNo >= 1 && getChannelAuthList().size() >= channelNo) {
            mChannelAuth = getChannelAuthList().get(channelNo - 1).getVoiceType();
        } else {
            mChannelAuth = 1;
        }
        // The sample rate follows the same lookup rule, with 8000 as the fallback value.
        if (Boolean.valueOf(getChannelAuthList() == null || getChannelAuthList().size() == 0).booleanValue()) {
            mSample_per_sec = 8000;
        } else if (channelNo >= 1 && getChannelAuthList().size() >= channelNo) {
            mSample_per_sec = getChannelAuthList().get(channelNo - 1).getSamples_per_sec();
        } else {
            mSample_per_sec = 8000;
        }
        // The voice type and sample rate chosen above are passed with a leading argument of 1 and
        // the recording path.
        return BusinessController.getInstance().sdkStartAudioRecordingEx(1, mChannelAuth, mSample_per_sec, recorderPath);
    }
}
