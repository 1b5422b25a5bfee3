/*
 * Declares the IPC alarm and message settings contract. The Presenter is the DCM IPC presenter
 * contract as is. The View extends the DCM IPC view with callbacks for whether alarm types exclude
 * each other and for the alarm exclusion configs, given either as a list or as a list with a key
 * and a value.
 */
package com.LorsaLix.ipcalarmandmessage.contract;

import com.mobile.basesdk.bean.CGIAlarmExcludeConfigBean;
import com.torreZa.ipcalarmandmessage.contract.DCMIPCAlarmAndMessageSettingContract;

import java.util.List;

/**
 * IPC 的报警与消息设置：同 DCM 模块的 IPC 设置，加上报警类型的互斥
 */
public interface P2PV3DCMIPCAlarmAndMessageSettingContract {

    interface View extends DCMIPCAlarmAndMessageSettingContract.View {

        /**
         * 哭声、宠物和移动侦测是否互斥
         */
        void setCarDetectionMutex(Boolean mutex);

        void setAlarmExcludeConfig(List<CGIAlarmExcludeConfigBean> configBeans);

        void updateAlarmExcludeConfig(List<CGIAlarmExcludeConfigBean> configBeans, int key, int value);
    }

    interface Presenter extends DCMIPCAlarmAndMessageSettingContract.Presenter {
    }
}
