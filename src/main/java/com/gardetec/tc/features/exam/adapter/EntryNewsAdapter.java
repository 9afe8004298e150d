/*
 * Shows a list of ExamBean items as notice rows, each a single TextView filled with the item's
 * paper name. getCustomHolder wraps the inflated item_public_notice view in a ViewHolder whose
 * notice field is bound by id, and setContent fills that field for each row. Load-more is switched
 * off, so the footer layout id and footer holder are left as 0 and null to match.
 */
package com.gardetec.tc.features.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.resp.EntryClassWrapper;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

/**
 * Description : 公告 Adapter
 */
public class EntryNewsAdapter extends RecycleBaseAdapter<EntryClassWrapper.ExamBean> {

    public EntryNewsAdapter(Context context, List<EntryClassWrapper.ExamBean> data) {
        super(context, data);
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }

    @Override
    public int getCustomView(int viewType) {
        // The viewType argument is ignored, so every row uses the same layout.
        return R.layout.item_public_notice;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View inflate) {
        return new ViewHolder(context, inflate);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View inflate) {
        return null;
    }

    class ViewHolder extends BaseViewHolder<EntryClassWrapper.ExamBean> {

        @BindView(R.id.notice)
        TextView notice;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(EntryClassWrapper.ExamBean bean, int position) {
            // Only getPapername() is shown; no other ExamBean field reaches the row.
            notice.setText(bean.getPapername());
        }
    }
}
