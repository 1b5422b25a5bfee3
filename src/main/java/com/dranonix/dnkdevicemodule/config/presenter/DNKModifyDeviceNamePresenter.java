/*
 * Loads a device for the rename screen and applies a new alias in two stages. First the manager
 * renames the device remotely, then the cached host record in TDDataSDK gets the same caption and
 * is saved. getDeviceInfo must run first, because it records the id and builds the handle that
 * modifyDeviceName requires. The save's JSON reply decides the outcome through its ret code. The
 * progress dialog opened on submit is hidden on every path that reaches an attached view.
 */
package com.dranonix.dnkdevicemodule.config.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKModifyDeviceNameCallBack;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.dnkdevicemodule.R;
import com.dranonix.dnkdevicemodule.callback.DNKSDKListener;
import com.dranonix.dnkdevicemodule.config.contract.DNKModifyDeviceNameContract;
import com.dranonix.dnkdevicemodule.manager.DNKDeviceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DNKModifyDeviceNamePresenter implements DNKModifyDeviceNameContract.presenter {

    private DNKModifyDeviceNameContract.view mView;
    private Context mContext;
    private IThingDevice mTyDevice;
    /**
     * Set by getDeviceInfo before its handle check, then used for both the remote rename and the
     * local host lookup.
     */
    private String devId;

    public DNKModifyDeviceNamePresenter(Context context, DNKModifyDeviceNameContract.view view) {
        mContext = context;
        mView = view;
    }

    //region <================================= 重写方法 =================================>

    @Override
    public void getDeviceInfo(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return;
        }

        this.devId = sn;

        mTyDevice = ThingHomeSdk.newDeviceInstance(sn);
        if (mTyDevice == null) {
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
     * 修改设备别名
     */
    @Override
    public void modifyDeviceName(String name) {
        // Each guard returns without a dialog or a callback. A null handle means getDeviceInfo has
        // not yet built one.
        if (null == mTyDevice) {
            return;
        }
        if (null == mView) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }

        mView.showMyProgressDialog();

        // The callback's name parameter shadows the method argument, so the cached caption gets
        // the name the manager reports back.
        DNKDeviceManager.getInstance().modifyDeviceName(devId, name, new DNKModifyDeviceNameCallBack() {
            @Override
            public void onSuccess(String name) {
                // A missing local record counts as a failure even though the remote rename has
                // already succeeded.
                Host host = TDDataSDK.getInstance().getHostById(devId);
                if (host == null) {
                    if (null == mView) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    mView.modifyDeviceNameFail();
                    return;
                }
                host.setStrCaption(name);
                TDDataSDK.getInstance().modifyLocalP2PHost(host, new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String
                                                  response) {
                        if (null == mView) {
                            return;
                        }
                        mView.hiddenProgressDialog();
                        // An empty reply is a failure. Otherwise the body must be JSON with an
                        // integer "ret".
                        if (TextUtils.isEmpty(response)) {
                            mView.modifyDeviceNameFail();
                        } else {
                            try {
                                JSONObject body = new JSONObject(response);
                                int ret = body.getInt("ret");
                                // Only ret 0 calls modifyDeviceNameSuccess. Every other value,
                                // including the two listed codes, shows a toast and makes no view
                                // callback; for example, ret -30 produces only the alias-taken
                                // toast.
                                switch (ret) {
                                    case 0:
                                        mView.modifyDeviceNameSuccess();
                                        break;
                                    case -30://设备别名已存在
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_name_is_existed));
                                        break;
                                    case -31://设备已存在
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_is_already_exist));
                                        break;
                                    default:
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_modify_failed));
                                        break;
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON or has no "ret" ends up here and gets
                                // the generic failure toast.
                                e.printStackTrace();
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dnk_modify_failed));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (null == mView) {
                            return;
                        }
                        mView.hiddenProgressDialog();
                        mView.modifyDeviceNameFail();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null == mView) {
                    return;
                }
                mView.hiddenProgressDialog();

                String ILLEGAL = "ILLEGAL";
                // Only the exact code "ILLEGAL" gets the invalid-name message; any other code
                // falls back to modifyDeviceNameFail. The local record is not touched on either
                // path.
                if (TextUtils.equals(errorCode, ILLEGAL)) {//ILLEGAL ，别名不合法错误码
                    mView.showMessage(BCLStringUtils.getString(R.string.dnk_device_name_is_invaild));
                } else {
                    mView.modifyDeviceNameFail();
                }
            }
        });

    }

    @Override
    public void onDetach() {
        mView = null;
        mContext = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
//endregion

}
