package com.mobile.commonlibrary.business.deviceModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.tddatasdk.bean.Host;

/**
 * 云购买状态，目前供 Module 间调用
 */
public interface CloudBuyStateProvider extends IProvider {

    /**
     * 获取设备通道的购买状态
     * @param type deviceType,
     *             0 - NVR通道云服务, 1 - IPC/门铃等云录像, 2 - 电池门铃等事件(包含FamilyCare，AI开关)
     */
    HostPayState getHostBuyCloudStateAndUsingByChannel(Host host, int type);

    /**
     * 是否有购买云服务 && 并实际使用了事件云
     */
    boolean isHostBuyAIEventAndUsing(Host host);

    /**
     * 是否有购买云服务 && 并实际使用了云录像
     */
    boolean isHostBuyCloudAndUsing(Host host);

    /**
     * 是否有购买云服务 && 并实际使用了云录像 （针对IPC、电池门铃等）
     * @param deviceType deviceType,
     *         1 - IPC/门铃等云录像, 2 - 电池门铃等事件(包含FamilyCare，AI开关)
     */
    boolean isHostBuyCloudAndUsingByChannel(Host host, int deviceType);

    /**
     * 是否有购买：1、传统云录像 2、事件云 中的一种或多种
     */
    int getHostCloudState(Host host);

    /**
     * 是否有购买事件云
     */
    int getHostAIState(Host host);
}
