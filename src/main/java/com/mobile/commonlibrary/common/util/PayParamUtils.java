package com.mobile.commonlibrary.common.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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

    /**
     * 支付平台请求头：支付令牌、支付客户端ID、界面语言
     */
    public static Map<String, String> getPayHeader(Context context) {
        Map<String, String> header = new HashMap<>();
        header.put("token", getPayToken(context));
        header.put("clientId", context.getSharedPreferences(TDLocalSandboxConstant.SP_NAME_DEFAULT, Context.MODE_PRIVATE)
                .getString(TDLocalSandboxConstant.KEY_PAY_CLIENT_ID, ""));
        header.put("language", Locale.getDefault().getLanguage());
        return header;
    }

    /**
     * 支付环境（支付平台初始化时保存），未保存时为正式环境 "PROD"
     */
    public static String getEnvironment(Context context) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_NAME_DEFAULT, Context.MODE_PRIVATE)
                .getString(TDLocalSandboxConstant.KEY_PAY_ENVIRONMENT, "PROD");
    }
}
