/*
 * Defines the MVP pair for sharing a device with a phone or email contact: load device info,
 * resolve the contact to a user, then share using that user's ids. Each presenter request has a
 * matching success or failure callback on the view.
 */
package com.dranonix.dnkdevicemodule.share.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ShareIdBean;

public interface DNKShareDevicePhoneContract {
    interface ShareDevicePhonePresenter extends ImpBasePresenter {
        void getDeviceInfo(String deviceId);

        void getUserInfoByContact(String contact, int type, String phoneLocationCode);

        void shareDevice(String deviceId, String countryCode, ShareIdBean shareIdBean);

    }

    interface ShareDevicePhoneView extends ImpBaseView {
        void getDeviceInfoSuccess(DeviceBean deviceBean);

        void getDeviceInfoFail();

        /**
         * Delivers the resolved user's fields individually, ready to be put into the share
         * request.
         */
        void getUserInfoByContactSuccess(String uid,String account,String email,String phoneNum,String phoneLocationCode);

        /**
         * Receives an integer failure code, unlike shareDeviceFailure, which gets a string code.
         */
        void getUserInfoByContactFailure(int failed);

        void shareDeviceSuccess();

        void shareDeviceFailure(String code);

        void showMessage(String msg);
    }
}
