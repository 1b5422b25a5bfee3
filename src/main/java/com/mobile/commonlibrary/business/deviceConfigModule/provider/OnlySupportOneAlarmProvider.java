package com.mobile.commonlibrary.business.deviceConfigModule.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.business.deviceConfigModule.callback.IsOnlySupportOneAlarm;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Host;

/**
 * The device-config module's alarm settings as the player pages reach them
 * (/torreza/ipcconfig/service/AlarmEnableProviderImpl, /p2pv3deviceconfigmodule/... for P2P Pro).
 */
public interface OnlySupportOneAlarmProvider extends IProvider {

    void isOnlySupportOneAlarm(Activity activity, Host host, int channelNum, IsOnlySupportOneAlarm callback);

    /** Opens the setting page of that one alarm switch. */
    void jumpToAlarmSettingPage(Activity activity, Host host, int channelNum, AlarmEnable alarmEnable, boolean isShare);
}
