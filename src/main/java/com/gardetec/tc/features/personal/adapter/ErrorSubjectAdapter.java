/*
 * Shows a RecyclerView list of ErrorSubject entries through the shared load-more base adapter,
 * using item_personal_error_subject for each row. Each bind fills the time and the rich-text
 * title. It then reads the adapter's edit flag to show or hide a delete checkbox whose background
 * reflects the bean's selected field. edit(false) clears selected on every bean. Rows only pick up
 * a change of flag when they are rebound. All holders share one scale animation that is loaded in
 * the constructor.
 */
package com.gardetec.tc.features.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.personal.ErrorSubject;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.widget.WordImgChaosTextView;

import java.util.List;

public class ErrorSubjectAdapter extends BaseRecycleLoadmoreAdapter<ErrorSubject> {

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View convertView) {
        // The row view arrives already inflated from the base adapter, so the holder only binds
        // its fields to it.
        return new VH(context, convertView);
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
     * Switching edit mode off clears selected on every item in data. Switching it on keeps the
     * current selections.
     */
    public void edit(boolean isEdting){
        isEditState=isEdting;
        if (!isEditState){
            for (ErrorSubject bean:data){
                bean.selected=false;
            }
        }
    }

    public ErrorSubjectAdapter(Context context, List<ErrorSubject> data) {
        super(context, data);

        // The animation is loaded once and reused by every holder on every bind.
        scaleIn= (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.default_scalebig_anim);

    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_personal_error_subject;
    }

    class VH extends BaseViewHolder<ErrorSubject> {

        public VH(Context context, View view) {
            super(context, view);
        }

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.subject_title)
        WordImgChaosTextView title;
        @BindView(R.id.subject_option)
        WordImgChaosTextView option;
        @BindView(R.id.rb_delete_check)
        RadioButton rbDelete;
        @BindView(R.id.like)
        ImageView iv;

        @Override
        public void setContent(ErrorSubject bean, int position) {
            // Image clicks are disabled on both rich-text views before any content is set.
            title.blockImgclick(true);
            option.blockImgclick(true);
            time.setText(bean.addTime);


            // A null or empty title clears both the HTML and the plain text, so a recycled row
            // never shows a stale title.
            if (!TextUtils.isEmpty(bean.title)){
                title.setHtmlFromString(bean.title);
            }else {
                title.setHtmlFromString("");
                title.setText("");
            }

            // The checkbox is shown or hidden on every bind, because a recycled holder may still
            // carry the previous row's visibility.
            if (isEditState){
                rbDelete.setVisibility(View.VISIBLE);

                // Restarting the shared animation here makes every checkbox bound in edit mode
                // scale in again.
                rbDelete.startAnimation(scaleIn);
                scaleIn.start();
                // The selection state is drawn through the background drawable rather than the
                // RadioButton's checked state.
                if (bean.selected){
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_selected);

                }else {
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_unselected);

                }
            }else {
                rbDelete.setVisibility(View.GONE);
            }
        }
    }
}
