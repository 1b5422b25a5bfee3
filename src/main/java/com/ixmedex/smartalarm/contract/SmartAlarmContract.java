/*
 * Declares the smart alarm screen's MVP contract: a view that receives state, a presenter that
 * takes requests by channel id and type, and a model interface that declares nothing. All
 * presenter methods but getTitleString return void. Their results can reach the screen only
 * through view methods such as updateSmartAlarmEnable, setAlertSoundList, updateAlertSoundView, or
 * the setChannelEnableSuccess and setChannelEnableFailure pair. getTitleString is the one call
 * that hands its result straight back to the caller.
 */
package com.ixmedex.smartalarm.contract;

import com.mobile.common.po.SmartAlarmEnable;
import com.mobile.common.po.Speech;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.List;

/**
 * 智能报警
 */
public interface SmartAlarmContract {

    /**
     * 视图
     */
    interface SmartAlarmView extends ImpBaseView {

        /**
         * 更新智能报警开关
         */
        void updateSmartAlarmEnable(SmartAlarmEnable smartAlarmEnable);

        /**
         * 是否显示接警中心
         *
         * @param visible
         */
        void setFollowVisible(boolean visible);

        /**
         * 显示防区列表
         *
         * @param show
         */
        void showDefenseAreaView(boolean show);

        /**
         * 通用回调接口
         */
        void setChannelEnableSuccess(boolean bFlag);

        /**
         * Unlike setChannelEnableSuccess, which passes only a flag, the failure side carries two
         * ints, msgWhat and errorCode.
         */
        void setChannelEnableFailure(int msgWhat, int errorCode);

        /**
         * 显示信息
         *
         * @param msg
         */
        void showMessage(String msg);

        // 设置警号的音调音速列表
        void setAlertSoundList(List<Speech> mSpeechList);

        // 更新警号界面为,alertSoundAbility是否选中
        void updateAlertSoundView(boolean alertSoundAbility);

        // 更新联动录像
        void updateRecordVisible(int recordVisible);

        // 更新触发抓拍界面
        void updateLinkageCaptureVisiblity(int linkageCaptureVisibility);

        // 回退
        void gotoBack();
    }

    /**
     * 管理操作类
     */
    interface SmartAlarmModel {

    }

    /**
     * 操作类
     */
    interface SmartAlarmPresenter extends ImpBasePresenter {

        /**
         * Returns nothing, so anything this lookup finds can reach the screen only through the
         * view methods or through state kept in the presenter.
         */
        void getEasyDevice(String strID);

        /**
         * 获取本地开关
         *
         * @param channelId
         * @param type
         */
        void getSmartAlarmEnable(int channelId, int type);

        /**
         * 设置开关状态
         *
         * @param channelId
         */
        void onClickSetOpenState(int channelId, int bCheck, int setType);

        /**
         * 点击跳转设置界面
         */
        void onClickSetAlarm(int type, int channelId, SmartAlarmEnable smartAlarmEnable);

        /**
         * 获取子标题的值
         *
         * @param type
         * @param smartAlarmEnable
         */
        String getTitleString(int type, boolean smartAlarmEnable);

        /**
         * 获取智能报警声音能力
         * @param type
         */
        void getAlertSoundAbility(int type,int channelId);

        //声音播报列表
        void getSpeechList(int iChannelId);


    }
}
