package com.white.commonlib.adapter.recycle;

/**
 * Called by RecycleBaseAdapter when the load-more footer is bound.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
