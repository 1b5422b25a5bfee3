/*
 * Drives the device settings screen by passing requests to DNKDeviceManager and turning each
 * asynchronous success or error into a view callback. Requests that need a device handle build one
 * from the SDK by id and store it in mTyDevice, which each later request overwrites.
 * Offline-reminder status is fetched only after support has been reported as true. Deleting an
 * owned device first queries who it is shared with, then unbinds it, clears the local host cache
 * and passes the sharers' user names to the view. Each callback checks mView, so results arriving
 * after onDetach are dropped.
 */
package com.dranonix.dnkdevicemodule.config.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.callback.DNKSDKListener;
import com.dranonix.dnkdevicemodule.config.contract.DNKDeviceConfigContract;
import com.dranonix.dnkdevicemodule.manager.DNKDeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DNKDeviceConfigPresenter implements DNKDeviceConfigContract.presenter {

    /**
     * Cleared by onDetach; isViewAttach reports whether it is still set.
     */
    private DNKDeviceConfigContract.view mView;
    private Context mContext;
    /**
     * Holds the handle from the most recent newDeviceInstance call. The deleteDevice callbacks
     * read this field when they run, not when the share query started.
     */
    private IThingDevice mTyDevice;

    public DNKDeviceConfigPresenter(Context context, DNKDeviceConfigContract.view view) {
        mContext = context;
        mView = view;
    }

    //region <================================= 重写方法 =================================>

    @Override
    public void getDeviceInfo(String sn) {
        // An empty id returns before any view callback, so neither getDeviceInfoSuccess nor
        // getDeviceInfoFail fires. Unlike the other requests, this one builds no handle; the
        // manager looks the device up by id.
        if (TextUtils.isEmpty(sn)) {
            return;
        }

        DNKDeviceManager.getInstance().getDeviceInfo(sn, new DNKSDKListener.DNKGetDeviceInfoCallBack() {
            @Override
            public void onSuccess(DeviceBean bean) {
                if (null != mView) {
                    mView.getDeviceInfoSuccess(bean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != mView) {
                    mView.getDeviceInfoFail();
                }
            }
        });
    }

    /**
     * 获取设备是否支持离线推送
     */
    @Override
    public void getDeviceIsSupportOfflineReminder(final String devId) {
        // An empty id or a null handle returns without any view callback.
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        mTyDevice = ThingHomeSdk.newDeviceInstance(devId);
        if (mTyDevice == null) {
            return;
        }

        // An error is reported to the view as unsupported rather than as a separate failure.
        DNKDeviceManager.getInstance().getDeviceIsSupportOfflineReminder(mTyDevice, devId, new DNKSDKListener.DNKGetDeviceIsSupportOfflineReminderCallBack() {
            @Override
            public void onSuccess(boolean isSupport) {
                if (null != mView) {
                    mView.getDeviceIsSupportOfflineReminderSuccess(isSupport);
                    // The status query is chained here, so it runs only for a device reported as
                    // supporting the feature, and only while the view is attached.
                    if (isSupport) {
                        getDeviceOfflineReminderStatus(devId);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != mView) {
                    mView.getDeviceIsSupportOfflineReminderSuccess(false);
                }
            }
        });
    }

    /**
     * 获取设备离线提醒状态
     */
    public void getDeviceOfflineReminderStatus(final String devId) {
        // Also public, though not part of the contract. It rebuilds its own handle instead of
        // reusing the one just made by the support check.
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        mTyDevice = ThingHomeSdk.newDeviceInstance(devId);
        if (mTyDevice == null) {
            return;
        }

        DNKDeviceManager.getInstance().getDeviceOfflineReminderStatus(mTyDevice, devId, new DNKSDKListener.DNKGetDeviceOfflineReminderStatusCallBack() {
            @Override
            public void onSuccess(boolean isPush) {
                if (null != mView) {
                    mView.getDeviceOfflineReminderStatusSuccess(isPush);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed read is shown as reminders off, so it looks the same as a real false
                // status.
                if (null != mView) {
                    mView.getDeviceOfflineReminderStatusSuccess(false);
                }
            }
        });
    }

    /**
     * 设置设备离线提醒
     */
    @Override
    public void setDeviceOfflinePush(final String devId,boolean enabled) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        mTyDevice = ThingHomeSdk.newDeviceInstance(devId);
        if (mTyDevice == null) {
            return;
        }

        // On success the view gets the boolean that the manager's callback supplies, not the
        // enabled argument that was sent.
        DNKDeviceManager.getInstance().setDeviceOfflineReminderStatus(mTyDevice, devId, enabled, new DNKSDKListener.DNKSetDeviceOfflineReminderStatusCallBack() {
            @Override
            public void onSuccess(boolean b) {
                if (null != mView) {
                    mView.setDeviceOfflineReminderStatusSuccess(b);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != mView) {
                    mView.setDeviceOfflineReminderStatusFail();
                }
            }
        });
    }

    /**
     * 设备重启
     */
    @Override
    public void deviceRebootByDp(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // The view is checked before the progress dialog opens, so a detached presenter sends no
        // command.
        if (null == mView) {
            return;
        }
        mView.showMyProgressDialog();
        // The reboot is one data-point map entry sent through the generic control call, so this
        // map is the whole command.
        Map<String, Object> dps = new HashMap<>();
        dps.put("162",true);
        // A local handle is used here, and mTyDevice is left unchanged.
        IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
        DNKDeviceManager.getInstance().controlDeviceWithDeviceId(
                device,
                dps , new DNKSDKListener.ThingSmartDeviceCallback() {
                    @Override
                    public void onSuccess() {
                        // Success and failure both hide the dialog before reporting, so an
                        // attached view gets one deviceRebootResult per request.
                        if (null == mView) {
                            return;
                        }
                        mView.hiddenProgressDialog();
                        mView.deviceRebootResult(true);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (null == mView) {
                            return;
                        }
                        mView.hiddenProgressDialog();
                        mView.deviceRebootResult(false);
                    }
                });
    }

    /**
     * 删除&解绑设备
     */
    @Override
    public void deleteDevice(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        mTyDevice = ThingHomeSdk.newDeviceInstance(devId);
        if (mTyDevice == null) {
            return;
        }

        if (null == mView) {
            return;
        }
        // The dialog stays open across both asynchronous steps; removeDevice hides it when it
        // finishes.
        mView.showMyProgressDialog();

        //1.先查询共享列表
        DNKDeviceManager.getInstance().queryDevShareUserList(devId, new DNKSDKListener.DNKDeviceShareUserListCallBack() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                //2.再删除设备
                removeDevice(devId, mTyDevice, null == sharedUserInfoBeans ? Collections.<SharedUserInfoBean>emptyList() : sharedUserInfoBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                //这里搜索失败的原因，暂时不处理
                removeDevice(devId, mTyDevice, Collections.emptyList());
            }
        });
    }

    /**
     * 解绑设备
     */
    private void removeDevice(String devId, IThingDevice mTyDevice, List<SharedUserInfoBean> sharedUserInfoBeans) {
        // The parameter shadows the field of the same name, so this method uses the handle it was
        // passed. A detached view ends the flow here, and the device is not unbound.
        if (null == mView) {
            return;
        }

        if (TextUtils.isEmpty(devId)) {
            // These early exits close the dialog opened by deleteDevice, because no manager
            // callback will follow to close it.
            mView.hiddenProgressDialog();
            return;
        }

        if (mTyDevice == null) {
            mView.hiddenProgressDialog();
            return;
        }

        DNKDeviceManager.getInstance().removeDevice(mTyDevice, new DNKSDKListener.DNKRemoveDeviceCallBack() {
            @Override
            public void onSuccess() {
                if (null == mView) {
                    return;
                }
                if (null == sharedUserInfoBeans) {
                    return;
                }
                mView.hiddenProgressDialog();

                //删除缓存
                TDDataSDK.getInstance().deleteLocalHost(devId);

                // The names are gathered from the list captured when the share query returned, and
                // are passed with the success callback.
                List<String> shareUserAccountList = getShareUserAccounts(sharedUserInfoBeans);
                mView.deleteDeviceSuccess(shareUserAccountList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null == mView) {
                    return;
                }
                mView.hiddenProgressDialog();
                // On failure the view gets only a message, not deleteDeviceSuccess, and the cached
                // host is kept.
                mView.showMessage(BCLStringUtils.getString(R.string.dnk_device_delete_failed));
            }
        });
    }

    /**
     * Maps share entries to user names in list order. A null list gives an empty result and null
     * entries are skipped, so [A, null, B] yields two names.
     */
    private List<String> getShareUserAccounts(List<SharedUserInfoBean> mShareUserInfoBeans) {
        List<String> shareUserAccountList = new ArrayList<>();
        if (mShareUserInfoBeans != null) {
            for (SharedUserInfoBean bean : mShareUserInfoBeans) {
                if (bean == null) {
                    continue;
                }
                shareUserAccountList.add(bean.getUserName());
            }

        }
        return shareUserAccountList;
    }

    /**
     * 删除被共享用户的设备（即删除共享给自己的设备）
     */
    @Override
    public void removeReceivedDevShare(String devId) {
        // Unlike deleteDevice, this path builds no handle, runs no share query, shows no progress
        // dialog and leaves the local host cache untouched.
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        DNKDeviceManager.getInstance().removeReceivedDevShare(devId, new DNKSDKListener.DNKRemoveDeviceCallBack() {
            @Override
            public void onSuccess() {
                if (null == mView) {
                    return;
                }
                //共享用户列表传一个空列表返回
                mView.deleteDeviceSuccess(Collections.emptyList());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null == mView) {
                    return;
                }
                mView.showMessage(BCLStringUtils.getString(R.string.dnk_device_delete_failed));
            }
        });
    }

    @Override
    public void onDetach() {
        // Only the references are dropped. Requests already sent still finish in the manager, and
        // their callbacks then find mView null and do nothing.
        mView = null;
        mContext = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
//endregion

}
