/*
 * Footer view for loading more: a centred, fixed line of text with no state or progress display.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * SwipeToLoadLayout 的加载更多尾：只显示一行提示
 */
public class LoadMoreFooterView extends AppCompatTextView {

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载更多");
    }
}
