/*
 * Hosts one of two playback layouts, a standard and a professional mode view, and forwards calls
 * to whichever one is active. isCurrentStandardMode picks the target, and only the active mode's
 * view field is non-null, so each forwarding method checks the flag before touching a view. The
 * starting mode comes from app support plus a local config setting. switchMode, which is also
 * reached through the delegate handed to each mode view, builds the other view, reloads its file
 * list and notifies the SwitchModeCallback. Host, channel, the real-play and alarm views, and the
 * direct-playback flag are cached here so a freshly built mode view can be given them.
 */
package com.dradatro.playbacktab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pellarel.common.util.CWLocalConfigUtil;
import com.pellarel.videoscreen.view.VideoScreen;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.commonlibrary.business.playBackModule.callback.SwitchModeCallback;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dradatro.playbacktab.profession.view.PBMPlaybackTabProfessionalModeView;
import com.dradatro.playbacktab.standard.view.PBMPlaybackTabStandardModeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlaybackModeContainerView extends FrameLayout {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * showFirstMenu records firstMenu and sourceView so that showSourceView can later swap
     * sourceView back in.
     */
    private View firstMenu;
    private View sourceView;
    /**
     * Kept so that a mode view built during switchMode gets the same real-play and alarm views as
     * the one it replaces.
     */
    private View realPlayView;
    private View alarmTabView;
    /**
     * The last host given to getPlayBackFileList or updateTimeLineData; switchMode reloads with
     * it, so it is null if neither has run yet.
     */
    private Host host;

    private PBMPlaybackTabStandardModeView standardModeView;
    private PBMPlaybackTabProfessionalModeView professionalModeView;
    private Channel channel;
    private boolean isCurrentStandardMode = true; // 当前模式是否为标准模式
    /**
     * Reset to false by every switchMode before the new view reloads its files.
     */
    private boolean isDirectPlayBack;
    private PlaybackModeSwitchDelegate delegate;
    private SwitchModeCallback switchModeCallback;
    /**
     * Set by setPlayers, but getPlayers asks the active mode view instead, and switchMode hands
     * the new view the list it receives rather than this one.
     */
    public List<TDPlayer> playerArr = new ArrayList<>();

    public PlaybackModeContainerView(Context context) {
        super(context);
        init(context);
    }

    public PlaybackModeContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaybackModeContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PlaybackModeContainerView(Context context, View view) {
        super(context);
        init(context);
    }

    /**
     * Both delegate callbacks call the same switchMode, which flips to whichever mode is not
     * active, so the callback's name does not decide the target.
     */
    private void init(Context context) {
        mContext = context;
        delegate = new PlaybackModeSwitchDelegate() {
            @Override
            public void onSwitchToStandardMode(Channel channel, Calendar calendar, List<TDPlayer> tdPlayers) {
                switchMode(channel, calendar, tdPlayers);
            }

            @Override
            public void onSwitchToProfessionalMode(Channel channel, Calendar calendar, List<TDPlayer> tdPlayers) {
                switchMode(channel, calendar, tdPlayers);
            }
        };
        inflateViews();
    }

    /**
     * Professional mode is chosen only when the app supports it and the stored playback style
     * setting is true; otherwise the standard view is built. The chosen view is added as this
     * layout's only child.
     */
    private void inflateViews() {
        inflater = LayoutInflater.from(mContext);
        // 根据条件初始化不同模式
        if (AppUtils.isSupportNewProfessionPlayback() && CWLocalConfigUtil.getPlayBackStyle(mContext)) {
            professionalModeView = new PBMPlaybackTabProfessionalModeView(mContext);
            professionalModeView.setModeSwitchDelegate(delegate);
            addView(professionalModeView);
            isCurrentStandardMode = false;
        } else {
            standardModeView = new PBMPlaybackTabStandardModeView(mContext);
            standardModeView.setModeSwitchDelegate(delegate);
            addView(standardModeView);
            isCurrentStandardMode = true;
        }
    }

    public void onClickFullScreen(boolean isMax, boolean isPortrait) {
        if (isCurrentStandardMode) {
            standardModeView.onClickFullScreen(isMax, isPortrait);
        } else {
            professionalModeView.onClickFullScreen(isMax, isPortrait);
        }
    }

    /**
     * Standard mode returns its horizontal bottom menu, and professional mode returns its
     * horizontal right menu.
     */
    public View getFirstShowMenu() {
        if (isCurrentStandardMode) {
            return standardModeView.getmPbmHorBottomMenu();
        } else {
            return professionalModeView.getHorRightMenu();
        }
    }

    /**
     * sourceView and firstMenu are stored in every case for showSourceView. The menu is only shown
     * when source is non-null and attached to a parent, and the mode view has a menu.
     */
    public void showFirstMenu(View source) {
        sourceView = source;
        firstMenu = getFirstShowMenu();
        if (sourceView != null && firstMenu != null && sourceView.getParent() != null) {
            if (isCurrentStandardMode) {
                standardModeView.showFirstMenu(firstMenu, source);
            } else {
                professionalModeView.showFirstMenu(firstMenu, source);

            }
        }
    }

    /**
     * Does nothing unless showFirstMenu stored both views and the menu is still attached.
     * sourceView is detached from its current parent first, because addView throws if the child
     * already has a parent. It is then appended at the end of the menu's old parent's children.
     */
    public void showSourceView() {
        if (sourceView != null && firstMenu != null && firstMenu.getParent() != null) {
            // remove firstMenu from its parent
            ViewGroup parent = (ViewGroup) firstMenu.getParent();
            parent.removeView(firstMenu);
            // remove sourceView from parent
            ViewGroup sourceParent = (ViewGroup) sourceView.getParent();
            if (sourceParent != null) {
                sourceParent.removeView(sourceView);
            }
            // put sourceView back in firstMenu's place
            parent.addView(sourceView);
        }
    }

    /**
     * Flips to the mode that is not active. The channel and time come from the caller, and players
     * go only to the newly built view. The view being left is set to null, so every switch builds
     * a fresh view, carrying over only these arguments and the cached host and side views. The
     * flag is set and the new view added before getPlayBackFileList runs, because that call
     * dispatches on the flag.
     */
    public void switchMode(Channel channel, Calendar currentTime, List<TDPlayer> players) {
        isDirectPlayBack = false;
        this.channel = channel;
        if (isCurrentStandardMode == false) {
            // 进入标准模式时
            if (standardModeView == null) {
                standardModeView = new PBMPlaybackTabStandardModeView(mContext);
                standardModeView.setRealPlayAndAlarmView(realPlayView, alarmTabView);
                standardModeView.setModeSwitchDelegate(delegate);
                standardModeView.setTDPlayers(players);
            }
            isCurrentStandardMode = true;
            removeAllViews();
            addView(standardModeView);
            getPlayBackFileList(host, channel);
            int playWate = standardModeView.getPlayWate();
            // 如果在回放状态 切换为标准模式后 需要把回放的播放时间加到时间轴上
            if (playWate == 1) {
                standardModeView.onMoveTimeShaftChangeUp(currentTime, false);
            }
            professionalModeView = null;
        } else {
            // 进入专业模式时
            if (professionalModeView == null) {
                professionalModeView = new PBMPlaybackTabProfessionalModeView(mContext);
                professionalModeView.setRealPlayAndAlarmView(realPlayView, alarmTabView);
                professionalModeView.setModeSwitchDelegate(delegate);
                professionalModeView.setTDPlayers(players);
            }
            isCurrentStandardMode = false;
            removeAllViews();
            addView(professionalModeView);
            standardModeView = null;
            getPlayBackFileList(host, channel);
            int playWate = professionalModeView.getPlayWate();
            // 如果在回放状态 切换为专业模式后 需要把回放的播放时间加到时间轴上
            if (playWate == 1) {
                professionalModeView.onMoveTimeShaftChangeUp(currentTime, false, false);
            }
        }
        // Runs after either branch completes; when no callback is registered the switch is silent.
        if (switchModeCallback != null) {
            switchModeCallback.onSwitchModeSuccess();
        }

    }

    /**
     * Caches host and channel before forwarding so a later switchMode can repeat the same request;
     * the last argument passed on is always true.
     */
    public void getPlayBackFileList(Host host, Channel channel) {
        this.host = host;
        this.channel = channel;
        if (isCurrentStandardMode) {
            standardModeView.getPlayBackFileList(host, channel, isDirectPlayBack, true);
        } else {
            professionalModeView.getPlayBackFileList(host, channel, isDirectPlayBack, true);
        }
    }

    /**
     * Cached first, then forwarded to the active view; a view built later in switchMode receives
     * these cached values.
     */
    public void setRealPlayAndAlarmView(View realPlayView, View alarmTabView) {
        this.realPlayView = realPlayView;
        this.alarmTabView = alarmTabView;
        if (isCurrentStandardMode) {
            standardModeView.setRealPlayAndAlarmView(realPlayView, alarmTabView);
        } else {
            professionalModeView.setRealPlayAndAlarmView(realPlayView, alarmTabView);
        }
    }

    public void stopPlayback() {
        if (isCurrentStandardMode) {
            standardModeView.stopPlayback();
        } else {
            professionalModeView.stopPlayback();
        }
    }

    public void setPlayers(List<TDPlayer> playerArr) {
        this.playerArr = playerArr;
        if (isCurrentStandardMode) {
            standardModeView.setTDPlayers(playerArr);
        } else {
            professionalModeView.setTDPlayers(playerArr);
        }
    }

    public void clearPlayers() {
        if (isCurrentStandardMode) {
            standardModeView.clearPlayers();
        } else {
            professionalModeView.clearPlayers();
        }
    }

    public View[] getHorMenus() {
        if (isCurrentStandardMode) {
            return standardModeView.getHorMenus();
        } else {
            return professionalModeView.getHorMenus();
        }
    }

    /**
     * In professional mode, a null menu layout means the menus were taken out, so instead of
     * toggling it calls showSourceView to put the source view back.
     */
    public void toggleHorMenus() {
        if (isCurrentStandardMode) {
            standardModeView.toggleHorMenus();
        } else {
            // 专业模式横屏菜单已被移除时,把横屏菜单还原
            boolean isAddMenu = professionalModeView.getHorMenusLayout() == null ? true : false;
            if (isAddMenu) {
                showSourceView();
            } else {
                professionalModeView.toggleHorMenus();
            }

        }
    }

    /**
     * Like getPlayBackFileList, it updates the cached host and channel that the next switch
     * reuses.
     */
    public void updateTimeLineData(Host host, Channel channel, boolean isTimeLineOffSetValue) {
        this.host = host;
        this.channel = channel;
        if (isCurrentStandardMode) {
            standardModeView.updateTimeLineData(host, channel, isTimeLineOffSetValue);
        } else {
            professionalModeView.updateTimeLineData(host, channel, isTimeLineOffSetValue);
        }
    }

    public void onClickSoundBtn(boolean isMute) {
        if (isCurrentStandardMode) {
            standardModeView.onClickSoundBtn(isMute);
        } else {
            professionalModeView.onClickSoundBtn(isMute);
        }
    }

    public void onClickStreamTypeBtn(int streamType) {
        if (isCurrentStandardMode) {
            standardModeView.st_onClickStreamTypeBtn(streamType);
        } else {
            professionalModeView.st_onClickStreamTypeBtn(streamType);
        }
    }

    /**
     * The cached value does not survive a switch, because switchMode resets it to false.
     */
    public void setIsDirectPlayBack(boolean isDirectPlayBack) {
        this.isDirectPlayBack = isDirectPlayBack;
        if (isCurrentStandardMode) {
            standardModeView.setIsDirectPlayBack(isDirectPlayBack);
        } else {
            professionalModeView.setIsDirectPlayBack(isDirectPlayBack);
        }
    }

    public void onDestroyPlayBackTab() {
        if (isCurrentStandardMode) {
            standardModeView.onDestroyPlayBackTab();
        } else {
            professionalModeView.onDestroyPlayBackTab();
        }
    }

    public void onResume() {
        if (isCurrentStandardMode) {
            standardModeView.onResume();
        } else {
            professionalModeView.onResume();
        }
    }

    public void onPause() {
        if (isCurrentStandardMode) {
            standardModeView.onPause();
        } else {
            professionalModeView.onPause();
        }
    }

    /**
     * Unlike the other accessors, this does not dispatch on the flag; it returns null in standard
     * mode, where professionalModeView is null.
     */
    public View getPlayBackTimeLineView() {
        return professionalModeView != null ? professionalModeView.getPlayBackTimeLineView() : null;
    }

    /**
     * Only one callback is held; a second call replaces the first.
     */
    public void addSwitchModeCallback(SwitchModeCallback switchModeCallback) {
        this.switchModeCallback = switchModeCallback;
    }

    /**
     * Reads the players from the active view, not from the playerArr field.
     */
    public List<TDPlayer> getPlayers() {
        if (isCurrentStandardMode) {
            return standardModeView.getPlayers();
        } else {
            return professionalModeView.getPlayers();
        }
    }

    public void videoDecrypt(String strPsw) {
        if (isCurrentStandardMode) {
            standardModeView.videoDecrypt(strPsw);
        } else {
            professionalModeView.videoDecrypt(strPsw);
        }

    }

    public void retryStartPlay() {
        if (isCurrentStandardMode) {
            standardModeView.retryStartPlay();
        } else {
            professionalModeView.retryStartPlay();
        }
    }

    /**
     * The view must be a VideoScreen; any other View makes the cast throw ClassCastException.
     */
    public void setVideoScreen(View videoScreenView) {
        if (isCurrentStandardMode) {
            standardModeView.setVideoScreen((VideoScreen) videoScreenView);
        } else {
            professionalModeView.setVideoScreen((VideoScreen) videoScreenView);
        }
    }

    public void hidePlayBackView() {
        if (isCurrentStandardMode) {
            standardModeView.hidePlayBackView();
        } else {
            professionalModeView.hidePlayBackView();
        }
    }

    /**
     * Filters each list down to its VideoSufaceView entries, keeping their order, before
     * forwarding; for example, three views of which one is not a surface view are forwarded as a
     * list of two.
     */
    public void screenDidSlip(int screenNum, List<View> dataSource, List<View> newDataSource) {
        List<VideoSufaceView> TDVideoSufaceViews = new ArrayList<>();
        for (View view : dataSource) {
            if (view instanceof VideoSufaceView) {
                TDVideoSufaceViews.add((VideoSufaceView) view);
            }
        }
        List<VideoSufaceView> newTDVideoSufaceViews = new ArrayList<>();
        for (View view : newDataSource) {
            if (view instanceof VideoSufaceView) {
                newTDVideoSufaceViews.add((VideoSufaceView) view);
            }
        }
        if (isCurrentStandardMode) {
            standardModeView.screenDidSlip(screenNum, TDVideoSufaceViews, newTDVideoSufaceViews);
        } else {
            professionalModeView.screenDidSlip(screenNum, TDVideoSufaceViews, newTDVideoSufaceViews);
        }
    }

    /**
     * Applies the same filtering as screenDidSlip to the old and new selections.
     */
    public void screenDidSelected(int screenNum, List<View> oldArray, List<View> newArray) {
        List<VideoSufaceView> oldTDVideoSufaceViews = new ArrayList<>();
        for (View view : oldArray) {
            if (view instanceof VideoSufaceView) {
                oldTDVideoSufaceViews.add((VideoSufaceView) view);
            }
        }
        List<VideoSufaceView> newTDVideoSufaceViews = new ArrayList<>();
        for (View view : newArray) {
            if (view instanceof VideoSufaceView) {
                newTDVideoSufaceViews.add((VideoSufaceView) view);
            }
        }
        if (isCurrentStandardMode) {
            standardModeView.screenDidSelected(screenNum, oldTDVideoSufaceViews, newTDVideoSufaceViews);
        } else {
            professionalModeView.screenDidSelected(screenNum, oldTDVideoSufaceViews, newTDVideoSufaceViews);
        }
    }

    /**
     * Both panels are cast to VideoSufaceView, so each must be one or null.
     */
    public void selectedPanlChanged(View oldPanl, View newPanl) {
        if (isCurrentStandardMode) {
            standardModeView.selectedPanlChanged((VideoSufaceView) oldPanl, (VideoSufaceView) newPanl);
        } else {
            professionalModeView.selectedPanlChanged((VideoSufaceView) oldPanl, (VideoSufaceView) newPanl);
        }
    }

    public void hidePlaybackVerMenus(boolean isShow) {
        if (isCurrentStandardMode) {
            standardModeView.hideVerMenus(isShow);
        } else {
            professionalModeView.hideVerMenus(isShow);
        }
    }

    /**
     * The stream type is read from the active view each time; nothing is cached here.
     */
    public int getCurrentStreamType() {
        if (isCurrentStandardMode) {
            return standardModeView.getCurrentStreamType();
        } else {
            return professionalModeView.getCurrentStreamType();
        }
    }


}
