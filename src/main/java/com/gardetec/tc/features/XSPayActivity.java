/*
 * The toolbar shows the title extra and its back button closes the page. The WebView loads the url
 * extra with JavaScript and DOM storage turned on.
 */
package com.gardetec.tc.features;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.white.commonlib.widget.CustomToolbar;

/**
 * 课程网页：extra "title" 为标题，"url" 为要打开的地址
 */
public class XSPayActivity extends BaseActivity {

    private CustomToolbar toolbar;
    private WebView webView;

    @Override
    public int getContentView() {
        return R.layout.activity_xs_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up after super.onCreate, which has already set the layout.
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(v -> finish());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
