package com.pellarel.videoscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellarel.videoscreen.contract.VideoPanelDelegate;

/**
 * One window of the video screen: the VideoSufaceView cell the player draws into, and over it the
 * state of the window as text (connecting, failed, offline; none while playing). A tap selects the
 * window, or retries it when it failed; a double tap zooms the picture in and out.
 */
public class VideoPanel extends FrameLayout {
    public static final int STATE_STOP = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_FAILED = 3;

    private final VideoSufaceView surfaceView;
    private final TextView stateText;
    private final TextView recordMark;
    private VideoPanelDelegate delegate;
    private int playStatus = STATE_STOP;
    private boolean zoom;

    public VideoPanel(Context context, int index) {
        super(context);
        surfaceView = new VideoSufaceView(context);
        surfaceView.setId(generateViewId());
        surfaceView.setCurIndex(index);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setGravity(Gravity.CENTER);
        stateText.setVisibility(GONE);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recordMark = new TextView(context);
        recordMark.setText("REC");
        recordMark.setTextColor(Color.RED);
        recordMark.setVisibility(GONE);
        addView(recordMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (delegate != null) {
                    delegate.vp_siginTapVideoPannel(VideoPanel.this);
                    if (playStatus == STATE_FAILED) {
                        delegate.vp_onClickRetrBtn(VideoPanel.this);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(!zoom);
                if (delegate != null) {
                    delegate.vp_doubleTapVideoPannel(VideoPanel.this);
                }
                return true;
            }
        });
        setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setDelegate(VideoPanelDelegate delegate) {
        this.delegate = delegate;
    }

    public VideoSufaceView getSurfaceView() {
        return surfaceView;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    /**
     * The notice shows over the picture for every state but playing.
     */
    public void setPlayStatus(int playStatus, String notice) {
        this.playStatus = playStatus;
        stateText.setText(notice);
        stateText.setVisibility(playStatus == STATE_PLAYING || notice == null ? GONE : VISIBLE);
    }

    /** A red REC mark over the picture while recording. */
    public void setRecording(boolean recording) {
        recordMark.setVisibility(recording ? VISIBLE : GONE);
    }

    public boolean isZoom() {
        return zoom;
    }

    /** Twice the size about the centre, or back to the whole picture. */
    public void setZoom(boolean zoom) {
        this.zoom = zoom;
        surfaceView.setScaleX(zoom ? 2f : 1f);
        surfaceView.setScaleY(zoom ? 2f : 1f);
        if (delegate != null) {
            delegate.vp_setOpenZoom(zoom);
        }
    }
}
