package com.mobile.commonlibrary.business.deviceConfigModule.callback;

import com.mobile.tddatasdk.bean.AlarmEnable;

/** Whether a channel has a single alarm switch; if so, that switch and whether the device was shared. */
public interface IsOnlySupportOneAlarm {
    void getIsOnlySupportOneAlarm(boolean isOnlySupportOneAlarm, boolean isShare, AlarmEnable alarmEnable);
}
