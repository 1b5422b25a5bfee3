/*
 * Screen that shows a web page whose URL comes from the presenter, then starts
 * WifiStartSettingController with the parameters it was opened with. initVariables copies the
 * Intent extras into fields and initView binds the widgets. loadData configures the WebView and
 * asks the presenter for the URL. The presenter answers through onGetBatteryNoticeSuccess, which
 * loads the URL only if it passes isUrlValid, or through onGetBatteryNoticeFail, which shows a
 * toast. The progress dialog appears when a page starts loading and is hidden on finish, on any
 * error, or at full progress.
 */
package com.zalrevio.batterynotice.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.batterynotice.contract.ADMBatteryNoticeContract;
import com.zalrevio.batterynotice.presenter.ADMBatteryNoticePresenter;
import com.zalrevio.wificonnect.setting.WifiStartSettingController;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * 电池使用注意事项页面
 */
public class ADMBatteryNoticeActivity extends BaseActivity implements ADMBatteryNoticeContract.View, View.OnClickListener {
    private RelativeLayout rlWifiBack;
    private TextView mTbTitle;
    private LinearLayout llSettingNext;
    private WebView wvHelp;

    private ADMBatteryNoticeContract.Presenter presenter;
    /**
     * connType, the two AP strings and deviceType come from the starting Intent and are passed on
     * unchanged in onClick.
     */
    private int connType;
    private String strAPSSID;
    private String strAPPwd;
    private String deviceType;
    private boolean updataPwdSuccess = false;
    /**
     * Both flags default to false when the extra is absent and are forwarded as read.
     */
    private boolean isNewQrcode;
    private boolean isBarcodeReplace;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // connType defaults to 0, and string extras that are absent stay null.
        connType = intent.getIntExtra("connType", 0);
        strAPSSID = intent.getStringExtra("strAPSSID");
        strAPPwd = intent.getStringExtra("strAPPwd");
        updataPwdSuccess = intent.getBooleanExtra("updatepwd", false);
        deviceType = intent.getStringExtra("deviceType");
        isNewQrcode = intent.getBooleanExtra("isNewQrcode",false);
        isBarcodeReplace = intent.getBooleanExtra("isBarcodeReplace",false);
    }

    @Override
    protected void addListener() {
        rlWifiBack.setOnClickListener(this);
        llSettingNext.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The activity serves as both context and view, and the presenter keeps it until onDetach.
        presenter = new ADMBatteryNoticePresenter(this,this);
    }

    @Override
    public int getLayout() {
        return R.layout.adm_activity_battery_notice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlWifiBack = findViewById(R.id.rl_wifi_back);
        mTbTitle = findViewById(R.id.wifi_title_txt);
        llSettingNext = findViewById(R.id.ll_setting_next);
        wvHelp = findViewById(R.id.wv_help);
    }

    @Override
    protected void loadData() {
        mTbTitle.setText(BCLStringUtils.getString(R.string.adm_battery_notice_title));

        //加载web地址
        WebSettings mWvSettings = wvHelp.getSettings();
        mWvSettings.setJavaScriptEnabled(true);
        mWvSettings.setDomStorageEnabled(true);
        // Page text is drawn at 70% of its normal size.
        mWvSettings.setTextZoom(70);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Only medium density keeps MEDIUM and low density gets CLOSE. High, xhigh, xxhigh, tv and
        // every other density fall through to FAR; for example, a 480 dpi screen (DENSITY_XXHIGH)
        // gets FAR.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_TV:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        mWvSettings.setDefaultZoom(zoomDensity);
        // 设置当发现页面含有不安全内容时，webView会如何处理
        // webView在默认情况下不允许从HTTPS的链接去加载HTTP的资源（网页可以正常显示，但网页中的图片等等都显示不出来）。
        // 但可设置兼容模式，允许在HTTPS请求页面中使用HTTP请求的图片等被动网络资源
        mWvSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        wvHelp.setWebViewClient(new WebViewClient() {
            // 重写此方法才能在webView中加载url，否则会调用系统的浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With a null view, returning false leaves the navigation to the WebView itself.
                if (view == null) {
                    return false;
                }
                // A link that is not http or https, such as a custom scheme, is cancelled by
                // returning true, and nothing opens.
                if (!URLUtil.isNetworkUrl(url)) {
                    return true;
                }
                // Each such load fires onPageStarted again, so the progress dialog reappears for
                // every followed link.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 设置webView开始加载
                showMyProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is hidden from several callbacks (finish, each error kind, and
                // progress 100), so hiddenProgressDialog may run more than once for one load.
                hiddenProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hiddenProgressDialog();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                hiddenProgressDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                hiddenProgressDialog();
            }
        });

        wvHelp.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Reaching 100 hides the dialog even if onPageFinished has not fired yet.
                if (newProgress >= 100) {
                    hiddenProgressDialog();
                }
            }
        });

        // presenter is assigned only in initPresenter, so this guard skips the request if that
        // step has not run.
        if (presenter != null) {
            presenter.getBatteryNotice();
        }
    }

    @Override
    protected void onDetach() {
        // Detaching drops the presenter's reference to this activity, so a late SDK reply is
        // ignored.
        if (presenter!=null){
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_wifi_back) {
            finish();
        }
        else if (v.getId() == R.id.ll_setting_next) {
            // 跳转配网页面
            Intent intent = new Intent(ADMBatteryNoticeActivity.this, WifiStartSettingController.class);
            // The fields read in initVariables are forwarded. random and from are read straight
            // from the starting Intent, and from defaults to -1 when absent.
            intent.putExtra("strAPPwd", strAPPwd);
            intent.putExtra("strAPSSID", strAPSSID);
            intent.putExtra("connType", connType);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("isNewQrcode",isNewQrcode);
            intent.putExtra("isBarcodeReplace",isBarcodeReplace);
            intent.putExtra("random",getIntent().getStringExtra("random"));
            intent.putExtra("from",getIntent().getIntExtra("from",-1));
            startActivity(intent);
            // Finishing removes this screen, so pressing back on the next screen does not return
            // here.
            finish();
        }
    }

    @Override
    public void onGetBatteryNoticeSuccess(String url) {
        // An empty URL is only logged, and unlike onGetBatteryNoticeFail it shows no toast.
        if(TextUtils.isEmpty(url)){
            BCLLog.e("TextUtils.isEmpty(url)");
            return;
        }
        // A URL that fails validation is dropped without notice, and nothing is loaded.
        if(isUrlValid(url)){
            wvHelp.loadUrl(url);
        }
    }

    @Override
    public void onGetBatteryNoticeFail() {
        // Covers every failure path from the presenter: a nonzero ret, missing content, a parse
        // error or a failed request.
        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_battery_notice_fail));
    }

    /**
     * 检查URL是否有效
     */
    private boolean isUrlValid(String url) {
        try {
            // Both checks must pass. URLUtil.isValidUrl needs a known scheme prefix, and
            // Patterns.WEB_URL must match the whole string, so a URL containing a space fails.
            if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()){
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            // Any exception thrown by either check counts as an invalid URL.
            e.printStackTrace();
            return false;
        }
    }
}
