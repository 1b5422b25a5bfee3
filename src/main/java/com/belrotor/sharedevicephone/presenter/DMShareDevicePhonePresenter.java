/*
 * Drives the share screen's two remote steps through the TDDataSDK singleton: resolving a contact
 * to a user, then sharing the selected channels. Sharing goes either by user id, or, through
 * shareAliToUse, by a list of iot ids plus a contact string. Each call shows the view's progress
 * dialog before the SDK request and hides it in whichever callback fires. Results reach the view
 * only while it is attached; once onDetach clears mView, every callback returns early and the
 * response is dropped.
 */
package com.belrotor.sharedevicephone.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.belrotor.R;
import com.belrotor.common.bean.ShareUserInfo;
import com.belrotor.sharedevicephone.contract.DMShareDevicePhoneContract;
import com.belrotor.sharedevicephone.model.DMShareDevicePhoneModel;
import com.mobile.datasdk.bean.Channel;
import com.mobile.datasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.util.L;

import java.util.ArrayList;
import java.util.List;

public class DMShareDevicePhonePresenter implements DMShareDevicePhoneContract.DMShareDevicePhonePresenter {

    private DMShareDevicePhoneContract.DMShareDevicePhoneView mView;
    private DMShareDevicePhoneContract.DMShareDevicePhoneModel model;

    public DMShareDevicePhonePresenter(DMShareDevicePhoneContract.DMShareDevicePhoneView view) {
        this.mView = view;
        model = new DMShareDevicePhoneModel();
    }


    @Override
    public void getUserInfoByContact(String hostId, int type, String value) {
        mView.showMyProgressDialog();
        // The view passes type as CONTACT_PHONENUM or CONTACT_EMAIL, together with the trimmed
        // contact input as value.
        TDDataSDK.getInstance().getUserInfoByContact(type, value, new TDSDKListener.TDGetUserInfoByContactCallBack() {
            @Override
            public void onSuccess(String phoneNum, String userName, String strId, String email) {
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                mView.getUserInfoByContactSuccess(phoneNum, userName, strId, email);
            }

            @Override
            public void onError(int errcode) {
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                L.e("errcode = " + errcode);
                mView.getUserInfoByContactFailure(errcode);
            }
        });
    }

    @Override
    public void shareChannelToUser(ShareUserInfo shareUserInfo, List<Channel> channels) {
        mView.showMyProgressDialog();
        // The recipient is identified by the user id from the earlier lookup or a history entry,
        // and by the host id that startShare copied into shareUserInfo just before this call.
        TDDataSDK.getInstance().shareChannelToUser(shareUserInfo.getStrId(), shareUserInfo.getHostId(), channels, new TDSDKListener.TDShareChannelToUserCallBack() {
            @Override
            public void onSuccess() {
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                mView.shareChannelToUserSuccess();
            }

            @Override
            public void onError(int errcode) {
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                String errInfo;
                // Maps the SDK's share-with-self code to its own message. Any other code gets the
                // generic failure text with the code appended, so errcode 7 becomes the failure
                // text followed by "(7)".
                if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_SELF.getValue()) {
                    errInfo = StringUtils.getString(R.string.dm_share_selt_error);
                } else {
                    errInfo = StringUtils.getString(R.string.dm_share_failed) + "(" + errcode + ")";
                }
                L.e("errcode = " + errcode);
                mView.shareChannelToUserFailure(errInfo);
            }
        });
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }

        if (model != null) {
            model = null;
        }
    }

    public void shareAliToUse(String mobile, Host host, List<Channel> channels) {
        if (host == null) {
            L.i("host == null");
            return;
        }

        // Builds the id list with the host's id first and then each channel's id in list order, so
        // a host with two selected channels yields three ids.
        List<String> iots = new ArrayList<>();
        iots.add(host.getStrId());
        for (int i = 0; i < channels.size(); i++) {
            iots.add(channels.get(i).getStrId());
        }

        mView.showMyProgressDialog();
        TDDataSDK.getInstance().shareDeviceWithIotId(host.getStrId(), host.getStrCaption(), iots, mobile, new TDSDKListener.TDALIShareChannelToUserCallBack() {

            @Override
            public void onSuccess() {
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                mView.shareChannelToUserSuccess();
            }

            // Unlike shareChannelToUser, this error carries a message string, and the view
            // receives it unchanged.
            @Override
            public void onError(String errmsg) {
                if (!isViewAttach()) return;
                mView.hiddenProgressDialog();
                mView.shareChannelToUserFailure(errmsg);
            }
        });
    }
}
