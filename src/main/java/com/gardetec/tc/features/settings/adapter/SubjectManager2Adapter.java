/*
 * RecyclerView adapter for second-level subject rows, with load-more turned off. Each row uses
 * item_subject_manager2 and shows the item's Name, plus a check image when the item is selected.
 */
package com.gardetec.tc.features.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.setting.PostExamBean;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.List;

public class SubjectManager2Adapter extends RecycleBaseAdapter<PostExamBean> {

    public SubjectManager2Adapter(Context context, List<PostExamBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View customView) {
        return new VH(context,customView);
    }

    @Override
    public boolean needLoadMoreSupport() {
        // Load-more is off, so getLoadMoreView returns 0 and getMoreHolder returns null.
        return false;
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }

    @Override
    public int getCustomView(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_subject_manager2;
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View customView) {
        return null;
    }

    /**
     * Holder whose name and check fields are filled by its ViewBinding.
     */
    class VH extends BaseViewHolder<PostExamBean>{
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.check)
        ImageView check;

        public VH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void setContent(PostExamBean data, int position) {
            // The drawable is cleared when the item is not selected, so a recycled row does not
            // keep a check from its previous item.
            if(data.selected){
                check.setImageResource(R.drawable.subject_manager2_check);
            }else{
                check.setImageDrawable(null);
            }
            name.setText(data.Name);
        }
    }
}
