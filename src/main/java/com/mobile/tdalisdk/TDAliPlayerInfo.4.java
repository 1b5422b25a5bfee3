package com.mobile.tdalisdk;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Message;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.Calendar;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliPlayerInfo extends TDBasePlayerInfo implements NetworkUtils.OnNetworkStatusChangedListener {
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private String playBackPwd;
    private LVVodPlayer vodPlayer;
    private LVVodPlayer hlsPlayer;
    private boolean isPlayBackPlay = false;
    private int playBackStatus;
    private Calendar playBackStartTime;
    private Calendar playBackEndTime;
    private long startPlayBackTime = 0;
    private ConnectHandler connectHandler;

    private boolean isSoundStatus = false;  //声音开启标志
    private boolean isPlay = false;
    private int talkFd = -1;
    private boolean isHasLogoffAll;
    private LVLivePlayer player;
    private boolean isHaveShowLostVideo, isHaveShowLongNoFrame;
    private boolean isRealPlayEncrypt;
    private FrameLayout contentView;
    private SurfaceView surface;
    private int streamType;
    private boolean isShowBorder;
    public static long sessonId = -1;
    private boolean isShowConnectProgress;
    private String NEED_LOGOUT;
    private ZoomableTextureView zoomableTextureView;

    @Override
    public void removeOrAddVideoSurface(boolean remove) {
        if (remove) {
            if (contentView != null) {
                contentView.removeAllViews();
            }
        } else {
            if (contentView != null) {
                // A view that already has a parent cannot be added again, so the texture view is
                // only re-added once it has been detached.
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
        if (!isPlay) {
            BCLLog.e("!_isPlay");
            return false;
        }
        // A talkFd of -1 means no talk session is open.
        return (talkFd != -1);
    }

    @Override
    public boolean initWithFatherView(FrameLayout fatherView) {
        contentView = fatherView;
        // The surface is created only once. Later calls only rebind contentView and restore its
        // alpha, and do not clear its children.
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

    /**
     * Reports true only when a playback player exists, playback was flagged as started, and the
     * player is READY or BUFFERING. When both players exist, the HLS player is the one checked.
     */
    @Override
    public boolean isRealStartPlayBack() {
        LVVodPlayer playBackPlayer = null;
        if (vodPlayer != null) {
            playBackPlayer = vodPlayer;
        }

        // Checked after the VOD player so that the HLS player wins when both are set.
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
        // NEED_LOGOUT holds the name of the last network type seen, so a repeated connect on the
        // same type does nothing.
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
        // Message 5 is posted 200 ms later and only while a live player exists and isHasLogoffAll
        // is false.
        connectHandler.sendEmptyMessageDelayed(5, 200);
    }

    @Override
    public void onDisconnected() {
        if (connectHandler == null) {
            connectHandler = new ConnectHandler();
        }
        // Message 4 is posted 20 s after the drop. Clearing isHasLogoffAll lets the next
        // onConnected schedule message 5.
        connectHandler.sendEmptyMessageDelayed(4, 20000);
        isHasLogoffAll = false;
    }

    @Override
    public int openSound() {
        // Calling this a second time returns an error code and leaves the players unchanged.
        if (isSoundStatus) {
            BCLLog.e("isSoundStatus !");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue();
        }
        // In playback, both VOD and HLS players are unmuted if present. Otherwise only the live
        // player is.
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
        // playBackStatus moves 1 -> 2 on pause and 2 -> 1 on resume. Each call is rejected from
        // any other value.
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

        // Same player choice as isRealStartPlayBack: HLS wins over VOD.
        LVVodPlayer playBackPlayer = null;
        if (vodPlayer != null) {
            playBackPlayer = vodPlayer;
        }
        if (hlsPlayer != null) {
            playBackPlayer = hlsPlayer;
        }

        if (playBackPlayer == null) return -1;

        // Each seek replaces the player's listener. STATE_READY sends 160009, and every error
        // bumps the reconnect count before reporting it in arg1.
        playBackPlayer.setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                switch (lvPlayerState) {
                    case STATE_READY:
                        if (TDAliPlayerInfo.isShowConnectProgress(TDAliPlayerInfo.this)) {
                            TDAliPlayerInfo.stopConnectTimer(TDAliPlayerInfo.this);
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
                    BCLLog.e(TDAliPlayerInfo.getTAG(TDAliPlayerInfo.this), "onPlayerStateChange:" + lvPlayerError.getCode() + " ,msg:" + lvPlayerError.getMessage());
                }
                TDAliPlayerInfo.postIncrementPbReConnectCount(TDAliPlayerInfo.this);
                Message errorMessage = new Message();
                errorMessage.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();   //失败
                errorMessage.obj = TDAliPlayerInfo.getPlayerId2(TDAliPlayerInfo.this);
                errorMessage.arg1 = TDAliPlayerInfo.getPbReConnectCount(TDAliPlayerInfo.this);
                if (TDAliPlayerInfo.getPlayerHandler(TDAliPlayerInfo.this) != null) {
                    TDAliPlayerInfo.getPlayerHandler(TDAliPlayerInfo.this).sendMessage(errorMessage);
                }
            }

            @Override
            public void onRenderedFirstFrame(int i) {

            }

            // 屏幕显示异常通知
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Frames wider than 4096 px raise message 110.
                if (width > 4096) {
                    sendMainMessage(110, "", 0);
                }
            }

            @Override
            public void onSeiInfoUpdate(final byte[] bytes, int i, long l) {
                TDAliPlayerInfo.updateSeiInfo(TDAliPlayerInfo.this, bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(final byte[] bytes, int i, long l) {
                TDAliPlayerInfo.updateSeiInfo(TDAliPlayerInfo.this, bytes);
            }

            @Override
            public void onVideoJitterBufferEmpty() {
            }
        });
        // Seeks are accepted only strictly inside the range, compared in whole seconds. A seek to
        // exactly the start or end second returns -1.
        if (isRealStartPlayBack()) {
            long seekTime = calendar.getTimeInMillis() / 1000;
            long startTime = playBackStartTime.getTimeInMillis() / 1000;
            long endTime = playBackEndTime.getTimeInMillis() / 1000;
            if (seekTime > startTime && seekTime < endTime) {
                // Field 14 is Calendar.MILLISECOND. This changes the stored start Calendar itself,
                // which is the object passed in as startCal.
                playBackStartTime.set(14, 0);
                long startPlay = playBackStartTime.getTimeInMillis();
                // The offset is in ms from the whole-second start, e.g. start 10:00:00.750 becomes
                // 10:00:00.000, and a target of 10:05:30.200 gives 330200.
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

        this.playBackPwd = password;
        getVodPlayer().setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onRenderedFirstFrame(int i) {
                BCLLog.e("vodPlayer onRenderedFirstFrame:- First frame ");
                if (TDAliPlayerInfo.isShowConnectProgress(TDAliPlayerInfo.this)) {
                    TDAliPlayerInfo.stopConnectTimer(TDAliPlayerInfo.this);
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
                TDAliPlayerInfo.updateSeiInfo(TDAliPlayerInfo.this, bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(final byte[] bytes, int i, long l) {
                TDAliPlayerInfo.updateSeiInfo(TDAliPlayerInfo.this, bytes);
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }
        });
        // The session is fetched asynchronously. The data source is set, the player started and
        // isPlayBackPlay set only in onSuccess, so a failed request leaves playback flagged off.
        getPlayBackSesson(password, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(long sessonIds) {
                sessonId = sessonIds;
                // Start and end are passed as int seconds, and the long session id is narrowed to
                // int.
                TDAliPlayerInfo.getVodPlayerOf(TDAliPlayerInfo.this).setDataSourceByLocalRecordTime(getDeviceId(),
                        (int) (startCal.getTimeInMillis() / 1000),
                        (int) (endCal.getTimeInMillis() / 1000),
                        0L,
                        (int) sessonId
                );
                TDAliPlayerInfo.getVodPlayerOf(TDAliPlayerInfo.this).start();
                TDAliPlayerInfo.setPlayBackPlay(TDAliPlayerInfo.this, true);
            }

            @Override
            public void onError(int errorCode) {

            }
        });
        // These are stored before the session callback runs, so playBackSeek can see the range
        // while playback is not yet started. It still returns -1 until the player is ready.
        playBackStartTime = startCal;
        playBackEndTime = endCal;
        if (isShowConnectProgress) {
            startConnectTimer();
        }
    }


    @Override
    public void playBackVideoDecryptByFile(Calendar startCal, Calendar endCal, long seekToTimeInMillis, String password) {

        this.playBackPwd = password;
        getVodPlayer().setPlayerListener(new ILVPlayerListener() {

            @Override
            public void onRenderedFirstFrame(int i) {
                if (TDAliPlayerInfo.isShowConnectProgress(TDAliPlayerInfo.this)) {
                    TDAliPlayerInfo.stopConnectTimer(TDAliPlayerInfo.this);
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
                TDAliPlayerInfo.updateSeiInfo(TDAliPlayerInfo.this, bytes);
            }

            @Override
            public void onStandardSeiInfoUpdate(final byte[] bytes, int i, long l) {
                TDAliPlayerInfo.updateSeiInfo(TDAliPlayerInfo.this, bytes);
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }
        });
        // BT and ET are whole seconds; seekToMs below stays in milliseconds.
        long BT = startCal.getTimeInMillis() / 1000;
        long ET = endCal.getTimeInMillis() / 1000;
        // Keeps only the last nine digits of the clock, e.g. 4123456789012 % 1000000000 =
        // 456789012, so the id always fits in an int.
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
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        String base64str = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        getVodPlayer().setDataSourceByLocalRecordFileName(getDeviceId(), base64str);
        getVodPlayer().start();
        // Unlike the session path, the playback flag is set right away, before the player reports
        // any state.
        isPlayBackPlay = true;
        playBackStartTime = startCal;
        playBackEndTime = endCal;
        // Only this path records startPlayBackTime, in milliseconds.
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
        // Dividing by 8 turns the player's bit rate into bytes.
        return player.getCurrentPlayInfo().bitRate / 8;
    }

    @Override
    public int resumePlayback() {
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
        // Each player is stopped before release and then nulled, so a second call does nothing.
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
}
