/*
 * Draws a divider after each row of a linear RecyclerView. getItemOffsets reserves the space below
 * (vertical) or to the right (horizontal) of every child, and onDraw fills that space with the
 * paint. setDividerStyle changes thickness and colour for both steps at once.
 */
package com.white.commonlib.adapter.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a linear list: below each row for VERTICAL (1), right of each row for HORIZONTAL (0).
 * Default: 1 px, light grey.
 */
public class LinearLayoutDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared only with RecyclerView.VERTICAL; any other value draws horizontal dividers.
     */
    private int orientation;
    private int dividerWidth = 1;
    private Paint paint;

    public LinearLayoutDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffe5e5e5);
    }

    /**
     * @param width thickness in px
     * @param color colour value (not a resource id)
     */
    public void setDividerStyle(int width, int color) {
        dividerWidth = width;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves the gap; without it onDraw would paint under the next row. With width 1, each
        // row gets 1 px below it.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerWidth);
        } else {
            outRect.set(0, 0, dividerWidth, 0);
        }
    }

    /**
     * onDraw runs before the children are drawn, so the rects sit beneath the items and are
     * visible only in the reserved gap.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // The divider starts below the child's bottom margin; a child at bottom 100 with
                // margin 8 gets a divider from 108 to 108 + dividerWidth.
                int top = child.getBottom() + lp.bottomMargin;
                // Spans the parent's width inside its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerWidth, paint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                // Spans the parent's height inside its top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + dividerWidth, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
