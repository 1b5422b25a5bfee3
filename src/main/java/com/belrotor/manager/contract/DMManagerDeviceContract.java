package com.belrotor.manager.contract;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrotor.manager.view.holder.DeviceManagerBaseViewHolder;
import com.mobile.tddatasdk.bean.Host;

/** How the device list's rows talk to the screen that shows the list. */
public interface DMManagerDeviceContract {

    /** Told when the phone has joined the device's own Wi-Fi hotspot. */
    interface ConnectApCallback {
        void autoConnectApSuccess();
    }

    /** The list screen's side: what a row asks of it when the user acts on the row. */
    interface ManagerDeviceDelegate {
        boolean isOnClickMore();

        void onClickMore(DeviceManagerBaseViewHolder holder);

        void onClickMore(RelativeLayout realPlayLayout, View realPlayView, int position, int statusBarHeight, View titleMenu);

        void onClickHideDevMore(RelativeLayout realPlayLayout);

        void resetRestartPlayStatues();

        void startLiteModel(Host host, int position);

        void stopCurrentPlayVideo();

        void stopOtherHolderPlayVideo(DeviceManagerBaseViewHolder holder);

        void updateHostUseCount(String hostId);

        void scrollToTop(int position);

        void notifyItemChanged(int position);

        /** False when the phone still has to join the device's hotspot; the callback follows. */
        boolean checkWifi(Host host, ConnectApCallback callback);

        void onClicPlayBack(String hostId, int channelNum, int connType, int subConnType);

        void onClicEvent(String hostId, int channelNum, int connType, int subConnType);

        void onClicSetting(String hostId, int devType);

        void onClicShare(String hostId);

        void onClicUpdate(String hostId, int connType);

        void onClicDevicePowerOn(String hostId);

        void itemOnClickFullScreen(Host host);

        void itemOnClickActive(Host host);

        void goToPayActivity(Host host, String from);

        void goToAIPayActivity(Host host, String from);

        void showWifiAndBatteryDialog(String hostId);

        void showInitAndReOpenDialog(String hostId, int initType);
    }
}
