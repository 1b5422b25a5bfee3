package com.LorsaLix.ipcalarmandmessage.presenter;

import android.content.Context;

import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.tddatasdk.bean.Host;
import com.LorsaLix.R;
import com.LorsaLix.channelalarmandmessage.presenter.P2PV3DCMChannelAlarmAndMessageSettingPresenter;
import com.LorsaLix.ipcalarmandmessage.contract.P2PV3DCMIPCAlarmAndMessageSettingContract;

/**
 * IPC 的报警与消息设置：通道 1 的报警开关（同通道设置），加上设备的报警推送、断网报警和端口报警
 */
public class P2PV3DCMIPCAlarmAndMessageSettingPresenter extends P2PV3DCMChannelAlarmAndMessageSettingPresenter
        implements P2PV3DCMIPCAlarmAndMessageSettingContract.Presenter {

    /** 设备的报警推送总开关：通道 0、报警类型 0 */
    private static final int PUSH_CHANNEL = 0;
    private static final int PUSH_ALARM_TYPE = 0;

    public P2PV3DCMIPCAlarmAndMessageSettingPresenter(Context context, P2PV3DCMIPCAlarmAndMessageSettingContract.View view) {
        super(context, view);
    }

    private P2PV3DCMIPCAlarmAndMessageSettingContract.View view() {
        return (P2PV3DCMIPCAlarmAndMessageSettingContract.View) mView;
    }

    /**
     * A device that cannot answer has no push master switch: the row is hidden. The offline alarm's
     * state is read with it, which also gives the device layer the notice id that setting it needs.
     */
    @Override
    public void getP2PAlarmPushEnable(Host host) {
        TDDeviceBaseInfo device = getDevice(host);
        if (device == null) {
            view().setPushEnableState(false, false);
            return;
        }
        device.getP2POffLineAlarmEnable(new TDSDKListener.TDGetP2POffLineAlarmEnableCallBack() {
            @Override
            public void onSuccess(boolean enable) {
                if (isViewAttach()) {
                    view().setOffLineState(enable);
                }
            }
        });
        device.getP2PAlarmPushEnable(PUSH_ALARM_TYPE, PUSH_CHANNEL, new TDSDKListener.TDGetP2PAlarmPushEnableCallBack() {
            @Override
            public void onError(int errorCode) {
                if (isViewAttach()) {
                    view().setPushEnableState(false, false);
                }
            }

            @Override
            public void onSuccess(boolean enable) {
                if (isViewAttach()) {
                    view().setPushEnableState(enable, true);
                }
            }
        });
    }

    @Override
    public void p2PPortAlarmEnableIsShow(final Host host) {
        TDDeviceBaseInfo device = getDevice(host);
        if (device == null) {
            view().setPortView(0);
            return;
        }
        device.getP2PAlarmInCount(new TDSDKListener.TDGetP2PAlarmInCountCallback() {
            @Override
            public void onSuccess(int count) {
                if (isViewAttach()) {
                    view().setPortView(count);
                }
            }
        });
    }

    @Override
    public boolean isShareNoPermissionDevice(Host host) {
        return isShareNoPermissionDevice(host, 1);
    }

    @Override
    public void setP2PAlarmPush(final int enable, Host host, final boolean isUserSet) {
        if (!isViewAttach()) {
            return;
        }
        TDDeviceBaseInfo device = getDevice(host);
        if (device == null) {
            if (isUserSet) {
                view().showToast(mContext.getString(R.string.p2pv3_dcm_set_alarm_push_failed));
            }
            return;
        }
        if (isUserSet) {
            mView.showMyProgressDialog();
        }
        device.setP2PAlarmPushEnable(PUSH_ALARM_TYPE, PUSH_CHANNEL, enable, new TDSDKListener.TDSetP2PAlarmPushEnableCallBack() {
            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (isUserSet) {
                    view().showToast(mContext.getString(R.string.p2pv3_dcm_set_alarm_push_failed) + "(" + errorCode + ")");
                }
            }

            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                view().setPushEnableState(enable == 1, true);
            }
        });
    }

    @Override
    public void setP2POffLineAlarmEnable(Host host, boolean isChecked) {
        final int enable = isChecked ? 0 : 1;
        TDDeviceBaseInfo device = getDevice(host);
        if (device == null) {
            view().showToast(mContext.getString(R.string.p2pv3_dcm_set_offline_alarm_failed));
            return;
        }
        mView.showMyProgressDialog();
        device.setP2POffLineAlarmEnable(enable, new TDSDKListener.TDSetP2POffLineAlarmEnableCallBack() {
            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                view().showToast(mContext.getString(R.string.p2pv3_dcm_set_offline_alarm_failed) + "(" + errorCode + ")");
            }

            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                view().setOffLineState(enable == 1);
            }
        });
    }
}
