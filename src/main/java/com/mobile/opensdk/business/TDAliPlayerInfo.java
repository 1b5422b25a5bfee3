/*
 * Drives one video channel through the LinkVisual media players. A pooled LivePlayer handles live
 * view, a VodPlayer handles playback by time range, and an HlsPlayer handles playback by file
 * name; all of them draw into one ZoomableTextureView placed in the host FrameLayout. Device-side
 * actions such as connect state, playback sessions, passwords, file search, PTZ and 3D location go
 * through PanelDevice.invokeService as JSON requests, and each asynchronous reply drives the next
 * step. The flags isPlay, isPlayBackPlay, playBackStatus, isSoundStatus, recordStatus and talkFd
 * are shared state that gate the sound, recording, capture, talk and PTZ calls. Player and device
 * events become TDMessageCode messages tagged with playerId and posted to the Handler from
 * setHandler, so initWithFatherView and setHandler should run before any play call.
 */
package com.mobile.opensdk.business;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnCompletionListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.player.HlsPlayer;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.aliyun.iotx.linkvisual.media.video.player.VodPlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mobile.common.po.LocationConfig;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.TDHardPlayFile;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.util.L;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云播放
 */
class TDAliPlayerInfo extends TDBasePlayerInfo {

    private String TAG = "TDAliPlayerInfo";
    /**
     * The single render target. getLivePlayer creates it when none exists or it is not the view
     * the live player is bound to, and getVodPlayer and getHLSPlayer replace it with a new view
     * each time they build a player while contentView is set.
     */
    private ZoomableTextureView zoomableTextureView;
    private ZoomableTextureView liveTextureView; // view the live player is bound to
    private FrameLayout contentView;//放置播放器的容器
    /**
     * Obtained from TDAliPlayerManager rather than constructed here, and handed back to it in
     * destroy. It stays assigned after stopRealPlay, so a later startRealPlay reuses the same
     * object and re-registers its listeners.
     */
    private LivePlayer player;//阿里播放器对象
    private VodPlayer vodPlayer; //回放
    private HlsPlayer hlsPlayer; //按文件名回放
    private String playerId;//播放器id
    private LiveIntercomV2 liveTalk;//实时对讲
    private AudioManager audioManager;
    private String iotId;
    private int streamType;
    private boolean isPlayBackPlay = false;//是否在回放播放中
    /**
     * Set to 1 by the playback first-frame message (type 41) and toggled between 1 and 2 by
     * pausePlayback and resumePlayback; setPlayBackStatus can overwrite it from outside.
     */
    private int playBackStatus;//回放状态 1:播放中 2:暂停中
    private boolean recordStatus = false; //true 正在录制 false 没有录制
    /**
     * Epoch milliseconds of the requested playback start. updateHardPlay adds the player position
     * to it to report the wall-clock time being shown.
     */
    private long startPlayBackTime = 0; //开始回放时间
    private boolean isSoundStatus = false; //false是无声true有声
    /**
     * Static, so every instance shares one value: the last playback session id obtained by any
     * instance. onPlayBackStateChange compares encrypt events against playBackSessionId instead,
     * which holds this instance's own playback session.
     */
    public static int sessonId;
    private int playBackSessionId;
    private String playBackPwd; //回放密码
    /**
     * Start offset passed to the HLS data source; updateHardPlay subtracts it again, so it must be
     * in the same unit as HlsPlayer.getCurrentPosition.
     */
    private long seekToPosition; //回放视频是需要跳转的时间

    private String parentId; //该通道的父设备Id
    private int channelNo; //通道号
    private PanelDevice panelDevice;
    /**
     * Read when a player is started to pick the decoder strategy, and by capturePicture, which
     * refuses snapshots when it is 0. Changing it has no effect on a player that is already
     * prepared.
     */
    private int decoderType = 1;//1-软解 0-硬解
    private Handler playerHandler;
    private boolean isHaveHigherLevelUser = false;
    private boolean isTalkState; //true 对讲中 false 没有对讲
    private boolean isPlay = false; //false:没有播放 true:正在播放
    /**
     * Copied from the parent device's base info in startVoiceTalk; -1 there means the parent has
     * no logon, which blocks talk to this channel.
     */
    private int logonFd = -1; //登录ID
    /**
     * -1 means no talk session. startTalkWithType stores 1 as a plain marker, not a real
     * descriptor, and getTalkStatus and stopVoiceTalk only compare it with -1.
     */
    private int talkFd = -1;  //对讲ID


    /**
     * One PanelDevice bound to deviceId carries every service call made by this instance. parentId
     * is used to look up the owning device's info and auth lists, and channelNo picks this
     * channel's entry in the channel auth list.
     */
    public TDAliPlayerInfo(String playerId, String deviceId, String parentId, int channelNo, int stream) {
        this.playerId = playerId;
        this.channelNo = channelNo;
        this.streamType = stream;
        this.iotId = deviceId;
        this.parentId = parentId;
        panelDevice = new PanelDevice(deviceId);
    }


    @Override
    public boolean initWithFatherView(FrameLayout contentView) {
        // Only stores the container and makes it visible. The texture view is added lazily by
        // getLivePlayer, getVodPlayer or getHLSPlayer, so the container must be set before those
        // run or the player gets no visible view.
        this.contentView = contentView;
        if (this.contentView != null) {
            this.contentView.setAlpha(1f);
        }
        return true;
    }


    /**
     * Creates the texture view when none exists or a playback view replaced the live one, clears
     * the container and installs the view, then fetches a pooled LivePlayer once and binds it to
     * the current view. Volume follows isSoundStatus on every call, so live audio starts muted
     * unless sound is already open; isSoundStatus is not touched here.
     */
    private void getLivePlayer() {
        if (zoomableTextureView == null || zoomableTextureView != liveTextureView) {
            //自定义的TextureView 用于缩放
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            zoomableTextureView = new ZoomableTextureView(AApplication.getInstance().getApplicationContext());
            zoomableTextureView.setLayoutParams(lp);
            // Converts 1 dp to whole pixels with rounding: a density of 2.75 gives 2.75 + 0.5 =
            // 3.25, which truncates to 3 px of padding on each side; a density of 1.0 gives 1 px.
            int scaledDensity = (int) (Resources.getSystem().getDisplayMetrics().density * 1.0f + 0.5f); //根据分辨率将1设置成对应的像素
            if (contentView != null) {
                contentView.setPadding(scaledDensity, scaledDensity, scaledDensity, scaledDensity);
                contentView.removeAllViews();
                contentView.addView(zoomableTextureView);
            }
        }
        if (player == null) {
            player = TDAliPlayerManager.getInstance().getAliPlayer();
            player.setVideoScalingMode(1);
            // TextureView作为播放器的显示view。这里可以是自定义的TextureView也可以是系统的TextureView
            player.setTextureView(zoomableTextureView);
        } else if (liveTextureView != zoomableTextureView) {
            player.setTextureView(zoomableTextureView);
        }
        liveTextureView = zoomableTextureView;
        // Volume is set after the player is bound, so a reused pooled player that was left
        // audible by a previous owner is silenced too while sound is off.
        player.setVolume(isSoundStatus ? 1.0f : 0.0f);
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public int getStreamType() {
        return streamType;
    }

    /**
     * @return 1:软解，硬解：0
     */
    @Override
    public int getDecoderType() {
        return decoderType;
    }

    @Override
    public String getDeviceId() {
        return iotId;
    }

    @Override
    public int getTalkFd() {
        return talkFd;
    }

    @Override
    public void setHandler(Handler handler) {
        this.playerHandler = handler;
    }

    /**
     * Only records the new stream type and stops the live player if it is playing. The new type
     * takes effect at the next startRealPlay, which passes streamType to setIPCLiveDataSource;
     * isPlay is not cleared here.
     */
    @Override
    public void setVideoStream(int streamType) {
        this.streamType = streamType;
        if (isPlay) {
            if (player != null) {
                player.stop();
            }
        }
    }


    /**
     * Rendering goes through a TextureView, so the SurfaceView hooks here and in getSurface do
     * nothing and report false and null.
     */
    @Override
    public boolean setSurfaceView(SurfaceView mSurfaceView) {

        return false;
    }

    @Override
    public SurfaceView getSurface() {
        return null;
    }

    /**
     * Overwrites the 1/2 state that pausePlayback and resumePlayback test, so a value other than 1
     * or 2 makes both of them refuse.
     */
    @Override
    public void setPlayBackStatus(int status) {
        this.playBackStatus = status;
    }

    /**
     * Registers listeners, then sets the data source and decoder, then asks the device whether
     * live video is encrypted. prepare runs only after that reply, or after any query error, and
     * onPrepared starts playback. isPlay becomes true only at the first rendered frame, so
     * getPlayStatus still returns false right after this call. It always returns 0; failures
     * arrive later as handler messages.
     */
    @Override
    public int startRealPlay() {
        //创建播放器
        getLivePlayer();
        /**
         * 阿里监听回调
         */
        // 设置播放失败事件监听器。
        player.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {
                //播放失败
                //e.getCode()，e包含，错误码以及子错误码。
                L.e("PlayerException e:" + e.getSubCode());
                LogUtils.file(e.getMessage() + "\n" + e.getSubCode() + "\n" + e.getCode());
                // Sub codes 1000, 1100 and 1005 restart the whole sequence from startRealPlay on
                // the same pooled player, after clearing isSoundStatus because getLivePlayer mutes
                // the player again. Every other sub code is only logged.
                switch (e.getSubCode()) {
                    case 1000:
                    case 1100:
                    case 1005:
                        //重新请求播放
                        isSoundStatus = false;
                        startRealPlay();
                        break;
                }
            }
        });

