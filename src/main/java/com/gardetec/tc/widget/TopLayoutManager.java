/*
 * Makes RecyclerView smooth scrolls stop with the target item's start edge on the list's start
 * edge, instead of LinearLayoutManager's default of scrolling only until the item is visible.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class TopLayoutManager extends LinearLayoutManager {
    public TopLayoutManager(Context context) {
        super(context);
    }

    public TopLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TopLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // Each call creates a fresh scroller carrying the target position, and startSmoothScroll
        // runs it with the overridden fit.
        RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Ignores snapPreference and the view's end, so the result always moves the view's start
         * onto the box's start. A view starting at 300 in a box starting at 0 gives -300, moving
         * it up 300 px to the top.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            //这里可以改变滚动的目标位置
            //boxStart为Layout的起始位置，boxEnd为layout终止位置，
            // viewStart为view的起始位置，viewEnd为view的终止位置
            //这里将view置于目标所在layout的top部位
            return (boxStart - viewStart);
        }
    }
}
