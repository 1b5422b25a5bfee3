/*
 * Adapts each RealPlayProvider call to one RPMNewRealPlayView. A caller gets the view from
 * newRealPlayView, keeps it, and hands it back as the first argument of each later call. Calls
 * with a body mostly cast it with view() and forward to the live view, while a few return a fixed
 * 0, false or null. AlarmServiceImpl looks this class up by its route. It uses
 * getRpmRealplyScreen, getPlayingWhat, exitFullScreen and onDismissAlarmHorListMenu to place and
 * close its landscape alarm list.
 */
package com.garsavia.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradatro.view.ShowCaptureView;
import com.garsavia.realplay.RPMNewRealPlayView;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.garsaVia.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.business.garsaVia.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The real-play provider: each call acts on the live view (an RPMNewRealPlayView from
 * newRealPlayView) passed as its first argument. Calls the live view has no part for do nothing.
 */
@Route(path = "/garsavia/service/RealPlayServiceImpl")
public class RealPlayServiceImpl implements RealPlayProvider {

    @Override
    public void init(Context context) {
    }

    /**
     * Every forwarding call goes through this cast. A View that did not come from newRealPlayView
     * fails with ClassCastException, and a null one fails with NullPointerException on the first
     * method call.
     */
    private static RPMNewRealPlayView view(View view) {
        return (RPMNewRealPlayView) view;
    }

    @Override
    public View newRealPlayView(Context context) {
        // Each call returns a new live view and nothing here keeps it, so the caller owns the
        // instance and must pass that same one back to the other calls.
        return new RPMNewRealPlayView(context);
    }

    @Override
    public void setRPMRealPlayViewDelegate(View view, RPMRealPlayViewDelegate rpmRealPlayViewDelegate) {
        // The delegate goes to the live view as it is; this class keeps no reference.
        view(view).setRPMRealPlayViewDelegate(rpmRealPlayViewDelegate);
    }

    @Override
    public void initWithDeviceId(View view, String deviceId) {
        view(view).initWithDeviceId(deviceId);
    }

    @Override
    public void clearResouse(View view) {
        view(view).clearResouse();
    }

    @Override
    public String getDeviceId(View view) {
        return view(view).getDeviceId();
    }

    /**
     * surfaceId and blockIndex are not read. The answer is the first of the live view's players,
     * or null when it has none: with players [p1, p2] and block index 1, the result is still p1.
     */
    @Override
    public TDPlayer getCurrentPlayer(View view, String surfaceId, int blockIndex) {
        List<TDPlayer> players = view(view).getPlayers();
        return players.isEmpty() ? null : players.get(0);
    }

    @Override
    public void realPlayHorBack(View view) {
    }

    @Override
    public void vm_onClickFullScreenBtn(View view, boolean isfull) {
        // isfull reaches the live view's full-screen button handler unchanged. exitFullScreen
        // leaves full screen through this same call with false.
        view(view).onClickFullScreenBtn(isfull);
    }

    @Override
    public void saveTempPlayers(View view, Host host) {
        view(view).saveTempPlayers(host);
    }

    @Override
    public void updateChannelManager(View view, List<Channel> list, int position, int maxBlock) {
    }

    @Override
    public void updateChannelManager(View view, Host host) {
    }

    @Override
    public void hidChannelManager(View view) {
    }

    @Override
    public void setIsPlayingWhat(View view, int index) {
        view(view).setIsPlayingWhat(index);
    }

    @Override
    public void startRealPlay(View view, boolean isncrgl) {
        view(view).startRealPlay(isncrgl);
    }

    @Override
    public void setSoundEnable(View view, boolean isSoundEnable) {
        view(view).setSoundEnable(isSoundEnable);
    }

    @Override
    public void setSoundBtnState(View view, boolean soundOn) {
        view(view).setSoundBtnState(soundOn);
    }

    @Override
    public void setNeedReset(View view, boolean resetNet) {
    }

    @Override
    public void setScreenState(View view) {
    }

    @Override
    public void stopRealPlay(View view) {
        view(view).stopRealPlay();
    }

    @Override
    public void stopFishEyeRealPlay(View view) {
    }

    @Override
    public void setStreamTypeBtnState(View view, int streamType) {
        view(view).setStreamTypeBtnState(streamType);
    }

    @Override
    public void refreshCloudState(View view) {
    }

