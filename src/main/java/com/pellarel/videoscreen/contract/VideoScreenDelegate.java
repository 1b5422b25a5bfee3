package com.pellarel.videoscreen.contract;

import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.LocationPoint;

import java.util.List;

/**
 * Callbacks from the screen that holds several panels. Many methods repeat VideoPanelDelegate's
 * names and signatures, for example vp_onClickSwitchSD, getChannelNameVisible,
 * OnZoomScalePickChanged, onZoomEnd and resetPanelToViewFront. A class that implements both
 * interfaces therefore has a single method for each shared signature, serving both callers.
 */
public interface VideoScreenDelegate {
    /**
     * 切换屏幕
     */
    void vs_changeSmallWindowScreen();

    /**
     * 切换码流
     * @param videoPanel
     */
    void vp_onClickSwitchSD(VideoSufaceView videoPanel);

    /**
     * 取消切换码流
     * @param videoPanel
     */
    void vp_onClickSwitchSDClose(VideoSufaceView videoPanel);

    /**
     * 通道被屏蔽，保存密码
     * @param videoPanel
     */
    void vp_onClickDeviceUnshield(VideoSufaceView videoPanel);

    /**
     * screen滑动回调
     * @param screenType  screen大小
     * @param showPanelList 显示的VideoPanel
     * @param removePanelList 移除屏幕的VideoPanel
     */
    public void vs_screenDidSlip(int screenType, List<VideoSufaceView> showPanelList, List<VideoSufaceView> removePanelList);

    /**
     * 单击通道回调
     */
    public void vs_siginPanelChanged(VideoSufaceView panel, VideoSufaceView isSwitchRTSP);

    /**
     * 双击视频
     * @param videoPanel
     */
    public void vs_DoubleClickPanel(VideoPanel videoPanel);

    /**
     * 选择通道回调
     * @param screenType
     * @param operationPanels 改变的通道
     * @param otherPanel 未改变的通道
     */
    public void vs_screenDidSelected(int screenType, List<VideoSufaceView> operationPanels, List<VideoSufaceView> otherPanel);

    /**
     * 选择通道回调
     * @param previousSelectedPanel 上一个选中的通道
     * @param nowSelectedPanel 当前选择的通道
     */
    public void vs_selectedPanlChanged(VideoSufaceView previousSelectedPanel, VideoSufaceView nowSelectedPanel);
    /**
     * 3D识别狂坐标点赋值
     *
     * @param mlocationPoints curPanel 坐标点值 1、2、3、4
     * @param pannelIndex     3D窗口索引
     */
    void vs_3DSquareLocation(int pannelIndex, LocationPoint[] mlocationPoints, int locationLen);

    /**
     * 双击放大联动
     */
    void vs_onDoubleTap();

    /**
     * 设置zoom值
     * @param videoPanel
     * @param zoomScala
     * @param isDrawBox 是否画电子区域放大框
     */
    public void OnZoomScalePickChanged(VideoSufaceView videoPanel, float zoomScala,boolean isDrawBox);

    /**
     * 双击结束
     */
    void onZoomEnd();

    /**
     * Panel button click raised at screen level, passing the VideoSufaceView. VideoPanelDelegate's
     * form passes the VideoPanel.
     */
    public void vs_onClickRetryBtn(VideoSufaceView videoPanel);

    /**
     * Screen-level form of VideoPanelDelegate.vp_onClickDecrypBtn, passing the VideoSufaceView
     * rather than the VideoPanel.
     */
    void vs_onClickDecrpytBtn(VideoSufaceView videoSufaceView);

    /**
     * 是否显示通道或者水印标签
     * @param deviceInfo
     * @return
     */
    boolean getChannelNameVisible(VideoSufaceView videoPanel,String deviceInfo);

    /**
     * 确认是否包含水印
     * @param deviceInfo
     */
    int getDeviceSupportWaterMark(VideoSufaceView surfaceView, String deviceInfo);

    /**
     * <获取当前通道通道名水印状态>
     * @param videoPanel
     */
    int  getWaterMarkOrChannelCaptionStatus(VideoSufaceView videoPanel,String deviceInfo);

    /**
     * 重置位置
     * @param videoPanelView
     */
    void resetPanelToViewFront(VideoSufaceView videoPanelView);
}
