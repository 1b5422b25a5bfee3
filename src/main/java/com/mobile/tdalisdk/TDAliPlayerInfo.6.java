package com.mobile.tdalisdk;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TalkEncoderInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class TDAliPlayerInfo extends TDBasePlayerInfo implements NetworkUtils.OnNetworkStatusChangedListener {
    private LVLivePlayer player;
    private LVVodPlayer vodPlayer;
    private LVVodPlayer hlsPlayer;
    private boolean isPlayBackPlay = false;
    private long startPlayBackTime = 0;
    private boolean recordStatus = false;

    private String iotId;
    private Calendar playBackStartTime;
    private Calendar playBackEndTime;
    private int decoderType = 1;
    private boolean isPlay = false;

    private TDExternalRenderListener externalRenderListener;
    private LVLiveIntercom liveTalk;
    private boolean isPlayerEncrypt;
    private int logonFd = -1;
    private boolean isShowConnectProgress;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private boolean isHaveGetSei;
    private long seekToPosition;
    private int frameCount = 5;
    private int streamType;

    private String parentId;
    private boolean isVideoVip;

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
        // frameCount is applied only in startRealPlay, so a running live player is stopped here.
        // The new count takes effect on the next start.
        frameCount = count;
        if (isPlay && player != null) {
            player.stop();
        }

    }

    @Override
    public void setVideoDecoderType(int decoderType) {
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
        this.streamType = streamType;
    }

    @Override
    public int startHlsPlayWithFileName(Calendar startTime, Calendar endTime, String recordFileName, long startPos, String infoName) {

        // An empty file name means stop, not error: playback stops, message 23 is posted and 0 is
        // returned.
        if (TextUtils.isEmpty(recordFileName)) {
            stopPlayback();
            sendMainMessage(23, "", 0);
            return 0;
        }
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
                        getPlayerHandler().sendMessage(msg);
                        break;
                    case 1100:
                        msg = new Message();
                        msg.what = TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue();
                        msg.obj = getPlayerId();
                        if (getPlayerHandler() != null) {
                            getPlayerHandler().sendMessage(msg);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                BCLLog.d(TDAliPlayerInfo.this.getTAG(), "play state= " + lvPlayerState);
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
                    stopConnectTimerFor();
                }
                sendMainMessage(41, "", 0);
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Widths above 4096 are reported; the live listener uses a different message for
                // the same case.
                if (width > 4096) {
                    sendMainMessage(110, "", 0);
                }
            }

            @Override
            public void onSeiInfoUpdate(byte[] sei, int byteCount, long pts) {
                updateSeiInfo(sei);
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] standardSei, int length, long pts) {
                updateSeiInfo(standardSei);
            }
        });
        getHLSPlayer().setVodCompletionListener(new ILVVodPlayerCompletionListener() {
            @Override
            public void onCompletion() {
                BCLLog.i("End of file playback");
                Message msg = new Message();
                msg.what = TDConstants.TDMessageCode.TD_VIDEO_CLOUD_PLAYBACK_COMPLET.getValue();
                msg.obj = getPlayerId();
                if (getPlayerHandler() != null)
                    getPlayerHandler().sendMessage(msg);
            }
        });
        // The data source is set before start. isPlayBackPlay is raised before start, so
        // startRealPlay already refuses live play while the cloud stream opens.
        hlsPlayer.setDataSourceByCloudRecordFileName(iotId, recordFileName, startPos);
        isPlayBackPlay = true;
        hlsPlayer.start();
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
        // A null or empty path returns the parameter error before any file is touched.
        if (recordFileNameWithPath == null || "".equals(recordFileNameWithPath)) {
            BCLLog.e("equals(recordFileNameWithPath) null");
            return TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue();
        }

        LVPlayerCode code = null;
        // Any existing file is deleted and recreated empty, so recording never appends. If
        // creation fails, recording is reported as failed.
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

            // The live and playback branches can both run. The later startRecordingContent result
            // overwrites code.
            if (isPlay && player != null) {
                if (!getPlayStatus()) {//播放状态缺失
                    return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
                }
                code = player.startRecordingContent(file.getAbsolutePath());
            }
            if (isPlayBackPlay) {
                if (!getPlayBackStatus()) {//播放状态错误
                    return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_NOT_PLAY.getValue();
                }
                // If both playback players exist, both record to the same path and the HLS
                // player's result decides.
                if (vodPlayer != null) {
                    code = vodPlayer.startRecordingContent(file.getAbsolutePath());
                }
                if (hlsPlayer != null) {
                    code = hlsPlayer.startRecordingContent(file.getAbsolutePath());
                }
            }
            // code stays null when no player recorded, which counts as failure. An exception skips
            // this check and still returns 0, leaving recordStatus as it was.
            if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                recordStatus = true;
            } else {
                recordStatus = false;
                return TDConstants.TDMessageCode.TD_SDK_DEVICE_VIDEO_RECORD_FAILED.getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;

    }

    @Override
    public int startPlaybackByFile(Calendar startTime, Calendar endTime, long startPos, String infoName) {
        // Plays back all record types by default.
        return startPlaybackByFile(startTime, endTime, startPos, infoName, TDEnumeration.RecordType.RecordAll.getValue());
    }

    @Override
    public int startRealPlay() {
        // Live play and remote playback are exclusive. isPlayBackPlay is set once cloud playback
        // starts.
        if (isPlayBackPlay) {
            BCLLog.e("Currently playing remote playback");
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_PLAYBACK_ISPLAY.getValue();
        }
        super.startRealPlay();

        // player is null-checked after this branch, so whichever getter runs must leave it set.
        if (externalRenderListener == null) {
            getLivePlayer();
        } else {
            getExternalRenderPlayer();
            setUseExternalRender();
        }

        // super.startRealPlay and player creation have already run when this check returns -1.
        if (TextUtils.isEmpty(iotId)) {
            BCLLog.e("PlayerException IoTID= NULL");
            return -1;
        }
        if (null == player) {
            BCLLog.e("PlayerException player= NULL");
            return -1;
        }

        // Reset on every start so SEI state is tracked per stream.
        isHaveGetSei = false;
        player.setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onError(LVPlayerError e) {
                BCLLog.e("PlayerException e:" + e.getMessage() + "\n" + e.getSubCode() + "\n" + e.getCode());
                Message msgVideo;
                switch (e.getSubCode()) {
                    case 1000:
                    case 1005:
                        reportVideoPlayError(e.getSubCode());
                        setSoundStatus(false);//关闭声音
                        // Counts this process's open file descriptors by listing /proc/<pid>/fd.
                        // The reconnect below is skipped at 1000 or more, so a failing stream
                        // cannot keep adding descriptors.
                        File linkFile = new File("/proc/" + android.os.Process.myPid() + "/fd");
                        File[] files = linkFile.listFiles();
                        BCLLog.d("files.lingth:" + files.length);
                        if (files.length >= 1000) {// 打开的文件描述符过多时不再重连
                            return;
                        }
                        // Reconnects at most 10 times, tracked by the connect count. Each retry
                        // resets the player and calls startRealPlay again, which installs a fresh
                        // listener.
                        if (getConnectCount() < 10) {
                            incrementConnectCount();
                            if (getPlayer() != null)
                                getPlayer().reset();
                            startRealPlay();
                        }
                        break;
                    case 1009:
                        if (null != e.getMessage() && e.getMessage().equals("stream count exceed quota")) {
                            msgVideo = new Message();
                            msgVideo.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue();
                            msgVideo.obj = getPlayerId();
                            getPlayerHandler().sendMessage(msgVideo);
                            reportVideoPlayError(e.getSubCode());

                        }
                        break;
                    // This sub-code stops and restarts the live play without touching the connect
                    // count, so the 10-attempt limit does not apply here.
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
                        BCLLog.i(TDAliPlayerInfo.this.getTAG(), "STATE_IDLE");
                        break;
                    case STATE_READY:
                        // 首帧渲染完成
                        BCLLog.i(TDAliPlayerInfo.this.getTAG(), "STATE_READY");
                        break;
                    case STATE_BUFFERING:
                        BCLLog.i(TDAliPlayerInfo.this.getTAG(), "STATE_BUFFERING");
                        sendMainMessage(84, "", 0);
                        break;
                    case STATE_ENDED:
                        BCLLog.i(TDAliPlayerInfo.this.getTAG(), "STATE_ENDED");
                        // 播放结束
                        break;
                }
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                BCLLog.e(TDAliPlayerInfo.this.getTAG(), "onRenderedFirstFrame:--First frame ");
                invokeStopLongTimeNoFrameCheck();
                setHaveShowLostVideo2(false);
                setPlay(true);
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
                updateSeiInfo(sei);

            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] standardSei, int length, long pts) {
                updateSeiInfo(standardSei);

            }
        });

        if (player != null) {
            player.setLiveDataSource(iotId, convertStreamType(streamType), 3 * 1000);
            player.setBufferedFrameCount(frameCount);
            // The default count of 5 gets a 500 ms jitter buffer cap. Any other count gets 1000
            // ms.
            if (frameCount == 5) {
                player.setMaxJitterBufferSizeInMs(500);
            } else {
                player.setMaxJitterBufferSizeInMs(1000);
            }
            BCLLog.e("Set playback source：iotid:" + iotId + "---streamType:" + streamType + "---frameCount:" + frameCount);
            // Type 1, the default, forces soft decoding. Every other value is hardware-first.
            // Negative values are rejected in setVideoDecoderType and the previous type is kept.
            if (decoderType == 1) {
                player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
            } else {
                player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
            }

        }

        // Cleared before each query so a flag from an earlier stream cannot block this start.
        isPlayerEncrypt = false;
        getRealPlayIsEncrypt(new TDSDKListener.TDGetRealPlayEncryptCallBack() {
            @Override
            public void onSuccess(boolean b) {
                setPlayerEncrypt(b);
                setRealPlayEncrypt(b);
                if (b) {
                    closeSound();
                    stopRealPlay();
                    Message m = new Message();
                    m.what = TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(); // 播放加密
                    m.obj = getPlayerId();
                    getPlayerHandler().sendMessage(m);
                }
            }

            @Override
            public void onError(int i) {

            }

        });
        // Live play starts only if isPlayerEncrypt is still false at this point. If the encryption
        // result arrives later and is true, onSuccess stops the play and posts the encrypt message
        // instead.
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

            if (TDPlayerManage.getInstance().checkExistDeviceHasTalk()) {// 如果有设备在对讲的话 返回失败
                validateStatus = TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getValue();
            }
            if (baseInfo.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !baseInfo.getDeviceAuth().isTalkEnable()) {
                validateStatus = TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue();
            }
        }
        int type = baseInfo.getiDevTypeId();
        // For this device type, opening checks the channel's front-talk auth. Closing is refused
        // when talk is not enabled on the device.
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


        // The checks above overwrite validateStatus in order, so only the last failing check is
        // reported. For example, offline and not playing together report not-playing.
        if (validateStatus != 0) {
            talkCallback.onError(validateStatus);
            return;
        }


        if (isOpen) {
            getTalkEncoderInfo(new TDSDKListener.TDGetTalkEncoderCallBack() {
                @Override
                public void onSuccess(List<TalkEncoderInfo> list) {

                    AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
                    int audioFormat = 1;
                    int audioSample = 8000;
                    // With a null or empty list, format 1 at 8000 and AUDIOPARAM_MONO_8K_G711A are
                    // kept. Otherwise audioParams is rebuilt from whichever format and rate the
                    // passes below settle on.
                    if (list != null && list.size() > 0) {
                        boolean isSupportG711a = false;
                        boolean isSupportG711ua = false;
                        boolean isSupportAacLds = false;
                        // Pass one takes the first entry with coder 1 whose rate
                        // supportsAudioSample accepts.
                        for (int i = 0; i < list.size(); i++) {
                            TalkEncoderInfo mTalkEncoderInfo = list.get(i);
                            audioFormat = mTalkEncoderInfo.getAudioCoder();//编码格式
                            audioSample = mTalkEncoderInfo.getAudioSample();//音频采样率
                            if (audioFormat == 1) {// 优先查找编码格式1且采样率受支持的
                                isSupportG711a = supportsAudioSample(audioSample);
                                if (isSupportG711a) {
                                    break;
                                }
                            }
                        }
                        // Pass two runs only if pass one found nothing. After a pass with no
                        // match, audioFormat and audioSample hold the last entry scanned, and the
                        // next pass overwrites them.
                        if (!isSupportG711a) {// 其次查找编码格式2且采样率受支持的
                            for (int i = 0; i < list.size(); i++) {
                                TalkEncoderInfo mTalkEncoderInfo = list.get(i);
                                audioFormat = mTalkEncoderInfo.getAudioCoder();//编码格式
                                audioSample = mTalkEncoderInfo.getAudioSample();//音频采样率
                                if (audioFormat == 2) {
                                    isSupportG711ua = supportsAudioSample(audioSample);
                                    if (isSupportG711ua) {
                                        break;
                                    }
                                }
                            }
                        }

                        // Pass three accepts any coder with a supported rate. If it also fails, it
                        // falls back to format 1 at 8000. Example: entries (2,16000) and (1,R)
                        // with R rejected lead to (2,16000) if 16000 is accepted, which gives
                        // AudioParams(16000,1,2,3).
                        if (!isSupportG711a && !isSupportG711ua) {// 最后查找任意采样率受支持的
                            for (int i = 0; i < list.size(); i++) {
                                TalkEncoderInfo mTalkEncoderInfo = list.get(i);
                                audioFormat = mTalkEncoderInfo.getAudioCoder();//编码格式
                                audioSample = mTalkEncoderInfo.getAudioSample();//音频采样率
                                isSupportAacLds = supportsAudioSample(audioSample);
                                if (isSupportAacLds) {
                                    break;
                                }
                            }
                            if (!isSupportAacLds) {// 都不支持时使用默认值
                                audioFormat = 1;
                                audioSample = 8000;
                            }
                        }
                        // Maps the coder to the last AudioParams argument: 2→3, 3→0, 22→2,
                        // anything else→1.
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
                    startIPCTalk(isOpen, audioFormat, audioSample, baseInfo, audioParams, talkCallback, getIotId());
                }

                @Override
                public void onError(int errorCode) {
                    AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
                    // If the encoder query fails, talk still opens with format 1, 8000 and the
                    // default params.
                    startIPCTalk(isOpen, 1, 8000, baseInfo, audioParams, talkCallback, getIotId());
                }
            });
        } else {
            // Closing builds a new intercom with the default 8k params, DoubleTalkWithLive mode
            // and gain 3 before handing off to startTalkWithType.
            liveTalk = new LVLiveIntercom(AApplication.getInstance().getApplicationContext(),
                    AudioParams.AUDIOPARAM_MONO_8K_G711A);
            liveTalk.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
            liveTalk.setGainLevel(3);
            startTalkWithType(isOpen, baseInfo, talkCallback, parentId);
        }
    }

    /**
     * Always throws, so callers must not reach this for these devices.
     */
    @Override
    public void startVoiceTalkWithoutVideo(boolean isOpen, TDSDKListener.TDOpenTalkCallback talkCallback) {
        //ali不支持此方法
        throw new RuntimeException("The device does not support this method");
    }


}
