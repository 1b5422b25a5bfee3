/*
 * Defines the MVP pair for the "my shares" screen: the presenter loads the users a device is
 * shared with and revokes sharing, and the view receives the results through success and failure
 * callbacks.
 */
package com.dranonix.dnkdevicemodule.share.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public interface DNKMyShareContract {

    interface MySharePresenter extends ImpBasePresenter {

        void queryDevShareUserList(String devId);

        void disableDevShare(String devId, List<SharedUserInfoBean> memberIds);
    }

    interface MyShareView extends ImpBaseView {

        void getShareUserListSuccess(List<SharedUserInfoBean> data);

        void getShareUserListFailed();

        /**
         * Receives the account strings of the revoked users, not the bean list.
         */
        void disableShareDeviceSuccess(List<String> shareUserAccounts);

        void disableShareDeviceFailed();

        void showMessage(String msg);

    }
}
