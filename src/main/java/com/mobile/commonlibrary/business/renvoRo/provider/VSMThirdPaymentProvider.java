/*
 * ARouter provider for third-party payment. It reports a finished purchase or subscription signing
 * with the trade number, device serial, buy and transaction ids and the current Activity. It also
 * initialises the payment SDK for a payment type and passes events on through youMengEvent.
 */
package com.mobile.commonlibrary.business.renvoRo.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.callback.TDPayCallBack;

public interface VSMThirdPaymentProvider extends IProvider {

    void ThirdPaymentStartPaySuccess(String tradeNo, String sn, String BuyId, String purchaseId, int productType, String originalTranactionId, Activity activity);

    void ThirdPaymentStartSignSuccess(String tradeNo, String sn, String BuyId, String originalTranactionId, int signStatus, String payType, Activity activity);

    /**
     * The same as the other ThirdPaymentStartPaySuccess overload, with a TDPayCallBack added that
     * can carry the result back to the caller.
     */
    void ThirdPaymentStartPaySuccess(String tradeNo, String sn, String BuyId, String purchaseId, int productType, String originalTranactionId, Activity activity, TDPayCallBack callBack);

    void youMengEvent(String  event, String gradeResult, int code, int stall_free, boolean success, boolean isVod);

    /**
     * 初始化支付SDK
     *
     */
    void initPaySDK(int payType);
}
