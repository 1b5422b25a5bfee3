// Stand-in for the Aliyun LinkVisual SDK's call results (not served by any registry).
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVPlayerCode {
    LV_PLAYER_SUCCESS, LV_PLAYER_ERROR_INVALID_OPERATION
}
