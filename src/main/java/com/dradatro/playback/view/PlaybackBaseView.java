/*
 * Declares what a playback screen must offer the code that drives it: the time shaft, seek bars
 * and play time, per-panel play, record and caption state, menus and buttons, fish-eye and zoom
 * layouts, snapshot and recording result views, and channel lists. It extends ImpBaseView. It also
 * returns UI state the driver reads back, such as the selected panel or panels, the current
 * time-shaft time, screen count, page, orientation and network speed.
 */
package com.dradatro.playback.view;

import android.app.Activity;

import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Channel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public interface PlaybackBaseView  extends ImpBaseView {
    void setRecordState(VideoSufaceView vsf_panel, boolean isStartRecord);

    /**
     * Takes a list of the same TDHardPlayFile type the model keeps per window, together with a
     * calendar and a same-day flag, in a single call.
     */
    void updateTimeShaft(List<TDHardPlayFile> cloudFileList, Calendar tempCalendar, boolean isSameDay);

    /**
     * Gets the whole RecordDaysInfo for a month rather than individual days.
     */
    void setMonthDaysHaveRecordFile(RecordDaysInfo RecordDaysInfo);

    void setVideoPlayState(boolean b);

    Activity getActivity();

    void updatePlayTime(Calendar currentTime);

    void setNoScroll(boolean b);

    void setSoundBtnState(boolean isMute);

    void setVideoSufaceViewRecordState(VideoSufaceView vsf_panel, boolean isStartRecord);

    /**
     * The panel is identified both by its VideoSufaceView and by a camera id string, and the state
     * is passed as an int code.
     */
    void setPlayState(VideoSufaceView vsf_panel, int playState, String cameraID);

    void setSplitBtnBtnEnable(boolean enable);

    void showRecordPictureView(String strImagePath, RecodeFile recodeFile);

    void showCatchPictureView(String strImagePath, String strID, String channelName, String timeStamp);

    void catchEffectOnView();

    void showGetRecordPermissionDialog(VideoSufaceView curSelectedImageView);

    void showGetPicturePermissionDialog(VideoSufaceView curSelectedImageView);

    void hideHorMenus(boolean isVisiable);

    void destoryCalendar();

    void showPlayPausBtn();

    void manualPause();

    void setForwardBtnEnable(boolean b);

    void setBackwardBtnEnable(boolean b);

    void showAISearchPlaySeekBar();

    void showPlaySeekBar();

    void searchFilePlayOver();

    void setIsSupportFishEye(boolean isSupportFishEye);

    void setFishEyeWindowStyle(boolean isPlay);

    void hideFishEyeView();

    void showVarFishEyeView();

    void showHorFishEyeView();

    /**
     * Sets the caption for one panel, which is named by both the surface view and an id string.
     */
    void setHostChannelCaption(VideoSufaceView vsPanel, String strCaption, String strID);

    VideoSufaceView getCurSelectedImageView();

    void setDownloadBtnVisible(boolean b);

    void changeRecordTypeText(String cloudsmart);

    void setStreamTypeBtnState(int streamType);

    void updatePlayFileImage(String strPath);

    String getSeconds();

    LoadingDialog getLoadingDialog();

    /**
     * Carries three independent flags in one call: zoom support, whether to reset the time, and
     * speed-play support.
     */
    void supportTimeZone(boolean isZoom,boolean isResetTime,boolean isSupportSpeedPlay);

    void updateTimeZoneView(boolean isSupportTimeZone);

    void dismissPlaySeekBar();

    void closeZoom();

    void showPlayBtn();

    void setCurrentCalendar(Calendar curTimeShaftMonthTime);

    GroupInfo getGroupInfo();

    void setOneDayFastSelectState(boolean b);

    Calendar getCurTimeShaftTime();

    void setSyncPlaySwipeVisible(boolean b);

    void setSyncPlayStatus(boolean b);

    void hideNoRecordHint();

    void setPanelInterceptTouch(boolean isIntercept);

    void scrollVideoScreenToIndex(int selectedPanel, boolean isScroll);

    void updateChannelPlayState(int strChannelID, boolean b);

    void updateChannelSelectedState(int strChannelId, boolean b);

    void setCurSeekBarValue(int seekBarPos);

    int getCurOration();

    void onMoveTimeShaftChange(Calendar curTimeShaftMonthTime);

    void showToast(String s);

    boolean isBtnIsPlaying();

    /**
     * This sizes the seek bar from a start and an end time. setFastDaySeekBarTotalLength instead
     * takes values whose names are in seconds, plus the currently selected second.
     */
    void setSeekBarTotalLength(long startTime, long endTime);

    void setFastDaySeekBarTotalLength(long startTime_sec, long endTime_sec, long curSelectedTime_sec);

    void setMenuBtnState(boolean isShowMoreMenus);

    void setSeekBarPlayTime(String strTime);

    void onSupportPersonSearch(boolean isSupport);

    void reloadUiStatus(int windowIndex, int streamType);

    void onRefreshAlarmTypes(ArrayList<Integer> alarmTypes);

    int getNetworkSpeed();

    // 根据streamType 更新播放
    void updateChannelSelectedStateWithGroupIndex(int channelIndex, int streamType, boolean b);

    void updateChannelManager(List<Channel> channelList, boolean isGroup);

    /**
     * Reads a panel's play state back as an int, the counterpart of setPlayState.
     */
    int getPlayState(VideoSufaceView tdPlayerFromWindowIndex);

    /**
     * Sets the code rate for a panel from the same int stream type that setStreamTypeBtnState and
     * reloadUiStatus take.
     */
    void setCodeRate(VideoSufaceView curSelectedImageView, int streamType);
    void setChannelPlayType(int windowIndex);

    void setScreenNum(int num);

    void setSpliteBtnState(boolean isOn);

    void showCloudPlayBackView(boolean isShow, int screenCount);

    int getScreenCount();

    double getPage();

    /**
     * Returns every selected panel, while getCurSelectedImageView returns a single one;
     * getImageViewsWithIndex returns the panels for a given item position.
     */
    List<VideoSufaceView> getCurSelectedImageViews();

    List<VideoSufaceView> getImageViewsWithIndex(int itemPosition);

    void removeCalendarView();

    void onClickBack();

}
