/*
 * Wraps an Android SystemWebView in a FrameLayout and drives it through a Cordova
 * CordovaWebViewImpl, so a Cordova page can be embedded as an ordinary view. The constructors
 * create the web view and a first Cordova wrapper on which init is never called. initCordova
 * replaces that wrapper with an initialized one over the same web view, so it must run before
 * loadUrl for plugins and configured preferences to apply. Native code then reaches the page
 * through callJavaScriptFunction or callJavaScriptFunctionWithoutParams. destroy releases both
 * objects, after which the loading and calling methods return without effect.
 */
package com.dranonix.pluginmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.concurrent.ExecutorService;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 自定义组件 控制CordovaWebView组件的加载
 */
public class CustomCordovaWebView extends FrameLayout implements CordovaInterface {
    private static final String TAG = "CustomCordovaWebView";

    /**
     * Replaced by initCordova and set to null by destroy; loadUrl and callJavaScriptFunction check
     * it for null before use.
     */
    private CordovaWebView cordovaWebView;
    /**
     * The single child view. It is kept across initCordova, so the old and new Cordova wrappers
     * are built over the same web view.
     */
    private SystemWebView webView;

    public CustomCordovaWebView(Context context) {
        super(context);
        init();
    }

    public CustomCordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCordovaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化WebView组件
     */
    private void init() {
        // 创建WebView
        webView = new SystemWebView(getContext());
        // Fills the frame; onLayout also sizes it to the frame's full width and height.
        webView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // 初始化CordovaWebView
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));

        // 添加WebView到FrameLayout
        addView(webView);
    }

    /**
     * 初始化Cordova相关配置
     */
    public void initCordova() {
        // Any exception is caught and only logged, so the caller cannot tell whether Cordova was
        // set up. In that case cordovaWebView may already be the new instance without init having
        // run on it.
        try {
            // 设置CordovaWebViewImpl
            cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));

            // 配置解析
            ConfigXmlParser parser = new ConfigXmlParser();
            // Reads the app's Cordova configuration, which supplies the plugin entries and
            // preferences passed to init below.
            parser.parse(getContext());

            // 设置CordovaInterfaceImpl
            CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(getActivity()) {
                @Override
                public Object onMessage(String id, Object data) {
                    return CustomCordovaWebView.this.onMessage(id, data);
                }
            };

            // 初始化WebView
            cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());

        } catch (Exception e) {
            BCLLog.e("CustomCordovaWebView", "Error initializing CordovaWebView");
        }
    }

    /**
     * 加载URL
     */
    public void loadUrl(String url) {
        if (cordovaWebView != null) {
            BCLLog.d(TAG, "Loading URL: " + url);
            // The false argument keeps existing plugin instances instead of recreating them for
            // this page.
            cordovaWebView.loadUrlIntoView(url, false);
        }
    }

    /**
     * 获取CordovaWebView实例
     */
    public CordovaWebView getCordovaWebView() {
        return cordovaWebView;
    }

    /**
     * 获取WebView实例
     */
    public SystemWebView getWebView() {
        return webView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 布局WebView
        if (webView != null) {
            // Child coordinates are relative to this frame, so the web view spans from 0 to the
            // frame's width and height. For example, left 10 and right 410 give it a width of 400.
            webView.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (webView != null) {
            webView.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 销毁WebView
     */
    public void destroy() {
        // Cordova is torn down first, then the web view. Both fields are nulled, so a second
        // destroy call does nothing.
        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
            cordovaWebView = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * CordovaInterface接口实现
     */
    @Override
    public Activity getActivity() {
        // 返回栈顶的Activity
        return ActivityUtils.getTopActivity();
    }

    /**
     * These interface methods are placeholders that return null or false or do nothing. A plugin
     * asking this view for permissions, activity results or a thread pool gets no support.
     */
    @Override
    public Object onMessage(String id, Object data) {
        // 默认实现，可以根据需要重写
        return null;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // 默认实现，可以根据需要重写
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        // 默认实现，可以根据需要重写
    }

    @Override
    public boolean hasPermission(String permission) {
        // 默认实现，可以根据需要重写
        return false;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        // 默认实现，可以根据需要重写
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        // 默认实现，可以根据需要重写
    }

    @Override
    public ExecutorService getThreadPool() {
        // 默认实现，可以根据需要重写
        return null;
    }

    /**
     * 向页面触发固定的backButtonPressed文档事件
     *
     * @param functionName 未使用
     */
    public void callJavaScriptFunctionWithoutParams(String functionName) {
        if (webView == null) {
            return;
        }
        // Goes straight to the SystemWebView rather than the Cordova wrapper, so it runs whether
        // or not initCordova did. The page must have loaded cordova.js for the event to fire.
        webView.loadUrl("javascript:cordova.fireDocumentEvent('backButtonPressed', {detail: {message: 'Hello'}});");
    }

    /**
     * 调用JavaScript函数
     *
     * @param functionName 要调用的JavaScript函数名
     * @param params       函数参数JSON格式string
     */
    public void callJavaScriptFunction(String functionName, String params) {
        // params is not checked here; null and empty both lead to a call with no arguments.
        if (cordovaWebView == null || functionName == null) {
            BCLLog.w(TAG, "Cannot call JavaScript function. WebView is null or functionName is null.");
            return;
        }

        // 使用Cordova WebView的js执行能力调用函数
        String jsCommand;
        // params is pasted into the call as JavaScript source, so it must be a valid argument list
        // such as a JSON object. For example, name onBack with params {"a":1} yields
        // window.onBack({"a":1}) inside the same try/catch.
        if (params == null || params.isEmpty()) {
            // functionName is used both as a property of window and inside a single-quoted log
            // message, so it must be a plain identifier without quotes. For onBack the command is
            // try{window.onBack();}catch(e){...}, and a missing function only logs an error to the
            // browser console.
            jsCommand = "try{window." + functionName + "();}catch(e){console.error('Error calling " +
                    functionName + " in native-to-js bridge: '+e.message);}";
        } else {
            // 参数原样拼接进调用中
            jsCommand = "try{window." + functionName + "(" + params + ");}catch(e){console.error('Error calling " +
                    functionName + " in native-to-js bridge: '+e.message);}";
        }

        // 执行JavaScript代码
        cordovaWebView.sendJavascript(jsCommand);
    }
}
