// Stand-in for the Aliyun LinkVisual SDK's player core (not served by any registry): walks the player states against the
// in-memory model (idle -> buffering -> ready, or an error) and renders nothing; listeners are called on the main looper.
package com.aliyun.iotx.linkvisual.media.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayInfo;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamConnectType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.video.beans.Yuv420pFrame;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.aliyun.standin.CloudModel;

import java.io.FileOutputStream;
import java.io.IOException;

abstract class PlayerCore {
    final Handler main = new Handler(Looper.getMainLooper());
    private ILVPlayerListener listener;
    private LVPlayerState state = LVPlayerState.STATE_IDLE;
    /** Device the source belongs to, and the cloud record file when the source is one. */
    String iotId;
    String cloudFile;
    /** Length of the source in ms, or -1 when it has no known end. */
    long durationMs = -1;
    long positionMs;
    long resumedAt;
    float speed = 1f;
    boolean paused;
    private String recordingPath;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            setState(LVPlayerState.STATE_BUFFERING);
            int subCode = CloudModel.stream(iotId);
            if (subCode == 0 && cloudFile != null) {
                durationMs = CloudModel.cloudFileMs(iotId, cloudFile);
                subCode = durationMs < 0 ? 1009 : 0;
            }
            if (subCode != 0) {
                setState(LVPlayerState.STATE_IDLE);
                if (listener != null) {
                    listener.onError(new LVPlayerError(1, subCode, subCode == 1005 ? "device offline" : "no stream"));
                }
                return;
            }
            resumedAt = SystemClock.uptimeMillis();
            setState(LVPlayerState.STATE_READY);
            if (listener != null) {
                listener.onRenderedFirstFrame(0);
            }
            scheduleEnd();
        }
    };

    public void setPlayerListener(ILVPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here, so nothing is drawn on the view, whereas the SDK player renders the decoded
     * video into it.
     */
    public void setTextureView(ZoomableTextureView textureView) {
    }

    public void setVideoScalingMode(LVVideoScalingMode mode) {
    }

    public void setDecoderStrategy(LVDecoderStrategy strategy) {
    }

    /**
     * The flags and listener are dropped here, so no audio data or frame callbacks ever arrive,
     * whereas the SDK player feeds them to this listener when external rendering is on.
     */
    public void setUseExternalRender(boolean use, boolean keepInternalRender, ILVPlayerExternalRenderListener listener) {
    }

    /** Later, on the main looper: buffering, then ready with a first frame, or idle with an error. */
    public void start() {
        main.removeCallbacksAndMessages(null);
        paused = false;
        main.post(prepared);
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
        recordingPath = null;
        setState(LVPlayerState.STATE_IDLE);
    }

    public void reset() {
        stop();
        iotId = null;
        cloudFile = null;
        durationMs = -1;
        positionMs = 0;
    }

    public void release() {
        reset();
        listener = null;
    }

    public LVPlayerState getPlayerState() {
        return state;
    }

    public void mute(boolean mute) {
    }

    public void audioFocus() {
    }

    /** Nothing is rendered: the picture written is a black frame. */
    public void snapShotToFile(String path) {
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public LVPlayerCode startRecordingContent(String path) {
        if (state != LVPlayerState.STATE_READY) {
            return LVPlayerCode.LV_PLAYER_ERROR_INVALID_OPERATION;
        }
        recordingPath = path;
        return LVPlayerCode.LV_PLAYER_SUCCESS;
    }

    public LVPlayerCode stopRecordingContent() {
        if (recordingPath == null) {
            return LVPlayerCode.LV_PLAYER_ERROR_INVALID_OPERATION;
        }
        // A stream of no frames: the recording is an MP4 file of its type box alone.
        try (FileOutputStream out = new FileOutputStream(recordingPath)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'});
        } catch (IOException e) {
            e.printStackTrace();
        }
        recordingPath = null;
        return LVPlayerCode.LV_PLAYER_SUCCESS;
    }

    public Yuv420pFrame getYuv420pFrame() {
        return null;
    }

    public LVStreamConnectType getStreamConnectType() {
        return null;
    }

    public LVPlayInfo getCurrentPlayInfo() {
        return new LVPlayInfo();
    }

    long currentPosition() {
        if (state != LVPlayerState.STATE_READY || paused) {
            return positionMs;
        }
        return positionMs + (long) ((SystemClock.uptimeMillis() - resumedAt) * speed);
    }

    /** Moves the play head and keeps the end of a finite source in view. */
    void restartClock(long position) {
        positionMs = position;
        resumedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    void scheduleEnd() {
        main.removeCallbacks(ended);
        if (durationMs >= 0 && state == LVPlayerState.STATE_READY && !paused) {
            main.postDelayed(ended, Math.max(0, (long) ((durationMs - currentPosition()) / speed)));
        }
    }

    private final Runnable ended = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            setState(LVPlayerState.STATE_ENDED);
            onEnded();
        }
    };

    void onEnded() {
    }

    final void setState(LVPlayerState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (listener != null) {
            listener.onPlayerStateChange(newState);
        }
    }
}
