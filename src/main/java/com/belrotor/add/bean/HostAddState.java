/*
 * Holds the outcome of adding one host in a batch: the host, whether the add worked, and the
 * message shown when it did not. All three are set once in the constructor.
 */
package com.belrotor.add.bean;

import com.mobile.datasdk.bean.Host;

/**
 * 批量添加中一台设备的结果：是否成功，失败时的原因
 */
public class HostAddState {
    private final Host host;
    private final boolean isSuccess;
    private final String strMsg;

    public HostAddState(Host host, boolean isSuccess, String strMsg) {
        this.host = host;
        this.isSuccess = isSuccess;
        // DMAutoSearchPresenter passes an empty message for a success.
        this.strMsg = strMsg;
    }

    public Host getHost() {
        return host;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getStrMsg() {
        return strMsg;
    }
}
