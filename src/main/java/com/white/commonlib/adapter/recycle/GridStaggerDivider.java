package com.white.commonlib.adapter.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap around the cells of a grid or staggered grid: half the width on each side of every cell,
 * painted in the given colour. Default: 1 px, light grey.
 */
public class GridStaggerDivider extends RecyclerView.ItemDecoration {

    private int dividerWidth = 1;
    private Paint paint;

    public GridStaggerDivider(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffe5e5e5);
    }

    /**
     * @param width gap in px
     * @param color colour value (not a resource id)
     */
    public void setDividerStyle(int width, int color) {
        dividerWidth = width;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = dividerWidth / 2;
        outRect.set(half, half, dividerWidth - half, dividerWidth - half);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int half = dividerWidth / 2;
        int rest = dividerWidth - half;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            c.drawRect(l - half, t - half, r + rest, t, paint);
            c.drawRect(l - half, b, r + rest, b + rest, paint);
            c.drawRect(l - half, t, l, b, paint);
            c.drawRect(r, t, r + rest, b, paint);
        }
    }
}
