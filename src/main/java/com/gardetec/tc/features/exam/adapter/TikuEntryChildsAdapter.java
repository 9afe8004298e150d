/*
 * Shows EntryChildClass entries as text rows in item_tiku_entry_childs. Any entry whose cid is -1,
 * the marker TikuEntryAdapter gives its synthetic trailing entry, gets a leading mark drawable.
 * Each holder loads that drawable once and reuses it across binds. Load-more is declined.
 */
package com.gardetec.tc.features.exam.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

public class TikuEntryChildsAdapter extends RecycleBaseAdapter<EntryChildClass> {

    public TikuEntryChildsAdapter(Context context, List<EntryChildClass> listDatas) {
        super(context, listDatas);
    }

    class VH extends BaseViewHolder<EntryChildClass> {

        /**
         * Loaded per holder and sized to its minimum width and height, because
         * setCompoundDrawables draws with the bounds already set on the drawable.
         */
        Drawable d;
        @BindView(R.id.item)
        TextView item;

        public VH(Context context, View itemView) {
            super(context, itemView);
            d = TikuEntryChildsAdapter.this.mContext.getResources().getDrawable(R.drawable.more_add_mark);
            // 这一步必须要做,否则不会显示.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }

        @Override
        public void setContent(EntryChildClass ecc, int extra) {
            if (ecc.cid == -1) {
                item.setCompoundDrawables(d, null, null, null);
                // Adds 15 pixels of padding between the mark and the text.
                item.setCompoundDrawablePadding(15);
            } else {
                // Cleared explicitly, because a recycled holder that last showed a cid -1 entry
                // would otherwise keep the mark.
                item.setCompoundDrawables(null, null, null, null);
            }
            item.setText(ecc.tname);
        }
    }

    @Override
    public int getCustomView(int viewtype) {
        return R.layout.item_tiku_entry_childs;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new VH(context, view);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View progressView) {
        return null;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }
}
