/*
 * Holds one device's Host with its push switch and list highlight flag; host is null and both
 * flags are false until their setters run.
 */
package com.ixmedex.common.bean;

import com.mobile.datasdk.bean.Host;

/**
 * 一台设备的报警推送状态
 */
public class PushEnableInfo {
    private Host host;
    /** 报警推送是否打开 */
    private boolean pushEnable;
    /** 列表中是否高亮 */
    private boolean light;

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public boolean isPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    public void setLight(boolean light) {
        this.light = light;
    }
}
