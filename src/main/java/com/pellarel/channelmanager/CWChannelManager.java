/*
 * Renders a device's channels as a horizontal row of text cells and reports taps to a delegate.
 * Setting cloud playback, updating the cloud orders and changing a selection each end in
 * updateData. updateData drops every cell and rebuilds the row from the stored list, so the labels
 * follow the beans' current state. A cell either reports its index as a selection or, when
 * needsBuy holds, hands its bean to the cloud storage callback. needsBuy reads cloudPlayback,
 * shareDevice and the set of ordered channel ids, and both the labels and the click handling use
 * it.
 */
package com.pellarel.channelmanager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.pellarel.R;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.contract.CWChannelManagerDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a device in a row: a tap selects one. In cloud playback of an owned device, a
 * channel without a cloud storage order offers "Buy" instead.
 */
public class CWChannelManager extends LinearLayout {
    private CWChannelManagerDelegate delegate;
    /**
     * Holds the caller's own list as given to updateData, not a copy, so updateSelectedState
     * changes the caller's beans.
     */
    private List<ChannelBean> channels = new ArrayList<>();
    /**
     * Ids taken from the cloud orders; a channel whose strId is in here never shows Buy.
     */
    private final List<String> cloudChannelIds = new ArrayList<>();
    private boolean cloudPlayback;
    private boolean shareDevice;

    public CWChannelManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDelegate(CWChannelManagerDelegate delegate) {
        this.delegate = delegate;
    }

    /** The list serves playback; it has no other mode here. */
    public void setIsplayBack(boolean isPlayBack) {
    }

    public void setCloudPlayback(boolean cloudPlayback) {
        this.cloudPlayback = cloudPlayback;
        // Rebuilds the cells at once so every label gains or drops the Buy suffix.
        updateData(channels);
    }

    public void setShareDevice(boolean shareDevice) {
        // Only stored; labels keep their text until the next updateData, while taps already see
        // the new value because needsBuy is evaluated at click time.
        this.shareDevice = shareDevice;
    }

    /**
     * orders must not be null; an empty list clears every id, so in cloud playback of an owned
     * device each channel then offers Buy.
     */
    public void updateCloudInfo(List<HostPayState.ChannelPayState> orders) {
        cloudChannelIds.clear();
        for (HostPayState.ChannelPayState order : orders) {
            // The order's device id is what needsBuy matches against each channel's strId.
            cloudChannelIds.add(order.getDeviceId());
        }
        updateData(channels);
    }

    /**
     * Reads the current flags and ids directly rather than the shown cells; false for an empty
     * list.
     */
    public boolean isShowingCloudBuyButton() {
        for (ChannelBean bean : channels) {
            if (needsBuy(bean)) {
                return true;
            }
        }
        return false;
    }

    private boolean needsBuy(ChannelBean bean) {
        // Example: cloudPlayback true, shareDevice false, ids {"A"}: a channel with strId "B"
        // needs Buy, one with "A" does not; with shareDevice true no channel does.
        return cloudPlayback && !shareDevice && !cloudChannelIds.contains(bean.getStrId());
    }

    public void updateData(List<ChannelBean> list) {
        channels = list;
        // Every cell is dropped and recreated, so no click handler from an earlier list survives
        // with a stale index.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final ChannelBean bean = list.get(i);
            // Copied into a final local so each click handler reports its own position.
            final int index = i;
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(24, 12, 24, 12);
            // A channel needing Buy shows its caption, a middle dot and the buy text.
            cell.setText(needsBuy(bean) ? bean.getStrCaption() + " · " + getContext().getString(R.string.cw_buy_cloud_storage) : bean.getStrCaption());
            // Selected channels take the theme's Style_Color attribute, the rest dark grey.
            cell.setTextColor(bean.isSelect() ? ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color) : Color.DKGRAY);
            cell.setOnClickListener(v -> {
                if (delegate == null) {
                    return;
                }
                // Checked again at tap time, so the flags current at the tap decide between buying
                // and selecting.
                if (needsBuy(bean)) {
                    delegate.cm_onClickCloudStorage(bean);
                } else {
                    delegate.cm_cellDidSelected(index);
                }
            });
            addView(cell);
        }
    }

    public void updateSelectedState(int index, boolean isSelect, String hostId) {
        // Out-of-range indices, including -1, are ignored; hostId plays no part.
        if (index >= 0 && index < channels.size()) {
            channels.get(index).setSelect(isSelect);
            updateData(channels);
        }
    }

    public void updateSelectedStateWithGroupIndex(int position, int child, boolean state) {
        // Passes position as the channel index and no host id.
        updateSelectedState(position, state, null);
    }

    public void updatePlayState(int index, boolean isPlayback, int streamType, String hostId) {
        if (index >= 0 && index < channels.size()) {
            // Only the bean's play flag changes; the cells are not rebuilt and nothing in this
            // class reads the flag.
            channels.get(index).setPlay(isPlayback);
        }
    }
}
