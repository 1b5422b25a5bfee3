/*
 * ARouter provider for device and channel update checks: startUp begins the periodic local check,
 * hosts can be added to the check list, and the other calls show dialogs or report update state by
 * host id and channel number.
 */
package com.mobile.commonlibrary.business.torreZa.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;
import com.mobile.tddatasdk.bean.Channel;

import java.util.List;

/**
 * 本地升级提示服务，目前供 Module 间调用
 */
public interface CheckUpdateProvider extends IProvider {

    //use for device
    //启动本地定时升级检查,需在get到config之后执行此方法
    void startUp(Context context);

    //手动添加host进升级检查列表
    void addCheckUpdateHost(String host);

    //弹框
    void showNewDeviceUpdateView(String hostId, boolean isDeviceManager);

    //并不是true false的问题 而是或否判断，通道是否在升级
    boolean channelIsFocusUpdate(String hostId, int channelNumber);

    //设备是否在升级
    boolean deviceIsFocusUpdate(String hostId);

    //主要是通道能否点击用,销毁dialog
    void destroyFocusDialog();


    /**
     * Marks one channel, given by host id and channel number, as having a newer version.
     */
    void setChnHaveNewVersion(String hostId, int channelNumber);

    void showNewChannelUpdateView(String hostId, int channelNumber, String contact);

    /**
     * This lookup and getOnlineChannelList take a device id string, not the hostId used above.
     */
    CloudUpdateInfo getCloudUpdateInfoByDeviceId(String deviceId);

    List<Channel> getOnlineChannelList(String deviceId);

    void checkNextUpdateInfo();

}
