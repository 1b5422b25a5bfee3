package com.pellarel.videoscreen.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.LocationPoint;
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
