package com.renvoro.payment.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvoro.R;
import com.renvoro.buy.view.VSMExtrasActivity;

/** Where the web page's PayPal payment goes: the order ("orderId", "payPalOrderId"), the device ("hostId") and where from. */
@Route(path = "/renvoro/payment/PayPalPaymentActivity")
public class PayPalPaymentActivity extends VSMExtrasActivity {

    @Override
    protected int getTitleId() {
        return R.string.vsm_paypal_payment;
    }
}
