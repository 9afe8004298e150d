/*
 * Displays the VIP price options as rows of a RecyclerView, each row drawn by VH from one
 * MemberPrice. Selection lives in each bean's info field: the owning screen changes info and calls
 * notifyDataSetChanged, and setContent repaints every row from that value. Load-more support is
 * turned off, since needLoadMoreSupport returns false and no load-more holder or layout is
 * supplied.
 */
package com.gardetec.tc.features.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.charge.MemberPrice;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

public class MemberPriceAdapter extends RecycleBaseAdapter<MemberPrice> {


    public MemberPriceAdapter(Context mContext, List<MemberPrice> mConvertDatas) {
        super(mContext, mConvertDatas);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View mLoadMoreView) {
        return null;
    }

    @Override
    public int getCustomView(int viewType) {
        // Every view type uses the same row layout, so viewType is ignored here and in
        // getCustomHolder.
        return R.layout.item_vip_price;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new VH(context, view);
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }
    class VH extends BaseViewHolder<MemberPrice> {


        @BindView(R.id.vip_time)
        TextView vipTime;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.layout)
        RelativeLayout layout;
        /**
         * Opaque ARGB colours for the duration and price text in the selected and unselected
         * states.
         */
        int timeCheckColor = 0xff2ac295;
        int timeUncheckColor = 0xff989898;
        int priceCheckColor = 0xffed3f40;
        int priceUncheckColor = 0xff989898;


        public VH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(MemberPrice bean, int position) {
            // Only info equal to 1 draws the row as selected; 0 or any other value gives the
            // unselected colours, icon and background.
            if (bean.info == 1) {
                vipTime.setTextColor(timeCheckColor);
                price.setTextColor(priceCheckColor);
                ivCheck.setImageResource(R.drawable.vip_select);
                layout.setBackgroundResource(R.drawable.vip_check_light_bg);
            } else {
                vipTime.setTextColor(timeUncheckColor);
                price.setTextColor(priceUncheckColor);
                ivCheck.setImageResource(R.drawable.vip_unselect);
                layout.setBackgroundResource(R.drawable.vip_check_grey_bg);
            }
            vipTime.setText(bean.title);
            // The free option's title is matched literally and gets an empty price; any other row
            // shows the price string with the yuan suffix, so a price of "30" is shown as 30元.
            if ("免费获取".equals(bean.title)) {
                price.setText("");
            }else {
                price.setText(bean.price+"元");
            }
        }
    }

}
