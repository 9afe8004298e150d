/*
 * Base for RecyclerView data-row holders. The constructor binds the subclass's ButterKnife fields
 * to the row view. setData stores the item in data and hands it to setContent.
 */
package com.white.commonlib.adapter.recycle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.white.commonlib.engine.img.DefaultImageLoader;

import butterknife.ButterKnife;

/**
 * Holder of a data row. The ButterKnife fields of the subclass are bound here.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected T data;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        // Binding here means subclass fields are ready before any setContent call.
        ButterKnife.bind(this, itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public void setData(T data, int position) {
        this.data = data;
        // data is assigned first, so setContent can also read it from the field.
        setContent(data, position);
    }

    public abstract void setContent(T data, int position);

    public void showImg(String url, ImageView imageView) {
        // Builds a new DefaultImageLoader on the row's context for each call.
        new DefaultImageLoader(itemView.getContext()).showImg(url, imageView);
    }
}
