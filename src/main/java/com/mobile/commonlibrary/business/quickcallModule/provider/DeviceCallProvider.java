package com.mobile.commonlibrary.business.quickcallModule.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The doorbell call page as the push handlers reach it (/sytatix/service/provider/DeviceCallProviderImpl). */
public interface DeviceCallProvider extends IProvider {

    /** Whether the activity is the device call page. */
    boolean isDeviceCallActivity(Activity activity);
}
