/*
 * Handles an IPC's alarm and message settings through the inherited DCM IPC presenter. This
 * subclass only takes this module's View type in its constructor.
 */
package com.LorsaLix.ipcalarmandmessage.presenter;

import android.content.Context;

import com.LorsaLix.ipcalarmandmessage.contract.P2PV3DCMIPCAlarmAndMessageSettingContract;
import com.torreZa.ipcalarmandmessage.presenter.DCMIPCAlarmAndMessageSettingPresenter;

/**
 * IPC 的报警与消息设置，同 DCM 模块的 IPC 设置
 */
public class P2PV3DCMIPCAlarmAndMessageSettingPresenter extends DCMIPCAlarmAndMessageSettingPresenter
        implements P2PV3DCMIPCAlarmAndMessageSettingContract.Presenter {

    public P2PV3DCMIPCAlarmAndMessageSettingPresenter(Context context, P2PV3DCMIPCAlarmAndMessageSettingContract.View view) {
        // All loading and saving happen in the superclass, bound to this view.
        super(context, view);
    }
}
