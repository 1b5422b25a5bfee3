/*
 * ARouter provider contract that builds a Cordova web view wrapped in a FrameLayout and calls
 * JavaScript functions inside such a view.
 */
package com.mobile.commonlibrary.business.cordovaweb;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 提供创建 Cordova webview 的服务
 */
public interface ICordovaWebViewService extends IProvider {

    FrameLayout createCordovaWebView(Context context, String url);

    FrameLayout createCordovaWebView(Context context, String url, Object params);

    /**
     * Takes a plain View, so callers can pass back the FrameLayout returned by
     * createCordovaWebView.
     */
    void callJavaScriptFunction(View rootView, String functionName, String paramsInfo);
}
