package com.mobile.commonlibrary.business.fingerprintModule.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app lock (gesture or fingerprint) as the other modules reach it. */
public interface FingerPrintProvider extends IProvider {

    /** Whether the activity is the gesture unlock page. */
    boolean isTopGestureLogin(Activity activity);

    /** Whether the activity is the fingerprint unlock page. */
    boolean isTopFingerPrintLogin(Activity activity);
}
