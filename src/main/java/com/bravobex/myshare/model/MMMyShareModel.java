/*
 * Posts a JSON request for active data to a fixed endpoint with the activity id appended. A reply
 * counts as success only when the HTTP response is successful and the body's statusCode equals
 * PayConstant.SUCCESS_CODE; the body is then mapped with Gson into ResponseActiveSimple. Every
 * failure reports the same string resource, get_active_simple_fail. Every listener call is
 * guarded, so with a null listener the request still runs but nothing is reported.
 */
package com.bravobex.myshare.model;

import com.blankj.utilcode.util.GsonUtils;
import com.bravobex.R;
import com.belrotor.common.bean.ResponseActiveSimple;
import com.bravobex.myshare.contract.MMMyShareContract;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MMMyShareModel implements MMMyShareContract.MMMyShareModel {

    @Override
    public void getActive(String activityId, Map<String, String> map, String addActiveToken,
                               final MMMyShareContract.MMMyShareListener getActiveListener) {


        OkHttpTool tool = OkHttpTool.getInstance();
        tool.getOkHttpClient();
        /**发送异步请求*/
        tool.doPostJson(PayConstant.URL_GET_ACTIVE_SIMPLE_NEW + activityId, map, addActiveToken, new StringCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //失败
                        if (getActiveListener != null) {
                            getActiveListener.getActiveFail(R.string.get_active_simple_fail);
                        }
                    }

                    @Override
                    public void onSuccess(Response response, String result) throws JSONException {
                        //成功
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // getString throws when statusCode is missing, and the catch below
                                // turns that into a failure report.
                                String statusCode = jsonObject.getString("statusCode");
                                if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                                    // Gson parses the whole body a second time, so every field
                                    // beyond statusCode comes from the same text.
                                    ResponseActiveSimple responseActiveSimple = GsonUtils.fromJson(result, ResponseActiveSimple.class);
                                    if (getActiveListener != null) {
                                        getActiveListener.getActiveSuccess(responseActiveSimple);
                                    }
                                } else {
                                    //请求失败的
                                    if (getActiveListener != null) {
                                        getActiveListener.getActiveFail(R.string.get_active_simple_fail);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                //请求异常
                                if (getActiveListener != null) {
                                    getActiveListener.getActiveFail(R.string.get_active_simple_fail);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Response response, int code) {
                        if (getActiveListener != null) {
                            getActiveListener.getActiveFail(R.string.get_active_simple_fail);
                        }
                    }

                    @Override
                    public void onBeforeRequest(Request request) {

                    }
                }
        );
    }

}
