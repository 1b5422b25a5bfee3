package com.pellarel.videoscreen.contract;

import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.LocationPoint;

/**
 * Callbacks from one video panel to its owner. Some methods pass the VideoPanel and others the
 * VideoSufaceView, so an implementer has to handle both types.
 */
public interface VideoPanelDelegate {
    /**
     *  视频画面的单击事件
     * @param videoPanel
     */
    public void vp_siginTapVideoPannel(VideoPanel videoPanel);
    /**
     *  视频画面的单击事件已确认
     * @param videoPanel
     */
    public void vp_siginTapVideoPannelConfirmed(VideoPanel videoPanel);
    /**
     *  视频画面是否可以放大
     * @param isOpenZoom
     */
    public void vp_setOpenZoom(boolean isOpenZoom);

    /**
     * 点击切换码流逻辑
     * @param videoPanel
     */
    void vp_onClickSwitchSD(VideoSufaceView videoPanel);

    /**
     * 取消切换码流逻辑
     * @param videoPanel
     */
    void vp_onClickSwitchSDClose(VideoSufaceView videoPanel);

    /**
     * 移除第三方视频屏蔽提示
     * @param videoPanel
     */
    void vp_onClickDeviceUnshield(VideoSufaceView videoPanel);

    /**
     * 是否支持双击图片放大
     * @param isOpen
     */
    public void vp_openZoom(boolean isOpen);

    /**
     * 设置硬解
     * @param videoPanel
     */
    public void vp_setHardCode(VideoSufaceView videoPanel,int scrIndex);

    /**
     * 滑动回调
     */
    public void vp_onScroll(boolean isAll);

    /**
     * 是否显示通道或者水印标签
     * @param deviceInfo
     * @return
     */
    boolean getChannelNameVisible(VideoSufaceView videoPanel,String deviceInfo);

    /**
     * 设置zoom值
     *
     * @param surfaceView
     * @param zoom        0f - 1f
     * @param isDrawBox   是否画框
     */
    void OnZoomScalePickChanged(VideoSufaceView surfaceView, float zoom, boolean isDrawBox);

    /**
     * 结束zoom模式
     */
    void onZoomEnd();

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
     * 重置3d图
     * @param videoPanelView
     */
    void resetPanelToViewFront(VideoSufaceView videoPanelView);

    /**
     * 3D识别框坐标点赋值
     *
     * @param mlocationPoints 坐标点值
     * @param pannelIndex     3D窗口索引
     */
    void set3DSquareLocation(int pannelIndex, LocationPoint[] mlocationPoints, int locationPontsLen);

    /**
     * Double tap on the given panel. vp_onDoubleTap below is the form that carries no panel.
     */
    void vp_doubleTapVideoPannel(VideoPanel videoPanel);

    /**
     * Button click on the panel. The screen-level counterpart in VideoScreenDelegate passes a
     * VideoSufaceView instead of a VideoPanel.
     */
    void vp_onClickRetrBtn(VideoPanel videoPanel);

    /**
     * Button click on the panel, passing the VideoPanel, like vp_onClickRetrBtn.
     */
    void vp_onClickDecrypBtn(VideoPanel videoPanel);

    void vp_onDoubleTap();


}
