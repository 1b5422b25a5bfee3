/*
 * Pools live players, playback (vod) players and bare zoomable texture views so that callers reuse
 * them instead of building new ones. Each pool entry holds an idle flag and a timestamp. A get
 * method returns the first idle entry whose last state change is at least the cooldown old,
 * marking it busy; if none qualifies, it builds a new entry that fills its parent with FILL
 * scaling, marks it busy and appends it. Callers hand an entry back through the matching
 * set...State method, which sets the flag and stamps the time that starts the cooldown. The live
 * and vod getters share lastParentId, which decides whether their cooldown is 0 or 2000 ms.
 */
package com.mobile.tdalisdk;

import android.content.Context;
import android.view.ViewGroup;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 功能描述:阿里播放器管理
 */
public class TDAliPlayerManager {

    /**
     * TDAliPlayerManager 实例对象
     */
    private static TDAliPlayerManager instance;

    //获取TDAliPlayerManager实例对象
    public static TDAliPlayerManager getInstance() {
        // Created on the first call and returned on every later one, so all pools below are shared
        // by every caller in the process.
        if (instance == null) {
            instance = new TDAliPlayerManager();
        }
        return instance;
    }

    /**
     * 直播播放器
     */
    private ArrayList<LivePlayerEx> livePlayerExes = new ArrayList<>();


    /**
     * 回放播放器
     */
    private ArrayList<VodPlayerEx> vodPlayerExes = new ArrayList<>();

    /**
     * 播放视图
     */
    private ArrayList<ZoomableTextureViewEX> zoomableTextureViewEXES = new ArrayList<>();

    /**
     * 播放视图间隔时间
     */
    private static int INTERVALS_TIME_TEXTUREVIEW = 2000;

    /**
     * 回放间隔时间时间
     */
    private static int INTERVALS_TIME_PLAY_BACK = 2000;

    /**
     * 间隔时间
     */
    private static int INTERVALS_TIME = 2000;

    /**
     * 上一次的父ID
     */
    private String lastParentId = "";

    /**
     * 获取阿里播放器
     */
    public LivePlayerEx getAliPlayer(String parentId) {
        // Same parentId as the last live or vod request sets the cooldown to 0, so a player that
        // parent just released can be taken back at once; a new parentId is remembered and
        // restores 2000 ms. Example: "A" releases a player at t=1000 and asks again at t=1500, so
        // the cooldown is 0 and the player is reused; "B" asking at t=1500 sees 500 < 2000, skips
        // it and gets a new player. parentId must not be null.
        if (parentId.equals(lastParentId)) {
            INTERVALS_TIME = 0;
        } else {
            lastParentId = parentId;
            INTERVALS_TIME = 2000;
        }

        // First fit in insertion order; time is only stamped by setPlayerState, so an entry can
        // pass only after being handed back. Math.abs keeps the distance positive if the clock
        // moved backwards.
        for (LivePlayerEx playerEx : livePlayerExes) {
            if (playerEx.isIdle() && (Math.abs(System.currentTimeMillis() - playerEx.getTime()) >= INTERVALS_TIME)) {
                // Marked busy before returning so the next call cannot hand out the same entry;
                // the caller must call setPlayerState(player, true) to return it to the pool.
                playerEx.setIdle(false);
                return playerEx;
            }
        }

        //创建新的播放器
        Context context = AApplication.getInstance().getApplicationContext();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ZoomableTextureView zoomableTextureView = new ZoomableTextureView(context);
        zoomableTextureView.setLayoutParams(layoutParams);
        LVLivePlayer livePlayer = new LVLivePlayer(context);
        livePlayer.setTextureView(zoomableTextureView);
        livePlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        // New entries start busy and stay in the list; the list only shrinks in destoryPlayer.
        LivePlayerEx livePlayerEx = new LivePlayerEx();
        livePlayerEx.setIdle(false);
        livePlayerEx.setLivePlayer(livePlayer);
        livePlayerEx.setZoomableTextureView(zoomableTextureView);
        livePlayerExes.add(livePlayerEx);
        return livePlayerEx;
    }

    /**
     * Returns the pool list itself, so callers that change it change the pool.
     */
    public ArrayList<LivePlayerEx> getLivePlayerExes() {
        return livePlayerExes;
    }


