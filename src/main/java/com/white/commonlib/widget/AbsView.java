package com.white.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Base of the self-drawn views. With wrap_content a side takes getDefaultWrapWidth/Height px;
 * onGlobalLayout is called on each layout pass while the view is attached, and subclasses may use
 * isLayout to act only on the first one.
 */
public abstract class AbsView extends View implements ViewTreeObserver.OnGlobalLayoutListener {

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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSide(widthMeasureSpec, getDefaultWrapWidth()),
                measureSide(heightMeasureSpec, getDefaultWrapHeight()));
    }

    private int measureSide(int spec, int wrapSize) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(wrapSize, size);
            default:
                return wrapSize;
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

    /**
     * Size used for a wrap_content width, in px.
     */
    public abstract int getDefaultWrapWidth();

    /**
     * Size used for a wrap_content height, in px.
     */
    public abstract int getDefaultWrapHeight();
}
