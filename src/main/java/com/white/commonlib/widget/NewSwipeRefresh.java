package com.white.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container used by the list screens. Setting it refreshing from code also tells
 * the listener, so a screen starts a load the same way a pull does.
 */
public class NewSwipeRefresh extends SwipeRefreshLayout {

    private OnRefreshListener listener;

    public NewSwipeRefresh(Context context) {
        super(context);
    }

    public NewSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.listener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !isRefreshing();
        super.setRefreshing(refreshing);
        if (start && listener != null) {
            listener.onRefresh();
        }
    }
}
