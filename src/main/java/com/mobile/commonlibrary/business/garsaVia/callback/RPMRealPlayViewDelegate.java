/*
 * Callbacks that a real-play view makes to its host. They cover full-screen changes, progress
 * display, the wifi and audio permission prompts, play-state reports and stop requests keyed by
 * device id, and a way to get the Activity in use.
 */
package com.mobile.commonlibrary.business.garsaVia.callback;

import android.app.Activity;

public interface RPMRealPlayViewDelegate {

    void  onClickFullScreen(boolean fullScreen);
    /**
     * 隐藏无wifi提示框
     */
    void noWifiHideModeView();

    void setRunPermissionState(boolean isEnable);

    void showSetAudioPermissionDialog();

    void setPlayState(String deviceId,boolean isPlaying);

    /**
     * 通知其他设备停止播放
     *
     * @param deviceId 相同deviceId不要处理
     */
    void notifyDeviceState(String deviceId);

    void stopCurrentPlay(String deviceId);

    boolean isOnClickMore();

    void hideProgressBar();

    void showProgressBar(boolean isDestroyPlayer);

    void setProgressContent(String progressContent);

    void gotoPortView();

    Activity getCurrentActivity();

    //true:开启设备鱼眼模式，false:更正设备鱼眼模式
    void setFishEyeWindowStyle(boolean isOpen);
}
