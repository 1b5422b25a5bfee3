// Stand-in for the maker's pay SDK (Alipay, WeChat Pay, PayPal and card payments; no registry serves it).
// Like any billing stand-in it takes no money: every payment and every signing comes back as not paid, on the
// main thread, as the payment app's answer would.
package com.dranonix.paysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dranonix.paysdk.bean.PayItemModel;
import com.dranonix.paysdk.bean.PayRequestModel;
import com.dranonix.paysdk.bean.PayResponseModel;
import com.dranonix.paysdk.common.SDKEnum;

import java.util.List;

public class TDPaySDK {
    private static final TDPaySDK INSTANCE = new TDPaySDK();

    public static TDPaySDK getInstance() {
        return INSTANCE;
    }

    /** The payment services the app is registered with, with its keys: nothing to set up where nothing is paid. */
    public void initWithPayTypes(List<PayItemModel> items, Context context) {
    }

    /** Answers PAY_FAIL: the payment was not made. */
    public void pay(final PayRequestModel request, Activity activity, final TDPaySDKListener.PaySDKListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onPayResponse(new PayResponseModel(SDKEnum.PAY_RESPONSE.PAY_FAIL.getValue(), request.getPayType())));
    }
}
