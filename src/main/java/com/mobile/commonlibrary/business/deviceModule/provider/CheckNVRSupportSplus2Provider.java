package com.mobile.commonlibrary.business.deviceModule.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Which recorders must be checked again for the newer channel protocol (/devicemodule/checknvr/service/...). */
public interface CheckNVRSupportSplus2Provider extends IProvider {

    /** Remembers that the recorder's channels changed, so it is checked again. */
    void saveNeedCheckHostIDToSandbox(Activity activity, String hostId);
}
