/*
 * Shows a centered dialog, 90% of the screen wide, whose rows share a link with a title and
 * description to one social platform through UMManager. Callers set the content with the chained
 * setters before showing it; onCreate copies titleStr into the title view once, so a later
 * setSubjectTitle changes the shared title but not the displayed one. A tap dismisses the dialog,
 * resolves the link (the set url, else a page built from pid), checks through AppUtils that the
 * target app is installed, and starts the share with a new Sharecallback. View bindings are made
 * in onCreate and released when the dialog is dismissed.
 */
package com.gardetec.tc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetec.tc.R;
import com.gardetec.tc.manager.UMManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.utils.PhoneUtils;

public class ShareDialog extends Dialog {

    public static final int PLATFORM_WX = 0;
    public static final int PLATFORM_WX_CIRCLE = 1;
    public static final int PLATFORM_QQ = 2;
    public static final int PLATFORM_QQ_ZONE = 3;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.shareQQ)
    LinearLayout shareQQ;
    @BindView(R.id.shareQzone)
    LinearLayout shareQzone;
    @BindView(R.id.shareWx)
    LinearLayout shareWx;
    @BindView(R.id.shareWxCircle)
    LinearLayout shareWxCircle;
    @BindView(R.id.shareSina)
    LinearLayout shareSina;
    @BindView(R.id.cancel)
    TextView cancel;
    private Unbinder binder;
    /**
     * Must be an Activity: each share casts it to Activity, and any other Context type makes that
     * cast throw ClassCastException.
     */
    private Context mContext;
    private OnClickiListener li;
    private String titleStr;
    private UMManager umManager;

    /**
     * Link to share; while it stays null, each click falls back to a page built from pid.
     */
    String url;
    /**
     * Starts empty rather than null; setMessage and setSubjectDes both write it, so the last call
     * wins.
     */
    private String desc = "";
    String pid;

    public ShareDialog(@NonNull Context context) {
        // Theme 0 lets Dialog take the default dialog theme from the context.
        this(context, 0);
    }


    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        umManager = UMManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_share_dialog);
        // Binding must follow setContentView, because the bound views are looked up in the content
        // just inflated.
        binder = ButterKnife.bind(this);
        Click click = new Click();
        shareWx.setOnClickListener(click);
        shareWxCircle.setOnClickListener(click);
        cancel.setOnClickListener(click);

        shareQQ.setOnClickListener(click);
        shareQzone.setOnClickListener(click);
        shareWx.setOnClickListener(click);
        shareSina.setOnClickListener(click);

        setWindowSize();
        // Clears the field references once the dialog closes; the null check keeps a second
        // dismiss from calling unbind again, which would throw.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (binder != null) {
                    binder.unbind();
                    binder = null;
                }
            }
        });
        // onCreate runs once per dialog, so the title must be set before the first show to appear
        // here.
        title.setText(titleStr);

    }

    private void setWindowSize() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Truncating cast: a 1080 px wide screen gives 972 px, and a 1081 px one gives 972.9, cut
        // to 972.
        lp.width = (int) (metrics.widthPixels * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Sets both link and description; a null url makes clicks use the pid fallback.
     */
    public void setMessage(String url, String desc) {
        this.url = url;
        this.desc = desc;
    }

    public ShareDialog setOnClickiListener(OnClickiListener li) {
        this.li = li;
        return this;
    }

    public ShareDialog setSubjectTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public ShareDialog setSubjectDes(String des) {
        this.desc = des;
        return this;
    }

    /**
     * Read only to build the fallback link when no url was set.
     */
    public ShareDialog setPaperId(String paperId) {
        this.pid = paperId;
        return this;
    }


    private class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dismissing first closes the dialog on every tap, whichever branch runs after,
            // including the app-missing toasts.
            dismiss();
            // Without an explicit link, share the paper's page
            String url = ShareDialog.this.url;
            if (url == null) {
                // The fallback is used for this click only. A null pid
                // appears as "null" in the path.
                url = "http://m.exam-share.example/exam/" + pid + ".html";
            }
            switch (v.getId()) {
                case R.id.shareWx:
                    // Each platform branch checks its app through AppUtils first; if the check
                    // fails, a toast appears and nothing is shared.
                    if (AppUtils.isAppInstalled(mContext, 1)) {
                        umManager.shareLink((Activity) mContext, SHARE_MEDIA.WEIXIN, url, titleStr, desc, new Sharecallback());
                    } else {
                        PhoneUtils.toast(mContext, "您尚未安装微信或者当前微信版本不支持");
                    }
                    break;
                case R.id.shareWxCircle:
                    if (AppUtils.isAppInstalled(mContext, 1)) {
                        umManager.shareLink((Activity) mContext, SHARE_MEDIA.WEIXIN_CIRCLE, url, titleStr, desc, new Sharecallback());
                    } else {
                        PhoneUtils.toast(mContext, "您尚未安装微信或者当前微信版本不支持");
                    }
                    break;
                case R.id.cancel:
                    dismiss();
                    break;

                case R.id.shareQQ:
                    if (AppUtils.isAppInstalled(mContext, 0)) {
                        umManager.shareLink((Activity) mContext, SHARE_MEDIA.QQ, url, titleStr, desc, new Sharecallback());
                    } else {
                        PhoneUtils.toast(mContext, "您尚未安装QQ或者当前QQ版本不支持");
                    }
                    break;
                case R.id.shareQzone:
                    if (AppUtils.isAppInstalled(mContext, 0)) {
                        umManager.shareLink((Activity) mContext, SHARE_MEDIA.QZONE, url, titleStr, desc, new Sharecallback());
                    } else {
                        PhoneUtils.toast(mContext, "您尚未安装QQ或者当前QQ版本不支持");
                    }
                    break;

                case R.id.shareSina:
                    if (AppUtils.isAppInstalled(mContext, 2)) {
                        umManager.shareLink((Activity) mContext, SHARE_MEDIA.SINA, url, titleStr, desc, new Sharecallback());
                    } else {
                        PhoneUtils.toast(mContext, "您尚未安装微博或者当前微博版本不支持");
                    }
                    break;
            }

        }
    }

    /**
     * A new instance is passed with each share; only onStart and onResult react, so errors and
     * cancellations pass without feedback.
     */
    private class Sharecallback implements UMShareListener {


        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("debug", "onstart" + share_media.toString());
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Runs after the dialog was already dismissed, so feedback goes through a toast on the
            // context rather than through the dialog.
            PhoneUtils.toast(mContext, "分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }

    /**
     * Callback type stored by setOnClickiListener; its onClick receives an int position.
     */
    public interface OnClickiListener {
        void onClick(int pos);
    }

}
