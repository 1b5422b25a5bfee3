package com.renvoro.buy.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvoro.R;

/** Where the claim of a free package ends: the device, its channel, the package and its kind ("busSubType"). */
@Route(path = "/renvoro/buy/VSMFreeTrialCloudStorageSuccessActivity")
public class VSMFreeTrialCloudStorageSuccessActivity extends VSMExtrasActivity {

    @Override
    protected int getTitleId() {
        return R.string.vsm_free_trial_success;
    }
}
