/*
 * Sends two JSON POST requests to the pay platform, one for the package list and one to start an
 * order, and turns each answer into listener calls. Both requests go through post. post accepts a
 * reply only when the HTTP status is successful and the body's statusCode equals
 * PayConstant.SUCCESS_CODE, and then passes the parsed object to that request's Answer. Every
 * other outcome reaches Answer.onFail with a message, which each request maps to its own listener
 * failure.
 */
package com.renvoro.buy.model;

import com.blankj.utilcode.util.GsonUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.renvoro.R;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.contract.VSMSelectPackageContract;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** The pay platform's package list and the start of an order. */
public class VSMSelectPackageModel {

    /** POST of the query to the package list; each package's ext text is read into its ext object. */
    public void getPackageList(Map<String, String> header, String json, final VSMSelectPackageContract.VSMSelectPackageListener listener) {
        post(PayConstant.URL_PACKAGE_LIST, header, json, new Answer() {
            @Override
            public void onContent(JSONObject answer) {
                // The whole answer is parsed, but ResponsePackage keeps only its content array.
                ResponsePackage packages = GsonUtils.fromJson(answer.toString(), ResponsePackage.class);
                if (packages.getContent() != null) {
                    for (ResponsePackage.ContentBean bean : packages.getContent()) {
                        // ext arrives as escaped JSON text. unescapeJava removes the backslash
                        // escapes before parsing, so {\"months\":12} becomes {"months":12}. A
                        // package without ext keeps a null extObject, and compareTo reads
                        // extObject on both sides.
                        if (bean.getExt() != null) {
                            bean.setExtObject(GsonUtils.fromJson(StringEscapeUtils.unescapeJava(bean.getExt()),
                                    ResponsePackage.ContentBean.ExtBean.class));
                        }
                    }
                }
                // Also reached when content is null, so the listener must cope with a null list.
                listener.getPackListSuccess(packages);
            }

            @Override
            public void onFail(String message) {
                // The platform's message is dropped here, so this listener gets no text.
                listener.getPackListFail();
            }
        });
    }

    /**
     * POST of the order to pay/app/start: {"id","isFree"} for a package received free of charge,
     * else {"id","payInfo":{"orderInfo"}} for the payment app.
     */
    public void startPay(Map<String, String> header, String json, final VSMSelectPackageContract.VSMSelectPackageListener listener) {
        post(PayConstant.BASE_URL + "app/pay/app/start", header, json, new Answer() {
            @Override
            public void onContent(JSONObject answer) throws JSONException {
                // A missing content, payInfo, orderInfo or id throws JSONException. post catches
                // it and reports the general failure message.
                JSONObject content = answer.getJSONObject("content");
                // optBoolean gives false when isFree is missing, so such answers take the priced
                // branch.
                if (content.optBoolean("isFree")) {
                    listener.startPayFreeSuccess(content.getString("id"));
                } else {
                    listener.startPaySuccess(content.getJSONObject("payInfo").getString("orderInfo"), content.getString("id"));
                }
            }

            @Override
            public void onFail(String message) {
                listener.startPayFail(message);
            }
        });
    }

    /**
     * Connects post to one request: onContent receives only accepted answers, and onFail receives
     * everything else.
     */
    private interface Answer {
        void onContent(JSONObject answer) throws JSONException;

        /** The platform's message, or a general one when it could not be reached or read. */
        void onFail(String message);
    }

    private static void post(String url, Map<String, String> header, String json, final Answer answer) {
        OkHttpTool.getInstance().doPostJson(url, header, json, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onSuccess(Response response, String body) {
                // Preset so that every failure path without a statusMessage ends with the general
                // text.
                String message = BCLStringUtils.getString(R.string.vsm_start_pay_fail);
                try {
                    JSONObject object = new JSONObject(body);
                    if (response.isSuccessful() && PayConstant.SUCCESS_CODE.equals(object.optString("statusCode"))) {
                        answer.onContent(object);
                        // Returning here keeps a handled answer from also reaching onFail below.
                        return;
                    }
                    // A rejected answer supplies its own statusMessage when it has one.
                    message = object.optString("statusMessage", message);
                } catch (Exception e) {
                    // An unreadable body, or a JSONException thrown inside onContent, ends here
                    // and falls through to onFail.
                    e.printStackTrace();
                }
                answer.onFail(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures and error responses get only the general text.
                answer.onFail(BCLStringUtils.getString(R.string.vsm_start_pay_fail));
            }

            @Override
            public void onError(Response response, int errorCode) {
                answer.onFail(BCLStringUtils.getString(R.string.vsm_start_pay_fail));
            }
        });
    }
}
