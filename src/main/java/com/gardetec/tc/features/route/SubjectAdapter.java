/*
 * Adapter for a mixed subject list holding EntryParentClass and EntryChildClass items, all drawn
 * with one row layout. VH chooses by each item's type: a child shows its tname, and a parent shows
 * its sname and is enabled or disabled by its isClick flag. Load-more support is switched off.
 */
package com.gardetec.tc.features.route;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.exam.EntryParentClass;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

public class SubjectAdapter extends RecycleBaseAdapter<Object> {

    public SubjectAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context mContext, ViewGroup parent, int type, View view) {
        return new VH(mContext,view);
    }

    class VH extends BaseViewHolder<Object>{
        @BindView(R.id.text)
        TextView tv;
        public VH(Context context, View itemView) {
            super(context, itemView);
        }
        @Override
        public void setContent(Object o, int position) {
            if (o instanceof EntryChildClass){
                tv.setText(((EntryChildClass) o).tname);
            }else if (o instanceof EntryParentClass){
                EntryParentClass p = (EntryParentClass) o;
                // The enabled state is set in both branches because holders are reused, so a
                // disabled state from one parent must not carry over to the next row.
                if (p.isClick){
                    tv.setEnabled(true);
                }else {
                    tv.setEnabled(false);
                }
                tv.setText(p.sname);
            }
        }
    }

    @Override
    public int getCustomView(int viewType) {
        // Every item uses this one layout, so parents and children differ only in their text and
        // enabled state.
        return R.layout.item_route_subject;
    }

    @Override
    public int getLoadMoreView() {
        // The 0 layout and the null holder go with needLoadMoreSupport returning false below.
        return 0;
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }
}
