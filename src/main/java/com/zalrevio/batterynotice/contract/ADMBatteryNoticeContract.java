/*
 * Defines the view, presenter and model contract for a screen that requests a page URL and
 * receives it, or a failure.
 */
package com.zalrevio.batterynotice.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

/**
 * 电池使用注意事项页面
 */
public class ADMBatteryNoticeContract {

    public interface View extends ImpBaseView {
        void onGetBatteryNoticeSuccess(String url);

        void onGetBatteryNoticeFail();
    }

    public interface Presenter extends ImpBasePresenter {
        void getBatteryNotice();
    }

    public interface Model {

    }
}
