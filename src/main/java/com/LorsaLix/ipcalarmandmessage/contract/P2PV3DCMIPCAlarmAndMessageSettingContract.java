package com.LorsaLix.ipcalarmandmessage.contract;

import com.mobile.basesdk.bean.CGIAlarmExcludeConfigBean;
import com.mobile.tddatasdk.bean.Host;
import com.LorsaLix.channelalarmandmessage.contract.P2PV3DCMChannelAlarmAndMessageSettingContract;

import java.util.List;

/**
 * IPC 的报警与消息设置：通道 1 的报警开关，加上设备的报警推送、断网报警和端口报警
 */
public interface P2PV3DCMIPCAlarmAndMessageSettingContract {

    interface View extends P2PV3DCMChannelAlarmAndMessageSettingContract.View {

        void setOffLineState(boolean state);

        void showToast(String string);

        /**
         * @param state  报警推送是否打开
         * @param isShow 设备是否有报警推送总开关
         */
        void setPushEnableState(boolean state, boolean isShow);

        /**
         * @param count 报警输入个数，大于 0 时可设置端口报警
         */
        void setPortView(int count);

        /**
         * 哭声、宠物和移动侦测是否互斥
         */
        void setCarDetectionMutex(Boolean mutex);

        void setAlarmExcludeConfig(List<CGIAlarmExcludeConfigBean> configBeans);

        void updateAlarmExcludeConfig(List<CGIAlarmExcludeConfigBean> configBeans, int key, int value);
    }

    interface Presenter extends P2PV3DCMChannelAlarmAndMessageSettingContract.Presenter {

        void getP2PAlarmPushEnable(Host host);

        void p2PPortAlarmEnableIsShow(Host host);

        boolean isShareNoPermissionDevice(Host host);

        /**
         * @param isUserSet 用户点击的设置（true）显示进度和失败提示，自动打开（false）不提示
         */
        void setP2PAlarmPush(int enable, Host host, boolean isUserSet);

        /**
         * @param isChecked 开关当前的状态，设置为相反的状态
         */
        void setP2POffLineAlarmEnable(Host host, boolean isChecked);
    }
}
