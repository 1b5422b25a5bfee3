// Stand-in for the Aliyun LinkVisual SDK's player listener (not served by any registry).
package com.aliyun.iotx.linkvisual.media.player.listener;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;

public interface ILVPlayerListener {
    void onError(LVPlayerError error);

    void onPlayerStateChange(LVPlayerState state);

    void onRenderedFirstFrame(int elapsedMs);

    void onVideoSizeChanged(int width, int height);

    void onVideoJitterBufferEmpty();

    void onSeiInfoUpdate(byte[] sei, int length, long pts);

    void onStandardSeiInfoUpdate(byte[] sei, int length, long pts);
}
