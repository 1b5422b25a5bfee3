// Stand-in for the Aliyun LinkVisual SDK's stream transport type (not served by any registry); the stand-in has no transport.
package com.aliyun.iotx.linkvisual.media.player.bean;

public final class LVStreamConnectType {
    private final int value;

    private LVStreamConnectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
