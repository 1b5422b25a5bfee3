/*
 * Declares the channel alarm and message settings contract. Its View and Presenter extend the DCM
 * channel contract and add no method of their own.
 */
package com.LorsaLix.channelalarmandmessage.contract;

import com.torreZa.channelalarmandmessage.contract.DCMChannelAlarmAndMessageSettingContract;

/**
 * 通道的报警与消息设置：同 DCM 模块的通道设置
 */
public interface P2PV3DCMChannelAlarmAndMessageSettingContract {

    interface View extends DCMChannelAlarmAndMessageSettingContract.View {
    }

    interface Presenter extends DCMChannelAlarmAndMessageSettingContract.Presenter {
    }
}
