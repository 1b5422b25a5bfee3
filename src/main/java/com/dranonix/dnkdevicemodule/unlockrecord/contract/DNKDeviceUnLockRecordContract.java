/*
 * Defines the view and presenter pair for the unlock record screen: the presenter loads pages of
 * records and reports them back through the view's success, failure, message and no-data
 * callbacks.
 */
package com.dranonix.dnkdevicemodule.unlockrecord.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.dranonix.dnkdevicemodule.unlockrecord.model.DNKUnLockRecordInfo;

import java.util.List;

public class DNKDeviceUnLockRecordContract {

    public interface view extends ImpBaseView {

        void getUnlockRecordSuccess(List<DNKUnLockRecordInfo> list,boolean isLoadMore);

        void getUnlockRecordFail();

        void showMessage(String message);

        void showNoData();
    }

    public interface presenter extends ImpBasePresenter {

        void initData();

        void loadMoreData(boolean isLoadMore);
    }
}
