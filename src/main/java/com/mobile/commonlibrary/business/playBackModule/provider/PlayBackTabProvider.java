/*
 * ARouter provider for a playback tab: createPlaybackTabView builds the tab from a context,
 * container view, host and channel, and every other call takes that container view first to name
 * the tab it acts on. Players, time line, menus, stream type and lifecycle are all driven through
 * these per-tab calls.
 */
package com.mobile.commonlibrary.business.playBackModule.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.business.playBackModule.callback.SwitchModeCallback;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

public interface PlayBackTabProvider extends IProvider {

    View createPlaybackTabView(Context context, View containerView, Host currentHost, Channel currentChannel);

    int getCurrentStreamType(View containerView);

    /**
     * Counterpart of getPlayers; both are keyed by the same container view.
     */
    void setPlayers(View containerView, List<TDPlayer> playerList);

    List<TDPlayer> getPlayers(View containerView);

    View getPlayBackTimeLineView(View containerView);

    void setVideoScreen(View containerView, View videoView);

    void hidePlayBackView(View containerView);

    void onClickSoundBtn(View containerView, boolean enable);

    void onClickFullScreen(View containerView, boolean horFullScreen, boolean portraitFullScreen);

    void videoDecrypt(View containerView, String password);

    void onClickStreamTypeBtn(View containerView, int streamType);

    /**
     * onPause, onResume and onDestroyPlayBackTab let the hosting screen forward its own lifecycle
     * to one tab by its container view.
     */
    void onPause(View containerView);

    void onResume(View containerView);

    void updateTimeLineData(View containerView, Host host, Channel channel, boolean setRealFile);

    void setIsDirectPlayBack(View containerView, boolean isDirectPlayBack);

    void retryStartPlay(View containerView);

    void onDestroyPlayBackTab(View containerView);

    /**
     * Stopping playback and clearing the player list are separate calls, so a caller can stop
     * without dropping the players.
     */
    void stopPlayback(View containerView);

    void clearPlayers(View containerView);

    void getPlaybackFiles(View containerView, Host host, Channel channel);

    View getFirstShowMenu(View containerView);

    void showFirstMenu(View containerView, View showView);

    /**
     * Receives the slide orientation as an int, plus the views visible now and those about to
     * become visible.
     */
    void screenDidSlip(View containerView, int orientation, List<View> visibleViews, List<View> toBeVisibleViews);
    /**
     * 隐藏视频右侧 vertical menus
     */
    void hidePlaybackVerMenus(View containerView, boolean hide);

    View[] getHorMenus(View containerView);

    void selectedPanlChanged(View containerView, View oldSelectedPanl, View newSelectedPanl);

    void setRealPlayAndAlarmView(View containerView, View realPlayView, View alarmView);

    /**
     * Registers a SwitchModeCallback for the tab named by the container view.
     */
    void addSwitchModeCallback(View containerView, SwitchModeCallback switchModeCallback);

    void toggleHorMenus(View containerView);
}