    @Override
    public void setSupportStreamChild(View view, boolean support) {
        view(view).setSupportStreamChild(support);
    }

    @Override
    public void setStreamTypeBtnEnable(View view, boolean enable) {
        view(view).setStreamTypeBtnEnable(enable);
    }

    @Override
    public void initMiddleSeekBar(View view, View middleView) {
    }

    @Override
    public void showMyProgressDialog(View view) {
    }

    @Override
    public void setProgressDialogContent(View view, String str) {
    }

    @Override
    public boolean curSurfaceIsPlay(View view, String surfaceId) {
        return view(view).curSurfaceIsPlay(surfaceId);
    }

    @Override
    public void stopNewRealPlay(View view, boolean onResume) {
        // Stops exactly as stopRealPlay does; the onResume flag makes no difference here.
        view(view).stopRealPlay();
    }

    @Override
    public void noNetWork(View view) {
        view(view).noNetWork();
    }

    @Override
    public void hideRealPlayVideo(View view) {
    }

    @Override
    public boolean getZoomState(View view) {
        return view(view).getZoomState();
    }

    @Override
    public int getBottomTabHeight(View view) {
        return 0;
    }

    @Override
    public void gotoAlarmListView(View view) {
        view(view).gotoAlarmListView();
    }

    @Override
    public void portraitScreenWithDrrection(View view, boolean fisheyeMode) {
    }

    @Override
    public void onDismissAlarmHorListMenu(View view) {
        // AlarmServiceImpl calls this when its landscape alarm list closes while the live view
        // plays something other than the alarm tab.
        view(view).onDismissAlarmHorListMenu();
    }

    @Override
    public void showCordovaView(View view, String param) {
    }

    @Override
    public int getCurSelectedChannelNum(View view) {
        return view(view).getCurSelectedChannelNum();
    }

    @Override
    public String getCurSelectedChannelCaption(View view) {
        return view(view).getCurSelectedChannelCaption();
    }

    @Override
    public void onStartPlayAlarmVideo(View view) {
    }

    @Override
    public void stopAlarmPlay(View view) {
    }

    @Override
    public void onClickMoreUpdateChannelAbility(View view) {
    }

    @Override
    public boolean isPlayFishEey(View view) {
        return false;
    }

    @Override
    public int getVideoBlockIndex(View view) {
        return 0;
    }

    @Override
    public String getChannelStrId(View view, String uniqueKey, boolean isshared) {
        // Answers with the live view's cover path for uniqueKey; isshared is not read.
        return view(view).getCoverPath(uniqueKey);
    }

    @Override
    public boolean isOpenVideoBlock(View view) {
        return false;
    }

    @Override
    public void showRealPlayBottomView(View view) {
    }

    @Override
    public void onDestroy(View view) {
        // Teardown order: the tab page goes first, then playback stops, and resources are cleared
        // last, after the stop.
        view(view).destroyTabPage();
        view(view).stopRealPlay();
        view(view).clearResouse();
    }

    @Override
    public boolean isFullScreen(View view) {
        return view(view).isFullScreen();
    }

    @Override
    public void exitFullScreen(View view) {
        // Acts only in full screen, so a call in portrait does nothing. Otherwise it takes the
        // same path as tapping the full-screen button off.
        if (isFullScreen(view)) {
            vm_onClickFullScreenBtn(view, false);
        }
    }

    /** The thumbnail of a capture, at the top end of the screen. */
    @Override
    public void showCatchPictureView(View view, String deviceId, String channelName, String path, String shotTime) {
        // The date is the first space-separated piece and the time is the last. "X Y" gives X and
        // Y. "X  Y" with two spaces splits into X, an empty piece and Y, and still gives X and Y.
        // A value with no space uses the whole string for both.
        String[] dateAndTime = shotTime.split(" ");
        ShowCaptureView captureView = new ShowCaptureView(view.getContext(), path, channelName, dateAndTime[0], dateAndTime[dateAndTime.length - 1]);
        // A tap opens the picture, as in the smart devices' live view.
        captureView.setDelegate((picPath, picName, startDate, startTime) -> {
            // A tap wraps the picture in a RecodeFile with file type 1, plus the path, name, date
            // and time the thumbnail hands back.
            RecodeFile recodeFile = new RecodeFile();
            recodeFile.setStrImage(picPath);
            recodeFile.setiFileType(1);
            recodeFile.setStrFileName(picName);
            recodeFile.setStrStartDate(startDate);
            recodeFile.setStrStartTime(startTime);
            // The image-details page opens by route, with a one-element ArrayList under the key
            // RecordFiles, using the live view's context.
            ARouter.getInstance().build("/minemodule/album/img/MMImageDetailsActivity")
                    .withSerializable("RecordFiles", new ArrayList<>(Collections.singletonList(recodeFile)))
                    .navigation(view.getContext());
        });
        // The thumbnail is placed against the live view's screen view at offsets 0, 0.
        captureView.showCaptureView(path, view(view).getRpmRealplyScreen(), 0, 0);
    }

