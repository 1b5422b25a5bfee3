// Stand-in for the Aliyun LinkVisual SDK's play statistics (not served by any registry).
package com.aliyun.iotx.linkvisual.media.player.bean;

public class LVPlayInfo {
    /** Bits per second received; the stand-in receives no media, so 0. */
    public int bitRate;
}
