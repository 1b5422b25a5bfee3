package com.renvoro.manager.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvoro.R;
import com.renvoro.buy.view.VSMExtrasActivity;

/** Where buying a service for a device starts: the device ("host"), the service ("businessSubType": cloud storage 0, AI events 1) and where from. */
@Route(path = "/renvoro/manager/CloudStorageActivity")
public class CloudStorageActivity extends VSMExtrasActivity {

    @Override
    protected int getTitleId() {
        return R.string.vsm_cloud_storage;
    }
}
