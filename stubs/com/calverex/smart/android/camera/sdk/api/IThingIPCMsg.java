// Stand-in for the vendor camera SDK (not served by any registry): the message part.
package com.calverex.smart.android.camera.sdk.api;

public class IThingIPCMsg {
    public IThingCameraMessage createCameraMessage() {
        return new IThingCameraMessage();
    }
}
