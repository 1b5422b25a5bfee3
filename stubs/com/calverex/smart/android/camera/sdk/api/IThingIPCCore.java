// Stand-in for the vendor camera SDK (not served by any registry): the camera part: which devices are cameras, and their sessions.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.standin.VendorCloud;

public class IThingIPCCore {
    /** Every device of the model is a camera (doorbells and locks with a camera included). */
    public boolean isIPCDevice(String devId) {
        return VendorCloud.visible(devId) != null;
    }

    public boolean isLowPowerDevice(String devId) {
        VendorCloud.Device device = VendorCloud.visible(devId);
        return device != null && device.lowPower;
    }

    public IThingSmartCameraP2P createCameraP2P(String devId) {
        return new IThingSmartCameraP2P();
    }

    /** The camera's P2P connection kind; -1 for a device the account does not see. */
    public int getP2PType(String devId) {
        VendorCloud.Device device = VendorCloud.visible(devId);
        return device == null ? -1 : device.p2pType;
    }
}
