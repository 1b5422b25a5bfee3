/*
 * Builds CustomCordovaWebView instances behind the shared web view service interface and passes
 * native-to-JavaScript calls into them. Each create overload constructs the view, may run
 * initCordova, and only then loads the URL, because initCordova swaps in the CordovaWebView
 * instance that loadUrl goes through. No state is kept between calls, and init only writes a log
 * line.
 */
package com.dranonix.pluginmodule;

import android.content.Context;
import android.view.View;

import com.mobile.commonlibrary.business.cordovaweb.ICordovaWebViewService;
import com.dranonix.bclloglibrary.core.BCLLog;

import org.apache.cordova.CordovaInterfaceImpl;

/**
 * 自定义 CordovaWebView 服务实现类
 */
public class CordovaWebViewServiceImpl implements ICordovaWebViewService {
    private static final String TAG = "CordovaWebViewService";

    @Override
    public CustomCordovaWebView createCordovaWebView(Context context, String url) {
        BCLLog.d(TAG, "Creating CordovaWebView with URL: " + url);
        
        CustomCordovaWebView cordovaWebView = new CustomCordovaWebView(context);
        cordovaWebView.initCordova();
        cordovaWebView.loadUrl(url);
        return cordovaWebView;
    }

    @Override
    public CustomCordovaWebView createCordovaWebView(Context context, String url, Object cordovaInterface) {
        BCLLog.d(TAG, "Creating CordovaWebView with URL: " + url + " and CordovaInterface");
        
        CustomCordovaWebView cordovaWebView = new CustomCordovaWebView(context);
        // 仅当传入的是CordovaInterfaceImpl时才初始化Cordova
        if (cordovaInterface instanceof CordovaInterfaceImpl) {
            cordovaWebView.initCordova();
        }
        cordovaWebView.loadUrl(url);
        return cordovaWebView;
    }

    @Override
    public void callJavaScriptFunction(View webView, String functionName, String params) {
        // Views of any other type, and null, are ignored without a log entry.
        if (webView instanceof CustomCordovaWebView) {
            ((CustomCordovaWebView) webView).callJavaScriptFunction(functionName, params);
        }
    }

    @Override
    public void init(Context context) {
        BCLLog.d(TAG, "CordovaWebViewService initialized");
    }
}
