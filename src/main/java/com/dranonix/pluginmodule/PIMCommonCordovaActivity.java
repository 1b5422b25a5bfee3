/*
 * Hosts a Cordova page whose address arrives as the url intent extra, and is reached through its
 * router path. onCreate reads the URL and styles the status bar, loads the page, and subscribes to
 * EventBus. It then tunes the web view's storage, cache and zoom settings. Cordova page messages
 * drive a load-error flag, which decides when a page finishes whether a full-screen error view
 * with retry and back buttons is shown or removed. The activity keeps its own LifecycleRegistry,
 * advances it after each superclass lifecycle callback, and closes itself when a
 * CLRechargeCardSuccessMessage is posted.
 */
package com.dranonix.pluginmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.mobile.commonlibrary.common.eventbus.CLRechargeCardSuccessMessage;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用加载模块
 */
@Route(path = "/pluginmodule/PIMCommonCordovaActivity")
public class PIMCommonCordovaActivity extends CordovaActivity implements LifecycleOwner {
    /**
     * Returned by getLifecycle. Each lifecycle override below moves it to the matching state after
     * calling super.
     */
    private LifecycleRegistry lifecycleRegistry;
    private OnBackPressedCallback onBackPressedCallback;

    /**
     * Set by an error report and cleared by onPageStarted; it is read only when onPageFinished
     * arrives.
     */
    private boolean isLoadError = false;
    /**
     * Taken from the url intent extra on create and on each new intent; null when the extra is
     * absent.
     */
    private String url;
    /**
     * Non-null exactly while the error layout is attached to the content view, which keeps
     * showErrorView from adding it twice.
     */
    private View errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        setTheme(ThemeUtils.getAppTheme());

        // initView must run first because it fills url, which initData then loads.
        initView();
        initData();

        // Stays registered until onDestroy, so closePage can finish this screen at any point in
        // between.
        EventBus.getDefault().register(this);

        // 配置WebView存储与缓存
        if (appView != null && appView.getView() instanceof WebView) {
            // Applies only when the Cordova engine's view is an Android WebView; with any other
            // view these settings are skipped.
            WebView webView = (WebView) appView.getView();
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true); // 启用DOM存储API
            webSettings.setDatabaseEnabled(true);   // 启用数据库存储
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        }
        disableFontScaling();
    }

    /**
     * 禁止字体缩放
     */
    private void disableFontScaling() {
        // Text zoom is pinned at 100 percent, so the system font size setting does not enlarge the
        // page text.
        if (appView != null && appView.getView() instanceof WebView) {
            WebView webView = (WebView) appView.getView();
            WebSettings webSettings = webView.getSettings();
            // 禁用文本缩放
            webSettings.setTextZoom(100);
            // 禁用所有缩放和捏合缩放
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            
            // 设置布局算法
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An intent without the extra sets url to null, and initData still passes that null to
            // loadUrl.
            url = intent.getStringExtra("url");
        }
        // Reloads in the same activity instance, so one screen can switch pages when it is
        // relaunched with a new url.
        initData();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.translucent));
        BarUtils.setStatusBarLightMode(this, true);
    }

    private void initData() {
        // 添加调试日志
        BCLLog.e(PIMCommonCordovaActivity.class.getSimpleName(), url);
        // Uses CordovaActivity's loadUrl. The retry button also comes here and reloads whatever
        // url is currently stored.
        loadUrl(url);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Only raises the flag; whether the error view appears is decided when onPageFinished
        // reaches onMessage.
        isLoadError = true;
    }

    /**
     * A failing load sends onPageStarted, onReceivedError and onPageFinished in that order. The
     * flag goes false, then true, and the error view is shown. A later successful retry clears the
     * flag at onPageStarted and removes the view at onPageFinished.
     */
    @Override
    public Object onMessage(String id, Object data) {
        // 处理加载错误，使用Cordova的PAGE_STARTED, PAGE_FINISHED等事件
        if ("onPageStarted".equals(id)) {
            // 页面开始加载，重置错误标志
            isLoadError = false;
        } else if ("onReceivedError".equals(id)) {
            // 页面加载错误
            isLoadError = true;
        } else if ("onPageFinished".equals(id)) {
            // 页面加载完成
            if (isLoadError) {
                // 如果加载失败，显示错误视图
                showErrorView();
            } else {
                // 加载成功，延时移除错误视图
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new Action() {
                            // Runs on the main thread because of observeOn above, since views may
                            // only be removed there.
                            @Override
                            public void run() throws Exception {
                                removeErrorView();
                            }
                        })
                        .subscribe();
            }
        }
        
        // 调用父类方法确保其他事件正常处理
        return super.onMessage(id, data);
    }

    private void showErrorView() {
        // The early return keeps repeated failures from stacking several copies of the error
        // layout.
        if (errorView != null) return;
        ViewGroup rootView = findViewById(android.R.id.content);
        if (rootView == null) return;

        // Inflated against the content view without attaching, so the root's layout params apply.
        // Added last, it sits above the web page.
        errorView = LayoutInflater.from(this)
                .inflate(R.layout.pl_web_load_error, rootView, false);

        // 处理重试按钮事件
        View txtRetry = errorView.findViewById(R.id.txt_sync);
        RelativeLayout back = errorView.findViewById(R.id.btn_tb_left);
        if (txtRetry != null) {
            // Retry reloads the stored url. A successful reload then removes this view through
            // onMessage.
            txtRetry.setOnClickListener(v -> initData());
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // The top padding equals the status bar height, so the error layout's content starts below
        // the status bar.
        errorView.setPadding(0, statusBarHeight, 0, 0);

        rootView.addView(errorView);
    }

    private void removeErrorView() {
        if (errorView != null) {
            ViewGroup rootView = findViewById(android.R.id.content);
            if (rootView != null) {
                rootView.removeView(errorView);
            }
            // Cleared so a later failure can show the view again.
            errorView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(CLRechargeCardSuccessMessage message) {
        // Any such message posted between registration in onCreate and unregistration in onDestroy
        // closes this page.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // 移除OnBackPressedCallback
        if (onBackPressedCallback != null) {
            onBackPressedCallback.remove();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
      * 获取CordovaWebView实例的公共方法
      * 允许外部访问内部的appView
      * @return CordovaWebView实例
      */
    public CordovaWebView getCordovaWebView() {
        // Returns the superclass field as is, so callers must handle null if the Cordova view has
        // not been created yet.
        return this.appView;
    }
}
