/*
 * Contract for the presenter of the real-play screen. It covers starting and stopping preview,
 * split-screen layout, cell selection and moves, PTZ, cruise and preset control, talk, sound,
 * recording, capture and stream type. Most operations take the VideoSufaceView of the target cell,
 * and it extends ImpBasePresenter.
 */
package com.garsavia.realply.contract;

import android.content.Context;

import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.common.po.LocationPoint;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.datasdk.bean.Channel;
import com.mobile.commonlibrary.business.garsaVia.bean.PlayState;

import java.util.List;

public interface RPMRealPlayPresenter extends ImpBasePresenter {
    /**
     * 开始预览
     */
    void startRealPlay(boolean isCleanView);
    /**
     * screenCount is the number of split cells requested.
     */
    void onClickSplitBtn(int screenCount);

    void setmContext(Context context);

    void selectedPanelChanged(VideoSufaceView curView, VideoSufaceView newView);

    /**
     * Receives the new screen count together with the cells that became visible and those that
     * were hidden.
     */
    void screenDidSlip(int screenCount, List<VideoSufaceView> visualViews, List<VideoSufaceView> hideViews);

    void cellDidSelected(int num);

    /**
     * Takes the target cell, a command code and an array of LocationPoint values.
     */
    void onClickSet3DPoint(VideoSufaceView surfaceView,int cmd, LocationPoint[] locationPoint);

    /**
     * 停止所有预览
     */
    void stopAllRealPlay();
    /**
     * 获取当前选中的通道号
     * @param selectedView
     * @return
     */
    int getCurSelectedChannelNum(VideoSufaceView selectedView);
    /**
     * 双击窗口
     * 两种状态：单窗口和多窗口
     * @param panel  选中的窗口panel
     */
    void doubleClickPanel(VideoPanel panel);
    /**
     * 云台控制
     */
    void onClickPTZBtn(boolean alreadyPTZ);
    boolean isChannelEmpty();

    /**
     * 停止对讲
     */
    void stopTalk(VideoSufaceView surfaceView);

    void get3DPresetCruiseAuthority();

    /**
     * 用设备ID 获取关联的通道列表
     */
    List<Channel> getChannelListWithDeviceId(String deviceId);
    /**
     * from and to are the cell positions before and after the move.
     */
    void cellDidMovedFromIndex(int from, int to);
    /**
     * 初始化播放器信息
     *
     * @param deviceId
     */
    void initWithDeviceId(String deviceId);
    /**
     * Takes the group id, the channel id and the current channel list.
     */
    void getCloudRecordOrderInfo(String groupId,String channelId,List<ChannelBean> mVideoData);
    void connectWifi();
    void noNetwork();
    void stopTimer();
    /**
     * Returns a boolean result for the given play URL.
     */
    boolean videoDecrypt(String playUrl);
    void endTalkToSmart(VideoSufaceView curView);

    void retryStartPlay(VideoSufaceView surfaceView);

    /**
     * Returns the PlayState recorded last for the given device id.
     */
    PlayState getLastPlayState(String deviceId);
    void onSmartTalkViewDismiss();
    /**
     * 云台控制
     */
    void controlPTZ(VideoSufaceView video, int ptzCmd);


    /**
     * bISStop selects stopping rather than starting the cruise given by type and number.
     */
    void controlCruise(VideoSufaceView video, int cruisType, int cruisNo, boolean bISStop);
    /**
     * isStop plays the same role for the preset point given by presetPointID.
     */
    void controlPreset(VideoSufaceView video, int cmd, int presetPointID, boolean isStop);
    /** 清晰度 */
    void setStreamType(VideoSufaceView video, int streamType);
    void openOrCloseSound(VideoSufaceView video);
    void startOrStopRecord(VideoSufaceView video );
    void createAPPlay();
    void catchPicture(VideoSufaceView video);
    void startTalk(VideoSufaceView video, boolean isCheck);
    void startTalkToSmart(VideoSufaceView video);

    boolean getTalkStatus(VideoSufaceView video);
    /**
     * The second flag says whether talk uses software encoding.
     */
    void startOrStopTalk(VideoSufaceView curView, boolean isSoftWareEncode);
    /**
     * Takes two separate check flags, isCheck and isTalkCheck.
     */
    void startTalkWithType(VideoSufaceView video, boolean isCheck, boolean isTalkCheck);
}
