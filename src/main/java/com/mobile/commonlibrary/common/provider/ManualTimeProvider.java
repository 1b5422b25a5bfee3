package com.mobile.commonlibrary.common.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.tddatasdk.bean.Host;

/** The live-view module's check that a device's clock is set, offering to set it by hand. */
public interface ManualTimeProvider extends IProvider {
    void checkAndShowManualTime(Context context, Host host);
}
