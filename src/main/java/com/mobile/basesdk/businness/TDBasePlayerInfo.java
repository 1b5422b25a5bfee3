/*
 * Defines the contract for one channel's player: live view, playback, download, talk, PTZ,
 * snapshots and rendering. The base adds itself to the TDPlayerManage registry when constructed
 * and removes itself in destroy(), so a subclass that skips super.destroy() stays registered.
 * Results come back in two ways: many methods return an int status, while others hand their result
 * to a TDSDKListener callback. The base keeps only a few protected fields, which subclasses read
 * and write; the base itself never reads them.
 */
package com.mobile.basesdk.businness;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.Client_PTZ_UserData;
import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.basesdk.callback.TDSDKListener;
import java.util.Calendar;

/**
 * One player of a device channel: live view, playback, talk, PTZ and recording are implemented by the
 * transport-specific subclass. Every player registers with TDPlayerManage while it exists, so
 * questions that span players (who is talking, which surface is taken) can be answered.
 */
public abstract class TDBasePlayerInfo {
    /**
     * Starts false in every new player; the base neither sets nor reads it, so its meaning is
     * whatever the subclass assigns.
     */
    protected boolean isSupportRealTimePosAbility;
    protected boolean isSupportAliPlayback4Full;
    /**
     * Starts at 0 for each new player, and the base never resets it, not even in destroy().
     */
    protected int connectProgressIndex;
    /**
     * Both seek calendars are created at construction with Calendar.getInstance(). They hold the
     * creation time in the default time zone, are never null, and each player has its own pair.
     */
    protected Calendar mSeekPlayBackHour = Calendar.getInstance();
    protected Calendar mSeekPlayBackStartTime = Calendar.getInstance();

    /**
     * This runs before any subclass constructor body. TDPlayerManage.addPlayer therefore sees this
     * player while subclass fields still hold their defaults, such as null references and zeros.
     */
    protected TDBasePlayerInfo() {
        TDPlayerManage.getInstance().addPlayer(this);
    }

    /**
     * Takes the same int user argument as deleteSyncPlayback, whose name describes the opposite
     * step.
     */
    public abstract int addSyncPlaybackIntoGroup(int user);

    public abstract void audioFocus();

    public abstract int capturePicture(String path);

    public abstract int captureThumbPicture(String path);

    public abstract int closeSound();

    /**
     * The three controlPTZ overloads differ by their arguments: two bare ints; a command and
     * action with Client_PTZ_UserData; or a command with two params and user data. Each returns an
     * int status, while controlPTZCallback reports through a callback instead.
     */
    public abstract int controlPTZ(int i, int i1);

    public abstract int controlPTZ(int command, int action, Client_PTZ_UserData ptzUserData);

    public abstract int controlPTZ(int command, int param1, int param2, Client_PTZ_UserData ptzUserData);

    public abstract void controlPTZCallback(int PTZCommand, int speed, TDSDKListener.TDPTZControlCallBack playClick);

    public abstract int controlPreset(int command, int presetId, int value);

    /**
     * Unlike the three-int overload, this one both returns an int and takes a
     * TDPTZControlCallBack, so a result may reach the caller both ways.
     */
    public abstract int controlPreset(int type, int index, int num, TDSDKListener.TDPTZControlCallBack callback);

    public abstract int controlWiper(int i);

    public abstract int controlZoom(int cmd, int speed);

    public abstract int controlZoom(int command, int param1, Client_PTZ_UserData ptzUserData);

    public abstract int deleteSyncPlayback(int user);

    /**
     * Leaves the player registry; subclasses call this first and then release their players.
     */
    public int destroy() {
        // Removes the player from the same TDPlayerManage singleton the constructor added it to.
        // The base always returns 0, so any failure a subclass reports comes from its own release
        // steps.
        TDPlayerManage.getInstance().removePlayer(this);
        return 0;
    }

    public abstract void downloadCloudVideoWithFilePath(String filePath, String beginTime, String endTime, TDSDKListener.TDDownloadVideoCallback downloadVideoCallback);

    /**
     * Returns nothing, so the outcome reaches the caller only through the TDDownloadVideoCallback.
     * stopDownloadVideo is the stop that matches it by name.
     */
    public abstract void downloadVideo(Calendar startTime, Calendar endTime, String mp4Url, boolean beCompatibleNVRPartLin, String dwnloadPath, String thumbImagePath, int downloadSpeed, TDSDKListener.TDDownloadVideoCallback callback);

