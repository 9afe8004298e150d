/*
 * List/grid adapter that shows each PaperSubjectBean as a numbered circle on an exam answer card.
 * getHolderInstance gives the base adapter a ViewHolder bound to the item layout. refreshView
 * styles that holder from its current bean.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.white.commonlib.adapter.listgrid.BaseViewHolder;
import com.white.commonlib.adapter.listgrid.DefaultAdapter;

import java.util.List;

public class ExamRealCardItemAdapter extends DefaultAdapter<PaperSubjectBean> {
    public ExamRealCardItemAdapter(Context context, List<PaperSubjectBean> items) {
        super(context, items);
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
        protected void refreshView(int i) {
            // getIsDone equal to 1 gets the done circle and text color; any other value gets the
            // undone style.
            if (1 == data.getIsDone().intValue()) {
                index.setTextColor(ExamRealCardItemAdapter.this.context.getResources().getColor(R.color.bg_layout));
                index.setBackgroundResource(R.drawable.sp_exam_real_done_circle);
            } else {
                index.setTextColor(ExamRealCardItemAdapter.this.context.getResources().getColor(R.color.text_grey));
                index.setBackgroundResource(R.drawable.sp_exam_real_card_undo);
            }

            // The sort number is turned into a String so setText does not treat it as a string
            // resource id.
            index.setText(String.valueOf(data.sort));
        }

        @Override
        protected int getViewLayout() {
            return R.layout.item_exam_real_card_item;
        }
    }
}
