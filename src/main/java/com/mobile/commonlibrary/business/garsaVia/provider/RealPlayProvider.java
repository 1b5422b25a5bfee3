/*
 * ARouter provider contract for a real-play view component. newRealPlayView creates the view from
 * a Context. Most other methods take that View back as their first argument, so one provider can
 * serve several views. The constants give the three playing modes (live, device playback, alarm
 * playback) for setIsPlayingWhat and getPlayingWhat, plus a request code.
 * deviceDeletePresentInfoData and setCloudOrderActive are the only other methods with no View
 * parameter.
 */
package com.mobile.commonlibrary.business.garsaVia.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.garsaVia.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.HashMap;
import java.util.List;

public interface RealPlayProvider extends IProvider {

    // 实时预览
    int PLAYING_WHAT_REALPLAY = 0;
    // 设备回放
    int PLAYING_WHAT_PLAYBACK = 1;
    // 报警回放
    int PLAYING_WHAT_ALARM = 2;
    // 新的请求码
    int REQUEST_CODE_NEW_REALPLAY = 5789;


    /**
     * 获取播放对象
     *
     * @param context
     * @return
     */
    View newRealPlayView(Context context);

    /**
     * Attaches the callback object the view uses to report to its host. The View should be one
     * created by newRealPlayView, like the View passed to the other methods.
     */
    void setRPMRealPlayViewDelegate(View view, RPMRealPlayViewDelegate rpmRealPlayViewDelegate);

    void initWithDeviceId(View view, String deviceId);

    void clearResouse(View view);

    // 获取设备Id
    String getDeviceId(View view);

    /**
     * 获取当前播放纹理对应的播放器对象
     */
    TDPlayer getCurrentPlayer(View view, String surfaceId, int blockIndex);

    void  realPlayHorBack(View view);

    void vm_onClickFullScreenBtn(View view , boolean isfull);
    /**
     * 推送保存当前播放
     */
    void saveTempPlayers(View view, Host host);

    // 更新通道列表
    void updateChannelManager(View view,List<Channel> list, int position, int maxBlock);

    /**
     * Overload of updateChannelManager that takes a whole Host instead of a channel list, a
     * position and a block limit.
     */
    void  updateChannelManager(View view ,Host host);

    void hidChannelManager(View view);

    /**
     * The PLAYING_WHAT_* constants define 0, 1 and 2 for live view, device playback and alarm
     * playback; getPlayingWhat reads the mode back per view.
     */
    void setIsPlayingWhat(View view,int index);

    /**
     * 开启实时预览
     */
    void startRealPlay(View view,boolean isncrgl);

    /**
     * 是否开启语音
     *
     * @param isSoundEnable
     */
    void setSoundEnable(View view,boolean isSoundEnable);

    /**
     * 设置语音按钮状态
     */
    void setSoundBtnState(View view,boolean soundOn);

    /**
     * 切换时是否重置宽高比
     */
    void setNeedReset(View view,boolean resetNet);

    void setScreenState(View view);

    void stopRealPlay(View view);

    /**
     * A separate stop path for fish-eye playback, next to stopRealPlay.
     */
    void stopFishEyeRealPlay(View view);

    void setStreamTypeBtnState(View view,int streamType);

    void refreshCloudState(View view);

    /*
     * 是否支持码流
     *
     */
    void setSupportStreamChild(View view,boolean support);

    void setStreamTypeBtnEnable(View view,boolean enable);

    /*
     * 调整播到正中间
     */
    void initMiddleSeekBar(View view,View middleView);

    /**
     * 重连提示
     */
    void showMyProgressDialog(View view);

    void  setProgressDialogContent(View view,String str);
    /**
     * 获取播放状态
     *
     * @param surfaceId
     */
    boolean curSurfaceIsPlay(View view,String surfaceId);

    /**
     * 停止播放
     */
    void stopNewRealPlay(View view,boolean onResume);

    /**
     * 隐藏提示界面
     */
    void noNetWork(View view);

    void hideRealPlayVideo(View view);

    // 获取是否需要重置
    boolean getZoomState(View view);

