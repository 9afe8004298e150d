/*
 * RecyclerView adapter for the first-level subject list, with load-more turned off. Each row uses
 * item_subject_manager. It shows the item's Name and shows an arrow only when the item has
 * children == 1, which is the same test SubjectManagerActivity uses to open the second-level
 * screen.
 */
package com.gardetec.tc.features.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.setting.PostExamBean;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

public class SubjectManagerAdapter extends RecycleBaseAdapter<PostExamBean> {

    public SubjectManagerAdapter(Context context, List<PostExamBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View customView) {
        return new VH(context,customView);
    }

    @Override
    public boolean needLoadMoreSupport() {
        // Load-more is off, so the load-more view id is 0 and the load-more holder is null.
        return false;
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_subject_manager;
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View customView) {
        return null;
    }

    /**
     * Holder for one row; its three view fields are bound by its ViewBinding.
     */
    class VH extends BaseViewHolder<PostExamBean>{
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.item_layout)
        LinearLayout layout;
        @BindView(R.id.arrow)
        ImageView moreArrow;

        public VH(Context context, View itemView) {
            super(context, itemView);
            // layout is used right after super, so it must already be bound when the base
            // constructor returns. The background is set once for each holder, not on each bind.
            layout.setBackgroundResource(R.drawable.sc_white_item);
        }

        @Override
        public void setContent(PostExamBean data, int position) {
            // The arrow is set to GONE in the else branch, so a recycled row never shows a stale
            // arrow. Only children == 1 counts; any other value hides it.
            if(data.children == 1){
                moreArrow.setVisibility(View.VISIBLE);
            }else{
                moreArrow.setVisibility(View.GONE);
            }
            name.setText(data.Name);
        }
    }
}
