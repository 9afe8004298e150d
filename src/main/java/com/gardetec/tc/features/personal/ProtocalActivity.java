/*
 * Displays a web page whose address comes from the "url" intent extra, with JavaScript enabled and
 * scroll bars hidden. Links followed inside the page load in the same WebView, and each page's
 * title replaces the toolbar title. The toolbar's navigation button closes the screen.
 */
package com.gardetec.tc.features.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.white.commonlib.widget.CustomToolbar;

public class ProtocalActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        init();
    }

    private void init() {
        url = getIntent().getStringExtra("url");
        // finish() does not stop this method, so the WebView setup below still runs after an empty
        // address.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        initConfig();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initConfig() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new MyChormeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//允许js
        webView.setHorizontalScrollBarEnabled(false); // 设置水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false);//同上
        webView.loadUrl(url);

    }

    class MyChormeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The toolbar shows whatever title the loaded page reports.
            toolbar.setTitle(title);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys, including back, get the default activity handling, so back closes the screen
        // instead of stepping back in web history.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_protocal;
    }

}
