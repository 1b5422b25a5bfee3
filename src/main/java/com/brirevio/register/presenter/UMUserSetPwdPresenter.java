/*
 * Validates the two passwords typed on the set-password screen and then, depending on the from
 * flag, registers a new account or resets a forgotten password through the TDDataSDK singleton.
 * Each SDK callback first checks isViewAttach, because onDetach nulls the view and context and a
 * reply may arrive later. Attached callbacks hide the progress dialog, parse the JSON reply and
 * either navigate the view or show a toast. A reply counts as success only when its "ret" field is
 * 0.
 */
package com.brirevio.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.commonlibrary.common.util.CheckInput;
import com.mobile.commonlibrary.common.util.L;
import com.mobile.datasdk.sdk.TDDataSDK;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.brirevio.login.R;
import com.brirevio.register.contract.UMUserSetPwdContract;
import com.brirevio.register.model.UMUserSetPwdModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UMUserSetPwdPresenter implements UMUserSetPwdContract.Presenter {

    private UMUserSetPwdContract.View mView;
    private Context mContext;
    private UMUserSetPwdContract.Model model;

    public UMUserSetPwdPresenter(Context mContext, UMUserSetPwdContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        model = new UMUserSetPwdModel();
    }

    /**
     * A from of 0 means register and 1 means reset password; any other value passes validation and
     * then does nothing. A failed validation stops here, before any dialog is shown.
     */
    @Override
    public void onClickSure(String validateCodeId, int from, final String usrPwd, String usrPwdAgain) {
        if (!checkInfo(usrPwd, usrPwdAgain)) {
            return;
        }
        // 0: 注册, 1: 找回密码
        if (from == 0) {
            //海外设备 该字段必须填1。代表境外用户。国内就填0。
            int overSea;
            AreaConfig areaConfig = null;
            // Register sends an overseas flag, 1 when AreaUtil.isCN is false and 0 otherwise,
            // along with the area's real code.
            if (!AreaUtil.isCN(mContext)) {
                overSea = 1;
            } else {
                overSea = 0;
            }
            areaConfig = AreaUtil.getAreaConfig(mContext);
            mView.showMyProgressDialog();
            TDDataSDK.getInstance().userRegiste(validateCodeId, usrPwd, overSea, areaConfig.getRealCode(), new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String content) {
                    // The reply can come after onDetach; with the view gone, the callback returns
                    // without touching the null view or context.
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    analysisRegisterData(content);
                }

                @Override
                public void onFailed(int msg) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    mView.showToast(mContext.getResources().getString(R.string.um_login_register_error));
                }
            });
        } else if (from == 1) {
            mView.showMyProgressDialog();
            TDDataSDK.getInstance().findPassWord(validateCodeId, usrPwd, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String content) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    // An empty reply is reported as a failed reset rather than parsed.
                    if (TextUtils.isEmpty(content)){
                        L.e("buf == null");
                        mView.showToast(mContext.getResources().getString(R.string.um_reset_password_failed));
                        return;
                    }
                    JSONObject res = null;
                    try {
                        res = new JSONObject(content);
                        // A missing "ret" defaults to -1 and counts as failure, so {"ret":0} opens
                        // the success screen and {"ret":3} shows the failure toast.
                        int ret = res.optInt("ret",-1);
                        if (ret == 0){
                            mView.goToResetPasswordSuccess();
                        }else {
                            mView.showToast(mContext.getResources().getString(R.string.um_reset_password_failed));
                        }
                    } catch (JSONException e) {
                        mView.showToast(mContext.getResources().getString(R.string.um_reset_password_failed));
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int msg) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    mView.showToast(mContext.getResources().getString(R.string.um_reset_password_failed));
                }
            });
        }
    }

    /**
     * Equality is checked before strength, so "abc123" against "abc124" reports only the mismatch
     * on the second field, even if the password is also too weak. pwd1 must not be null.
     */
    private boolean checkInfo(String pwd1, String pwd2) {
        if (!pwd1.equals(pwd2)) {
            mView.showSeconeMessage(mContext.getResources().getString(R.string.um_set_password_no_equal));
            return false;
        }
        if (!CheckInput.checkPasswordForLogin(pwd1)) {
            mView.showFirstMessage(mContext.getResources().getString(R.string.um_set_password_error));
            return false;
        }
        return true;
    }

    /**
     * Clears every reference, so isViewAttach turns false and pending SDK callbacks become no-ops.
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (model != null) {
            model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * Called only from an attached callback. On ret 0 the account name comes from the "content"
     * object: "phoneNum" when AreaUtil.isCN is true and "email" otherwise, and it becomes "" if
     * that key is missing. A ret of 0 without a "content" object neither navigates nor shows a
     * toast.
     */
    private void analysisRegisterData(String content) {
        if (TextUtils.isEmpty(content)){
            L.e("buf == null");
            mView.showToast(mContext.getResources().getString(R.string.um_login_register_error));
            return;
        }
        JSONObject res = null;
        try {
            res = new JSONObject(content);
            int ret = res.optInt("ret",-1);
            if (ret == 0){
                JSONObject resObject =  res.optJSONObject("content");
                if (resObject!=null){
                    String registerInfo;
                    if(AreaUtil.isCN(mContext)){
                        registerInfo = resObject.optString("phoneNum");
                    }else {
                        registerInfo = resObject.optString("email");
                    }
                    mView.goToLoginActivity(registerInfo);
                }

            }else {
                mView.showToast(mContext.getResources().getString(R.string.um_login_register_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mView.showToast(mContext.getResources().getString(R.string.um_login_register_error));
        }
    }
}