        player.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int stateValue) {
                LogUtils.file(stateValue);
                // State changes are only logged; no playback flag depends on them.
                switch (stateValue) {
                    case 1:
                        Log.i(TAG, "STATE_IDLE");
                        break;
                    case 2:
                        Log.i(TAG, "STATE_BUFFERING");
                        break;
                    case 3:
                        Log.i(TAG, "STATE_READY");

                        break;
                    case 4:
                        Log.i(TAG, "STATE_ENDED");
                        break;
                }
            }
        });
        // 设置第一帧渲染事件监听器，播放开始后首帧数据被渲染完成后会被调用
        player.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                LogUtils.file("onRenderedFirstFrame");
                Log.e(TAG, "onRenderedFirstFrame:--第一帧 ");
                // isPlay turns true here rather than at start, so sound, capture, recording, talk
                // and PTZ calls are refused until a frame has actually been drawn.
                isPlay = true;
                //发送首帧显示
                sendMainMessage(40, "", 0);
            }
        });

        // 设置数据源
        L.e("设置播放源：iotid:" + iotId + "---streamType:" + streamType);
        // The channel is addressed by iotId and the current streamType, so a setVideoStream call
        // made earlier is applied here.
        player.setIPCLiveDataSource(iotId, streamType);
        // Value 1 forces software decoding; any other value lets the player try hardware first.
        if (decoderType == 1) {
            //强制软解
            player.setDecoderStrategy(HardwareDecoderable.DecoderStrategy.FORCE_SOFTWARE);
        } else {
            //优先硬解
            player.setDecoderStrategy(HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST);
        }


        // 开始prepare
        player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                //准备好之后就开始播放
                LogUtils.file("onPrepared");
                if (player != null) {
                    player.start();
                }

            }
        });

        // When the device reports encryption, prepare is skipped and the host gets
        // TD_VIDEO_REALPLAY_VIDEO_ENCRYPT instead; playback only continues once videoDecrypt
        // succeeds and calls prepare itself.
        getRealPlayIsEncrypt(new TDSDKListener.TDGetRealPlayEncryptCallBack() {
            @Override
            public void onSuccess(boolean isEncrypt) {
                if (isEncrypt) {
                    Message msg = new Message();
                    msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                    msg.obj = playerId;
                    playerHandler.sendMessage(msg);

                } else {
                    if (player != null) {
                        player.prepare();
                    }
                }
            }

            // A failed or unanswered state query is treated as unencrypted, so playback is still
            // attempted.
            @Override
            public void onError(int error) {
                if (player != null) {
                    player.prepare();
                }
            }
        });
        return 0;
    }

    /**
     * Stops but does not release the pooled player, so it can be restarted; destroy is what
     * returns it to TDAliPlayerManager.
     */
    @Override
    public int stopRealPlay() {
        if (recordStatus && isPlay) {
            stopLocalRecord();
        }
        if (player != null) {
            player.stop();
        }
        isPlay = false;
        return 0;
    }

    /**
     * 实时预览判断视频是否加密
     */
    private void getRealPlayIsEncrypt(final TDSDKListener.TDGetRealPlayEncryptCallBack getRealPlayEncryptCallBack) {
        if (TextUtils.isEmpty(iotId)) {
            getRealPlayEncryptCallBack.onError(-1);
            return;
        }
        HashMap valueArray = new HashMap();
        InvokeServiceParam params = new InvokeServiceParam();
        params.setIotId(iotId);
        params.setIdentifier("sys_GetConnectState");
        params.setArgs(valueArray);
        panelDevice.invokeService(JSON.toJSONString(params), new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    getRealPlayEncryptCallBack.onError(-1);
                    return;
                }
                if (result != null) {
                    // The reply must look like {"data":{"State":n}}; a missing State makes
                    // getIntValue return 0, which counts as not encrypted.
                    int code = JSON.parseObject(result.toString()).getJSONObject("data").getIntValue("State");
                    // State 为 10 表示视频已加密
                    if (code == 10) {
                        getRealPlayEncryptCallBack.onSuccess(true);
                    } else {
                        getRealPlayEncryptCallBack.onSuccess(false);
                    }
                } else {
                    getRealPlayEncryptCallBack.onError(-1);
                }
            }
        });
    }

    /**
     * True from the first live frame until stopRealPlay; a running playback does not set it.
     */
    @Override
    public boolean getPlayStatus() {
        return isPlay;
    }

    /**
     * Only state 1 counts as playing, so both the paused state 2 and the initial 0 before the
     * first frame report false.
     */
    @Override
    public boolean getPlayBackStatus() {
        return playBackStatus == 1;
    }

    /**
     * Returns the live bit rate divided by 8: a bitRate of 2,048,000 gives 256,000. Returns 0 when
     * no live player was ever created.
     */
    @Override
    public long realPlayGetRxBytesPerSec() {
        if (player == null) {
            return 0;
        }
        //要除以8才是网速
        return player.getCurrentPlayInfo().bitRate / 8;
    }

    /**
     * Playback rate, resume, talk status and smart-sound hooks in this block are not supported by
     * this player and return fixed values.
     */
    @Override
    public long remotePlayGetRxBytesPerSec(int streamType) {
        return 0;
    }

    @Override
    public int resumeVideoPlayback() {
        return 0;
    }


    @Override
    public int setVoiceTalkStatus(boolean isOpen, boolean isOpenSound) {
        return 0;
    }

    /**
     * Unmutes whichever players are active: both playback players while isPlayBackPlay is set, and
     * the live player while isPlay is set. It then takes audio focus. A second call while sound is
     * already on returns TD_SDK_DEVICE_ALREADY_OPEN_SOUND without changing anything.
     */
    @Override
    public int openSound() {
        if (isSoundStatus) {
            L.e("isSoundStatus !");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue();
        }
        if (isPlayBackPlay) {
            if (vodPlayer != null) {
                vodPlayer.setVolume(1.0f);
            }
            if (hlsPlayer != null) {
                hlsPlayer.setVolume(1.0f);
            }
        }
        if (isPlay) {
            player.setVolume(1.0f);
        }
        requestAudioFocus();
        isSoundStatus = true;
        return 0;
    }

    /**
     * 抢占焦点,停掉其他播放器声音
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) AApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            int result = audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            //监听API回调
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                L.i("TAG", "request audio focus fail. " + result);
            }
        }
    }

    @Override
    public boolean isSmartOpenSound() {
        return false;
    }

    /**
     * Returns -1 and changes nothing while a talk session is active. Otherwise it mirrors
     * openSound, setting volume 0 on the active players. Audio focus is kept until destroy calls
     * abandonAudioFocus.
     */
    @Override
    public int closeSound() {
        // 如果正在语音对讲不能关闭声音
        if (isTalkState) {
            return -1;
        }

        if (!isSoundStatus) {
            L.e("!isSoundStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_OPEN_SOUND.getValue();
        }
        if (isPlayBackPlay) {
            if (vodPlayer != null) {
                vodPlayer.setVolume(0.0f);
            }
            if (hlsPlayer != null) {
                hlsPlayer.setVolume(0.0f);
            }
        }
        if (isPlay) {
            player.setVolume(0.0f);
        }
        isSoundStatus = false;
        return 0;
    }

    @Override
    public boolean getOpenSoundStatus() {
        return isSoundStatus;
    }

    /**
     * Validates the request against the parent device's info and gathers one error code. Later
     * checks overwrite earlier ones, so only the last failing check is reported: a parent with
     * logonFd -1 whose video is not playing reports TD_SDK_DEVICE_VIDEO_NOT_PLAY. On success it
     * opens a two-way mono 8 kHz G.711A LiveIntercomV2, to this channel when isTalkDevice is true
     * and to the parent device otherwise.
     */
    @Override
    public void startVoiceTalk(boolean isTalkDevice, final TDSDKListener.TDOpenTalkCallback talkCallback) {
        // With no callback there is nowhere to report a result, so the call returns without doing
        // anything.
        if (talkCallback == null) {
            L.e("talkCallback == null");
            int ret = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            return;
        }

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
        if (baseInfo == null) {
            L.e("baseInfo == null");
            int ret = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            if (talkCallback != null) {
                talkCallback.onError(ret);
            }
            return;
        }
        // logonFd is refreshed from the parent on every call, so a parent that has gone offline
        // since the last talk is detected.
        logonFd = baseInfo.getLogonFd();

        int errorCode = 0;
        if (isTalkDevice) {
            if (logonFd == -1) {
                L.e("_logonFd == -1");
                errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
            }
            if (!isPlay) {
                L.e("!isPlay");
                errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
            }
            // 判断当前是否已有设备在对讲
            if (TDPlayerManage.getInstance().checkExistDeviceHasTalk()) {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            }

            // For an IpCamera, only channel talk is checked against the device-level talk flag; a
            // talk to the parent skips this check.
            if (baseInfo.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                if (!baseInfo.getDeviceAuth().isTalkEnable()) {
                    errorCode = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
                }
            }
        }
        // For a NetVideoServer, channel talk is checked against this channel's remote talk auth,
        // and talk to the parent against the device-level talk flag. A channel with no matching
        // auth entry passes the check.
        if (baseInfo.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            if (isTalkDevice) {
                TDChannelAuth channelAuth = getTDChannelAuth();
                if (channelAuth != null) {
                    if (channelAuth.getRmtFrontTalkAuth() == TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue()) {
                        errorCode = TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue();

                    } else if (getTDChannelAuth().getRmtFrontTalkAuth() == TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()) {
                        errorCode = TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue();
                    }
                }
            } else {
                if (!baseInfo.getDeviceAuth().isTalkEnable()) {
                    errorCode = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
                }
            }
        }
        if (errorCode != 0) {
            if (talkCallback != null) {
                talkCallback.onError(errorCode);
            }
            return;
        }

        if (getTalkFd() != -1) {
            stopVoiceTalk();
        }
        //对讲设备
        if (isTalkDevice) {
            liveTalk = new LiveIntercomV2(AApplication.getInstance().getApplicationContext(),
                    iotId, LiveIntercomV2.LiveIntercomMode.DoubleTalk, AudioParams.AUDIOPARAM_MONO_8K_G711A);
            liveTalk.setGainLevel(3);
        } else {
            //父设备
            liveTalk = new LiveIntercomV2(AApplication.getInstance().getApplicationContext(),
                    parentId, LiveIntercomV2.LiveIntercomMode.DoubleTalk, AudioParams.AUDIOPARAM_MONO_8K_G711A);
            liveTalk.setGainLevel(3);
        }
        startTalkWithType(isTalkDevice, baseInfo, talkCallback);
    }

    /**
     * 获取通道授权
     *
     * @return
     */
    private TDChannelAuth getTDChannelAuth() {
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
        List<TDChannelAuth> channelAuths = baseInfo.getChannelAuthList();
        for (TDChannelAuth channelAuth : channelAuths) {
            if (channelAuth.getiNum() == channelNo) {
                return channelAuth;
            }
        }
        return null;
    }

    /**
     * Starts the intercom and then attaches the listener. The caller's onSuccess fires only at
     * onTalkReady, while talkFd is set to 1 right away, so getTalkStatus already reports a talk
     * session while the device is still connecting.
     */
    private void startTalkWithType(boolean isTalkDevice, TDDeviceBaseInfo baseInfo, final TDSDKListener.TDOpenTalkCallback talkCallback) {

        if (getTalkFd() != -1) {
            stopVoiceTalk();
            talkFd = -1;
        }

        liveTalk.start();

        liveTalk.setLiveIntercomV2Listener(new LiveIntercomV2Listener() {
            @Override
            public void onRecordStart() {

            }

            @Override
            public void onTalkReady() {
                // isTalkState is what makes closeSound refuse, so sound stays on for the whole
                // talk session.
                isTalkState = true;
                talkCallback.onSuccess();
            }

            @Override
            public void onError(LiveIntercomException e) {
                // Both talk flags are cleared so that closeSound and a new startVoiceTalk are
                // allowed again, and the intercom's own error code is passed to the caller.
                isTalkState = false;
                talkFd = -1;
                talkCallback.onError(e.getCode());
            }

            @Override
            public void onRecordBufferReceived(byte[] bytes, int i, int i1) {
                Log.d(TAG, "onBufferReceived:" + i1);

            }

            @Override
            public void onRecordEnd() {

            }
        });
        talkFd = 1;


        // 从子到父的通道号
        int channeNo = 0;
        if (isTalkDevice) {
            channeNo = channelNo; //从父到子
            List<TDChannelAuth> channelAuths = baseInfo.getChannelAuthList();
            if (channelAuths != null) {
                for (TDChannelAuth channelAuth : channelAuths) {
                    if (channelAuth.getiNum() == channelNo) {
                        channeNo = channelAuth.getiNum();
                    }
                }
            }
        }
    }

    /**
     * Refuses unless the talk marker is set, reporting video not playing when live video is also
     * stopped. It stops, then releases, then drops the intercom, so the next startVoiceTalk builds
     * a new LiveIntercomV2.
     */
    @Override
    public int stopVoiceTalk() {
        if (!isPlay && getTalkFd() == -1) {
            L.e("!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (getTalkFd() == -1) {
            L.e("!isTalk");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue();
        }
        liveTalk.stop();
        liveTalk.release();
        liveTalk = null;

        talkFd = -1;
        isTalkState = false;
        return 0;
    }

    /**
     * Live capture takes priority: when isPlay is set it snapshots the live player and returns 0.
     * Otherwise, during playback, it snapshots whichever playback players exist. Any file already
     * at the path is replaced by an empty one that snapShotToFile then fills. Hardware decoding
     * (decoderType 0) returns TD_VIDEO_HW_DECODER_CAPTURE_PICTURE before any file is touched.
     */
    @Override
    public int capturePicture(String fileName) {
        if ("".equals(fileName)) {
            return -1;
        }
        if (decoderType == 0) {
            return TDConstants.TDMessageCode.TD_VIDEO_HW_DECODER_CAPTURE_PICTURE.getValue();
        }
        if (isPlay) {
            File f = new File(fileName);
            if (f.exists()) {
                f.delete();
            }
            try {
                f.createNewFile();
                player.snapShotToFile(f);
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (isPlayBackPlay) {
            File f = new File(fileName);
            if (f.exists()) {
                f.delete();
            }
            try {
                f.createNewFile();
                if (vodPlayer != null) {
                    vodPlayer.snapShotToFile(f);
                }
                if (hlsPlayer != null) {
                    hlsPlayer.snapShotToFile(f);
                }
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * The search runs in two steps: playback_GetSession opens a search session for the range, and
     * getPlaybackFileListWithSessionId pages through the results. BeginTime and EndTime are sent
     * as epoch seconds, while Year, Mon and Day come from the midpoint of the range, so a range
     * from 23:00 one day to 01:00 the next has its midpoint at 00:00 and sends the second day.
     */
    @Override
    public void findPlaybackFileList(Calendar startTime, Calendar stopTime, int fileType, int recType, final TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback) {
        if (findPlaybackFileListCallback == null) {
            return;
        }

        long time = (startTime.getTimeInMillis() + stopTime.getTimeInMillis()) / 2;
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(time);


        //创建session
        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("identifier", "playback_GetSession");
        param1.put("iotId", iotId);
        Map<String, Object> value1 = new HashMap<String, Object>();

        value1.put("BeginTime", startTime.getTimeInMillis() / 1000L);
        value1.put("EndTime", stopTime.getTimeInMillis() / 1000L);
        value1.put("RecordType", recType);
        value1.put("Year", currentTime.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so January is sent as 1.
        value1.put("Mon", currentTime.get(Calendar.MONTH) + 1);
        value1.put("Day", currentTime.get(Calendar.DATE));
        value1.put("SearchType", fileType);
        value1.put("FileType", 1);
        // The search uses the stream type currently set on this instance, so a setVideoStream call
        // changes which recordings are listed.
        value1.put("StreamType", streamType);
        param1.put("args", value1);
        String value = JSON.toJSONString(param1);
        panelDevice.invokeService(value, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    return;
                }
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // The reply must hold data.SessionId; a missing key throws JSONException,
                        // which is reported as TD_VIDEO_PLAYBACK_FIND_FAILED.
                        String sessionId = jsonObject.getJSONObject("data").getString("SessionId");
                        List<TDHardPlayFile> lists = new ArrayList<TDHardPlayFile>();
                        getPlaybackFileListWithSessionId(sessionId, lists, findPlaybackFileListCallback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    }


                }
            }
        });
    }

    /**
     * 查找文件
     *
     * @param sessionId
     */
    private void getPlaybackFileListWithSessionId(final String sessionId, final List<TDHardPlayFile> lists, final TDSDKListener.TDFindPlaybackFileListCallback findPlaybackFileListCallback) {

        // Paging works by recursion: each playback_QueryList reply appends its files to the shared
        // lists. State 1 queries again with the same session, State 0 delivers the accumulated
        // list, and State 2 reports TD_VIDEO_PLAYBACK_FIND_FAILED.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("identifier", "playback_QueryList");
        param.put("iotId", iotId);
        Map<String, Object> value = new HashMap<String, Object>();

        value.put("SessionId", sessionId);
        param.put("args", value);

        String value1 = JSON.toJSONString(param);
        //    返回值     0：查找结束，该条记录中已经没有回放文件了
        //           1：查找到录像文件，但还没有查找完，后续继续查找
        //           2：查找时发生错误，本次不再继续查找
        panelDevice.invokeService(value1, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    return;
                }
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        // optInt returns 0 when State is missing, so a reply without it is treated
                        // as the last page.
                        int State = data.optInt("State");
                        if (State == 0) {
                            List<TDHardPlayFile> array = getHadFile(data.toString());

                            lists.addAll(array);
                            // The final list is posted through ThreadPool.MainThreadHandler, so
                            // onSuccess runs on the main thread after this callback has returned.
                            ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    findPlaybackFileListCallback.onSuccess(lists);
                                }
                            });

                        } else if (State == 1) {
                            List<TDHardPlayFile> array = getHadFile(data.toString());

                            lists.addAll(array);
                            // The same lists object is passed down, so each page adds to one
                            // growing result.
                            getPlaybackFileListWithSessionId(sessionId, lists, findPlaybackFileListCallback);
                        } else if (State == 2) {
                            findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        findPlaybackFileListCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    }
                }
            }
        });
    }

    /**
     * Converts the List array of one query page into TDHardPlayFile entries. Times arrive as epoch
     * seconds and are stored both as strings formatted in the default time zone and as Calendars.
     * A JSON error stops the loop and returns the entries built so far.
     */
    private List<TDHardPlayFile> getHadFile(String values) {
        List<TDHardPlayFile> hardPlayFiles = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(values);

            JSONArray array = jsonObject.optJSONArray("List");
            for (int i = 0; array != null && i < array.length(); i++) {

                JSONObject value = array.optJSONObject(i);
                long start_time = value.optLong("start_time");
                long stop_time = value.optLong("stop_time");
                TDHardPlayFile hardPlayFile = new TDHardPlayFile();


                int recType = value.optInt("record_type");

                hardPlayFile.setRecordType(recType);
                // The parent's info is looked up for every file, because the record type mapping
                // depends on the parent's device type.
                TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);

                // IPC 的录像类型需要减一转换
                if (baseInfo != null && baseInfo.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                    // For an IpCamera the values 1, 2 and 3 become 0, 1 and 2, so a record_type of
                    // 2 is stored as 1. Other values, and every value from other device types, are
                    // kept as sent.
                    if (recType == 1) {
                        hardPlayFile.setRecordType(0);
                    } else if (recType == 2) {
                        hardPlayFile.setRecordType(1);
                    } else if (recType == 3) {
                        hardPlayFile.setRecordType(2);
                    }
                }


                // Seconds are turned into milliseconds: a start_time of 1,600,000,000 becomes
                // 1,600,000,000,000 ms.
                Date startData = new Date(start_time * 1000L);
                Date stopData = new Date(stop_time * 1000L);
                // A new formatter is built per file and uses the default time zone, so the strings
                // show local time for the same instant the Calendars hold.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String startTime = formatter.format(startData);
                String stopTime = formatter.format(stopData);
                hardPlayFile.setStrStartTime(startTime);
                hardPlayFile.setStrStopTime(stopTime);
                Calendar calendarStartTime = Calendar.getInstance();
                calendarStartTime.setTimeInMillis(start_time * 1000L);
                hardPlayFile.setCalendarStartTime(calendarStartTime);
                Calendar calendarStopTime = Calendar.getInstance();
                calendarStopTime.setTimeInMillis(stop_time * 1000L);
                hardPlayFile.setCalendarStopTime(calendarStopTime);

                hardPlayFiles.add(hardPlayFile);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hardPlayFiles;
    }

    @Override
    public void set3DLocation(int sourX, LocationConfig locationConfig, final TDSDKListener.TDSet3DCallBack set3DCallBack) {
        LocationPoint[] locationPoints = locationConfig.getSites();
        // An empty or missing point array, or a null point, reports -1 before any request is sent.
        if (locationPoints == null || locationPoints.length == 0) {
            set3DCallBack.onError(-1);
            return;
        }
        Map<String, Object> valueArray = new HashMap<String, Object>();
        // With three or more points no point fields are added, and the request goes out with empty
        // args.
        if (locationPoints.length == 1) {
            LocationPoint locationPoint = locationPoints[0];
            if (locationPoint == null) {
                set3DCallBack.onError(-1);
                return;
            }
            valueArray.put("PointCnt", 1);
            valueArray.put("P1LocX", locationPoint.getXP());
            valueArray.put("P1LocY", locationPoint.getYP());
        } else if (locationPoints.length == 2) {
            LocationPoint locationPoint1 = locationPoints[0];
            LocationPoint locationPoint2 = locationPoints[1];

            if (locationPoint1 == null || locationPoint2 == null) {
                set3DCallBack.onError(-1);
                return;
            }

            valueArray.put("PointCnt", 2);
            valueArray.put("P1LocX", locationPoint1.getXP());
            valueArray.put("P1LocY", locationPoint1.getYP());

            valueArray.put("P2LocX", locationPoint2.getXP());
            valueArray.put("P2LocY", locationPoint2.getYP());
        }
        InvokeServiceParam params = new InvokeServiceParam();
        params.setIotId(iotId);
        params.setIdentifier("ptz_3DLocation");
        params.setArgs(valueArray);
        String param = GsonUtils.toJson(params);

        if (panelDevice != null) {
            panelDevice.invokeService(param, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    if (success && result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (jsonObject1 != null) {
                                    int Result = jsonObject1.optInt("Result");
                                    if (Result == 0) {
                                        set3DCallBack.onSuccess();
                                    } else {
                                        set3DCallBack.onError(Result);
                                    }
                                }
                            } else {
                                set3DCallBack.onError(code);
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                            set3DCallBack.onError(-1);
                        }
                    } else {
                        set3DCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * Configures the VodPlayer's listeners and decoder, then obtains a playback session through
     * getPlayBackSesson. Only after that chain completes does it set the time-range data source in
     * epoch seconds and prepare. onPrepared starts playback and subscribes to device events, and
     * the first frame sets playBackStatus to 1 through message 41. It always returns 0 at once.
     */
    @Override
    public int startPlayback(Calendar fromTime, Calendar toTime, String pwd) {
        playBackPwd = pwd;
        startPlayBackTime = fromTime.getTimeInMillis();
        // getVodPlayer builds the player and its texture view on first use, replacing the live
        // view in the container.
        getVodPlayer().setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {
                L.e("PlayerException e:" + e.getSubCode());
                switch (e.getSubCode()) {
                    // Only sub code 1100 reaches the host, as TD_VIDEO_HARDPLAY_PLAY_FAILED; other
                    // sub codes are only logged.
                    case 1100:
                        //播放失败
                        Message msg = new Message();
                        msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        msg.obj = playerId;
                        playerHandler.sendMessage(msg);
                        break;
                }
            }
        });


        getVodPlayer().setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                L.e("vodPlayer setOnPreparedListener:--开始请求回放 ");
                getVodPlayer().start();
                // Device events are subscribed each time a playback prepares, which is how session
                // end, missing files and encryption are reported during playback.
                onPlayBackStateChange();
            }
        });

        getVodPlayer().setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                L.e("vodPlayer onRenderedFirstFrame:--第一帧 ");
                //发送首帧显示
                sendMainMessage(41, "", 0);
            }
        });
        if (decoderType == 1) {
            //强制软解
            getVodPlayer().setDecoderStrategy(HardwareDecoderable.DecoderStrategy.FORCE_SOFTWARE);
        } else {
            //优先硬解
            getVodPlayer().setDecoderStrategy(HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST);
        }
        getPlayBackSesson(pwd, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(int sessonInt) {
                sessonId = sessonInt;
                playBackSessionId = sessonInt;
                // Times are passed as int seconds: 1,700,000,000,000 ms becomes 1,700,000,000,
                // which fits within the int limit of 2,147,483,647.
                getVodPlayer().setDataSourceByIPCRecordTime(getDeviceId(), (int) (fromTime.getTimeInMillis() / 1000L), (int) (toTime.getTimeInMillis() / 1000L), 0, sessonInt);
                getVodPlayer().prepare();
                // isPlayBackPlay is set once prepare has been requested, before the first frame,
                // so sound and recording calls route to the playback players from this point on.
                isPlayBackPlay = true;

            }

            @Override
            public void onError(int sessonId) {

            }
        });
        return 0;
    }

    /**
     * Only valid from state 1. It pauses both playback players if present and moves to state 2,
     * which resumePlayback requires.
     */
    @Override
    public int pausePlayback() {
        if (!isPlayBackPlay) {
            L.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (playBackStatus != 1) {
            L.e("PlayBackStatus != 1");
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

    /**
     * Only valid from state 2; the return codes differ from pausePlayback's for the same checks.
     */
    @Override
    public int resumePlayback() {

        if (!isPlayBackPlay) {
            L.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        }
        if (playBackStatus != 2) {
            L.e("PlayBackStatus != 2");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }

        if (vodPlayer != null) {
            vodPlayer.start();
        }
        if (hlsPlayer != null) {
            hlsPlayer.start();
        }
        playBackStatus = 1;

        return 0;
    }

    /**
     * Mutes and ends any recording first, because closeSound and stopLocalRecord both act through
     * isPlayBackPlay, which is cleared last. Both playback players are stopped, released and
     * nulled, so the getters build fresh players and views next time. playBackStatus keeps its
     * last value.
     */
    @Override
    public int stopPlayback() {

        closeSound();
        if (recordStatus) {
            stopLocalRecord();
        }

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
        isPlayBackPlay = false;
        return 0;
    }

    /**
     * The speed value is passed straight to the players; nothing here checks its range.
     */
    @Override
    public int playBackFastForward(int iSpeed) {
        if (!isPlayBackPlay) {
            L.e("!_isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        if (vodPlayer != null) {
            vodPlayer.setPlaybackSpeed(iSpeed);
        }
        if (hlsPlayer != null) {
            hlsPlayer.setPlaybackSpeed(iSpeed);
        }
        return 0;
    }

    @Override
    public int playBackRewind(int iSpeed) {
        return 0;
    }

    @Override
    public int playBackStep() {
        return 0;
    }

    /**
     * Replaces any file at the path with an empty one, then records from the live player while
     * isPlay is set and from each playback player while isPlayBackPlay is set. ret keeps the
     * result of the last player started, and a false ret marks not recording and returns
     * TD_SDK_DEVICE_VIDEO_RECORD_FAILED.
     */
    @Override
    public int startLocalRecordWithFile(String recordFileNameWithPath) {
        if (recordFileNameWithPath == null || "".equals(recordFileNameWithPath)) {
            L.e("equals(recordFileNameWithPath) null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }

        boolean ret = false;
        File file = new File(recordFileNameWithPath);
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
            if (isPlay) {
                ret = player.startRecordingContent(file);
            }
            if (isPlayBackPlay) {
                if (vodPlayer != null) {
                    ret = vodPlayer.startRecordingContent(file);
                }
                if (hlsPlayer != null) {
                    ret = hlsPlayer.startRecordingContent(file);
                }
            }

            if (!ret) {
                recordStatus = false;
                return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
            }
            recordStatus = true;
        } catch (Exception e) {
            e.fillInStackTrace();
            recordStatus = false;
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
        }
        return 0;
    }

    /**
     * Stops recording on every active player using the same isPlay and isPlayBackPlay routing as
     * the start call, then clears recordStatus.
     */
    @Override
    public int stopLocalRecord() {
        if (!recordStatus) {
            L.e("!recordStatus");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_RECORD.getValue();
        }
        if (isPlay) {
            player.stopRecordingContent();
        }
        if (isPlayBackPlay) {
            if (vodPlayer != null) {
                vodPlayer.stopRecordingContent();
            }
            if (hlsPlayer != null) {
                hlsPlayer.stopRecordingContent();
            }
        }

        recordStatus = false;
        return 0;
    }

    /**
     * Writes the current playback time into pSecond[0] as epoch seconds shifted by the local zone
     * offset. For example, with startPlayBackTime 1,700,000,000,000 ms, a VodPlayer position of
     * 5,000 and zone UTC+8, the result is 1,700,000,005 + 28,800 = 1,700,028,805. When an
     * HlsPlayer exists its time wins, and seekToPosition is first taken off its position.
     */
    @Override
    public int updateHardPlay(int[] pSecond) {
        if (!isPlayBackPlay) {
            L.e("!isPlayBackPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_ISPLAY.getValue();
        }

        if (vodPlayer == null && hlsPlayer == null) {
            L.e("vodPlayer == null && hlsPlayer == null");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();

        }
        long vodtime = 0;
        long hlstime = 0;
        /* 获取时区的毫秒数并转化为秒 */
        Date date = new Date();
        TimeZone zoneOne = TimeZone.getDefault();
        // GMT0 always has an offset of 0, so offset is simply the default zone's offset at this
        // moment, daylight saving included.
        TimeZone zoneTwo = TimeZone.getTimeZone("GMT0");
        int offset = zoneOne.getOffset(date.getTime()) - zoneTwo.getOffset(date.getTime());
        int timezoneSecond = offset / 1000;//秒

        if (vodPlayer != null) {
            //开始时间+播放时间就是当前时间
            vodtime = startPlayBackTime + vodPlayer.getCurrentPosition();

        }
        if (hlsPlayer != null) {
            hlstime = startPlayBackTime + hlsPlayer.getCurrentPosition() - seekToPosition;

        }
        // The caller's array must have at least one slot; only index 0 is written.
        pSecond[0] = (int) ((hlsPlayer != null ? hlstime : vodtime) / 1000L) + timezoneSecond;
        return 0;
    }

    @Override
    public void refreshSufaceView() {
    }

    @Override
    public int setDDNSCruise(int nDDNSCruiseNo, boolean bCruise) {
        return 0;
    }

    /**
     * PTZ is refused with -1 until live video has shown its first frame.
     */
    @Override
    public int controlPTZ(int nCommand, int nPTZSpeed) {
        if (!isPlay) {
            return -1;
        }
        return onPTZControl(nCommand, nPTZSpeed);
    }

    /**
     * Maps SDK command numbers to a device Code and a four-slot Param array in which slot 0, slot
     * 1 or both carry the speed. For example, command 103 with speed 5 sends Code 3 with
     * [5,0,0,0], and command 105 sends Code 6 with [5,5,0,0]. Command 100 and unknown commands
     * send Code 9 with all zeros.
     */
    private int onPTZControl(int nCommand, int nPTZSpeed) {
        int code = 9;
        int[] param = {0, 0, 0, 0};

        switch (nCommand) {
            case 100:
                break;
            case 101:
                code = 1;
                param[1] = nPTZSpeed;
                break;
            case 102:
                code = 2;
                param[1] = nPTZSpeed;
                break;
            case 103:
                code = 3;
                param[0] = nPTZSpeed;
                break;
            case 104:
                code = 4;
                param[0] = nPTZSpeed;
                break;
            case 105:
                code = 6;
                param[0] = nPTZSpeed;
                param[1] = nPTZSpeed;
                break;
            case 106:
                code = 8;
                param[0] = nPTZSpeed;
                param[1] = nPTZSpeed;
                break;
            case 107:
                code = 5;
                param[0] = nPTZSpeed;
                param[1] = nPTZSpeed;
                break;
            case 108:
                code = 7;
                param[0] = nPTZSpeed;
                param[1] = nPTZSpeed;
                break;
            default:
                break;
        }

        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("Code", code);
        param1.put("Param", param);

        InvokeServiceParam params = new InvokeServiceParam();
        params.setIotId(iotId);
        params.setIdentifier("ptz_Control");
        params.setArgs(param1);

        return PTZControl(params);
    }

    /**
     * Sends ptz_Control and returns 0 as soon as the request is issued, before any reply. The
     * reply is parsed but its Result is not passed on to the caller.
     */
    private int PTZControl(InvokeServiceParam params) {
        String param = GsonUtils.toJson(params);

        if (panelDevice != null) {
            panelDevice.invokeService(param, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    if (success && result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (jsonObject1 != null) {
                                    jsonObject1.optInt("Result");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        return 0;
    }

    /**
     * Zoom modes 111 to 114 map to Codes 13, 14, 10 and 11, with the speed in slot 0: mode 113 at
     * speed 3 sends Code 10 with [3,0,0,0]. Other modes send Code 9 with the speed still in slot
     * 0.
     */
    @Override
    public int controlZoom(int nZoomMode, int nZoomSpeed) {
        if (!isPlay) {
            Log.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int code = 9;
        int[] param = {nZoomSpeed, 0, 0, 0};
        switch (nZoomMode) {
            case 111:
                code = 13;
                break;
            case 112:
                code = 14;
                break;
            case 113:
                code = 10;
                break;
            case 114:
                code = 11;
                break;
        }

        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("Code", code);
        param1.put("Param", param);


        InvokeServiceParam params = new InvokeServiceParam();
        params.setIotId(iotId);
        params.setIdentifier("ptz_Control");
        params.setArgs(param1);

        PTZControl(params);

        if (code == 100) {
            isHaveHigherLevelUser = false;
        }
        return 0;
    }

    @Override
    public int controlPreset(int nPresetMode, int nPresetValue, int nPresetSpeed) {
        if (isPlay) {
            return onPreSetting(nPresetMode, nPresetValue, nPresetSpeed);
        }
        return -1;
    }

    /**
     * Presets use the same ptz_Control service: mode 115 sends Code 28 and mode 116 sends Code 25,
     * with the speed in slot 0. nPresetValue is not included in the request.
     */
    private int onPreSetting(int nPresetMode, int nPresetValue, int nPresetSpeed) {
        if (!isPlay) {
            Log.e(TAG, "!isPlay");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
        }
        int code = 9;
        int[] param = {nPresetSpeed, 0, 0, 0};
        switch (nPresetMode) {
            case 115:
                code = 28;
                break;
            case 116:
                code = 25;
                break;
            default:
                break;
        }

        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("Code", code);
        param1.put("Param", param);

        InvokeServiceParam params = new InvokeServiceParam();
        params.setIotId(iotId);
        params.setIdentifier("ptz_Control");
        params.setArgs(param1);

        PTZControl(params);
        if (code == 100) {
            isHaveHigherLevelUser = false;
        }


        return 0;

    }

    /**
     * Ignored here; startVoiceTalk reads logonFd from the parent device's base info instead.
     */
    @Override
    public void setLogonFd(int fd) {
    }

    /**
     * The live player is detached from its listeners and texture view, so the pooled object cannot
     * call back into this instance or draw into its view, and is then handed back to
     * TDAliPlayerManager. Any talk and playback are stopped and released first. The container is
     * emptied and forgotten, and audio focus is released.
     */
    @Override
    public int destroy() {
        stopVoiceTalk();
        stopPlayback();
        //视频回放不做复用
        if (player != null && !isPlayBackPlay) {
            player.setOnErrorListener(null);
            player.setOnPlayerStateChangedListener(null);
            player.setOnRenderedFirstFrameListener(null);
            player.setOnPreparedListener(null);
            //回收之前清理掉TextureView
            player.clearTextureView();
            TDAliPlayerManager.getInstance().setPlayerState(player, true);
        }

        if (contentView != null) {
            contentView.removeAllViews();
            contentView = null;
        }
        abandonAudioFocus();
        return 0;
    }

    /**
     * Negative values are ignored; the new type applies at the next startRealPlay or
     * startPlayback.
     */
    @Override
    public void setVideoDecoderType(int nDecoderType) {
        if (nDecoderType < 0) {
            L.e("decoderType < 0");
            return;
        }
        decoderType = nDecoderType;
    }

    /**
     * Sends the password through sys_SetLivePassword. data.result 0 re-prepares the live player,
     * whose existing onPrepared listener from startRealPlay starts it. A failed call or a non-zero
     * result posts message 27 and reports false. It returns true at once whatever the outcome.
     */
    @Override
    public boolean videoDecrypt(String pwd, final TDSDKListener.TDRealPlayDecryptCallBack realPlayDecryptCallBack) {

        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("Password", pwd);

        InvokeServiceParam params = new InvokeServiceParam();
        params.setIotId(iotId);
        params.setIdentifier("sys_SetLivePassword");
        params.setArgs(param1);
        panelDevice.invokeService(JSON.toJSONString(params), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {

                if (!success) {
                    sendMainMessage(27, "", 0);
                    realPlayDecryptCallBack.onSuccess(false);
                    return;
                }
                if (result != null) {
                    int resultInt = JSON.parseObject(result.toString()).getJSONObject("data").getIntValue("result");
                    // result 为 0 表示成功
                    if (resultInt == 0) {
                        if (player != null) {
                            //设置密码后需要重新调用一下播放
                            player.prepare();
                        }
                        realPlayDecryptCallBack.onSuccess(true);
                    } else {
                        sendMainMessage(27, "", 0);
                        realPlayDecryptCallBack.onSuccess(false);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String pwd) {
        return false;
    }

    /**
     * Repeats startPlayback's session, data source and prepare flow with the new password. It sets
     * only the prepare and first-frame listeners; no error listener, decoder strategy or event
     * subscription is set here.
     */
    @Override
    public void playBackVideoDecrypt(final Calendar starTime, final Calendar endTime, String pwd) {
        playBackPwd = pwd;
        getVodPlayer().setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                getVodPlayer().start();
            }
        });

        getVodPlayer().setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                L.e("vodPlayer onRenderedFirstFrame:--第一帧 ");
                //发送首帧显示
                sendMainMessage(41, "", 0);
            }
        });
        getPlayBackSesson(pwd, streamType, new TDSDKListener.TDGetPlayBackSessonIdCallBack() {
            @Override
            public void onSuccess(int sessonInt) {
                sessonId = sessonInt;
                playBackSessionId = sessonInt;
                getVodPlayer().setDataSourceByIPCRecordTime(getDeviceId(), (int) (starTime.getTimeInMillis() / 1000L), (int) (endTime.getTimeInMillis() / 1000L), 0, sessonInt);
                getVodPlayer().prepare();
                isPlayBackPlay = true;
            }

            @Override
            public void onError(int sessonId) {

            }
        });
    }

    @Override
    public int getPlayFd() {
        return 0;
    }

    /**
     * Reports false while live video is not playing, even if a talk marker is set.
     */
    @Override
    public boolean getTalkStatus() {
        if (!isPlay) {
            L.e("!_isPlay");
            return false;
        }
        return talkFd != -1;
    }

    @Override
    public boolean getRecordStatus() {
        return recordStatus;
    }


    /**
     * Translates internal event numbers into TDMessageCode values, with playerId as obj. Unknown
     * numbers are dropped, and so is every event when no handler has been set; remark and uiParam
     * are not used. Type 41 also sets playBackStatus to 1, which is what later allows
     * pausePlayback.
     */
    @Override
    public void sendMainMessage(int msgType, String remark, int uiParam) {
        if (playerHandler == null) {
            L.e("playerHandler == null)");
            return;
        }
        Message msg;
        switch (msgType) {
            case 14:    //实时视频停止
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 21:     //前端无视频信号
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 23: // 无回放文件
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 26: //视频加密
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 27: //视频解密失败
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 30: //最大同时播放路数
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_MAX_COUNT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 40://第一帧显示
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 41://回放第一帧
                playBackStatus = 1;
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 53://实时硬解码错误
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 54://硬解码错误
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HW_HARD_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 57://回放文件不存在
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            case 63://回放结束
                msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 获取回放 session，并配置密码和码流类型
     *
     * @param pwd             密码
     * @param type            码流类型
     * @param playBackSesson2 回调接口
     */
    @Override
    public void getPlayBackSesson(final String pwd, final int type, final TDSDKListener.TDGetPlayBackSessonIdCallBack playBackSesson2) {
        // Chains three device calls: playback_GetPlaySession, then playback_SetPassword when pwd
        // is non-empty, then playback_SetStreamType, whose completion calls the caller back. The
        // session id is stored in the static sessonId before the chain continues. A failed first
        // call or a null reply ends the chain without calling back.
        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("identifier", "playback_GetPlaySession");
        param1.put("iotId", iotId);
        Map<String, Object> value = new HashMap<String, Object>();

        param1.put("args", value);
        panelDevice.invokeService(JSON.toJSONString(param1), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    return;
                }
                if (result != null) {
                    // The reply must look like {"data":{"SessionId":n}}; a missing key gives 0
                    // from getIntValue.
                    sessonId = JSON.parseObject(result.toString()).getJSONObject("data").getIntValue("SessionId");
                    // 配置回放需要配置 Password   StreamType
                    if (!pwd.isEmpty()) {
                        setPlayBackPassword(sessonId, pwd, playBackSesson2);
                    } else {
                        setPlayBackStreamType(sessonId, type, playBackSesson2);
                    }
                }
            }
        });
    }

    /**
     * An empty path stops playback and reports no file through message 23. Otherwise the HLS
     * player gets the file and start offset and is prepared. Unlike startPlayback, isPlayBackPlay
     * turns true only in onPrepared. updateHardPlay later uses startTime plus the player position,
     * minus seekToPosition, to report the clock time.
     */
    @Override
    public int startHlsPlayWithFileName(Calendar startTime, String filePath, long seekToPosition) {
        if (TextUtils.isEmpty(filePath)) {
            stopPlayback();
            sendMainMessage(23, "", 0);
            return 0;
        }
        this.seekToPosition = seekToPosition;
        startPlayBackTime = startTime.getTimeInMillis();
        getHLSPlayer().setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int stateValue) {
                Log.d(TAG, "play state= " + stateValue);
            }
        });

        getHLSPlayer().setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                L.i("文件播放结束");
                Message msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_CLOUD_PLAYBACK_COMPLET.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
            }
        });
        // getHLSPlayer has already run twice above, which is what guarantees the direct uses of
        // hlsPlayer from here on are non-null.
        hlsPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {
                L.e("PlayerException e:" + e.getSubCode());
//                拉流失败
                Message msg = new Message();
                // Sub codes 1009, 1007 and 1100 map to TD_VIDEO_HARDPLAY_GETURL_FAILED,
                // TD_VIDEO_HARDPLAY_ERRURL and TD_VIDEO_HARDPLAY_PLAY_FAILED; any other sub code
                // posts nothing.
                switch (e.getSubCode()) {
                    case 1009:
                        msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_GETURL_FAILED.getValue();
                        msg.obj = playerId;
                        playerHandler.sendMessage(msg);
                        break;
                    case 1007:
                        //url
                        msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_ERRURL.getValue();
                        msg.obj = playerId;
                        playerHandler.sendMessage(msg);
                        break;
                    case 1100:

                        msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        msg.obj = playerId;
                        playerHandler.sendMessage(msg);
                        break;

                }
            }
        });
        hlsPlayer.setDataSourceByIPCRecordFileName(iotId, filePath, seekToPosition);
        hlsPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Marking playback active only once prepared means sound and record calls made
                // before this still treat the channel as idle.
                isPlayBackPlay = true;
                hlsPlayer.start();
                onPlayBackStateChange();
            }
        });
        hlsPlayer.prepare();
        hlsPlayer.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                L.e("vodPlayer onRenderedFirstFrame:--第一帧 ");
                //发送首帧显示
                sendMainMessage(41, "", 0);
            }
        });
        return 0;
    }


    /**
     * Sends SessionId and Password to playback_SetPassword. Any non-null reply moves on to setting
     * the stream type, while a failed call ends the chain without a callback.
     */
    private void setPlayBackPassword(final int session, String pwd, final TDSDKListener.TDGetPlayBackSessonIdCallBack playBackSesson2) {
        Map<String, Object> param1 = new HashMap<>();
        param1.put("SessionId", session);
        param1.put("Password", pwd);
        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(iotId);
        param.setIdentifier("playback_SetPassword");
        param.setArgs(param1);
        panelDevice.invokeService(JSON.toJSONString(param), new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {
                if (!success) {
                    return;
                }
                if (result != null) {
                    JSON.parseObject(result.toString()).getJSONObject("data").getIntValue("Result");
                    setPlayBackStreamType(session, streamType, playBackSesson2);
                }
            }
        });
    }

    /**
     * Last step of the session chain: it sends SessionId and StreamType to playback_SetStreamType
     * and hands the session to the caller, which then sets the data source and prepares.
     */
    private void setPlayBackStreamType(final int session, int type, final TDSDKListener.TDGetPlayBackSessonIdCallBack getPlayBackSessonIdCallBack) {
        Map<String, Object> param1 = new HashMap<>();
        param1.put("SessionId", session);
        param1.put("StreamType", type);
        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(iotId);
        param.setIdentifier("playback_SetStreamType");
        param.setArgs(param1);
        panelDevice.invokeService(JSON.toJSONString(param), new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {
                getPlayBackSessonIdCallBack.onSuccess(session);
                if (!success) {
                    return;
                }
                if (result != null) {
                    JSON.parseObject(result.toString()).getJSONObject("data");
                }
            }
        });
    }

    /**
     * Subscribes to all device events and reacts to two payload shapes: a named event carrying
     * identifier, or a property report carrying items. A session-end event posts 63, and a no-file
     * event stops playback and posts 23. An encrypt event for the current session stops playback
     * and posts 26 when no password was given, or 27 when one was.
     */
    private void onPlayBackStateChange() {

        panelDevice.subAllEvents(new IPanelEventCallback() {
            @Override
            public void onNotify(String service, String namespace, Object payload) {
                if (payload == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(payload.toString());

                    if (object.has("identifier")) {
                        String eventIdentifier = object.optString("identifier");
                        switch (eventIdentifier) {
                            case "RecordSessionEndEvent": {
                                //回放结束
                                sendMainMessage(63, "", 0);
                            }
                            break;
                            case "RecordNoFileEvent": {
                                stopPlayback();
                                sendMainMessage(23, "", 0);
                            }
                            break;
                            case "RecordEncryptEvent":
                                //播放失败需要回到界面,密码错误与需要密码不同.
                                JSONObject object1 = object.optJSONObject("value");
                                if (object1 != null && object1.has("SessionId")) {
                                    int sessionId = object1.optInt("SessionId");
                                    // Events for other sessions are ignored, since
                                    // playBackSessionId holds this instance's playback session.
                                    if (playBackSessionId == sessionId) {
                                        stopPlayback();
                                        if (TextUtils.isEmpty(playBackPwd)) {
                                            sendMainMessage(26, "", 0);
                                        } else {
                                            sendMainMessage(27, "", 0);
                                        }
                                    }
                                }
                                break;
                        }
                        // A payload with an identifier is fully handled here, so its items, if
                        // any, are never examined.
                        return;
                    }
                    if (object.has("items")) {
                        JSONArray array = object.optJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject value1 = array.optJSONObject(i);
                            // In the property form the session id is the item's value field, and
                            // only the first matching item is acted on.
                            if (value1.has("RecordEncrypt")) {
                                int sessionId = value1.optInt("value");
                                if (playBackSessionId == sessionId) {
                                    //播放失败需要回到界面,密码错误与需要密码不同.
                                    stopPlayback();
                                    if (TextUtils.isEmpty(playBackPwd)) {
                                        sendMainMessage(26, "", 0);
                                    } else {
                                        sendMainMessage(27, "", 0);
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
            public void onComplete(boolean success, @Nullable Object result) {
                // The result of the subscription itself is not acted on either way.
                if (success && result == null) {
                    return;
                }
            }
        });

    }

    /**
     * Creates the VodPlayer once per playback. When a container is present it also builds a fresh
     * texture view, replacing whatever the container held, including the live view, and binds the
     * player to it. Without a container the player has no view.
     */
    private VodPlayer getVodPlayer() {
        if (vodPlayer == null) {
            vodPlayer = new VodPlayer(AApplication.getInstance());
            if (contentView != null) {
                //自定义的TextureView 用于缩放
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                zoomableTextureView = new ZoomableTextureView(AApplication.getInstance().getApplicationContext());
                zoomableTextureView.setLayoutParams(lp);
                int scaledDensity = (int) (Resources.getSystem().getDisplayMetrics().density * 1.0f + 0.5f); //根据分辨率将1设置成对应的像素
                contentView.setPadding(scaledDensity, scaledDensity, scaledDensity, scaledDensity);
                contentView.removeAllViews();
                contentView.addView(zoomableTextureView);

                vodPlayer.setVideoScalingMode(1);
                // TextureView作为播放器的显示view。这里可以是自定义的TextureView也可以是系统的TextureView
                vodPlayer.setTextureView(zoomableTextureView);
            }

        }
        return vodPlayer;
    }

    /**
     * Same construction as getVodPlayer: the HlsPlayer gets its own new texture view, which
     * replaces the container's contents.
     */
    private HlsPlayer getHLSPlayer() {
        if (hlsPlayer == null) {
            hlsPlayer = new HlsPlayer(AApplication.getInstance());
            if (contentView != null) {
                //自定义的TextureView 用于缩放
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                zoomableTextureView = new ZoomableTextureView(AApplication.getInstance().getApplicationContext());
                zoomableTextureView.setLayoutParams(lp);
                int scaledDensity = (int) (Resources.getSystem().getDisplayMetrics().density * 1.0f + 0.5f); //根据分辨率将1设置成对应的像素
                contentView.setPadding(scaledDensity, scaledDensity, scaledDensity, scaledDensity);
                contentView.removeAllViews();
                contentView.addView(zoomableTextureView);

                hlsPlayer.setVideoScalingMode(1);
                // TextureView作为播放器的显示view。这里可以是自定义的TextureView也可以是系统的TextureView
                hlsPlayer.setTextureView(zoomableTextureView);
            }

        }
        return hlsPlayer;
    }

    /**
     * Focus changes are only logged; volumes and isSoundStatus stay as they are when focus is
     * lost.
     */
    AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        //焦点被其他应用获取
                        L.e("TDAliPlayerInfo-AudioManager-失去焦点");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        //重新获得焦点
                        L.e("TDAliPlayerInfo-AudioManager-获取焦点");
                    }
                }
            };

    /**
     * The manager is nulled after abandoning focus, so the next openSound fetches it again and
     * requests focus anew.
     */
    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mAudioFocusChangeListener);
            audioManager = null;
        }
    }
}
