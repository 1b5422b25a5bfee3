/*
 * Defines the MVP contract for sharing a device's channels with another user. The presenter looks
 * a user up by phone or email and shares channels with them, then reports each outcome to the view
 * through a paired success and failure callback.
 */
package com.belrotor.sharedevicephone.contract;

import com.belrotor.common.bean.ShareUserInfo;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.datasdk.bean.Channel;

import java.util.List;

public interface DMShareDevicePhoneContract {
    interface DMShareDevicePhoneView extends ImpBaseView {
        void getUserInfoByContactSuccess(String phoneNum, String userName, String strId, String email);

        void getUserInfoByContactFailure(int errcode);

        void shareChannelToUserSuccess();

        void shareChannelToUserFailure(String message);
    }

    interface DMShareDevicePhoneModel {

    }

    interface DMShareDevicePhonePresenter extends ImpBasePresenter {
        void getUserInfoByContact(String hostId, int type, String value);

        void shareChannelToUser(ShareUserInfo shareUserInfo, List<Channel> shareChannels);
    }
}
