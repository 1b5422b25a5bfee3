/*
 * Declares the two sides of the live-view screen's model-view-presenter split. RealPlayPresenter
 * takes commands from the screen: bind a device, start, stop and retry the stream, connect and
 * disconnect the camera link, and handle talk, recording, capture, sound and unlock. RealPlayView
 * is what the presenter calls back to update controls, show capture or recording results, ask for
 * record or audio permission and pass Handler messages. getVideoView lets the presenter reach the
 * ThingCameraView that shows the video.
 */
package com.dranonix.dnkdevicemodule.realplay.contract;

import android.os.Message;

import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface DNKRealPlayContract {
    interface RealPlayView extends ImpBaseView{
        void showGetRecordPermissionDialog();

        void showCatchPictureView(String imageUrl, String date, String deviceId, String channelId);

        void showRecordPictureView(String imageUrl,RecodeFile records);

        void showGetAudioPermissionDialog(final boolean isScreenOn);

        void handlerMessage(Message msg);

        void sendEmptyMessage(int what);

        void setDockStateEnable(boolean isEnable);

        void setPlayStatus(int play_status,String deviceId);

        void setStreamState(int state);

        void updateDockState(boolean isPlaying);

        void singleClickCenterScreen();

        void setRecordBtnState(boolean isOn);

        void setSoundBtnState(int isOpen);

        void setTalkState(boolean isOn);

        void setTalkEnable(boolean isEnable);

        void setMenuBtnEnable(boolean isEnable);

        ThingCameraView getVideoView();
    }

    interface RealPlayPresenter extends ImpBasePresenter {
        void setDeviceBean(String deviceId,DeviceBean deviceBean);

        void onResume();

        void onPause();

        void startPreview();

        void stopRealPlay();

        void retryStartPlay();

        boolean getPlayState();

        void startTalkWithType(boolean isContinue);

        void setVideoClarity();

        void startRecordWithType();

        void playCatchPictureSound();

        void onClickSound();

        void destroyP2P();

        void startOrStopTalk();

        void startCapture(boolean isFullScreen);

        void startOrStopRecord();

        /**
         * Takes the view the stream is shown in together with the device uuid.
         */
        void initCameraP2P(ThingCameraView videoview,String uuid);

        void disConnectCameraP2P();

        void onClickUnlock(boolean lockId);

    }
}
