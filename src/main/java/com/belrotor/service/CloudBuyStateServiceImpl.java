/*
 * Answers device-module questions about whether a host has a live cloud-storage or AI-event
 * purchase by calling DMDevicePayCloudUtil's static lookups, which recompute the host's state from
 * the shared purchase map on every call. Subtype 0 means cloud storage and 1 means AI events. A
 * null host, or a host missing from the map, yields false, null or StateNot.
 */
package com.belrotor.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrotor.syncdevice.DMDevicePayCloudUtil;
import com.mobile.commonlibrary.business.deviceModule.provider.CloudBuyStateProvider;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.tddatasdk.bean.Host;

@Route(path = "/devicemodule/service/CloudBuyStateServiceImpl")
public class CloudBuyStateServiceImpl implements CloudBuyStateProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isHostBuyCloudAndUsing(Host host) {
        if (host == null) {
            return false;
        }

        HostPayState payState = DMDevicePayCloudUtil.getBuyCloudPayState(host, 0);

        // A package counts as in use both when it is active (StateUsing) and when it is about to
        // expire (StateEXPMut); StateEXP and StateNot give false.
        return payState != null && (payState.cloudState == DMDevicePayCloudUtil.StateUsing || payState.cloudState == DMDevicePayCloudUtil.StateEXPMut);
    }

    @Override
    public boolean isHostBuyAIEventAndUsing(Host host) {
        if (host == null) {
            return false;
        }

        HostPayState payState = DMDevicePayCloudUtil.getBuyAIPayState(host, 1);

        return payState != null && (payState.aiState == DMDevicePayCloudUtil.StateUsing || payState.aiState == DMDevicePayCloudUtil.StateEXPMut);
    }

    @Override
    public boolean isHostBuyCloudAndUsingByChannel(Host host, int iNum) {
        if (host == null) {
            return false;
        }

        // On multi-channel hosts that are not single-pay, iNum selects the channel whose getiNum
        // matches; other hosts are judged on their first channel.
        HostPayState payState = DMDevicePayCloudUtil.getBuyCloudPayStateByChannel(host, iNum, 0);

        return payState != null && (payState.cloudState == DMDevicePayCloudUtil.StateUsing || payState.cloudState == DMDevicePayCloudUtil.StateEXPMut);
    }

    @Override
    public HostPayState getHostBuyCloudStateAndUsingByChannel(Host host, int iNum) {
        if (host == null) {
            return null;
        }

        HostPayState payState = DMDevicePayCloudUtil.getBuyCloudPayStateByChannel(host, iNum, 0);

        return payState;
    }

    @Override
    public int getHostCloudState(Host host) {
        if (host == null) {
            return DMDevicePayCloudUtil.StateNot;
        }

        // getBuyAIPayState with subtype 0 runs the cloud-storage judgement, which writes
        // cloudState as a side effect; its text lands in aiStateTxt, and only the numeric
        // cloudState is read here.
        HostPayState payState = DMDevicePayCloudUtil.getBuyAIPayState(host, 0);

        if (payState == null) {
            return DMDevicePayCloudUtil.StateNot;
        }

        return payState.cloudState;
    }

    @Override
    public int getHostAIState(Host host) {
        if (host == null) {
            return DMDevicePayCloudUtil.StateNot;
        }

        HostPayState payState = DMDevicePayCloudUtil.getBuyAIPayState(host, 1);

        if (payState == null) {
            return DMDevicePayCloudUtil.StateNot;
        }

        return payState.aiState;
    }
}
