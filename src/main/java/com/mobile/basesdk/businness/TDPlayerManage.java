package com.mobile.basesdk.businness;

import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every live player: a player registers itself when it is created and leaves when it is
 * destroyed. Answers the questions that span players, such as whether any of them is talking.
 */
public class TDPlayerManage {

    private static final TDPlayerManage INSTANCE = new TDPlayerManage();

    private final List<TDBasePlayerInfo> players = new CopyOnWriteArrayList<>();

    private TDPlayerManage() {
    }

    public static TDPlayerManage getInstance() {
        return INSTANCE;
    }

    void addPlayer(TDBasePlayerInfo player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    void removePlayer(TDBasePlayerInfo player) {
        players.remove(player);
    }

    /**
     * True when any player has two-way talk open.
     */
    public boolean checkExistDeviceHasTalk() {
        for (TDBasePlayerInfo player : players) {
            if (player.getTalkStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A surface can be given to a player unless it is missing or another player is already
     * showing live or playback video on it.
     */
    public boolean checkSurfaceViewCanUse(SurfaceView surfaceView) {
        if (surfaceView == null) {
            return false;
        }
        for (TDBasePlayerInfo player : players) {
            if (player.getSurface() == surfaceView && (player.getPlayStatus() || player.getPlayBackStatus())) {
                return false;
            }
        }
        return true;
    }
}
