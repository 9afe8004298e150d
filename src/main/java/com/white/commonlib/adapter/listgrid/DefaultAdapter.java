/*
 * Adapts a List to ListView/GridView rows through BaseViewHolder subclasses. getView creates a
 * holder for a new row or takes it back from a recycled row's tag, then pushes the item and
 * position into it.
 */
package com.white.commonlib.adapter.listgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter whose rows are BaseViewHolders kept in the row view's tag.
 */
public abstract class DefaultAdapter<T> extends BaseAdapter {

    protected Context context;

    /**
     * Held as given, so changes to this list show after notifyDataSetChanged.
     */
    protected List<T> list;

    public DefaultAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = getHolderInstance(context);
        } else {
            // The BaseViewHolder constructor stored itself as the root view's tag.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.setData(getItem(position), position);
        return holder.getRootView();
    }

    protected abstract BaseViewHolder<T> getHolderInstance(Context context);
}
