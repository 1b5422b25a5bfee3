// Stand-in for the Aliyun LinkVisual SDK's live player (not served by any registry): streams only from a bound, online device in the model.
package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;

public class LVLivePlayer extends PlayerCore {
    public LVLivePlayer(Context context) {
    }

    public void setLiveDataSource(String iotId, LVStreamType streamType, int timeoutMs) {
        this.iotId = iotId;
    }

    public void setBufferedFrameCount(int count) {
    }

    public void setMaxJitterBufferSizeInMs(int ms) {
    }

    public void setReconnectCount(int count) {
    }

    public void setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode mode) {
    }
}
