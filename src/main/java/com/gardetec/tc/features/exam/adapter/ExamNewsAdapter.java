/*
 * Lists TikuNews items, each row showing the paper name and a follower count from the
 * item_exam_news layout. getCustomHolder wraps the inflated view in a VH with title and count
 * bound by id, and setContent writes the bean's fields into them. The notifyDataSetChanged(List)
 * overload replaces the data and refreshes in one call. Load-more is disabled.
 */
package com.gardetec.tc.features.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.TikuNews;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

public class ExamNewsAdapter extends RecycleBaseAdapter<TikuNews> {


    public ExamNewsAdapter(Context context, List<TikuNews> data) {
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
        return R.layout.item_exam_news;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View inflate) {
        return new VH(context, inflate);
    }

    /**
     * Overloads the no-argument notifyDataSetChanged: it stores datas as the adapter's list (the
     * same reference, not a copy), then calls the plain version so every row rebinds.
     */
    public void notifyDataSetChanged(List<TikuNews> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View inflate) {
        return null;
    }

    class VH extends BaseViewHolder<TikuNews> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.count)
        TextView count;
        final int color = 0xFFED3F40;

        public VH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(TikuNews bean, int position) {

            title.setText(bean.papername);
            // readcount is appended to the fixed label by string concatenation; for example, 35
            // gives 关注数：35.
            count.setText("关注数："+bean.readcount);
        }
    }
}
