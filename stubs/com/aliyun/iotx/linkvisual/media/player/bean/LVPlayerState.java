// Stand-in for the Aliyun LinkVisual SDK's player states (not served by any registry).
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVPlayerState {
    STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED
}