    int getBottomTabHeight(View view);

    //回到监测界面
    void gotoAlarmListView(View view);

    //鱼眼切换
    void portraitScreenWithDrrection(View view,boolean fisheyeMode);

    void onDismissAlarmHorListMenu(View view);

    void showCordovaView(View view,String param);

    //获取当前播放通道
    int getCurSelectedChannelNum(View view);

    String getCurSelectedChannelCaption(View view);

    //报警状态改变
    void onStartPlayAlarmVideo(View view);

    void stopAlarmPlay(View view);

    // 更新按钮状态
    void onClickMoreUpdateChannelAbility(View view);

    // 当前设备是否为鱼眼
    boolean isPlayFishEey(View view);

    int getVideoBlockIndex(View view);

    String getChannelStrId(View view,String uniqueKey, boolean isshared);

    boolean isOpenVideoBlock(View view);

    void showRealPlayBottomView(View view);

    void onDestroy(View view);

    boolean isFullScreen(View view);

    void exitFullScreen(View view);

    void showCatchPictureView(View view, String deviceId, String channelName, String path, String shotTime);

    void hideAllPopView(View view);

    void catchEffectOnView(View view);

    void dismissRecordPictureView(View view);

    void hiddenProgress(View view);

    void setSeekPlayTimeTxt(View view,String txt);

    void hideCordovaView(View view);

    LoadingDialog getLoadingDialog(View view);

    void showPlayBackHorMenus(View view);

    int getPlayingWhat(View view);
    // 设备号更新
    void getShareAuthComplete(View view);

    // 连接模式标识
    void createPlayerByAP(View view);

    /**
     * 判断超级变焦取景框该显示还是隐藏
     *
     * @param visible
     */
    void checkSuperZoomScalePickViewVisibility(View view,boolean visible);

    int getNetworkSpeed(View view);

    /**
     * Returns a child view of the given play view, so callers can reach it without knowing the
     * layout.
     */
    View getRpmRealplyScreen(View view);

    View getRpmRealplyHromenu(View view);

    // 判断是否显示视频防护罩
    boolean isOpenVideoStateGuide(View view);

    void scrollMenuView(View view, boolean flag);

    void onDeviceEncrypt(View view, DeviceIsEncryptMessage deviceIsEncryptMessage);

    //节能定时处理
    void removeShutDownMsg(View view);

    void shutDownSuccess(View view, String deviceId);

    void onClickBack(View view);
        //显示录制成功页面
    void showRecordPictureView(View rpmview ,final String path, RecodeFile recodeFile);

    /**
     * Keyed by device id alone with no View, so it is not tied to any single play view.
     */
    void  deviceDeletePresentInfoData(String deviceId,String nickname,String time);

    void showHorTimeline(View view);

    // 更新报警seekbar
    void isAlarmSeekBarShow(View view,boolean flag);

    /**
     * Takes the alarm layout itself rather than the play view; the int is used like the android
     * View visibility constants.
     */
    void setAlarmSeekBarVisibility(View alarmRelatvieLayout,int visibility);

    void gotoPlaybackHorTimeView(View view);

    void gotoRealPlayView(View view);

    /**
     * The parameter is a view group and not necessarily the view from newRealPlayView.
     */
    void setSeekPlayTimeIsShow(View viewgroup,boolean flag);

    void unregisterReceiver(View view);

    void setStreamVolume(View view);

    void fullScreenWithDrrection(View rpmView ,int direction,int block);

    /**
     * This and the next method move in opposite directions between the up-down and small-window
     * layouts.
     */
    void checkAndFormUpDownToSmallWindow(View rpmView);

    void checkAndFormSmallWindowToUpDown(View rpmView);

    /**
     * Also takes the Host, whose data the binocular-to-left-right change can use.
     */
    void checkAndFormBinocularToLeftRight(View rpmView, Host host);

    void deviceWakeupReGetAbility(View rpmView, String deviceId);

    /**
     * Takes a map of HostPayState values and no View, so the data is not bound to one play view.
     */
    void  setCloudOrderActive(HashMap<String, HostPayState>  hostPayStates);


}
