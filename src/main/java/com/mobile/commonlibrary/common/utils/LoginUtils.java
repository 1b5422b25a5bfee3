package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.commonlibrary.business.dnkDeviceModule.provider.DNKDeviceProvider;
import com.mobile.commonlibrary.common.common.User;

/**
 * The logged-in account, kept by the login screen.
 */
public class LoginUtils {

    /** Another account signs the smart devices' cloud out, whose session was the old account's. */
    public static void saveUserInfo(Context context, User user) {
        String old = getUserId(context);
        if (!TextUtils.isEmpty(old) && !TextUtils.equals(old, user == null ? "" : user.getStrId())) {
            DNKDeviceProvider dnk = (DNKDeviceProvider) ARouter.getInstance().build("/dnkdevicemodule/service/DNKDeviceServiceImpl").navigation();
            if (dnk != null && dnk.isLogin()) {
                dnk.userLogOut(null);
            }
        }
        context.getSharedPreferences(TDLocalSandboxConstant.SP_USER_LOGIN, Context.MODE_PRIVATE).edit()
                .putString(TDLocalSandboxConstant.KEY_USER_INFO, user == null ? "" : new Gson().toJson(user)).apply();
    }

    /** The logged-in account, or null. */
    public static User getUserInfo(Context context) {
        String json = context.getSharedPreferences(TDLocalSandboxConstant.SP_USER_LOGIN, Context.MODE_PRIVATE)
                .getString(TDLocalSandboxConstant.KEY_USER_INFO, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public static String getUserId(Context context) {
        User user = getUserInfo(context);
        return user == null ? "" : user.getStrId();
    }

    /** The account's phone number, or its e-mail address when it has none. */
    public static String getUserAccount(Context context) {
        User user = getUserInfo(context);
        if (user == null) {
            return "";
        }
        return TextUtils.isEmpty(user.getPhoneNum()) ? user.getEmail() : user.getPhoneNum();
    }
}
