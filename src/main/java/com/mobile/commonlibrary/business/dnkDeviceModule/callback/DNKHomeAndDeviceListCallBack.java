package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/** The devices of the account's home, as hosts of the device list. */
public interface DNKHomeAndDeviceListCallBack {
    void onSuccess(List<Host> hosts);

    void onError(String code);
}
