/*
 * Shows one news article in a WebView. It takes the article id from the launching intent, posts it
 * with user credentials to the news service, and loads the page address from the reply. The
 * WebView follows links in place, reports load progress to a bar and the page title to the
 * toolbar, and hands file downloads to a Downloader that saves into the app's download folder.
 * Back walks the WebView history before leaving, and the downloader is released on destroy.
 */
package com.gardetec.tc.features.news;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.news.ListBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.Downloader;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.widget.PreviewDialog;
import com.gardetec.tc.widget.ProgressBar;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.utils.FileUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class NewsContentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.content)
    WebView webView;

    @BindView(R.id.progress)
    ProgressBar progress;

    int nid;

    private PreviewDialog previewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MainTheme);
        // The theme is set before super.onCreate so it applies before the base class inflates the
        // layout that the toolbar and WebView come from.
        super.onCreate(savedInstanceState);

        toolbar.setNavigationOnClickListener(v -> finish());

        initConfig();

        getIntentData();
    }

    private void getIntentData() {
        // -1 marks a missing extra; without an id there is nothing to request, so the screen
        // closes at once.
        nid = getIntent().getIntExtra("nid", -1);
        if (nid == -1) {
            finish();
            return;
        }

        requestContent();
    }

    private void initConfig() {
        progress.setMax(100);
        progress.setProgressColor(R.color.orange);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded inside this WebView instead of being handed to another app;
                // returning true reports the URL as handled.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new MyChormeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            String base = FileUtils.getExternalSpecialFilesDir(mContext, "/download");
            // file name is the last path segment without the query string
            String deletePart = url.substring(url.lastIndexOf("/") + 1, url.length());
            // e.g. a URL ending in /files/report.pdf?v=2 gives report.pdf?v=2 here, cut to
            // report.pdf.
            if (deletePart.contains("?")) {
                deletePart = deletePart.substring(0, deletePart.indexOf("?"));
            }
            // isInsideFolder rejects names that resolve outside the download folder, for example
            // '..', so such a download is not started.
            if (!TextUtils.isEmpty(base) && isInsideFolder(base, deletePart)) {
                // a Downloader keeps the path it was made with, so each file gets its own
                downloader = new Downloader(NewsContentActivity.this, base + File.separator + deletePart);
                downloader.download(url);
            }

        });
    }

    /**
     * Resolves both paths with getCanonicalPath, which folds '..' and symbolic links, and accepts
     * the name only if the result lies strictly below base; an I/O error while resolving counts as
     * outside.
     */
    private boolean isInsideFolder(String base, String name) {
        try {
            String folder = new File(base).getCanonicalPath();
            String path = new File(base, name).getCanonicalPath();
            return path.startsWith(folder + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview dialog is dismissed when the activity pauses so it does not stay up over a
        // screen that is no longer in front.
        if(previewDialog!=null&&previewDialog.isShowing()){
            previewDialog.dismiss();
        }
    }

    private void popPreviewDialog(String imgUrl){
        // When this activity runs inside a parent activity, the dialog is attached to the parent
        // instead.
        Activity context = getParent()!=null?getParent():this;
        previewDialog = new PreviewDialog(context, R.style.ShareDialogStyle);
        previewDialog.setImgUrl(imgUrl);
        previewDialog.show();
    }

    private void requestContent() {
        showProgress();
        okManager.doPost("http://api.news-service.example/BaDaYuan/zixun/BDY_ZiXun_List_View.ashx",
                prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ListBean>>() {
                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }

                    @Override
                    public void onError(String err, int code, Exception e) {
                        hideProgress();
                        toast(err);
                    }

                    @Override
                    public void onSuccess(BaseResp<ListBean> response) {
                        hideProgress();
                        String url = response.data.href;
                        if(!TextUtils.isEmpty(url)){
                            webView.loadUrl(url);
                        }
                    }

                });
    }

    private Map<String, String> prepareParam() {
        Map<String, String> params = new ParamGenerator().genTemplateParam();

        String iden = params.get("iden");

        StorageUser user = BaseApplication.getAppContext().getUser_2();

        // Guests are sent as user id 0, and that id, the article id and the template's iden value
        // are the inputs to their signature.
        String userid = user == null ? "0" : String.valueOf(user.getUserid());
        String target = String.valueOf(nid);
        // logged-in users send their token, guests a computed signature
        String token = user == null ? AppUtils.getParamSign(AppContext.getContext(), userid, target, iden) : user.getToken();

        params.put("userid", userid);
        params.put("id", target);
        params.put("token", token);

        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while the WebView has history, and leaves the activity
        // only once it has none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyChormeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progress.setProgress(newProgress);
            LogManager.e("progress : " + newProgress);
            // At 100 the bar is reset and hidden; onReceivedTitle shows it again when the next
            // page reports its title.
            if (newProgress >= 100) {
                progress.reset();
                progress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            progress.setVisibility(View.VISIBLE);
            toolbar.setTitle(title);
        }
    }


    Downloader downloader;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the downloader from the latest download and drops the reference.
        if (downloader != null) {
            downloader.destroy();
            downloader = null;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_news_content;
    }

}
