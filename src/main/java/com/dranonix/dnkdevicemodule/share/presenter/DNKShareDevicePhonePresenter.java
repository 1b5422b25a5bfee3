/*
 * Drives the share-by-contact screen: it looks up a user by phone or email contact, loads a
 * device's details and shares devices with the found account, reporting each outcome back to the
 * attached view. Every SDK call is asynchronous. The callbacks check that the view is still set,
 * so results that arrive after onDetach are dropped. The two requests that show a progress dialog
 * hide it in both their success and error branches. A successful share also records a device-share
 * operation log for the first shared device, built from the current login user and the cached
 * host.
 */
package com.dranonix.dnkdevicemodule.share.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.OperationTypeEnum;
import com.mobile.tddatasdk.bean.UserOperationInfoParamModel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ShareIdBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.dnkdevicemodule.callback.DNKSDKListener;
import com.dranonix.dnkdevicemodule.manager.DNKDeviceManager;
import com.dranonix.dnkdevicemodule.share.contract.DNKShareDevicePhoneContract;

import java.util.List;

public class DNKShareDevicePhonePresenter implements DNKShareDevicePhoneContract.ShareDevicePhonePresenter {
    private static final String TAG = "DNKShareDevicePhonePresenter";

    private Context mContext;
    private DNKShareDevicePhoneContract.ShareDevicePhoneView mView;
    /**
     * 设备 SDK 对象
     */
    private IThingDevice mTyDevice;
    public DNKShareDevicePhonePresenter(Context context, DNKShareDevicePhoneContract.ShareDevicePhoneView view) {
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void getUserInfoByContact(String countryCode, int contactType, String contact) {
        // Without a view nothing can show progress or results, so the lookup is not sent at all.
        if (mView == null) return;
        mView.showMyProgressDialog();
        TDDataSDK.getInstance().getUserInfoByContact(contactType, contact, new TDSDKListener.TDGetUserInfoByContactCallBack() {
            @Override
            public void onSuccess(String userID, String userName, String userCountryCode, String emailAddr, String imgUrl) {
                // The view may have been detached while the lookup was in flight; returning here
                // also skips hiding the dialog.
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (!TextUtils.isEmpty(emailAddr)) {
                    emailAddr = emailAddr.toLowerCase();
                }
                mView.getUserInfoByContactSuccess(userID, userName, userCountryCode, emailAddr, imgUrl);
            }

            @Override
            public void onError(int errCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                BCLLog.e(TAG, "getUserInfoByContact errcode = " + errCode);
                mView.getUserInfoByContactFailure(errCode);
            }
        });
    }

    @Override
    public void getDeviceInfo(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            BCLLog.e(TAG, "getDeviceInfo failed: devId is empty");
            return;
        }
        // A device instance must be obtainable for this id before details are requested; if the
        // SDK returns null, the view gets no callback at all, neither success nor failure.
        mTyDevice = ThingHomeSdk.newDeviceInstance(uuid);
        if (mTyDevice == null) {
            BCLLog.e(TAG, "getDeviceInfo failed: mTyDevice is null");
            return;
        }

        DNKDeviceManager.getInstance().getDeviceInfo(uuid, new DNKSDKListener.DNKGetDeviceInfoCallBack() {
            @Override
            public void onSuccess(DeviceBean dnkDeviceBean) {
                if (mView != null) {
                    mView.getDeviceInfoSuccess(dnkDeviceBean);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.getDeviceInfoFail();
                    BCLLog.e(TAG, "getDeviceInfo onError " + " errorCode = " + code
                            + " errorMsg = " + error);
                }
            }
        });
    }

    @Override
    public void shareDevice(String contact, String userName, ShareIdBean shareIdBean) {
        if (mView == null) {
            return;
        }
        // The country code for sharing comes from the stored area configuration, not from the
        // contact lookup; each missing prerequisite below reports the generic failure code "-1"
        // before any progress dialog is shown.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null) {
            BCLLog.e(TAG, "shareDevice end areaConfig is null");
            mView.shareDeviceFailure("-1");
            return;
        }
        String countryCode = areaConfig.getRealCode();
        if (TextUtils.isEmpty(countryCode)) {
            BCLLog.e(TAG, "countryCode isEmpty");
            mView.shareDeviceFailure("-1");
            return;
        }
        if (shareIdBean == null) {
            mView.shareDeviceFailure("-1");
            BCLLog.e(TAG, "shareIdBean is null");
            return;
        }
        // Shown only after all checks pass, so every path that reaches the request hides it again
        // in a callback while the view is attached.
        mView.showMyProgressDialog();
        DNKDeviceManager.getInstance().shareDevice(countryCode, contact, shareIdBean, new DNKSDKListener.DNKShareDeviceCallBack() {
            @Override
            public void onSuccess() {
                if (isViewAttach()) {
                    mView.hiddenProgressDialog();
                    // Only the first device id is used for the operation log; if no host is cached
                    // for that id the log is skipped, but the share still counts as successful.
                    List<String> ids = shareIdBean != null ? shareIdBean.getDevIds() : null;
                    if (ids != null && !ids.isEmpty()) {
                        String uuid = ids.get(0);
                        Host host = TDDataSDK.getInstance().getHostById(uuid);
                        if (host != null) {
                            DNKShareDevicePhonePresenter.this.aliDeviceAddOperationLogs(userName, host);
                        }
                    }
                    // Success is reported without waiting for the log call, whose outcome is only
                    // written to the log.
                    mView.shareDeviceSuccess();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if (isViewAttach()) {
                    mView.hiddenProgressDialog();
                    mView.shareDeviceFailure(s);
                    BCLLog.e(TAG, "shareDevice onError "+ " errorCode = " + s +" errorMsg = "+s1);
                }
            }
        });
    }

    /**
     * Records a device-share operation for the current login user, with the recipient name and the
     * host id and caption serialised to JSON; when the recipient name, context, host, login user
     * or that user's id is missing it only logs an error.
     */
    private void aliDeviceAddOperationLogs(String accountName, Host host) {
        if (!TextUtils.isEmpty(accountName) && mContext != null && host != null) {
            User user = LoginUtils.getUserInfo(mContext);
            if (user != null && !TextUtils.isEmpty(user.getStrId())) {
                UserOperationInfoParamModel userOperationInfoParamModel = new UserOperationInfoParamModel();
                userOperationInfoParamModel.setHostId(host.getStrId());
                userOperationInfoParamModel.setHostName(host.getStrCaption());
                userOperationInfoParamModel.setUser(accountName);
                userOperationInfoParamModel.setChannel("1");
                TDDataSDK.getInstance().addOperationLogs(user.getStrId(), OperationTypeEnum.OP_DEVICE_SHARE.getValue(), GsonUtils.toJson(userOperationInfoParamModel), new TDDataSDKLisenter.listener() {
                    public void onSuccess(String data) {
                        BCLLog.i("addOperationLogs success");
                    }

                    public void onFailed(int errCode) {
                        BCLLog.i("addOperationLogs failed : " + errCode);
                    }
                });
            } else {
                BCLLog.e("user == null || TextUtils.isEmpty(user.getStrId())");
            }
        } else {
            BCLLog.e("shareUserName isEmpty");
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        // Clearing the view makes the pending callbacks above skip their view updates.
        if (mView != null)
            mView = null;
    }
}
