/*
 * Shows a card of answered questions as numbered circles, green for right and red for wrong.
 * DefaultAdapter gets each holder from getHolderInstance; the holder supplies its layout through
 * getViewLayout and has index bound by id. refreshView then styles the circle from the holder's
 * current PaperSubjectBean.
 */
package com.gardetec.tc.features.exam.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.white.commonlib.adapter.listgrid.BaseViewHolder;
import com.white.commonlib.adapter.listgrid.DefaultAdapter;

import java.util.List;

/**
 * Description : 模拟考试卡片item
 */
public class ExamResultItemAdapter extends DefaultAdapter<PaperSubjectBean> {


    public ExamResultItemAdapter(Context context, List<PaperSubjectBean> datas) {
        super(context, datas);
    }

    @Override
    protected BaseViewHolder<PaperSubjectBean> getHolderInstance(Context context) {
        return new ViewHolder(context);
    }

    class ViewHolder extends BaseViewHolder<PaperSubjectBean> {

        @BindView(R.id.index)
        TextView index;

        public ViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(int position) {
            index.setTextColor(ExamResultItemAdapter.this.context.getResources().getColor(R.color.bg_layout));
            // Only an isRight value of 1 counts as correct; every other value gets the red circle.
            if (1 == data.getIsRight().intValue()) {
                // 正确
                index.setBackgroundResource(R.drawable.sp_exam_real_green_circle);
            } else {
                index.setBackgroundResource(R.drawable.sp_exam_real_red_circle);
            }

            // The circle's label is the item's sort value, not its list position.
            index.setText(String.valueOf(data.sort));
        }

        @Override
        protected int getViewLayout() {
            return R.layout.item_exam_real_card_item;
        }
    }
}
