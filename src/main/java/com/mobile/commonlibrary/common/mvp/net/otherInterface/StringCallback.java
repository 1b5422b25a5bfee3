/*
 * Each request gets onBeforeRequest, then onSuccess or onFailure; onError follows only when
 * onSuccess throws a JSONException.
 */
package com.mobile.commonlibrary.common.mvp.net.otherInterface;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttpTool 的回调，都在主线程。onSuccess 收到每个HTTP响应（由调用方判断 isSuccessful），
 * onSuccess 抛出的 JSONException 转给 onError；连不上服务器时 onFailure。
 */
public interface StringCallback {
    void onBeforeRequest(Request request);

    void onSuccess(Response response, String responseString) throws JSONException;

    void onFailure(Call call, IOException e);

    void onError(Response response, int errorCode);
}
