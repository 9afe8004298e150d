/*
 * Shows a payment page in a WebView and then refreshes the stored user's membership flags.
 * onCreate loads the URL given in the intent. Links with the payment app schemes are handed to
 * other apps. After each page load a script wires two page elements to the "buy" bridge. A success
 * click, a back press or the toolbar navigation calls resetUser, which fetches the user from the
 * server, re-encrypts ps1, ps2, ps2O and exam_time, saves them in "db_1.db", posts a
 * "special_notify" event and finishes.
 */
package com.gardetec.tc.features;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.green.CustomDevOpenHelper;
import com.gardetec.tc.green.DaoMaster;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.utils.KeFuUntils;
import com.white.commonlib.utils.NativeClass;
import com.white.commonlib.widget.CustomToolbar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    private String url;
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving via the toolbar refreshes the user before finishing, the same as onBackPressed.
        toolbar.setNavigationOnClickListener(view -> resetUser());
        setWebView();
        url = getIntent().getStringExtra("url");
        // A missing "type" extra gives -1.
        payType = getIntent().getIntExtra("type", -1);
        // The page is started by a script redirect under the given base URL instead of loadUrl.
        // JSONObject.quote escapes the URL so quotes in it cannot break the script literal.
        webView.loadDataWithBaseURL("http://api.quizhub.example", "<script>window.location.href=" + JSONObject.quote(url) + ";</script>",
                "text/html", "utf-8", null);
    }

    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        webView.clearCache(true);
        //启用js
        webSettings.setJavaScriptEnabled(true);
        //js 能打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //本地存储
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The name "buy" is the window.buy object called by the script injected in onPageFinished.
        webView.addJavascriptInterface(new JavascriptInterface(), "buy");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, clicking the element "zhifuyudaowenti" calls error() and
                // clicking "zhifuwancheng" calls success() on the Java bridge.
                webView.loadUrl("javascript:(function(){"
                        + "var objs = document.getElementById(\"zhifuyudaowenti\");"
                        + "objs.onclick = function(){"
                        + " window.buy.error();"
                        + "};"
                        + "var obj1 = document.getElementById(\"zhifuwancheng\");"
                        + "obj1.onclick = function(){"
                        + "window.buy.success();"
                        + "};"
                        + "})()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with either payment scheme are opened by an ACTION_VIEW intent for
                // whichever app handles them. Returning true stops the WebView from loading them
                // itself.
                if (url.contains("alipays://platformapi")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Every other URL returns false, so the WebView loads it itself whatever payType
                // is.
                if (payType == 2) {
                    return false;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are refused, not loaded.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
    }

    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void error() {
            // Opens customer service through KeFuUntils, then closes the payment screen without
            // refreshing the user.
            KeFuUntils.doGet(mContext);
            finish();
        }

        @android.webkit.JavascriptInterface
        public void success() {
            resetUser();
        }
    }

    /**
     * Posts the template params plus userid and token. A network error finishes at once and keeps
     * the stored flags.
     */
    private void resetUser() {
        Map<String, String> tempParams = new ParamGenerator().genTemplateParam();
        tempParams.put("userid", String.valueOf(user.getUserid()));
        tempParams.put("token", user.getToken());
        okManager.doPost("http://api.quizhub.example/user/Com_App_GetUserInfo.ashx", tempParams, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onError(String msg, int code, Exception e) {
                finish();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject obj = json.getJSONObject("data");
                    JSONObject obj2 = obj.getJSONObject("user");
                    // Example: isExamMember 1 and userid 42 store the encrypted "yes42", which is
                    // what VipChecker compares. Any other value stores the encrypted "no".
                    user.setPs2(NativeClass.aesEncrypt(this, obj2.getInt("isExamMember") == 1 ? "yes" + user.userid : "no"));
                    user.setPs1(NativeClass.aesEncrypt(this, obj2.getInt("ismember") == 1 ? "yes" + user.userid : "no"));
                    user.setPs2O(NativeClass.aesEncrypt(mContext, String.valueOf(obj2.getLong("ask_time"))));
                    user.setExam_time(NativeClass.aesEncrypt(mContext, String.valueOf(obj2.getLong("exam_time"))));
                    // The updated StorageUser row is written to "db_1.db" before the event is
                    // posted, so listeners of "special_notify" can read the new flags.
                    CustomDevOpenHelper customDevOpenHelper = new CustomDevOpenHelper(mContext, "db_1.db");
                    new DaoMaster(customDevOpenHelper.getWritableDatabase()).newSession().getStorageUserDao().update(user);
                    EventBus.getDefault().post(new EvenBusBean("special_notify", new byte[0]));
                    finish();
                } catch (JSONException e) {
                    // On bad JSON the activity stays open and the stored flags are unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pay;
    }

    /**
     * Skips the default back handling; the screen closes only once resetUser gets a response,
     * unless the JSON fails to parse.
     */
    @Override
    public void onBackPressed() {
        resetUser();
    }
}
