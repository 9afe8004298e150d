// Stand-in for Aspsine SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout): header, target and footer with pull-to-refresh and pull-up load-more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 子 View 按布局中的顺序取：头（swipe_refresh_header）、内容（swipe_target）、尾（swipe_load_more_footer）；
 * 只有一个子 View 时它就是内容，两个时是头和内容。
 * 内容到顶后下拉超过头的高度松手即刷新，到底后上拉超过尾的高度松手即加载更多。
 */
public class SwipeToLoadLayout extends ViewGroup {

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshing;
    private boolean mLoadingMore;

    /** 内容的偏移：正数是头被拉出，负数是尾被拉出 */
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count == 1) {
            mTargetView = getChildAt(0);
        } else if (count >= 2) {
            mHeaderView = getChildAt(0);
            mTargetView = getChildAt(1);
            if (count >= 3) mFooterView = getChildAt(2);
        }
    }

    /**
     * There are no switches to turn refresh or load more off, unlike the library's
     * setRefreshEnabled and setLoadMoreEnabled, so dragging works even when no listener is set.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** true 时露出头并回调 onRefresh（只在空闲时），false 时收回 */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshing || mLoadingMore) return;
            mRefreshing = true;
            // The offset jumps straight to the header height and onRefresh runs at once inside
            // this call, where the library scrolls there with an animation, calls onRefresh when
            // that ends, and reports each step to a header that implements its trigger interfaces,
            // which this stub never does.
            setOffset(mHeaderView != null ? mHeaderView.getMeasuredHeight() : 0);
            if (mRefreshListener != null) mRefreshListener.onRefresh();
        } else if (mRefreshing) {
            mRefreshing = false;
            setOffset(0);
        }
    }

    /** true 时露出尾并回调 onLoadMore（只在空闲时），false 时收回 */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mRefreshing || mLoadingMore) return;
            mLoadingMore = true;
            setOffset(mFooterView != null ? -mFooterView.getMeasuredHeight() : 0);
            if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
        } else if (mLoadingMore) {
            mLoadingMore = false;
            setOffset(0);
        }
    }

    private void setOffset(int offset) {
        if (offset == mOffset) return;
        mOffset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        if (mFooterView != null) measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.layout(left, top, left + mTargetView.getMeasuredWidth(), top + height);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, top + height,
                    left + mFooterView.getMeasuredWidth(), top + height + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragOffset(ev.getY() - mDownY) != 0) mDragging = true;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(dragOffset(ev.getY() - mDownY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && mOffset > 0 && mOffset >= mHeaderView.getMeasuredHeight()) {
                    setRefreshing(true);
                } else if (up && mOffset < 0 && -mOffset >= mFooterView.getMeasuredHeight()) {
                    setLoadingMore(true);
                } else {
                    setOffset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 手指移动 dy 时内容应有的偏移（移动的一半）；不能拉时为 0 */
    private int dragOffset(float dy) {
        if (mRefreshing || mLoadingMore || mTargetView == null || Math.abs(dy) < mTouchSlop) return 0;
        if (dy > 0 && mHeaderView != null && !mTargetView.canScrollVertically(-1)) return (int) (dy / 2);
        if (dy < 0 && mFooterView != null && !mTargetView.canScrollVertically(1)) return (int) (dy / 2);
        return 0;
    }
}
