// Stand-in for the Aliyun LinkVisual SDK's playback completion listener (not served by any registry).
package com.aliyun.iotx.linkvisual.media.player.listener;

public interface ILVVodPlayerCompletionListener {
    void onCompletion();
}
