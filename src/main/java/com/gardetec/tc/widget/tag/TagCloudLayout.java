/*
 * Lays out adapter-supplied tag views left to right and starts a new row when the next tag would
 * pass the inner width. setAdapter builds the children once from the adapter and wires each click
 * to the shared listener. onMeasure and onLayout walk the children in the same order with the same
 * wrap rule, so the rows placed by onLayout match the height onMeasure reported.
 */
package com.gardetec.tc.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 标签流式布局：子 View 由适配器给出，一行放不下就换行；点击标签回调该项数据
 */
public class TagCloudLayout extends ViewGroup {

    public interface TagItemClickListener {
        void itemClick(Object item);
    }

    /**
     * Set by setAdapter; the children are built from it only at that moment, so later adapter
     * changes need another setAdapter call.
     */
    private BaseAdapter mAdapter;
    /**
     * Read when a tag is clicked rather than when it is built, so the listener can be set before
     * or after setAdapter.
     */
    private TagItemClickListener mListener;

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears all existing children first, so calling it again replaces the tags. The adapter must
     * be non-null.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final Object item = adapter.getItem(i);
            // convertView is always null here, so every tag is a fresh view from the adapter.
            View child = adapter.getView(i, null, this);
            // getView 可能已把子 View 加入本布局
            if (child.getParent() == null) {
                addView(child);
            }
            // Each lambda captures its own item, so a click reports the data of that position.
            child.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.itemClick(item);
                }
            });
        }
    }

    public void setOnItemClickListener(TagItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a tag wider than the row on a row of its own instead of
            // leaving an empty row. With maxWidth 300 and widths 120, 120, 120, the third tag
            // gives 240 + 120 > 300 and wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Width is always the size from the spec; height is the summed rows plus padding, passed
        // through resolveSize against the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same test as onMeasure, offset by the left padding, so tags wrap at the same places
            // that were measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
