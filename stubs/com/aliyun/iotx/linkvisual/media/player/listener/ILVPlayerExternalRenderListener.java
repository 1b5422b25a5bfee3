// Stand-in for the Aliyun LinkVisual SDK's external render listener (not served by any registry).
package com.aliyun.iotx.linkvisual.media.player.listener;

public interface ILVPlayerExternalRenderListener {
    void onAudioHeader(int channels, int sampleRate, int type);

    boolean onAudioData(byte[] data, int flag, long timestamp);

    void onVideoFrameUpdate(int width, int height, long timestamp);
}
