package com.white.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container used by the list screens.
 */
public class NewSwipeRefresh extends SwipeRefreshLayout {

    public NewSwipeRefresh(Context context) {
        super(context);
    }

    public NewSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
