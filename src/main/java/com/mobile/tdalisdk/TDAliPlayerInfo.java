package com.mobile.tdalisdk;

import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDFrameTimeInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.bean.TDLdcInfo;
import com.mobile.basesdk.bean.TDPtzPosInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.TimeZomeUtil;
import com.mobile.jni.CommonUtilJNIAPI;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliPlayerInfo extends TDBasePlayerInfo implements NetworkUtils.OnNetworkStatusChangedListener {

    private static final int MESS_DEVICE_POSITION = 0;

    //定位状态
    private boolean isShowDevicePosition = false;

    private static final int LENGHT_OF_INT = 32;

    public static long sessonId = -1L;

    // 连接前的刷新时间
    private static final int connectRefreshTime = 1000 / 5;

    // 最多刷新次数
    private static final int SAME_PROGRESS_COUNT = 12;

    //当前相同进度刷新次数
    private int currentSameProgressCount;

    //上次刷新过的时间
    private long lastTimeTimeInMillis;


    private static final int RE_CONNECT_COUNT = 10;


    private TDLdcInfo seiLdcInfo;


    private boolean isHaveHigherLevelUser = false;

    private Calendar playBackStartTime;
    private Calendar playBackEndTime;


    private LVLiveIntercom liveTalk;

    // *****************************************   消息处理  ********************************************


    private static final int MESS_CONNECT = 1;
    private static final int MESS_UPDATE_DOWNLOAD_PROGRESS = 2;
    private static final int MESS_UPDATE_DOWNLOAD_CAPTURE = 3;

    private static final int MESS_LOGOUT_ALL_DEVICE = 4;
    private static final int MESS_NET_DISCONNECT_REPLAY = 5;

    // *****************************************   消息处理  ********************************************

    private boolean isPlayBackStop;
    private String thumbImagePath;
    private boolean isPlayerEncrypt;
    private boolean isRealPlayEncrypt;
    private GetYuvThread getYuvThread;

    private ConnectHandler connectHandler;

    private ArrayBlockingQueue<Long> feedFrameQueue;

    private Disposable noFrameSubscribe;

    private AudioManager audioManager;
    private int connectCount;
    private TDPtzPosInfo devicePosition;
    private DevicePositionHandler devicePositionHandler;
    private boolean downloadVideo;
    private TDSDKListener.TDDownloadVideoCallback downloadVideoCallback;
    private TDExternalRenderListener externalRenderListener;
    private String filePath;
    private boolean isHasLogoffAll;
    private boolean isHaveGetSei;
    private boolean isRemoveSurfacce;
    private boolean isShowConnectProgress;
    private boolean isTalkState;
    private int lastZoomCmd;
    private long playBackSeekToMs;
    private int playBackStatus;
    private int playFrameTime;
    private Handler playerHandler;
    private long seekToPosition;
    private List<Long> sessionIds;
    private TDSDKListener.TDConnectProgressCallBack tdConnectProgressCallBack;
    private String TAG = "TDAliPlayerInfo";
    private boolean isPlayBackPlay = false;
    private boolean recordStatus = false;
    private long startPlayBackTime = 0L;
    private boolean isSoundStatus = false;
    private int decoderType = 1;
    private boolean isPlay = false;
    private int logonFd = -1;
    private int talkFd = -1;
    private int connectProgress = 0;
    private int frameCount = 5;
    private int pbReConnectCount = 0;
    private final String CONNECT_MORE = "stream count exceed quota";
    private boolean isHaveShowLostVideo = true;
    private boolean isHaveShowLongNoFrame = true;
    private int playFd = -1;
    private final int MAX_PLAYER_WIDTH = 4096;
    private String NEED_LOGOUT = "";
    private boolean isZoomFinish = true;
    private boolean isShowBorder = true;
    private boolean isVideoVip = false;
    private boolean isPlayByVipModeSuccess = false;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // -1 and 1 are AudioManager.AUDIOFOCUS_LOSS and AUDIOFOCUS_GAIN. Transient losses are
            // not logged.
            if (focusChange == -1) {
                BCLLog.e("TDAliPlayerInfo-AudioManager-Lose focus");
            } else if (focusChange == 1) {
                BCLLog.e("TDAliPlayerInfo-AudioManager-Get focus");
            }
        }
    };

    private String playerId;
    private int channelNo;
    private int streamType;
    private String iotId;
    private String parentId;
    private PanelDevice panelDevice;

    /**
     * The PanelDevice is keyed by iotId for service calls, while shared players are looked up by
     * parentId. The instance registers itself as a network status listener as soon as it is built.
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
     * These static accessors expose private state of a given instance to helper classes outside
     * this one.
     */
    public static TDSDKListener.TDConnectProgressCallBack getTdConnectProgressCallBack(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.tdConnectProgressCallBack;
    }

    public static ConnectHandler getConnectHandler(TDAliPlayerInfo tdAliPlayerInfo) {

        return tdAliPlayerInfo.connectHandler;
    }

    public static Calendar getPlayBackStartTime2(TDAliPlayerInfo tdAliPlayerInfo) {

        return tdAliPlayerInfo.playBackStartTime;
    }

    public static LVLivePlayer getPlayer(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.player;
    }

    public static Calendar getPlayBackEndTime(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.playBackEndTime;
    }

    public static TDSDKListener.TDDownloadVideoCallback getDownloadVideoCallback(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.downloadVideoCallback;
    }

    public static void invokeStopTimerProgress(TDAliPlayerInfo tdAliPlayerInfo) {
        tdAliPlayerInfo.stopTimerProgress();
    }

    public static long getLastTimeTimeInMillis(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.lastTimeTimeInMillis;
    }

    public static int getCurrentSameProgressCount(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.currentSameProgressCount;
    }

    /**
     * Returns the count before it is incremented, like count++.
     */
    public static int postIncrementCurrentSameProgressCount(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.currentSameProgressCount++;
    }

    public static boolean isPlayBackStop(TDAliPlayerInfo tdAliPlayerInfo) {

        return tdAliPlayerInfo.isPlayBackStop;
    }

    public static String getThumbImagePath(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.thumbImagePath;
    }

    public static String getTAG(TDAliPlayerInfo tdAliPlayerInfo) {

        return tdAliPlayerInfo.TAG;
    }

    public static void invokeStopLongTimeNoFrameCheck(TDAliPlayerInfo tdAliPlayerInfo) {


        tdAliPlayerInfo.stopLongTimeNoFrameCheck();
    }

    /**
     * The result comes only through the callback, so the return value is always 0. If panelDevice
     * is null nothing is emitted, and the 3 second timeout then reports TD_DEFAULT_ERROR. A
     * non-200 code, missing data or a nonzero Result also ends in onError.
     */
    private int PTZControl(InvokeServiceParam ptzParam, TDSDKListener.TDPTZControlCallBack tdPTZControlCallBack) {

        String value = GsonUtils.toJson(ptzParam);

        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {

                if (getPanelDevice(TDAliPlayerInfo.this) != null) {

                    getPanelDevice(TDAliPlayerInfo.this).invokeService(value, new IPanelCallback() {

                        @Override
                        public void onComplete(boolean b, Object o) {

                            BCLLog.e("tyd---controlPTZ b:" + b + " o:" + o.toString());

                            if (b) {

                                try {
                                    JSONObject object = new JSONObject(o.toString());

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

        return 0;
    }

    public static String getPlayerId2(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.playerId;
    }



    private void abandonAudioFocus() {

        if (audioManager != null) {

            // Clearing audioManager makes repeated calls do nothing until focus is requested
            // again.
            audioManager.abandonAudioFocus(audioFocusListener);
            audioManager = null;
        }
    }

    public static Handler getPlayerHandler(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.playerHandler;
    }

    public static String getIotId(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.iotId;
    }

    /**
     * sessionIds may never have been created, so it is cleared only when present.
     */
    private void clearSessionIds() {
        if (sessionIds != null) {
            sessionIds.clear();
        }
    }

    /**
     * 1 maps to FILL and 2 maps to FIT. Any other value also falls back to FILL.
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
     * 0 selects the major stream. Every other value, including unknown ones, selects the minor
     * stream.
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

    public static LVLiveIntercom getLiveTalk(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.liveTalk;
    }

    /**
     * Both doubles go through Double.toString so BigDecimal gets the short decimal form and not
     * the exact binary value of the double. Example: divide(2, 3, 2) gives 0.67 with half-up
     * rounding. A v2 of zero makes BigDecimal.divide throw ArithmeticException.
     */
    public static float divide(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();

    }

    public static int getPbReConnectCount(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.pbReConnectCount;
    }

    public static int postIncrementPbReConnectCount(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.pbReConnectCount++;
    }

    public static boolean isShowConnectProgress(TDAliPlayerInfo tdAliPlayerInfo) {
        return tdAliPlayerInfo.isShowConnectProgress;
    }

    private String playBackPwd;

    private SurfaceView surface;

    private ZoomableTextureView zoomableTextureView;

    private LVLivePlayer player;
    private LVVodPlayer vodPlayer;

    private LVVodPlayer hlsPlayer;

    private FrameLayout contentView;
    private TDAliPlayerManager.LivePlayerEx livePlayerEx;
    private TDAliPlayerManager.VodPlayerEx vodPlayerEx;

    /**
     * The HLS player is created once with its own texture view. If contentView is null on that
     * first call, the player is kept without a view, and later calls return it as is without
     * attaching one.
     */
    private LVVodPlayer getHLSPlayer() {
        if (hlsPlayer == null) {
            hlsPlayer = new LVVodPlayer(AApplication.getInstance());
            if (contentView != null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                zoomableTextureView = new ZoomableTextureView(AApplication.getInstance().getApplicationContext());
                zoomableTextureView.setLayoutParams(params);
                // One dp converted to pixels and rounded. Example: a density of 2.75 gives 3 px of
                // padding around the video.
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
     * Turns the device's "List" reply into files with local date strings and Calendars. If the
     * outer JSON cannot be parsed, the list returned is empty.
     */
    private List<TDHardPlayFile> getHadFile(String value, int type, PlayBackTimeZoomInfo playBackTimeZoomInfo, Calendar currentQueryTime, boolean isAlarm) {


        List<TDHardPlayFile> files = new ArrayList<TDHardPlayFile>();

        TDDeviceBaseInfo mDevInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(
                parentId);


        DateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            JSONObject object = new JSONObject(value);

            JSONArray array = object.optJSONArray("List");

            for (int i = 0; i < array.length(); i++) {

                JSONObject object1 = array.optJSONObject(i);


                long startTime = object1.optLong("start_time");
                long endTime = object1.optLong("stop_time");


                if (type == TDEnumeration.SearchType.SearchByDay.getValue()) {

                    //    解决夏令时回看文件显示问题
                    long light = TimeZomeUtil.getCurrentFileDayLight(playBackTimeZoomInfo,
                            iotId,
                            startTime,
                            endTime,
                            currentQueryTime);

                    if (light != 0) {

                        // start_time and stop_time are in seconds, so the shift in minutes is
                        // multiplied by 60. Example: a light of 60 moves both ends back by 3600
                        // seconds. The shift only applies to day searches.
                        startTime = startTime - 60 * light;
                        endTime = endTime - 60 * light;

                    }
                }

                TDHardPlayFile tempFile = new TDHardPlayFile();


                int recordType = object1.optInt("record_type");


                tempFile.setRecordType(recordType);

                if (isAlarm) {

                    int alarmSubType = object1.optInt("alarm_sub_type");

                    tempFile.setAlarmSubType(alarmSubType);
                } else {
                    tempFile.setAlarmSubType(0);
                }

                if (mDevInfo != null) {
                    // On IP cameras the device record types are remapped: 1 becomes 0, 2 becomes
                    // 1, 3 becomes 2, and any other value becomes 1. Other device types keep the
                    // raw value.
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

                // Seconds are converted to milliseconds for Date and Calendar.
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
     * The live player is looked up once per instance by parentId and reused. It is muted on every
     * call, including when it is reused.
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
                // A View can have only one parent, and the texture view comes from a player shared
                // through TDAliPlayerManager per parentId. It is detached from its previous
                // FrameLayout first, or addView would throw IllegalStateException.
                ViewParent parent = zoomableTextureView.getParent();
                if (parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeAllViews();
                }
                contentView.addView(zoomableTextureView);
            }
            // Allows the player up to RE_CONNECT_COUNT (10) reconnects, and keeps the last frame
            // on screen after it stops.
            player.setReconnectCount(RE_CONNECT_COUNT);

            player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);

        }

        player.mute(true);
    }

    private ILVPlayerExternalRenderListener aliExternalRenderListener;

    private ILVPlayerExternalRenderListener getOrCreateAliExternalRenderListener() {
        if (aliExternalRenderListener == null) {
            aliExternalRenderListener = new ILVPlayerExternalRenderListener() {
                @Override
                public void onAudioHeader(int channels, int sampleRate, int type) {
                }

                @Override
                public boolean onAudioData(byte[] bytes, int flag, long timestamp) {


                    // Returning false from onAudioData is all this listener does with audio data.
                    return false;
                }

                @Override
                public void onVideoFrameUpdate(int width, int height, long timestamp) {

                    if (getFeedFrameQueue(TDAliPlayerInfo.this) == null) {

                        BCLLog.e("feedFrameQueue == null");
                        return;
                    }

                    // offer never blocks the render callback. When the queue is full the timestamp
                    // is dropped.
                    getFeedFrameQueue(TDAliPlayerInfo.this).offer(timestamp);
                }
            };
        }

        return aliExternalRenderListener;
    }

    private LVVodPlayer getOrCreateVodPlayer() {

        vodPlayerEx = TDAliPlayerManager.getInstance().getOrCreateVodPlayer(parentId);
        zoomableTextureView = vodPlayerEx.getZoomableTextureView();
        vodPlayer = vodPlayerEx.getVodPlayer();


        if (contentView != null) {

            int dip1 = (int) (1 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            contentView.setPadding(dip1, dip1, dip1, dip1);
            contentView.removeAllViews();
            // The shared vod texture view is detached from any earlier FrameLayout before it is
            // added here. This happens on every call, not only when the player is first obtained.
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
     * Reposts itself every 500 ms for as long as device position display is on. Once the flag is
     * cleared, the next message ends the loop.
     */
    public class DevicePositionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isShowDevicePosition(TDAliPlayerInfo.this)) {
                sendMainMessage(85, "", 0);
                sendEmptyMessageDelayed(MESS_DEVICE_POSITION, 500);
            }
        }
    }

    private void getPTZInfo(byte[] sei) {

        if (sei == null) {
            return;
        }

        // Position data is only parsed when the device supports real-time position.
        if (!isSupportRealTimePosAbility) {

            return;
        }

        // BigInteger with signum 1 treats the bytes as positive, so the hex in the log drops
        // leading zero bytes.
        BCLLog.i("setSeiInfo:" + new BigInteger(1, sei).toString(16));

        TDPtzPosInfo curPtzInfo = new TDPtzPosInfo();

        // Pan, tilt and zoom start at -1, so any field the native parser does not fill stays
        // recognisably unset.
        curPtzInfo.setUsPanPosition(-1);
        curPtzInfo.setUsTiltPosition(-1);
        curPtzInfo.setUsZoomPosition(-1);

        int avail = CommonUtilJNIAPI.getInstance().get_sei_ptz_info(sei, sei.length, curPtzInfo);
        // devicePosition is replaced only when parsing succeeds. Otherwise the previous position
        // is kept.
        if (avail == 0) {

            devicePosition = curPtzInfo;

            BCLLog.i("setSeiInfo:devicePosition->" + GsonUtils.toJson(devicePosition));

        }
    }

    private void getPlayFrameTime(byte[] sei) {

        if (sei == null) {
            return;
        }

        // Frame time is read from SEI only on devices that report isSupportAliPlayback4Full.
        if (!isSupportAliPlayback4Full) {

            return;
        }

        TDFrameTimeInfo frameTimeInfo = new TDFrameTimeInfo();
        // playFrameTime is updated only when the native call returns 0. Otherwise the last value
        // is kept.
        frameTimeInfo.setRealFrameTime(-1);

        int ret = CommonUtilJNIAPI.getInstance().get_sei_frame_time_info(sei, sei.length, frameTimeInfo);
        if (ret == 0) {
            playFrameTime = frameTimeInfo.getRealFrameTime();
        }
    }

    /**
     * page selects which callback fires. BFIND_SUCCESS passes the whole accumulated allTrackFiles,
     * and BFIND_SEARCHING passes only this batch. Any other value fires no callback. allTrackFiles
     * belongs to the caller and grows on every successful reply.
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

                        // An empty data string adds no files but still reaches the page callback
                        // below. This lets a search finish with whatever was gathered earlier.
                        if (value != null && !value.isEmpty()) {
                            files = getHadFile(value, searchType, playBackTimeZoomInfo, time, isAlarm);
                            allTrackFiles.addAll(files);
                        }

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


                    // A failed call and an unparsable reply are both reported as ERR_HAVE_NO_FILE.
                    tdFindPlaybackFileListCallback.onError(TDEnumeration.SearchError.ERR_HAVE_NO_FILE.getValue());

                }
            }
        });
    }
}
