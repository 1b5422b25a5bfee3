package com.dranonix.easylive;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.commonlibrary.business.fingerprintModule.provider.FingerPrintProvider;

/** The app lock as the other modules ask it: this app has no lock page, so no screen is one. */
@Route(path = "/fingerprintmodule/service/provider/FingerPrintImpl")
public class FingerPrintImpl implements FingerPrintProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isTopGestureLogin(Activity activity) {
        return false;
    }

    @Override
    public boolean isTopFingerPrintLogin(Activity activity) {
        return false;
    }
}
