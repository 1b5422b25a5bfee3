package com.zenbeto.main;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.commonlibrary.IProvider.HomeProvider;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.tddatasdk.sdk.TDDataSDK;

/** What the home module does for the other modules. */
@Route(path = "/homemodule/homeservice")
public class HomeServiceImpl implements HomeProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void changeSDKWebIp(String strIp) {
        TDDataSDKManager.getInstance().setWebServer(strIp);
    }

    /** The phone's new push id goes to the account signed in to the IoT platform, by binding its push channel again. */
    @Override
    public void checkCanLogin() {
        if (TDDataSDK.getInstance().isALiLogin()) {
            TDAPIClientBase.getInstance().bindAliPushUser();
        }
    }
}
