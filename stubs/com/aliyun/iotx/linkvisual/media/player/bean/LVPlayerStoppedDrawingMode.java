// Stand-in for the Aliyun LinkVisual SDK's stopped-drawing modes (not served by any registry).
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVPlayerStoppedDrawingMode {
    LV_ALWAYS_KEEP_LAST_FRAME
}
