/*
 * Runs settings and control commands on a device and its channels through the IoT panel SDK, and
 * turns login and device events into state changes, broadcasts and callbacks. Most setters follow
 * one path: check that the device is online (getIsOnline() == 1), find the channel's PanelDevice,
 * build a service call and send it with invokeService. The call is either a CGI PUT string or an
 * InvokeServiceParam turned into JSON by Gson. The reply is parsed in a TDPanelCallback and passed
 * to the caller's listener. channelInfos supplies each channel's strid, which serves as that
 * channel's iotId, and devicePannel is the whole-device panel used for system commands.
 */
package com.mobile.tdalisdk;

import android.content.Intent;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AlarmEventEntity;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里sdk 设备信息
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Device type id; saveRecordMode compares it with the IP camera type value to decide whether
     * the seven RecDay entries are rotated.
     */
    private int iDevTypeId;
    /**
     * 子通道
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * PanelDevice objects keyed by string; saveEffectiveTime only checks that this map is not null
     * before it goes on.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();


    /**
     * Panel for the whole device, not a single channel; selfTestOrRestart sends through it and
     * setAlarmOut takes its iotId for the payload.
     */
    PanelDevice devicePannel;

    /**
     * Writes one channel's effective-time schedule as a CGI PUT. Each failed check reports through
     * the callback and stops there, and a null callback makes the method return silently. The
     * request path is built from the template and the channel, so templateID 2 with channel 1
     * gives "/CGI/Event/schedules/StrategyInput/2/channels/1/Scene/0".
     */
    @Override
    public void saveEffectiveTime(int templateID, int iChannelNo, CGIScheduleRequestBean cgiScheduleRequestBean, final TDSDKListener.TDSetEffectiveTimeCallBack callback) {

        if (null == callback) {
            return;
        }

        // Only 1 counts as online; sendMainMessage sets 1 on login success and 2 on every failure
        // or disconnect.
        if (this.getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        if (this.channelThings == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Channels are looked up by number, and the TDChannel's strid is then used as the iotId to
        // get that channel's panel device.
        TDChannel tdChannel = this.channelInfos.get(iChannelNo);
        if (tdChannel == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice device = this.getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (device == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        // CGI support is checked only after a device has been found, so a missing channel reports
        // NOT_ONLINE, not the HTTPS error.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        String cgiParam = getCGIPutRequestParams(device.getIotId(), String.format("/CGI/Event/schedules/StrategyInput/%d/channels/%d/Scene/0", templateID, iChannelNo),
                cgiScheduleRequestBean);
        // An empty request string is reported with the not-online code, not a request error.
        if (TextUtils.isEmpty(cgiParam)) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        device.invokeService(cgiParam,
                new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean b, Object o) {
                        if (callback == null) {
                            BCLLog.e("setMotionDetectionCallBack==null");
                            return;
                        }
                        // Success needs every step to pass: b true, a non-null payload, JSON
                        // "code" equal to 200, a "data" object, and a non-empty "content" array.
                        // Any step that fails maps to TD_HTTPS_REQUEST_ERROR.
                        if (!b) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else if (o == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            try {

                                JSONObject json = new JSONObject(o.toString());
                                int code = json.optInt("code");
                                if (code != 200) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                JSONObject dataJson = json.optJSONObject("data");
                                if (dataJson == null) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }

                                JSONArray arrayResult_DataContent = dataJson.optJSONArray("content");

                                if (arrayResult_DataContent == null || arrayResult_DataContent.length() == 0) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }

                                // The content array holds XML, which CGIUtil turns into a status
                                // bean. A bean that can't be built, or a status other than "OK",
                                // is reported as a data error, not a request error.
                                CGIResponseStatusBean cgiResponseStatusBean = CGIUtil.xmlToObject(arrayResult_DataContent, CGIResponseStatusBean.class);
                                if (cgiResponseStatusBean == null) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    if (cgiResponseStatusBean.getStatusString().equals("OK")) {
                                        callback.onSuccess(cgiResponseStatusBean);
                                    } else {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    }
                });
    }

    /**
     * Sends the weekly recording template for a channel as the sys_SetRecordTemplate service. Each
     * TaskSchedule becomes one RecDay string holding a JSON array of its rules. The channel number
     * is turned into an iotId first, and that iotId is used both to get the device and inside the
     * payload.
     */
    @Override
    public void saveRecordMode(final int iChannelNo, ServerTimeRecordEnable serverRecordEnable, final TDSDKListener.TDSaveRecordModeCallBack callback) {
        if (null == callback) {
            return;
        }

        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        String iotId = getChannelIotIdByNum(iChannelNo);
        PanelDevice device = getOrCreateChannelPanelDevice(iotId);
        if (device == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapParam = new HashMap<>();
        // A null record setting is checked only after the device is found, and it is reported with
        // the not-online code.
        if (serverRecordEnable == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Seven slots, indexed by schedule position. Fewer schedules leave trailing slots null.
        // time_record must hold no more than seven entries, because index 7 would fall outside
        // this array.
        String[] strings = new String[7];

        TaskSchedule[] taskSchedules = serverRecordEnable.getTime_record();
        for (int i = 0; i < taskSchedules.length; i++) {
            TaskSchedule taskSchedule = taskSchedules[i];
            RecRule[] recRules = taskSchedule.getRec_rule();
            JSONArray jsonArray = new JSONArray();

            for (int j = 0; j < recRules.length; j++) {
                RecRule recRule = recRules[j];
                JSONObject jsonObjectData = new JSONObject();
                try {
                    // Each rule becomes {StartTm, EndTm, Enable, Type}.
                    jsonObjectData.put("StartTm", recRule.getStart_time());
                    jsonObjectData.put("EndTm", recRule.getEnd_time());
                    jsonObjectData.put("Enable", recRule.getEnable());
                    // Mode values 1 and 3 swap when written as Type, and any other mode is passed
                    // unchanged. For example, mode 1 sends Type 3, mode 3 sends Type 1, and mode 2
                    // sends Type 2.
                    if (recRule.getMode() == 1) {
                       jsonObjectData.put("Type", 3);
                    }else if (recRule.getMode() == 3){
                        jsonObjectData.put("Type", 1);
                    }else{
                        jsonObjectData.put("Type", recRule.getMode());
                    }
                    jsonArray.put(jsonObjectData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            strings[i] = jsonArray.toString();

        }
        // IPC：把最后一天移到第一位，其余顺延
        if ( iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            String temp = strings[6];
            for (int i = 6; i > 0; i--) {
                strings[i] = strings[i - 1];
            }
            strings[0] = temp;
        }
        mapParam.put("RecDay", strings);

        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_SetRecordTemplate");
        invokeServiceParam.setArgs(mapParam);
        // The reply is read from data.Result, with a capital R. 0 means success and is also the
        // value passed to onSuccess; any other value gives the default error.
        device.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (!b) {
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        final int optInt = jsonObjectData.optInt("Result");
                        // The final outcome is posted to the main thread handler, not called
                        // directly from this callback.
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (optInt == 0) {
                                            callback.onSuccess(optInt);
                                        } else {
                                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }
                                });

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that can't be parsed as JSON is reported as a data error; a
                        // failed invocation (b false) is reported as the default error.
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }

            }
        });
    }

    /**
     * 设备自检或重启
     */
    @Override
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart deviceTestOrRestart, TDSDKListener.TDSelfTestOrRestartCallBack callback) {
        // Sends sys_SystemCtrl through devicePannel with a "deal" argument taken from the enum.
        // SELF_TEST and RESTART send their own values, and anything else, null included, sends 0.
        // There is no online or null-callback check here, so devicePannel must already be set and
        // callback must not be null.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        int deal;
        if (deviceTestOrRestart == TDConstants.DeviceTestOrRestart.SELF_TEST) {
            deal = TDConstants.DeviceTestOrRestart.SELF_TEST.getValue();
        } else if (deviceTestOrRestart == TDConstants.DeviceTestOrRestart.RESTART) {
            deal = TDConstants.DeviceTestOrRestart.RESTART.getValue();
        } else {
            deal = 0;
        }
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("deal", deal);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SystemCtrl");
        invokeServiceParam.setArgs(mapParam);
        final String params = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (!b) {
                    // On failure the payload may be an AError. If so, its message, sub-message and
                    // domain are logged before the default error is reported.
                    if (o instanceof AError){
                        AError error = (AError)o;
                        BCLLog.e("WifiConnectDeviceController",error.getMsg()+"submsg:"+error.getSubMsg()+"doman:"+error.getDomain());
                    }
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    // Success is reported as 0 without looking at the payload.
                    callback.onSuccess(0);
                }

            }
        });
    }




    /**
     * 根据远程设备在线状态发送登录成功或失败消息
     */
    public  void sendGetDeviceStatusResult(boolean isOnline) {

        // Goes through the same event handling as a real login. Online uses event 3, and offline
        // uses event 4 with empty data, which always leads to the offline broadcast, never the
        // busy one.
        if (isOnline) {
            sendMainMessage(3, "", 0);
        } else {
            sendMainMessage(4, "", 0);
        }
        BCLLog.e("sendGetDeviceStatusResult:" + isOnline);
    }

    /**
     * 消息回调处理
     */
    @Override
    public void sendMainMessage(int event, String data, int channelCount) {
        // Maps numeric device events to online state, failure reasons, broadcasts and the
        // callbacks held by the base class. Events not listed fall to default and are ignored.
        switch (event) {
            case 3:
                BCLLog.i("EVENT_LOGIN_SUCCESS");
                // Login success marks the device online (1), gives admin rights, then broadcasts
                // online status.
                setIsOnline(1);
                getDeviceAuth().setAdminAuth(true);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                break;
            case 4:
                BCLLog.i("SDKMacro.EVENT_LOGIN_FAILED");
                setIsOnline(2);
                // Event 4 with data "486" or "406" records the busy failure reason and broadcasts
                // busy. Any other data, or empty or null data, broadcasts offline without setting
                // a reason.
                if (data != null && !"".equals(data)) {
                    if ("486".equals(data) || "406".equals(data)) {
                        // 设备忙
                        setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
                        sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue());
                    }else {
                        sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    }

                } else {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                }
                break;
            case 5:
                BCLLog.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
                // Besides the disconnect broadcast, the event is passed to the start-upload face
                // picture callback along with the device id.
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(event, data, getDeviceId());
                }
                break;
            // Event 47 sets the username failure reason and broadcasts the password-error status.
            // Event 48 below sets the multi-logon reason and broadcasts lock. Both then call
            // logoffWithOutLogin.
            case 47:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                logoffWithOutLogin();
                break;
            case 48:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                logoffWithOutLogin();
                break;

            // Event 28 notifies both audio playback callbacks, skipping any that are not set.
            case 28:
                if (getStartAudioRecordingPlayCallBack() != null) {
                    getStartAudioRecordingPlayCallBack().onMainCallBack();
                }
                if (getStartAudioAMRPlayCallBack() != null) {
                    getStartAudioAMRPlayCallBack().onMainCallBack();
                }
                break;

            case 81:

                // Event 81 sends a broadcast with the device id and the channel count. setPackage
                // limits it to this app's own package, and nothing is sent when there is no
                // context.
                Intent intentBind = new Intent();
                intentBind.putExtra("deviceId", getDeviceId());
                intentBind.putExtra("channelCount", channelCount);
                intentBind.putExtra("event", 81);
                intentBind.setAction("dranonix.intent.action.BIND_DEVICE_MESSAGE");
                if (getContext() != null) {
                    intentBind.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(intentBind);
                }
                break;
            case 80:
                // Event 80 sends the raw data string as "info" on a separate action; it also goes
                // only to this app's package and needs a context.
                Intent intent = new Intent();
                intent.putExtra("deviceId", getDeviceId());
                intent.putExtra("event", 80);
                intent.putExtra("info", data);
                intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
                if (getContext() != null) {
                    intent.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(intent);
                }
                break;
            case 50:
                // Events 50 and 49 pass data to the format-disk callback as finished and in
                // progress.
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormatSuccess(data);
                }
                break;
            case 49:
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormating(data);
                }
                break;
            // Events 69/70 go to the start-upload face picture callback and 71/72 to the
            // stop-upload one, both with the event code, data and device id.
            case 69:
            case 70:
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(event, data, getDeviceId());
                }
                break;
            case 71:
            case 72:
                if (getStopUploadFacePicCallBack() != null) {
                    getStopUploadFacePicCallBack().onMainCallBack(event, data, getDeviceId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the alarm message plan through TDAliAPIClient, not through a panel device, and there
     * is no online check first. The entity's iotId is overwritten with the iotId of its channel
     * number, so alarmEventEntity must not be null; a null callback only means the results are
     * dropped.
     */
    @Override
    public void setAlarmEventConfig(AlarmEventEntity alarmEventEntity, final TDSDKListener.AlarmEventListener callback) {
        alarmEventEntity.setIotId(getChannelIotIdByNum(alarmEventEntity.getChannelNo()));
        TDAliAPIClient.getSubInstance().setAlarmMessagePlan(alarmEventEntity, new TDWebCallback() {
            @Override
            public void onResponse(Map<String, Object> hashMap) {
                if (callback != null) {
                    // Success needs a non-null map, code 200 and non-null data, and hands back the
                    // same entity that was sent. Any other non-null map passes its code to
                    // onFailed, while a null map or onFailure gives the default error.
                    if (hashMap != null && ((int) hashMap.get("code")) == 200 && hashMap.get("data") != null) {
                        callback.onSuccess(alarmEventEntity);
                    } else if (hashMap != null) {
                        callback.onFailed((int) hashMap.get("code"));
                    } else {
                        callback.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                }
            }

            @Override
            public void onFailure(Map<String, Object> hashMap, Exception e) {
                if (callback != null) {
                    callback.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Switches one alarm output through alarm_OutPort with op SET and count 1. The single output
     * index and state are sent as one-element arrays.
     */
    @Override
    public void setAlarmOut(int iChannelNo, int iIndex, int iSwitch, final TDSDKListener.TDSetAlarmOutCallback callback) {
        if (null == callback) {
            return;
        }
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String iotId = getChannelIotIdByNum(iChannelNo);
        PanelDevice device = getOrCreateChannelPanelDevice(iotId);
        if (device == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("op", TDConstants.GetOrSet.SET.getValue());
        mapParam.put("count", 1);
        mapParam.put("alarmoutchn", new int[]{iIndex});
        int[] stats = new int[]{iSwitch};
        // A switch value of 0 is sent as state 2, and other values are sent as they are. For
        // example, iSwitch 1 gives stat [1] and iSwitch 0 gives stat [2].
        if (iSwitch == 0) {
            stats[0] = 2;
        }
        mapParam.put("stat", stats);

        // The payload's iotId comes from devicePannel, while the call itself goes through the
        // channel's device found above.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alarm_OutPort");
        invokeServiceParam.setArgs(mapParam);
        device.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean b, final Object o) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is read from data.result (lowercase, unlike saveRecordMode): 0
                        // is success and any other value is a request error. The whole outcome,
                        // including a failed invocation, is posted to the main thread handler.
                        if (!b) {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(o.toString());
                                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                                int op = jsonObjectData.optInt("result");
                                if (op == 0) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Sends a channel's alert plan through alert_AlarmConfig. When offline it reports NOT_ONLINE,
     * so callback must not be null. A missing channel or device returns without calling the
     * callback at all.
     */
    @Override
    public void setAlertPlanState(int iChannelNo, AlertConfig alertConfig, final TDSDKListener.TDSetAlertPlanStateCallBack callback) {
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(iChannelNo);
        if (tdChannel == null) return;
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (device == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("op", TDConstants.GetOrSet.SET.getValue());
        mapParam.put("channel", iChannelNo);

        // The alert config fields are copied one for one. plan_list carries the plan list and
        // select_index the chosen plan.
        mapParam.put("enable", alertConfig.getEnable());
        mapParam.put("select_index", alertConfig.getSelectIndex());  //选中的计划

        mapParam.put("plan_list", alertConfig.getPlanList());  //布防列表
        mapParam.put("count", alertConfig.getPlanCount());
        mapParam.put("modle_type", alertConfig.getModelType());
        mapParam.put("setenable", alertConfig.getSetEnable());

        mapParam.put("select_type", alertConfig.getSelectType());

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(mapParam);
        device.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                // Success needs b true, a payload, and BaseAliResponse.isSuccess(), and it reports
                // 0. Every other case, including any exception while parsing, reports the default
                // error.
                if (b && o != null) {
                    try {
                        BaseAliResponse baseAliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse>() {
                        }.getType());

                        if (baseAliResponse.isSuccess()) {
                            callback.onSuccess(0);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }


            }
        });
    }

    /**
     * Turns alert voice on (state 1) or off (state 0) through alert_EnableCtrl with type 0. The
     * callback and early-return rules are the same as in setAlertPlanState.
     */
    @Override
    public void setAlterEnableState(int iChannelNo, boolean isOpenVoice, final TDSDKListener.TDSetAlterEnableStateCallBack callback) {
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(iChannelNo);
        if (tdChannel == null) return;
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (device == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("op", TDConstants.GetOrSet.SET.getValue());
        mapParam.put("state", isOpenVoice ? 1 : 0);
        mapParam.put("type", 0);

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_EnableCtrl");
        invokeServiceParam.setArgs(mapParam);
        device.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b && o != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());

                        // On success the data's result value goes to onSuccess. If data is
                        // missing, getData() returns null, the exception is caught below, and the
                        // default error is reported.
                        if (baseAliResponse.isSuccess()) {
                            callback.onSuccess(baseAliResponse.getData().getResult());

                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }


            }
        });
    }

}
