// Stand-in for the vendor SDK's companion-device presence event kinds (not served by any registry): a Bluetooth LE
// device of an association came into range or went out of it.
package com.calverex.smart.android.common.cdmbluetooth;

import android.companion.DevicePresenceEvent;

public enum CdmPresenceEventType {
    BLE_APPEARED(DevicePresenceEvent.EVENT_BLE_APPEARED),
    BLE_DISAPPEARED(DevicePresenceEvent.EVENT_BLE_DISAPPEARED);

    private final int systemValue;

    CdmPresenceEventType(int systemValue) {
        this.systemValue = systemValue;
    }

    /** The kind of the platform's DevicePresenceEvent type, or null for one it has none for. */
    public static CdmPresenceEventType fromSystemValue(int value) {
        for (CdmPresenceEventType type : values()) {
            if (type.systemValue == value) {
                return type;
            }
        }
        return null;
    }
}
