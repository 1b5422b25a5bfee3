package com.mobile.commonlibrary.common.util;

import android.content.Context;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;

/**
 * 增值服务（支付平台）参数：支付令牌、是否开放云存储与分享扩容，由支付平台初始化时保存
 */
public class PayParamUtils {

    public static String getPayToken(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_NAME_DEFAULT, Context.MODE_PRIVATE)
                .getString(TDLocalSandboxConstant.KEY_PAY_TOKEN, "");
    }

    public static boolean isEnableCloud(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_NAME_DEFAULT, Context.MODE_PRIVATE)
                .getBoolean(TDLocalSandboxConstant.KEY_PAY_ENABLE_CLOUD, false);
    }

    public static boolean isEnableShareExtension(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_NAME_DEFAULT, Context.MODE_PRIVATE)
                .getBoolean(TDLocalSandboxConstant.KEY_PAY_ENABLE_SHARE, false);
    }
}
