/*
 * Adapts a device reached through the cloud link SDK to the shared TDDeviceBaseInfo model. It
 * turns pushed property JSON into base-class fields and a per-device ability store, sends service
 * calls through PanelDevice objects, and turns their JSON replies into TDSDKListener callbacks.
 * saveHostInfo is the main entry point for property data. It uses devAbilityValue to avoid parsing
 * an unchanged capability string twice, and only queries further abilities when asked to and when
 * channels exist. The status-change fan-out and the heartbeat timer are both held in
 * mCompositeDisposable, so disposing that composite stops both, while the *Failed helpers fall
 * back to values cached in TDDeviceManage when a remote query fails.
 */
package com.mobile.tdalisdk;

import android.content.Intent;
import android.text.TextUtils;
import com.aliyun.aiot.lv.netdetect.DevNetDetectManager;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectConfig;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.mobile.basesdk.bean.CGIAbilityBean;
import com.mobile.basesdk.bean.CGIAbilityListBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.mobile.tdalisdk.eventbus.ChannelChangeMessage;
import com.mobile.tdalisdk.eventbus.GetSystemCapabilityEvent;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the cloud-channel transport, property parsing and service-call callbacks to the base device
 * model.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * addFaceLib reads this panel's iotId and invokes services on it directly, so it must be
     * assigned before that method is called.
     */
    PanelDevice devicePannel;
    /**
     * Carried in the ChannelChangeMessage that onStatusChange posts, so subscribers can tell which
     * device's channels changed.
     */
    private String iotId;
    /**
     * saveHostInfo forwards this to the base class and to the ability parser in DeviceAbility.
     */
    private int iDevTypeId;
    /**
     * Last sys_SystemCapability string that saveHostInfo processed. It is stored even when parsing
     * that string threw, so the same malformed string is not parsed again until the device reports
     * a different one.
     */
    private String devAbilityValue;
    /**
     * Current heartbeat subscription. sendHearBeatWithChannelNo disposes it before starting a new
     * one, so at most one heartbeat timer belongs to this field at a time.
     */
    private Disposable disposable;
    /**
     * Registered with the MobileChannel by registerListener to receive downstream messages.
     */
    private IMobileDownstreamListener iMobileDownstreamListener;

    /**
     * Channel objects keyed by channel number. The skip-list map keeps keys sorted, so
     * onStatusChange visits channels in ascending order, and the heartbeat thread can read it
     * while other threads change it.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Collects the status-change and heartbeat subscriptions so they can be cancelled together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Reads sys_SystemChnNum.value and writes it as both the real and the current channel count. A
     * missing key leaves both counts unchanged, and a key with no numeric value sets both to 0.
     */
    private void getRealChannelNum(JSONObject jsonObject) {
        if (jsonObject == null) {
            BCLLog.e("jsonInfo == null");
            return;
        }
        JSONObject tmpObj = jsonObject.optJSONObject("sys_SystemChnNum");
        if (null != tmpObj) {
            int num = tmpObj.optInt("value", 0);
            setRealChannelCount(num);
            setiChannelCount(num);
        }
    }

    /**
     * Returns an empty TDPtzAbilityInfo for a null bean or an empty list. Otherwise it hands each
     * non-null entry, together with the same ptzAbilityInfo, to getPtzAbilityByCGIAbilityBean and
     * returns that one object.
     */
    private TDPtzAbilityInfo getTDPtzAbilityInfoByCGIAbilityListBean(CGIAbilityListBean cgiAbilityListBean) {
        TDPtzAbilityInfo ptzAbilityInfo = new TDPtzAbilityInfo();
        if (cgiAbilityListBean == null) {
            return ptzAbilityInfo;
        }
        List<CGIAbilityBean> list = cgiAbilityListBean.getChanBasicCapList();
        if (list == null || list.size() == 0) {
            return ptzAbilityInfo;
        }
        for (CGIAbilityBean cgiAbilityBean : list) {
            if (cgiAbilityBean == null) {
                continue;
            }
            getPtzAbilityByCGIAbilityBean(cgiAbilityBean, ptzAbilityInfo);
        }
        return ptzAbilityInfo;
    }

    /**
     * Fallback for a failed voice-auto query. It always reports -1 when a callback is present;
     * deviceId and channelNo are not used.
     */
    private void getVoiceAutoEnableFailed(String deviceId, int channelNo, TDSDKListener.TDGetVoiceAutoEnableCallBack callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onError(-1);
    }

    /**
     * Fallback for a failed Wi-Fi light query, using the cached "wifiLightEnable" value. A cached
     * -1 means no value is stored and is reported as error -1. Any other value updates the field,
     * and only 1 counts as enabled; for example, a cached 0 gives onSuccess(false).
     */
    private void getWifiLightStatusFailed(TDSDKListener.TDWifiLightEnableCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        int wifiLightEnable = TDDeviceManage.getInstance().getLocalDevieAbility(getDeviceId(), "wifiLightEnable");
        if (wifiLightEnable != -1) {
            BCLLog.e("getWifiLightStatus, use db value: " + wifiLightEnable);
            setWifiLightEnable(wifiLightEnable);
            callBack.onSuccess(wifiLightEnable == 1);
        } else {
            callBack.onError(-1);
        }
    }

    /**
     * Fallback for a failed alarm-link ability query using the cached "linkageDisarmEnable". When
     * a value exists, it is written back for this channel through setLocalChannelEnable and passed
     * to the callback as the raw int, not as a boolean.
     */
    private void isDeviceAlarmLinkSetAbilityFailed(int channelNo, String deviceId, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack == null) {
            return;
        }

        int enable = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "linkageDisarmEnable");
        if (enable != -1) {
            setLocalChannelEnable(deviceId, "linkageDisarmEnable", channelNo, enable);
            callBack.onSuccess(enable);
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Character.isDigit accepts decimal digits from any Unicode script. This returns true only for
     * those outside ASCII '0' to '9': an Arabic-Indic three gives true, while '3' and 'a' both
     * give false.
     */
    public static boolean isNonstandardDigit(char ch) {
        if (Character.isDigit(ch)) {
            if (ch >= '0' && ch <= '9') {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Rewrites non-ASCII decimal digits as their ASCII values and keeps every other character. For
     * example, Arabic-Indic one, two, then "a3" becomes "12a3". Null and empty input are returned
     * unchanged.
     */
    public static String replaceNonstandardDigits(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (isNonstandardDigit(ch)) {
                // For characters that pass isNonstandardDigit this is 0 to 9, so exactly one ASCII
                // digit is appended. The >= 0 guard drops a character that has no numeric value
                // instead of appending a negative number.
                int numericValue = Character.getNumericValue(ch);
                if (numericValue >= 0) {
                    result.append(numericValue);
                }
            } else {
                result.append(ch);
            }
        }
        return result.toString();
    }

    /**
     * Fallback for a failed channel-maintain query using the cached "channelMaintainEnable". Only
     * 1 is reported as supported, and -1 is reported as an HTTPS request error with both the code
     * and the name.
     */
    private void isNvrSupportIpcMaintainAbilityFailed(String deviceId, TDSDKListener.TDGetChannelMaintainCallBack callBack) {
        if (callBack == null) {
            return;
        }
        int enable = TDDeviceManage.getInstance().getLocalDevieAbility(deviceId, "channelMaintainEnable");
        if (enable != -1) {
            callBack.onSuccess(enable == 1);
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
        }
    }

    /**
     * Marks the device offline locally without any remote call, and resets the logon handle to -1
     * only when one is set.
     */
    private void logoffWithOutLogin() {
        if (getLogonFd() != -1) {
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    /**
     * Refreshes device properties first, then walks every channel on an io thread. The flatMap
     * with just passes each channel through unchanged, so the only effect is a single
     * ChannelChangeMessage posted after the last channel. Because fromIterable completes at once
     * on an empty map, the message is still posted when there are no channels.
     */
    private void onStatusChange(boolean isOnline) {
        getDeviceProperties(isOnline); // 获取设备属性
        Disposable d = Observable.fromIterable(channelInfos.values())
                .flatMap((Function<TDChannel, ObservableSource<TDChannel>>) channel -> Observable.just(channel))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        BCLLog.d("[bindSubDevices] onStatusChange doOnComplete");
                        EventBus.getDefault().post(new ChannelChangeMessage(iotId));
                    }
                })
                .subscribe();
        // Adding the subscription to the composite lets disposing the composite cancel a pending
        // message post.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(d);
        }
    }



    /**
     * Starts the mobile channel connection with an app-key config, ignoring connection-state
     * changes. It then registers iMobileDownstreamListener, so downstream messages arrive only
     * after this call.
     */
    private void registerListener() {
        MobileConnectConfig config = new MobileConnectConfig();
        config.appkey = "YOUR_ALI_APP_KEY";
        MobileChannel.getInstance().startConnect(getContext(), config, new IMobileConnectListener() {
            @Override
            public void onConnectStateChange(MobileConnectState state) {

            }
        });
        MobileChannel.getInstance().registerDownstreamListener(false, iMobileDownstreamListener);
    }

    /**
     * Sends a channel rename to the API client keyed by the channel's own device id. Both the
     * response and the failure are ignored, so callers get no result and nothing local is updated.
     */
    final void resetChannelDeviceName(String channelDeviceId, String deviceName) {
        TDAPIClientBase.getInstance().updateHostNameByDeviceId(channelDeviceId, deviceName, new TDWebCallback() {
                    @Override
                    public void onResponse(Map<String, Object> response) {
                    }

                    @Override
                    public void onFailure(Map<String, Object> errorResponse, Exception error) {
                    }
                });
    }

    /**
     * Applies one property snapshot to this device. The order is: channel count, versions, ability
     * string, push switches, the capability set, then alarm-input count. Follow-up ability queries
     * run only when mojiu is true, and the channel-auth query runs only when channels are known.
     */
    final void saveHostInfo(JSONObject jsonInfo, boolean mojiu) {
        BCLLog.d("[bindSubDevices] saveHostInfo");
        if (jsonInfo == null) {
            BCLLog.e("savehostinfo jsoninfo == null");
            return;
        }
        getRealChannelNum(jsonInfo);
        setiDevTypeId(iDevTypeId);
        JSONObject jsonObj;
        jsonObj = jsonInfo.optJSONObject("KernelVersion");
        if (null != jsonObj) {
            String strKernelVersion = jsonObj.optString("value");
            setStrKernelVersion(strKernelVersion);
        }
        jsonObj = jsonInfo.optJSONObject("TradeVersion");
        // An absent TradeVersion, or one with an empty value, falls back to a fixed default
        // version string, so setWgVersion is always called.
        if (null != jsonObj && !TextUtils.isEmpty(jsonObj.optString("value"))) {
            setWgVersion(jsonObj.optString("value"));
        } else {
            setWgVersion("P2P_V3.2.0.20200715");
        }
        try {
            // getJSONObject throws when DeviceAbility is missing or is not an object. The catch
            // only logs, so the alarm switches and capabilities below are still parsed.
            jsonObj = jsonInfo.getJSONObject("DeviceAbility");
            if (null != jsonObj) {
                String strAblity = jsonObj.optString("value");
                getDeviceAuth().setStrAblity(strAblity, iDevTypeId, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObj = jsonInfo.optJSONObject("AlarmPushSwitch");
        if (null != jsonObj) {
            // A switch object whose value is missing or not a number is stored as 0.
            int alarmPushSwitch = jsonObj.optInt("value", 0);
            String strAlarmPushSwitch = BCLStringUtils.format("alarmPushSwitch%d", alarmPushSwitch);
            BCLLog.d(strAlarmPushSwitch);
            setGetAlarmPushEnableFd(alarmPushSwitch);
        }
        jsonObj = jsonInfo.optJSONObject("FaceAlarmPushSwitch");
        if (null != jsonObj) {
            int faceAlarmPushSwitch = jsonObj.optInt("value", 0);
            String strAlarmPushSwitch = BCLStringUtils.format("faceAlarmPushSwitch%d", faceAlarmPushSwitch);
            BCLLog.d(strAlarmPushSwitch);
            setGetfaceAlarmEnableFd(faceAlarmPushSwitch);
        }
        jsonObj = jsonInfo.optJSONObject("sys_SystemCapability");
        if (null != jsonObj) {
            String systemCapacityInfo = jsonObj.optString("value");
            // Skipped when the string is empty or equal to the last one processed, so a repeated
            // property push neither rewrites the ability store nor posts the event again.
            if (!TextUtils.isEmpty(systemCapacityInfo) && !TextUtils.equals(devAbilityValue, systemCapacityInfo)) {
                try {
                    JSONObject systemCapacityInfoObj = new JSONObject(systemCapacityInfo);
                    // optInt without a default returns 0 for an absent key, so any capability the
                    // device omits is recorded as 0.
                    int alertConf = systemCapacityInfoObj.optInt("alertconf");
                    int lightConf = systemCapacityInfoObj.optInt("lightconf");
                    int coloeDelay = systemCapacityInfoObj.optInt("colordelay");
                    int autoReboot = systemCapacityInfoObj.optInt("autoreboot");
                    int volctr = systemCapacityInfoObj.optInt("volctr");
                    int videoEncode = systemCapacityInfoObj.optInt("videoencode");
                    int mannualDetection = systemCapacityInfoObj.optInt("manualdetection");
                    int playByFile = systemCapacityInfoObj.optInt("playbyfile");
                    int limitReport = systemCapacityInfoObj.optInt("limitreport");
                    int playbackByType = systemCapacityInfoObj.optInt("downloadtype");
                    int intellectLink = systemCapacityInfoObj.optInt("intellectlink");
                    int filterPlaybackByRecordType = systemCapacityInfoObj.optInt("filterstream");
                    int supportCGI = systemCapacityInfoObj.optInt("supportcgi");
                    int alertlight = systemCapacityInfoObj.optInt("alertlight");
                    int deviceUploadLog = systemCapacityInfoObj.optInt("uploadlog");
                    int aliPlayback4Full = systemCapacityInfoObj.optInt("aliplayback4full");
                    // Each capability is set on the base class and added to one array under its
                    // store key. Several keys differ from the JSON names, such as
                    // "manualdetection" becoming "cloudUpgradeEnable" and "downloadtype" becoming
                    // "playBackDownload".
                    JSONArray deviceAbilityList = new JSONArray();
                    setGetAlertTimeConfigEnable(alertConf);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "alertTimeConfig", alertConf);
                    setGetLightConfigEnable(lightConf);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "lightConfig", lightConf);
                    setSwitchingDelayEnable(coloeDelay);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "switchingDelay", coloeDelay);
                    setGetAutoRebootEnable(autoReboot);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "autoReboot", autoReboot);
                    setVolumeCtrEnable(volctr);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "volumeCtr", volctr);
                    setVideoEncodeEnable(videoEncode);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "videoEncodeEnable", videoEncode);
                    setManualCloudUpgradeEnable(mannualDetection);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "cloudUpgradeEnable", mannualDetection);
                    setPlayBackByFileEnable(playByFile);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "playBackFile", playByFile);
                    setLimitReportEnable(limitReport);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "limitReport", limitReport);
                    setPlaybackDownloadEnable(playbackByType);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "playBackDownload", playbackByType);
                    setIntellectLink(intellectLink);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "intellecLink", intellectLink);
                    setSupportCGI(supportCGI);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "suportCGI", supportCGI);
                    setSupportFilterPlaybackByRecordType(filterPlaybackByRecordType);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "playByRecordType", filterPlaybackByRecordType);
                    setSupportSmartWhiteLight(alertlight);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "smartWhiteLight", alertlight);
                    setSupportDeviceUploadlog(deviceUploadLog); //  设备日志上传
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "deviceUploadLog", deviceUploadLog);
                    setSupportAliPlayback4Full(aliPlayback4Full);
                    addDeviceAbilityToArray(deviceAbilityList, getDeviceId(), "aliplayback4full", aliPlayback4Full);

                    // Writes all capabilities to the store in one call, then posts a sticky event
                    // so subscribers that register later still receive the latest one.
                    multiAddOrUpdateDeviceAbility(getDeviceId(), deviceAbilityList.toString());
                    EventBus.getDefault().postSticky(new GetSystemCapabilityEvent(getDeviceId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Recorded after the try, whether or not parsing succeeded.
                devAbilityValue = systemCapacityInfo;
            }
        }
        jsonObj = jsonInfo.optJSONObject("AlarmInNum");
        if (null != jsonObj) {
            int iAlarmInCount = jsonObj.optInt("value", 0);
            setiAlarmInCount(iAlarmInCount);
        }
        getDeviceAuth().setChannelAlarmTypeEnable(true); // 阿里设备默认支持通道联动
        getDeviceAuth().setOneHoleEnable(true); // 阿里设备默认支持android一孔多用
        // mojiu gates the Wi-Fi check and, when the new-ability flag is set, the ability query.
        if (mojiu) {
            getIsWifiDevice();
            if (getDeviceAuth().isNewAbilityGetEnable()) {
                getDeviceAbility();
            }
        }
        // Channel authorisation is only requested once channels are known; an empty map skips it.
        if (!channelInfos.isEmpty()) {
            getChannelAuth();
        }
    }

    /**
     * Broadcasts a device event with the deviceId and event code. The explicit package limits
     * delivery to this app, and nothing is sent when no context is available.
     */
    private void sendBroadCast(int event) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event", event);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (getContext() == null) {
            return;
        }
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    /**
     * Replaces any earlier heartbeat with a timer that fires at once and then every 10 seconds. On
     * each tick it looks up the channel again, so a removed channel or a missing panel skips that
     * tick while the timer keeps running. The reply to the heart_beat call is ignored.
     */
    private void sendHearBeatWithChannelNo(int channelNo) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                TDChannel channel = channelInfos.get(channelNo);
                if (channel == null) {
                    return;
                }
                PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
                if (panelDevice == null) {
                    return;
                }
                InvokeServiceParam param = new InvokeServiceParam();
                Map args = new HashMap<>();
                // The session argument is the phone serial from PhoneUtils.
                args.put("session", PhoneUtils.getSerial());
                param.setIotId(channel.getStrid());
                param.setIdentifier("heart_beat");
                param.setArgs(args);
                String json = GsonUtils.toJson(param);
                panelDevice.invokeService(json, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean b, Object o) {
                    }
                });
            }
        }).subscribe();
        // Held in the composite as well, so disposing the composite also stops the heartbeat.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Sends a motion-detection CGI PUT through the panel. A null panel or an empty request body is
     * reported as device-not-online. In the reply, an unsuccessful call, a null body, a code other
     * than 200, no data, or empty content each give a request error. Content that cannot be parsed
     * into CGIResponseStatusBean, or whose status string is not "OK", gives a data error. For
     * example, {"code":200,"data":{"content":[]}} ends as a request error.
     */
    private void setMotionDetectionLocked(PanelDevice panelDevice, String cgiParams, CGIMotionDetectionBean cgiMotionDetectionBean, TDSDKListener.TDSetMotionDetectionCallBack callback) {
        if (callback == null) {
            BCLLog.e("getMotionDetectionCallBack==null");
            return;
        }
        if (panelDevice == null) {
            callback.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(), TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        String json = getCGIPutRequestParams(panelDevice.getIotId(), cgiParams, cgiMotionDetectionBean);
        if (TextUtils.isEmpty(json)) {
            callback.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(), TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (callback == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                if (!b) {
                    callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    return;
                }
                if (o == null) {
                    callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    return;
                }
                try {
                    // The reply object is read through its string form, and a JSONException here
                    // is reported as a request error rather than a data error.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj == null) {
                        callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                    JSONArray contentArr = dataObj.optJSONArray("content");
                    if (contentArr == null || contentArr.length() == 0) {
                        callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                    // The content array holds XML that CGIUtil turns into the status bean.
                    CGIResponseStatusBean cgiResponseStatusBean = CGIUtil.xmlToObject(contentArr, CGIResponseStatusBean.class);
                    if (cgiResponseStatusBean == null) {
                        callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                    } else {
                        if (cgiResponseStatusBean.getStatusString().equals("OK")) {
                            callback.onSuccess();
                        }else {
                            callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                }
            }
        });
    }

    /**
     * Calls the face_AddLibrary service with Name and Text arguments on devicePannel. Success
     * needs a successful call, a data object and code 200, and it reports 0. Data is checked
     * before the code, so a 200 reply without data is still an error.
     */
    @Override
    public void addFaceLib(String name, String description, TDSDKListener.TDAddFaceLibListCallBack callBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map args = new HashMap<>();
        args.put("Name", name);
        args.put("Text", description);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("face_AddLibrary");
        param.setArgs(args);
        String json = GsonUtils.toJson(param);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    // The reply object is cast to String before parsing, and malformed JSON is
                    // reported as a request error.
                    JSONObject responseObj = new JSONObject((String) o);
                    JSONObject dataObj = responseObj.optJSONObject("data");
                    if (dataObj == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    int code = responseObj.optInt("code");

                    if (code == 200) {
                        callBack.onSuccess(0);
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Passes the support check to DevNetDetectManager unchanged and relays both outcomes to
     * TDDevCallback with the same arguments.
     */
    @Override
    public void checkDevNetDetectSupport(
            String devId,
            final TDSDKListener.TDDevSupportCallback TDDevCallback) {
        DevNetDetectManager.getInstance().checkDevNetDetectSupport(devId, new DevNetDetectManager.DevSupportCallback() {
            @Override
            public void onFail(int errorCode, String errorInfo) {
                TDDevCallback.onFail(errorCode, errorInfo);
            }

            @Override
            public void onSuccess(boolean supported) {
                TDDevCallback.onSuccess(supported);
            }
        });
    }
}
