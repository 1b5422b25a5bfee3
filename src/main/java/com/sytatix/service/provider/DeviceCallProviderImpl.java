/*
 * Lets common code that sees only the DeviceCallProvider interface ask, through its route, whether
 * an activity is the device-call page.
 */
package com.sytatix.service.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.commonlibrary.business.quickcallModule.provider.DeviceCallProvider;
import com.sytatix.view.QCMDeviceCallActivity;

@Route(path = "/sytatix/service/provider/DeviceCallProviderImpl")
public class DeviceCallProviderImpl implements DeviceCallProvider {

    /**
     * Nothing to set up.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isDeviceCallActivity(Activity activity) {
        return activity instanceof QCMDeviceCallActivity;
    }
}
