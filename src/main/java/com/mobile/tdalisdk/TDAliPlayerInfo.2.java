package com.mobile.tdalisdk;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDLdcInfo;
import com.mobile.basesdk.bean.TalkEncoderInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.SDKMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.jni.CommonUtilJNIAPI;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliPlayerInfo extends TDBasePlayerInfo implements NetworkUtils.OnNetworkStatusChangedListener {

    private String TAG = "TDAliPlayerInfo";

    private boolean isHaveHigherLevelUser = false;

    private boolean isPlay = false;

    private AudioManager audioManager;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private ArrayBlockingQueue<Long> feedFrameQueue;

    private boolean isPlayBackStop;

    private int connectProgress = 0;

    private ConnectHandler connectHandler;

    private int connectCount;

    private Calendar playBackStartTime;

    private Calendar playBackEndTime;

    private long playBackSeekToMs;

    private List<Long> sessionIds;

    private String playerId;

    /**
     * Static, so it is shared by all instances. -1 means no session has been stored yet.
     */
    public static long sessonId = -1;

    private int lastZoomCmd;

    private boolean downloadVideo;

    private TDSDKListener.TDDownloadVideoCallback downloadVideoCallback;

    private boolean isHaveGetSei;

    private String playBackPwd;

    private TDLdcInfo seiLdcInfo;

    private LVVodPlayer vodPlayer;

    private PanelDevice panelDevice;
    private String iotId;
    private String parentId;
    private int channelNo;
    private int streamType;

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) AApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // A refused focus request is only logged, and playback continues without audio focus.
            int ret = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                //请求失败
                BCLLog.i("TAG", "request audio focus fail. " + ret);
            }
        }
    }

    /**
     * The static accessors below expose private state and methods of an instance to code outside
     * this class.
     */
    public static ArrayBlockingQueue getFeedFrameQueue(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.feedFrameQueue;
    }

    public static void callStopConnectTimer(TDAliPlayerInfo tdAliPlayerInfo) {
        tdAliPlayerInfo.stopConnectTimer();
    }

    public static LVVodPlayer callGetVodPlayer(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.getVodPlayer();
    }

    public static void callOnPlayStateChange(TDAliPlayerInfo tdAliPlayerInfo) {
        tdAliPlayerInfo.onPlayStateChange();
    }

    public static boolean isDownloadVideo(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.downloadVideo;
    }

    public static PanelDevice getPanelDevice(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.panelDevice;
    }

    public static int getPlayerStreamType(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.streamType;
    }

    public static List getSessionIds(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.sessionIds;
    }

    public static void callClearSessionIds(TDAliPlayerInfo tdAliPlayerInfo) {
        tdAliPlayerInfo.clearSessionIds();
    }

    public static String getPlayBackPwd(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.playBackPwd;
    }

    public static int getConnectCount(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.connectCount;
    }

    private LVVodPlayer getVodPlayer() {
        // Created on first use and reused after that.
        if (vodPlayer == null) {
            vodPlayer = getOrCreateVodPlayer();
        }
        return vodPlayer;
    }

    private void onPlayStateChange() {

        // Subscribes to every device event. The completion callback ignores whether the
        // subscription succeeded. A null value is dropped, and so is a payload that is not valid
        // JSON.
        panelDevice.subAllEvents(new IPanelEventCallback() {
            @Override
            public void onNotify(String identifier, String methodItem, Object value) {
                if (value == null) {
                    return;
                }
                JSONArray itemJSONArray = null;

                try {
                    JSONObject jsonObject = new JSONObject(value.toString());

                    if (jsonObject.has("identifier")) {
                        String methodStr = jsonObject.optString("identifier");
                        switch (methodStr) {
                            case "RecordSessionEndEvent":
                                // The session end is reported without checking any session id.
                                sendMainMessage(63, "", 0);
                                break;

                            case "RecordNoFileEvent": // 记录无文件事件
                                //结束拉流标识符
                                JSONObject noFileEventValueObject = jsonObject.optJSONObject("value");
                                if (noFileEventValueObject != null && noFileEventValueObject.has("SessionId")) {
                                    long sessionId = noFileEventValueObject.optLong("SessionId");
                                    // A SessionId of -1 matches any session. Otherwise the id must
                                    // be one of the ids collected by saveSessionId, so every
                                    // session opened for the current playback range is covered.
                                    if ((sessionIds != null && sessionIds.contains(sessionId)) || sessionId == -1) {
                                        clearSessionIds();
                                        stopPlayback();
                                        sendMainMessage(23, "", 0);
                                    }
                                }
                                break;

                            case "RecordEvent": // 记录错误事件
                                BCLLog.e("RecordEvent:" + value.toString());
                                //结束拉流标识符
                                JSONObject recordEventObject = jsonObject.optJSONObject("value");
                                if (recordEventObject != null && recordEventObject.has("Param")) {
                                    String recordEventInfo = recordEventObject.optString("Param");
                                    if (!TextUtils.isEmpty(recordEventInfo)) {
                                        // "Param" carries a JSON object encoded as a string inside
                                        // "value", so it is parsed a second time. A malformed
                                        // Param ends up in the JSONException catch below.
                                        JSONObject recordEventParamObject = new JSONObject(recordEventInfo);
                                        if (recordEventParamObject.has("SessionId")) {
                                            long sessionId = recordEventParamObject.optLong("SessionId");
                                            // Unlike RecordNoFileEvent, this event is matched
                                            // against the static sessonId. That field is shared by
                                            // every player instance, so the last value stored from
                                            // any instance is the one used here.
                                            if (sessonId == sessionId || sessionId == -1) {
                                                String eventName = recordEventParamObject.optString("EventName");
                                                int errCode = recordEventParamObject.optInt("ErrCode");
                                                if (TextUtils.equals(eventName, "RecordErrEvent")) {//结束拉流标识符
                                                    stopPlayback();
                                                    sendMainMessage(83, errCode + "", 0);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case "RecordEncryptEvent": // 录像加密事件
                                JSONObject recordEncryptEventObject = jsonObject.optJSONObject("value");
                                if (recordEncryptEventObject != null && recordEncryptEventObject.has("SessionId")) {
                                    long sessionId = recordEncryptEventObject.optLong("SessionId");
                                    if (sessonId == sessionId) {
                                        stopPlayback();

                                        // Message 81 is sent when no playback password is held and
                                        // 82 when one is. The caller can use this to tell
                                        // "password needed" apart from "password rejected".
                                        if (TextUtils.isEmpty(playBackPwd)) {
                                            sendMainMessage(81, "", 0);
                                        } else {
                                            sendMainMessage(82, "", 0);
                                        }
                                    }
                                }
                                break;
                            case "TalkStopEvent": // 对讲停止事件(取消对讲)
                                sendMainMessage(68, "", 0);
                                break;
                        }

                    } else if (jsonObject.has("items")) {  // 属性上报

                        itemJSONArray = jsonObject.optJSONArray("items");

                        for (int i = 0; i < itemJSONArray.length(); ++i) {
                            JSONObject itemJSONObject = itemJSONArray.optJSONObject(i);

                            if (itemJSONObject.has("RecordEncrypt")) {  // 录像加密
                                // The property value is read with optInt and widened to long for
                                // the comparison with sessonId.
                                int sessionId = itemJSONObject.optInt("value");

                                if (sessonId == sessionId) {
                                    stopPlayback();

                                    if (TextUtils.isEmpty(playBackPwd)) {
                                        sendMainMessage(81, "", 0);
                                    } else {
                                        sendMainMessage(82, "", 0);
                                    }
                                    // Returns after the first match, so playback is stopped and
                                    // the message is sent only once, even if several items carry
                                    // RecordEncrypt.
                                    return;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object result) {
            }
        });
    }

    /**
     * 开启或停止发送设备位置消息
     *
     * @param open
     */
    private void sendDevice3DPointMessage(boolean open) {
        if (!open) {
            stopSendDevicePositionMessage();
        } else { //开启
            startSendDevicePositionMessage();
        }
    }

    /**
     * 视频播放失败
     *
     * @param errorCode 失败错误码
     */
    private void sendVideoPlayError(int errorCode) {
        sendMainMessage(67, errorCode + "", 0);
    }

    /****************************************设置3D拐点定位消息*******************************************/
    private void sendDevicePositionMessage(final boolean open) {
        if (!open) {
            stopSendDevicePositionMessage();
        } else { //开启
            startSendDevicePositionMessage();
        }
    }

    private int onPTZControl(int command, int data, TDSDKListener.TDPTZControlCallBack callBack) {
        BCLLog.d("onPTZControl-commonand:" + command);

        int code = 9;
        int param[] = {0, 0, 0, 0};
        // 方向控制时开启位置上报，停止时关闭
        boolean isOpenPosInfo = false;
        // Vertical moves put the speed in the second slot and horizontal moves in the first.
        // Diagonals put it in both. Any command not listed falls through with the STOP defaults:
        // code 9, all-zero params, and position reporting switched off.
        switch (command) {
            case 100: // STOP
                code = 9;
                param = new int[]{0, 0, 0, 0};
                break;

            case 101: // UP 上
                code = 1;
                isOpenPosInfo = true;
                param = new int[]{0, data, 0, 0};
                break;

            case 102: // DOWN 下
                code = 2;
                param = new int[]{0, data, 0, 0};
                isOpenPosInfo = true;
                break;

            case 103: // LEFT 左
                code = 3;
                isOpenPosInfo = true;
                param = new int[]{data, 0, 0, 0};
                break;

            case 104: // RIGHT 右
                code = 4;
                isOpenPosInfo = true;
                param = new int[]{data, 0, 0, 0};
                break;

            case 105: // 左上
                code = 6;
                isOpenPosInfo = true;
                param = new int[]{data, data, 0, 0};
                break;

            case 106: // 左下
                code = 8;
                isOpenPosInfo = true;
                param = new int[]{data, data, 0, 0};
                break;

            case 107: // 右上
                code = 5;
                isOpenPosInfo = true;
                param = new int[]{data, data, 0, 0};
                break;

            case 108: // 右下
                code = 7;
                isOpenPosInfo = true;
                param = new int[]{data, data, 0, 0};
                break;
        }

        Map<String, Object> args = new HashMap<>();
        args.put("Code", code);
        args.put("Param", param);

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        serviceParam.setIotId(iotId);
        serviceParam.setIdentifier("ptz_Control");
        serviceParam.setArgs(args);

        //发送设备定位消息
        if (isSupportRealTimePosAbility) {
            sendDevicePositionMessage(isOpenPosInfo);
        }

        // Unlike the wiper and preset calls, this one is sent even when no video is playing.
        return PTZControl(serviceParam, callBack);
    }

    /**
     * 控制雨刷
     */
    private int onPreWiper(int value) {
        if (!isPlay) {
            BCLLog.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int param[] = {0, 0};

        int code;
        // Only 0 selects code 20. Every non-zero value selects code 19.
        if (0 == value) {
            code = 20;
        } else {
            code = 19;
        }

        Map<String, Object> args = new HashMap<>();
        args.put("Code", code);
        args.put("Param", param);

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        serviceParam.setIotId(iotId);
        serviceParam.setIdentifier("ptz_Control");
        serviceParam.setArgs(args);

        // The PTZControl result is not checked. Once video is playing this method always returns
        // 0.
        PTZControl(serviceParam, null);

        return 0;
    }

    /**
     * 预置点设置和删除
     *
     * @param data ：预置点
     */
    private int onPreSetting(int type, int iNum, int data) {
        if (!isPlay) {
            BCLLog.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        int param[] = {data, 0, 0, 0};

        int code;
        // Type 115 maps to code 28 and 116 to 25. Any other type sends code 9, the same code the
        // direction control uses for STOP.
        switch (type) {
            case 115:
                code = 28;
                break;

            case 116:
                code = 25;
                break;

            default:
                code = 9;
                break;
        }

        Map<String, Object> args = new HashMap<>();
        args.put("Code", code);
        args.put("Param", param);

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        serviceParam.setIotId(iotId);
        serviceParam.setIdentifier("ptz_Control");
        serviceParam.setArgs(args);

        PTZControl(serviceParam, null);

        if (code == 100) {
            isHaveHigherLevelUser = false;
        }

        return 0;
    }

    /******************************************对讲相关功能***********************************************/
    private TDChannelAuth getTDChannelAuth() {
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
        List<TDChannelAuth> channelAuthList = deviceBaseInfo.getChannelAuthList();
        if (channelAuthList == null) {
            return null;
        }

        // The first entry whose channel number matches channelNo wins. Returns null when the list
        // is absent or no entry matches.
        for (TDChannelAuth tdChannelAuth : channelAuthList) {
            if (tdChannelAuth.getiNum() == channelNo) {
                return tdChannelAuth;
            }
        }
        return null;
    }

    private void getTalkEncoderInfo(final TDSDKListener.TDGetTalkEncoderCallBack callBack) {
        // Packs the channel number into the low 16 bits and the stream type into the bits above
        // them. For example, channel 2 with stream type 1 gives 0x10002 (65538). A channel number
        // of 65536 or more would spill into the stream-type bits.
        int Chn = channelNo | (streamType << 16);

        Map<String, Object> args = new HashMap<>();
        args.put("Chn", Chn);

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        serviceParam.setIotId(iotId);
        serviceParam.setIdentifier("talk_GetChnParaList");
        serviceParam.setArgs(args);

        panelDevice.invokeService(JSON.toJSONString(serviceParam), new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                if (!b) {
                    if (callBack != null) {
                        callBack.onError(-1);
                    }

                    return;
                }
                if (o != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        int code = jsonObject.optInt("code");
                        // Only response code 200 counts as success. A missing "data" or
                        // "TalkParaList" throws JSONException and is reported as onError(-1).
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray talkParaList = data.getJSONArray("TalkParaList");
                            List<TalkEncoderInfo> videoTalkList = GsonUtils.fromJson(talkParaList.toString(), new TypeToken<List<TalkEncoderInfo>>() {
                            }.getType());
                            if (callBack != null) {
                                callBack.onSuccess(videoTalkList);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError(-1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onError(-1);
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onError(-1);
                    }
                }
            }
        });
    }

    private void startIPCTalkWithTypeAndSetParam(final boolean enable, int talkType, int talkParam,
            final TDDeviceBaseInfo deviceInfo, final AudioParams audioParams,
            final TDSDKListener.TDOpenTalkCallback callback, final String talkTag) {
        // Returns without calling the callback, so the caller gets no result when audioParams is
        // null.
        if (audioParams == null) {
            BCLLog.e("audioParams == null");
            return;
        }
        // 无论设置对讲参数成功与否，都继续开启对讲
        deviceInfo.setTalkParam(channelNo, talkType, talkParam, new TDSDKListener.TDSetTalkParamCallBack() {
            @Override
            public void onError(int errorCode) {
                setLiveTalk(TDAliPlayerInfo.this,
                        new LVLiveIntercom(AApplication.getInstance().getApplicationContext(), audioParams));
                getLiveTalk(TDAliPlayerInfo.this).setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
                getLiveTalk(TDAliPlayerInfo.this).setGainLevel(3);
                startTalk(TDAliPlayerInfo.this, enable, deviceInfo, callback, talkTag);
            }

            @Override
            public void onSuccess(int result) {
                setLiveTalk(TDAliPlayerInfo.this,
                        new LVLiveIntercom(AApplication.getInstance().getApplicationContext(), audioParams));
                getLiveTalk(TDAliPlayerInfo.this).setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
                getLiveTalk(TDAliPlayerInfo.this).setGainLevel(3);
                startTalk(TDAliPlayerInfo.this, enable, deviceInfo, callback, talkTag);
            }
        });
    }

    private boolean isSupportAudioSample(int sample) {
        // Exact match against the supported sample rates. A rate not in
        // SDKMacro.ALI_AUDIO_SAMPLE_ARR returns false.
        int[] samples = SDKMacro.ALI_AUDIO_SAMPLE_ARR;
        for (int i = 0; i < samples.length; i++) {
            if (samples[i] == sample) {
                return true;
            }
        }
        return false;
    }

    /******************************************实时预览***********************************************/
    private void getRealPlayIsEncrypt(final TDSDKListener.TDGetRealPlayEncryptCallBack callBack) {
        // callBack is used without a null check here and in the response handler, so callers must
        // always pass one.
        if (TextUtils.isEmpty(iotId)) {
            callBack.onError(-1);
            return;
        }
        Map<String, Object> args = new HashMap<>();

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        serviceParam.setIotId(iotId);
        serviceParam.setIdentifier("sys_GetConnectState");
        serviceParam.setArgs(args);

        panelDevice.invokeService(JSON.toJSONString(serviceParam), new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                if (!b) {
                    callBack.onError(-1);
                    return;
                }
                if (o != null) {
                    // State 为 10 时表示视频加密
                    if (JSON.parseObject(o.toString()).getJSONObject("data").getIntValue("State") == 10) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onSuccess(false);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }

    private void setSeiInfo(byte[] bytes) {
        getPTZInfo(bytes);
        getPlayFrameTime(bytes);
        // The lens-correction info is extracted only until one parse succeeds. After that it is
        // kept for the rest of the instance, while PTZ info and frame time are parsed from every
        // frame. A non-zero JNI result leaves the flag unset, so the next frame tries again.
        if (!isHaveGetSei) {
            TDLdcInfo ldcInfo = new TDLdcInfo();
            if (CommonUtilJNIAPI.getInstance().get_sei_ldc_info(bytes, bytes.length, ldcInfo) == 0) {
                isHaveGetSei = true;
                seiLdcInfo = ldcInfo;
            }
        }
    }

    private void startConnectTimer() {
        if (connectHandler == null) {
            connectHandler = new ConnectHandler();
        }
        // Resets progress and removes any pending message 1 before sending a new one, so a restart
        // never leaves two timer chains running.
        connectProgress = 0;
        connectHandler.removeMessages(1);
        connectHandler.sendEmptyMessage(1);
    }

    /******************************************录像回放***********************************************/
    private void saveSessionId(Calendar startTime, Calendar endTime, String newPlayerId, long seekToMs, long sessionId) {
        // Does nothing unless both times are set and an iotId is known.
        if (startTime != null && endTime != null && !TextUtils.isEmpty(iotId)) {
            if (sessionIds == null) {
                sessionIds = new ArrayList<>();
            } else if (playBackStartTime != null && !playBackStartTime.equals(startTime)) {
                sessionIds.clear();
            } else if ((playBackEndTime != null && !playBackEndTime.equals(endTime))
                    || !TextUtils.equals(newPlayerId, playerId)
                    || playBackSeekToMs != seekToMs) {
                // 回放参数变化时清空之前的会话
                sessionIds.clear();
            }
            // Ids are appended without checking for duplicates. Re-adding the same id keeps a
            // second copy.
            sessionIds.add(sessionId);
        }
    }

    private void setPlayBackPassword(final long sessionId, String password, final TDSDKListener.TDGetPlayBackSessonIdCallBack callBack) {
        Map<String, Object> args = new HashMap<>();
        args.put("SessionId", sessionId);
        args.put("Password", password);

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        serviceParam.setIotId(iotId);
        serviceParam.setIdentifier("playback_SetPassword");
        serviceParam.setArgs(args);

        panelDevice.invokeService(JSON.toJSONString(serviceParam), new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                // On failure the callback is never called and the stream-type step is skipped.
                if (!b) {
                    return;
                }
                if (o != null) {
                    // The Result value is read but not used. The stream-type step runs whatever
                    // the device answered.
                    JSON.parseObject(o.toString()).getJSONObject("data").getIntValue("Result");
                    TDAliPlayerInfo info = TDAliPlayerInfo.this;
                    setPlayBackStreamType2(info, sessionId, getPlayerStreamType(info), callBack);
                }
            }
        });
    }

    private void setPlayBackStreamType(final long sessionId, int playBackStreamType, final TDSDKListener.TDGetPlayBackSessonIdCallBack callBack) {
        Map<String, Object> args = new HashMap<>();
        args.put("SessionId", sessionId);
        args.put("StreamType", playBackStreamType);

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        serviceParam.setIotId(iotId);
        serviceParam.setIdentifier("playback_SetStreamType");
        serviceParam.setArgs(args);

        panelDevice.invokeService(JSON.toJSONString(serviceParam), new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                // onSuccess is called before the success flag is checked, so the caller receives
                // the session id even when setting the stream type failed.
                callBack.onSuccess(sessionId);
                if (!b) {
                    return;
                }
                if (o != null) {
                    JSON.parseObject(o.toString()).getJSONObject("data");
                }
            }
        });
    }

    private void onDownloadVideoError(LVPlayerError error) {
        if (error == null) {
            return;
        }
        // Recording and playback are torn down before the callback runs, so the callback sees a
        // stopped player.
        downloadVideo = false;
        stopLocalRecord();
        stopPlayback();
        stopTimerProgress();
        // Sub-code 1100 while a playback stop is pending is treated as the download finishing
        // normally. Every other error is reported as a failure.
        if (error.getSubCode() == 1100 && isPlayBackStop) {
            isPlayBackStop = false;
            TDSDKListener.TDDownloadVideoCallback downloadVideoCallback = this.downloadVideoCallback;
            if (downloadVideoCallback != null) {
                downloadVideoCallback.onFinished();
            }
        } else {
            TDSDKListener.TDDownloadVideoCallback downloadVideoCallback = this.downloadVideoCallback;
            if (downloadVideoCallback != null) {
                downloadVideoCallback.onFailed(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue());
            }
        }
        // Cleared after reporting, so each download callback fires at most once.
        this.downloadVideoCallback = null;
    }

    /**
     * 获取 lastZoomCmd 值
     *
     * @return
     */
    public static int getLastZoomCmd(TDAliPlayerInfo aliPlayerInfo) {
        return aliPlayerInfo.lastZoomCmd;
    }
}
