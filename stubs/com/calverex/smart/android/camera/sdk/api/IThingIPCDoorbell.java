// Stand-in for the vendor camera SDK (not served by any registry): wakes a low-power device so that it can be connected.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.standin.VendorCloud;

public class IThingIPCDoorbell {
    public void wirelessWake(String devId) {
        VendorCloud.Device device = VendorCloud.visible(devId);
        if (device != null && device.online) {
            device.awake = true;
        }
    }
}
