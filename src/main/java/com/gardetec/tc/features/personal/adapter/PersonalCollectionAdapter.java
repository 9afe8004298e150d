/*
 * Shows the CollectSubject list through the shared load-more base adapter, using item_exam_collect
 * for each row, and turns load-more on for it. Each bind first shows or hides a delete checkbox
 * according to the adapter's edit flag and the bean's selected field, then writes the title and
 * addTime. edit(false) clears selected on every bean. Already bound rows only reflect a change
 * once they are rebound. One scale animation, loaded in the constructor, is shared by all rows.
 */
package com.gardetec.tc.features.personal.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.personal.CollectSubject;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;

import java.util.List;

/**个人中心-真题收藏
 */
public class PersonalCollectionAdapter extends BaseRecycleLoadmoreAdapter<CollectSubject> {

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View convertView) {
        return new ViewHolder(context, convertView);
    }

    /**
     * Returning true opts this list into the base adapter's load-more handling.
     */
    @Override
    public boolean needLoadMoreSupport() {
        return true;
    }


    private boolean isSelectedAll;

    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        isSelectedAll = selectedAll;
    }

    private boolean isEditState;

    private ScaleAnimation scaleIn;


    public boolean isEdting(){
        return isEditState;
    }
    /**
     * Turning edit mode off resets selected on every item in data. Turning it on keeps the current
     * selections.
     */
    public void edit(boolean isEdting){
        isEditState=isEdting;
        if (!isEditState){
            for (CollectSubject bean:data){
                bean.selected=false;
            }
        }
    }

    public PersonalCollectionAdapter(Context context, List<CollectSubject> data) {
        super(context, data);

        // The animation is loaded once so that every bind reuses the same instance.
        scaleIn= (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.default_scalebig_anim);

    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_exam_collect;
    }

    class ViewHolder extends BaseViewHolder<CollectSubject> {

        public ViewHolder(Context context, View view) {
            super(context, view);
        }


        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.rb_delete_check)
        RadioButton rbDelete;
        /**
         * An opaque ARGB colour used for the score span.
         */
        int color=0xFFFF8307;

        @Override
        public void setContent(CollectSubject data, int position) {

            // Visibility is set on every bind, because a recycled holder may still carry the last
            // row's checkbox state.
            if (isEditState){
                rbDelete.setVisibility(View.VISIBLE);

                // Each bind in edit mode restarts the shared animation, so every checkbox bound in
                // edit mode scales in again.
                rbDelete.startAnimation(scaleIn);
                scaleIn.start();
                if (data.selected){
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_selected);

                }else {
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_unselected);

                }
            }else {
                rbDelete.setVisibility(View.GONE);
            }

            // The title and add time are written on every bind, whatever the edit state.
            title.setText(data.title);


            time.setText(data.addTime);
            String s="得分: "+0;
            SpannableString ss=new SpannableString(s);
            ss.setSpan(new ForegroundColorSpan(color),4,s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



        }
    }
}
