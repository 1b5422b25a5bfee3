package com.mobile.tdalisdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.video.beans.Yuv420pFrame;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.Client_PTZ_UserData;
import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.TimeZone;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;

public   class TDAliPlayerInfo extends TDBasePlayerInfo implements NetworkUtils.OnNetworkStatusChangedListener {

    private   LVLivePlayer player;
    private           LVVodPlayer vodPlayer;
    private   long lastTimeTimeInMillis;
    private   GetYuvThread getYuvThread;
    private   boolean isPlay = false;
    private   LVLiveIntercom liveTalk;
    private   TDSDKListener.TDDownloadVideoCallback downloadVideoCallback;
    private   int playFrameTime;
    private   ArrayBlockingQueue<Long> feedFrameQueue;
    private   int connectProgress = 0;
    private   int currentSameProgressCount;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    @Override
    public int controlPTZ(int i, int i1) {
        // PTZ commands are refused with -1 unless the stream is playing. Results reported through
        // the callback are ignored.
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
        // Presets follow the same rule as PTZ and return -1 when the stream is not playing.
        return isPlay ? onPreSetting(command, presetId, value) : -1;
    }

    public class DevicePositionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reposts every 500 ms while the flag is set. Clearing the flag ends the loop at the
            // next message.
            if (isShowDevicePosition) {
                sendMainMessage(85, "", 0);
                this.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    @Override
    public int getPlayFrameTime() {

        return (int) playFrameTime;

    }

    public void setUseExternalRender() {
        if (player != null) {
            // The queue must exist before the thread starts, because the thread stops at once when
            // it finds no queue. A capacity of 1 allows at most one pending frame notification.
            feedFrameQueue = new ArrayBlockingQueue<>(1);
            getYuvThread = new GetYuvThread();
            getYuvThread.start();

            // The live player takes priority. The VOD player is used only when no live player
            // exists, which matches the order GetYuvThread reads frames in.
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
        public boolean stopped;

        @Override
        public void interrupt() {
            stopped = true;
            super.interrupt();
        }

        @Override
        public void run() {
            while (!stopped) {
                if (feedFrameQueue == null) {
                    BCLLog.e("feedFrameQueue == null");
                    stopped = true;
                    return;
                }
                try {
                    // Blocks until a frame notification arrives. The value itself is not used,
                    // only the signal.
                    Long timestamps = feedFrameQueue.take();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                Yuv420pFrame frame = null;
                // Same priority as setUseExternalRender: the live player first, then VOD.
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
                    byte[] yuv = new byte[size];
                    // Copies capacity bytes, so the buffer must have that many bytes remaining
                    // from its current position.
                    buffer.get(yuv, 0, size);
                    // Frames are dropped until SEI lens information has been received, since the
                    // listener needs its focal and centre values.
                    if (externalRenderListener != null && seiLdcInfo != null&&isHaveGetSei) {
                        externalRenderListener.onReceiveYuvFrame(divide(seiLdcInfo.getF64Fx(), 10000, 8), divide(seiLdcInfo.getF64Cx(), 10000, 8),
                                divide(seiLdcInfo.getF64Fy(), 10000, 8), divide(seiLdcInfo.getF64Cy(), 10000, 8),
                                frame.width, frame.height, yuv);


                    }
                }
            }
        }
    }


    public class ConnectHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Math.random() is in [0, 1), so this is an int from 1 to 10.
                int i = (int) (Math.random() * 10 + 1);//随机每次递增1到10
                int connect;

                connect = connectProgress + i;


                // Progress never reaches 100 here. Once a step would pass 99, the value stays put
                // while the callback keeps being reposted.
                if (connect < 100) {
                    connectProgress = connect;
                }
                if (tdConnectProgressCallBack != null) {
                    tdConnectProgressCallBack.onProgressChange(connectProgress, connectProgressIndex);
                }
                // Reposts itself every 200 ms for as long as message 1 stays queued.
                connectHandler.sendEmptyMessageDelayed(1, 200);
            } else if (msg.what == 2) {
                //Start calculating the local video download progress
                int[] nPos = new int[1];
                int result = updateHardPlay(nPos);
                // A failed query or a zero position retries without touching the stall counter, so
                // these polls never count toward the 12-check limit below.
                if (result == -1 || nPos[0] == 0) {
                    //No position yet, query again after 1 second
                    connectHandler.sendEmptyMessageDelayed(2, 1000);
                    return;
                }
                long now = System.currentTimeMillis();
                // Offset of the default zone from GMT in milliseconds, because the GMT0 offset is
                // always 0. For a zone at +8 hours this is 28,800,000.
                long subTime = TimeZone.getDefault().getOffset(now) - TimeZone.getTimeZone("GMT0").getOffset(now);


                // nPos[0] is in seconds and is shifted by the zone offset in seconds before
                // conversion to milliseconds. With nPos[0] = 1,000,000 and +8 hours this gives
                // (1,000,000 - 28,800) * 1000 = 971,200,000.
                long progressTime = (nPos[0] - subTime / 1000) * 1000L;
                // Length of the requested range. The ratio below stays 0 when this or the elapsed
                // time is not positive, which also avoids dividing by zero.
                long totalTime = mSeekPlayBackHour.getTimeInMillis() - mSeekPlayBackStartTime.getTimeInMillis();
                long proccessTime = 0;
                float procesFloat = 0;
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                date.setTime(progressTime);
                calendar.setTime(date);
                proccessTime = calendar.getTimeInMillis() - mSeekPlayBackStartTime.getTimeInMillis();
                if (totalTime > 0 && proccessTime > 0) {
                    procesFloat = (float) proccessTime / (float) totalTime;
                }
                // A 600,000 ms range with 150,000 ms elapsed gives 25. Values of 100 or more end
                // the download as finished.
                float percentFloat = procesFloat * 100;
                BCLLog.d("Download front-end video progress：" + percentFloat);
                if (downloadVideoCallback != null) {
                    downloadVideoCallback.onProgress((int) percentFloat);
                }
                if (percentFloat >= 100) {
                    //End normal
                    stopLocalRecord();
                    stopPlayback();
                    invokeStopTimerProgress();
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
                    currentSameProgressCount++;
                    if (currentSameProgressCount >= 12) {
                        //12 seconds unchanged
                        if (isPlayBackStop) {
                            BCLLog.d("The progress of the player remains unchanged for 12 seconds. The player thinks that there is no flow, stops, and succeeds");
                            stopLocalRecord();
                            stopPlayback();
                            invokeStopTimerProgress();
                            if (downloadVideoCallback != null) {
                                downloadVideoCallback.onFinished();
                                downloadVideoCallback = null;
                            }
                        } else {
                            BCLLog.d("The progress of the player remains unchanged for 12 seconds. The player thinks that it will not flow, stops and fails");
                            stopLocalRecord();
                            stopPlayback();
                            invokeStopTimerProgress();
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
                // Must be stored after the comparison above, or every check would look unchanged.
                lastTimeTimeInMillis = proccessTime;

            } else if (msg.what == 3) {
                if (!TextUtils.isEmpty(thumbImagePath)) {
                    capturePicture(thumbImagePath);
                }

            } else if (msg.what == 4) {
                isHasLogoffAll = true;
            } else if (msg.what == 5) {
                if (player != null) {
                    player.stop();
                    player.start();
                }
                // Drops any other pending restart requests, so a burst of them restarts the player
                // only once.
                connectHandler.removeMessages(5);

            }
        }
    }

    @Override
    public void setIsPlayVision(boolean isVisible, String relationUid) {


    }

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

    @Override
    public boolean sdkLocalPlayVideoDecryptWithPwd(String pwd) {
        return false;
    }

    @Override
    public int addSyncPlaybackIntoGroup(int user) {
        return -1;
    }

    @Override
    public int deleteSyncPlayback(int user) {
        return -1;
    }

    @Override
    public void ptSdkFindFileEx(Client_DVR_TIME startTime, Client_DVR_TIME endTime, String dvripaddress, int dvrPort, int playType, LogonHostInfo loginHostInfo, TDSDKListener.TDGetPTSDKFileCallBack callback, int user) {

    }

    @Override
    public void sendPicStreamData(FacePicInfo picInfo) {

    }

    @Override
    public void setPlayBackPwd(String pwd) {
    }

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

    @Override
    public long remotePlayGetRxBytesPerSec(int useId) {
        return 0;
    }

    @Override
    public String getVideoConnectIp(Context mContext) {
        return "";
    }

    @Override
    public String getPlaybackVideoConnectIp(Context mContext) {
        return "";
    }

    @Override
    public void downloadCloudVideoWithFilePath(String filePath, String beginTime, String endTime, TDSDKListener.TDDownloadVideoCallback downloadVideoCallback) {
    }

    @Override
    public int playBackStep() {
        return 0;
    }

    @Override
    public int playBackRewind(int videoLength) {
        return 0;
    }



    @Override
    public int getStreamLevel() {
        return 0;
    }

    @Override
    public int setDDNSCruise(int cruiseState, boolean isEncryptStream) {
        return 0;
    }
}
