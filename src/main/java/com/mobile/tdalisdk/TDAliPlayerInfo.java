/*
 * Adapts the SDK's generic player interface to a LinkVisual live player, a pooled VOD player and a
 * separate HLS cloud player, and sends device commands (PTZ, presets, zoom, wiper, talk
 * parameters, playback sessions, passwords) as JSON through a PanelDevice bound to iotId. Player
 * listener callbacks and panel events are turned into small internal codes and passed to
 * sendMainMessage, which posts TDMessageCode messages tagged with playerId to the Handler given by
 * setHandler, so that handler must be set before anything plays. State such as isPlay,
 * isPlayBackPlay, playBackStatus, recordStatus and the static sessonId is shared between the
 * public calls, the asynchronous panel callbacks and the listeners. ConnectHandler runs the timed
 * work: simulated connect progress, download progress polling, thumbnail capture and network
 * reconnects. Time-based playback starts only after an asynchronous session request chain returns,
 * while file-based and HLS playback start at once.
 */
package com.mobile.tdalisdk;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;
import com.aliyun.iotx.linkvisual.media.video.beans.Yuv420pFrame;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.Client_PTZ_UserData;
import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDFrameTimeInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.bean.TDLdcInfo;
import com.mobile.basesdk.bean.TDPtzPosInfo;
import com.mobile.basesdk.bean.TalkEncoderInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.SDKMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.TimeZomeUtil;
import com.mobile.jni.CommonUtilJNIAPI;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.mobile.basesdk.config.TDConstants.TDMessageCode.*;

/**
 * Also listens for network changes: the constructor registers this object with NetworkUtils and
 * destroy unregisters it, so every constructed instance should end with destroy.
 */
