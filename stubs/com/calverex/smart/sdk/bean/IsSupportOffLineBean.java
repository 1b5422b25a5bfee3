// Stand-in for the vendor smart-home SDK (not served by any registry): whether a device offers the offline reminder.
package com.calverex.smart.sdk.bean;

public class IsSupportOffLineBean {
    private final boolean offlineReminder;

    public IsSupportOffLineBean(boolean offlineReminder) {
        this.offlineReminder = offlineReminder;
    }

    public boolean isOfflineReminder() {
        return offlineReminder;
    }
}
