package com.white.commonlib.adapter.listgrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of a ListView/GridView row: inflates getViewLayout() and binds the ButterKnife fields of
 * the subclass. DefaultAdapter sets data and calls refreshView.
 */
public abstract class BaseViewHolder<T> {

    protected T data;

    private View rootView;

    public BaseViewHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(getViewLayout(), null);
        ButterKnife.bind(this, rootView);
        rootView.setTag(this);
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(T data, int position) {
        this.data = data;
        refreshView(position);
    }

    protected abstract int getViewLayout();

    protected abstract void refreshView(int position);
}
