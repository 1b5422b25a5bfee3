package com.mobile.commonlibrary.common.utils;

import com.belrotor.syncdevice.DMDevicePayCloudUtil;
import com.mobile.commonlibrary.common.bean.HostPayState;

import java.util.ArrayList;
import java.util.List;

/** The cloud services bought for a host, per channel, from the pay-state cache the device list keeps. */
public class CloudOrderUtils {
    private static final CloudOrderUtils INSTANCE = new CloudOrderUtils();

    public static CloudOrderUtils getInstance() {
        return INSTANCE;
    }

    /** All services of the host (empty when none is known). */
    public List<HostPayState.ChannelPayState> getHostCloudOrder(String hostId) {
        HostPayState payState = DMDevicePayCloudUtil.getMapData().get(hostId);
        return payState == null || payState.cPayDataList == null ? new ArrayList<HostPayState.ChannelPayState>()
                : new ArrayList<>(payState.cPayDataList);
    }

    /** The host's services of one kind: cloud storage 0, AI events 1. */
    public List<HostPayState.ChannelPayState> getHostCloudOrderBySubType(String hostId, int businessSubType) {
        List<HostPayState.ChannelPayState> orders = new ArrayList<>();
        for (HostPayState.ChannelPayState order : getHostCloudOrder(hostId)) {
            if (order.getBusinessSubType() == businessSubType) {
                orders.add(order);
            }
        }
        return orders;
    }
}
