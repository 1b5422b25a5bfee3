/*
 * Keeps the value-added service settings in the default shared preferences. loadPayConfig fetches
 * them from the pay platform and saves them, and the getters read them back, giving false or ""
 * when nothing is saved. The request sends the header built from the token and client id saved
 * before, so the first call sends empty strings. Callers wait for then, which runs after success,
 * after an error and after a malformed reply alike.
 */
package com.mobile.commonlibrary.common.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增值服务（支付平台）参数：支付令牌、是否开放云存储与分享扩容，由 loadPayConfig 从支付平台取得并保存
 */
public class PayParamUtils {

    /**
     * 从支付平台（服务器设置所指）取配置 {"token","clientId","environment","enableCloud","enableShare"} 并保存，
     * 取不到时保留原值；之后在主线程执行 then
     */
    public static void loadPayConfig(final Context context, final Runnable then) {
        // Runs before the request URL is built from PayConstant.BASE_URL on the next line.
        PayConstant.setBaseUrl(PayConstant.getCloudHost());
        TDDataSDK.getInstance().vasPlatformGetNetwork(PayConstant.BASE_URL + "app/pay/app/config", getPayHeader(context), null,
                new TDDataSDKLisenter.TDNetworkCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject answer = new JSONObject(json);
                            JSONObject config = answer.optJSONObject("content");
                            // Values are saved only when statusCode equals the success code and
                            // content is an object; otherwise the old ones stay. Keys missing from
                            // content become "" for token and clientId, false for the two switches
                            // and "PROD" for environment.
                            if (PayConstant.SUCCESS_CODE.equals(answer.optString("statusCode")) && config != null) {
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so getters called from then already see
                                // the new values.
                                context.getSharedPreferences(TDLocalSandboxConstant.SP_NAME_DEFAULT, Context.MODE_PRIVATE).edit()
                                        .putString(TDLocalSandboxConstant.KEY_PAY_TOKEN, config.optString("token"))
                                        .putString(TDLocalSandboxConstant.KEY_PAY_CLIENT_ID, config.optString("clientId"))
                                        .putString(TDLocalSandboxConstant.KEY_PAY_ENVIRONMENT, config.optString("environment", "PROD"))
                                        .putBoolean(TDLocalSandboxConstant.KEY_PAY_ENABLE_CLOUD, config.optBoolean("enableCloud"))
                                        .putBoolean(TDLocalSandboxConstant.KEY_PAY_ENABLE_SHARE, config.optBoolean("enableShare"))
                                        .apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so then also runs when the reply is not valid JSON.
                        then.run();
                    }

                    @Override
                    public void onError(int code, String message) {
                        then.run();
                    }
                });
    }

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
        // A new map on each call. language is the default locale's language code, e.g. "zh".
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
