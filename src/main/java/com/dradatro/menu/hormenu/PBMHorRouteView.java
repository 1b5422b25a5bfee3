/*
 * Wraps a vertical channel list in a popup. The list is created with a white background and filled
 * from the given channels. The popup adds no logic of its own: the delegate, data and every state
 * update are passed straight to the list.
 */
package com.dradatro.menu.hormenu;

import android.content.Context;

import com.pellarel.channelmanager.CWChannelManager;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.contract.CWChannelManagerDelegate;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/** The landscape popup of the device's channels; a tap selects one. */
public class PBMHorRouteView extends BasePopupWindow {
    private final CWChannelManager channelManager;

    public PBMHorRouteView(Context context, int width, int height, List<ChannelBean> channels) {
        super(context, width, height);
        channelManager = new CWChannelManager(context, null);
        channelManager.setOrientation(CWChannelManager.VERTICAL);
        channelManager.setBackgroundColor(android.graphics.Color.WHITE);
        // A null list leaves the manager empty until setChannelList is called; setChannelList
        // itself passes its argument through without checking it.
        if (channels != null) {
            channelManager.updateData(channels);
        }
        setContentView(channelManager);
    }

    public void setBaseCWChannelManagerDelegate(CWChannelManagerDelegate delegate) {
        channelManager.setDelegate(delegate);
    }

    public void setChannelList(List<ChannelBean> channels) {
        channelManager.updateData(channels);
    }

    public void updatePlayState(int index, boolean isPlayback) {
        // Fills the manager's last two arguments with -1 and null, so callers set only the index
        // and the playback flag.
        channelManager.updatePlayState(index, isPlayback, -1, null);
    }

    public void updateSelectedState(int index, boolean isSelect) {
        channelManager.updateSelectedState(index, isSelect, null);
    }

    public void updateSelectedStateWithGroupIndex(int position, int child, boolean state) {
        channelManager.updateSelectedStateWithGroupIndex(position, child, state);
    }
}
