// Stand-in for the Aliyun LinkVisual SDK's stream types (not served by any registry).
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVStreamType {
    LV_STREAM_TYPE_MAJOR, LV_STREAM_TYPE_MINOR
}
