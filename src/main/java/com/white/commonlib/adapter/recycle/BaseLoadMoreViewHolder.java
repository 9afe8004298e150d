/*
 * Base for the load-more footer holder. Subclasses show each loading state through the five
 * callbacks; getItemView exposes the footer view.
 */
package com.white.commonlib.adapter.recycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the load-more footer; RecycleBaseAdapter calls the state methods.
 */
public abstract class BaseLoadMoreViewHolder extends RecyclerView.ViewHolder {

    public BaseLoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Called when a load-more starts.
     */
    public abstract void onStartLoaddingMore();

    public abstract void onLoadingMore();

    public abstract void onLoadSuccess();

    public abstract void onLoadFailed();

    /**
     * Called when there is no more data to load.
     */
    public abstract void onDataDrain();
}
