package com.gardetec.tc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 自绘控件基类：wrap_content 时取子类给的默认宽高，挂上窗口后收布局回调
 */
public abstract class AbsView extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    /** 是否已经完成首次布局 */
    protected boolean isLayout;

    public AbsView(Context context) {
        super(context);
    }

    public AbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getDefaultWrapWidth();

    public abstract int getDefaultWrapHeight();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(wrapSize(widthMeasureSpec, getDefaultWrapWidth()),
                wrapSize(heightMeasureSpec, getDefaultWrapHeight()));
    }

    private int wrapSize(int spec, int wrap) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(wrap, size);
            default:
                return wrap;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }
}
