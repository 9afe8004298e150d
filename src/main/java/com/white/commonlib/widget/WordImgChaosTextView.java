/*
 * Shows an HTML string as rich text, with the ImgGetter supplying the images and, optionally, each
 * image tap reporting its source URL. The string is parsed again each time it is set and each time
 * the view size changes, after the new width has been handed to the ImgGetter. If
 * needRestoreOnAttach is set, it is also parsed again when the view is attached.
 * setOnImgClickListener has to be called before the content is built, because click spans are
 * added only while a listener is present.
 */
package com.white.commonlib.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.white.commonlib.engine.TextImgMixer.ImgGetter;

/**
 * <b>描述：</b>图文混排 的 TextView
 */

public class WordImgChaosTextView extends AppCompatTextView implements ViewTreeObserver.OnGlobalLayoutListener {


    /**
     * Built in the field initializer from this view and its context; it receives the container
     * width on every size change and is recycled on detach.
     */
    ImgGetter imgGetter = new ImgGetter(this, getContext());
    String str;
    int width;
    //是否设置过内容了
    private boolean contentHasSetted;
    SpannableStringBuilder ssb;
    private boolean needRestoreOnAttach;
    private boolean needBloackImgClickEvent;


    private OnImgClickListener lis;
    String[] imgUrls;
    ImageSpan[] imgSpans;

    public WordImgChaosTextView(Context context) {
        this(context, null);
    }

    public WordImgChaosTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordImgChaosTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否在 attach 到窗口时重新设置内容
     * @param needRestoreOnAttach
     */
    public void setneedRestoreOnAttach(boolean needRestoreOnAttach) {
        this.needRestoreOnAttach = needRestoreOnAttach;
    }


    /**
     * same set method
     *
     * @param needBloackImgClickEvent
     */
    public void blockImgclick(boolean needBloackImgClickEvent) {
        this.needBloackImgClickEvent = needBloackImgClickEvent;
    }

    public void setHtmlFromString(String str) {
        this.str = str;
        setContent();
    }



    /**
     * 必须要setMovementMethod 否则不能响应点击事件
     * 如果调用了blockImgclick 就不需要设置movementmethod
     *
     * @param ssb
     */
    private void setImgClick(SpannableStringBuilder ssb) {
        // With no listener no click spans are added, so a listener set after the content only
        // takes effect on the next rebuild.
        if (lis == null)
            return;
        int len = ssb.length();
        int start;
        int end;
        imgSpans = ssb.getSpans(0, len, ImageSpan.class);
        if (imgSpans == null)
            return;
        imgUrls = new String[imgSpans.length];
        for (int j = 0; j < imgSpans.length; j++) {
            imgUrls[j] = imgSpans[j].getSource();
        }

        // Each ClickableSpan covers the same range as its image span, and index i links it to that
        // span's source, so tapping the second image reports imgUrls[1].
        for (int i = 0; i < imgSpans.length; i++) {
            start = ssb.getSpanStart(imgSpans[i]);
            end = ssb.getSpanEnd(imgSpans[i]);
            final int finalI = i;
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    lis.clicked(imgUrls[finalI]);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void setOnImgClickListener(OnImgClickListener l) {
        lis = l;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imgGetter != null) imgGetter.recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach and removed by onGlobalLayout at the first layout callback, so it
        // fires at most once per attach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (needRestoreOnAttach) {
            setContent();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        if (imgGetter != null)
            imgGetter.setContainerWidth(width);
        // Parses the HTML again so that the images are requested again once the new container
        // width has been passed on.
        setContent();
    }

    @Override
    public void onGlobalLayout() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    private void setContent() {
        // With no image getter or an empty string nothing changes and the previous text stays on
        // screen.
        if (imgGetter == null || TextUtils.isEmpty(str)) return;
        setText(str);
        contentHasSetted = true;
        // The cast relies on Html.fromHtml returning a SpannableStringBuilder.
        ssb = (SpannableStringBuilder) Html.fromHtml(str, imgGetter, null);
        // Blocking image clicks skips both the click spans and LinkMovementMethod; without that
        // movement method ClickableSpans receive no taps.
        if (!needBloackImgClickEvent) {
            setImgClick(ssb);
        }
        setText(ssb);
        if (!needBloackImgClickEvent) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public interface OnImgClickListener {
        void clicked(String url);
    }
}
