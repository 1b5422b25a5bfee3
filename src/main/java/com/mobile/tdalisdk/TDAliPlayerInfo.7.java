package com.mobile.tdalisdk;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.TimeZone;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliPlayerInfo extends TDBasePlayerInfo implements NetworkUtils.OnNetworkStatusChangedListener {

    //----------DATA

    private Calendar playBackStartTime;

    private Calendar playBackEndTime;

    //视频会话ID
    public static long sessonId = -1;

    /**
     * startPlaybackByFile 接口使用到的视频回放seek偏移值
     */
    private long playBackSeekToMs;

    private String iotId;
    private PanelDevice panelDevice;

    private int decoderType = 1;

    /**
     * 下载录像对象回调
     */
    private TDSDKListener.TDDownloadVideoCallback downloadVideoCallback;

    private LVLivePlayer player;
    private LVVodPlayer vodPlayer;

    // 添加阿里 m3u8 回放
    private LVVodPlayer hlsPlayer;

    /**
     * Subtracted from the HLS position in updateHardPlay.
     */
    private long seekToPosition;

    // 是否正在录制播放
    private boolean isPlayBackPlay = false;

    private int pbReConnectCount = 0;

    //历史录像回放 是否开始录像
    private boolean recordStatus = false;

    //回放开始时间
    private long startPlayBackTime = 0;

    private LVLiveIntercom liveTalk;

    private String TAG = TDAliPlayerInfo.class.getSimpleName();

    private String playerId;
    private boolean isTalkState;

    private boolean isRealPlayEncrypt;
    private boolean isPlayerEncrypt;

    private int playBackStatus;

    private boolean isShowConnectProgress;

    private boolean isHasLogoffAll;

    private boolean isSoundStatus = false;

    private String playBackPwd;

    private int lastZoomCmd;

    private boolean isHaveHigherLevelUser = false;

    private boolean isPlay = false;

    private boolean isZoomFinish;

    private int streamType;

    private boolean isHaveShowLostVideo;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * -1 means no talk session is open.
     */
    private int talkFd = -1;

    @Override
    public void stopDownloadVideo() {

        // Recording is stopped before playback, and the callback is cleared last so that stop
        // steps still see it.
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

        // Each player stops recording only if its mode flag is set; recordStatus is cleared either
        // way, so a later call returns NOT_RECORD.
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

        // Recording is stopped while the players still exist, before they are stopped below.
        if (recordStatus) {
            stopLocalRecord();
        }

        if (vodPlayer != null) {
            vodPlayer.stop();
        }
        if (hlsPlayer != null) {
            hlsPlayer.stop();
            // Only the HLS player loses its completion listener; vodPlayer keeps its listener for
            // the next start.
            hlsPlayer.setVodCompletionListener(null);
        }
        isPlayBackPlay = false;
        playBackStatus = 0;
        return 0;
    }


    @Override
    public int stopRealPlay() {
        super.stopRealPlay();
        if (player != null) {
            player.stop();

            if (player != null) {
                // An encrypted player keeps its listener so it can be restarted after a successful
                // videoDecrypt; setPlayerState is told the same thing.
                if (!isPlayerEncrypt) {
                    player.setPlayerListener(null);
                }
                TDAliPlayerManager.getInstance().setPlayerState(player, !isPlayerEncrypt);
            }
        }
        stopLongTimeNoFrameCheck();
        isPlay = false;
        return 0;
    }


    @Override
    public int stopVoiceTalk() {
        if (!isPlay) {
            BCLLog.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        // A talkFd of -1 means no talk session; it is set back to -1 below.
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
        if (vodPlayer != null) {
            LVPlayerState playerState = vodPlayer.getPlayerState();
            if (playerState == LVPlayerState.STATE_BUFFERING
                    || playerState == LVPlayerState.STATE_READY) {
                long currentPositionMs = vodPlayer.getCurrentPositionMs();
                // A zero position means no frame has been decoded yet, so the method returns
                // without writing time[0], and the caller keeps its previous value.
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
            // When both players exist, this overwrites the vod result. The HLS position includes
            // seekToPosition, so it is subtracted to count from startPlayBackTime.
            currentTime = startPlayBackTime + hlsPlayer.getCurrentPositionMs() - seekToPosition;
        }

        // Seconds plus the local offset, not a UTC value. Example: start 1,700,000,000,000 ms,
        // position 90,000 ms, UTC+8 gives 1,700,000,090 + 28,800 = 1,700,028,890. The int cast
        // holds seconds only up to 2,147,483,647.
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

        // The call returns true at once; the real result arrives only through callback.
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
                    int result = json.getJSONObject("data").getIntValue("result");
                    if (result == 0) {
                        // Result 0 means the password was accepted: the encrypt flag is cleared
                        // and the live player is restarted.
                        setPlayerEncrypt(TDAliPlayerInfo.this, false);
                        setPlay(TDAliPlayerInfo.this, true);
                        if (getPlayer(TDAliPlayerInfo.this) != null) {
                            getPlayer(TDAliPlayerInfo.this).start();
                        }
                        invokeStopLongTimeNoFrameCheck(TDAliPlayerInfo.this);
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

    public static void updateSeiInfo(TDAliPlayerInfo info, byte[] sei) {
        info.setSeiInfo(sei);
    }

    /**
     * Each of these static setters writes one private field and returns the value it was given.
     */
    public static boolean setRealPlayEncrypt(TDAliPlayerInfo info, boolean realPlayEncrypt) {
        info.isRealPlayEncrypt = realPlayEncrypt;
        return realPlayEncrypt;
    }

    public static boolean setTalkState(TDAliPlayerInfo info, boolean talkState) {
        info.isTalkState = talkState;
        return talkState;
    }

    public static int setPbReConnectCount(TDAliPlayerInfo info, int pbReConnectCount) {
        info.pbReConnectCount = pbReConnectCount;
        return pbReConnectCount;
    }

    public static boolean setSoundStatus(TDAliPlayerInfo info, boolean soundStatus) {
        info.isSoundStatus = soundStatus;
        return soundStatus;
    }

    public static boolean setZoomFinish(TDAliPlayerInfo info, boolean zoomFinish) {
        info.isZoomFinish = zoomFinish;
        return zoomFinish;
    }

    public static boolean setHasLogoffAll(TDAliPlayerInfo info, boolean hasLogoffAll) {
        info.isHasLogoffAll = hasLogoffAll;
        return hasLogoffAll;
    }

    public static boolean setHaveShowLostVideo(TDAliPlayerInfo info, boolean haveShowLostVideo) {
        info.isHaveShowLostVideo = haveShowLostVideo;
        return haveShowLostVideo;
    }

    public static boolean setPlay(TDAliPlayerInfo info, boolean play) {
        info.isPlay = play;
        return play;
    }

    @Override
    public int controlZoom(int cmd, int speed) {


        if (!isPlay) {
            BCLLog.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }

        // Speed goes first and the other three slots stay 0; the same array is reused by both
        // follow-up requests.
        final int[] zoomParams = new int[]{speed, 0, 0, 0};

        // Any cmd other than 111 to 114 is sent as code 9.
        int EPTZCommand = 9;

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

        lastZoomCmd = EPTZCommand;

        // Only one ptz_Control request is in flight at a time; a command issued meanwhile is
        // dropped, but lastZoomCmd is still updated. The flag starts false, so nothing is sent
        // until setZoomFinish has set it to true.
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
                    setZoomFinish(TDAliPlayerInfo.this, true);
                    //出错时发送结束消息
                    Map<String, Object> args = new HashMap<>();
                    // Read at callback time, so the follow-up request carries the latest command,
                    // not necessarily the one that was just sent.
                    args.put("Code", getLastZoomCmd(TDAliPlayerInfo.this));
                    args.put("Param", zoomParams);

                    InvokeServiceParam param = new InvokeServiceParam();
                    param.setIotId(getIotId(TDAliPlayerInfo.this));
                    param.setIdentifier("ptz_Control");
                    param.setArgs(args);
                    callPTZControl(TDAliPlayerInfo.this, param, new TDSDKListener.TDPTZControlCallBack() {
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

                    setZoomFinish(TDAliPlayerInfo.this, true);

                    Map<String, Object> args = new HashMap<>();
                    args.put("Code", getLastZoomCmd(TDAliPlayerInfo.this));
                    args.put("Param", zoomParams);

                    InvokeServiceParam param = new InvokeServiceParam();
                    param.setIotId(getIotId(TDAliPlayerInfo.this));
                    param.setIdentifier("ptz_Control");
                    param.setArgs(args);
                    callPTZControl(TDAliPlayerInfo.this, param, new TDSDKListener.TDPTZControlCallBack() {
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
        if (startTime == null || endTime == null) {
            BCLLog.e("startTime == null || endTime == null");
            return -1;
        } else {
            playBackPwd = password;
        }

        // The time base for updateHardPlay; positions reported by the player are added to it.
        startPlayBackTime = startTime.getTimeInMillis();
        // Resetting before the new listener is set keeps events from the old source from reaching
        // this listener.
        getVodPlayer().reset();

        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onError(final LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getSubCode());
                switch (e.getSubCode()) {
                    // Only 1009 and 1005 are reported; every other code except 1100 is ignored.
                    case 1009://AV_EMPTY_DATA_RECV
                    case 1005://connect fail
                        reportVideoPlayError(TDAliPlayerInfo.this, e.getSubCode());
                        break;
                    // Each I/O error raises the retry count, which is passed in arg1 so the
                    // handler can limit retries. A rendered first frame sets it back to 0.
                    case 1100://io exception
                        if (getPlayerHandler(TDAliPlayerInfo.this) != null) {
                            postIncrementPbReConnectCount(TDAliPlayerInfo.this);
                            Message reTryMsg = new Message();
                            reTryMsg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                            reTryMsg.obj = getPlayerId(TDAliPlayerInfo.this);
                            reTryMsg.arg1 = getPbReConnectCount(TDAliPlayerInfo.this);
                            getPlayerHandler(TDAliPlayerInfo.this).sendMessage(reTryMsg);
                        }
                        break;
                }
            }

            @Override
            public void onRenderedFirstFrame(int value) {
                setPbReConnectCount(TDAliPlayerInfo.this, 0);
                BCLLog.e("vodPlayer onRenderedFirstFrame:--First frame ");
                if (shouldShowConnectProgress(TDAliPlayerInfo.this)) {
                    invokeStopConnectTimer(TDAliPlayerInfo.this);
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
                updateSeiInfo(TDAliPlayerInfo.this, seiInfo);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] seiInfo, int i, long l) {
                updateSeiInfo(TDAliPlayerInfo.this, seiInfo);

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Widths above 4096 only trigger message 110; playback continues.
                if (width > 4096) {
                    sendMainMessage(110, "", 0);
                }
            }

        });
        // decoderType starts at 1, so software decoding is used unless it has been changed.
        if (decoderType == 1) {
            //是软解
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
        } else {
            getVodPlayer().setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        }

        // The session is fetched asynchronously; isPlayBackPlay turns true only on success. On
        // error nothing happens, and the method has already returned 0.
        getPlayBackSesson(password, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(long sessionId) {
                TDAliPlayerInfo.sessonId = sessionId;
                getVodPlayerOf(TDAliPlayerInfo.this)
                        .setDataSourceByLocalRecordTime(getDeviceId(), (int) (startTime.getTimeInMillis() / 1000), (int) (endTime.getTimeInMillis() / 1000), 0, (int) sessionId);
                getVodPlayerOf(TDAliPlayerInfo.this).start();
                notifyPlayStateChange(TDAliPlayerInfo.this);
                setPlayBackPlay(TDAliPlayerInfo.this, true);
            }

            @Override
            public void onError(int error) {

            }
        });
        // Stored right away, before the session callback has run.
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
        // An empty device id fails early, because the id is needed for both data source calls
        // below.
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

        startPlayBackTime = startLongTime.getTimeInMillis();
        getVodPlayer().reset();

        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onError(final LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getSubCode());
                // During a download, every error goes to the download handler and is never
                // retried.
                if (isDownloadVideo(TDAliPlayerInfo.this)) {
                    onDownloadVideoError2(TDAliPlayerInfo.this, e);
                    return;
                }
                switch (e.getSubCode()) {
                    case 1009://AV_EMPTY_DATA_RECV
                    case 1005://connect fail
                        reportVideoPlayError(TDAliPlayerInfo.this, e.getSubCode());
                        break;
                    case 1100://io exception
                        postIncrementPbReConnectCount(TDAliPlayerInfo.this);
                        Message reTryMsg = new Message();
                        reTryMsg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        reTryMsg.obj = getPlayerId(TDAliPlayerInfo.this);
                        reTryMsg.arg1 = getPbReConnectCount(TDAliPlayerInfo.this);
                        if (getPlayerHandler(TDAliPlayerInfo.this) != null) {
                            getPlayerHandler(TDAliPlayerInfo.this).sendMessage(reTryMsg);
                        }
                        break;
                }
            }

            @Override
            public void onRenderedFirstFrame(int value) {
                setPbReConnectCount(TDAliPlayerInfo.this, 0);
                if (shouldShowConnectProgress(TDAliPlayerInfo.this)) {
                    invokeStopConnectTimer(TDAliPlayerInfo.this);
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
                updateSeiInfo(TDAliPlayerInfo.this, seiInfo);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] seiInfo, int i, long l) {
                updateSeiInfo(TDAliPlayerInfo.this, seiInfo);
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
        long endTime = endLongTime.getTimeInMillis() / 1000;

        // 使用当前时间戳对 1000000000 取模作为 sesson id.
        sessonId = System.currentTimeMillis() % 1000000000;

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
        // NO_WRAP keeps the encoded JSON on one line so it can be passed as a single file name.
        // getBytes uses the platform default charset.
        String base64Json = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        String mF = base64Json;
        // The time-based source is set with all zeros before the file name source.
        getVodPlayer().setDataSourceByLocalRecordTime(getDeviceId(), 0, 0, 0, 0);
        getVodPlayer().setDataSourceByLocalRecordFileName(getDeviceId(), mF);
        getVodPlayer().start();
        saveSessionId(startLongTime, endLongTime, playerId, seekToMs, sessonId);
        onPlayStateChange();
        // Here the flag is set at once, unlike startPlayback, which waits for the session
        // callback.
        isPlayBackPlay = true;

        playBackStartTime = startLongTime;
        playBackEndTime = endLongTime;
        playBackSeekToMs = seekToMs;

        if (isShowConnectProgress) {
            startConnectTimer();
        }
        return 0;
    }

    public static boolean setPlayerEncrypt(TDAliPlayerInfo info, boolean isPlayerEncrypt) {
        info.isPlayerEncrypt = isPlayerEncrypt;
        return isPlayerEncrypt;
    }

    public static int setTalkFd(TDAliPlayerInfo info, int talkFd) {
        info.talkFd = talkFd;
        return talkFd;
    }

    public static void reportVideoPlayError(TDAliPlayerInfo info, int errorCode) {
        info.sendVideoPlayError(errorCode);
    }

    public static boolean setPlayBackPlay(TDAliPlayerInfo info, boolean isPlayBackPlay) {
        info.isPlayBackPlay = isPlayBackPlay;
        return isPlayBackPlay;
    }

}
