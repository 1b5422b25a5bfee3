// Stand-in for the Aliyun LinkVisual SDK's decoded frame (not served by any registry); the stand-in decodes none, so none is made.
package com.aliyun.iotx.linkvisual.media.video.beans;

import java.nio.ByteBuffer;

public class Yuv420pFrame {
    public int width;
    public int height;
    private final ByteBuffer buffer;

    private Yuv420pFrame(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public ByteBuffer getDirectBuffer() {
        return buffer;
    }
}
