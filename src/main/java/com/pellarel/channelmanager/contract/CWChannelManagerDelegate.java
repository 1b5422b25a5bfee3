/*
 * Lists the callbacks the channel list sends its owner; CWChannelManager calls cm_cellDidSelected
 * and cm_onClickCloudStorage.
 */
package com.pellarel.channelmanager.contract;

import com.pellarel.channelmanager.bean.ChannelBean;

import java.util.List;

/** What the channel list tells its owner. */
public interface CWChannelManagerDelegate {
    /**
     * number is the 0-based position of the cell in the list last passed to updateData.
     */
    void cm_cellDidSelected(int number);

    void cm_cellDidModed(int from, int to);

    void cm_cellUpdateBtnClicked(int index);

    void cm_cellConfigBtnClicked(int index, String fromType);

    void cm_cellAddFavoriteClicked(String deviceCode, int index, String deviceId);

    void cm_cellPlayBackClicked(String deviceId, int enterPlayBackType);

    void cm_cellMoveSelected(int index);

    void cm_startDidModed(int from);

    void cm_updateHorChannel(List<ChannelBean> list);

    void cm_updateVerChannel(List<ChannelBean> list);

    /**
     * Receives the tapped bean when its channel needs Buy.
     */
    void cm_onClickCloudStorage(ChannelBean bean);

    void cm_onClickCloseRoute();
}
