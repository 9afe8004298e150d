/*
 * Feeds a list of find items into a RecyclerView, with every row inflated from one layout and
 * filled by the inner holder. The base adapter creates the holder through getCustomHolder, using
 * the layout from getCustomView. The holder's setContent then picks which half of the row each
 * item shows. Load-more paging is switched off for this list.
 */
package com.gardetec.tc.features.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gardetec.tc.R;
import com.gardetec.tc.bean.news.FindNewsBean;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.engine.img.DefaultImageLoader;
import com.white.commonlib.engine.img.IImageLoader;

import java.util.List;

public class FindAdapter extends BaseRecycleLoadmoreAdapter<FindNewsBean> {

    private IImageLoader loader;

    public FindAdapter(Context context, List<FindNewsBean> mDatas) {
        super(context, mDatas);
        loader = new DefaultImageLoader(context);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View itemView) {
        return new VH(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_find;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    /**
     * The row holds both an advertisement area and a news area, and setContent makes exactly one
     * of them visible, so a recycled row never shows both.
     */
    class VH extends BaseViewHolder<FindNewsBean> {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.news_layout)
        View newsLayout;

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.img_adv)
        View imgAdv;

        public VH(Context mContext, View itemView) {
            super(mContext, itemView);
        }

        @Override
        public void setContent(FindNewsBean itemData, int position) {
            // type 2 is an advertisement image, everything else a news title
            if (itemData.type == 2) {
                imgAdv.setVisibility(View.VISIBLE);
                newsLayout.setVisibility(View.GONE);

                // Glide ties the request to the adapter's context, so the load follows that
                // context's lifecycle; the picture comes from the item's img field.
                Glide.with(FindAdapter.this.mContext).load(itemData.img).into(img);
            }else {
                imgAdv.setVisibility(View.GONE);
                newsLayout.setVisibility(View.VISIBLE);

                title.setText(itemData.title);
            }
        }
    }
}
