package com.mobile.tdalisdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDLdcInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TDAliPlayerInfo extends TDBasePlayerInfo
    implements NetworkUtils.OnNetworkStatusChangedListener {
  /**
   * 其他参数
   */
  private boolean isPlay = false;
  private boolean isPlayBackPlay = false;
  private boolean recordStatus = false;
  private boolean isPlayBackStop;
  private boolean isSoundStatus = false;

  private int streamType;
  private SurfaceView surface;
  private TDAliPlayerManager.LivePlayerEx livePlayerEx;
  private LVVodPlayer vodPlayer; // 回放播放器
  private LVVodPlayer hlsPlayer; // hls回放播放器
  private LVLivePlayer player; // 预览、下载播放器
  private LVLiveIntercom liveTalk;  // 对讲器
  private int decoderType = 1;
  private int talkFd = -1;
  private int playFd;
  private int frameCount = 5;
  /**
   * 播放相关
   */
  private int playBackStatus; // 录像状态
  private Calendar playBackStartTime;

  /**
   * 连接相关
   */
  private ConnectHandler connectHandler;
  private DevicePositionHandler devicePositionHandler;
  private int connectProgress = 0;
  private int connectCount;
  private TDSDKListener.TDConnectProgressCallBack tdConnectProgressCallBack;

  /**
   * 外部渲染
   */
  private TDExternalRenderListener externalRenderListener;
  private boolean isRemoveSurfacce;
  private FrameLayout contentView;

  /**
   * SEI 设备信息
   */
  private boolean isHaveGetSei;
  private boolean isShowDevicePosition;
  private TDLdcInfo seiLdcInfo;

  /**
   * 下载
   */
  private String filePath;
  private String thumbImagePath;
  private boolean downloadVideo;
  private TDSDKListener.TDDownloadVideoCallback downloadVideoCallback;

  /**
   * 超时检测
   */
  private Disposable noFrameSubscribe;
  private boolean isHaveShowLongNoFrame;

  /**
   * 音频焦点listener
   */
  public AudioManager.OnAudioFocusChangeListener audioFocusListener;

  // 对讲状态
  private boolean isTalkState;

  public static long sessonId = -1L;

  private boolean isVideoVip;
  private boolean isPlayByVipModeSuccess;

  private String iotId;
  private String parentId;
  private int channelNo;
  private String playerId;
  private PanelDevice panelDevice;

  private void startLongTimeNoFrameCheck() {
    // Dispose any pending timer first so only one no-frame check is ever scheduled.
    stopLongTimeNoFrameCheck();
    // The first wait is 8 s. Once isHaveShowLongNoFrame is set, later waits are 16 s.
    noFrameSubscribe = Observable.timer(isHaveShowLongNoFrame ? 16 : 8, TimeUnit.SECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .doOnComplete(new Action() {
          @Override
          public void run() {
            Message message = new Message();
            message.what = TDConstants.TDMessageCode.TD_VIDEO_LONG_NO_FRAME.getValue();
            message.obj = getPlayerId2(TDAliPlayerInfo.this);
            if (getPlayerHandler(TDAliPlayerInfo.this) != null) {
              getPlayerHandler(TDAliPlayerInfo.this).sendMessage(message);
            }

            // 进程打开的文件句柄过多时不再重连
            int pid = android.os.Process.myPid();
            File file = new File("/proc/" + pid + "/fd");
            File[] childs = file.listFiles();
            if (childs != null && childs.length >= 1000) {
              return;
            }
            // Restart order: stop progress, stop the stream, start again, then resume progress
            // from half speed.
            stopRealPlayProgress();
            stopRealPlay();
            startRealPlay();
            setProgressSpeed(0.5f);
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
   * Post-increment, so the caller gets the count before it is raised.
   */
  public static int incrementConnectCount(TDAliPlayerInfo info) {
    return info.connectCount++;
  }

  public static LVVodPlayer getVodPlayer2(TDAliPlayerInfo info) {
    return info.vodPlayer;
  }

  public static TDExternalRenderListener getExternalRenderListener(TDAliPlayerInfo info) {
    return info.externalRenderListener;
  }

  public static TDLdcInfo getSeiLdcInfo(TDAliPlayerInfo info) {
    return info.seiLdcInfo;
  }

  public static boolean isHaveGetSei(TDAliPlayerInfo info) {
    return info.isHaveGetSei;
  }

  public static boolean isShowDevicePosition(TDAliPlayerInfo info) {
    return info.isShowDevicePosition;
  }

  private void startSendDevicePositionMessage() {
    // Guard against starting a second 500 ms message loop.
    if (isShowDevicePosition) {
      return;
    }
    if (!isShowDevicePosition) {
      isShowDevicePosition = true;
    }
    if (devicePositionHandler == null) {
      devicePositionHandler = new DevicePositionHandler();
    }
    devicePositionHandler.sendEmptyMessage(0);
  }

  private void stopSendDevicePositionMessage() {
    if (isShowDevicePosition) {
      isShowDevicePosition = false;
    }
    if (devicePositionHandler != null) {
      devicePositionHandler.removeCallbacksAndMessages(null);
    }
  }

  private void startUpdateProgressTimer() {
    if (connectHandler == null) {
      connectHandler = new ConnectHandler();
    }
    // Remove before send so only one progress message (what = 2) is ever queued.
    connectHandler.removeMessages(2);
    connectHandler.sendEmptyMessage(2);
  }

  public static int getConnectProgress(TDAliPlayerInfo info) {
    return info.connectProgress;
  }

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
        // callback is used without a null check, so callers must pass one.
        setTalkState(TDAliPlayerInfo.this, true);
        callback.onSuccess();
      }

      @Override
      public void onError(LVLiveIntercomError error) {
        setTalkState(TDAliPlayerInfo.this, false);
        setTalkFd(TDAliPlayerInfo.this, -1);
        // Only this code pair maps to TD_SDK_DEVICE_ALREADY_TALK. Other errors pass the raw code
        // through.
        if (error.getCode() == 2 && error.getSubCode() == 9543) {
          callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue());
        } else {
          callback.onError(error.getCode());
        }
      }
    });
    // Marked as started right after start(), before onTalkReady. onError resets it to -1.
    talkFd = 1;

    if (isSupportType) {
      if (baseInfo.getChannelAuthList() != null) {
        for (TDChannelAuth auth : baseInfo.getChannelAuthList()) {
          int iNum = auth.getiNum();
        }
      }
    }
  }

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
    // Muting is refused with -1 during talk, and isSoundStatus stays as it was.
    if (isTalkState) {
      return -1;
    }
    // Playback players are muted only in playback mode. The live player is muted whenever it
    // exists.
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

  public class DevicePositionHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (!TDAliPlayerInfo.isShowDevicePosition(TDAliPlayerInfo.this)) {
        return;
      }
      sendMainMessage(85, "", 0);
      // Reposts itself every 500 ms until the flag is cleared. stopSendDevicePositionMessage
      // clears the flag and removes pending messages.
      sendEmptyMessageDelayed(0, 500L);
    }
  }

  /**
   * 截图
   */
  @Override
  public int capturePicture(String path) {
    // An empty path is rejected here. A null path reaches new File and throws
    // NullPointerException.
    if ("".equals(path)) {
      return -1;
    }
    // Live snapshot takes precedence. The target is deleted and recreated empty first, and 0 is
    // returned even if player is null. An IOException here falls through to the playback branch.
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
        // When both playback players exist, both write to the same path, and the HLS one writes
        // last.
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
    return capturePicture(path);
  }

  @Override
  public void controlPTZCallback(int PTZCommand, int speed,
      final TDSDKListener.TDPTZControlCallBack playClick) {
    if (playClick == null) {
      return;
    }
    // PTZ runs only during live play. A null callback means nothing is done at all.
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
    // Returns -1 and reports false to the callback when not in live play.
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
    if (!isPlay) {
      return -1;
    }

    return onPreWiper(i);
  }

  @Override
  public int destroy() {
    super.destroy();
    // Streams are stopped before their players are released below.
    if (isPlay) {
      stopRealPlay();
    }
    if (isPlayBackPlay) {
      stopPlayback();
    }
    if (this.vodPlayer != null) {
      // The VOD player is handed back to the manager before its listener is cleared.
      TDAliPlayerManager.getInstance().setVodPlayerState(this.vodPlayer, true);
      this.vodPlayer.setPlayerListener(null);
      this.vodPlayer = null;
    }
    if (this.player != null) {
      // The live player is released only when not in playback mode after stopPlayback.
      if (!isPlayBackPlay) {
        this.player.setPlayerListener(null);
        this.connectCount = 0;
        this.player = null;
      }
    }
    if (this.contentView != null) {
      // Child views are removed only when isRemoveSurfacce is set. The reference is dropped either
      // way.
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
    downloadVideo = true;
    isPlayBackStop = false;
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

    boolean enable = baseInfo.isPlayBackByFileEnable();
    if (TextUtils.isEmpty(iotId)) {
      if (downloadVideoCallback != null) {
        downloadVideoCallback
            .onFailed(TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue());
      }
      BCLLog.e("downloadVideo,iotId == null");
      return;
    }

    // Fetch by file when the device allows it and NVR compatibility is off. Otherwise fall back to
    // the time-range playback.
    if (enable && !beCompatibleNVRPartLin) {
      startPlaybackByFile(startTime, endTime, 0L, mp4Url, downloadSpeed);
    } else {
      startPlayback("", startTime, endTime, mp4Url, 0);
    }
    // Download runs at fast-forward level 2 whichever path started it.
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
    if (callback == null) {
      return;
    }

    // 中间时刻
    Calendar middleTime = Calendar.getInstance();
    // The midpoint picks the query day. For example, 22:00 to 02:00 next day gives 00:00, so
    // Year/Mon/Day name the second day.
    middleTime.setTimeInMillis((startTime.getTimeInMillis() + endTime.getTimeInMillis()) / 2);
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("identifier", "playback_GetSession");
    param.put("iotId", iotId);
    Map<String, Object> args = new HashMap<String, Object>();
    // Milliseconds become seconds and are cast to int, so values past Integer.MAX_VALUE seconds
    // wrap.
    args.put("BeginTime", (int) (startTime.getTimeInMillis() / 1000));
    args.put("EndTime", (int) (endTime.getTimeInMillis() / 1000));
    args.put("RecordType", queryType);
    args.put("Year", middleTime.get(Calendar.YEAR));// 年
    // Calendar.MONTH counts from 0, hence +1.
    args.put("Mon", middleTime.get(Calendar.MONTH) + 1);// 月
    args.put("Day", middleTime.get(Calendar.DAY_OF_MONTH));// 日

    // 设置查询类型
    args.put("SearchType", searchType);
    args.put("FileType", 1); // 查询文件类型
    args.put("StreamType", streamType); // 获取指定码流的数据

    if (searchType == TDEnumeration.SearchType.SearchByUTCTime.getValue()) {
      int[] ChnArry = new int[32];
      JSONArray jsonArray = new JSONArray();
      // Channel bitmask over 32 ints, channelNo starting at 1. Channel 1 sets bit 0 of word 0 and
      // channel 33 sets bit 0 of word 1. Channel 32 gives a shift of -1, which Java masks to 31,
      // so it sets bit 31 of word 0. Channels above 1024 index past the array.
      ChnArry[(this.channelNo - 1) / 32] |= (1 << (this.channelNo % 32 - 1));
      for (int xx = 0; xx < 32; xx++) {
        jsonArray.add(ChnArry[xx]);
      }

      args.put("ChnOffSet", 0);
      args.put("chn_arry", jsonArray); // 过滤通道参数, 位掩码

      // Covers the whole local day of the midpoint, 00:00:00 to 23:59:59, sent as seconds.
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
        // A successful call with a null result leaves the callback unanswered.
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
            getPlaybackFileListWithSessionId2(TDAliPlayerInfo.this, lastDay, sessionId, searchType, fileInfoList,queryType,playBackTimeZoomInfo,needRefreshTimeInfo,callback);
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
      // The reconnect count is set only when the player is first obtained from the manager.
      player.setReconnectCount(10);
    }
    
    if(player == null) {
      BCLLog.e("livePlayerEx == null");
      return;
    }
    // The external render player is always muted.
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
    panelDevice.invokeService(request, new TDPanelCallback() {
      @Override
      public void onMainThreadComplete(boolean isSuccess, Object obj) {
        // On failure, or when no result object arrives, the callback is never invoked.
        if (!isSuccess) {
          return;
        }
        if (obj != null) {
          com.alibaba.fastjson.JSONObject rObj = JSON.parseObject(obj.toString());
          com.alibaba.fastjson.JSONObject data = rObj.getJSONObject("data");
          int sessionId = data.getIntValue("SessionId");

          // Static field, so every player instance shares it and the last session fetched
          // overwrites the others.
          sessonId = sessionId;

          // password must not be null. A non-empty password goes through the password call, and an
          // empty one goes straight to setting the stream type.
          if (!password.isEmpty()) {
            setPlayBackPassword2(TDAliPlayerInfo.this, sessonId, password, tdGetPlayBackSessonIdCallBack);
          } else {
            setPlayBackStreamType2(TDAliPlayerInfo.this, sessonId, streamType, tdGetPlayBackSessonIdCallBack);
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
    // Only status 1 counts as recording. Any other value is false.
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
    TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(parentId);
    if (baseInfo == null) {
      BCLLog.e("baseInfo == null");
      return TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
    }

    // Both connect-type getters require the device to be registered before the player is asked,
    // and they return TD_DEFAULT_ERROR otherwise.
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
}
