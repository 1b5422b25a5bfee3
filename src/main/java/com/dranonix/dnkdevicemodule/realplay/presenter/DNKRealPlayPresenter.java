/*
 * Runs a live camera preview screen. It creates a P2P camera session for one device, connects it
 * and starts the preview stream, then turns user actions into camera SDK calls: mute, clarity,
 * two-way talk, local MP4 recording, snapshots and a door unlock command. Every SDK result arrives
 * asynchronously through an OperationDelegateCallBack, which updates the shared flags (isPlay,
 * isSpeaking, isRecording, previewMute, videoClarity) and pushes the new state to the view. The
 * call order is setDeviceBean and initCameraP2P first, then onResume to connect or preview, then
 * onPause to stop and disconnect, then destroyP2P to free the session and the sound player.
 * Finished recordings and snapshots are registered with TDDataSDK and handed to the album helpers.
 */
package com.dranonix.dnkdevicemodule.realplay.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.AlbumDownloadUtil;
import com.mobile.commonlibrary.common.util.FileUtils;
import com.mobile.commonlibrary.common.utils.RecordSingleThreadExecutor;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.callback.DNKSDKListener;
import com.dranonix.dnkdevicemodule.config.Constants;
import com.dranonix.dnkdevicemodule.manager.DNKDeviceManager;
import com.dranonix.dnkdevicemodule.realplay.contract.DNKRealPlayContract;
import com.dranonix.dnkdevicemodule.realplay.util.MessageUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the progress listener so the RealPlayProgressInfo timer can report loading
 * percentages back through updateLoadingProgress.
 */
public class DNKRealPlayPresenter implements DNKRealPlayContract.RealPlayPresenter, RealPlayProgressInfo.OnUpdateProgressListener {

    private String TAG = "DNKRealPlayActivity";

    private Context context;

    // View
    private DNKRealPlayContract.RealPlayView mView;

    // 业务参数
    private String recordFilePath; // 录像文件路径
    private String recordImagePath; // 封面图片路径
    private Client_DVR_TIME recordStartTime; // 录像开始时间

    /**
     * Created lazily on the first playCatchPictureSound call and reused after that; destroyP2P
     * releases it and sets it back to null.
     */
    private MediaPlayer mediaAudioPlayer; // 操作声音

    /**
     * Set inside the startAudioTalk and stopAudioTalk callbacks, and cleared directly by
     * stopRealPlay.
     */
    private boolean isSpeaking = false; // 是否正在对讲
    private boolean isRecording = false; // 是否正在录像
    /**
     * Becomes true only in the startPreview success callback; the preview failure callback and
     * stopRealPlay set it to false.
     */
    private boolean isPlay = false; // 是否正在预览

    /**
     * Stays null until initCameraP2P obtains a camera instance; nearly every action method returns
     * early while it is null.
     */
    private IThingSmartCameraP2P mCameraP2P = null;
    protected RealPlayProgressInfo progressInfo;

    /**
     * onClickSound asks for the opposite value and then stores whatever value the SDK reports
     * back, not the value it requested.
     */
    private int previewMute = 1; // 1:off; 0:on
    /**
     * Passed to startPreview, and toggled between 4 and 2 by setVideoClarity.
     */
    private int videoClarity = 4;

    private DeviceBean deviceBean;
    private String deviceId;
    /**
     * Only the session status listener sets this, and nothing in this class resets it, so each
     * presenter instance reconnects automatically at most once.
     */
    private boolean reConnect = false;
    /**
     * Device handle for sending data-point commands, created lazily in setDeviceBean or
     * onClickUnlock.
     */
    private IThingDevice iTuyaDevice;

    public DNKRealPlayPresenter(Context context, DNKRealPlayContract.RealPlayView mView) {
        this.mView = mView;
        this.context = context;
    }

