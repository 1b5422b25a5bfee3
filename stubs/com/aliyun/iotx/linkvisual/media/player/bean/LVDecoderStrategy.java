// Stand-in for the Aliyun LinkVisual SDK's decoder choice (not served by any registry).
package com.aliyun.iotx.linkvisual.media.player.bean;

public enum LVDecoderStrategy {
    LV_DECODER_STRATEGY_FORCE_SOFT, LV_DECODER_STRATEGY_HARDWARE_FIRST
}
