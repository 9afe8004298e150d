/*
 * Adapter for the earnings history list, built on a load-more base adapter that is given the
 * caller's list. Each row uses item_my_profit_his and a ViewHolder. When the holder is created, it
 * shows either the status view or the amount view according to hasApply. setContent then fills the
 * title from the record's time and message, and the amount from its money field.
 */
package com.gardetec.tc.features.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.recommend.ProfityHisWrapper;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;

import java.util.List;

public class ProfityHisAdapter extends BaseRecycleLoadmoreAdapter<ProfityHisWrapper.TGMoneyLogListBean> {

    /**
     * Read only in the ViewHolder constructor, so a change affects only holders created
     * afterwards; existing holders keep their visibility.
     */
    boolean hasApply;

    public ProfityHisAdapter(Context c, List<ProfityHisWrapper.TGMoneyLogListBean> list) {
        super(c, list);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context c, ViewGroup parent, int position, View itemView) {
        return new ViewHolder(c, itemView);
    }

    @Override
    public int getCustomView(int position) {
        return R.layout.item_my_profit_his;
    }

    class ViewHolder extends BaseViewHolder<ProfityHisWrapper.TGMoneyLogListBean> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.status)
        TextView status;

        public ViewHolder(Context c, View itemView) {
            super(c, itemView);
            // Exactly one of status and number is visible per holder, and the choice is fixed when
            // the holder is created.
            if(hasApply){
                status.setVisibility(View.VISIBLE);
                number.setVisibility(View.GONE);
            }else {
                status.setVisibility(View.GONE);
                number.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void setContent(ProfityHisWrapper.TGMoneyLogListBean bean, int position) {
            title.setText(bean.addTime+" "+ bean._msg1);
            // The amount is written even while its view is hidden, so it is already correct if a
            // holder is shown in amount mode.
            number.setText(bean.money);
        }
    }

}
