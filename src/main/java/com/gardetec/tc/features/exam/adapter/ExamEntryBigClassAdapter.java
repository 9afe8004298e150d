/*
 * Renders TikuFunctionBean entries as tiles with an image and a name, using the
 * item_exam_entry_bigclass layout for every row. getCustomHolder wraps the inflated row in a VH
 * whose iv and des fields are bound by id, and setContent fills them from the bean. setData lets
 * the owner swap in a new list after construction. Load-more is off, with no footer layout or
 * holder.
 */
package com.gardetec.tc.features.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.TikuFunctionBean;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

public class ExamEntryBigClassAdapter extends RecycleBaseAdapter<TikuFunctionBean> {


    public ExamEntryBigClassAdapter(Context context, List<TikuFunctionBean> data) {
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
        return R.layout.item_exam_entry_bigclass;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View inflate) {
        return new VH(context, inflate);
    }

    /**
     * Stores the given list reference itself rather than copying its items, so the adapter and the
     * caller then share one list; notifyDataSetChanged rebinds all rows because no finer change
     * information is given.
     */
    public void setData(List<TikuFunctionBean> topData) {
        this.data = topData;
        notifyDataSetChanged();
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View inflate) {
        return null;
    }

    class VH extends BaseViewHolder<TikuFunctionBean> {

        @BindView(R.id.iv_mark)
        ImageView iv;
        @BindView(R.id.tv_des)
        TextView des;

        public VH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(TikuFunctionBean bean, int position) {
            // showImg, inherited from the base holder, puts bean.img into iv, and the name goes to
            // des.
            showImg(bean.img, iv);
            des.setText(bean.name);
        }
    }
}
