package com.mobile.basesdk.bean;

import android.os.Handler;
import android.os.Looper;

/**
 * Loading progress shown while a live stream connects. Once started, the progress climbs by one
 * percent per tick towards the ceiling of the current stage and is reported to the listener with
 * the device id and channel; it never reaches 100, which is left to the first video frame.
 */
public class RealPlayProgressInfo {

    private static final long TICK_MS = 100;

    private int channelNo;
    private int currentStageInfo;
    private String deviceId;
    private OnUpdateProgressListener listener;
    private int progress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (progress < stageCeiling()) {
                progress++;
                if (listener != null) {
                    listener.updateLoadingProgress(deviceId, channelNo, progress);
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setCurrentStageInfo(int currentStageInfo) {
        this.currentStageInfo = currentStageInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setListener(OnUpdateProgressListener listener) {
        this.listener = listener;
    }

    private int stageCeiling() {
        return currentStageInfo == RealPlayStageInfo.STAGE_STATE_BUFFERING ? 99 : 50;
    }

    /**
     * Starts again from 0.
     */
    public void startTimer() {
        handler.removeCallbacks(tick);
        progress = 0;
        handler.postDelayed(tick, TICK_MS);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    public interface OnUpdateProgressListener {
        void updateLoadingProgress(String deviceId, int channelNo, int progress);
    }
}