    @Override
    public void hideAllPopView(View view) {
    }

    @Override
    public void catchEffectOnView(View view) {
    }

    @Override
    public void dismissRecordPictureView(View view) {
    }

    @Override
    public void hiddenProgress(View view) {
    }

    @Override
    public void setSeekPlayTimeTxt(View view, String txt) {
    }

    @Override
    public void hideCordovaView(View view) {
    }

    @Override
    public LoadingDialog getLoadingDialog(View view) {
        return null;
    }

    @Override
    public void showPlayBackHorMenus(View view) {
    }

    @Override
    public int getPlayingWhat(View view) {
        // AlarmServiceImpl compares this value with RealPlayProvider.PLAYING_WHAT_ALARM to choose
        // how its landscape list closes.
        return view(view).getPlayingWhat();
    }

    @Override
    public void getShareAuthComplete(View view) {
    }

    @Override
    public void createPlayerByAP(View view) {
    }

    @Override
    public void checkSuperZoomScalePickViewVisibility(View view, boolean visible) {
    }

    @Override
    public int getNetworkSpeed(View view) {
        return 0;
    }

    @Override
    public View getRpmRealplyScreen(View view) {
        // AlarmServiceImpl anchors its landscape popup to this view and sizes the popup at half
        // this view's width.
        return view(view).getRpmRealplyScreen();
    }

    @Override
    public View getRpmRealplyHromenu(View view) {
        return null;
    }

    @Override
    public boolean isOpenVideoStateGuide(View view) {
        return false;
    }

    @Override
    public void scrollMenuView(View view, boolean flag) {
    }

    @Override
    public void onDeviceEncrypt(View view, DeviceIsEncryptMessage deviceIsEncryptMessage) {
    }

    @Override
    public void removeShutDownMsg(View view) {
    }

    @Override
    public void shutDownSuccess(View view, String deviceId) {
    }

    /** Back, as the phone's back on the page: full screen is left, else the page closes (the shut-down notice's OK). */
    @Override
    public void onClickBack(View view) {
        ((Activity) view.getContext()).onBackPressed();
    }

    @Override
    public void showRecordPictureView(View rpmview, final String path, RecodeFile recodeFile) {
    }

    @Override
    public void deviceDeletePresentInfoData(String deviceId, String nickname, String time) {
    }

    @Override
    public void showHorTimeline(View view) {
    }

    @Override
    public void isAlarmSeekBarShow(View view, boolean flag) {
    }

    @Override
    public void setAlarmSeekBarVisibility(View alarmRelatvieLayout, int visibility) {
    }

    @Override
    public void gotoPlaybackHorTimeView(View view) {
    }

    @Override
    public void gotoRealPlayView(View view) {
        view(view).gotoRealPlayView();
    }

    @Override
    public void setSeekPlayTimeIsShow(View viewgroup, boolean flag) {
    }

    @Override
    public void unregisterReceiver(View view) {
    }

    @Override
    public void setStreamVolume(View view) {
    }

    @Override
    public void fullScreenWithDrrection(View rpmView, int direction, int block) {
    }

    @Override
    public void checkAndFormUpDownToSmallWindow(View rpmView) {
    }

    @Override
    public void checkAndFormSmallWindowToUpDown(View rpmView) {
    }

    @Override
    public void checkAndFormBinocularToLeftRight(View rpmView, Host host) {
    }

    @Override
    public void deviceWakeupReGetAbility(View rpmView, String deviceId) {
    }

    @Override
    public void setCloudOrderActive(HashMap<String, HostPayState> hostPayStates) {
    }
}
