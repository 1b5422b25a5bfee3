/*
 * Reads and sets a channel's alarm switches entirely through the inherited DCM channel presenter.
 * The class only ties that presenter to this module's contract types.
 */
package com.LorsaLix.channelalarmandmessage.presenter;

import android.content.Context;

import com.LorsaLix.channelalarmandmessage.contract.P2PV3DCMChannelAlarmAndMessageSettingContract;
import com.torreZa.channelalarmandmessage.presenter.DCMChannelAlarmAndMessageSettingPresenter;

/**
 * 通道报警开关的读取和设置，同 DCM 模块的通道设置
 */
public class P2PV3DCMChannelAlarmAndMessageSettingPresenter extends DCMChannelAlarmAndMessageSettingPresenter
        implements P2PV3DCMChannelAlarmAndMessageSettingContract.Presenter {

    public P2PV3DCMChannelAlarmAndMessageSettingPresenter(Context context, P2PV3DCMChannelAlarmAndMessageSettingContract.View view) {
        // The view goes straight to the DCM presenter, which does all the binding and work.
        super(context, view);
    }
}
