/*
 * Shows ExamFastSubjectType entries as selectable labels, using item_exam_fast_type_class for
 * every row. getCustomHolder wraps the inflated view in a ViewHolder with des bound by id, and
 * setContent renders the name and the checked state. Nothing here changes isChecked, so the caller
 * must update the beans and refresh the adapter for the look to change. Load-more is off.
 */
package com.gardetec.tc.features.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.ExamFastSubjectType;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

public class FastExamClassAdapter extends RecycleBaseAdapter<ExamFastSubjectType> {

    public FastExamClassAdapter(Context context, List<ExamFastSubjectType> data) {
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
        return R.layout.item_exam_fast_type_class;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View inflate) {
        return new ViewHolder(context, inflate);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View inflate) {
        return null;
    }

    class ViewHolder extends BaseViewHolder<ExamFastSubjectType> {

        @BindView(R.id.tv_des)
        TextView des;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(ExamFastSubjectType bean, int position) {

            // The selected state follows isChecked, so a state-dependent drawable on des can react
            // to it.
            des.setSelected(bean.isChecked);

            // Checked rows get white text and the others get the main color; setting both cases
            // stops a recycled row from keeping its old color.
            if (bean.isChecked) {
                des.setTextColor(FastExamClassAdapter.this.mContext.getResources().getColor(R.color.white));
            } else {
                des.setTextColor(FastExamClassAdapter.this.mContext.getResources().getColor(R.color.main));
            }

            des.setText(bean.name);
        }
    }
}
