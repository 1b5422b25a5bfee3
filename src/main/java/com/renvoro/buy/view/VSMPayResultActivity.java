package com.renvoro.buy.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvoro.R;

/** Where a payment ends: its order ("orderId") and whether it was paid ("isPaySuccess"). */
@Route(path = "/renvoro/buy/VSMPayResultActivity")
public class VSMPayResultActivity extends VSMExtrasActivity {

    @Override
    protected int getTitleId() {
        return R.string.vsm_pay_result;
    }
}
