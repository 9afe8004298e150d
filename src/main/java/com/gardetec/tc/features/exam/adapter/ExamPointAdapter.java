/*
 * Lists ExamPoint entries as numbered rows with a name and a question total, all using the
 * item_exam_point layout. getCustomHolder wraps the inflated view in a ViewHolder whose three
 * TextViews are bound by id, and setContent fills them from the bean and the row position. The
 * total is built as a styled string so that part of it takes the main color. Load-more is
 * disabled.
 */
package com.gardetec.tc.features.exam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.ExamPoint;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

/**
 * Description : 考点 Adapter
 */
public class ExamPointAdapter extends RecycleBaseAdapter<ExamPoint> {

    public ExamPointAdapter(Context context, List<ExamPoint> data) {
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
        return R.layout.item_exam_point;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View inflate) {
        return new ViewHolder(context, inflate);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View inflate) {
        return null;
    }

    class ViewHolder extends BaseViewHolder<ExamPoint> {

        @BindView(R.id.point_position)
        TextView point_position;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.total)
        TextView total;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(ExamPoint bean, int position) {

            // Numbers rows from 1, so position 0 shows 1.
            point_position.setText(String.valueOf(position + 1));
            name.setText(bean.loname);

            // allCounts goes into the template through %1$s, so its digits follow the two label
            // characters and the full-width colon.
            String totalText = String.format("考题：%1$s道", bean.allCounts);
            String count = String.valueOf(bean.allCounts);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(totalText);
            ForegroundColorSpan span = new ForegroundColorSpan(ExamPointAdapter.this.mContext.getResources().getColor(R.color.main));
            // Colors indices 2 up to 3 plus the digit count, end exclusive. For allCounts 12 the
            // text is 考题：12道, so the span is [2, 5) and covers the colon and both digits, leaving
            // 考题 and 道 uncolored.
            spannableStringBuilder.setSpan(span, 2, 3 + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            total.setText(spannableStringBuilder);

        }
    }
}
