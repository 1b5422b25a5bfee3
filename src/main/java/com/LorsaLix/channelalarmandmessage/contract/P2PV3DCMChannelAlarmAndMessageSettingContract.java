package com.LorsaLix.channelalarmandmessage.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * 通道的报警与消息设置：各报警类型的开关和消息开启状态
 */
public interface P2PV3DCMChannelAlarmAndMessageSettingContract {

    interface View extends ImpBaseView {

        void channelEnableGetConfigError();

        /**
         * 通道的报警开关，每个通道带它的报警类型列表
         */
        void channelEnableGetConfigResult(List<Channel> channels);

        /**
         * 报警类型的开启状态：0 未开启，1 已开启，2 部分开启（报警开而消息关）
         */
        void getAlarmOpenSateResult(List<AlarmEnable> alarmEnables);

        void setChannelEnableSuccess(boolean enable);

        void setChannelEnableFailure(int type, int errorCode);
    }

    interface Presenter extends ImpBasePresenter {

        /**
         * 先查询通道是否支持告警方案，再读取通道的报警开关
         */
        void getActiveStrategyEnable(Host host, int channelNum);

        void channelEnableGetConfig(Host host, int channelNum);

        void getAlarmOpenSate(Host host, int channelNum, boolean enableIntelAlarm, List<AlarmEnable> alarmEnables);

        /**
         * 分享来的设备且没有管理权限
         */
        boolean isShareNoPermissionDevice(Host host, int channelNum);

        /**
         * @param type 报警类型 1 移动侦测 2 视频丢失 3 视频遮挡 4 智能分析
         */
        void setChannelEnable(AlarmEnable alarmEnable, int type, int enable, int channelNum);
    }
}
