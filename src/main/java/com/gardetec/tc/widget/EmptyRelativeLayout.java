/*
 * RelativeLayout that adds a centred empty-state panel, an image above a tip text, on the first
 * layout pass after attaching. showNoData and hideNoData toggle that panel. Calls made before the
 * panel exists are kept in a flag, and the last one is replayed once it is built. Styled
 * attributes supply the image, the tip text, the text color and size, and the gap between image
 * and text.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.gardetec.tc.R;

public class EmptyRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private LinearLayout mEmptyView;
    @DrawableRes
    private int empty_src;
    /**
     * Top margin in pixels between the image and the tip text, read from a styled dimension.
     */
    private float mEmptyColor3 = 30f;
    private int mEmptyTextColor;
    private int default_text_color = 0xFF989898;
    private float mEmptyTextSize;
    private CharSequence tip_text;
    /**
     * Last show/hide request made while mEmptyView is still null: true after showNoData, false
     * after hideNoData.
     */
    boolean isBeforeCreateCalled;

    public EmptyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * Attributes are read by index; the image falls back to R.drawable.empty_svg, the text color
     * to default_text_color, and the two dimensions to 30 and 25 px.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyRelativeLayout);
        empty_src = typedArray.getResourceId(0, R.drawable.empty_svg);
        mEmptyColor3 = typedArray.getDimension(2, 30);
        tip_text = typedArray.getString(1);
        mEmptyTextColor = typedArray.getColor(3, this.default_text_color);
        mEmptyTextSize = typedArray.getDimension(4, 25);
        typedArray.recycle();
    }

    /**
     * 显示空view
     */
    public void showNoData() {

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // No panel yet, so the request is stored and applied in setEmptyView.
            isBeforeCreateCalled = true;
        }

    }

    /**
     * 隐藏
     */
    public void hideNoData() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            isBeforeCreateCalled = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Every layout pass of the tree calls onGlobalLayout; the listener is removed again on
        // detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();

    }

    @Override
    public void onGlobalLayout() {
        setEmptyView();
    }

    private void setEmptyView() {
        // The panel is built only once, and later layout passes fall through. It starts GONE, so
        // only a pending showNoData needs replaying. Its padding is 40 px on each side, and
        // addRule with -1 (RelativeLayout.TRUE) centres it.
        if (mEmptyView == null) {
            Context context = this.getContext();
            mEmptyView = new LinearLayout(context);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mEmptyView.setPadding(40, 40, 40, 40);
            mEmptyView.setOrientation(LinearLayout.VERTICAL);
            mEmptyView.setLayoutParams(lp1);
            mEmptyView.setVisibility(View.GONE);
            ImageView imageView1 = new ImageView(context);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            imageView1.setLayoutParams(lp2);
            imageView1.setImageResource(empty_src);
            mEmptyView.addView(imageView1);

            TextView textView = new TextView(context);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp3.topMargin = (int) mEmptyColor3;
            lp3.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(lp3);
            textView.setText(tip_text);
            textView.setTextColor(mEmptyTextColor);
            // The size is applied as raw pixels because getDimension has already converted it.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEmptyTextSize);
            mEmptyView.addView(textView);
            // Added as the last child, so it draws above the other children.
            this.addView(mEmptyView);

            // Clears the flag, then shows the panel for a showNoData made before it existed.
            if (isBeforeCreateCalled) {
                isBeforeCreateCalled = false;
                showNoData();
            }
        }

    }

}
