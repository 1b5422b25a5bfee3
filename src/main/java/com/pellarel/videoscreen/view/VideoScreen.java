package com.pellarel.videoscreen.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.LocationPoint;
import java.util.Collections;
import java.util.List;
import com.pellarel.videoscreen.contract.VideoPanelDelegate;
import com.pellarel.videoscreen.contract.VideoScreenDelegate;

/**
 * The video screen: the window (a VideoPanel) the players draw into, placed by whoever shows the
 * live view (a device-list row or the live page). It hears its panel and tells its owner, through
 * VideoScreenDelegate, what the owner acts on: a tap, a double tap, a retry.
 */
public class VideoScreen extends FrameLayout implements VideoPanelDelegate {
    private final VideoPanel panel;
    private VideoScreenDelegate delegate;

    public VideoScreen(Context context) {
        super(context);
        panel = new VideoPanel(context, 0);
        panel.setDelegate(this);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(VideoScreenDelegate delegate) {
        this.delegate = delegate;
    }

    /** The cell of the selected window. */
    public VideoSufaceView getCurSurfaceView() {
        return panel.getSurfaceView();
    }

    public VideoPanel getCurPanel() {
        return panel;
    }

    public int getPlayStatus(VideoSufaceView surfaceView) {
        return panelOf(surfaceView) == null ? VideoPanel.STATE_STOP : panel.getPlayStatus();
    }

    public void setPlayStatus(VideoSufaceView surfaceView, int playState, String notice) {
        if (panelOf(surfaceView) != null) {
            panel.setPlayStatus(playState, notice);
        }
    }

    public boolean isZoom() {
        return panel.isZoom();
    }

    public void closeZoom() {
        panel.setZoom(false);
    }

    /** The cells of the page of windows given: this screen has one window. */
    public List<VideoSufaceView> getCurSurfaceViews(int page) {
        return Collections.singletonList(panel.getSurfaceView());
    }

    public int getCurPage() {
        return 0;
    }

    /** The one window is always the current one. */
    public void setmCurrentIndex(int index) {
    }

    /** One window: the number of windows and of channels change nothing, nor does a page swipe. */
    public void setScreeNum(int num) {
    }

    public void setChannelNumber(int channelNumber) {
    }

    public void setNoScroll(boolean noScroll, boolean noScrollPanel) {
    }

    public void setPanelInterceptTouch(boolean intercept) {
    }

    /** The screen fills its parent in either orientation (0 landscape, 1 portrait). */
    public void playBackfullScreenWithDrrection(int direction) {
    }

    /** The screen shows no captions over its window. */
    public void setHostChannelCaption(VideoSufaceView surfaceView, String hostCaption, String channelCaption) {
    }

    public void setRecordState(VideoSufaceView surfaceView, boolean isRecording) {
        if (panelOf(surfaceView) != null) {
            panel.setRecording(isRecording);
        }
    }

    private VideoPanel panelOf(VideoSufaceView surfaceView) {
        return surfaceView == panel.getSurfaceView() ? panel : null;
    }

    @Override
    public void vp_siginTapVideoPannel(VideoPanel videoPanel) {
        if (delegate != null) {
            delegate.vs_siginPanelChanged(videoPanel.getSurfaceView(), null);
        }
    }

    @Override
    public void vp_siginTapVideoPannelConfirmed(VideoPanel videoPanel) {
    }

    @Override
    public void vp_setOpenZoom(boolean isOpenZoom) {
        if (!isOpenZoom && delegate != null) {
            delegate.onZoomEnd();
        }
    }

    @Override
    public void vp_onClickSwitchSD(VideoSufaceView videoPanel) {
    }

    @Override
    public void vp_onClickSwitchSDClose(VideoSufaceView videoPanel) {
    }

    @Override
    public void vp_onClickDeviceUnshield(VideoSufaceView videoPanel) {
    }

    @Override
    public void vp_openZoom(boolean isOpen) {
    }

    @Override
    public void vp_setHardCode(VideoSufaceView videoPanel, int scrIndex) {
    }

    @Override
    public void vp_onScroll(boolean isAll) {
    }

    @Override
    public boolean getChannelNameVisible(VideoSufaceView videoPanel, String deviceInfo) {
        return false;
    }

    @Override
    public void OnZoomScalePickChanged(VideoSufaceView surfaceView, float zoom, boolean isDrawBox) {
    }

    @Override
    public void onZoomEnd() {
    }

    @Override
    public int getDeviceSupportWaterMark(VideoSufaceView surfaceView, String deviceInfo) {
        return 0;
    }

    @Override
    public int getWaterMarkOrChannelCaptionStatus(VideoSufaceView videoPanel, String deviceInfo) {
        return 0;
    }

    @Override
    public void resetPanelToViewFront(VideoSufaceView videoPanelView) {
    }

    @Override
    public void set3DSquareLocation(int pannelIndex, LocationPoint[] mlocationPoints, int locationPontsLen) {
    }

    @Override
    public void vp_doubleTapVideoPannel(VideoPanel videoPanel) {
        if (delegate != null) {
            delegate.vs_DoubleClickPanel(videoPanel);
        }
    }

    @Override
    public void vp_onClickRetrBtn(VideoPanel videoPanel) {
        if (delegate != null) {
            delegate.vs_onClickRetryBtn(videoPanel.getSurfaceView());
        }
    }

    @Override
    public void vp_onClickDecrypBtn(VideoPanel videoPanel) {
    }

    @Override
    public void vp_onDoubleTap() {
    }
}
