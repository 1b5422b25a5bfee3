// Stand-in for the Aliyun IoT SDK's account login (not served by any registry): checks accounts in the in-memory model; results come via the main looper.
package com.aliyun.iot.aep.sdk.login;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.standin.CloudModel;

public class LoginBusiness {

    /** Fails with CloudModel.LOGIN_NO_ACCOUNT or LOGIN_WRONG_PASSWORD. */
    public static void login(String account, String password, ILoginCallback callback) {
        report(CloudModel.login(account, password), callback);
    }

    /** Logs in with a one-time code issued for an account (see CloudModel.seed). */
    public static void authCodeLogin(String authCode, ILoginCallback callback) {
        report(CloudModel.authCodeLogin(authCode), callback);
    }

    public static void logout(final ILogoutCallback callback) {
        CloudModel.logout();
        if (callback != null) {
            ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onLogoutSuccess();
                }
            });
        }
    }

    public static boolean isLogin() {
        return CloudModel.credential() != null;
    }

    private static void report(final int code, final ILoginCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onLoginSuccess();
                } else {
                    callback.onLoginFailed(code, CloudModel.message(code));
                }
            }
        });
    }
}
