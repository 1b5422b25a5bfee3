/*
 * Defines the set-password screen's view and presenter pair. On confirm, the presenter receives
 * the verification code id, the mode and both password entries. The view offers hints under either
 * field, a toast, or one of two success navigations for the presenter's answer.
 */
package com.brirevio.register.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

/**
 * 设置密码（注册或找回密码）
 */
public interface UMUserSetPwdContract {

    interface View extends ImpBaseView {
        /**
         * 在第一个密码框下提示
         */
        void showFirstMessage(String message);

        /**
         * 在第二个密码框下提示
         */
        void showSeconeMessage(String message);

        void showToast(String message);

        /**
         * 注册成功，带着注册的手机号或邮箱去登录
         */
        void goToLoginActivity(String registerInfo);

        void goToResetPasswordSuccess();
    }

    interface Presenter extends ImpBasePresenter {
        /**
         * @param from 0 注册，1 找回密码
         */
        void onClickSure(String validateCodeId, int from, String usrPwd, String usrPwdAgain);
    }

    interface Model {
    }
}
