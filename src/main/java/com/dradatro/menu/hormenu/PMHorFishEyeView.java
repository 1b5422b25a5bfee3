/*
 * A popup that lists every fisheye mounting type as one text row, in the enum's declaration order.
 * A tap stores that mounting for the bound channel in the shared per-channel store, moves the
 * selection mark to the tapped row through setPlaceInfo, and asks the delegate to switch to the
 * mounting with the original show type. setCurSelectedInfo binds the channel; it is read at tap
 * time, and with no channel bound every tap shares one fallback key. With isHor true the rows form
 * a vertical column, otherwise a horizontal row.
 */
package com.dradatro.menu.hormenu;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.menu.delegate.PMFisheyeViewDelegate;
import com.dradatro.menu.utils.PMFishEyePlaceUtil;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import razerdp.basepopup.BasePopupWindow;

/** The fisheye popup: how the channel's camera is mounted; the chosen mounting is kept for the channel and handed to the delegate. */
public class PMHorFishEyeView extends BasePopupWindow {
    private final LinearLayout content;
    private PMFisheyeViewDelegate delegate;
    private Channel channel;

    public PMHorFishEyeView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        content = new LinearLayout(context);
        content.setOrientation(isHor ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        content.setBackgroundColor(android.graphics.Color.WHITE);
        // Row i is built for the place type with ordinal i, so setPlaceInfo can mark the selected
        // row by comparing the child index with the ordinal.
        for (FishEyeSDKMacro.FishEyePlaceType place : FishEyeSDKMacro.FishEyePlaceType.values()) {
            TextView item = new TextView(context);
            item.setText(place.name());
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(v -> {
                // The mounting is stored before setPlaceInfo reads it back, so the mark moves to
                // this row at once. The channel field is read when the row is tapped, not when it
                // was built.
                PMFishEyePlaceUtil.getInstance().setPlace(channel == null ? "" : channel.getStrId(), place);
                setPlaceInfo();
                if (delegate != null) {
                    delegate.changePlaceType(place, FishEyeSDKMacro.FishEyeShowType.ORIGINAL);
                }
            });
            content.addView(item);
        }
        setContentView(content);
    }

    public void setViewDelegate(PMFisheyeViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setCurSelectedInfo(Host host, Channel channel) {
        this.channel = channel;
    }

    /** Marks the mounting kept for the channel. */
    public void setPlaceInfo() {
        FishEyeSDKMacro.FishEyePlaceType place = PMFishEyePlaceUtil.getInstance().getPlace(channel == null ? "" : channel.getStrId());
        for (int i = 0; i < content.getChildCount(); i++) {
            // One row is always selected, because getPlace returns CEILING rather than null for a
            // channel with nothing stored.
            content.getChildAt(i).setSelected(i == place.ordinal());
        }
    }
}