    /**
     * 获取回放播放器
     */
    public VodPlayerEx getOrCreateVodPlayer(String parentId) {
        // Same rule as getAliPlayer but with its own cooldown field; lastParentId is shared, so a
        // live request in between decides which case applies here.
        if (parentId.equals(lastParentId)) {
            INTERVALS_TIME_PLAY_BACK = 0;
        } else {
            lastParentId = parentId;
            INTERVALS_TIME_PLAY_BACK = 2000;
        }

        // Null entries are skipped here and in setVodPlayerState.
        for (VodPlayerEx playerEx : vodPlayerExes) {
            if (playerEx != null && playerEx.isIdle() && (Math.abs(System.currentTimeMillis() - playerEx.getTime()) >= INTERVALS_TIME_PLAY_BACK)) {
                playerEx.setIdle(false);
                return playerEx;
            }
        }

        //创建新的播放器
        Context context = AApplication.getInstance().getApplicationContext();

        // Built the same way as a live player: a texture view that fills its parent and FILL
        // scaling.
        LVVodPlayer playerView = new LVVodPlayer(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ZoomableTextureView zoomableTextureView = new ZoomableTextureView(AApplication.getInstance().getApplicationContext());
        zoomableTextureView.setLayoutParams(layoutParams);
        playerView.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        playerView.setTextureView(zoomableTextureView);

        VodPlayerEx vodPlayerEx = new VodPlayerEx();
        vodPlayerEx.setIdle(false);
        vodPlayerEx.setVodPlayer(playerView);
        vodPlayerEx.setZoomableTextureView(zoomableTextureView);

        vodPlayerExes.add(vodPlayerEx);
        return vodPlayerEx;
    }

    /**
     * Returns the pool list itself, not a copy.
     */
    public ArrayList<ZoomableTextureViewEX> getZoomableTextureViewEXES() {
        return zoomableTextureViewEXES;
    }


    /**
     * 获取播放视图
     */
    public ZoomableTextureView getZoomableTextview() {
        // Views use a fixed 2000 ms cooldown and ignore parentId.
        Context context = AApplication.getInstance().getApplicationContext();
        for (ZoomableTextureViewEX zoomableTextureViewEX : zoomableTextureViewEXES) {
            if (zoomableTextureViewEX.idle && (Math.abs(System.currentTimeMillis() - zoomableTextureViewEX.getTime()) >= INTERVALS_TIME_TEXTUREVIEW)) {
                zoomableTextureViewEX.setIdle(false);
                // zoomOut(true) is called before reuse so the view is not handed out at the
                // previous user's zoom.
                zoomableTextureViewEX.getZoomableTextureView().zoomOut(true);
                return zoomableTextureViewEX.getZoomableTextureView();
            }
        }
        //创建新的播放视图
        ZoomableTextureViewEX zoomableTextureViewEX = new ZoomableTextureViewEX();
        zoomableTextureViewEX.setIdle(false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ZoomableTextureView zoomableTextureView = new ZoomableTextureView(context);
        zoomableTextureView.setLayoutParams(layoutParams);
        zoomableTextureViewEX.setZoomableTextureView(zoomableTextureView);
        zoomableTextureViewEXES.add(zoomableTextureViewEX);
        return zoomableTextureView;
    }

    /**
     * 销毁播放器
     */
    public void destoryPlayer() {
        // Releases each live player and removes it through the iterator; calling list.remove
        // inside a for-each would throw ConcurrentModificationException. Vod players and bare
        // views are not touched.
        Iterator<LivePlayerEx> iterator = livePlayerExes.iterator();
        while (iterator.hasNext()) {
            LivePlayerEx vodPlayerEx = iterator.next();
            vodPlayerEx.getLivePlayer().release();
            iterator.remove();
        }
    }

    /**
     * 设置播放器状态
     */
    public void setPlayerState(LVLivePlayer livePlayer, boolean idle) {
        // Matches by reference, stops at the first hit and does nothing for an unknown player. The
        // time is stamped for busy as well as idle, so the cooldown counts from the last change.
        for (LivePlayerEx player : livePlayerExes) {
            if (LivePlayerEx.peekLivePlayer(player) == livePlayer) {
                player.setIdle(idle);
                player.setTime(System.currentTimeMillis());
                break;
            }

        }
    }

    /**
     * 设置回放播放器状态
     */
    public void setVodPlayerState(LVVodPlayer vodPlayer, boolean idle) {
        // Same matching rules as setPlayerState.
        if (vodPlayerExes == null) {
            return;
        }
        for (VodPlayerEx player : vodPlayerExes) {
            if (player != null && VodPlayerEx.peekVodPlayer(player) == vodPlayer) {
                player.setIdle(idle);
                player.setTime(System.currentTimeMillis());
                break;
            }

        }
    }

    /**
     * 设置视图状态
     */
    public void setZoomableTextureViewState(ZoomableTextureView zoomableTextureView, boolean idle) {
        // Matches by reference; zoomOut(true) runs whether the view is being released or taken.
        for (ZoomableTextureViewEX player : zoomableTextureViewEXES) {
            if (player.zoomableTextureView == zoomableTextureView) {
                player.setIdle(idle);
                player.getZoomableTextureView().zoomOut(true);
                player.setTime(System.currentTimeMillis());
                break;
            }

        }
    }


    /**
     * Pairs a live player with the texture view it renders into; idle and time are written only
     * through setIdle/setTime by the manager.
     */
    public static class LivePlayerEx {
        /**
         * 标实当前可用
         */
        public boolean idle;

        /**
         * 播放器
         */
        private LVLivePlayer livePlayer;

        /**
         * 视图
         */
        private ZoomableTextureView zoomableTextureView;

        /**
         * 状态更新时间
         */
        public long time;

        /**
         * Static read of the player, used by setPlayerState for the identity check.
         */
        public static LVLivePlayer peekLivePlayer(LivePlayerEx livePlayerEx) {
            return livePlayerEx.livePlayer;
        }

        public LVLivePlayer getLivePlayer() {
            return livePlayer;
        }

        public long getTime() {
            return time;
        }

        public ZoomableTextureView getZoomableTextureView() {
            return zoomableTextureView;
        }

        public boolean isIdle() {
            return idle;
        }

        public void setIdle(boolean idle) {
            this.idle = idle;
        }

        public void setLivePlayer(LVLivePlayer livePlayer) {
            this.livePlayer = livePlayer;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setZoomableTextureView(ZoomableTextureView zoomableTextureView) {
            this.zoomableTextureView = zoomableTextureView;
        }
    }


    /**
     * 回放播放器
     */
    public static class VodPlayerEx {
        /**
         * 标实当前可用
         */
        public boolean idle;

        /**
         * 播放器
         */
        private LVVodPlayer vodPlayer;

        /**
         * 视图
         */
        private ZoomableTextureView zoomableTextureView;

        /**
         * 状态更新时间
         */
        public long time;

        /**
         * Static read of the player, used by setVodPlayerState for the identity check.
         */
        public static LVVodPlayer peekVodPlayer(VodPlayerEx vodPlayerEx) {
            return vodPlayerEx.vodPlayer;
        }

        public long getTime() {
            return time;
        }

        public LVVodPlayer getVodPlayer() {
            return vodPlayer;
        }

        public ZoomableTextureView getZoomableTextureView() {
            return zoomableTextureView;
        }

        public boolean isIdle() {
            return idle;
        }

        public void setIdle(boolean idle) {
            this.idle = idle;
        }


        public void setTime(long time) {
            this.time = time;
        }

        public void setVodPlayer(LVVodPlayer vodPlayer) {
            this.vodPlayer = vodPlayer;
        }

        public void setZoomableTextureView(ZoomableTextureView zoomableTextureView) {
            this.zoomableTextureView = zoomableTextureView;
        }
    }

    /**
     * 播放视图
     */
    public class ZoomableTextureViewEX {

        public boolean idle;
        public long time;
        public ZoomableTextureView zoomableTextureView;

        /**
         * Private and non-static, so only the manager creates entries and each one holds a
         * reference to it.
         */
        private ZoomableTextureViewEX() {
        }

        public long getTime() {
            return time;
        }

        public ZoomableTextureView getZoomableTextureView() {
            return zoomableTextureView;
        }

        public boolean isIdle() {
            return idle;
        }

        public void setIdle(boolean idle) {
            this.idle = idle;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setZoomableTextureView(ZoomableTextureView zoomableTextureView) {
            this.zoomableTextureView = zoomableTextureView;
        }
    }
}
