package com.mobile.opensdk.sdk;

import com.mobile.basesdk.businness.TDBasePlayerInfo;

/**
 * <p>TDPlayer</p>
 * <p>一个播放窗口的播放器。预览、回放和报警页面在切换时互相交接播放器列表：交接的是设备层的播放器。</p>
 */
public class TDPlayer {
    private final TDBasePlayerInfo playerInfo;
    private final int channelNo;

    public TDPlayer(TDBasePlayerInfo playerInfo, int channelNo) {
        this.playerInfo = playerInfo;
        this.channelNo = channelNo;
    }

    /** The number of the device's channel that the player plays. */
    public int getChannelNo() {
        return channelNo;
    }

    /** The device layer's player of the window. */
    public TDBasePlayerInfo getPlayerInfo() {
        return playerInfo;
    }
}
