package com.renvoro.payment.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvoro.R;
import com.renvoro.buy.view.VSMExtrasActivity;

/** Where the web page's card payment goes: the order ("orderId"), the device ("hostId") and where from. */
@Route(path = "/renvoro/payment/CardPaymentActivity")
public class CardPaymentActivity extends VSMExtrasActivity {

    @Override
    protected int getTitleId() {
        return R.string.vsm_card_payment;
    }
}
