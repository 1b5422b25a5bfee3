package com.belrotor.manager.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrotor.manager.contract.DMManagerDeviceContract;
import com.mobile.commonlibrary.business.torreZa.provider.CheckUpdateProvider;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;
import com.mobile.tddatasdk.bean.Host;

/** A row of the device list: what the list screen can ask of any row, and the screen's delegate. */
public abstract class DeviceManagerBaseViewHolder extends RecyclerView.ViewHolder {
    protected DMManagerDeviceContract.ManagerDeviceDelegate managerDeviceDelegate;

    public DeviceManagerBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setManagerDeviceDelegate(DMManagerDeviceContract.ManagerDeviceDelegate delegate) {
        managerDeviceDelegate = delegate;
    }

    public abstract View getRpmRealPlayView();

    public abstract boolean isPlay();

    public abstract boolean curSurfaceIsPlay();

    public abstract void setPlay(boolean play);

    public abstract boolean isTopCanSee();

    public abstract boolean isBottomCanSee();

    public abstract void startPlay(int position, boolean isSub);

    public abstract void stopPlay();

    public abstract void changeRealPlayWindow(int position, boolean isExchange);

    public abstract void getDeviceIp();

    public abstract void showFocusCloudUpdateView();

    public abstract void noNetwork();

    public abstract void refreshDevUpload(boolean isVisible);

    public abstract void setOnClickMore();

    public abstract void setStartPlay();

    public abstract void setClickplayOrStop();

    /** Rows extend this to handle the playback button. */
    public void setClickPlayBack() {
    }

    /** Rows extend this to handle the events button. */
    public void setClickEvent() {
    }

    public abstract void setClickConfig();

    public abstract void setClickUpdate();

    public abstract void setClickFullScreen();

    public abstract void setClickDevOffline();

    public abstract void setClickShare();

    public abstract void setClickPowerOn();

    public abstract void setClickFocusUpdate();

    public abstract void updateWifiOr4GSignalLevel(int signalLevel);

    public abstract void updateBatteryState(int powerState, int powerValue);

    /** Firmware-update prompts are shown for devices of this account that are online. */
    protected boolean checkIsCanShowUpdate(Host host) {
        return host != null && !host.isShare() && host.getConnectStatus() == 1 && updateProvider() != null;
    }

    /** Whether the update module knows a newer firmware for the device. */
    protected boolean checkUpdateInfo(Host host) {
        CheckUpdateProvider provider = updateProvider();
        CloudUpdateInfo info = provider == null ? null : provider.getCloudUpdateInfoByDeviceId(host.getStrId());
        return info != null;
    }

    /** Whether the device must be updated before it can be used. */
    protected boolean isForceUpdate(Host host) {
        CheckUpdateProvider provider = updateProvider();
        return provider != null && host != null && provider.deviceIsFocusUpdate(host.getStrId());
    }

    private static CheckUpdateProvider updateProvider() {
        return (CheckUpdateProvider) ARouter.getInstance().build("/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl").navigation();
    }
}
