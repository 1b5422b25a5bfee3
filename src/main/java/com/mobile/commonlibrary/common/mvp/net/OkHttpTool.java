/*
 * Sends asynchronous GET and POST requests through one shared OkHttpClient with 10-second connect
 * and read timeouts, and hands each result to a StringCallback. Each public method builds a
 * Request.Builder and passes it to request, which adds headers, calls onBeforeRequest, enqueues
 * the call, reads the whole body on OkHttp's thread and posts onSuccess or onFailure to the main
 * looper. A JSONException thrown by onSuccess becomes onError with the HTTP status code.
 */
package com.mobile.commonlibrary.common.mvp.net;

import android.os.Handler;
import android.os.Looper;

import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import org.json.JSONException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步HTTP请求（GET带参数、表单POST、带请求头的JSON GET/POST），结果回到主线程
 */
public class OkHttpTool {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpTool instance;
    private OkHttpClient okHttpClient;

    public static synchronized OkHttpTool getInstance() {
        if (instance == null) {
            instance = new OkHttpTool();
        }
        return instance;
    }

    /**
     * Built lazily on first use and reused by every request, so they share one connection pool and
     * one set of timeouts.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public void doGet(String url, Map<String, String> params, StringCallback callback) {
        // A plain GET is a JSON GET without headers.
        doGetJson(url, null, params, callback);
    }

    public void doPost(String url, Map<String, String> params, StringCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        request(new Request.Builder().url(url).post(form.build()), null, callback);
    }

    public void doGetJson(String url, Map<String, String> headers, Map<String, String> params, StringCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // A URL HttpUrl cannot parse is reported at once, on the calling thread, with a null
            // Call and without onBeforeRequest.
            callback.onFailure(null, new IOException("bad url " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        request(new Request.Builder().url(builder.build()), headers, callback);
    }

    public void doPostJson(String url, Map<String, String> headers, String json, StringCallback callback) {
        // A null json is sent as an empty body that still carries the JSON media type.
        request(new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json)), headers, callback);
    }

    private void request(Request.Builder builder, Map<String, String> headers, final StringCallback callback) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped; header() replaces an earlier value
                // of the same name rather than adding a second one.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = builder.build();
        // Runs on the caller's thread, before the call is queued.
        callback.onBeforeRequest(request);
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    // The body is read fully here, off the main thread, because it can be read
                    // only once and needs the open connection; a read error is turned into
                    // onFailure.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                // Closed before posting, so onSuccess can use the status and headers but gets the
                // text only as body.
                response.close();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(response, body);
                        } catch (JSONException e) {
                            // A JSONException from the caller's parsing is reported with the HTTP
                            // status, e.g. 200 for a body that arrived but could not be parsed.
                            callback.onError(response, response.code());
                        }
                    }
                });
            }
        });
    }
}