    /**
     * Returns nothing; the files found reach the caller only through
     * TDFindPlaybackFileListCallback. searchType and queryType are plain ints, so nothing here
     * limits them to an enum's values.
     */
    public abstract void findPlaybackFileList(Calendar lastDay, Calendar startTime, Calendar endTime, String onlyRecord, int searchType, int queryType, PlayBackTimeZoomInfo playBackTimeZoomInfo, boolean needRefreshTimeInfo, TDSDKListener.TDFindPlaybackFileListCallback callback);

    public abstract int getBufferedFrameCount();

    public abstract int getDecoderType();

    public abstract String getDeviceId();

    public abstract boolean getIsPlayByVipModeSuccess();

    public abstract boolean getIsVideoVip();

    public abstract boolean getOpenSoundStatus();

    public abstract int getPicStreamFd();

    /**
     * Spelled getPlayBackSesson. It returns nothing, and the session result comes only through
     * TDGetPlayBackSessonIdCallBack.
     */
    public abstract void getPlayBackSesson(String password, int streamType, TDSDKListener.TDGetPlayBackSessonIdCallBack tdGetPlayBackSessonIdCallBack);

    public abstract Calendar getPlayBackStartTime();

    public abstract boolean getPlayBackStatus();

    public abstract int getPlayFd();

    public abstract int getPlayFrameTime();

    public abstract boolean getPlayStatus();

    public abstract int getPlaybackStreamConnectType(Context context);

    public abstract String getPlaybackVideoConnectIp(Context mContext);

    public abstract String getPlayerId();

    public abstract boolean getRecordStatus();

    public abstract int getStreamConnectType(Context context);

    public abstract int getStreamLevel();

    public abstract int getStreamType();

    public abstract SurfaceView getSurface();

    public abstract int getTalkFd();

    public abstract boolean getTalkStatus();

    public abstract String getVideoConnectIp(Context mContext);

    public abstract boolean initWithFatherView(FrameLayout fatherView);

    public abstract boolean isHaveShowLongNoFrame();

    public abstract boolean isHaveShowLostVideo();

    public abstract boolean isRealPlayEncrypt();

    public abstract boolean isRealStartPlayBack();

    public abstract int isShowPlayBackSmartLine(boolean isShowSmartLine);

    public abstract int isShowSmartLine(boolean isShowSmartLine);

    public abstract boolean isSmartOpenSound();

    public abstract int openSound();

    public abstract int pausePlayback();

    public abstract int playBackFastForward(int value);

    public abstract int playBackRewind(int videoLength);

    public abstract int playBackSeek(Calendar calendar);

    public abstract int playBackStep();

    public abstract void playBackVideoDecrypt(Calendar startCal, Calendar endCal, String password);

    public abstract void playBackVideoDecryptByFile(Calendar startCal, Calendar endCal, long seekToTimeInMillis, String password);

    public abstract void ptSdkFindFileEx(Client_DVR_TIME startTime, Client_DVR_TIME endTime, String dvripaddress, int dvrPort, int playType, LogonHostInfo loginHostInfo, TDSDKListener.TDGetPTSDKFileCallBack callback, int user);

    public abstract long realPlayGetRxBytesPerSec();

    public abstract void refreshSufaceView();

    public abstract void releasePlayback();

    public abstract long remotePlayGetRxBytesPerSec(int useId);

    public abstract void removeOrAddVideoSurface(boolean remove);

    public abstract int resumePlayback();

    public abstract int resumeVideoPlayback();

    public abstract boolean sdkLocalPlayVideoDecryptWithPwd(String pwd);

    public abstract void sendDevice3DPoint(boolean isSelect);

    /**
     * Has the same (int, String, int) shape as TDDeviceBaseInfo.sendMainMessage.
     */
    public abstract void sendMainMessage(int messageCode, String strContent, int arg1);

    public abstract void sendPicStreamData(FacePicInfo picInfo);

    public abstract void set3DLocation(int DisplayMode, LocationConfig data, TDSDKListener.TDSet3DCallBack callBack);

    public abstract void setAliPlayBack4Full();

    public abstract void setBackWindowsChanged(FrameLayout contentView);

    public abstract void setConnectProgressListener(TDSDKListener.TDConnectProgressCallBack callBack);

    public abstract int setDDNSCruise(int cruiseState, boolean isEncryptStream);

    public abstract void setFatherViewShowBorder(boolean isShow);

