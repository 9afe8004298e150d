/*
 * ScrollView that notices a downward drag released while it is scrolled to the very top and calls
 * the listener's over(). Touches are always passed on to ScrollView, so normal scrolling is
 * unchanged.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 已在顶部时继续下拉，回调 over()（答题卡用来收起）
 */
public class OverScrollView extends ScrollView {

    /**
     * Measured in raw pixels, not scaled by screen density.
     */
    private static final int OVER_DISTANCE = 150;

    private OnOverListener l;
    private float downY;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverListener(OnOverListener l) {
        this.l = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only the down-to-up distance counts: a finger going down at y 100 and lifting at
                // y 260 moves 160, which is over 150 and triggers over() if the scroll position is
                // 0.
                if (getScrollY() == 0 && ev.getY() - downY > OVER_DISTANCE && l != null) {
                    l.over();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnOverListener {
        void over();
    }
}
