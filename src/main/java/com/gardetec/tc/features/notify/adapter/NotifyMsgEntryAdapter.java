/*
 * Binds notification categories to rows that show an icon, a title coloured by category type, the
 * newest message text and an unread count. The adapter has no load-more footer: support is
 * switched off, and the footer holder and layout hooks return null and 0.
 */
package com.gardetec.tc.features.notify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.notify.NotifyEntryBean;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

public class NotifyMsgEntryAdapter extends RecycleBaseAdapter<NotifyEntryBean> {


    public NotifyMsgEntryAdapter(Context context, List<NotifyEntryBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context mContext, ViewGroup parent, int viewType, View v) {
        return new ViewHolder(mContext, v);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View v) {
        return null;
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_notify_entry;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }

    class ViewHolder extends BaseViewHolder<NotifyEntryBean> {

        @BindView(R.id.mark)
        ImageView mark;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.msg_count)
        TextView msgCount;

        /**
         * ARGB colours for the title, one per type; the FF alpha makes each of them opaque.
         */
        int orange = 0xFFFF8307;
        int green = 0xFF45B034;
        int blue = 0xFF2A8AE3;

        public ViewHolder(Context context, View view) {
            super(context, view);
        }

        @Override
        public void setContent(NotifyEntryBean bean, int position) {
            showImg(bean.imgUrl, mark);
            String newestContent = bean.content;
            // Null or empty content falls back to a fixed placeholder, so a recycled row never
            // keeps the previous item's text.
            if (!TextUtils.isEmpty(newestContent)) {
                content.setText(newestContent);
            } else {
                content.setText("暂无未读消息");
            }
            //通知类型：0 橙色，1 绿色，2 蓝色
            int type = bean.type;
            // Any other type sets no colour, and the title keeps whatever colour the reused view
            // last had.
            if (type == 0) {
                title.setTextColor(orange);
            } else if (type == 1) {
                title.setTextColor(green);
            } else if (type == 2) {
                title.setTextColor(blue);
            }
            title.setText(bean.title);
            // Zero or negative counts hide the badge; for example, counts of 3 shows "3".
            if (bean.counts > 0) {
                msgCount.setVisibility(View.VISIBLE);
                msgCount.setText(String.valueOf(bean.counts));
            } else { //当前没有消息
                msgCount.setVisibility(View.GONE);
            }

        }
    }
}
