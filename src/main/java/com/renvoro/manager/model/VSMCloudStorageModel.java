/*
 * Posts JSON bodies to the pay platform's endpoints for a device's packages. The raw overload of
 * getActive and changeCloudServiceDate hand the caller's StringCallback every outcome unchanged.
 * The listener-based getActive and checkAutoRenewalAgreementStatus use answer to accept a reply
 * only when the HTTP status is successful and statusCode equals PayConstant.SUCCESS_CODE. All
 * requests share post.
 */
package com.renvoro.manager.model;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.commonlibrary.business.renvoRo.provider.VSMCloudStorageContract;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.ResponseActive;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.renvoro.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** The pay platform's queries of a device's packages: active orders, expiry change, auto-renewal. */
public class VSMCloudStorageModel {

    /** The device's active packages of this type; failures reach the listener only when they are to be shown. */
    public void getActive(String pkuType, Map<String, String> header, String deviceId, final boolean isShowToast,
                          final VSMCloudStorageContract.VSMCloudStorageListener listener) {
        // The endpoint is the base URL with pkuType appended, and deviceId is sent as the body
        // exactly as given.
        post(PayConstant.URL_GET_ACTIVE_NEW + pkuType, header, deviceId, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onSuccess(Response response, String body) {
                // answer serves only as the check. On success the body is parsed a second time, by
                // Gson, into ResponseActive.
                if (answer(response, body) != null) {
                    listener.getActiveSuccess(GsonUtils.fromJson(body, ResponseActive.class));
                } else {
                    // A rejected or unreadable answer is handled the same way as a network
                    // failure.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // When isShowToast is false, a failure calls no listener method at all.
                if (isShowToast) {
                    listener.getActiveFail(R.string.vsm_get_active_fail);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // Error responses follow the same rule as network failures.
                onFailure(null, null);
            }
        });
    }

    /** The active packages of the devices in deviceIds (a JSON array), answered as the platform sends them. */
    public void getActive(String pkuType, Map<String, String> header, String deviceIds, StringCallback callback, Object tagObject) {
        // No status check is made here, so the caller's callback must read statusCode itself.
        post(PayConstant.URL_GET_ACTIVE_SIMPLE_NEW + pkuType, header, deviceIds, callback);
    }

    public void changeCloudServiceDate(Map<String, String> header, String datas, StringCallback callback, Object tagObject) {
        // The datas text is sent unchanged as the request body.
        post(PayConstant.BASE_URL + "app/order/app/changeDate", header, datas, callback);
    }

    /** Whether the package of {deviceId, pkuType, requestSubType} renews itself; false when that cannot be learnt. */
    public void checkAutoRenewalAgreementStatus(Map<String, String> header, String json,
                                                final VSMCloudStorageContract.VSMAutoRenewalStatusListener listener) {
        post(PayConstant.BASE_URL + "app/order/app/autoRenewStatus", header, json, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onSuccess(Response response, String body) {
                JSONObject answer = answer(response, body);
                // Only a boolean true in content counts, and a missing content gives false.
                listener.onResult(answer != null && answer.optBoolean("content"));
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and error responses also report false, so every path the
                // callback takes gives the listener a result.
                listener.onResult(false);
            }

            @Override
            public void onError(Response response, int errorCode) {
                listener.onResult(false);
            }
        });
    }

    /** The platform's answer when it is a successful one, else null. */
    private static JSONObject answer(Response response, String body) {
        try {
            JSONObject answer = new JSONObject(body);
            // The answer must be both an HTTP success and carry the success statusCode.
            return response.isSuccessful() && PayConstant.SUCCESS_CODE.equals(answer.optString("statusCode")) ? answer : null;
        } catch (JSONException e) {
            // A body that is not JSON is treated the same as a rejected answer.
            return null;
        }
    }

    private static void post(String url, Map<String, String> header, String body, StringCallback callback) {
        OkHttpTool.getInstance().doPostJson(url, header, body, callback);
    }
}
