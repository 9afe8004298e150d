/*
 * Extends RecycleBaseAdapter with a ready-made footer. getLoadMoreView names the footer layout,
 * and getMoreHolder wraps the footer view in DefaultLoadMoreHolder. That holder toggles a progress
 * spinner and a status text for the loading, success, failure and no-more-data states.
 */
package com.white.commonlib.adapter.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.white.commonlib.R;

import java.util.List;

/**
 * RecycleBaseAdapter with a default load-more footer: a progress spinner and a state text.
 */
public abstract class BaseRecycleLoadmoreAdapter<T> extends RecycleBaseAdapter<T> {

    public BaseRecycleLoadmoreAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public int getLoadMoreView() {
        return R.layout.common_load_more;
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup viewGroup, View view) {
        // A new holder per call, built on the view it is given.
        return new DefaultLoadMoreHolder(view);
    }

    /**
     * Finds the spinner and text once in the constructor and only changes their visibility and
     * text in the state callbacks.
     */
    static class DefaultLoadMoreHolder extends BaseLoadMoreViewHolder {
        private ProgressBar progress;
        private TextView text;

        DefaultLoadMoreHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the footer layout, otherwise the state methods fail on a null
            // view.
            progress = itemView.findViewById(R.id.load_more_progress);
            text = itemView.findViewById(R.id.load_more_text);
        }

        @Override
        public void onStartLoaddingMore() {
            // onLoadingMore follows at once and sets the view.
        }

        @Override
        public void onLoadingMore() {
            // Shows the spinner with the loading text.
            progress.setVisibility(View.VISIBLE);
            text.setText("正在加载...");
        }

        @Override
        public void onLoadSuccess() {
            progress.setVisibility(View.GONE);
            // Success hides the spinner and empties the text, leaving the footer blank.
            text.setText("");
        }

        @Override
        public void onLoadFailed() {
            progress.setVisibility(View.GONE);
            // Failure shows the failure text without the spinner.
            text.setText("加载失败");
        }

        @Override
        public void onDataDrain() {
            progress.setVisibility(View.GONE);
            // Shows the no-more-data text without the spinner.
            text.setText("没有更多了");
        }
    }
}
