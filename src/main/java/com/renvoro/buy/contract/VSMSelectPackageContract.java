package com.renvoro.buy.contract;

import com.renvoro.buy.bean.ResponsePackage;

import java.util.ArrayList;

/** The answers of the pay platform's package and payment requests. */
public interface VSMSelectPackageContract {

    interface VSMSelectPackageListener {
        void getPackListSuccess(ResponsePackage resPackages);

        void paySuccess(String packageName, boolean isFreePackage);

        void getPayChannelsSuccess(ArrayList<String> payChannels);

        /** A priced order was started: what the payment app is handed, and the order's id. */
        void startPaySuccess(String qrcodeUrl, String remark);

        /** A free package was received at once: the order's id. */
        void startPayFreeSuccess(String remark);

        void payFail(String msg, boolean isFreePackage);

        void queryPayFail();

        void getPackListFail();

        void getPayChannelsFail();

        void startPayFail(String message);
    }
}
