package com.belrotor.manager.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.manager.contract.DMManagerDeviceContract;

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

    public abstract void setClickPlayBack();

    public abstract void setClickEvent();

    public abstract void setClickConfig();

    public abstract void setClickUpdate();

    public abstract void setClickFullScreen();

    public abstract void setClickDevOffline();

    public abstract void setClickShare();

    public abstract void setClickPowerOn();

    public abstract void setClickFocusUpdate();

    public abstract void updateWifiOr4GSignalLevel(int signalLevel);

    public abstract void updateBatteryState(int powerState, int powerValue);
}
