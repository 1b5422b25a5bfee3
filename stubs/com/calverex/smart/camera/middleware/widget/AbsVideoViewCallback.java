// Stand-in for the vendor camera SDK (not served by any registry): what the camera view reports.
package com.calverex.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    public void onCreated(Object surfaceView) {
    }

    public void videoViewClick() {
    }
}
