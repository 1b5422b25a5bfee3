// Stand-in for the vendor SDK's companion-device model (not served by any registry): the kind of an associated device.
package com.calverex.smart.android.common.cdmbluetooth.model;

public enum CdmBleDeviceType {
    BLE;

    /** The type of that name; BLE for a name it does not know. */
    public static CdmBleDeviceType fromString(String name) {
        for (CdmBleDeviceType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return BLE;
    }
}
