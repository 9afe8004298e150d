/*
 * Base for a header row holder whose subclass fills its views in setContent.
 */
package com.white.commonlib.adapter.recycle;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the header row at position 0.
 */
public abstract class BaseHeaderViewHolder extends RecyclerView.ViewHolder {

    public BaseHeaderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Receives a Context to fill the header's views.
     */
    public abstract void setContent(Context context);
}
