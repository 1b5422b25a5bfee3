package com.ixmedex.universalalarm.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;

import java.util.List;

/**
 * Contract for the universal alarm screen. The presenter loads per-channel alarm switch settings
 * and changes them, then reports every outcome through the view callbacks below.
 */
public interface AMAPUniversalAlarmContract {

    interface AMAPUniversalAlertPresenter extends ImpBasePresenter {

        /**
         * 给App的提供 获取报警开关配置
         *
         * @param host        Host 视频事业本地对象
         * @param channelSize 通道数
         */
        void channelEnableGetConfig(Host host, int channelSize);

        /**
         * 给App提供的设置某个通道的报警开关
         *
         * @param type       报警类型
         * @param enable     是否使能
         * @param channelNum 通道Id号
         */
        void setChannelEnable(int type, int enable, int channelNum);
    }

    /**
     * Declares no methods. The presenter only creates an instance and drops it on detach.
     */
    interface AMAPUniversalAlertModel {
    }


    /**
     * Load results come either as a channel list or as an error. Switch changes are answered with
     * success or failure.
     */
    interface AMAPUniversalAlertView extends ImpBaseView {

        /**
         * 给App的提供获取 报警配置 异常
         */
        void channelEnableGetConfigError();

        /**
         * 给App的提供获取 报警配置 成功
         */
        void channelEnableGetConfigResult(List<Channel> lists);

        /**
         * 给App提供 设置某个通道的报警通知开关成功
         *
         * @param isEnable 是否开启
         */
        void setChannelEnableSuccess(boolean isEnable);

        /**
         * 给App提供 设置某个通道的报警通知开关失败
         *
         * @param type    报警类型
         * @param errorId 错误码
         */
        void setChannelEnableFailure(int type, int errorId);
    }
}
