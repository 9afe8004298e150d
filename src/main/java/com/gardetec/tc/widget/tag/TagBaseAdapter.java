/*
 * Base list adapter for TagCloudLayout: it answers count, item and id from a list it holds by
 * reference, leaving getView to subclasses.
 */
package com.gardetec.tc.widget.tag;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * TagCloudLayout 的适配器：子类只需实现 getView
 */
public abstract class TagBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> mList;

    public TagBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable when the list changes.
        return position;
    }
}
