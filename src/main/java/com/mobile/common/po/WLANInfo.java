package com.mobile.common.po;

import java.io.Serializable;

/**
 * <p>WLANInfo</p>
 * <p>设备的无线网络配置，作为 Intent 的 "wlanInfo" 传递。</p>
 */
public class WLANInfo implements Serializable {
}
