/*
 * Shows MyProfitWrapper money log rows on top of BaseRecycleLoadmoreAdapter, which also handles
 * the load-more calls. Every row uses the item_my_profit layout and the one ViewHolder type. The
 * holder binds its four text views when it is built and fills them from one log entry in
 * setContent. The list comes from the caller, which in this document is MyProfitActivity.
 */
package com.gardetec.tc.features.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.recommend.MyProfitWrapper;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;

import java.util.List;

public class MyProfitAdapter extends BaseRecycleLoadmoreAdapter<MyProfitWrapper.TGMoneyLogListBean> {
    public MyProfitAdapter(Context context, List<MyProfitWrapper.TGMoneyLogListBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewtype, View contentView) {
        // viewtype is ignored, so every row gets the same holder around the given contentView.
        return new ViewHolder(context, contentView);
    }

    @Override
    public int getCustomView(int currentType) {
        // currentType is ignored, so every row type uses this one layout.
        return R.layout.item_my_profit;
    }

    static class ViewHolder extends BaseViewHolder<MyProfitWrapper.TGMoneyLogListBean> {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.type)
        TextView type;

        ViewHolder(Context context, View itemView) {
            super(context, itemView);
            // Binds the four fields through MyProfitAdapter$ViewHolder_ViewBinding, so they are
            // set before setContent is called.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setContent(MyProfitWrapper.TGMoneyLogListBean item, int position) {
            // Shows the entry's time, amount and two message fields as they are; position is not
            // used.
            time.setText(item.addTime);
            price.setText(item.money);
            content.setText(item._msg1);
            type.setText(item._msg3);
        }
    }
}
