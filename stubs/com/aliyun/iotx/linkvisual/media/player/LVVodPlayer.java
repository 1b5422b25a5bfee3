// Stand-in for the Aliyun LinkVisual SDK's playback player (not served by any registry): cloud record files of the model, or the
// device's own records; keeps a play head that pause, resume, seek and speed move, and ends at the end of a cloud file.
package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;

public class LVVodPlayer extends PlayerCore {
    private ILVVodPlayerCompletionListener completionListener;

    public LVVodPlayer(Context context) {
    }

    /** startPosMs: where in the file to begin. */
    public void setDataSourceByCloudRecordFileName(String iotId, String fileName, long startPosMs) {
        this.iotId = iotId;
        this.cloudFile = fileName;
        this.positionMs = startPosMs;
    }

    /** A record on the device itself, named by the device's own (encoded) file reference. */
    public void setDataSourceByLocalRecordFileName(String iotId, String fileName) {
        this.iotId = iotId;
        this.cloudFile = null;
        this.positionMs = 0;
    }

    /** A time span (seconds) of the device's own records. */
    public void setDataSourceByLocalRecordTime(String iotId, int beginTime, int endTime, long seekToSec, int sessionId) {
        this.iotId = iotId;
        this.cloudFile = null;
        this.positionMs = seekToSec * 1000L;
    }

    public void setVodCompletionListener(ILVVodPlayerCompletionListener listener) {
        this.completionListener = listener;
    }

    public void pause() {
        if (getPlayerState() == LVPlayerState.STATE_READY && !paused) {
            positionMs = currentPosition();
            paused = true;
            main.removeCallbacksAndMessages(null);
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            restartClock(positionMs);
        }
    }

    public void seekTo(long positionMs) {
        restartClock(durationMs >= 0 ? Math.min(positionMs, durationMs) : positionMs);
    }

    public void setPlaybackSpeed(float speed) {
        if (speed > 0) {
            long position = currentPosition();
            this.speed = speed;
            restartClock(position);
        }
    }

    public long getCurrentPositionMs() {
        return currentPosition();
    }

    @Override
    void onEnded() {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }
}
