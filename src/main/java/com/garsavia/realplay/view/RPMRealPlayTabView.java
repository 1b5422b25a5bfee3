/*
 * Forwards the tab page's live-view calls to one RPMNewRealPlayView and shows that view's controls
 * as its only added child. Playback calls resume or stop that view, and sound, full screen, stream
 * type and players pass straight through. Many methods are empty or return null, zero or false, so
 * the tab page can call the full set on this tab. setLiveView must run before any forwarding
 * method, because they dereference liveView without a null check.
 */
package com.garsavia.realplay.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.garsavia.realplay.RPMNewRealPlayView;
import com.mobile.basesdk.bean.CGIDefinition;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.videoscreen.view.VideoScreen;
import com.pellarel.videoscreen.view.VideoSufaceView;

import java.util.List;

/**
 * The tab page's live tab: the live view's controls, and the tab page's calls on live view passed to
 * that view. Its screen has one window, so split, slide and zoom calls change nothing.
 */
public class RPMRealPlayTabView extends FrameLayout {
    private RPMNewRealPlayView liveView;

    public RPMRealPlayTabView(Context context) {
        super(context);
    }

    /** The live view whose controls this tab shows. */
    public void setLiveView(RPMNewRealPlayView liveView, View controls) {
        // Stays null until this runs; every forwarding call before then throws
        // NullPointerException.
        this.liveView = liveView;
        addView(controls);
    }

    public void initViewData(Host host, Channel channel) {
        // A null channel leaves the live view's current channel in place, and host is not used.
        if (channel != null) {
            liveView.setChannel(channel);
        }
    }

    public void initWithDeviceId(String deviceId) {
        liveView.initWithDeviceId(deviceId);
    }

    public void setParamData(String deviceId, String deviceType, GroupInfo groupInfo) {
    }

    public void setParamView(CustomTabView.ViewTransferDelegate delegate) {
    }

    public VideoScreen getRpmRealplyScreen() {
        return liveView.getRpmRealplyScreen();
    }

    public View getRpmRealplyHromenu() {
        return liveView.getHorMenu();
    }

    /** No channel list is shown over live view. */
    public List<ChannelBean> getChannelBeanList() {
        return null;
    }

    public Channel getCurrentChannel() {
        return liveView.getChannel();
    }

    public void loadData() {
    }

    public void startRealPlay() {
        liveView.resumeRealPlay();
    }

    /**
     * autoStartPlay is ignored, so both overloads resume the same way.
     */
    public void startRealPlay(boolean autoStartPlay) {
        liveView.resumeRealPlay();
    }

    /**
     * onResume is ignored, so every call stops playback.
     */
    public void stopNewRealPlay(boolean onResume) {
        liveView.stopRealPlay();
    }

    /**
     * deviceId is not checked, so a shutdown report for any device stops this view's playback.
     */
    public void shutDownSuccess(String deviceId) {
        liveView.stopRealPlay();
    }

    public void retryStartPlay(VideoSufaceView videoSufaceView) {
        liveView.vs_onClickRetryBtn(videoSufaceView);
    }

    public void onClickSoundBtn() {
        liveView.toggleSound();
    }

    public void onClickFullScreenBtn(boolean isHor) {
        liveView.setFullScreen(isHor);
    }

    /**
     * Only streamType reaches the live view, while cameraId and definitionPara are dropped.
     */
    public void st_onClickStreamTypeBtn(int streamType, int cameraId, CGIDefinition.DefinitionPara definitionPara) {
        liveView.setStreamType(streamType);
    }

    public int getCurrentStream() {
        return liveView.getStreamType();
    }

    public List<TDPlayer> getPlayers() {
        return liveView.getPlayers();
    }

    public void setTDPlayers(List<TDPlayer> players) {
        liveView.setTDPlayers(players);
    }

    /** Live view plays on while another tab is shown, until that tab takes the screen. */
    public void leave2OtherPage() {
    }

    public void recover2ThisPage() {
    }

    public void onDetach() {
    }

    /**
     * No definition list is offered, and getCurrentDefinitionPara likewise returns null, so
     * callers must handle null here.
     */
    public List<CGIDefinition.DefinitionPara> getDefinitionParaList() {
        return null;
    }

    public CGIDefinition.DefinitionPara getCurrentDefinitionPara() {
        return null;
    }

    /**
     * Always reports zero buffered frames.
     */
    public int getCurrentBufferFrameCount() {
        return 0;
    }

    /**
     * Always false, so a caller that checks this before resetRealPlayScreen never triggers the
     * reset.
     */
    public boolean isNeedResetRealPlayScreen() {
        return false;
    }

    public void resetRealPlayScreen() {
    }

    public void clickToListToSmallWindow() {
    }

    public void setNoScroll(boolean noScroll) {
        // The one flag is passed as both arguments, so both scroll settings on the screen are set
        // together.
        liveView.getRpmRealplyScreen().setNoScroll(noScroll, noScroll);
    }

    public void setSuperZoomScalePickViewVisibility(boolean visible) {
    }

    public void checkSuperZoomScalePickViewVisibility(boolean visible) {
    }

    public void setLastScreenNum(String deviceId) {
    }

    public void setSplitBtnVisible() {
    }

    public void sv_onClickSplitBtn(int num) {
    }

    public void vm_onClickSplitBtn(int splitType) {
    }

    public void changeToOneScreenStyle() {
    }

    public void getPTZAutoOpenAbility() {
    }

    public void showRealPlayBottomView() {
    }

    public void videoDecrypt(String sequenceKey) {
    }

    public void screenDidSlip(int lastScanPage, List<VideoSufaceView> needHideViews, List<VideoSufaceView> needShowViews) {
    }

    public void screenDidSelected(int index, List<VideoSufaceView> hide, List<VideoSufaceView> show) {
    }

    public void selectedPanlChanged(VideoSufaceView oldView, VideoSufaceView newView) {
    }
}