public class TDAliPlayerInfo extends TDBasePlayerInfo implements NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * What DevicePositionHandler sends to itself every 500 ms while position reporting is on;
     * startSendDevicePositionMessage starts the loop with the same value written as a literal 0.
     */
    private static final int MESS_DEVICE_POSITION = 0;

    //定位状态
    private boolean isShowDevicePosition = false;

    private static final int LENGHT_OF_INT = 32;

    /**
     * Static, so every instance shares one current playback session id. It is set by
     * getPlayBackSesson, the time-based session callbacks and the by-file starts, and panel events
     * compare their SessionId against it.
     */
    public static long sessonId = -1L;

    // 连接前的刷新时间
    private static final int connectRefreshTime = 1000 / 5;

    // 最多刷新次数
    private static final int SAME_PROGRESS_COUNT = 12;

    //当前相同进度刷新次数
    private int currentSameProgressCount;

    //上次刷新过的时间
    private long lastTimeTimeInMillis;


    /**
     * Passed to the live player's setReconnectCount when getLivePlayer first configures a pooled
     * player.
     */
    private static final int RE_CONNECT_COUNT = 10;


    /**
     * Lens data read from SEI once per live start (see setSeiInfo); GetYuvThread only forwards YUV
     * frames after this is set, dividing each of its values by 10000.
     */
    private TDLdcInfo seiLdcInfo;


    private boolean isHaveHigherLevelUser = false;

    /**
     * Start of the current playback window. It is the base for seek offsets in playBackSeek, and
     * playBackSeek also truncates its milliseconds to zero in place.
     */
    private Calendar playBackStartTime;
    /**
     * End of the current playback window; playBackSeek refuses targets at or beyond it.
     */
    private Calendar playBackEndTime;


    /**
     * Voice intercom instance. It is built in startIPCTalkWithTypeAndSetParam after any previous
     * one is released, and torn down by releaseLiveTalk or stopVoiceTalk.
     */
    private LVLiveIntercom liveTalk;

    // *****************************************   消息处理  ********************************************


    private static final int MESS_CONNECT = 1;
    /**
     * ConnectHandler switches on these values written as literals: 1 connect-progress tick, 2
     * download-progress poll, 3 thumbnail capture, 4 mark logged off, 5 restart the live player
     * after a network change.
     */
    private static final int MESS_UPDATE_DOWNLOAD_PROGRESS = 2;
    private static final int MESS_UPDATE_DOWNLOAD_CAPTURE = 3;

    private static final int MESS_LOGOUT_ALL_DEVICE = 4;
    private static final int MESS_NET_DISCONNECT_REPLAY = 5;

    // *****************************************   消息处理  ********************************************

    private boolean isPlayBackStop;
    /**
     * Path captured by ConnectHandler five seconds after the first playback frame of a download,
     * when not empty.
     */
    private String thumbImagePath;
    /**
     * True while live video is known to be encrypted. stopRealPlay keeps the player listener in
     * that case and passes the negation to TDAliPlayerManager.setPlayerState; videoDecrypt clears
     * it on success.
     */
    private boolean isPlayerEncrypt;
    /**
     * Last encryption result from sys_GetConnectState, exposed through isRealPlayEncrypt().
     */
    private boolean isRealPlayEncrypt;
    /**
     * Worker that pulls YUV frames for external rendering; replaced by each setUseExternalRender()
     * call and stopped when external rendering is turned off.
     */
    private GetYuvThread getYuvThread;

    /**
     * Created on demand by whichever method first needs timed messages; destroy removes all its
     * messages and drops it.
     */
    private ConnectHandler connectHandler;

    /**
     * Capacity-1 hand-off between the render listener and GetYuvThread. offer is non-blocking, so
     * while the worker is busy extra frame notifications are dropped rather than queued. Null
     * means external rendering is off and the listener just logs.
     */
    private ArrayBlockingQueue<Long> feedFrameQueue;

    /**
     * Pending one-shot no-frame timer from startLongTimeNoFrameCheck; disposed on first frame, on
     * stop and before re-arming.
     */
    private Disposable noFrameSubscribe;

    /**
     * Non-null only after requestAudioFocus has looked it up; abandonAudioFocus releases focus and
     * nulls it.
     */
    private AudioManager audioManager;
    /**
     * Counts automatic live restarts after player errors 1000 and 1005; retries stop at 10, and
     * destroy resets it to 0.
     */
    private int connectCount;
    /**
     * Latest PTZ position decoded from SEI; message code 85 posts it and is skipped while it is
     * null.
     */
    private TDPtzPosInfo devicePosition;
    private DevicePositionHandler devicePositionHandler;
    /**
     * True between downloadVideo and the end of the download. It makes the first playback frame
     * start local recording and routes by-file player errors to onDownloadVideoError.
     */
    private boolean downloadVideo;
    private TDSDKListener.TDDownloadVideoCallback downloadVideoCallback;
    private TDExternalRenderListener externalRenderListener;
    /**
     * Destination file for the download recording, used when the first playback frame arrives.
     */
    private String filePath;
    /**
     * Set by message 4, posted 20 s after a disconnect; while true, onConnected does not schedule
     * a player restart.
     */
    private boolean isHasLogoffAll;
    /**
     * Reset by every startRealPlay; becomes true once lens data has been decoded from SEI, after
     * which setSeiInfo stops trying.
     */
    private boolean isHaveGetSei;
    /**
     * When true, destroy also empties the container view.
     */
    private boolean isRemoveSurfacce;
    /**
     * Gates the simulated connect-progress timer: it is started by the play methods and stopped on
     * the first frame only when this is true.
     */
    private boolean isShowConnectProgress;
    /**
     * True from onTalkReady until the talk is stopped or fails; closeSound refuses to mute while
     * it is set.
     */
    private boolean isTalkState;
    /**
     * Most recent zoom device code. controlZoom sends it again after the single in-flight zoom
     * request returns.
     */
    private int lastZoomCmd;
    /**
     * Seek offset of the last by-file start; saveSessionId compares against it to decide whether
     * the session list starts over.
     */
    private long playBackSeekToMs;
    /**
     * Playback state: 0 stopped (stopPlayback), 1 playing (codes 41 and 160009, resumePlayback), 2
     * paused (pausePlayback). Pause accepts only 1 and resume accepts only 2.
     */
    private int playBackStatus;
    /**
     * Frame time decoded from SEI; keeps its last value, starting at 0, until a decode succeeds.
     */
    private int playFrameTime;
    /**
     * Receiver for every outgoing message; while it is null, sendMainMessage drops everything,
     * including the state changes its cases make.
     */
    private Handler playerHandler;
    /**
     * Start offset of the current HLS file; updateHardPlay subtracts it from the HLS position.
     */
    private long seekToPosition;
    /**
     * Session ids of by-file playbacks that belong to the same request; RecordNoFileEvent only
     * acts on ids in this list or on -1.
     */
    private List<Long> sessionIds;
    private TDSDKListener.TDConnectProgressCallBack tdConnectProgressCallBack;
    private String TAG = "TDAliPlayerInfo";
    /**
     * True while a VOD or HLS playback is active; startRealPlay is refused while it is set.
     */
    private boolean isPlayBackPlay = false;
    /**
     * True while a local recording runs on one of the players; stopLocalRecord returns an error
     * code when it is false.
     */
    private boolean recordStatus = false;
    /**
     * Playback start in epoch milliseconds; updateHardPlay adds the player position to it.
     */
    private long startPlayBackTime = 0L;
    private boolean isSoundStatus = false;
    /**
     * 1 forces software decoding; any other non-negative value selects hardware-first (see
     * startRealPlay and startPlayback).
     */
    private int decoderType = 1;
    /**
     * Live state: set on the first live frame or a successful decrypt, cleared by stopRealPlay.
     * PTZ, preset, wiper, zoom and talk checks all depend on it.
     */
    private boolean isPlay = false;
    /**
     * Copied from the device info in startVoiceTalk; -1 there is reported as device not online.
     */
    private int logonFd = -1;
    /**
     * -1 when no talk is active; set to 1 as soon as the intercom start is issued and back to -1
     * on stop, release or intercom error.
     */
    private int talkFd = -1;
    /**
     * Simulated connect percentage, kept below 100 by ConnectHandler and reset to 0 by
     * startConnectTimer.
     */
    private int connectProgress = 0;
    /**
     * Buffered frame count for the live player; the default of 5 selects a 500 ms jitter buffer,
     * any other value 1000 ms.
     */
    private int frameCount = 5;
    /**
     * Playback failures since the last first frame; sent as arg1 with
     * TD_VIDEO_HARDPLAY_PLAY_FAILED and reset to 0 when a frame renders.
     */
    private int pbReConnectCount = 0;
    /**
     * Same text the live error branch for sub-code 1009 compares against to report a busy device.
     */
    private final String CONNECT_MORE = "stream count exceed quota";
    private boolean isHaveShowLostVideo = true;
    /**
     * Chooses the no-frame timeout in startLongTimeNoFrameCheck: 16 s when true, 8 s when false.
     */
    private boolean isHaveShowLongNoFrame = true;
    private int playFd = -1;
    /**
     * The listeners compare video width against the literal 4096, which equals this value.
     */
    private final int MAX_PLAYER_WIDTH = 4096;
    /**
     * Name of the last network type seen by onConnected; a second report of the same type is
     * ignored.
     */
    private String NEED_LOGOUT = "";
    /**
     * False while a zoom request is in flight; controlZoom only sends a new request when it is
     * true.
     */
    private boolean isZoomFinish = true;
    /**
     * When true, initWithFatherView pads the container by 1 dp on every side.
     */
    private boolean isShowBorder = true;
    private boolean isVideoVip = false;
    private boolean isPlayByVipModeSuccess = false;

    /**
     * -1 and 1 are AudioManager's AUDIOFOCUS_LOSS and AUDIOFOCUS_GAIN; focus changes are only
     * logged and do not touch playback.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == -1) {
                BCLLog.e("TDAliPlayerInfo-AudioManager-Lose focus");
            } else if (focusChange == 1) {
                BCLLog.e("TDAliPlayerInfo-AudioManager-Get focus");
            }
        }
    };

    /**
     * Attached as msg.obj to every message so the receiving Handler can tell players apart.
     */
    private String playerId;
    private int channelNo;
    private int streamType;
    /**
     * Target device for every invokeService call and every player data source.
     */
    private String iotId;
    /**
     * Key for device info in TDDeviceManage and for the pooled players in TDAliPlayerManager.
     */
    private String parentId;
    private PanelDevice panelDevice;

    /**
     * The PanelDevice created here for iotId carries every device command and the event
     * subscription.
     */
    public TDAliPlayerInfo(String playerId, String iotId, String parentId, int channelNo, int streamType) {
        this.playerId = playerId;
        this.channelNo = channelNo;
        this.streamType = streamType;
        this.iotId = iotId;
        this.parentId = parentId;
        panelDevice = new PanelDevice(iotId);
        NetworkUtils.registerNetworkStatusChangedListener(this, Utils.getApp());
    }

    /**
     * Sends one prepared ptz_Control-style request and reports the outcome only through the
     * callback; the return value is 0 whatever happens. Success needs the panel call to succeed,
     * the reply code to be 200 and data.Result to be 0; every other reply, and a JSON error, goes
     * to onError with TD_DEFAULT_ERROR.
     */
    private int PTZControl(InvokeServiceParam ptzParam, TDSDKListener.TDPTZControlCallBack tdPTZControlCallBack) {

        String value = GsonUtils.toJson(ptzParam);

        // The panel callback is wrapped in an Observable so that timeout(3, SECONDS) can turn a
        // missing reply into an error, for example when panelDevice is null and nothing is ever
        // emitted.
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {

                if (panelDevice != null) {

                    panelDevice.invokeService(value, new IPanelCallback() {

                        @Override
                        public void onComplete(boolean b, Object o) {

                            BCLLog.e("tyd---controlPTZ b:" + b + " o:" + o.toString());

                            if (b) {

                                try {
                                    JSONObject object = new JSONObject(o.toString());

                                    // Expected reply shape: {"code":200,"data":{"Result":0}}.
                                    if (object.optInt("code") == 200) {

                                        JSONObject data = object.optJSONObject("data");

                                        if (data != null) {

                                            if (data.optInt("Result") == 0) {

                                                emitter.onNext(true);

                                            } else {

                                                emitter.onError(new Throwable());

                                            }
                                        } else {
                                            emitter.onError(new Throwable());
                                        }
                                    } else {

                                        emitter.onError(new Throwable());
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    emitter.onError(e.getCause());
                                }

                            } else {

                                emitter.onError(new Throwable());
                            }

                            emitter.onComplete();
                        }
                    });
                }
            }
        }).timeout(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                if (tdPTZControlCallBack != null) {

                    tdPTZControlCallBack.onSuccess(true);
                }
            }

            @Override
            public void onError(Throwable e) {

                if (tdPTZControlCallBack != null) {
                    tdPTZControlCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // Callers cannot learn the result from this value; controlZoom, for one, waits for the
        // callback instead.
        return 0;
    }



    /**
     * Undoes requestAudioFocus with the same listener; nulling the manager makes the next request
     * look it up again.
     */
    private void abandonAudioFocus() {

        if (audioManager != null) {

            audioManager.abandonAudioFocus(audioFocusListener);
            audioManager = null;
        }
    }

    private void clearSessionIds() {
        if (sessionIds != null) {
            sessionIds.clear();
        }
    }

    /**
     * 1 maps to FILL and 2 to FIT; any other value falls back to FILL.
     */
    private LVVideoScalingMode convertScalingMode(int scalingMode) {
        if (scalingMode == 1) {
            return LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL;
        }
        if (scalingMode == 2) {
            return LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT;
        }
        return LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL;
    }

    /**
     * 0 selects the major stream; 1 and every other value select the minor stream.
     */
    private LVStreamType convertStreamType(int type) {
        if (type == 0) {
            return LVStreamType.LV_STREAM_TYPE_MAJOR;
        }
        if (type == 1) {
            return LVStreamType.LV_STREAM_TYPE_MINOR;
        }
        return LVStreamType.LV_STREAM_TYPE_MINOR;
    }

    /**
     * Goes through the decimal string of each double so binary fractions do not leak into the
     * quotient, then rounds half-up at the given scale. Example: divide(12345678, 10000, 8) gives
     * 1234.5678.
     */
    public static float divide(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();

    }

    /**
     * Password of the current playback; empty means an encrypt event is reported as needing a
     * password (81), otherwise as a failed decrypt (82).
     */
    private String playBackPwd;

    /**
     * Placeholder view created by initWithFatherView or supplied by setSurfaceView; video itself
     * is drawn on zoomableTextureView.
     */
    private SurfaceView surface;

    /**
     * The texture view the active player draws on; taken from the pooled live or VOD player, or
     * created for the HLS player.
     */
    private ZoomableTextureView zoomableTextureView;

    /**
     * Live player borrowed from TDAliPlayerManager for parentId; stopRealPlay keeps the reference
     * so later starts reuse it.
     */
    private LVLivePlayer player;
    /**
     * VOD player borrowed from the same manager; releasePlayback releases it and destroy marks it
     * free with setVodPlayerState.
     */
    private LVVodPlayer vodPlayer;

    /**
     * Separate player for cloud HLS files, created by getHLSPlayer and released by
     * releasePlayback.
     */
    private LVVodPlayer hlsPlayer;

    private FrameLayout contentView;
    private TDAliPlayerManager.LivePlayerEx livePlayerEx;
    private TDAliPlayerManager.VodPlayerEx vodPlayerEx;

    /**
     * Creates the HLS player only once. When contentView exists at that moment it also builds a
     * texture view, replaces the container's children with it and binds it with FILL scaling; if
     * contentView is null then, no view is bound by this method later.
     */
    private LVVodPlayer getHLSPlayer() {
        if (hlsPlayer == null) {
            hlsPlayer = new LVVodPlayer(AApplication.getInstance());
            if (contentView != null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                zoomableTextureView = new ZoomableTextureView(AApplication.getInstance().getApplicationContext());
                zoomableTextureView.setLayoutParams(params);
                // 1 dp in pixels rounded to nearest: a density of 2.75 gives 3.25, truncated to 3.
                int dip1 = (int) (1 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                contentView.setPadding(dip1, dip1, dip1, dip1);
                contentView.removeAllViews();
                contentView.addView(zoomableTextureView);

                hlsPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                hlsPlayer.setTextureView(zoomableTextureView);
            }
        }
        return hlsPlayer;
    }

    /**
     * Converts the playback_QueryList payload, {"List":[{start_time, stop_time, record_type,
     * alarm_sub_type, file_size, file_name}, ...]}, into TDHardPlayFile objects. Times are epoch
     * seconds. A JSON error returns the files parsed so far, and a missing List returns an empty
     * list.
     */
    private List<TDHardPlayFile> getHadFile(String value, int type, PlayBackTimeZoomInfo playBackTimeZoomInfo, Calendar currentQueryTime, boolean isAlarm) {


        List<TDHardPlayFile> files = new ArrayList<TDHardPlayFile>();

        TDDeviceBaseInfo mDevInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(
                parentId);


        // Formats in the device's default time zone, so the string times are local.
        DateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            JSONObject object = new JSONObject(value);

            JSONArray array = object.getJSONArray("List");

            for (int i = 0; i < array.length(); i++) {

                JSONObject object1 = array.optJSONObject(i);


                long startTime = object1.optLong("start_time");
                long endTime = object1.optLong("stop_time");


                // Only day searches are corrected for daylight saving. light is applied as
                // minutes: a value of 60 moves both ends 3600 s earlier.
                if (type == TDEnumeration.SearchType.SearchByDay.getValue()) {

                    //    解决夏令时回看文件显示问题
                    long light = TimeZomeUtil.getCurrentFileDayLight(playBackTimeZoomInfo,
                            iotId,
                            startTime,
                            endTime,
                            currentQueryTime);

                    if (light != 0) {

                        startTime = startTime - 60 * light;
                        endTime = endTime - 60 * light;

                    }
                }

                TDHardPlayFile tempFile = new TDHardPlayFile();


                int recordType = object1.optInt("record_type");


                tempFile.setRecordType(recordType);

                // Alarm sub-types are read only for alarm queries; other files get 0.
                if (isAlarm) {

                    int alarmSubType = object1.optInt("alarm_sub_type");

                    tempFile.setAlarmSubType(alarmSubType);
                } else {
                    tempFile.setAlarmSubType(0);
                }

                // IP cameras use another numbering, so it is remapped: 1 becomes 0, 2 becomes 1, 3
                // becomes 2, and any other value becomes 1.
                if (mDevInfo != null) {
                    if (mDevInfo.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {

                        if (recordType == 1) {

                            tempFile.setRecordType(0);
                        } else if (recordType == 2) {

                            tempFile.setRecordType(1);
                        } else if (recordType == 3) {

                            tempFile.setRecordType(2);

                        } else {

                            tempFile.setRecordType(1);
                        }
                    }
                }

                // Seconds are multiplied by 1000 because Date and Calendar take milliseconds.
                Date date0 = new Date(startTime * 1000);
                Date date1 = new Date(endTime * 1000);

                String strStartTime = format0.format(date0);
                String strStopTime = format0.format(date1);


                tempFile.setStrStartTime(strStartTime);
                tempFile.setStrStopTime(strStopTime);

                Calendar calendarStartTime = Calendar.getInstance();
                calendarStartTime.setTimeInMillis(startTime * 1000);
                tempFile.setCalendarStartTime(calendarStartTime);

                Calendar calendarEndTime = Calendar.getInstance();
                calendarEndTime.setTimeInMillis(endTime * 1000);
                tempFile.setCalendarStopTime(calendarEndTime);

                tempFile.setFileSize((int) object1.optInt("file_size"));

                tempFile.setFileName(object1.optString("file_name"));

                files.add(tempFile);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return files;
    }

    /**
     * Borrows the pooled live player and its texture view for parentId the first time, moves the
     * view into contentView and sets reconnect count and keep-last-frame drawing. Every call mutes
     * the player, so sound is only heard after openSound.
     */
    private void getLivePlayer() {


        if (player == null) {

            livePlayerEx = TDAliPlayerManager.getInstance().getAliPlayer(parentId);

            zoomableTextureView = livePlayerEx.getZoomableTextureView();
            player = livePlayerEx.getLivePlayer();


            int dip1 = (int) (1 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            if (contentView != null) {

                contentView.setPadding(dip1, dip1, dip1, dip1);
                contentView.removeAllViews();
                // An Android view can have only one parent, so the shared texture view is pulled
                // out of whatever container held it before it is added here.
                ViewParent parent = zoomableTextureView.getParent();
                if (parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeAllViews();
                }
                contentView.addView(zoomableTextureView);
            }
            player.setReconnectCount(RE_CONNECT_COUNT);

            // The last frame stays on screen after the player stops instead of the view going
            // blank.
            player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);

        }

        player.mute(true);
    }

    private ILVPlayerExternalRenderListener aliExternalRenderListener;

    /**
     * Builds one listener and reuses it, so turning external rendering off later hands the same
     * instance back to the players.
     */
    private ILVPlayerExternalRenderListener getOrCreateAliExternalRenderListener() {
        if (aliExternalRenderListener == null) {
            aliExternalRenderListener = new ILVPlayerExternalRenderListener() {
                @Override
                public void onAudioHeader(int channels, int sampleRate, int type) {
                }

                // Returning false leaves audio with the player; only video frames are taken over.
                @Override
                public boolean onAudioData(byte[] bytes, int flag, long timestamp) {


                    return false;
                }

                @Override
                public void onVideoFrameUpdate(int width, int height, long timestamp) {

                    if (feedFrameQueue == null) {

                        BCLLog.e("feedFrameQueue == null");
                        return;
                    }

                    // Only the timestamp is queued; GetYuvThread then reads the frame from the
                    // player itself. With capacity 1 a notification is dropped while one is still
                    // pending.
                    feedFrameQueue.offer(timestamp);
                }
            };
        }

        return aliExternalRenderListener;
    }

    /**
     * Unlike getVodPlayer, this asks the manager every time and re-parents the texture view into
     * contentView, then mutes the player.
     */
    private LVVodPlayer getOrCreateVodPlayer() {

        vodPlayerEx = TDAliPlayerManager.getInstance().getOrCreateVodPlayer(parentId);
        zoomableTextureView = vodPlayerEx.getZoomableTextureView();
        vodPlayer = vodPlayerEx.getVodPlayer();


        if (contentView != null) {

            int dip1 = (int) (1 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            contentView.setPadding(dip1, dip1, dip1, dip1);
            contentView.removeAllViews();
            ViewParent parent = zoomableTextureView.getParent();
            if (null != parent && parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
            contentView.addView(zoomableTextureView);
        }

        vodPlayer.mute(true);

        return vodPlayer;
    }

    /**
     * Reposts itself every 500 ms while isShowDevicePosition is true; each tick sends code 85,
     * which forwards devicePosition when one is known. Clearing the flag ends the loop at the next
     * tick, and stopSendDevicePositionMessage also removes the pending tick.
     */
    public class DevicePositionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isShowDevicePosition) {
                sendMainMessage(85, "", 0);
                sendEmptyMessageDelayed(MESS_DEVICE_POSITION, 500);
            }
        }
    }

    /**
     * Runs only when the device has the real-time position ability. The fields are preset to -1
     * and devicePosition is replaced only when the native parser returns 0, so a failed parse
     * keeps the previous position.
     */
    private void getPTZInfo(byte[] sei) {

        if (sei == null) {
            return;
        }

        if (!isSupportRealTimePosAbility) {

            return;
        }

        // BigInteger with signum 1 prints the raw SEI bytes as unsigned hex for the log.
        BCLLog.i("setSeiInfo:" + new BigInteger(1, sei).toString(16));

        TDPtzPosInfo curPtzInfo = new TDPtzPosInfo();

        curPtzInfo.setUsPanPosition(-1);
        curPtzInfo.setUsTiltPosition(-1);
        curPtzInfo.setUsZoomPosition(-1);

        int avail = CommonUtilJNIAPI.getInstance().get_sei_ptz_info(sei, sei.length, curPtzInfo);
        if (avail == 0) {

            devicePosition = curPtzInfo;

            BCLLog.i("setSeiInfo:devicePosition->" + GsonUtils.toJson(devicePosition));

        }
    }

    /**
     * Runs only when isSupportAliPlayback4Full is set; the frame time is kept only when the native
     * parser returns 0.
     */
    private void getPlayFrameTime(byte[] sei) {

        if (sei == null) {
            return;
        }

        if (!isSupportAliPlayback4Full) {

            return;
        }

        TDFrameTimeInfo frameTimeInfo = new TDFrameTimeInfo();
        frameTimeInfo.setRealFrameTime(-1);

        int ret = CommonUtilJNIAPI.getInstance().get_sei_frame_time_info(sei, sei.length, frameTimeInfo);
        if (ret == 0) {
            playFrameTime = frameTimeInfo.getRealFrameTime();
        }
    }

    /**
     * Second step of a file search: the SessionId from playback_GetSession is used to fetch the
     * list with playback_QueryList. Parsed files are appended to allTrackFiles; page decides
     * whether the whole list goes to onSuccess or just this batch to onSearching. A failed call or
     * a JSON error reports ERR_HAVE_NO_FILE.
     */
    private void getPlaybackFileListWithSessionId(Calendar time, String sessionId, int searchType, List<TDHardPlayFile> allTrackFiles, int page, PlayBackTimeZoomInfo playBackTimeZoomInfo, boolean isAlarm, TDSDKListener.TDFindPlaybackFileListCallback tdFindPlaybackFileListCallback) {


        Map<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("identifier", "playback_QueryList");
        keyValueMap.put("iotId", iotId);
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("SessionId", sessionId);

        keyValueMap.put("args", argsMap);

        BCLLog.e("findPlaybackFileList:mPlayer:invokeService:sessionId:" + sessionId + "----iotId:" + iotId);

        panelDevice.invokeService(JSON.toJSONString(keyValueMap), new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {

                BCLLog.i("onComplete:" + b + " o:" + o);

                if (b) {

                    try {

                        JSONObject object = new JSONObject(o.toString());

                        String value = object.optString("data");

                        List<TDHardPlayFile> files = new ArrayList<TDHardPlayFile>();

                        // Empty data is not an error: the callback still gets a list, just without
                        // new entries.
                        if (value != null && !value.isEmpty()) {
                            files = getHadFile(value, searchType, playBackTimeZoomInfo, time, isAlarm);
                            allTrackFiles.addAll(files);
                        }

                        // findPlaybackFileList passes BFIND_SUCCESS, so the accumulated list is
                        // delivered in one callback.
                        if (TDConstants.BFIND_SUCCESS == page) {

                            tdFindPlaybackFileListCallback.onSuccess(allTrackFiles);

                        } else if (TDConstants.BFIND_SEARCHING == page) {

                            tdFindPlaybackFileListCallback.onSearching(files);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        tdFindPlaybackFileListCallback.onError(TDEnumeration.SearchError.ERR_HAVE_NO_FILE.getValue());
                    }


                } else {


                    tdFindPlaybackFileListCallback.onError(TDEnumeration.SearchError.ERR_HAVE_NO_FILE.getValue());

                }
            }
        });
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        // Looked up lazily here and dropped again by abandonAudioFocus.
        if (audioManager == null) {
            audioManager = (AudioManager) AApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            int ret = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // A refused request is only logged; openSound still marks the sound as on.
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                //请求失败
                BCLLog.i("TAG", "request audio focus fail. " + ret);
            }
        }
    }

    /**
     * Reuses the cached player; the manager is consulted again only after releasePlayback or
     * destroy have nulled it.
     */
    private LVVodPlayer getVodPlayer() {
        if (vodPlayer == null) {
            vodPlayer = getOrCreateVodPlayer();
        }
        return vodPlayer;
    }

    /**
     * Subscribes to every panel event of the device and acts on the playback and talk ones.
     * Session events only take effect when their id matches this player: RecordNoFileEvent checks
     * the sessionIds list, RecordEvent and the encrypt events check the static sessonId, and -1
     * matches any session where it is accepted.
     */
    private void onPlayStateChange() {

        panelDevice.subAllEvents(new IPanelEventCallback() {
            @Override
            public void onNotify(String identifier, String methodItem, Object value) {
                if (value == null) {
                    return;
                }
                JSONArray itemJSONArray = null;

                try {
                    JSONObject jsonObject = new JSONObject(value.toString());

                    // Events carry an identifier; property reports carry an items array instead.
                    if (jsonObject.has("identifier")) {
                        String methodStr = jsonObject.optString("identifier");
                        switch (methodStr) {
                            case "RecordSessionEndEvent":
                                // Session end becomes TD_VIDEO_HARDPLAY_PLAY_OVER, and code 63
                                // also sets isPlayBackStop, which later lets a download treat an
                                // I/O error or a stalled progress as a normal finish.
                                sendMainMessage(63, "", 0);
                                break;

                            case "RecordNoFileEvent": // 记录无文件事件
                                //结束拉流标识符
                                JSONObject noFileEventValueObject = jsonObject.optJSONObject("value");
                                if (noFileEventValueObject != null && noFileEventValueObject.has("SessionId")) {
                                    long sessionId = noFileEventValueObject.optLong("SessionId");
                                    // -1 is accepted as meaning any session; on a match the list
                                    // is cleared, playback stops and code 23 reports that no file
                                    // was found.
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
                                // Param is itself a JSON string, so it is parsed a second time to
                                // reach SessionId, EventName and ErrCode.
                                if (recordEventObject != null && recordEventObject.has("Param")) {
                                    String recordEventInfo = recordEventObject.optString("Param");
                                    if (!TextUtils.isEmpty(recordEventInfo)) {
                                        JSONObject recordEventParamObject = new JSONObject(recordEventInfo);
                                        if (recordEventParamObject.has("SessionId")) {
                                            long sessionId = recordEventParamObject.optLong("SessionId");
                                            // Only RecordErrEvent stops playback; ErrCode travels
                                            // as text in code 83 and decides the download failure
                                            // reason there.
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

                                        // Without a stored password the user is asked for one
                                        // (81); with one, the password was wrong (82).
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

                        // Property report, e.g. {"items":{"RecordEncrypt":{"value":123}}}; optInt
                        // reads the session id, which is widened to long for the comparison. The
                        // method returns after the first match.
                        for (int i = 0; i < itemJSONArray.length(); ++i) {
                            JSONObject itemJSONObject = itemJSONArray.optJSONObject(i);

                            if (itemJSONObject.has("RecordEncrypt")) {  // 录像加密
                                int sessionId = itemJSONObject.optInt("value");

                                if (sessonId == sessionId) {
                                    stopPlayback();

                                    if (TextUtils.isEmpty(playBackPwd)) {
                                        sendMainMessage(81, "", 0);
                                    } else {
                                        sendMainMessage(82, "", 0);
                                    }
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
        // Same behavior as sendDevicePositionMessage: true starts the 500 ms position loop, false
        // stops it.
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
        // The error code goes as text and case 67 of sendMainMessage parses it back into arg1, so
        // only numeric strings may be passed.
        sendMainMessage(67, errorCode + "", 0);
    }

    /****************************************设置3D拐点定位消息*******************************************/
    private void sendDevicePositionMessage(final boolean open) {
        // Starting twice is harmless because startSendDevicePositionMessage returns when the loop
        // already runs.
        if (!open) {
            stopSendDevicePositionMessage();
        } else { //开启
            startSendDevicePositionMessage();
        }
    }

    /**
     * Maps UI commands 100 to 108 to device Code values 9, 1, 2, 3, 4, 6, 8, 5 and 7, and places
     * speed in Param: horizontal moves use Param[0], vertical moves Param[1], diagonals both.
     * Example: command 105 with data 5 sends Code 6 and Param [5,5,0,0]. Unknown commands send the
     * stop code 9 with zeros.
     */
    private int onPTZControl(int command, int data, TDSDKListener.TDPTZControlCallBack callBack) {
        BCLLog.d("onPTZControl-commonand:" + command);

        int code = 9;
        int param[] = {0, 0, 0, 0};
        // 方向控制时开启位置上报，停止时关闭
        boolean isOpenPosInfo = false;
        // Moves turn position reporting on and stop turns it off, but only when the device
        // supports real-time position.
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

        // The result arrives through callBack; the returned value is PTZControl's constant 0.
        return PTZControl(serviceParam, callBack);
    }

    /**
     * 控制雨刷
     */
    private int onPreWiper(int value) {
        // Value 0 sends device code 20 and any other value code 19, both with Param [0,0]. The
        // request is not awaited; 0 means it was sent.
        if (!isPlay) {
            BCLLog.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int param[] = {0, 0};

        int code;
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

        PTZControl(serviceParam, null);

        return 0;
    }

    /**
     * 预置点设置和删除
     *
     * @param data ：预置点
     */
    private int onPreSetting(int type, int iNum, int data) {
        // Type 115 sends device code 28 and 116 code 25, with the preset number in Param[0]; any
        // other type sends the stop code 9. The request is not awaited.
        if (!isPlay) {
            BCLLog.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        int param[] = {data, 0, 0, 0};

        int code;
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
        // Returns the entry whose iNum equals channelNo, or null when there is no list or no
        // match.
        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
        List<TDChannelAuth> channelAuthList = deviceBaseInfo.getChannelAuthList();
        if (channelAuthList == null) {
            return null;
        }

        for (TDChannelAuth tdChannelAuth : channelAuthList) {
            if (tdChannelAuth.getiNum() == channelNo) {
                return tdChannelAuth;
            }
        }
        return null;
    }

    private void getTalkEncoderInfo(final TDSDKListener.TDGetTalkEncoderCallBack callBack) {
        // Packs the stream type into the high 16 bits: channel 1 with stream type 1 gives 1 |
        // 65536 = 65537.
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
                        // A 200 reply carries data.TalkParaList, which Gson turns into
                        // TalkEncoderInfo objects; any other code, a null reply, a failed call or
                        // bad JSON reports -1.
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
        // Without audio parameters nothing is started.
        if (audioParams == null) {
            BCLLog.e("audioParams == null");
            return;
        }
        // 无论设置对讲参数成功与否，都继续开启对讲
        deviceInfo.setTalkParam(channelNo, talkType, talkParam, new TDSDKListener.TDSetTalkParamCallBack() {
            @Override
            public void onError(int errorCode) {
                // Both outcomes of setTalkParam build the intercom the same way, so a failed
                // parameter write only means the device keeps its old settings. The previous
                // intercom is released first so two are never open.
                releaseLiveTalk();
                liveTalk =
                        new LVLiveIntercom(AApplication.getInstance().getApplicationContext(), audioParams);
                liveTalk.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
                liveTalk.setGainLevel(3);
                startTalkWithType(enable, deviceInfo, callback, talkTag);
            }

            @Override
            public void onSuccess(int result) {
                releaseLiveTalk();
                liveTalk =
                        new LVLiveIntercom(AApplication.getInstance().getApplicationContext(), audioParams);
                liveTalk.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
                liveTalk.setGainLevel(3);
                startTalkWithType(enable, deviceInfo, callback, talkTag);
            }
        });
    }

    /**
     * Stops before releasing, then marks no talk active through talkFd.
     */
    private void releaseLiveTalk() {
        if (liveTalk != null) {
            liveTalk.stop();
            liveTalk.release();
            liveTalk = null;
        }
        talkFd = -1;
    }

    /**
     * Linear search of the sample rates listed in SDKMacro.ALI_AUDIO_SAMPLE_ARR.
     */
    private boolean isSupportAudioSample(int sample) {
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
        // An empty iotId fails at once because no request can be addressed.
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
                // Expected reply shape: {"data":{"State":...}}.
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

    /**
     * Every SEI payload refreshes the PTZ position and frame time; lens data is only parsed until
     * the first success after a live start.
     */
    private void setSeiInfo(byte[] bytes) {
        getPTZInfo(bytes);
        getPlayFrameTime(bytes);
        if (!isHaveGetSei) {
            TDLdcInfo ldcInfo = new TDLdcInfo();
            if (CommonUtilJNIAPI.getInstance().get_sei_ldc_info(bytes, bytes.length, ldcInfo) == 0) {
                isHaveGetSei = true;
                seiLdcInfo = ldcInfo;
            }
        }
    }

    /**
     * Restarts the simulated progress from 0; removing any pending tick first keeps a single 200
     * ms chain running.
     */
    private void startConnectTimer() {
        if (connectHandler == null) {
            connectHandler = new ConnectHandler();
        }
        connectProgress = 0;
        connectHandler.removeMessages(1);
        connectHandler.sendEmptyMessage(1);
    }

    /******************************************录像回放***********************************************/
    private void saveSessionId(Calendar startTime, Calendar endTime, String newPlayerId, long seekToMs, long sessionId) {
        // Keeps the session ids that belong to one playback request. The list starts over when
        // start, end, player id or seek offset differ from the previous request. Example: starting
        // the same window twice gives [a, b], a new start time gives [c]. startPlaybackByFile
        // updates the compared fields only after calling this, so the comparison is against the
        // previous request.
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
            // Requests without both times or without an iotId leave the list untouched.
            sessionIds.add(sessionId);
        }
    }

    /**
     * Sends the playback password for the session, then continues the chain to
     * setPlayBackStreamType with this object's streamType. The chain continues only when the call
     * succeeds and the reply is non-null.
     */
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
                if (!b) {
                    return;
                }
                if (o != null) {
                    JSON.parseObject(o.toString()).getJSONObject("data").getIntValue("Result");
                    TDAliPlayerInfo info = TDAliPlayerInfo.this;
                    // This uses the field streamType rather than the streamType passed to
                    // getPlayBackSesson.
                    info.setPlayBackStreamType(sessionId, info.streamType, callBack);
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
                // onSuccess runs before the reply is checked, so playback proceeds whether or not
                // the stream type was accepted.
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

    /**
     * A by-file player error during a download ends the recording, playback and progress polling.
     * Sub-code 1100 after the session-end event (isPlayBackStop) counts as a complete download;
     * everything else is a failure. The callback is then dropped so no later report reaches it.
     */
    private void onDownloadVideoError(LVPlayerError error) {
        if (error == null) {
            return;
        }
        downloadVideo = false;
        stopLocalRecord();
        stopPlayback();
        stopTimerProgress();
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
        this.downloadVideoCallback = null;
    }

  private void startLongTimeNoFrameCheck() {
    stopLongTimeNoFrameCheck();
    // One-shot timer, 16 s or 8 s depending on isHaveShowLongNoFrame; onRenderedFirstFrame
    // disposes it. When it fires it reports TD_VIDEO_LONG_NO_FRAME and restarts the live stream,
    // and that restart arms a new timer, so the cycle repeats until a frame arrives.
    noFrameSubscribe = Observable.timer(isHaveShowLongNoFrame ? 16 : 8, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(new Action() {
          @Override
          public void run() {
            Message message = new Message();
            message.what = TDConstants.TDMessageCode.TD_VIDEO_LONG_NO_FRAME.getValue();
            message.obj = playerId;
            if (playerHandler != null) {
              playerHandler.sendMessage(message);
            }

            // 进程打开的文件句柄过多时不再重连
            int pid = android.os.Process.myPid();
            // /proc/<pid>/fd holds one entry per open descriptor of this process; at 1000 or more
            // the restart is skipped.
            File file = new File("/proc/" + pid + "/fd");
            File[] childs = file.listFiles();
            if (childs != null && childs.length >= 1000) {
              return;
            }
            // Restart order: stop progress, stop the stream, start again.
            stopTimerProgress();
            // stopRealPlay also disposes this timer, and startRealPlay arms a new one.
            stopRealPlay();
            startRealPlay();
          }
        }).subscribe();
  }

  private void stopLongTimeNoFrameCheck() {
    if (noFrameSubscribe != null) {
      noFrameSubscribe.dispose();
      noFrameSubscribe = null;
    }
  }

  /**
   * Returns early when the loop already runs, so repeated move commands do not start parallel 500
   * ms loops.
   */
  private void startSendDevicePositionMessage() {
    if (isShowDevicePosition) {
      return;
    }
    if (!isShowDevicePosition) {
      isShowDevicePosition = true;
    }
    if (devicePositionHandler == null) {
      devicePositionHandler = new DevicePositionHandler();
    }
    // The first tick runs right away; DevicePositionHandler reschedules the next ones.
    devicePositionHandler.sendEmptyMessage(0);
  }

  /**
   * Clearing the flag stops rescheduling and removing the messages cancels the pending tick.
   */
  private void stopSendDevicePositionMessage() {
    if (isShowDevicePosition) {
      isShowDevicePosition = false;
    }
    if (devicePositionHandler != null) {
      devicePositionHandler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * The poll (what 2) runs at once and then reschedules itself every second until
   * stopTimerProgress.
   */
  private void startUpdateProgressTimer() {
    if (connectHandler == null) {
      connectHandler = new ConnectHandler();
    }
    connectHandler.removeMessages(2);
    connectHandler.sendEmptyMessage(2);
  }

  /**
   * Only the download poll is cancelled; the connect timer keeps running.
   */
  private void stopTimerProgress() {
    if (connectHandler != null) {
      connectHandler.removeMessages(2);
    }
  }

  private void stopConnectTimer() {
    if (connectHandler != null) {
      connectHandler.removeMessages(1);
    }
  }
  
  /**
   * Starts the intercom on liveId, which callers pass as iotId. A running talk is stopped first.
   * talkFd becomes 1 as soon as start is issued, before onTalkReady; an intercom error resets it
   * to -1 and reports the error.
   */
  private void startTalkWithType(boolean isSupportType, TDDeviceBaseInfo baseInfo,
      final TDSDKListener.TDOpenTalkCallback callback, String liveId) {
    if (liveTalk == null) {
      return;
    }
    // 已经开启对讲
    if(getTalkFd() != -1) {
      //先停止对讲
      liveTalk.stop();
      talkFd = -1;
    }
    liveTalk.start(liveId);
    liveTalk.setLiveIntercomListener(new ILVLiveIntercomListener() {
      @Override
      public void onRecorderStart() {
      }

      @Override
      public void onRecorderEnd() {
      }

      @Override
      public void onRecorderVolume(int volume) {
      }

      @Override
      public void onTalkReady() {
        isTalkState = true;
        callback.onSuccess();
      }

      @Override
      public void onError(LVLiveIntercomError error) {
        isTalkState = false;
        talkFd = -1;
        // Code 2 with sub-code 9543 is reported as TD_SDK_DEVICE_ALREADY_TALK; every other error
        // passes its code on.
        if (error.getCode() == 2 && error.getSubCode() == 9543) {
          callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue());
        } else {
          callback.onError(error.getCode());
        }
      }
    });
    talkFd = 1;

    if (isSupportType) {
      if (baseInfo.getChannelAuthList() != null) {
        for (TDChannelAuth auth : baseInfo.getChannelAuthList()) {
          int iNum = auth.getiNum();
        }
      }
    }
  }

  /**
   * Forwards to every player that exists, whichever is currently playing.
   */
  @Override
  public void audioFocus() {
    if (player != null) {
      player.audioFocus();
    }
    if (vodPlayer != null) {
      vodPlayer.audioFocus();
    }
    if (hlsPlayer != null) {
      hlsPlayer.audioFocus();
    }
  }

  /**
   * 关闭声音
   */
  @Override
  public int closeSound() {
    // Refuses with -1 while a talk is active and leaves the sound state unchanged. VOD and HLS are
    // muted only during playback; the live player is muted whenever it exists.
    if (isTalkState) {
      return -1;
    }
    if (isPlayBackPlay) {
      if (vodPlayer != null) {
        vodPlayer.mute(true);
      }
      if (hlsPlayer != null) {
        hlsPlayer.mute(true);
      }
    }
    if (player != null) {
      player.mute(true);
    }
    isSoundStatus = false;
    return 0;
  }

  /**
   * 截图
   */
  @Override
  public int capturePicture(String path) {
    // Recreates the target as an empty file, then asks the active player to write a snapshot into
    // it. Live playback takes precedence and returns 0 once the request is made; the snapshot's
    // own result is not checked.
    if ("".equals(path)) {
      return -1;
    }
    if (isPlay) {
      File file = new File(path);
      if (file.exists()) {
        file.delete();
      }
      try {
        file.createNewFile();
        if (player != null) {
          player.snapShotToFile(file.getAbsolutePath());
        }
        return 0;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // During playback both players, when present, write to the same path, so the HLS snapshot
    // replaces the VOD one.
    if (isPlayBackPlay) {
      File file = new File(path);
      if (file.exists()) {
        file.delete();
      }
      try {
        file.createNewFile();
        if (vodPlayer != null) {
          vodPlayer.snapShotToFile(file.getAbsolutePath());
        }
        if (hlsPlayer != null) {
          hlsPlayer.snapShotToFile(file.getAbsolutePath());
        }
      } catch (IOException e) {
        e.printStackTrace();
        return -1;
      }
      return 0;
    }
    return -1;
  }

  @Override
  public int captureThumbPicture(String path) {
    // Uses the same path handling as capturePicture; no smaller image is produced.
    return capturePicture(path);
  }

  @Override
  public void controlPTZCallback(int PTZCommand, int speed,
      final TDSDKListener.TDPTZControlCallBack playClick) {
    // Without a callback nothing is sent.
    if (playClick == null) {
      return;
    }
    if (!isPlay) {
      playClick.onError(-1);
    } else {
      onPTZControl(PTZCommand, speed, playClick);
    }
  }

  /**
   * 预置点控制
   */
  @Override
  public int controlPreset(int type, int index, int num,
      final TDSDKListener.TDPTZControlCallBack callback) {
    // When not playing, nothing is sent, -1 is returned and the callback gets onSuccess(false).
    int errorCode = -1;
    if (isPlay) {
      errorCode = onPreSetting(type, index, num);
    }
    if (callback != null) {
      callback.onSuccess(errorCode == 0);
    }
    return errorCode;
  }

  @Override
  public int controlWiper(int i) {
    // Returns -1 instead of the not-playing code that onPreWiper itself would return.
    if (!isPlay) {
      return -1;
    }

    return onPreWiper(i);
  }

  @Override
  public int destroy() {
    super.destroy();
    // Streams are stopped before the players are handed back, so no listener fires on a
    // half-released instance.
    if (isPlay) {
      stopRealPlay();
    }
    if (isPlayBackPlay) {
      stopPlayback();
    }
    if (this.vodPlayer != null) {
      // The pooled VOD player is marked free and its listener removed; it is not released here.
      TDAliPlayerManager.getInstance().setVodPlayerState(this.vodPlayer, true);
      this.vodPlayer.setPlayerListener(null);
      this.vodPlayer = null;
    }
    if (this.player != null) {
      // The live player is only detached when no playback runs.
      if (!isPlayBackPlay) {
        this.player.setPlayerListener(null);
        this.connectCount = 0;
        this.player = null;
      }
    }
    if (this.contentView != null) {
      if (this.isRemoveSurfacce) {
        this.contentView.removeAllViews();
      }
      this.contentView = null;
    }

    clearSessionIds(); // 清除sessionIds缓存
    abandonAudioFocus();
    if (connectHandler != null) {
      connectHandler.removeCallbacksAndMessages(null);
      connectHandler = null;
    }
    if (devicePositionHandler != null) {
      devicePositionHandler.removeCallbacksAndMessages(null);
      devicePositionHandler = null;
    }
    tdConnectProgressCallBack = null;
    // Matches the registration in the constructor.
    NetworkUtils.unregisterNetworkStatusChangedListener(this, Utils.getApp());
    return 0;
  }

  /**
   * 下载视频 开始
   */
  @Override
  public void downloadVideo(Calendar startTime, Calendar endTime, String mp4Url,
      boolean beCompatibleNVRPartLin, String dwnloadPath, String thumbImagePath, int downloadSpeed,
      TDSDKListener.TDDownloadVideoCallback callback) {
    // Stores the range for progress calculation, then starts a file-based or time-based playback
    // at double speed and records once the first frame arrives (code 41). Progress, finish and
    // failure arrive through the callback.
    downloadVideo = true;
    isPlayBackStop = false;
    mSeekPlayBackStartTime = startTime;
    mSeekPlayBackHour = endTime;
    this.filePath = dwnloadPath;
    this.thumbImagePath = thumbImagePath;
    this.downloadVideoCallback = callback;

    TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
    if (baseInfo == null) {
      if (downloadVideoCallback != null) {
        downloadVideoCallback.onFailed(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
      }
      return;
    }

    // The file-based path needs the device's by-file ability and no compatibility request;
    // otherwise the time-based path is used.
    boolean enable = baseInfo.isPlayBackByFileEnable();
    if (TextUtils.isEmpty(iotId)) {
      if (downloadVideoCallback != null) {
        downloadVideoCallback
            .onFailed(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue());
      }
      BCLLog.e("downloadVideo,iotId == null");
      return;
    }

    // mp4Url goes into the password position and downloadSpeed into the record-type position of
    // startPlaybackByFile.
    if (enable && !beCompatibleNVRPartLin) {
      startPlaybackByFile(startTime, endTime, 0L, mp4Url, downloadSpeed);
    } else {
      startPlayback("", startTime, endTime, mp4Url, 0);
    }
    // Only takes effect when playback already runs: the by-file start sets isPlayBackPlay at once,
    // while the time-based start sets it in its session callback and calls playBackFastForward(2)
    // itself during downloads.
    playBackFastForward(2);
  }

  /**
   * 查找录像文件列表
   */
  @Override
  public void findPlaybackFileList(final Calendar lastDay, final Calendar startTime,
      Calendar endTime, String onlyRecord, final int searchType, final int queryType, final
  PlayBackTimeZoomInfo playBackTimeZoomInfo, final boolean needRefreshTimeInfo,
      final TDSDKListener.TDFindPlaybackFileListCallback callback) {
    // Without a callback no request is sent.
    if (callback == null) {
      return;
    }

    // 中间时刻
    Calendar middleTime = Calendar.getInstance();
    // The midpoint chooses the calendar day sent as Year, Mon and Day; Calendar.MONTH is
    // zero-based, hence the +1.
    middleTime.setTimeInMillis((startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2);
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("identifier", "playback_GetSession");
    param.put("iotId", iotId);
    Map<String, Object> args = new HashMap<String, Object>();
    // BeginTime and EndTime are epoch seconds cast to int.
    args.put("BeginTime", (int) (startTime.getTimeInMillis() / 1000));
    args.put("EndTime", (int) (endTime.getTimeInMillis() / 1000));
    args.put("RecordType", queryType);
    args.put("Year", middleTime.get(Calendar.YEAR));// 年
    args.put("Mon", middleTime.get(Calendar.MONTH) + 1);// 月
    args.put("Day", middleTime.get(Calendar.DAY_OF_MONTH));// 日

    // 设置查询类型
    args.put("SearchType", searchType);
    args.put("FileType", 1); // 查询文件类型
    args.put("StreamType", streamType); // 获取指定码流的数据

    // UTC searches also send a channel bitmask of 32 ints. Channel n goes to index (n-1)/32, bit
    // n%32-1. Channel 5 sets bit 4 of index 0 (value 16); channel 32 gives a shift of -1, which
    // Java masks to 31, so it takes the top bit of index 0; channel 33 takes bit 0 of index 1.
    if (searchType == TDEnumeration.SearchType.SearchByUTCTime.getValue()) {
      int[] ChnArry = new int[32];
      com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
      ChnArry[(this.channelNo - 1) / 32] |= (1 << (this.channelNo % 32 - 1));
      for (int xx = 0; xx < 32; xx++) {
        jsonArray.add(ChnArry[xx]);
      }

      args.put("ChnOffSet", 0);
      args.put("chn_arry", jsonArray); // 过滤通道参数, 位掩码

      // Whole local day around the midpoint, parsed back with TimeUtils' default pattern and sent
      // in seconds.
      String format = TimeUtils.date2String(middleTime.getTime(), "yyyy-MM-dd") + " 00:00:00";
      String format2 = TimeUtils.date2String(middleTime.getTime(),"yyyy-MM-dd") + " 23:59:59";
      long beginTimeMillis = TimeUtils.string2Millis(format);
      long endTimeMillis = TimeUtils.string2Millis(format2);
      // 文件开始时间 按照秒计算
      args.put("llBeginTm", beginTimeMillis / 1000);
      // 文件结束时间 按照秒计算
      args.put("llEndTm", endTimeMillis / 1000);
    }
    param.put("args", args);

    String request = JSON.toJSONString(param);
    panelDevice.invokeService(request, new IPanelCallback() {
      @Override
      public void onComplete(boolean isSuccess, Object obj) {
        if(!isSuccess) {
          callback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), 0);
          return;
        }
        if (obj != null) {
          try {
            JSONObject object = new JSONObject(obj.toString());
            object = object.getJSONObject("data");
            String sessionId = object.getString("SessionId");
            BCLLog.e("findPlaybackFileList:mPlayer:invokeService:sessionId:" + sessionId);
            ArrayList fileInfoList = new ArrayList<>();
            // lastDay is used as the query time for daylight-saving correction, and
            // needRefreshTimeInfo is passed through as the isAlarm flag, so it decides whether
            // alarm_sub_type is read.
            getPlaybackFileListWithSessionId(lastDay, sessionId, searchType, fileInfoList,TDConstants.BFIND_SUCCESS,playBackTimeZoomInfo,needRefreshTimeInfo,callback);
          } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), 0);

          }
        }
      }
    });
  }

  /**
   * 获取解码类型
   */
  @Override
  public int getDecoderType() {
    return this.decoderType;
  }

  /**
   * 获取缓冲帧数
   */
  @Override
  public int getBufferedFrameCount() {
    return frameCount;
  }
  
  @Override
  public String getDeviceId() {
    return iotId;
  }

  /**
   * Like getLivePlayer but without moving the texture view, because frames are taken by
   * GetYuvThread instead of being shown; it also mutes the player.
   */
  public void getExternalRenderPlayer() {
    if(player == null) {
      livePlayerEx = TDAliPlayerManager.getInstance().getAliPlayer(parentId);
      if (livePlayerEx == null) {
        BCLLog.e("livePlayerEx == null");
        return;
      }
      player = livePlayerEx.getLivePlayer();
      if (player == null) {
        BCLLog.e("livePlayerEx == null");
        return;
      }
      player.setReconnectCount(10);
    }
    
    if(player == null) {
      BCLLog.e("livePlayerEx == null");
      return;
    }
    player.mute(true);
  }

  @Override
  public boolean getIsPlayByVipModeSuccess() {
    return this.isPlayByVipModeSuccess;
  }

  @Override
  public boolean getIsVideoVip() {
    return this.isVideoVip;
  }

  /**
   * 获取声音状态
   */
  @Override
  public boolean getOpenSoundStatus() {
    return this.isSoundStatus;
  }

  /**
   * 获取回放session
   */
  @Override
  public void getPlayBackSesson(String password, final int streamType,
      final TDSDKListener.TDGetPlayBackSessonIdCallBack tdGetPlayBackSessonIdCallBack) {
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("identifier", "playback_GetPlaySession");
    param.put("iotId", iotId);
    Map<String, Object> args = new HashMap<String, Object>();
    param.put("args", args);
    final String request = JSON.toJSONString(param);
    // Asks the device for a play session and stores it in the static sessonId. With a password the
    // chain is set password, then set stream type; without one only the stream type is set. The
    // callback fires from setPlayBackStreamType; a failed call or null reply ends the chain
    // without it.
    panelDevice.invokeService(request, new TDPanelCallback() {
      @Override
      public void onMainThreadComplete(boolean isSuccess, Object obj) {
        if (!isSuccess) {
          return;
        }
        if (obj != null) {
          com.alibaba.fastjson.JSONObject rObj = JSON.parseObject(obj.toString());
          com.alibaba.fastjson.JSONObject data = rObj.getJSONObject("data");
          int sessionId = data.getIntValue("SessionId");

          // All instances share this id, so starting playback on one player changes which session
          // every player's event handler matches.
          sessonId = sessionId;

          if (!password.isEmpty()) {
            setPlayBackPassword(sessonId, password, tdGetPlayBackSessonIdCallBack);
          } else {
            setPlayBackStreamType(sessonId, streamType, tdGetPlayBackSessonIdCallBack);
          }
        }
      }
    });
  }

  /**
   * 返回回放的开始时间
   */
  @Override
  public Calendar getPlayBackStartTime() {
    return playBackStartTime;
  }
  
  /**
   * 获取回放状态
   */
  @Override
  public boolean getPlayBackStatus() {
    // Only 1 counts as playing; a paused playback (2) returns false.
    return this.playBackStatus == 1 ? true : false;
  }
  
  /**
   * 获取播放fd
   */
  @Override
  public int getPlayFd() {
    return this.playFd;
  }
  
  /**
   * 获取播放状态
   */
  @Override
  public boolean getPlayStatus() {
    return isPlay;
  }
  
  /**
   * 获取回放设备连接模式
   */
  @Override
  public int getPlaybackStreamConnectType(Context context) {
    // Needs the device entry and a VOD player reporting its connect type; otherwise
    // TD_DEFAULT_ERROR.
    TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
    if (baseInfo == null) {
      BCLLog.e("baseInfo == null");
      return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
    }

    if (vodPlayer == null || vodPlayer.getStreamConnectType() == null) {
      BCLLog.e("vodPlayer == null || vodPlayer.getStreamConnectType() == null");
      return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
    }

    return vodPlayer.getStreamConnectType().getValue();
  }

  @Override
  public String getPlayerId() {
    return this.playerId;
  }

  /**
   * 获取录像状态
   */
  @Override
  public boolean getRecordStatus() {
    return this.recordStatus;
  }

  /**
   * 获取设备连接信息
   */
  @Override
  public int getStreamConnectType(Context context) {
    // Same checks as the playback variant, against the live player.
    TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
    if (baseInfo == null) {
      BCLLog.e("baseInfo == null");
      return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
    }

    if (player == null || player.getStreamConnectType() == null) {
      BCLLog.e("player == null || player.getStreamConnectType() == null");
      return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
    }

    return player.getStreamConnectType().getValue();
  }

  @Override
  public int getStreamType() {
    return streamType;
  }
  
  @Override
  public SurfaceView getSurface() {
    return surface;
  }

    @Override
    public void removeOrAddVideoSurface(boolean remove) {
        if (remove) {
            if (contentView != null) {
                contentView.removeAllViews();
            }
        } else {
            if (contentView != null) {
                if (zoomableTextureView != null && zoomableTextureView.getParent() == null) {
                    contentView.addView(zoomableTextureView);
                }
            }
        }
    }

    @Override
    public int getTalkFd() {
        return talkFd;
    }

    @Override
    public boolean getTalkStatus() {
        // Talk is only reported as active while live video plays.
        if (!isPlay) {
            BCLLog.e("!_isPlay");
            return false;
        }
        return (talkFd != -1);
    }

    @Override
    public boolean initWithFatherView(FrameLayout fatherView) {
        contentView = fatherView;
        if (surface == null && contentView != null) {
            surface = new SurfaceView(contentView.getContext());
            surface.setId(contentView.getId());
            surface.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (isShowBorder) {
                // 1dp border converted to pixels
                int borderWidth = (int) (Resources.getSystem().getDisplayMetrics().density * 1.0F + 0.5F);
                contentView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
            }
            contentView.removeAllViews();
            contentView.addView(surface);
        }
        if (contentView != null) {
            contentView.setAlpha(1f);
        }
        return true;
    }

    @Override
    public boolean isHaveShowLongNoFrame() {
        return isHaveShowLongNoFrame;
    }

    @Override
    public boolean isHaveShowLostVideo() {
        return isHaveShowLostVideo;
    }

    @Override
    public boolean isRealPlayEncrypt() {
        return isRealPlayEncrypt;
    }

    @Override
    public boolean isRealStartPlayBack() {
        LVVodPlayer playBackPlayer = null;
        if (vodPlayer != null) {
            playBackPlayer = vodPlayer;
        }

        if (hlsPlayer != null) {
            playBackPlayer = hlsPlayer;
        }

        if (playBackPlayer == null) {
            return false;
        }
        if (!isPlayBackPlay) {
            return false;
        }
        if (playBackPlayer.getPlayerState() == LVPlayerState.STATE_READY || playBackPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING) {
            return true;
        }
        return false;
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Only a change of network type triggers work; a repeated report of the same type is
        // ignored.
        if (NEED_LOGOUT.equals(networkType.name())) {
            return;
        }
        NEED_LOGOUT = networkType.name();
        if (isHasLogoffAll) {
            return;
        }
        if (player == null) {
            return;
        }
        if (connectHandler == null) {
            connectHandler = new ConnectHandler();
        }
        // Message 5 stops and restarts the live player 200 ms later; it is skipped when 20 s of
        // disconnection marked the player as logged off or no live player exists.
        connectHandler.sendEmptyMessageDelayed(5, 200);
    }

    @Override
    public void onDisconnected() {
        if (connectHandler == null) {
            connectHandler = new ConnectHandler();
        }
        // Logoff is only marked if the disconnect lasts 20 s; the flag is cleared now and set by
        // message 4.
        connectHandler.sendEmptyMessageDelayed(4, 20000);
        isHasLogoffAll = false;
    }

    @Override
    public int openSound() {
        // A second call returns TD_SDK_DEVICE_ALREADY_OPEN_SOUND. Playback unmutes the VOD and HLS
        // players, otherwise the live player is unmuted; audio focus is requested either way.
        if (isSoundStatus) {
            BCLLog.e("isSoundStatus !");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue();
        }
        if (isPlayBackPlay) {
            if (vodPlayer != null) {
                vodPlayer.audioFocus();
                vodPlayer.mute(false);
            }
            if (hlsPlayer != null) {
                hlsPlayer.audioFocus();
                hlsPlayer.mute(false);
            }
        } else {
            if (player != null) {
                player.audioFocus();
                player.mute(false);
            }
        }
        requestAudioFocus();
        isSoundStatus = true;
        return 0;
    }

    @Override
    public int pausePlayback() {
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");

            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (playBackStatus != 1) {
            BCLLog.e("PlayBackStatus != 1");
            return -1;
        }
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
        if (hlsPlayer != null) {
            hlsPlayer.pause();
        }
        playBackStatus = 2;
        return 0;
    }

    @Override
    public int playBackFastForward(int value) {
        if (!isPlayBackPlay) {
            BCLLog.e("!_isPlayBackPlay");

            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (vodPlayer != null) {
            vodPlayer.setPlaybackSpeed(value);
        }
        if (hlsPlayer != null) {
            hlsPlayer.setPlaybackSpeed(value);
        }
        return 0;
    }

    @Override
    public void sendDevice3DPoint(boolean isSelect) {
        if (isSupportRealTimePosAbility) {
            sendDevice3DPointMessage(isSelect);
        }
    }

    @Override
    public int playBackSeek(Calendar calendar) {
        if (calendar == null) return -1;
        if (null == playBackStartTime) return -1;
        if (null == playBackEndTime) return -1;

        LVVodPlayer playBackPlayer = null;
        if (vodPlayer != null) {
            playBackPlayer = vodPlayer;
        }
        if (hlsPlayer != null) {
            playBackPlayer = hlsPlayer;
        }

        if (playBackPlayer == null) return -1;

        playBackPlayer.setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                switch (lvPlayerState) {
                    case STATE_READY:
                        if (isShowConnectProgress) {
                            stopConnectTimer();
                        }
                        sendMainMessage(160009, "", 0);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(LVPlayerError lvPlayerError) {
                if (lvPlayerError != null) {
                    BCLLog.e(TAG, "onPlayerStateChange:" + lvPlayerError.getCode() + " ,msg:" + lvPlayerError.getMessage());
                }
                pbReConnectCount++;
                Message errorMessage = new Message();
                errorMessage.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();   //失败
                errorMessage.obj = playerId;
                errorMessage.arg1 = pbReConnectCount;
                if (playerHandler != null) {
                    playerHandler.sendMessage(errorMessage);
                }
            }

            @Override
            public void onRenderedFirstFrame(int i) {

            }

            // 屏幕显示异常通知
            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (width > 4096) {
                    sendMainMessage(110, "", 0);
                }
            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int i, long l) {
                setSeiInfo(bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(final byte[] bytes, int i, long l) {
                setSeiInfo(bytes);
            }

            @Override
            public void onVideoJitterBufferEmpty() {
            }
        });
        // Seeking is only allowed while playback is READY or BUFFERING and the target is strictly
        // inside the window.
        if (isRealStartPlayBack()) {
            long seekTime = calendar.getTimeInMillis() / 1000;
            long startTime = playBackStartTime.getTimeInMillis() / 1000;
            long endTime = playBackEndTime.getTimeInMillis() / 1000;
            if (seekTime > startTime && seekTime < endTime) {
                // Field 14 is Calendar.MILLISECOND, so the start drops its milliseconds in place.
                // Example: start 10:00:00.500 becomes 10:00:00.000, and a target of 10:05:30 seeks
                // to 330000 ms.
                playBackStartTime.set(14, 0);
                long startPlay = playBackStartTime.getTimeInMillis();
                long time = calendar.getTimeInMillis() - startPlay;
                playBackPlayer.seekTo(time); //毫秒
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * @param startCal 开始时间Calendar对象
     * @param endCal   结束时间Calendar对象
     */
    @Override
    public void playBackVideoDecrypt(final Calendar startCal, final Calendar endCal, String password) {

        // Time-based replay with a password. The session is requested first and the data source is
        // set and started only in its callback, while the window and the connect timer are set at
        // once.
        this.playBackPwd = password;
        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onRenderedFirstFrame(int i) {
                BCLLog.e("vodPlayer onRenderedFirstFrame:- First frame ");
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(41, "", 0);
            }

            // 屏幕显示异常通知
            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (width > 4096) {
                    sendMainMessage(110, "", 0);
                }
            }

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {

            }

            @Override
            public void onError(LVPlayerError lvPlayerError) {

            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int i, long l) {
                setSeiInfo(bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(final byte[] bytes, int i, long l) {
                setSeiInfo(bytes);
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }
        });
        getPlayBackSesson(password, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(long sessonIds) {
                sessonId = sessonIds;
                // Times are epoch seconds cast to int, with the session id also cast to int.
                getVodPlayer().setDataSourceByLocalRecordTime(getDeviceId(),
                        (int) (startCal.getTimeInMillis() / 1000),
                        (int) (endCal.getTimeInMillis() / 1000),
                        0L,
                        (int) sessonId
                );
                getVodPlayer().start();
                isPlayBackPlay = true;
            }

            @Override
            public void onError(int errorCode) {

            }
        });
        // Set before the session callback runs, so seeks and progress use the new window even
        // while the stream is still connecting.
        playBackStartTime = startCal;
        playBackEndTime = endCal;
        if (isShowConnectProgress) {
            startConnectTimer();
        }
    }


    @Override
    public void playBackVideoDecryptByFile(Calendar startCal, Calendar endCal, long seekToTimeInMillis, String password) {

        // File-based replay with a password: the request is packed into a Base64 JSON string and
        // started at once, without a session round trip.
        this.playBackPwd = password;
        getVodPlayer().setPlayerListener(new ILVPlayerListener() {

            @Override
            public void onRenderedFirstFrame(int i) {
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(41, "", 0);
            }

            // 屏幕显示异常通知
            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (width > 4096) {
                    sendMainMessage(110, "", 0);
                }
            }

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {

            }

            @Override
            public void onError(LVPlayerError lvPlayerError) {

            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int i, long l) {
                setSeiInfo(bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(final byte[] bytes, int i, long l) {
                setSeiInfo(bytes);
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }
        });
        long BT = startCal.getTimeInMillis() / 1000;
        long ET = endCal.getTimeInMillis() / 1000;
        // The session id is the current time modulo 10^9, so it fits in an int; for example
        // 12345678901234 gives 678901234.
        sessonId = System.currentTimeMillis() % (int) 1e9;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);                 //回放类型
            jsonObject.put("BT", BT);                   //开始时间
            jsonObject.put("ET", ET);                   //结束时间
            jsonObject.put("seekToMs", seekToTimeInMillis);                   //跳转时间(毫秒)
            jsonObject.put("SID", sessonId);                //sessonid
            jsonObject.put("streamType", streamType);
            jsonObject.put("pwd", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // NO_WRAP keeps the Base64 text on one line so it can be passed as a file name.
        String base64str = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        getVodPlayer().setDataSourceByLocalRecordFileName(getDeviceId(), base64str);
        getVodPlayer().start();
        isPlayBackPlay = true;
        playBackStartTime = startCal;
        playBackEndTime = endCal;
        // Base for updateHardPlay's position calculation.
        startPlayBackTime = playBackStartTime.getTimeInMillis();

        if (isShowConnectProgress) {
            startConnectTimer();
        }
    }

    @Override
    public long realPlayGetRxBytesPerSec() {
        if (player == null) {
            return 0;
        }
        // Divides bitRate by 8 to turn bits into bytes: 2000000 gives 250000.
        return player.getCurrentPlayInfo().bitRate / 8;
    }

    @Override
    public int resumePlayback() {
        // Only a paused (2) playback can be resumed; the state then returns to 1.
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");

            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        }
        if (playBackStatus != 2) {
            BCLLog.e("PlayBackStatus != 2");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }
        if (vodPlayer != null) {
            vodPlayer.resume();
        }
        if (hlsPlayer != null) {
            hlsPlayer.resume();
        }
        playBackStatus = 1;
        return 0;
    }

    @Override
    public void releasePlayback() {
        // Players are released and nulled, so the next getVodPlayer fetches from the manager again
        // and getHLSPlayer builds a new HLS player.
        if (vodPlayer != null) {
            vodPlayer.stop();
            vodPlayer.release();
            vodPlayer = null;
        }
        if (hlsPlayer != null) {
            hlsPlayer.stop();
            hlsPlayer.release();
            hlsPlayer = null;
        }
    }

    /**
     * 播放器控制类
     */

    @Override
    public void sendMainMessage(int messageCode, String strContent, int arg1) {
        // Translates internal codes into TDMessageCode messages with playerId as obj. Some cases
        // also change state (40 sets isPlay, 41 and 160009 set playBackStatus, 63 sets
        // isPlayBackStop) or report to the download callback (81, 82, 67, 83). Unknown codes are
        // ignored, and with no handler nothing happens at all, including those state changes.
        if (playerHandler == null) {
            BCLLog.e("playerHandler == null)");
            return;
        }
        switch (messageCode) {

            case 14: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_STOP.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            case 21: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            case 23: {
                BCLLog.e("PlayerException\uff1aNo video");
                Message msg = new Message();
                msg.what = TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 30: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_MAX_COUNT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 63: {
                BCLLog.d("AliPlayerInfo Receive playback stop event");
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_PLAY_OVER.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                isPlayBackStop = true;
                break;
            }

            case 110: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_VIDEO_SIZE_NOT_SUPPORT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            case 160009: {
                playBackStatus = 1;
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_SEEK_READY.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 160016: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_VIDEO_SIZE_NO_SUPPORT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 81: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                if (downloadVideoCallback != null) {
                    downloadVideoCallback.onFailed(TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue());
                }
                break;
            }
            case 82: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                if (downloadVideoCallback != null) {
                    downloadVideoCallback.onFailed(TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue());
                }
                break;
            }
            case 57: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            // 回放首帧到达，需要下载时开始本地录像
            case 41: {
                // Marks playback as playing so startLocalRecordWithFile below passes its
                // playback-status check.
                playBackStatus = 1;
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);

                // For downloads the recording starts on the first frame. A recording failure
                // returns before the thumbnail capture (5 s later) and the progress polling are
                // scheduled.
                if (downloadVideo) {
                    int result = startLocalRecordWithFile(filePath);
                    if (result != 0) {
                        if (downloadVideoCallback != null) {
                            downloadVideoCallback.onFailed(result);
                        }
                        return;
                    }
                    if (connectHandler == null) {
                        connectHandler = new ConnectHandler();
                    }
                    connectHandler.sendEmptyMessageDelayed(3, 5 * 1000);
                    startUpdateProgressTimer();
                }
                break;
            }

            case 26: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 27: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            // 实时播放首帧
            case 40: {
                isPlay = true;
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            case 53: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 54: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HW_HARD_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 58: {
                Message msg = new Message();
                msg.what = TD_VIDEO_LOST_VIDEO_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 67: {
                Message msg = new Message();
                msg.what = TD_VIDEO_PLAYER_PLAY_ERROR.getValue();
                msg.obj = playerId;
                // strContent must be a numeric string or parseInt throws; sendVideoPlayError
                // supplies one.
                msg.arg1 = Integer.parseInt(strContent);
                playerHandler.sendMessage(msg);
                if (downloadVideoCallback != null) {
                    downloadVideoCallback.onFailed(TD_VIDEO_PLAYER_PLAY_ERROR.getValue());
                }
                break;
            }
            case 68: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_STOP_PLAY.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 83: {
                Message msg = new Message();
                msg.what = TD_VIDEO_PLAYBACK_RECORD_FULL.getValue();
                msg.obj = playerId;
                msg.arg1 = Integer.parseInt(strContent);
                playerHandler.sendMessage(msg);
                BCLLog.e("CLIENT_EVENT_RECORD_EVENT_FAILED:Playback connection overrun");
                if (downloadVideoCallback != null) {
                    // ErrCode 1 becomes a session-limit failure and 2 a bandwidth failure; other
                    // values only send the message.
                    if (msg.arg1 == 1) {
                        downloadVideoCallback.onFailed(TD_VIDEO_PLAYBACK_RECORD_FULL_SESSION.getValue());
                    } else if (msg.arg1 == 2) {
                        downloadVideoCallback.onFailed(TD_VIDEO_PLAYBACK_RECORD_FULL_BANDWIDTH.getValue());
                    }
                }
                break;
            }
            case 84: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE.getValue();
                msg.obj = playerId;
                Bundle bundle = new Bundle();
                bundle.putSerializable("StageInfo", RealPlayStageInfo.STAGE_STATE_BUFFERING);
                msg.setData(bundle);
                playerHandler.sendMessage(msg);
                break;
            }
            case 85: {
                // Without a decoded position no message is sent.
                if (devicePosition == null) {
                    return;
                }
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION.getValue();
                msg.obj = playerId;
                Bundle bundle = new Bundle();
                bundle.putSerializable("position", devicePosition);
                msg.setData(bundle);
                playerHandler.sendMessage(msg);
                break;
            }
            case 86: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION.getValue();
                msg.obj = playerId;
                Bundle bundle = new Bundle();
                // Sends (-1, -1) as the position.
                bundle.putSerializable("position", new TDPtzPosInfo(-1, -1));
                msg.setData(bundle);
                playerHandler.sendMessage(msg);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void set3DLocation(int DisplayMode, LocationConfig data, TDSDKListener.TDSet3DCallBack callBack) {
        LocationPoint[] sites = data.getSites();
        if (sites == null || sites.length == 0) {
            callBack.onError(-1);
            return;
        }

        Map<String, Object> channelMap = new HashMap<>();
        // Any missing point in the array fails with -1 before anything is sent.
        if (sites.length == 1) {
            LocationPoint site = sites[0];
            if (site == null) {
                callBack.onError(-1);
                return;
            }
            channelMap.put("PointCnt", 1);
            channelMap.put("P1LocX", site.getXP());
            channelMap.put("P1LocY", site.getYP());
            channelMap.put("P2LocX", 0);
            channelMap.put("P2LocY", 0);
        } else if (sites.length == 2) {
            LocationPoint site = sites[0];
            LocationPoint site1 = sites[1];
            if (site == null || site1 == null) {
                callBack.onError(-1);
                return;
            }
            channelMap.put("PointCnt", 2);
            channelMap.put("P1LocX", site.getXP());
            channelMap.put("P1LocY", site.getYP());
            channelMap.put("P2LocX", site1.getXP());
            channelMap.put("P2LocY", site1.getYP());
        }
        InvokeServiceParam AlIService = new InvokeServiceParam();
        AlIService.setIotId(iotId);
        AlIService.setIdentifier("ptz_3DLocation");
        AlIService.setArgs(channelMap);
        String message = GsonUtils.toJson(AlIService);
        if (panelDevice != null) {
            panelDevice.invokeService(message, new IPanelCallback() {
                @Override
                public void onComplete(boolean b, Object o) {
                    if (b && o != null) {
                        try {
                            JSONObject info = new JSONObject(o.toString());
                            int state = info.optInt("code");
                            if (state == 200) {
                                JSONObject resultObject = info.getJSONObject("data");
                                if (resultObject != null) {
                                    int result = resultObject.optInt("Result");
                                    if (result == 0) {
                                        callBack.onSuccess();
                                    } else {
                                        callBack.onError(result);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    @Override
    public void setAliPlayBack4Full() {
        if (panelDevice == null) {
            BCLLog.e("panelDevice == null");
            return;
        }
        Map<String, Object> callMap = new HashMap<>();
        callMap.put("SessionId", sessonId);
        callMap.put("Password", "aliplayback4full");

        InvokeServiceParam keyService = new InvokeServiceParam();
        keyService.setIotId(iotId);
        keyService.setIdentifier("playback_SetPassword");
        keyService.setArgs(callMap);
        panelDevice.invokeService(JSON.toJSONString(keyService), new IPanelCallback() {
            @Override
            public void onComplete(boolean bSuc, Object result) {
                BCLLog.i("setAliPlayBack4Full bSuc:" + bSuc);
            }
        });
    }

    @Override
    public void setBackWindowsChanged(FrameLayout contentView) {
        this.contentView = contentView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        int contentPaddingValue = (int) (density * 1.0f + 0.5f);
        if (vodPlayer == null) {
            BCLLog.e("vodPlayer == null");
            return;
        }
        if (zoomableTextureView == null) {
            BCLLog.e("zoomableTextureView == null");
            return;
        }

        if (this.contentView != null) {
            this.contentView.setPadding(contentPaddingValue, contentPaddingValue, contentPaddingValue, contentPaddingValue);
            this.contentView.removeAllViews();

            ViewParent parent = zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
            this.contentView.addView(zoomableTextureView);
            // The view is bound again after re-parenting.
            vodPlayer.setTextureView(zoomableTextureView);
        } else {
            ViewParent parent = zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
        }
    }

    @Override
    public void setConnectProgressListener(TDSDKListener.TDConnectProgressCallBack callBack) {
        this.tdConnectProgressCallBack = callBack;
    }

    @Override
    public void setFatherViewShowBorder(boolean isShow) {
        this.isShowBorder = isShow;
    }

    @Override
    public void setHandler(Handler handler) {
        this.playerHandler = handler;
    }

    @Override
    public void setHaveShowLongNoFrame(boolean isHaveShowLongNoFrame) {
        this.isHaveShowLongNoFrame = isHaveShowLongNoFrame;
    }

    @Override
    public void setHaveShowLostVideo(boolean isHaveShowLostVideo) {
        this.isHaveShowLostVideo = isHaveShowLostVideo;
    }

    @Override
    public void setPlayBackReCount(int count) {
        this.pbReConnectCount = count;
    }

    @Override
    public void setPlayBackStatus(int status) {
        this.playBackStatus = status;
    }

    @Override
    public void setPlayByVipModeSuccess(boolean isPlayByVipModeSuccess) {
        this.isPlayByVipModeSuccess = isPlayByVipModeSuccess;
    }

    /**
     * @param contentMode 填充模式
     */
    @Override
    public void setPlayerContentMode(int contentMode) {
        if (player != null) {
            player.setVideoScalingMode(convertScalingMode(contentMode));
        }
    }

    @Override
    public void setPlayerDefaultMute(boolean isMute) {
        if (player != null) {
            player.mute(isMute);
        }
    }

    @Override
    public void setPlayerWindowsChanged(FrameLayout contentView) {
        this.contentView = contentView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        int contentPaddingValue = (int) (density * 1.0f + 0.5f);

        if (player == null) {
            return;
        }
        if (zoomableTextureView == null)
            return;

        if (this.contentView != null) {
            this.contentView.setPadding(contentPaddingValue, contentPaddingValue, contentPaddingValue, contentPaddingValue);
            this.contentView.removeAllViews();

            ViewParent parent = zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }

            this.contentView.addView(zoomableTextureView);
            player.setTextureView(zoomableTextureView);
        } else {
            // 不设置父视图的话 Player 对象也需要remove
            ViewParent parent = zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
        }
    }

    @Override
    public void setRemoveSurfacce(boolean isRemoveSurfacce) {
        this.isRemoveSurfacce = isRemoveSurfacce;
    }

    @Override
    public void setShowConnectProgress(boolean isShowConnectProgress) {
        this.isShowConnectProgress = isShowConnectProgress;
    }

    @Override
    public boolean setSurfaceView(SurfaceView surfaceView) {
        // The manager decides whether the view may be used; a rejected view leaves the current
        // surface in place.
        if (!TDPlayerManage.getInstance().checkSurfaceViewCanUse(surfaceView)) {
            BCLLog.e("!TDPlayerManage.getInstance().checkSurfaceViewCanUse(surface)");
            return false;
        }
        this.surface = surfaceView;
        return true;
    }

    @Override
    public void setUseExternalRender(boolean isUse, TDExternalRenderListener listener) {
        // Turning on stores the listener and starts the frame worker. Turning off clears the
        // listener and queue, switches external rendering off on both players with the same
        // listener object, and stops the worker.
        if (isUse) {
            this.externalRenderListener = listener;
            setUseExternalRender();
        } else {
            externalRenderListener = null;
            // With the queue gone the render listener only logs, and the worker exits at its next
            // loop check.
            feedFrameQueue = null;
            if (player != null) {
                player.setUseExternalRender(false, false, aliExternalRenderListener);
            }
            if (vodPlayer != null) {
                vodPlayer.setUseExternalRender(false, false, aliExternalRenderListener);
            }
            if (getYuvThread != null) {
                getYuvThread.stopped = true;
                getYuvThread.interrupt();
                getYuvThread = null;
            }
        }
    }

    /**
     * @param isVideoVip 设备是否为标准视频品质
     */
    @Override
    public void setVideoVip(boolean isVideoVip) {
        this.isVideoVip = isVideoVip;
    }

    /**
     * 设置视频缓存帧数
     *
     * @param count 缓存帧数 默认5帧
     */
    @Override
    public void setVideoBufferedFrameCount(int count) {
        // The new count applies at the next startRealPlay; a running live player is stopped.
        frameCount = count;
        if (isPlay && player != null) {
            player.stop();
        }

    }

    @Override
    public void setVideoDecoderType(int decoderType) {
        // Negative values are ignored and the previous type stays.
        if (decoderType < 0) {
            BCLLog.e("decoderType < 0");
            return;
        }
        this.decoderType = decoderType;
    }

    /**
     * 设置视频流
     *
     * @param streamType 视频流
     */
    @Override
    public void setVideoStream(int streamType) {
        // Takes effect on the next start or talk request; a running stream is not changed.
        this.streamType = streamType;
    }

    @Override
    public int startHlsPlayWithFileName(Calendar startTime, Calendar endTime, String recordFileName, long startPos, String infoName) {

        if (TextUtils.isEmpty(recordFileName)) {
            stopPlayback();
            sendMainMessage(23, "", 0);
            return 0;
        }
        // Kept so updateHardPlay can subtract it from the HLS position.
        seekToPosition = startPos;
        startPlayBackTime = startTime.getTimeInMillis();

        getHLSPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onError(LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getSubCode());
                Message msg;
                switch (e.getSubCode()) {
                    case 1009:
                        //LVVodPlayer 回放失败
                        msg = new Message();
                        msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_GETURL_FAILED.getValue();
                        msg.obj = getPlayerId();
                        playerHandler.sendMessage(msg);
                        break;
                    case 1100:
                        msg = new Message();
                        msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        msg.obj = getPlayerId();
                        if (playerHandler != null) {
                            playerHandler.sendMessage(msg);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                BCLLog.d(TAG, "play state= " + lvPlayerState);
                switch (lvPlayerState) {
                    case STATE_BUFFERING://音视频缓冲中
                        break;
                    case STATE_IDLE:// 初始状态
                        break;
                    case STATE_READY://首帧渲染完成
                        break;
                    case STATE_ENDED:
                        break;
                }
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                //首帧渲染
                BCLLog.e("vodPlayer onRenderedFirstFrame:--First frame ");
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(41, "", 0);
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (width > 4096) {
                    sendMainMessage(110, "", 0);
                }
            }

            @Override
            public void onSeiInfoUpdate(byte[] sei, int byteCount, long pts) {
                setSeiInfo(sei);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] standardSei, int length, long pts) {
                setSeiInfo(standardSei);
            }
        });
        getHLSPlayer().setVodCompletionListener(new ILVVodPlayerCompletionListener() {
            @Override
            public void onCompletion() {
                BCLLog.i("End of file playback");
                Message msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_CLOUD_PLAYBACK_COMPLET.getValue();
                msg.obj = getPlayerId();
                if (playerHandler != null)
                    playerHandler.sendMessage(msg);
            }
        });
        // getHLSPlayer above has created hlsPlayer, so the field is used directly here.
        hlsPlayer.setDataSourceByCloudRecordFileName(iotId, recordFileName, startPos);
        isPlayBackPlay = true;
        hlsPlayer.start();
        // Subscribes to device events so session-end and encrypt events reach this player.
        onPlayStateChange();
        playBackStartTime = startTime;
        playBackEndTime = endTime;
        if (isShowConnectProgress) {
            startConnectTimer();
        }

        return 0;
    }

    @Override
    public int startLocalRecordWithFile(String recordFileNameWithPath) {
        if (recordFileNameWithPath == null || "".equals(recordFileNameWithPath)) {
            BCLLog.e("equals(recordFileNameWithPath) null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }

        LVPlayerCode code = null;
        File file = new File(recordFileNameWithPath);
        // An existing file is deleted first so the recording starts empty.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            recordStatus = false;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }

        try {

            if (isPlay && player != null) {
                if (!getPlayStatus()) {//播放状态缺失
                    return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
                }
                code = player.startRecordingContent(file.getAbsolutePath());
            }
            // Playback recording requires playBackStatus 1, so a paused playback cannot be
            // recorded.
            if (isPlayBackPlay) {
                if (!getPlayBackStatus()) {//播放状态错误
                    return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
                }
                if (vodPlayer != null) {
                    code = vodPlayer.startRecordingContent(file.getAbsolutePath());
                }
                if (hlsPlayer != null) {
                    code = hlsPlayer.startRecordingContent(file.getAbsolutePath());
                }
            }
            if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                recordStatus = true;
            } else {
                recordStatus = false;
                return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also returned after an exception from the players, which is only printed.
        return 0;

    }

    @Override
    public int startPlaybackByFile(Calendar startTime, Calendar endTime, long startPos, String infoName) {
        return startPlaybackByFile(startTime, endTime, startPos, infoName, TDEnumeration.RecordType.RecordAll.getValue());
    }

    @Override
    public int startRealPlay() {
        // Live and playback are exclusive; playback must be stopped first.
        if (isPlayBackPlay) {
            BCLLog.e("Currently playing remote playback");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        }
        super.startRealPlay();

        // With an external render listener the player is taken without a view and frames go to
        // GetYuvThread.
        if (externalRenderListener == null) {
            getLivePlayer();
        } else {
            getExternalRenderPlayer();
            setUseExternalRender();
        }

        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("PlayerException IoTID= NULL");
            return -1;
        }
        if (null == player) {
            BCLLog.e("PlayerException player= NULL");
            return -1;
        }

        // Lens data is read again for each start.
        isHaveGetSei = false;
        player.setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onError(LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getMessage() + "\n" + e.getSubCode() + "\n" + e.getCode());
                Message msgVideo;
                // Sub-codes 1000 and 1005 report the error, mark sound off and restart up to 10
                // times (connectCount). Sub-code 1009 with the quota text reports a busy device.
                // Sub-code 1100 fully stops and restarts. Other sub-codes are only logged.
                switch (e.getSubCode()) {
                    case 1000:
                    case 1005:
                        sendVideoPlayError(e.getSubCode());
                        isSoundStatus = false;//关闭声音
                        File linkFile = new File("/proc/" + android.os.Process.myPid() + "/fd");
                        File[] files = linkFile.listFiles();
                        BCLLog.d("files.lingth:" + files.length);
                        // At 1000 or more open descriptors no restart is made.
                        if (files.length >= 1000) {// 打开的文件描述符过多时不再重连
                            return;
                        }
                        if (connectCount < 10) {
                            connectCount++;
                            if (player != null)
                                player.reset();
                            startRealPlay();
                        }
                        break;
                    case 1009:
                        if (null != e.getMessage() && e.getMessage().equals("stream count exceed quota")) {
                            msgVideo = new Message();
                            msgVideo.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue();
                            msgVideo.obj = getPlayerId();
                            playerHandler.sendMessage(msgVideo);
                            sendVideoPlayError(e.getSubCode());

                        }
                        break;
                    case 1100:
                        stopRealPlay();
                        startRealPlay();
                        break;
                    default:

                        break;

                }

            }

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                BCLLog.d("onPlayerStateChange:" + lvPlayerState);

                switch (lvPlayerState) {
                    case STATE_IDLE:
                        //初始状态
                        BCLLog.i(TAG, "STATE_IDLE");
                        break;
                    case STATE_READY:
                        // 首帧渲染完成
                        BCLLog.i(TAG, "STATE_READY");
                        break;
                    case STATE_BUFFERING:
                        BCLLog.i(TAG, "STATE_BUFFERING");
                        // Buffering is reported as a loading-stage update (84).
                        sendMainMessage(84, "", 0);
                        break;
                    case STATE_ENDED:
                        BCLLog.i(TAG, "STATE_ENDED");
                        // 播放结束
                        break;
                }
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                BCLLog.e(TAG, "onRenderedFirstFrame:--First frame ");
                // The first frame cancels the no-frame timer, resets the lost-video flag and
                // reports first frame (40).
                stopLongTimeNoFrameCheck();
                setHaveShowLostVideo(false);
                isPlay = true;
                sendMainMessage(40, "", 0);
            }

            @Override
            public void onVideoJitterBufferEmpty() {
                BCLLog.d("ali TD_VIDEO_LOST_VIDEO_FRAME");
                sendMainMessage(58, "", 0);

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                //视频分辨率变化的回调
                if (width > 4096) {
                    sendMainMessage(160016, "", 0);
                }
            }

            @Override
            public void onSeiInfoUpdate(byte[] sei, int byteCount, long pts) {
                setSeiInfo(sei);

            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] standardSei, int length, long pts) {
                setSeiInfo(standardSei);

            }
        });

        if (player != null) {
            // Connects to the live stream of iotId with the converted stream type and a 3000
            // argument.
            player.setLiveDataSource(iotId, convertStreamType(streamType), 3 * 1000);
            player.setBufferedFrameCount(frameCount);
            // The default frame count of 5 gets a 500 ms jitter buffer; any other count gets 1000
            // ms.
            if (frameCount == 5) {
                player.setMaxJitterBufferSizeInMs(500);
            } else {
                player.setMaxJitterBufferSizeInMs(1000);
            }
            BCLLog.e("Set playback source：iotid:" + iotId + "---streamType:" + streamType + "---frameCount:" + frameCount);
            if (decoderType == 1) {
                player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
            } else {
                player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
            }

        }

        // Reset before the check so the start below proceeds unless the check has already reported
        // encryption. A later encrypted result stops the stream and sends
        // TD_VIDEO_REALPLAY_VIDEO_ENCRYPT; videoDecrypt can then restart it.
        isPlayerEncrypt = false;
        getRealPlayIsEncrypt(new TDSDKListener.TDGetRealPlayEncryptCallBack() {
            @Override
            public void onSuccess(boolean b) {
                isPlayerEncrypt = b;
                isRealPlayEncrypt = b;
                if (b) {
                    closeSound();
                    stopRealPlay();
                    Message m = new Message();
                    m.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(); // 播放加密
                    m.obj = getPlayerId();
                    playerHandler.sendMessage(m);
                }
            }

            @Override
            public void onError(int i) {

            }

        });
        // Starting also subscribes to device events and arms the no-frame timer.
        if (!isPlayerEncrypt) {
            if (player != null) {
                player.start();
                onPlayStateChange();
                startLongTimeNoFrameCheck();//开启无帧过程的检查

            }
        }
        return 0;
    }

    @Override
    public void startVoiceTalk(final boolean isOpen, final TDSDKListener.TDOpenTalkCallback talkCallback) {
        if (null == talkCallback) {
            BCLLog.e("talkCallback == null");
            TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            return;
        }
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
        if (null == baseInfo) {
            BCLLog.e("baseInfo == null");
            talkCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        logonFd = baseInfo.getLogonFd();
        int validateStatus = 0;
        if (isOpen) {
            if (logonFd == -1) {
                BCLLog.e("_logonFd == -1");
                validateStatus = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
            }

            if (!isPlay) {//断开播放对讲的情况
                BCLLog.e("!isPlay");
                validateStatus = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            }

            // TDPlayerManage tracks whether any player talks, so only one talk can run at a time.
            if (TDPlayerManage.getInstance().checkExistDeviceHasTalk()) {// 如果有设备在对讲的话 返回失败
                validateStatus = TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getValue();
            }
            if (baseInfo.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !baseInfo.getDeviceAuth().isTalkEnable()) {
                validateStatus = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
            }
        }
        // Network video servers also check per-channel front-talk permission when opening, and
        // device talk permission when closing.
        int type = baseInfo.getiDevTypeId();
        if (type == TDEnumeration.DevType.NetVideoServer.getValue()) {
            if (isOpen) {
                TDChannelAuth channelAuth = getTDChannelAuth();
                if (null != channelAuth) {
                    if (channelAuth.getRmtFrontTalkAuth() == TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue()) {
                        validateStatus = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();
                    } else if (getTDChannelAuth().getRmtFrontTalkAuth() == TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()) {
                        validateStatus = TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue();
                    }
                }
            } else {
                if (!baseInfo.getDeviceAuth().isTalkEnable()) {
                    validateStatus = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
                }
            }
        }


        if (validateStatus != 0) {
            talkCallback.onError(validateStatus);
            return;
        }


        if (isOpen) {
            getTalkEncoderInfo(new TDSDKListener.TDGetTalkEncoderCallBack() {
                @Override
                public void onSuccess(List<TalkEncoderInfo> list) {

                    // Defaults used when the list is empty or the query fails: format 1 at 8000
                    // Hz.
                    AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
                    int audioFormat = 1;
                    int audioSample = 8000;
                    if (list != null && list.size() > 0) {
                        boolean isSupportG711a = false;
                        boolean isSupportG711ua = false;
                        boolean isSupportAacLds = false;
                        // Pass one takes the first entry with coder 1 whose rate
                        // isSupportAudioSample accepts.
                        for (int i = 0; i < list.size(); i++) {
                            // Three passes pick the encoder: first the first coder-1 entry with a
                            // supported rate, then coder 2, then any entry with a supported rate,
                            // and finally format 1 at 8000. Example: [{coder 2, 16000}, {coder 1,
                            // 8000}] with 8000 supported picks coder 1 at 8000.
                            TalkEncoderInfo mTalkEncoderInfo = list.get(i);
                            audioFormat = mTalkEncoderInfo.getAudioCoder();//编码格式
                            audioSample = mTalkEncoderInfo.getAudioSample();//音频采样率
                            if (audioFormat == 1) {// 优先查找编码格式1且采样率受支持的
                                isSupportG711a = isSupportAudioSample(audioSample);
                                if (isSupportG711a) {
                                    break;
                                }
                            }
                        }
                        if (!isSupportG711a) {// 其次查找编码格式2且采样率受支持的
                            for (int i = 0; i < list.size(); i++) {
                                TalkEncoderInfo mTalkEncoderInfo = list.get(i);
                                audioFormat = mTalkEncoderInfo.getAudioCoder();//编码格式
                                audioSample = mTalkEncoderInfo.getAudioSample();//音频采样率
                                if (audioFormat == 2) {
                                    isSupportG711ua = isSupportAudioSample(audioSample);
                                    if (isSupportG711ua) {
                                        break;
                                    }
                                }
                            }
                        }

                        if (!isSupportG711a && !isSupportG711ua) {// 最后查找任意采样率受支持的
                            for (int i = 0; i < list.size(); i++) {
                                TalkEncoderInfo mTalkEncoderInfo = list.get(i);
                                audioFormat = mTalkEncoderInfo.getAudioCoder();//编码格式
                                audioSample = mTalkEncoderInfo.getAudioSample();//音频采样率
                                isSupportAacLds = isSupportAudioSample(audioSample);
                                if (isSupportAacLds) {
                                    break;
                                }
                            }
                            // When no entry matches, the defaults replace whatever the last loop
                            // left in audioFormat and audioSample.
                            if (!isSupportAacLds) {// 都不支持时使用默认值
                                audioFormat = 1;
                                audioSample = 8000;
                            }
                        }
                        // Format 2 builds AudioParams with last argument 3, format 3 with 0,
                        // format 22 with 2, and any other format with 1; rate, 1 and 2 are passed
                        // unchanged.
                        if (audioFormat == 2) {
                            audioParams = new AudioParams(audioSample, 1, 2, 3);
                        } else if (audioFormat == 3) {
                            audioParams = new AudioParams(audioSample, 1, 2, 0);
                        } else if (audioFormat == 22) {
                            audioParams = new AudioParams(audioSample, 1, 2, 2);
                        } else {// 默认
                            audioParams = new AudioParams(audioSample, 1, 2, 1);
                        }
                    }
                    startIPCTalkWithTypeAndSetParam(isOpen, audioFormat, audioSample, baseInfo, audioParams, talkCallback, iotId);
                }

                @Override
                public void onError(int errorCode) {
                    // A failed encoder query still starts the talk with the defaults.
                    AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
                    startIPCTalkWithTypeAndSetParam(isOpen, 1, 8000, baseInfo, audioParams, talkCallback, iotId);
                }
            });
        } else {
            // Closing stops and releases the current intercom and reports success.
            releaseLiveTalk();
            // Closing does not check whether a talk was running.
            isTalkState = false;
            talkCallback.onSuccess();
        }
    }

    /**
     * Talk without video is not supported here: the call always throws RuntimeException.
     */
    @Override
    public void startVoiceTalkWithoutVideo(boolean isOpen, TDSDKListener.TDOpenTalkCallback talkCallback) {
        //ali不支持此方法
        throw new RuntimeException("The device does not support this method");
    }

    @Override
    public void stopDownloadVideo() {

        stopLocalRecord();

        stopPlayback();

        stopTimerProgress();

        downloadVideoCallback = null;
    }

    @Override
    public int stopLocalRecord() {

        if (!recordStatus) {
            BCLLog.e("!recordStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_RECORD.getValue();
        }

        if (isPlay && player != null) {
            player.stopRecordingContent();
        }

        if (isPlayBackPlay && vodPlayer != null) {
            vodPlayer.stopRecordingContent();
        }

        if (isPlayBackPlay && hlsPlayer != null) {
            hlsPlayer.stopRecordingContent();
        }

        recordStatus = false;

        return 0;
    }

    @Override
    public int stopPlayback() {
        if (isShowConnectProgress) {
            stopConnectTimer();
        }

        closeSound();

        if (recordStatus) {
            stopLocalRecord();
        }

        if (vodPlayer != null) {
            vodPlayer.stop();
        }
        if (hlsPlayer != null) {
            hlsPlayer.stop();
            hlsPlayer.setVodCompletionListener(null);
        }
        // Both flags are cleared so live play and the next playback start are allowed again.
        isPlayBackPlay = false;
        playBackStatus = 0;
        return 0;
    }


    @Override
    public int stopRealPlay() {
        super.stopRealPlay();
        // The player is stopped but kept, so the next startRealPlay reuses the same pooled
        // instance.
        if (player != null) {
            player.stop();

            if (player != null) {
                // While encrypted the listener stays attached.
                if (!isPlayerEncrypt) {
                    player.setPlayerListener(null);
                }
                // Passes the negated encryption flag to the manager's setPlayerState.
                TDAliPlayerManager.getInstance().setPlayerState(player, !isPlayerEncrypt);
            }
        }
        stopLongTimeNoFrameCheck();
        isPlay = false;
        return 0;
    }


    @Override
    public int stopVoiceTalk() {
        // Returns TD_SDK_DEVICE_NOT_TALK when no talk runs.
        if (!isPlay) {
            BCLLog.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        if (getTalkFd() == -1) {
            BCLLog.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }

        if (liveTalk != null) {
            liveTalk.stop();
            liveTalk.release();
            liveTalk = null;
        }
        talkFd = -1;
        isTalkState = false;
        return 0;
    }

    @Override
    public int updateHardPlay(int[] time) {
        if (!isPlayBackPlay) {
            BCLLog.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }
        if (vodPlayer == null && hlsPlayer == null) {
            BCLLog.e("vodPlayer == null && hlsPlayer == null");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        long currentTime = 0;
        Date date = new Date();
        // 本地时区与 GMT 的偏移，单位秒
        int timeOffset = (TimeZone.getDefault().getOffset(date.getTime()) - TimeZone.getTimeZone("GMT0").getOffset(date.getTime())) / 1000;
        // timeOffset is local time minus GMT in seconds, for example 28800 at UTC+8.
        if (vodPlayer != null) {
            LVPlayerState playerState = vodPlayer.getPlayerState();
            if (playerState == LVPlayerState.STATE_BUFFERING
                    || playerState == LVPlayerState.STATE_READY) {
                long currentPositionMs = vodPlayer.getCurrentPositionMs();
                if (currentPositionMs != 0) {
                    currentTime = startPlayBackTime + currentPositionMs;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        if (hlsPlayer != null) {
            currentTime = startPlayBackTime + hlsPlayer.getCurrentPositionMs() - seekToPosition;
        }

        // Example: start 1000000000 ms, position 60000 ms, offset 28800 gives 1000060 + 28800 =
        // 1028860. ConnectHandler subtracts the offset again to get back to epoch time.
        time[0] = ((int) (currentTime / 1000) + timeOffset);

        return 0;
    }

    @Override
    public boolean videoDecrypt(String videoDecryptPass, final TDSDKListener.TDRealPlayDecryptCallBack callback) {

        Map<String, Object> args = new HashMap<>();
        args.put("Password", videoDecryptPass);

        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(iotId);
        param.setIdentifier("sys_SetLivePassword");
        param.setArgs(args);

        panelDevice.invokeService(JSON.toJSONString(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (!b) {
                    sendMainMessage(27, "", 0);
                    callback.onSuccess(false);
                    return;
                }
                if (o != null) {

                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(o.toString());
                    // Note the lower-case key "result" here, unlike "Result" in other replies.
                    int result = json.getJSONObject("data").getIntValue("result");
                    if (result == 0) {
                        isPlayerEncrypt = false;
                        isPlay = true;
                        if (player != null) {
                            player.start();
                        }
                        stopLongTimeNoFrameCheck();
                        callback.onSuccess(true);
                    } else {
                        sendMainMessage(27, "", 0);
                        callback.onSuccess(false);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public int controlZoom(int cmd, int speed) {


        if (!isPlay) {
            BCLLog.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        final int[] zoomParams = new int[]{speed, 0, 0, 0};

        int EPTZCommand = 9;

        // Commands 111, 112, 113 and 114 map to device codes 13, 14, 10 and 11; any other command
        // sends the stop code 9. The speed goes in Param[0].
        switch (cmd) {
            case 111:
                EPTZCommand = 13;
                break;
            case 112:
                EPTZCommand = 14;
                break;
            case 113:
                EPTZCommand = 10;
                break;
            case 114:
                EPTZCommand = 11;
                break;
        }

        // Always recorded, even when no request is sent below, so the latest command is what
        // follows the in-flight one.
        lastZoomCmd = EPTZCommand;

        // Only one zoom request is in flight. When it returns, either way, lastZoomCmd is sent
        // with the same params. Example: 111 (code 13) is sent, then a stop command arrives while
        // waiting, so code 9 is sent after the reply.
        if (isZoomFinish) {
            isZoomFinish = false;

            //发送其他指令没返回就不下发了
            Map<String, Object> args = new HashMap<>();
            args.put("Code", EPTZCommand);

            args.put("Param", zoomParams);

            InvokeServiceParam param = new InvokeServiceParam();
            param.setIotId(iotId);
            param.setIdentifier("ptz_Control");
            param.setArgs(args);

            PTZControl(param, new TDSDKListener.TDPTZControlCallBack() {
                @Override
                public void onError(int error) {
                    isZoomFinish = true;
                    //出错时发送结束消息
                    Map<String, Object> args = new HashMap<>();
                    args.put("Code", lastZoomCmd);
                    args.put("Param", zoomParams);

                    InvokeServiceParam param = new InvokeServiceParam();
                    param.setIotId(iotId);
                    param.setIdentifier("ptz_Control");
                    param.setArgs(args);
                    PTZControl(param, new TDSDKListener.TDPTZControlCallBack() {
                        @Override
                        public void onSuccess(boolean b) {
                        }

                        @Override
                        public void onError(int i) {
                        }
                    });
                }

                @Override
                public void onSuccess(boolean b) {

                    isZoomFinish = true;

                    Map<String, Object> args = new HashMap<>();
                    args.put("Code", lastZoomCmd);
                    args.put("Param", zoomParams);

                    InvokeServiceParam param = new InvokeServiceParam();
                    param.setIotId(iotId);
                    param.setIdentifier("ptz_Control");
                    param.setArgs(args);
                    PTZControl(param, new TDSDKListener.TDPTZControlCallBack() {
                        @Override
                        public void onSuccess(boolean b) {
                        }

                        @Override
                        public void onError(int i) {
                        }
                    });
                }
            });
        }

        if (EPTZCommand == 100) {
            isHaveHigherLevelUser = false;
        }
        return 0;
    }

    @Override
    public int startPlayback(String startTimeStamp, Calendar startTime, Calendar endTime, String password, int recordType) {
        BCLLog.e("PBMDevicePlaybackModel.startPlayback:" + "startPlayback");
        // Time-based playback: the VOD player is reset and configured now, and the source is set
        // and started only when the session chain calls back. Until then isPlayBackPlay stays
        // false, so calls that need it fail.
        if (startTime == null || endTime == null) {
            BCLLog.e("startTime == null || endTime == null");
            return -1;
        } else {
            playBackPwd = password;
        }

        startPlayBackTime = startTime.getTimeInMillis();
        getVodPlayer().reset();

        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onError(final LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getSubCode());
                // Sub-codes 1009 and 1005 report a play error (67); 1100 sends a retry message
                // with the growing count; others are ignored.
                switch (e.getSubCode()) {
                    case 1009://AV_EMPTY_DATA_RECV
                    case 1005://connect fail
                        sendVideoPlayError(e.getSubCode());
                        break;
                    case 1100://io exception
                        if (playerHandler != null) {
                            pbReConnectCount++;
                            Message reTryMsg = new Message();
                            reTryMsg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                            reTryMsg.obj = playerId;
                            reTryMsg.arg1 = pbReConnectCount;
                            playerHandler.sendMessage(reTryMsg);
                        }
                        break;
                }
            }

            @Override
            public void onRenderedFirstFrame(int value) {
                // A rendered frame resets the retry count.
                pbReConnectCount = 0;
                BCLLog.e("vodPlayer onRenderedFirstFrame:--First frame ");
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(41, "", 0);
            }

            @Override
            public void onPlayerStateChange(LVPlayerState state) {
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onSeiInfoUpdate(byte[] seiInfo, int i, long l) {
                setSeiInfo(seiInfo);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] seiInfo, int i, long l) {
                setSeiInfo(seiInfo);

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (width > 4096) {
                    sendMainMessage(110, "", 0);
                }
            }

        });
        if (decoderType == 1) {
            //是软解
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
        } else {
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        }

        getPlayBackSesson(password, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(long sessionId) {
                TDAliPlayerInfo.sessonId = sessionId;
                // Times are epoch seconds cast to int; the session id is cast to int.
                getVodPlayer()
                        .setDataSourceByLocalRecordTime(getDeviceId(), (int) (startTime.getTimeInMillis() / 1000), (int) (endTime.getTimeInMillis() / 1000), 0, (int) sessionId);
                getVodPlayer().start();
                onPlayStateChange();
                isPlayBackPlay = true;
                // Downloads run at double speed, set here because downloadVideo's own call came
                // before playback was active.
                if (downloadVideo && downloadVideoCallback != null) {
                    playBackFastForward(2);
                }
            }

            @Override
            public void onError(int error) {

            }
        });
        // Set before the session arrives, just like the connect timer.
        playBackStartTime = startTime;
        playBackEndTime = endTime;
        if (isShowConnectProgress) {
            startConnectTimer();
        }
        return 0;
    }

    @Override
    public int startPlaybackByFile(Calendar startLongTime, Calendar endLongTime, long seekToMs, String password, int
            recordType) {
        // File-based playback: the request is packed into a Base64 JSON file name and started at
        // once. During a download, player errors go to onDownloadVideoError instead of the normal
        // reporting.
        String deviceId = getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("PBMDevicePlaybackModel.startPlaybackByFile: " +
                    "getDeviceId is null");
            return -1;
        }

        BCLLog.e("PBMDevicePlaybackModel.startPlayback:" + "startPlaybackByFile");
        if (startLongTime == null || endLongTime == null) {
            BCLLog.e("startTime == null || endTime == null");
            return -1;
        } else {
            playBackPwd = password;
        }

        // Base for updateHardPlay; seekToMs is not added here.
        startPlayBackTime = startLongTime.getTimeInMillis();
        getVodPlayer().reset();

        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onError(final LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getSubCode());
                if (downloadVideo) {
                    onDownloadVideoError(e);
                    return;
                }
                switch (e.getSubCode()) {
                    case 1009://AV_EMPTY_DATA_RECV
                    case 1005://connect fail
                        sendVideoPlayError(e.getSubCode());
                        break;
                    case 1100://io exception
                        pbReConnectCount++;
                        Message reTryMsg = new Message();
                        reTryMsg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        reTryMsg.obj = playerId;
                        reTryMsg.arg1 = pbReConnectCount;
                        if (playerHandler != null) {
                            playerHandler.sendMessage(reTryMsg);
                        }
                        break;
                }
            }

            @Override
            public void onRenderedFirstFrame(int value) {
                pbReConnectCount = 0;
                if (isShowConnectProgress) {
                    stopConnectTimer();
                }
                sendMainMessage(41, "", 0);
            }

            @Override
            public void onPlayerStateChange(LVPlayerState state) {
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onSeiInfoUpdate(byte[] seiInfo, int i, long l) {
                setSeiInfo(seiInfo);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] seiInfo, int i, long l) {
                setSeiInfo(seiInfo);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (width > 4096) {
                    sendMainMessage(110, "", 0);
                }
            }

        });
        if (decoderType == 1) {
            //是软解
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
        } else {
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        }

        // 信令里面的 BT 和 ET 使用 UTC 时间戳
        long startTime = startLongTime.getTimeInMillis() / 1000;
        // BT and ET are epoch seconds in UTC, as the comment above says.
        long endTime = endLongTime.getTimeInMillis() / 1000;

        // 使用当前时间戳对 1000000000 取模作为 sesson id.
        sessonId = System.currentTimeMillis() % 1000000000;

        // The session id is created locally (time modulo 10^9, below the int limit) and sent as
        // SID, so events can be matched without a session request.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("type", 1);
            jsonObject.put("BT", startTime);
            jsonObject.put("ET", endTime);
            jsonObject.put("seekToMs", seekToMs);
            jsonObject.put("SID", sessonId);
            jsonObject.put("streamType", streamType);
            jsonObject.put("pwd", password);
            jsonObject.put("RT", recordType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // NO_WRAP keeps the encoded request on one line.
        String base64Json = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        String mF = base64Json;
        // The time source is set with zeros before the file-name source, in this order, on every
        // by-file start.
        getVodPlayer().setDataSourceByLocalRecordTime(getDeviceId(), 0, 0, 0, 0);
        getVodPlayer().setDataSourceByLocalRecordFileName(getDeviceId(), mF);
        getVodPlayer().start();
        // Called before playBackStartTime, playBackEndTime and playBackSeekToMs are updated, so it
        // compares with the previous request.
        saveSessionId(startLongTime, endLongTime, playerId, seekToMs, sessonId);
        onPlayStateChange();
        isPlayBackPlay = true;

        playBackStartTime = startLongTime;
        playBackEndTime = endLongTime;
        playBackSeekToMs = seekToMs;

        if (isShowConnectProgress) {
            startConnectTimer();
        }
        return 0;
    }

    @Override
    public int controlPTZ(int i, int i1) {
        if (!isPlay) {
            return -1;
        }

        return onPTZControl(i, i1, new TDSDKListener.TDPTZControlCallBack() {
            @Override
            public void onSuccess(boolean success) {

            }

            @Override
            public void onError(int msgCode) {

            }
        });
    }

    @Override
    public int controlPreset(int command, int presetId, int value) {
        return isPlay ? onPreSetting(command, presetId, value) : -1;
    }

    @Override
    public int getPlayFrameTime() {

        return (int) playFrameTime;

    }

    /**
     * Replaces any running worker, creates a fresh capacity-1 queue and enables external rendering
     * on the live player, or on the VOD player when there is no live player. Without either player
     * the method only logs and the previous worker stays stopped.
     */
    public void setUseExternalRender() {
        if (getYuvThread != null) {
            getYuvThread.stopped = true;
            getYuvThread.interrupt();
            getYuvThread = null;
        }
        if (player != null) {
            feedFrameQueue = new ArrayBlockingQueue<>(1);
            getYuvThread = new GetYuvThread();
            getYuvThread.start();

            player.setUseExternalRender(true, false, getOrCreateAliExternalRenderListener());
        } else {
            if (vodPlayer == null) {
                BCLLog.e("onVideoFrameUpdate:setUseExternalRender:vodPlayer == null");
                return;
            }
            feedFrameQueue = new ArrayBlockingQueue<>(1);
            getYuvThread = new GetYuvThread();
            getYuvThread.start();
            vodPlayer.setUseExternalRender(true, false, getOrCreateAliExternalRenderListener());
        }


    }

    /**
     * Waits for frame notifications and hands the current YUV frame to the external render listener.
     */
    public class GetYuvThread extends Thread {
        /**
         * Set by interrupt() or by the owner before interrupting; run() checks it at each loop
         * turn.
         */
        public boolean stopped;

        @Override
        public void interrupt() {
            // Setting the flag before interrupting lets a take() blocked on the queue exit through
            // the InterruptedException path and the loop check.
            stopped = true;
            super.interrupt();
        }

        @Override
        public void run() {
            // take() blocks until a frame notification arrives; the timestamp is only a signal and
            // the frame is read from the player.
            while (!stopped) {
                if (feedFrameQueue == null) {
                    BCLLog.e("feedFrameQueue == null");
                    stopped = true;
                    return;
                }
                try {
                    Long timestamps = feedFrameQueue.take();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                Yuv420pFrame frame = null;
                // The live player is preferred; otherwise the VOD player is used.
                if (player != null) {
                    frame = player.getYuv420pFrame();
                } else if (vodPlayer != null) {
                    frame = vodPlayer.getYuv420pFrame();
                } else {
                    BCLLog.e("GetYuvThread:player == null");
                    continue;
                }
                if (frame == null) {
                    continue;
                }
                ByteBuffer buffer = frame.getDirectBuffer();

                if (buffer != null) {
                    int size = buffer.capacity();
                    // The direct buffer is copied into a heap array because the listener takes a
                    // byte[].
                    byte[] yuv = new byte[size];
                    buffer.get(yuv, 0, size);
                    // Frames are only forwarded once lens data is known. Each intrinsic is divided
                    // by 10000 to 8 decimals, e.g. Fx 12345678 becomes 1234.5678.
                    if (externalRenderListener != null && seiLdcInfo != null&&isHaveGetSei) {
                        externalRenderListener.onReceiveYuvFrame(divide(seiLdcInfo.getF64Fx(), 10000, 8), divide(seiLdcInfo.getF64Cx(), 10000, 8),
                                divide(seiLdcInfo.getF64Fy(), 10000, 8), divide(seiLdcInfo.getF64Cy(), 10000, 8),
                                frame.width, frame.height, yuv);


                    }
                }
            }
        }
    }


    /**
     * Runs the timed work on the thread that created it. what 1 is a connect-progress tick every
     * 200 ms, 2 a download-progress poll every second, 3 a thumbnail capture, 4 the logoff flag
     * and 5 a live-player restart.
     */
    public class ConnectHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Adds a random 1 to 10 per tick.
                int i = (int) (Math.random() * 10 + 1);//随机每次递增1到10
                int connect;

                connect = connectProgress + i;


                // Values of 100 or more are dropped, so progress stays below 100: at 95 a step of
                // 7 is discarded and 95 is reported again. The tick keeps rescheduling until
                // stopConnectTimer removes it.
                if (connect < 100) {
                    connectProgress = connect;
                }
                if (tdConnectProgressCallBack != null) {
                    tdConnectProgressCallBack.onProgressChange(connectProgress, connectProgressIndex);
                }
                connectHandler.sendEmptyMessageDelayed(1, 200);
            } else if (msg.what == 2) {
                //Start calculating the local video download progress
                int[] nPos = new int[1];
                // No position yet (0 or -1) means polling again in a second without reporting.
                int result = updateHardPlay(nPos);
                if (result == -1 || nPos[0] == 0) {
                    //No position yet, query again after 1 second
                    connectHandler.sendEmptyMessageDelayed(2, 1000);
                    return;
                }
                long now = System.currentTimeMillis();
                long subTime = TimeZone.getDefault().getOffset(now) - TimeZone.getTimeZone("GMT0").getOffset(now);


                // Undoes the local offset that updateHardPlay added and converts to milliseconds:
                // 1028860 s at offset 28800 gives 1000060000 ms.
                long progressTime = (nPos[0] - subTime / 1000) * 1000L;
                // Total length from the range downloadVideo stored; processed time is the position
                // minus its start. Example: 60000 ms of 600000 ms gives 10%.
                long totalTime = mSeekPlayBackHour.getTimeInMillis() - mSeekPlayBackStartTime.getTimeInMillis();
                long proccessTime = 0;
                float procesFloat = 0;
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                date.setTime(progressTime);
                calendar.setTime(date);
                proccessTime = calendar.getTimeInMillis() - mSeekPlayBackStartTime.getTimeInMillis();
                // Zero or negative durations leave the progress at 0.
                if (totalTime > 0 && proccessTime > 0) {
                    procesFloat = (float) proccessTime / (float) totalTime;
                }
                float percentFloat = procesFloat * 100;
                BCLLog.d("Download front-end video progress：" + percentFloat);
                if (downloadVideoCallback != null) {
                    downloadVideoCallback.onProgress((int) percentFloat);
                }
                // At 100% the download is finished: recording, playback and polling stop and
                // onFinished is sent once, because the callback is then dropped.
                if (percentFloat >= 100) {
                    //End normal
                    stopLocalRecord();
                    stopPlayback();
                    stopTimerProgress();
                    if (downloadVideoCallback != null) {
                        downloadVideoCallback.onFinished();
                        downloadVideoCallback = null;
                    }
                } else {
                    //Continue to query after 1 second cycle
                    connectHandler.sendEmptyMessageDelayed(2, 1000);
                }
                //It is found that there are also failures in the local environment. It should be processed at the player level. Here, as a fallback, the download stops once the progress stays unchanged for 12 checks
                if (proccessTime == lastTimeTimeInMillis) {
                    // Counts polls, one per second, with unchanged processed time; 12 in a row end
                    // the download. It ends as success when the session-end event (isPlayBackStop)
                    // has arrived, and as failure otherwise.
                    currentSameProgressCount++;
                    if (currentSameProgressCount >= 12) {
                        //12 seconds unchanged
                        if (isPlayBackStop) {
                            BCLLog.d("The progress of the player remains unchanged for 12 seconds. The player thinks that there is no flow, stops, and succeeds");
                            stopLocalRecord();
                            stopPlayback();
                            stopTimerProgress();
                            if (downloadVideoCallback != null) {
                                downloadVideoCallback.onFinished();
                                downloadVideoCallback = null;
                            }
                        } else {
                            BCLLog.d("The progress of the player remains unchanged for 12 seconds. The player thinks that it will not flow, stops and fails");
                            stopLocalRecord();
                            stopPlayback();
                            stopTimerProgress();
                            if (downloadVideoCallback != null) {
                                downloadVideoCallback.onFailed(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue());
                                downloadVideoCallback = null;
                            }
                        }
                    }
                } else {
                    //Progress changed, reset the counter
                    currentSameProgressCount = 0;
                }
                // Stored after the comparison so the next poll compares with this one.
                lastTimeTimeInMillis = proccessTime;

            } else if (msg.what == 3) {
                // Captured through capturePicture, so it uses whichever player is active.
                if (!TextUtils.isEmpty(thumbImagePath)) {
                    capturePicture(thumbImagePath);
                }

            } else if (msg.what == 4) {
                // Set once the 20 s delay after a disconnect has passed.
                isHasLogoffAll = true;
            } else if (msg.what == 5) {
                // The live player is stopped and started again with its current source; any
                // further pending restarts are removed.
                if (player != null) {
                    player.stop();
                    player.start();
                }
                connectHandler.removeMessages(5);

            }
        }
    }

    /**
     * Visibility changes are ignored by this player.
     */
    @Override
    public void setIsPlayVision(boolean isVisible, String relationUid) {


    }

    /**
     * Picture streams are not supported here: this and the pic-stream members below return fixed
     * values and keep no state.
     */
    @Override
    public int getPicStreamFd() {
        return 0;
    }

    @Override
    public void setLogonFd(int fd) {
    }

    @Override
    public void setPicStreamCallBack(TDSDKListener.TDGetPicStreamCallBack callBack) {
    }

    @Override
    public int startPicStream() {
        return 0;
    }

    @Override
    public int stopPicStream() {
        return 0;
    }

    /**
     * Local decryption is not supported; always false.
     */
    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String pwd) {
        return false;
    }

    /**
     * Synchronized playback groups are not supported; both calls return -1.
     */
    @Override
    public int addSyncPlaybackIntoGroup(int user) {
        return -1;
    }

    @Override
    public int deleteSyncPlayback(int user) {
        return -1;
    }

    /**
     * This search is not supported here, and the callback is never called.
     */
    @Override
    public void ptSdkFindFileEx(Client_DVR_TIME startTime, Client_DVR_TIME endTime, String dvripaddress, int dvrPort, int playType, LogonHostInfo loginHostInfo, TDSDKListener.TDGetPTSDKFileCallBack callback, int user) {

    }

    @Override
    public void sendPicStreamData(FacePicInfo picInfo) {

    }

    /**
     * Ignored; the playback password is passed to the start methods instead.
     */
    @Override
    public void setPlayBackPwd(String pwd) {
    }

    /**
     * Talk without video is unsupported (see startVoiceTalkWithoutVideo); stopping it just returns
     * 0.
     */
    @Override
    public int stopVoiceTalkWithoutVideo() {

        return 0;

    }

    @Override
    public int setVoiceTalkStatus(boolean isSpeak, boolean isAEC) {
        return 0;
    }

    @Override
    public void refreshSufaceView() {

    }

    /**
     * These start variants return 0 without starting anything; playback goes through startPlayback
     * with a password or through startPlaybackByFile.
     */
    @Override
    public int startClientPlayback(Calendar time, Calendar endTime, String deviceId, String sessionID, int type) {
        return 0;
    }

    @Override
    public int startPlayback(Calendar time, Calendar endTime, String deviceId, String sessionID, int type) {
        return 0;
    }

    @Override
    public int stopDownloadPlayback() {
        return 0;
    }

    @Override
    public int resumeVideoPlayback() {
        return 0;
    }

    @Override
    public int updateHardPlayByPlat(int[] nPos, long reseveUserId) {
        return 0;
    }

    /**
     * The Client_PTZ_UserData overloads return 0 without sending a command; the two-argument
     * controlPTZ and controlZoom do the work.
     */
    @Override
    public int controlPTZ(int command, int action, Client_PTZ_UserData ptzUserData) {
        return 0;
    }

    @Override
    public int controlPTZ(int command, int param1, int param2, Client_PTZ_UserData ptzUserData) {
        return 0;
    }

    @Override
    public int controlZoom(int command, int param1, Client_PTZ_UserData ptzUserData) {
        return 0;
    }

    /**
     * Smart sound and smart-line overlays are not offered here; the calls return fixed values.
     */
    @Override
    public boolean isSmartOpenSound() {
        return false;
    }

    @Override
    public int isShowSmartLine(boolean isShowSmartLine) {
        return 0;
    }

    @Override
    public int isShowPlayBackSmartLine(boolean isShowSmartLine) {
        return 0;
    }

    @Override
    public void showSurfaceView(int mHaveFaceOrNotFaceDetectionY) {
    }

    /**
     * Playback receive rate is not measured; always 0.
     */
    @Override
    public long remotePlayGetRxBytesPerSec(int useId) {
        return 0;
    }

    /**
     * No connect IP is known for either stream; both return an empty string.
     */
    @Override
    public String getVideoConnectIp(Context mContext) {
        return "";
    }

    @Override
    public String getPlaybackVideoConnectIp(Context mContext) {
        return "";
    }

    /**
     * Cloud downloads are not handled here, and the callback is never called.
     */
    @Override
    public void downloadCloudVideoWithFilePath(String filePath, String beginTime, String endTime, TDSDKListener.TDDownloadVideoCallback downloadVideoCallback) {
    }

    /**
     * Frame stepping and rewind are not supported; both return 0 without acting.
     */
    @Override
    public int playBackStep() {
        return 0;
    }

    @Override
    public int playBackRewind(int videoLength) {
        return 0;
    }



    /**
     * Fixed level 0; this player has no stream-level selection.
     */
    @Override
    public int getStreamLevel() {
        return 0;
    }

    /**
     * Ignored; returns 0 without contacting the device.
     */
    @Override
    public int setDDNSCruise(int cruiseState, boolean isEncryptStream) {
        return 0;
    }
}