    public abstract void setHandler(Handler handler);

    /**
     * Pairs with isHaveShowLongNoFrame. The flag lives in the subclass, since the base declares no
     * field for it.
     */
    public abstract void setHaveShowLongNoFrame(boolean isHaveShowLongNoFrame);

    public abstract void setHaveShowLostVideo(boolean isHaveShowLostVideo);

    public abstract void setIsPlayVision(boolean isVisible, String relationUid);

    public abstract void setLogonFd(int fd);

    public abstract void setPicStreamCallBack(TDSDKListener.TDGetPicStreamCallBack callBack);

    public abstract void setPlayBackPwd(String pwd);

    public abstract void setPlayBackReCount(int count);

    public abstract void setPlayBackStatus(int status);

    public abstract void setPlayByVipModeSuccess(boolean isPlayByVipModeSuccess);

    public abstract void setPlayerContentMode(int contentMode);

    public abstract void setPlayerDefaultMute(boolean isMute);

    public abstract void setPlayerWindowsChanged(FrameLayout contentView);

    public abstract void setRemoveSurfacce(boolean isRemoveSurfacce);

    public abstract void setShowConnectProgress(boolean isShowConnectProgress);

    public abstract boolean setSurfaceView(SurfaceView surfaceView);

    public abstract void setUseExternalRender(boolean isUse, TDExternalRenderListener listener);

    public abstract void setVideoBufferedFrameCount(int count);

    public abstract void setVideoDecoderType(int decoderType);

    public abstract void setVideoStream(int streamType);

    public abstract void setVideoVip(boolean isVideoVip);

    public abstract int setVoiceTalkStatus(boolean isSpeak, boolean isAEC);

    public abstract void showSurfaceView(int mHaveFaceOrNotFaceDetectionY);

    /**
     * Has exactly the same parameter list as the first startPlayback overload; the two are
     * separate entry points that a subclass implements apart.
     */
    public abstract int startClientPlayback(Calendar time, Calendar endTime, String deviceId, String sessionID, int type);

    public abstract int startHlsPlayWithFileName(Calendar startTime, Calendar endTime, String recordFileName, long startPos, String infoName);

    public abstract int startLocalRecordWithFile(String recordFileNameWithPath);

    public abstract int startPicStream();

    public abstract int startPlayback(Calendar time, Calendar endTime, String deviceId, String sessionID, int type);

    /**
     * The second startPlayback overload takes a String timestamp first and a password fourth, not
     * a session id. The compiler tells it apart from the Calendar-first overload by those leading
     * types.
     */
    public abstract int startPlayback(String startTimeStamp, Calendar startTime, Calendar endTime, String password, int recordType);

    public abstract int startPlaybackByFile(Calendar startTime, Calendar endTime, long startPos, String infoName);

    /**
     * Both startPlaybackByFile overloads take (Calendar, Calendar, long, String, ...). This one
     * adds an int recordType, so arity alone separates the two.
     */
    public abstract int startPlaybackByFile(Calendar startLongTime, Calendar endLongTime, long seekToMs, String password, int recordType);

    /**
     * The base holds no stream of its own; subclasses call this first and it reports success.
     */
    public int startRealPlay() {
        return 0;
    }

    /**
     * Returns nothing, so whether talk opened is reported only through TDOpenTalkCallback.
     * stopVoiceTalk, by contrast, returns an int directly.
     */
    public abstract void startVoiceTalk(boolean isOpen, TDSDKListener.TDOpenTalkCallback talkCallback);

    public abstract void startVoiceTalkWithoutVideo(boolean isOpen, TDSDKListener.TDOpenTalkCallback talkCallback);

    public abstract int stopDownloadPlayback();

    public abstract void stopDownloadVideo();

    public abstract int stopLocalRecord();

    public abstract int stopPicStream();

    public abstract int stopPlayback();

    /**
     * The base holds no stream of its own; subclasses call this first and it reports success.
     */
    public int stopRealPlay() {
        return 0;
    }

    public abstract int stopVoiceTalk();

    public abstract int stopVoiceTalkWithoutVideo();

    /**
     * Takes an int array and returns an int. The array's length and layout are set by the subclass
     * and are not checked here.
     */
    public abstract int updateHardPlay(int[] time);

    public abstract int updateHardPlayByPlat(int[] nPos, long reseveUserId);

    public abstract boolean videoDecrypt(String videoDecryptPass, TDSDKListener.TDRealPlayDecryptCallBack callback);
}
