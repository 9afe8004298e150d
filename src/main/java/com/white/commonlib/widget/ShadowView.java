/*
 * Fills the view with a vertical linear gradient from the shadow color to fully transparent: top
 * to bottom when derection is 0, bottom to top otherwise. init creates the fill paint.
 * onSizeChanged rebuilds the shader and stores the size that onDraw uses for the rectangle.
 */
package com.white.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.white.commonlib.R;

/**
 * <dl>
 * <dd>描述：渐变阴影的VIEW</dd>
 * </dl>
 */

public class ShadowView extends AbsView {
    private int derection;
    private int shadowColor;

    /**
     * Reads no attributes, so shadowColor and derection both stay 0.
     */
    public ShadowView(Context context) {
        super(context);
        init();
    }


    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowView);
        // The default 0x10008aff is ARGB with an alpha of 0x10.
        shadowColor = a.getColor(R.styleable.ShadowView_sv_color, 0x10008aff);
        derection = a.getInteger(R.styleable.ShadowView_sv_derection, 0);
        a.recycle();
        init();
    }

    private Paint mPaint;

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(shadowColor);
    }

    int height, width;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = this.getMeasuredHeight();
        width = this.getMeasuredWidth();

        LinearGradient mShader;
        if (derection == 0) {
            // x is fixed at width / 2, so the gradient changes only vertically. The end color 0 is
            // fully transparent, and CLAMP holds the end colors outside the span.
            mShader = new LinearGradient(width / 2, 0, width / 2, height, shadowColor, 0, Shader.TileMode.CLAMP);
        } else {
            mShader = new LinearGradient(width / 2, height, width / 2, 0, shadowColor, 0, Shader.TileMode.CLAMP);
        }
        mPaint.setShader(mShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, width, height, mPaint);
    }

    @Override
    public int getDefaultWrapHeight() {
        // Fixed fallback sizes given to AbsView: 20 for height and 500 for width.
        return 20;
    }

    @Override
    public int getDefaultWrapWidth() {
        return 500;
    }

    @Override
    public void onGlobalLayout() {

    }
}
