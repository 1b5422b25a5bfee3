// Stand-in for the vendor camera SDK (not served by any registry): its entry point.
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class ThingIPCSdk {
    private ThingIPCSdk() {
    }

    public static IThingIPCMsg getMessage() {
        return new IThingIPCMsg();
    }

    public static IThingIPCCore getCameraInstance() {
        return new IThingIPCCore();
    }

    public static IThingIPCDoorbell getDoorbell() {
        return new IThingIPCDoorbell();
    }

    public static HomeProxy getHomeProxy() {
        return new HomeProxy();
    }

    /** The home SDK's device data, as the camera SDK reaches it. */
    public static final class HomeProxy {
        public ThingHomeSdk.DataInstance getDataInstance() {
            return ThingHomeSdk.getDataInstance();
        }
    }
}
