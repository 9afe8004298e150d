/*
 * RecyclerView adapter for the province list, where each Province is either a letter header
 * (pinyin true) or a selectable province. Headers get view type 1 and the pinyin layout, other
 * rows get the base type and the plain layout, and VH shows the Province text for both. Load-more
 * support is switched off.
 */
package com.gardetec.tc.features.route;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.route.Province;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.ArrayList;

public class ProvinceAdapter extends RecycleBaseAdapter<Province> {
    /**
     * The same list the base class receives, kept here so getItemViewType can read the pinyin flag
     * by position.
     */
    private  ArrayList<Province> data;
    public ProvinceAdapter(Context context, ArrayList<Province> data) {
        super(context, data);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context mContext, ViewGroup parent, int type, View view) {
        return new VH(mContext,view);
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows get type 1, which getCustomView maps to the pinyin header layout; every
        // other row keeps the base type and falls through to the plain layout.
        if(data.get(position).pinyin){
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getCustomView(int viewType) {
        if (viewType == 1) {
            return R.layout.item_route_province_pinyin;
        }
        return R.layout.item_route_province;
    }
    class VH extends BaseViewHolder<Province>{

        @BindView(R.id.text)
        TextView tv;
        public VH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(Province o, int position) {
            tv.setText(o.Province);
        }
    }

    @Override
    public int getLoadMoreView() {
        // The 0 layout and the null holder go with needLoadMoreSupport returning false below.
        return 0;
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }
}
