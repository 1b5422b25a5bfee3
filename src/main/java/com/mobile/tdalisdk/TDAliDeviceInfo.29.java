/*
 * Runs device operations by calling services on panel devices. Each request first checks that the
 * device is online. It then finds a PanelDevice: either the device-level devicePannel, or one per
 * channel through channelInfos and getOrCreateChannelPanelDevice. It builds either a JSON
 * identifier-plus-arguments request or a CGI request string and passes it to invokeService.
 * Replies arrive in TDPanelCallback.onMainThreadComplete and are parsed as a BaseAliResponse or as
 * a CGI envelope, then mapped to the caller's success call or a TDMessageCode error. playSpeech
 * alone goes through an RxJava Observable with a five-second timeout, and its subscription sits in
 * mCompositeDisposable, which reLogonDevice disposes and replaces before logging off and on again.
 */
package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.PackageFilePath;
import com.mobile.basesdk.bean.PackageIPC;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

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
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Wall-clock milliseconds of the latest reLogonDevice call; it stays 0 until the first
     * re-logon.
     */
    private long relogonTime = 0;
    private Disposable disposable;


    @Override
    public void notifyDeviceLogonStatus(int TO_ERROR_CODE) {
        sendBroadCast(TO_ERROR_CODE);
    }

    @Override
    public void refreshDeviceLogonStatus() {
        getDeviceStatus();
    }

    @Override
    public void reLogonDevice() {
        relogonTime = System.currentTimeMillis();

        // Disposing cancels any playSpeech request still waiting, so its callback no longer fires
        // after the reconnect. A fresh CompositeDisposable is needed because a disposed one would
        // dispose every Disposable added to it later at once.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = new CompositeDisposable();
        }
        // Set before logoffDevice and logonDevice run, so both calls already see that this is a
        // reconnect rather than a first logon.
        this.isRelogon = true;
        logoffDevice();
        logonDevice();
    }

    @Override
    public void modifyChannelName(int channelID, String name, TDSDKListener.TDModifyChannelNameCallBack callBack) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("chn_name", name);
        TDChannel channel = this.channelInfos.get(channelID);
        // The channel's strid is used twice: to find or create its panel device and as the IotId
        // of the request.
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null && callBack != null) {
            // A missing panel device ends the call with the plain code -1 rather than a
            // TDMessageCode.
            callBack.onError(-1);
            return;
        }
        serviceParam.setIotId(channel.getStrid());
        serviceParam.setIdentifier("osd_NameInfo");
        serviceParam.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(serviceParam), new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                callBack.onSuccess(0);

                // The local channel device name is changed only after onSuccess has been reported,
                // and only for NetVideoServer devices or multi-channel devices.
                if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isMultiDevice) {
                    //修改name
                    resetChannelDeviceName(channel.getStrid(), name);
                }
            }
        });
    }

    @Override
    public void resumeAlgorithm(int channelID, TDSDKListener.TDSetStrategyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // A null channelThings map counts as offline, in the same way as a cleared online flag.
        if (this.channelThings == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = this.channelInfos.get(channelID);
        if (tdChannel == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The caller's channelID goes straight into the path; for example, channel 2 gives
        // /CGI/Smart/Command/channels/2/Resume.
        String url = String.format("/CGI/Smart/Command/channels/%d/Resume", channelID);
        String params = getCGIPutRequestParams(panelDevice.getIotId(), url, null);
        // An empty request string from getCGIPutRequestParams is reported as the device being
        // offline.
        if (TextUtils.isEmpty(params)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        panelDevice.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (callBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                // The reply is checked in stages: success flag, non-null data, JSON whose code is
                // 200, a data object, then a non-empty content array. A failure at any of these
                // stages gives TD_HTTPS_REQUEST_ERROR.
                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject response = new JSONObject(data.toString());
                    int code = response.optInt("code");
                    if (code != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject cgiDataObject = response.optJSONObject("data");
                    if (cgiDataObject == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray content = cgiDataObject.optJSONArray("content");
                    if (content == null || content.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The content array holds XML that is turned into a status bean. Only the
                    // status string OK counts as success; a bean that cannot be built or any other
                    // status gives TD_HTTPS_DATA_ERROR.
                    CGIResponseStatusBean cgiResponseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
                    if (cgiResponseStatusBean == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else if (cgiResponseStatusBean.getStatusString().equals("OK")) {//修改成功
                        callBack.onSuccess();
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    // Text that is not valid JSON ends up here and is reported as a request error,
                    // not a data error.
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void modifyWifiPwd(boolean isInspector, CGIModifyPwdBean modifyPwdBean, TDSDKListener.TDModifyWfiPwdCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // Without a device-level panel there is no target for the request, so this is reported as
        // offline.
        if (this.devicePannel == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String url = "/ISAPI/Security/users";
        String params = getCGIPutRequestParams(this.devicePannel.getIotId(), url, modifyPwdBean);
        if (TextUtils.isEmpty(params)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (callBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                // Data is checked before the success flag. A failure that comes with null data is
                // reported without logging, while other failures expect data to be an AError whose
                // message, code and sub-message are logged.
                if (data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (!success) {
                    AError aError = (AError) data;
                    BCLLog.e(aError.getMsg() + "\n" + aError.getCode() + "\n" + aError.getSubMsg());
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject response = new JSONObject(data.toString());
                    int code = response.optInt("code");
                    if (code != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject cgiDataObject = response.optJSONObject("data");
                    if (cgiDataObject == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray content = cgiDataObject.optJSONArray("content");
                    if (content == null || content.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    CGIResponseStatusBean cgiResponseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
                    if (cgiResponseStatusBean == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else if (cgiResponseStatusBean.getStatusString().equals("OK")) {//修改成功
                        callBack.onSuccess();
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void notifyCameraUpdateAudio(RecordingAudioEx audio, TDSDKListener.TDNotifyCameraUpdateAudioCallBack callBack) {
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam serviceParam = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("Chn", audio.getChannels());
        map.put("FileName", audio.getAudioName());

        serviceParam.setIotId(this.devicePannel.getIotId());
        serviceParam.setIdentifier("alert_UpdateAlertSound");
        serviceParam.setArgs(map);
        String params = GsonUtils.toJson(serviceParam);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                // Success needs three things: a successful call, non-null data, and a
                // BaseAliResponse that reports success. Every other outcome, including a parse
                // exception, gives TD_DEFAULT_ERROR.
                if (!success || data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {
                    BaseAliResponse response = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (response.isSuccess()) {
                        callBack.onSuccess(0);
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

    @Override
    public void savUusersManage(UserManagementParam originpwd, TDConstants.UserManageCMD cmd, List<UserManagementParam> deleteList, String name, TDSDKListener.TDSetUserManegeCallBack callBack) {
        if (getIsOnline() != 1) {
            callBack.onError(cmd, TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The offline check runs first, so an offline device with a null command reports
        // NOT_ONLINE. Only an online device reports the null command, passing null as the command.
        if (cmd == null) {
            callBack.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        UserManagementParam[] userConfigList = null;

        if (cmd == TDConstants.UserManageCMD.USER_ADD) {
            if (originpwd == null) {
                callBack.onError(cmd, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            } else {
                userConfigList = new UserManagementParam[1];
                userConfigList[0] = originpwd;
            }
        } else if (cmd == TDConstants.UserManageCMD.USER_DELETE) {
            if (deleteList == null || deleteList.size() == 0) {
                BCLLog.e("deleteList == null || deleteList.size() == 0");
                callBack.onError(cmd, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            } else {
                // A fresh UserManagementParam is made for each entry with only username, password
                // and auth copied. The caller's objects never go into the array, and a list of
                // three users gives an array of length three in the same order.
                userConfigList = new UserManagementParam[deleteList.size()];
                for (int i = 0; i < deleteList.size(); i++) {
                    UserManagementParam item = new UserManagementParam();
                    item.setUsername(deleteList.get(i).getUsername());
                    item.setPassword(deleteList.get(i).getPassword());
                    item.setAuth(deleteList.get(i).getAuth());
                    userConfigList[i] = item;
                }
            }
        } else if (cmd == TDConstants.UserManageCMD.USER_MODIFY) {
            if (originpwd == null) {
                callBack.onError(cmd, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            } else {
                userConfigList = new UserManagementParam[1];
                userConfigList[0] = originpwd;
            }
        } else {
            callBack.onError(cmd, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }

        setUserManageCMD(cmd);

        ConfigUserManagement config = new ConfigUserManagement(cmd.getValue(), userConfigList);
    }

    @Override
    public void saveAlertPointList(int channelID, VideoAlertLineConfig videoAlertLineConfig, TDSDKListener.TDSaveAlertPointListCallBack callBack) {
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel channel = this.channelInfos.get(channelID);
        if (channel == null) {
            return;
        }

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            return;
        }

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        LocationPoint[] locationPoints = videoAlertLineConfig.getLinePoint();
        List<Integer> xPList = new ArrayList<>();
        List<Integer> yPList = new ArrayList<>();
        // Points are split into two parallel lists in the same order. For example, (10,20) and
        // (30,40) become x [10,30] and y [20,40]. point_count is taken from the config as given
        // and is not counted from the array.
        for (LocationPoint point : locationPoints) {
            xPList.add(point.getXP());
            yPList.add(point.getYP());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("alert_type", videoAlertLineConfig.getAlertType());
        map.put("chn", channelID);
        map.put("point_count", videoAlertLineConfig.getPointCount());
        // toArray gives Object arrays, which Gson writes as plain JSON number arrays in the
        // request.
        map.put("x", xPList.toArray());
        map.put("y", yPList.toArray());
        serviceParam.setIotId(channel.getStrid());
        serviceParam.setIdentifier("alert_DrawLine");
        serviceParam.setArgs(map);

        panelDevice.invokeService(GsonUtils.toJson(serviceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                // Every failure, including a reply that is not a BaseAliResponse, is reported as
                // TD_DEFAULT_ERROR, the same as in notifyCameraUpdateAudio.
                if (!success || data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {
                    BaseAliResponse response = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (response.isSuccess()) {
                        callBack.onSuccess(0);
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

    @Override
    public int packageSpeech(int onceFile, int IS_0109, String speechPath, String file, String voice_path) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }

        PackageIPC obj_ipc = new PackageIPC();
        obj_ipc.setiPackageType(3);
        obj_ipc.setiCompany(0);

        // IS_0109 equal to 1 selects main version 8; every other value, including 0, selects 7.
        if (IS_0109 == 1) {
            obj_ipc.setiMainVersion(8);
        } else {
            obj_ipc.setiMainVersion(7);
        }
        obj_ipc.setiSubVerSion(65535);//次版本号
        obj_ipc.setiIsReboot(1);//是否重启 1重启 0不重启
        obj_ipc.setiFileCount(1); //打包文件个数
        obj_ipc.setcPackagePath(voice_path);
        obj_ipc.setiMainVerification(1);
        obj_ipc.setiChipVersion(1);//芯片类型

        PackageFilePath obj_filePath = new PackageFilePath();
        obj_filePath.setcLocalPath(speechPath);
        StringBuffer strbuffer = new StringBuffer();
        // The target path on the device is a fixed folder plus the given file name; for example,
        // file a.wav gives /nvs/syssound/a.wav, while speechPath names the local source file.
        String devicePath = strbuffer.append("/nvs/syssound/").append(file).toString(); //把终端路径传下去
        obj_filePath.setcTargetlPath(devicePath);
        return BusinessController.getInstance().sdkPackageFileEx(1, 1, obj_ipc, obj_filePath);
    }

    @Override
    public void playSpeech(int channelID, String name, TDSDKListener.TDPlaySpeechCallBack callBack) {
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel channel = this.channelInfos.get(channelID);
        if (channel == null) {
            // A missing channel or panel device reports the plain code -1, not a TDMessageCode.
            callBack.onError(-1);
            return;
        }

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            callBack.onError(-1);
            return;
        }

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("channel", channelID);
        map.put("audio_name", name);

        serviceParam.setIotId(channel.getStrid());
        serviceParam.setIdentifier("alert_ChnPlayAudio");
        serviceParam.setArgs(map);

        String params = GsonUtils.toJson(serviceParam);

        // The service call is made only when the Observable is subscribed, which happens on the
        // last line of this method. A successful reply emits 0 and completes, and every other
        // reply emits an error.
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {

                panelDevice.invokeService(params, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, Object data) {
                        try {
                            if (!success || data == null) {
                                e.onError(new Throwable());
                            } else {
                                BaseAliResponse response = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse>() {
                                }.getType());
                                if (response.isSuccess()) {
                                    e.onNext(0);
                                    e.onComplete();
                                } else {
                                    e.onError(new Throwable());
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            e.onError(exception.getCause());
                        }
                    }
                });
            }
        });

        // onSubscribe adds the subscription to mCompositeDisposable so that reLogonDevice can
        // cancel a pending request. Any error, whether from the device or from the timeout,
        // becomes TD_DEFAULT_ERROR.
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {
                callBack.onSuccess(0);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onComplete() {

            }
        };
        // If nothing is emitted within five seconds, a TimeoutException is delivered on an io
        // thread and the upstream is disposed. A device reply that arrives later is then dropped
        // by the emitter and never reaches the callback.
        observable.timeout(5, TimeUnit.SECONDS, Schedulers.io()).subscribe(observer);
    }

    /**
     * Maps channel id to channel info. Being a ConcurrentSkipListMap, it can be read and changed
     * from several threads at once and iterates in ascending channel id order.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Maps a String key to a panel device; resumeAlgorithm treats a null map as the device being
     * offline.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel used for whole-device requests such as modifyWifiPwd and
     * notifyCameraUpdateAudio.
     */
    PanelDevice devicePannel;
    /**
     * Holds the playSpeech subscriptions; reLogonDevice disposes it and puts a new one in its
     * place.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /***
     * 设备断开、接着重连
     */
    private boolean isRelogon;
    /**
     * When true, a successful channel rename also updates the local channel device name, whatever
     * the device type.
     */
    boolean isMultiDevice;
}
