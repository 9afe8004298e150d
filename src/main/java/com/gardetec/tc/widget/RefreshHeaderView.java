/*
 * A text view that shows the hint "下拉刷新" centred; its only constructor takes XML attributes, so it
 * is created from a layout.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * SwipeToLoadLayout 的刷新头：只显示一行提示
 */
public class RefreshHeaderView extends AppCompatTextView {

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
