/*
 * Serializable holder of one view's playback state: an id, the stream type, the group position and
 * counts, a stored screen style and a click flag. Every member except getScreenStyle is a plain
 * accessor. getScreenStyle works out the style to use from the stored value, its two flags and,
 * when a Context is given, the current orientation.
 */
package com.mobile.commonlibrary.business.garsaVia.bean;

import android.content.Context;
import android.content.res.Configuration;

import java.io.Serializable;

public class PlayState implements Serializable {

    private int lastCount;

    private String id;

    private int streamType;

    private int groupIndex;

    private int groupCount;

    private int screenStyle;

    private int groupChannelCount;

    /**
     * Starts true, so the enable branch of getScreenStyle can return 2 until a caller sets this to
     * false.
     */
    private boolean isClickDownUp = true;

    public int getLastCount() {
        return lastCount;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public boolean isClickDownUp() {
        return isClickDownUp;
    }

    public void setClickDownUp(boolean clickDownUp) {
        isClickDownUp = clickDownUp;
    }

    /**
     * 获取横竖屏
     *
     * @param enable        true:左右横屏模式    false:上下横屏
     * @param switchDisplay true:隐藏横竖屏切换按钮
     */
    public int getScreenStyle(Context context, boolean enable, boolean switchDisplay) {
        // When switchDisplay is false the stored style is ignored and the result is always 1.
        if (!switchDisplay) {
            return 1;
        }

        // Example: stored style 0, flag still true and enable true gives 2, whatever the
        // orientation.
        if (isClickDownUp && enable && screenStyle == 0) {
            return 2;
        }

        int orientation;
        // A null Context skips the orientation check, so the stored style is returned unchanged.
        if (context != null) {
            orientation = context.getResources().getConfiguration().orientation;
            // Example: stored style 2 with a landscape configuration gives 0. In portrait, or for
            // any other stored value, the stored value comes back as it is.
            if (screenStyle == 2 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return 0;
            } else {
                return screenStyle;
            }
        } else {
            return screenStyle;
        }
    }

    public void setScreenStyle(int screenStyle) {
        this.screenStyle = screenStyle;
    }

    public int getGroupChannelCount() {
        return groupChannelCount;
    }

    public void setGroupChannelCount(int groupChannelCount) {
        this.groupChannelCount = groupChannelCount;
    }

    @Override
    public String toString() {
        return "PlayState{" +
                "id='" + id + '\'' +
                ", streamType=" + streamType +
                ", groupIndex=" + groupIndex +
                ", groupCount=" + groupCount +
                ", lastCount=" + lastCount +
                ", screenStyle=" + screenStyle +
                ", groupChannelCount=" + groupChannelCount +
                ", isClickDownUp=" + isClickDownUp +
                '}';
    }
}
