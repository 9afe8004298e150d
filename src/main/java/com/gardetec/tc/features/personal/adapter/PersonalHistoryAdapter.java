/*
 * Shows ExamPricticeHistory records through the shared load-more base adapter, using
 * item_exam_history for each row, and turns load-more on for it. Each bind writes the paper name,
 * start time and a score line with the number coloured. The adapter's edit flag then decides
 * whether the delete image is shown and which background marks the record's isSelect state.
 * edit(false) clears isSelect on every record. All holders share one scale animation that is
 * loaded in the constructor.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.personal.ExamPricticeHistory;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;

import java.util.List;

/**
 * 个人中心-练习历史Adapter
 */
public class PersonalHistoryAdapter extends BaseRecycleLoadmoreAdapter<ExamPricticeHistory> {

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View convertView) {
        return new ViewHolder(context, convertView);
    }

    /**
     * Returning true enables the base adapter's load-more handling for this history list.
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
     * Leaving edit mode resets isSelect on every record in data. Entering it keeps the current
     * selections.
     */
    public void edit(boolean isEdting){
        isEditState=isEdting;
        if (!isEditState){
            for (ExamPricticeHistory bean:data){
                bean.isSelect=false;
            }
        }
    }

    public PersonalHistoryAdapter(Context context, List<ExamPricticeHistory> data) {
        super(context, data);

        // The animation is loaded once and shared by every holder, so each bind does not load a
        // new one.
        scaleIn= (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.default_scalebig_anim);

    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_exam_history;
    }

    class ViewHolder extends BaseViewHolder<ExamPricticeHistory> {

        public ViewHolder(Context context, View view) {
            super(context, view);
        }

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.done_count)
        TextView doneCount;
        @BindView(R.id.rb_delete_check)
        ImageView ivDelete;

        /**
         * An opaque ARGB colour applied to the score digits.
         */
        int color=0xFFFF8307;

        @Override
        public void setContent(ExamPricticeHistory data, int position) {
            title.setText(data.PaperName);


            time.setText(data.StartTime);
            // The label "得分: " is four characters long: two characters, a colon and a space. With
            // a score of 85, s is "得分: 85", six characters, so the span from 4 to 6 covers exactly
            // "85".
            String s="得分: "+data.score;

            SpannableString ss=new SpannableString(s);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the score from taking
            // on the colour.
            ss.setSpan(new ForegroundColorSpan(color),4,s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doneCount.setText(ss);

            // Visibility is set on every bind, so a recycled holder never keeps a delete image
            // from an earlier row.
            if (isEditState){
                ivDelete.setVisibility(View.VISIBLE);

                ivDelete.startAnimation(scaleIn);
                scaleIn.start();
                // Selection is shown only through the background drawable, chosen from the
                // record's isSelect field.
                if (data.isSelect){
                    ivDelete.setBackgroundResource(R.drawable.notify_delete_selected);
                }else {
                    ivDelete.setBackgroundResource(R.drawable.notify_delete_unselected);
                }
            }else {
                ivDelete.setVisibility(View.GONE);
            }
        }
    }
}
