/*
 * Finds the sub-channels of a cloud-connected device and serves channel, version and alarm-output
 * queries from what it stores. logonDevice reads the panel status and, when it is 1, getHostInfo
 * loads the sub-device list into channelInfos and channelThings. onStatusChange then fetches each
 * channel's properties before it posts a refresh event. The channel getters answer from those two
 * maps without a network call, while the alarm-output methods call a service on the channel's
 * panel. RxJava streams retry failed cloud calls, and their subscriptions are kept in
 * mCompositeDisposable until logoffDevice clears them.
 */
package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mobile.common.po.TDAlarmOutStatus;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.alisdk.TDAliAPIClient;
import com.mobile.wiget.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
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
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    private Disposable disposable;
    /**
     * Channels keyed by the channel number parsed from the sub-device name, or 1 for a single
     * camera. As a TreeMap it iterates in ascending number order, which sets the order of the list
     * from getChannelsStatus.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Panel handles keyed by iotId string, not by channel number, so lookups go through a
     * channel's getStrid() value. getHostInfo clears channelInfos but not this map, so handles
     * from earlier responses stay here.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();
    /**
     * Collects the logon, host and status subscriptions. logoffDevice calls clear(), which
     * disposes them but leaves the container usable for the next logon.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Handle for the host device itself. It must be set before logonDevice, which returns at once
     * while it is null, and the alarm-output methods read its iotId for the service parameters.
     */
    PanelDevice devicePannel;

    /**
     * Copied from devicePannel in logonDevice; getHostInfo uses it as the parent of each
     * sub-channel and as the id of the lone channel in the camera case.
     */
    private String iotId;
    /**
     * Kept alongside the base class value set through setiDevTypeId; both are written together in
     * getHostInfo.
     */
    private int iDevTypeId;


    /**
     * 获取主机
     */
    private void getHostInfo() {
        // Wraps the callback-based sub-device list request in an Observable, so that a failure
        // becomes an error that retryWhen turns into a new request. Success completes the stream
        // with no items, and that completion starts onStatusChange.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                TDAliAPIClient.getInstance().getSubDeviceList(iotId, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        observableEmitter.tryOnError(new Throwable("onFailure" + e.getMessage()));
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        if (ioTResponse != null) {
                            if (ioTResponse.getCode() == 200) {
                                // Rebuilds the channel map on every successful response, so
                                // channels that have left the list do not linger between retries
                                // or logons.
                                channelInfos.clear();
                                try {
                                    JSONObject object = new JSONObject(ioTResponse.getData().toString());
                                    JSONArray array = object.optJSONArray("data");
                                    // A non-empty sub-device list marks the host as a
                                    // multi-channel server. An empty or missing list treats it as
                                    // a single camera that serves as its own channel 1.
                                    if (array != null && array.length() > 0) {
                                        iDevTypeId = TDEnumeration.DevType.NetVideoServer.getValue();
                                        setiDevTypeId(TDEnumeration.DevType.NetVideoServer.getValue());
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject subObject = array.optJSONObject(i);
                                            TDChannel channel = new TDChannel();
                                            channel.setStrid(subObject.optString("iotId"));
                                            channel.setParentId(iotId);
                                            int status = subObject.optInt("status");
                                            // A status value of 10 is stored as 1, so the check
                                            // just below keeps those entries; every other value is
                                            // stored as it is.
                                            if (status == 10) {
                                                channel.setStatus(1);
                                            } else {
                                                channel.setStatus(status);
                                            }
                                            // Sub-devices whose stored status is not 1 are skipped
                                            // entirely: they get no channel entry and no panel
                                            // handle, so the channel queries do not see them.
                                            if (channel.getStatus() == 1) {
                                                String strNo = subObject.optString("deviceName");
                                                // Takes the text after the first underscore, or the
                                                // whole name when there is none, since indexOf then
                                                // returns -1 and the start becomes 0. For example,
                                                // "dev_0x1F" gives "0x1F".
                                                String strCode = strNo.substring(strNo.indexOf("_") + 1);
                                                int number = 0;
                                                try {
                                                    // Drops a leading "0x" and reads the rest as hex:
                                                    // "0x1F" becomes 31, and "0A" becomes 10. A name
                                                    // that fails to parse leaves the number at 0.
                                                    number = Integer.parseInt(strCode.replaceAll("^0[x|X]", ""), 16);
                                                } catch (NumberFormatException ee) {
                                                    ee.printStackTrace();
                                                }
                                                channel.setiNum(number);
                                                PanelDevice mChannelThing = new PanelDevice(subObject.optString("iotId"));
                                                channelThings.put(subObject.optString("iotId"), mChannelThing);
                                                // A number already in the map is overwritten, so two
                                                // sub-devices that both parse to 0 keep only the
                                                // later one. channelThings keeps both handles,
                                                // because it is keyed by iotId.
                                                channelInfos.put(number, channel);
                                            }
                                        }
                                    } else {
                                        // In single-camera mode the host's own iotId serves as the
                                        // channel id, caption and panel key. The caption is
                                        // already filled in, so getChannelName answers from it
                                        // without a properties request.
                                        iDevTypeId = TDEnumeration.DevType.IpCamera.getValue();
                                        setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
                                        TDChannel channel = new TDChannel();
                                        channel.setStrid(iotId);
                                        channel.setParentId(iotId);
                                        channel.setStrCaption(iotId);
                                        channel.setiNum(1);
                                        channelInfos.put(channel.getiNum(), channel);
                                        PanelDevice mChannelThing = new PanelDevice(iotId);
                                        channelThings.put(channel.getStrid(), mChannelThing);
                                        getAliIPCTalkEnable();
                                        getAliIPCDayRecordEnable();
                                    }
                                    // Completion comes only after both maps are filled, so
                                    // onStatusChange, which runs from onComplete, always sees the
                                    // finished channel set.
                                    observableEmitter.onComplete();
                                } catch (JSONException e) {
                                    observableEmitter.tryOnError(new Throwable(e.getMessage()));
                                }
                            } else {
                                observableEmitter.tryOnError(new Throwable(ioTResponse.getLocalizedMsg()));
                            }
                        } else {
                            observableEmitter.tryOnError(new Throwable("ioTResponse==null"));
                        }
                    }
                });
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // Each error is zipped with the next one-second interval tick before
                // resubscribing, so the nth failure is retried no sooner than n seconds after the
                // stream began. There is no retry limit.
                return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                // This is reached only if the retry handler itself ends with an error; it just
                // logs the message.
                LogUtils.file(e.getMessage());
            }

            @Override
            public void onComplete() {
                // The channel set is in place, so the per-channel property fetch can start.
                onStatusChange();
                LogUtils.file("onComplete");
            }
        });
    }


    /**
     * 刷新通道属性并更新列表
     */
    private void onStatusChange() {
        // Fetches every channel's properties in parallel on the io scheduler, through flatMap, and
        // retries each channel on its own. The outer stream completes only when every channel's
        // inner stream has completed.
        Disposable disposable = Observable.fromIterable(channelInfos.values()).flatMap(new Function<TDChannel, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(TDChannel channel) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                        // A channel with no panel handle completes at once, so it cannot stop the
                        // outer stream from completing.
                        PanelDevice mChannelThing = channelThings.get(channel.getStrid());
                        if (mChannelThing == null) {
                            observableEmitter.onComplete();
                            return;
                        }
                        mChannelThing.getProperties(new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, @Nullable Object o) {
                                LogUtils.file("onStatusChange---" + b);
                                if (b) {
                                    try {
                                        // Updates the channel object in place, reading its status,
                                        // caption and number from the "value" field of each
                                        // property. A missing caption becomes "" and a missing
                                        // number becomes 0.
                                        JSONObject object = new JSONObject((String) o);
                                        object = object.optJSONObject("data");
                                        if (object != null) {
                                            JSONObject osd_Att_ChnNameInfo = object.optJSONObject("osd_Att_ChnNameInfo");
                                            JSONObject sys_Att_ChnOlineState = object.optJSONObject("sys_Att_ChnOlineState");
                                            JSONObject sys_Att_ChnNum = object.optJSONObject("sys_Att_ChnNum");
                                            if (sys_Att_ChnOlineState != null) {
                                                // The same mapping as in getHostInfo: 10 is stored
                                                // as 1. When the status property is absent, the
                                                // earlier status is kept.
                                                if (sys_Att_ChnOlineState.optInt("value") == 10) {
                                                    channel.setStatus(1);
                                                } else {
                                                    channel.setStatus(sys_Att_ChnOlineState.optInt("value"));
                                                }
                                            }
                                            channel.setStrCaption(osd_Att_ChnNameInfo == null ? "" : osd_Att_ChnNameInfo.optString("value"));
                                            // This changes the channel's iNum but not its key in
                                            // channelInfos, so the key and getiNum() can differ
                                            // afterwards. Lookups by number go by the key.
                                            channel.setiNum(sys_Att_ChnNum == null ? 0 : sys_Att_ChnNum.optInt("value"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A failure carrying an AError makes the inner stream fail, so
                                    // that channel is retried. A failure with a null payload falls
                                    // through and completes the channel as if it had succeeded.
                                    AError aError = (AError) o;
                                    if (aError != null) {
                                        LogUtils.file(aError.getMsg() + aError.getSubMsg());
                                        observableEmitter.onError(new Throwable(aError.getMsg()));
                                        return;
                                    }
                                }
                                LogUtils.file(" observableEmitter.onComplete();");
                                // A JSON parse error is also logged and then completes here, so a
                                // malformed reply is not retried.
                                observableEmitter.onComplete();
                            }
                        });
                    }
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        // Same pacing as in getHostInfo, but applied to each channel on its own,
                        // so one failing channel delays only itself and the final completion.
                        return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                            @Override
                            public Object apply(Throwable throwable, Long aLong) throws Exception {
                                return Observable.timer(aLong, TimeUnit.SECONDS);
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io());

            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // Runs once, after every channel has finished. It posts the "REFRESH_HOST" event
                // with the host iotId, then calls getDeviceProperties.
                BusUtils.post("REFRESH_HOST", iotId);
                getDeviceProperties();
            }
        }).subscribe();
        // The disposable is stored so that logoffDevice can stop an unfinished property fetch.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }
    @Override
    public void getChannelName(final int iChn, final TDSDKListener.TDGetChannelsNameCallback callBack) {
        // Answers from the cached caption when there is one, and otherwise asks the channel's
        // panel. A fetched name is passed to the callback but not stored on the channel, so the
        // next call fetches it again.
        if (channelInfos != null && !channelInfos.isEmpty()) {
            TDChannel channel = channelInfos.get(iChn);
            if (channel == null) {
                callBack.onError(-1);
                return;
            } else if (!TextUtils.isEmpty(channel.getStrCaption())) {
                callBack.onSuccess(channel.getStrCaption());
                return;
            }
            PanelDevice mChannelThing = channelThings.get(channel.getStrid());
            if (mChannelThing == null) {
                callBack.onError(-1);
                return;
            }
            // Every failure path, whether a failed call, a null payload, a missing "data" object
            // or bad JSON, reports -1. A missing name property reports success with "".
            mChannelThing.getProperties(new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, @Nullable Object item) {
                    if (isSuccess) {
                        try {
                            if (item == null) {
                                callBack.onError(-1);
                                return;
                            }
                            JSONObject propretyObj = new JSONObject((String) item);
                            propretyObj = propretyObj.optJSONObject("data");
                            if (propretyObj != null) {
                                JSONObject osd_Att_ChnNameInfo = propretyObj.optJSONObject("osd_Att_ChnNameInfo");
                                callBack.onSuccess(osd_Att_ChnNameInfo == null ? "" : osd_Att_ChnNameInfo.optString("value"));
                            } else {
                                callBack.onError(-1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                }
            });

        } else {
            callBack.onError(-1);
        }
    }
    @Override
    public void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback callBack) {
        // Needs both maps to be non-empty, so it fails until getHostInfo has stored at least one
        // channel.
        if (channelThings == null || channelThings.isEmpty() || channelInfos == null || channelInfos.isEmpty()) {
            callBack.onError(-1);
            return;
        }
        List<TDChannelStatus> list = new ArrayList<>();
        // Walks the keys in ascending order, so the list comes out sorted by parsed channel
        // number.
        for (int iChl : channelInfos.keySet()) {
            TDChannel mTDChannel = channelInfos.get(iChl);
            TDChannelStatus channelStatus = new TDChannelStatus();
            // Reports getiNum(), which after onStatusChange may be the device-reported number
            // rather than the map key.
            channelStatus.setChannelNo(mTDChannel.getiNum());
            channelStatus.setStatus(mTDChannel.getStatus());
            list.add(channelStatus);
        }
        callBack.onSuccess(list);
    }
    @Override
    public void getChannelNum(final TDSDKListener.TDGetChannelNumCallback callback) {
        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
        } else {
            // Also records the count in the base class, so the cached channel count follows
            // whatever the map held at the last call.
            setiChannelCount(channelInfos.size());
            callback.onSuccess(channelInfos.size());
        }
    }
    @Override
    public void logoffDevice() {
        // Disposes the logon, host and status streams that are still running and resets logonFd,
        // so the next logonDevice call runs again. The maps are left as they are.
        mCompositeDisposable.clear();
        logonFd = -1;
    }


    /**
     * -1 means not logged on. Any other value blocks repeated logon attempts.
     */
    private int logonFd = -1;

    @Override
    public void logonDevice() {
        // Returns early if a logon has already started or no host handle has been set.
        if (logonFd != -1 || devicePannel == null) {
            return;
        }
        iotId = devicePannel.getIotId();
        // The marker is set before the asynchronous status check, so a second call made while the
        // check is still running returns early.
        logonFd = 10001;
        setLogonFd(logonFd);
        LogUtils.file(" devicePannel.getStatus");
        Disposable disposable= Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // Only a successful reply with a "data" object decides the next step, through the
                // switch below.
                devicePannel.getStatus(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, @Nullable Object o) {
                        if (b) {
                            // A null payload or a missing "data" object returns without completing
                            // or failing, so the stream stays open, with no retry, until
                            // logoffDevice disposes it.
                            if (o == null) {
                                return;
                            }
                            try {
                                LogUtils.file(" onComplete"+b+o.toString());
                                JSONObject object = new JSONObject((String) o);
                                object = object.optJSONObject("data");
                                if (object == null) {
                                    return;
                                }
                                // status 1 loads the host, status 3 posts message 4, others are ignored
                                switch (object.optInt("status")) {
                                    case 1:
                                        getHostInfo();
                                        break;
                                    case 3:
                                        sendMainMessage(4, "", 0);
                                        break;
                                    default:
                                        break;
                                }

                            } catch (JSONException e) {
                                LogUtils.file(e.getMessage());
                            }
                            // Reached after a successful status reply, even when the status was
                            // neither 1 nor 3 or the JSON failed to parse.
                            observableEmitter.onComplete();
                        }else{
                            AError error = (AError) o;
                            if (error != null) {
                                LogUtils.file(iotId+"---devicePannel.getStatus---"+error.getMsg() + "---" + error.getCode());
                                // Error code 29004 is only logged: the stream neither fails nor
                                // completes, so that case is not retried. Every other error with
                                // an AError is retried.
                                if(error.getCode()!=29004){
                                    observableEmitter.tryOnError(new Throwable(error.getMsg()));
                                }
                            }
                        }

                    }
                });
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // Same one-second-per-attempt pacing with no limit, so logon keeps polling the
                // status until a successful reply or logoffDevice.
                return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        mCompositeDisposable.add(disposable);
    }
    @Override
    public void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // Answers only from the version cached in the base class, with no request. A null or empty
        // value reports TD_DEFAULT_ERROR.
        if (TextUtils.isEmpty(getWgVersion())) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        callBack.onSuccess(getWgVersion());
    }
    @Override
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // Same rule as getWgVersion, applied to the cached kernel version.
        if (TextUtils.isEmpty(getStrKernelVersion())) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        callBack.onSuccess(getStrKernelVersion());
    }

    @Override
    public void getAlarmOut(int iChn, final TDSDKListener.TDGetAlarmOutCallback callback) {
        if (callback == null) {
            return;
        }
        //判断设备是否在线
        if (getIsOnline() != 1) {
            // The online check comes before any lookup, so an offline device reports
            // TD_SDK_DEVICE_NOT_ONLINE without touching the channel maps.
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Turns the channel number into an iotId so the channel's panel can be looked up. An
        // unknown channel also reports TD_SDK_DEVICE_NOT_ONLINE.
        String strChannelID = getChannelIotIdByNum(iChn);
        PanelDevice mChannelThing = channelThings.get(strChannelID);
        if (mChannelThing == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("count", 0);
        // A GET request sends count 0 and empty arrays, and the device's reply fills in the real
        // values.
        args.put("alarmoutchn", new int[0]);
        args.put("stat", new int[0]);
        // The parameters carry the host's iotId, while the call goes out on the channel's panel
        // handle.
        params.setIotId(devicePannel.getIotId());
        params.setIdentifier("alarm_OutPort");
        params.setArgs(args);
        mChannelThing.invokeService(GsonUtils.toJson(params), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean b, @Nullable final Object o) {
                // Reposts the result onto the main-thread handler before running any callback.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!b) {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            jsonObject = jsonObject.optJSONObject("data");
                            if (jsonObject == null) {
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            List<TDAlarmOutStatus> listAlarmOutStatus = new ArrayList<>();
                            TDAlarmOutStatus status;
                            // The loop runs "count" times, reading index i from both arrays.
                            // optInt returns 0 for an index past the end, so a short array yields
                            // zeros instead of an exception.
                            int count = jsonObject.optInt("count");
                            JSONArray jsonArray = jsonObject.optJSONArray("alarmoutchn");
                            JSONArray jsonArrayStatus = jsonObject.optJSONArray("stat");
                            // Either array missing or empty counts as a failure, even when count
                            // is 0.
                            if (jsonArray == null || jsonArrayStatus == null
                                    || jsonArray.length() <= 0 || jsonArrayStatus.length() <= 0) {
                                L.e("jsonArray.length() <= 0");
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            for (int i = 0; i < count; i++) {
                                status = new TDAlarmOutStatus();
                                status.setAlarmOutChannelNo(jsonArray.optInt(i));
                                int sta = jsonArrayStatus.optInt(i);
                                status.setStatus(sta);
                                // Reverses the encoding used in setAlarmOut: a reported 2 becomes
                                // 0. For example, count 2, alarmoutchn [1,2] and stat [1,2] give
                                // the pairs (1,1) and (2,0).
                                if(sta == 2){
                                    status.setStatus(0);
                                }
                                listAlarmOutStatus.add(status);
                            }
                            callback.onSuccess(listAlarmOutStatus);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        });
    }
    @Override
    public void setAlarmOut(int iChn, int iNo, int iStatus, final TDSDKListener.TDSetAlarmOutCallback callback) {
        if (callback == null) {
            return;
        }
        //判断设备是否在线
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String strChannelID = getChannelIotIdByNum(iChn);
        PanelDevice mChannelThing = channelThings.get(strChannelID);
        if (mChannelThing == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        // Sets exactly one output: iNo, which is the alarm-output number on the channel chosen by
        // iChn.
        args.put("count", 1);
        args.put("alarmoutchn", new int[]{iNo});
        // Any status other than 0 is sent as given. For example, iStatus 1 sends [1], while
        // iStatus 0 sends [2].
        int [] it = new int[]{iStatus};
        // the device expects 2 instead of 0 for "off"
        if(iStatus == 0){
            it= new int[]{2};
        }
        args.put("stat", it);
        // As in getAlarmOut, the parameters carry the host's iotId while the call goes out on the
        // channel's panel.
        params.setIotId(devicePannel.getIotId());
        params.setIdentifier("alarm_OutPort");
        params.setArgs(args);

        mChannelThing.invokeService(GsonUtils.toJson(params), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean b, @Nullable final Object o) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!b) {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            jsonObject = jsonObject.optJSONObject("data");
                            if (jsonObject == null) {
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            // A "result" of 0, which is also what optInt returns when the field is
                            // missing, counts as success. Any other value reports
                            // TD_HTTPS_REQUEST_ERROR.
                            int iResult = jsonObject.optInt("result");
                            if (iResult == 0) {
                                callback.onSuccess();
                                return;
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                    }
                });
            }
        });
    }
}
