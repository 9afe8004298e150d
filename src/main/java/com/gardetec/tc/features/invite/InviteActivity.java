package com.gardetec.tc.features.invite;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.invite.InvitePresent;
import com.gardetec.tc.mvp_v.invite.IInviteView;
import com.gardetec.tc.widget.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseMvpActivity implements IInviteView {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    String url1;

    @Override
    public BasePresenter getPresenter() {
        return new InvitePresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatuesBarColor(ContextCompat.getColor(this, R.color.bg_blue));
        toolbar.setNavigationOnClickListener(v -> finish());
        setWebView();
        getData();
    }

    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new JavascriptInterface(), "buy");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // hook the page's claim button so it calls back into the share dialog
                webView.loadUrl("javascript:(" + "function(){" +
                        "var objs = document.getElementById(\"_lijilingqu\");" + "objs.onclick=function()" + "{window.buy."
                        + "buy(objs.getAttribute(\"dizhi\"),objs.getAttribute(\"title\"),objs.getAttribute(\"miaoshu\"));};})()");
            }

        });

    }

    private void getData() {
        ParamGenerator pf = new ParamGenerator();
        Map<String, String> params = pf.genTemplateParam();
        params.put("userid", user==null?"0":user.getUserid()+"");
        if (user != null) {
            params.put("token", user.getToken());
        } else {
            params.put("token", AppUtils.getParamSign(mContext, "0", params.get("GlobalAppType"), params.get("iden")));
        }
        okManager.doPost("https://api.exam-service.example/TG/BDY_PingTui_H5_JiaoShi.ashx", params, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onError(String errorMsg, int requestCode, Exception e) {
                toast(errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.getJSONObject("data");
                    url1 = data.getString("activityList");
                    webView.loadUrl(url1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void buy(String url,String title,String content) {
            runOnUiThread(() -> {
                ShareDialog dialog = new ShareDialog(mContext, R.style.ShareDialogStyle).setSubjectTitle(title);
                dialog.setMessage(url, content);
                dialog.show();
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_invite;
    }

    @Override
    public void loadSuccess(Object data, Object param) {

    }

    @Override
    public void loadFailed(int type, String errorMsg, Object param, Throwable throwable) {

    }
}
