/*
 * Supplies rows for a load-more recycler list of news items. Every view type inflates the same
 * item layout, and each inflated view is wrapped in a VH. VH then copies one item's title, short
 * intro and creation time into its text views.
 */
package com.gardetec.tc.features.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.news.ListBean;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;

import java.util.List;

public class NewsListAdapter extends BaseRecycleLoadmoreAdapter<ListBean> {

    public NewsListAdapter(Context mContext, List<ListBean> mLists) {
        super(mContext, mLists);
    }

    @Override
    public int getCustomView(int type) {
        return R.layout.item_news_list;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int vType, View v) {
        return new VH(context, v);
    }

    /**
     * Fields are package-private so NewsListAdapter$VH_ViewBinding, in the same package, can
     * assign them.
     */
    class VH extends BaseViewHolder<ListBean> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.des)
        TextView des;
        @BindView(R.id.time)
        TextView time;

        public VH(Context ctx, View itemView) {
            super(ctx, itemView);
        }

        @Override
        public void setContent(ListBean item, int position) {
            // Values are shown exactly as received, and CreateTime is not reformatted.
            title.setText(item.ATitle);
            des.setText(item.ShortIntro);
            time.setText(item.CreateTime);
        }
    }
}
