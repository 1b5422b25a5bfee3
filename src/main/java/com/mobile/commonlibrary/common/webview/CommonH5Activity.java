/*
 * Reads both extras from the launching intent, then fills the screen with a new WebView that loads
 * the URL. The title is set before the view is shown.
 */
package com.mobile.commonlibrary.common.webview;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The plainest web page: the page at the "webUrl" extra, titled "webTitle". */
@Route(path = "/commonwiget/webview/CommonH5Activity")
public class CommonH5Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("webTitle"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