    @Override
    public void setDeviceBean(String devId, DeviceBean devBean) {
        deviceId = devId;
        deviceBean = devBean;
        // initProgressInfo builds the progress object only once, so the stage set on the next line
        // overwrites its initial stage on every call.
        initProgressInfo(devId);
        progressInfo.setCurrentStageInfo(RealPlayStageInfo.STAGE_STATE_BUFFERING);
        if (iTuyaDevice == null) {
            iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId);
        }
    }

    /**
     * Creates the progress object on the first call only, with channel 1, and attaches this
     * presenter as its listener.
     */
    public void initProgressInfo(String devId) {
        if (progressInfo == null) {
            progressInfo = new RealPlayProgressInfo();
            progressInfo.setCurrentStageInfo(RealPlayStageInfo.TEST_STAGE_INFO);
            progressInfo.setDeviceId(devId);
            progressInfo.setChannelNo(1);
        }
        if (progressInfo != null) {
            progressInfo.setListener(this);
        }
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onClickUnlock(boolean isUnlock) {
        // The command is a single-entry data-point map keyed "148" that holds the requested
        // boolean; DNKDeviceManager sends it to the device.
        Map<String, Object> dps = new HashMap<>();
        dps.put("148", isUnlock);
        if (iTuyaDevice == null) {
            iTuyaDevice = ThingHomeSdk.newDeviceInstance(deviceId);
        }
        // Without a view the method returns before the progress dialog opens, so no command is
        // sent.
        if (mView == null) {
            return;
        }
        mView.showMyProgressDialog();
        DNKDeviceManager.getInstance().controlDeviceWithDeviceId(iTuyaDevice, dps, new DNKSDKListener.ThingSmartDeviceCallback() {
            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                // On success the dock state becomes true and on error it becomes false, whatever
                // isUnlock was.
                mView.updateDockState(true);

                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_unlock_success));
            }

            @Override
            public void onError(String code, String error) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();

                mView.updateDockState(false);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_unlock_failed));
            }
        });
    }

    /**
     * 播放抓图音效
     */
    @Override
    public void playCatchPictureSound() {
        BCLLog.i("【BCLI-DNKGarsaVia】", "playCatchPictureSound start");
        // Without an AudioManager the method cannot read the volume, so it plays nothing.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        if (mediaAudioPlayer == null) {
            mediaAudioPlayer = MediaPlayer.create(context, R.raw.dnk_zhuatu);
        }
        if (mediaAudioPlayer != null) {
            // The sound plays only when the system stream volume is above zero, so a silenced
            // device stays quiet. If the clip is already playing, seekTo(0) restarts it instead of
            // starting a second playback.
            if (current > 0) {
                if (mediaAudioPlayer.isPlaying()) {
                    mediaAudioPlayer.seekTo(0);
                } else {
                    mediaAudioPlayer.start();
                }
            }
        }
        BCLLog.i("【BCLI-DNKGarsaVia】", "playCatchPictureSound end");
    }

    /**
     * 对讲
     */
    @Override
    public void startOrStopTalk() {
        // Talk does not open here. The start path only shows the audio permission dialog, and the
        // channel is opened by startTalkWithType.
        if (!isSpeaking) {
            if (mView == null) {
                return;
            }
            mView.showGetAudioPermissionDialog(true);
        } else {
            stopTalk();
        }
    }

    /**
     * Clears isSpeaking whether the stop succeeds or fails, then reports message 2023 with status
     * 0 on success or 1 on failure. When there is no session, nothing changes.
     */
    private void stopTalk() {
        if (mCameraP2P != null) {
            mCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    isSpeaking = false;
                    if (mView == null) {
                        return;
                    }
                    mView.handlerMessage(MessageUtil.getMessage(2023, 0));
                }

                @Override
                public void onFailure(int errorCode, int i1, int i2) {
                    isSpeaking = false;
                    if (mView == null) {
                        return;
                    }
                    mView.handlerMessage(MessageUtil.getMessage(2023, 1));
                }
            });
        }
    }

    @Override
    public void startTalkWithType(boolean isRunningPermission) {
        if (mView == null) {
            return;
        }

        // Gives up silently when record permission is missing or the session is absent. Only the
        // success callback sets isSpeaking to true, and it reports message 2022 with status 0; a
        // failure reports status 1.
        if (!Constants.hasRecordPermission()) {
            return;
        }
        if (mCameraP2P == null) {
            return;
        }
        mView.showMyProgressDialog();
        mCameraP2P.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
                isSpeaking = true;
                if (mView == null) {
                    return;
                }
                mView.handlerMessage(MessageUtil.getMessage(2022, 0));
            }

            @Override
            public void onFailure(int errorCode, int i1, int i2) {
                isSpeaking = false;
                if (mView == null) {
                    return;
                }
                mView.handlerMessage(MessageUtil.getMessage(2022, 1));
            }
        });
    }

    @Override
    public void retryStartPlay() {
        if (mCameraP2P == null) {
            return;
        }
        // Any running preview is torn down first, so talk, unmute and recording are reset before
        // the new attempt.
        if (isPlay) {
            stopRealPlay();
        }
        // If the session is already connecting, only the preview is restarted. Otherwise a
        // low-power device is woken first and the whole connect, then preview, chain runs again.
        if (mCameraP2P.isConnecting()) {
            startPreview();
        } else {
            IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
            if (cameraInstance != null && cameraInstance.isLowPowerDevice(deviceId)) {
                IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
                if (doorbell != null) {
                    doorbell.wirelessWake(deviceId);
                }
            }
            connectCameraP2P();
        }
    }

    @Override
    public void onResume() {
        if (mCameraP2P != null) {
            // The listener is registered before any connect attempt so that session status changes
            // reach p2pCameraListener. The view's current surface is also bound to the session
            // again.
            mCameraP2P.registerP2PCameraListener(p2pCameraListener);
            if (mView != null && mView.getVideoView() != null) {
                mCameraP2P.generateCameraView(mView.getVideoView().createdView());
            }
            if (mCameraP2P.isConnecting()) {
                startPreview();
            } else {
                IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
                if (cameraInstance != null && cameraInstance.isLowPowerDevice(deviceId)) {
                    IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
                    if (doorbell != null) {
                        doorbell.wirelessWake(deviceId);
                    }
                }
                connectCameraP2P();
            }
        }
    }

    /**
     * Starts the progress timer and connects. On success it goes straight to startPreview; on
     * failure it stops the timer and sends a play status to the view.
     */
    private void connectCameraP2P() {
        if (mCameraP2P == null) {
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        this.startProgress();
        mCameraP2P.connect(deviceId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                startPreview();
            }

            @Override
            public void onFailure(int i, int i1, int errCode) {
                BCLLog.e(TAG, "connect failed" + i + " i1: i2:" + errCode);
                stopRealPlayProgress();
                // Error code -23 is shown to the view with the preview-busy text; every other code
                // is shown as status 140017 with the connect-failed text.
                if (errCode == -23) {
                    if (mView != null) {
                        mView.setPlayStatus(-23, BCLStringUtils.getString(R.string.dnk_preview_busy));
                    }
                } else {
                    if (mView != null) {
                        mView.setPlayStatus(140017, BCLStringUtils.getString(R.string.dnk_connect_failed));
                    }
                }
            }
        });
    }

    @Override
    public void initCameraP2P(ThingCameraView videoView, String deviceId) {
        this.deviceId = deviceId;
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            mCameraP2P = cameraInstance.createCameraP2P(deviceId);
        }
        videoView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object surfaceView) {
                // When the surface is created, it is handed to the session so decoded video has a
                // target.
                super.onCreated(surfaceView);
                if (mCameraP2P != null) {
                    mCameraP2P.generateCameraView(surfaceView);
                }
            }

            @Override
            public void videoViewClick() {
                super.videoViewClick();
                if (mView != null) {
                    mView.singleClickCenterScreen();
                }
            }
        });
        videoView.createVideoView(deviceId);
    }

    @Override
    public void onClickSound() {
        if (mCameraP2P == null) {
            return;
        }
        // Requests the opposite state: for example, previewMute 1 requests 0. The success path
        // parses data with Integer.valueOf, so a non-numeric value throws NumberFormatException.
        mCameraP2P.setMute(previewMute == 1 ? 0 : 1, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                previewMute = Integer.valueOf(data);
                if (mView != null) {
                    mView.setSoundBtnState(previewMute);
                }
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                if (mView != null) {
                    // The third argument carries the SDK error code from i2 to the view.
                    mView.handlerMessage(MessageUtil.getMessage(2024, 1, i2));
                }
            }
        });
    }

    /**
     * Registered on the session in onResume and removed in onPause.
     */
    private AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {

        @Override
        public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
            if (mCameraP2P == null) {
                return;
            }
            // Copies capacity() bytes from the echo buffer into a new array and sends them back to
            // the camera as talk audio.
            int length = pcm.capacity();
            BCLLog.d(TAG, "receiveSpeakerEchoData pcmlength " + length + " sampleRate " + sampleRate);
            byte[] pcms = new byte[length];
            pcm.get(pcms, 0, length);
            mCameraP2P.sendAudioTalkData(pcms, length);
        }

        @Override
        public void onSessionStatusChanged(Object camera, int channelId, int sessionStatus) {
            super.onSessionStatusChanged(camera, channelId, sessionStatus);
            BCLLog.d(TAG, "onSessionStatusChanged sessionStatus :" + sessionStatus);
            // 会话断开时只自动重连一次
            if (sessionStatus == -3 || sessionStatus == -105) {
                // The reconnect runs the full connectCameraP2P path, so a successful reconnect
                // also restarts the preview.
                if (!reConnect) {
                    reConnect = true;
                    connectCameraP2P();
                }
            }
        }
    };

    @Override
    public void onPause() {
        // Stops playback first, which also ends talk, unmute and recording, and only then removes
        // the listener and disconnects.
        if (mCameraP2P != null) {
            if (isPlay) {
                stopRealPlay();
            }
            mCameraP2P.removeOnP2PCameraListener();
            disConnectCameraP2P();
        }
    }

    @Override
    public void disConnectCameraP2P() {
        if (mCameraP2P == null) {
            return;
        }
        // Disconnects only while the session reports that it is connecting; both callback results
        // are ignored.
        if (!mCameraP2P.isConnecting()) {
            return;
        }
        mCameraP2P.disconnect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
            }

            @Override
            public void onFailure(int sessionId, int i, int requestId) {
            }
        });
    }

    @Override
    public boolean getPlayState() {
        return isPlay;
    }

    @Override
    public void stopRealPlay() {
        BCLLog.d(TAG, "stopRealPlay");
        // Does nothing unless a preview is running and a view exists.
        if (!isPlay) {
            return;
        }
        if (mView == null) {
            return;
        }
        // The talk and mute requests pass null callbacks, so the flags and buttons reset at once
        // without waiting for the SDK. A later preview therefore always starts muted and without
        // talk.
        if (isSpeaking) {
            mCameraP2P.stopAudioTalk(null);
            isSpeaking = false;
            if (mView != null) {
                mView.setTalkState(false);
                mView.setTalkEnable(false);
            }
        }
        if (previewMute == 0) {
            mCameraP2P.setMute(1, null);
            previewMute = 1;
            if (mView != null) {
                mView.setSoundBtnState(previewMute);
            }
        }
        if (isRecording) {
            // Passes false so that stopping a recording during teardown never pops up the
            // recorded-file thumbnail.
            stopRecord(false);
            if (mView != null) {
                mView.setRecordBtnState(false);
            }
        }
        mCameraP2P.stopPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
            }
        });
        mView.setMenuBtnEnable(false);
        // Cleared right away even though stopPreview finishes asynchronously and its result is
        // ignored.
        isPlay = false;
    }

    @Override
    public void startPreview() {
        if (mView == null) {
            return;
        }
        // The progress timer starts before the request and stops in both callbacks; only success
        // sets isPlay and shows the current clarity.
        this.startProgress();
        if (mCameraP2P != null) {
            mCameraP2P.startPreview(videoClarity, new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int i, int i1, String s) {
                    BCLLog.d(TAG, "start preview onSuccess");
                    stopRealPlayProgress();
                    if (mView != null) {
                        mView.handlerMessage(MessageUtil.getMessage(2034, 0));
                        mView.setStreamState(videoClarity);
                    }

                    isPlay = true;
                }

                @Override
                public void onFailure(int i, int i1, int errorCode) {
                    BCLLog.d(TAG, "start preview onFailure, errCode: " + errorCode);
                    stopRealPlayProgress();
                    isPlay = false;
                }
            });
        }
    }

    private void startProgress() {
        if (progressInfo != null) {
            progressInfo.startTimer();
        }
    }


    /**
     * Stops the loading timer and clears the overlay text by sending status 140015 with an empty
     * string.
     */
    public void stopRealPlayProgress() {
        if (progressInfo != null) {
            progressInfo.stopTimer();
        }

        if (mView != null) {
            mView.setPlayStatus(140015, "");
        }
    }

    @Override
    public void updateLoadingProgress(String devId, int channelNo, int progress) {
        // Drops progress from other devices; for example, progress 40 for the current device
        // becomes status 140015 with the text "40".
        if (deviceId.equals(devId)) {
            mView.setPlayStatus(140015, "" + progress);
        }
    }


    /**
     * 录像文件名定义
     */
    public String getRecordFileName(String devId, Client_DVR_TIME startTime) {
        // Returns "" for an empty device id. Otherwise the name has the pattern
        // deviceId-yyyyMMddHHmmss.mp4, precise only to the second, so two recordings started in
        // the same second get the same name.
        if (TextUtils.isEmpty(devId)) {
            return "";
        }
        String finalName = "";
        // The Date constructor takes the year minus 1900 and a zero-based month, so these
        // subtractions undo the +1 applied in getCurrentTime.
        Date date = new Date(startTime.year - 1900, startTime.month - 1, startTime.day, startTime.hour, startTime.minute, startTime.second);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDate = sdf.format(date);
        finalName = devId + "-" + strDate + ".mp4";
        return finalName;
    }


    /**
     * Uses the current time down to the millisecond with a "-r" suffix; getPictureName uses "-v"
     * for manual snapshots.
     */
    private String getRecordFileImageName(String devId) {
        String finalName = "";
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String strDate = df.format(date);

        finalName = devId + "-" + strDate + "-r" + ".jpg";

        return finalName;
    }

    /**
     * 开始/停止录像
     */
    @Override
    public void startOrStopRecord() {
        // As with talk, starting only shows the record permission dialog, and the recording itself
        // begins in startRecordWithType.
        if (!isRecording) {

            if (mView == null) {
                return;
            }
            mView.showGetRecordPermissionDialog();
        } else {
            stopRecord(true);
        }
    }

    private void stopRecord(boolean showRecordPicture) {
        if (mCameraP2P != null) {
            mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // The display name is the device name followed by the start time as
                    // (HH:mm:ss), built from the time stored when recording started.
                    isRecording = false;
                    if (mView != null) {
                        mView.setRecordBtnState(isRecording);
                    }
                    Client_DVR_TIME endTime = getCurrentTime();
                    String fileName = deviceBean.getName() + "(" + intFormat(recordStartTime.hour) + ":" + intFormat(recordStartTime.minute) + ":" + intFormat(recordStartTime.second) + ")";
                    // If the cover snapshot never produced a file, the recording is not
                    // registered, not saved to the album and not shown.
                    if (!FileUtils.isFileExists(recordImagePath)) {
                        BCLLog.e("!isFileExists(imagePath)");
                        return;
                    }
                    int fileSize = FileUtils.getFileSize(recordFilePath);
                    // A file of 20 bytes or less counts as empty: the video and its cover are both
                    // deleted and nothing is registered.
                    if (fileSize <= 20) {
                        FileUtils.deleteFiles(recordFilePath);
                        FileUtils.deleteFiles(recordImagePath);
                        return;
                    }
                    // Media type 0 marks a video; startCapture registers pictures with type 1.
                    int mediaTypeVideo = 0;
                    TDDataSDK.getInstance().addRecordFile(fileName, recordFilePath, recordStartTime, endTime, fileSize, deviceId, mediaTypeVideo, recordImagePath);
                    if (mView != null) {
                        mView.setRecordBtnState(isRecording);
                    }
                    // The album copy gets its own name, the device name plus the current epoch
                    // milliseconds, which differs from the display name above.
                    String resFileName = deviceBean.getName() + "-" + System.currentTimeMillis();
                    saveRecorderAlbum(recordFilePath, resFileName, showRecordPicture, "");
                    if (showRecordPicture) {
                        RecodeFile recodeFile = new RecodeFile();
                        recodeFile.setStrChannelId(deviceId);
                        recodeFile.setStrSavePath(recordFilePath);
                        recodeFile.setiFileType(mediaTypeVideo);
                        recodeFile.setStrFileName(fileName);
                        recodeFile.setStrImage(recordImagePath);
                        // The formatted time is split on a space into date and time parts. If it
                        // yields fewer than two parts, both fields stay empty; an empty string is
                        // replaced by the current time first.
                        String startTime = recordStartTime.client_DVR_TIME_To_String1();
                        if (TextUtils.isEmpty(startTime)) {
                            startTime = TimeUtils.getNowString();
                        }
                        String[] splitStartTime = startTime.split(" ");
                        String strStartDate = "";
                        String strStartTime = "";
                        if (splitStartTime != null && splitStartTime.length >= 2) {
                            strStartDate = splitStartTime[0];
                            strStartTime = splitStartTime[1];
                        }
                        recodeFile.setStrStartDate(strStartDate);
                        recodeFile.setStrStartTime(strStartTime);

                        String endTimeStr = endTime.client_DVR_TIME_To_String1();
                        if (TextUtils.isEmpty(endTimeStr)) {
                            endTimeStr = TimeUtils.getNowString();
                        }
                        String[] splitEndTime = endTimeStr.split(" ");
                        String strEndDate = "";
                        String strEndTime = "";
                        if (splitEndTime != null && splitEndTime.length >= 2) {
                            strEndDate = splitEndTime[0];
                            strEndTime = splitEndTime[1];
                        }
                        recodeFile.setStrEndDate(strEndDate);
                        recodeFile.setStrEndTime(strEndTime);
                        if (mView != null) {
                            mView.showRecordPictureView(recordImagePath, recodeFile);
                        }
                    }
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    // A failed stop clears the flag and reports message 2020 with status 1, but
                    // does not update the record button here.
                    isRecording = false;

                    if (mView != null) {
                        mView.handlerMessage(MessageUtil.getMessage(2020, 1));
                    }
                }

            });
        }
    }

    /**
     * 保存录像文件到相册
     */
    public void saveRecorderAlbum(String recordFilePath, String fileName, boolean isShowHint, String remark) {
        // Sets the hint flag on the shared single-thread executor and then queues the save on it.
        RecordSingleThreadExecutor.getInstance().isShowVideoSaveHint(isShowHint);
        RecordSingleThreadExecutor.getInstance().saveRecordRunnable(recordFilePath, fileName, remark);
    }

    @Override
    public void startRecordWithType() {
        // The start time is taken before the request because both the file name and the later
        // display name depend on it. The path is stored only after success.
        recordStartTime = getCurrentTime();
        String recordFileName = getRecordFileName(deviceId, recordStartTime);
        if (mCameraP2P != null) {
            mCameraP2P.startRecordLocalMp4(AppMacro.RECORDFILE_PATH, recordFileName, context, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isRecording = true;
                    recordFilePath = AppMacro.RECORDFILE_PATH + recordFileName;
                    if (mView != null) {
                        mView.setRecordBtnState(isRecording);
                    }

                    String recordFileImageName = getRecordFileImageName(deviceId);
                    // Cleared so that a cover left over from an earlier recording cannot be
                    // attached to this one.
                    recordImagePath = null;

                    if (mCameraP2P != null) {
                        // The cover is captured only after recording has started. If it fails,
                        // recordImagePath stays unset for this recording.
                        mCameraP2P.snapshot(AppMacro.IMAGE_PATH, recordFileImageName, context, new OperationDelegateCallBack() {

                            @Override
                            public void onSuccess(int i, int i1, String s) {
                                BCLLog.i(TAG, "snapshot :" + s);
                                recordImagePath = AppMacro.IMAGE_PATH + recordFileImageName;

                            }

                            @Override
                            public void onFailure(int i, int i1, int i2) {

                            }
                        });
                    }

                    BCLLog.i(TAG, "record :" + data);
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    //打开录像失败
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_device_videoplay_record_failed));
                }
            });
        }
    }


    /**
     * Pads values below 10 to two digits: 7 becomes "07", while 12 stays "12" and 123 stays "123".
     */
    public String intFormat(int digit) {
        StringBuilder sb = new StringBuilder();
        if (digit > 9) {
            sb.append("");
        } else {
            sb.append("0");
        }
        sb.append(digit);
        return sb.toString();
    }

    public Client_DVR_TIME getCurrentTime() {
        // Calendar months are zero-based, so adding 1 stores the month as 1 to 12; the other
        // fields are copied unchanged.
        Calendar cal = Calendar.getInstance();
        Client_DVR_TIME time = new Client_DVR_TIME();
        time.day = cal.get(Calendar.DAY_OF_MONTH);
        time.month = cal.get(Calendar.MONTH) + 1;
        time.year = cal.get(Calendar.YEAR);
        time.hour = cal.get(Calendar.HOUR_OF_DAY);
        time.minute = cal.get(Calendar.MINUTE);
        time.second = cal.get(Calendar.SECOND);
        time.millisecond = cal.get(Calendar.MILLISECOND);
        return time;
    }

    @Override
    public void startCapture(boolean showThumbnailView) {
        // Time and file name are both taken before the snapshot request, so the display name
        // reflects the moment of the tap.
        Client_DVR_TIME curTime = getCurrentTime();
        String curTimeStr = getPictureName(deviceId);

        // 请求截屏
        if (mCameraP2P != null) {

            mCameraP2P.snapshot(AppMacro.IMAGE_PATH, curTimeStr, context, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (mView == null) {
                        return;
                    }
                    String filePath = AppMacro.IMAGE_PATH + curTimeStr;
                    int fileSize = FileUtils.getFileSize(filePath);
                    // An empty or missing image ends the capture with only a log line; no failure
                    // message reaches the view.
                    if (fileSize <= 0) {
                        BCLLog.i(TAG, "catchRealPicture end fileSize <= 0");
                        return;
                    }

                    // The display name adds milliseconds to the time, for example (09:05:03:07),
                    // so rapid captures get distinct names.
                    String fileName = deviceBean.getName() + "(" + intFormat(curTime.hour) + ":" + intFormat(curTime.minute) + ":" + intFormat(curTime.second) + ":" + intFormat(curTime.millisecond) + ")";

                    if (showThumbnailView) {
                        String timeStr = curTime.client_DVR_TIME_To_String1();
                        if (TextUtils.isEmpty(timeStr)) {
                            timeStr = TimeUtils.getNowString();
                        }
                        String[] split = timeStr.split(" ");
                        // The thumbnail is shown only when requested and only when the time string
                        // splits into a date part and a time part.
                        if (split != null && split.length >= 2) {
                            String curDate = split[0];
                            String curHour = split[1];
                            mView.showCatchPictureView(filePath, fileName, curDate, curHour);
                        }
                    }

                    // Registered as media type 1, with the picture serving as its own cover image.
                    TDDataSDK.getInstance().addRecordFile(fileName, filePath, curTime, curTime, fileSize, deviceId, 1, filePath);
                    savePictureAlbum(context, filePath, fileName);
                    BCLLog.a("[catchRealPicture]-Captured successfully");

                    // 发送系统广播通知刷新相册
                    if (context != null) {
                        BCLLog.i("【BCLI-DNKGarsaVia】", "catchRealPicture send scan broadcast");
                        // Broadcasts a media scanner request for the new file so that gallery apps
                        // can list it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(filePath));
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                    }


                    if (mView != null) {
                        mView.handlerMessage(MessageUtil.getMessage(2017, 0));
                    }

                    BCLLog.i(TAG, "snapshot :" + data);
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    if (mView != null) {
                        mView.handlerMessage(MessageUtil.getMessage(2017, 1));
                    }
                }
            });

        }

    }


    public void savePictureAlbum(Context context, String path, String picDesc) {
        // Passes the file and its description to the shared AlbumDownloadUtil instance.
        AlbumDownloadUtil.getInstance().savePictureAlbum(context, path, picDesc);
    }

    public String getPictureName(String id) {
        String finalName = "";
        Calendar calendar = Calendar.getInstance();
        // Produces names of the form id-yyyyMMddHHmmssSSS-v.jpg, using the current time down to
        // the millisecond.
        String strDate = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyyMMddHHmmssSSS");
        finalName = id + "-" + strDate + "-v" + ".jpg";
        return finalName;
    }

    @Override
    public void setVideoClarity() {
        if (mCameraP2P == null) {
            return;
        }
        // Toggles the request: 4 asks for 2, and any other value asks for 4. On success the value
        // reported in data is stored, and a non-numeric string throws NumberFormatException.
        mCameraP2P.setVideoClarity(videoClarity == 4 ? 2 : 4, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                videoClarity = Integer.valueOf(data);
                if (mView != null) {
                    mView.setStreamState(videoClarity);
                }
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                if (mView != null) {
                    mView.handlerMessage(MessageUtil.getMessage(2054, 1, i2));
                }
            }
        });
    }

    @Override
    public void destroyP2P() {
        // Destroys the session and then releases the sound player, setting it to null so a later
        // sound call would create a new player.
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
    }
}
