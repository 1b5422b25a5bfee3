package com.mobile.commonlibrary.business.dnkDeviceModule.provider;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The third-party smart-device module as the other modules reach it. */
public interface DNKDeviceProvider extends IProvider {

    void initSDK(Application application, boolean isSupportTuya);

    boolean isSupportTuya();
}
