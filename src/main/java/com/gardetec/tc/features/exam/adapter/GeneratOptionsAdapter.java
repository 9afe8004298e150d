/*
 * Renders exam answer options in a RecyclerView, one item_generate_options row per ExamRealOption.
 * The base adapter creates a ViewHolder through getCustomHolder. setContent then styles that
 * holder from the option's type and checked flag, taking the visible label from the int passed
 * alongside the bean. Load-more is declined.
 */
package com.gardetec.tc.features.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.ExamRealOption;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.utils.StringUtils;

import java.util.List;

public class GeneratOptionsAdapter extends RecycleBaseAdapter<ExamRealOption> {

    public GeneratOptionsAdapter(Context context, List<ExamRealOption> listDatas) {
        super(context, listDatas);
    }

    class ViewHolder extends BaseViewHolder<ExamRealOption> {

        @BindView(R.id.index)
        TextView tvIndex;
        @BindView(R.id.multi_index)
        TextView multiIndex;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        /**
         * 0.单选  1.多选
         */
        @Override
        public void setContent(ExamRealOption bean, int isShowIndex) {
            // Type 0: multiIndex is hidden and the label goes in tvIndex, whose text color and
            // circle background follow checked (1 means checked, any other value unchecked).
            if (bean.type == 0) {
                multiIndex.setVisibility(View.GONE);
                if (bean.checked == 1) {
                    tvIndex.setTextColor(mContext.getResources().getColor(R.color.bg_layout));
                    tvIndex.setBackgroundResource(R.drawable.sp_exam_real_green_circle);

                } else {
                    tvIndex.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                    tvIndex.setBackgroundResource(R.drawable.sp_exam_real_grey_circle);
                }
                tvIndex.setText(StringUtils.getCharactorIndex(isShowIndex));

            } else if (bean.type == 1) {
                // Type 1: the label moves to multiIndex, and tvIndex acts only as a checked or
                // unchecked box through its background. Any other type leaves the row as it was.
                multiIndex.setVisibility(View.VISIBLE);
                multiIndex.setText(StringUtils.getCharactorIndex(isShowIndex));

                if (bean.checked == 1) {
                    tvIndex.setBackgroundResource(R.drawable.sp_exrm_multioption_check);
                } else {
                    tvIndex.setBackgroundResource(R.drawable.sp_exrm_multioption_uncheck);
                }
            }


        }
    }

    @Override
    public int getCustomView(int viewtype) {
        // The same layout is returned for every view type, so viewtype is ignored.
        return R.layout.item_generate_options;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new ViewHolder(context, view);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View progressView) {
        return null;
    }

    /**
     * Returning false declines load-more; the null holder above and the zero layout id below go
     * with that choice.
     */
    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }
}
