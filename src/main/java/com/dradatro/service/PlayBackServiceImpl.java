/*
 * Adapts the PlayBackTabProvider interface to a custom view. createPlaybackTabView builds a
 * PlaybackModeContainerView, and every other method takes a view as its first argument, casts it
 * and forwards the call with the remaining arguments unchanged. The provider has no fields, so all
 * playback state (players, timeline, menus, stream type, callbacks) lives in the view, and one
 * provider instance can drive several tab views. A view must exist before any other call, and each
 * call must pass a PlaybackModeContainerView, normally the one returned at creation.
 */
package com.dradatro.service;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradatro.playbacktab.PlaybackModeContainerView;
import com.mobile.commonlibrary.business.playBackModule.callback.SwitchModeCallback;
import com.mobile.commonlibrary.business.playBackModule.provider.PlayBackTabProvider;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/** The playback tab of the live page: each call goes to the PlaybackModeContainerView it created. */
@Route(path = "/dradatro/service/PlayBackServiceImpl")
public class PlayBackServiceImpl implements PlayBackTabProvider {

    /**
     * Does nothing: the provider has no fields to prepare, so all setup happens per view in
     * createPlaybackTabView.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Every forwarding method goes through this one cast. A view of any other type throws
     * ClassCastException here. A null passes the cast and then fails with NullPointerException at
     * the method called on it.
     */
    private static PlaybackModeContainerView view(View view) {
        return (PlaybackModeContainerView) view;
    }

    /**
     * The host and channel arguments are unused here; the new view receives only the context and
     * the outer container. Timeline data can reach it afterwards through updateTimeLineData or
     * getPlaybackFiles.
     */
    @Override
    public View createPlaybackTabView(Context context, View containerView, Host currentHost, Channel currentChannel) {
        return new PlaybackModeContainerView(context, containerView);
    }

    @Override
    public int getCurrentStreamType(View containerView) {
        // Reports the stream type the view currently holds; onClickStreamTypeBtn is the method
        // that hands the view a new type.
        return view(containerView).getCurrentStreamType();
    }

    @Override
    public void setPlayers(View containerView, List<TDPlayer> playerList) {
        view(containerView).setPlayers(playerList);
    }

    @Override
    public List<TDPlayer> getPlayers(View containerView) {
        return view(containerView).getPlayers();
    }

    @Override
    public View getPlayBackTimeLineView(View containerView) {
        return view(containerView).getPlayBackTimeLineView();
    }

    @Override
    public void setVideoScreen(View containerView, View videoView) {
        view(containerView).setVideoScreen(videoView);
    }

    @Override
    public void hidePlayBackView(View containerView) {
        view(containerView).hidePlayBackView();
    }

    @Override
    public void onClickSoundBtn(View containerView, boolean enable) {
        view(containerView).onClickSoundBtn(enable);
    }

    @Override
    public void onClickFullScreen(View containerView, boolean horFullScreen, boolean portraitFullScreen) {
        view(containerView).onClickFullScreen(horFullScreen, portraitFullScreen);
    }

    @Override
    public void videoDecrypt(View containerView, String password) {
        // The password goes to the view exactly as given, with no check at this level.
        view(containerView).videoDecrypt(password);
    }

    @Override
    public void onClickStreamTypeBtn(View containerView, int streamType) {
        view(containerView).onClickStreamTypeBtn(streamType);
    }

    @Override
    public void onPause(View containerView) {
        view(containerView).onPause();
    }

    @Override
    public void onResume(View containerView) {
        view(containerView).onResume();
    }

    @Override
    public void updateTimeLineData(View containerView, Host host, Channel channel, boolean setRealFile) {
        view(containerView).updateTimeLineData(host, channel, setRealFile);
    }

    @Override
    public void setIsDirectPlayBack(View containerView, boolean isDirectPlayBack) {
        view(containerView).setIsDirectPlayBack(isDirectPlayBack);
    }

    @Override
    public void retryStartPlay(View containerView) {
        view(containerView).retryStartPlay();
    }

    @Override
    public void onDestroyPlayBackTab(View containerView) {
        // Teardown is entirely the view's job; the provider holds nothing to release, so it can
        // keep serving other views afterwards.
        view(containerView).onDestroyPlayBackTab();
    }

    @Override
    public void stopPlayback(View containerView) {
        view(containerView).stopPlayback();
    }

    @Override
    public void clearPlayers(View containerView) {
        view(containerView).clearPlayers();
    }

    @Override
    public void getPlaybackFiles(View containerView, Host host, Channel channel) {
        // The interface and view names differ here: getPlaybackFiles forwards to
        // getPlayBackFileList with the same host and channel.
        view(containerView).getPlayBackFileList(host, channel);
    }

    @Override
    public View getFirstShowMenu(View containerView) {
        return view(containerView).getFirstShowMenu();
    }

    @Override
    public void showFirstMenu(View containerView, View showView) {
        view(containerView).showFirstMenu(showView);
    }

    @Override
    public void screenDidSlip(View containerView, int orientation, List<View> visibleViews, List<View> toBeVisibleViews) {
        view(containerView).screenDidSlip(orientation, visibleViews, toBeVisibleViews);
    }

    @Override
    public void hidePlaybackVerMenus(View containerView, boolean hide) {
        view(containerView).hidePlaybackVerMenus(hide);
    }

    @Override
    public View[] getHorMenus(View containerView) {
        return view(containerView).getHorMenus();
    }

    @Override
    public void selectedPanlChanged(View containerView, View oldSelectedPanl, View newSelectedPanl) {
        view(containerView).selectedPanlChanged(oldSelectedPanl, newSelectedPanl);
    }

    @Override
    public void setRealPlayAndAlarmView(View containerView, View realPlayView, View alarmView) {
        view(containerView).setRealPlayAndAlarmView(realPlayView, alarmView);
    }

    @Override
    public void addSwitchModeCallback(View containerView, SwitchModeCallback switchModeCallback) {
        // The callback is stored by the view, not the provider, so it is tied to this one tab
        // view.
        view(containerView).addSwitchModeCallback(switchModeCallback);
    }

    @Override
    public void toggleHorMenus(View containerView) {
        view(containerView).toggleHorMenus();
    }
}
