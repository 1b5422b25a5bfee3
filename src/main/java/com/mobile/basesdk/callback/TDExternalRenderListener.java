/*
 * Receives one YUV frame with its focal, center and size values; the default body ignores it.
 */
package com.mobile.basesdk.callback;

public interface TDExternalRenderListener {
    default void onReceiveYuvFrame(float focalX, float centerX, float focalY, float centerY, int width, int height, byte[] yuv) {
    }
}
