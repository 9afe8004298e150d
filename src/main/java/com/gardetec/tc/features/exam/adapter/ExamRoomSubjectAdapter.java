/*
 * Feeds ExamRoomSubject items into a BaseQuickAdapter list, with each row showing a paper title, a
 * done marker and an action label. convert fills a row: it adds a VIP image after the title when
 * isvip is 1, and switches the label between a view-analysis state and a start state based on
 * isTest. Taps on the label are passed as child clicks to whatever listener the owner sets on the
 * adapter.
 */
package com.gardetec.tc.features.exam.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.ExamRoomSubject;

import java.util.List;

public class ExamRoomSubjectAdapter extends BaseQuickAdapter<ExamRoomSubject, BaseViewHolder> {

    public ExamRoomSubjectAdapter(List<ExamRoomSubject> data) {
        super(R.layout.item_examroom_subject, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamRoomSubject item) {
        TextView title = helper.getView(R.id.title);
        TextView analisy = helper.getView(R.id.analisy);
        ImageView complete = helper.getView(R.id.complete);

        // Setting the plain text first resets a recycled row that showed a VIP mark before.
        title.setText(item.papername);

        if (item.isvip ==1){

            ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.vip_exam_mark);

            // Two spaces are appended and the image replaces the second one, leaving one space as
            // a gap; for papername ABC the span is [4, 5) of the five-character string.
            SpannableString spannableString = new SpannableString(item.papername + "  ");
            spannableString.setSpan(imageSpan, item.papername.length() + 1,
                    item.papername.length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);
        }



        helper.addOnClickListener(R.id.analisy);

        // Both branches set visibility, text, color and selection, so a recycled row never keeps
        // the previous item's state; INVISIBLE keeps the marker's space in the layout.
        if (item.isTest==1){

            complete.setVisibility(View.VISIBLE);
            analisy.setText("查看解析");
            analisy.setTextColor(mContext.getResources().getColor(R.color.room_analisy_color));
            analisy.setSelected(true);
        }else {
            complete.setVisibility(View.INVISIBLE);
            analisy.setText("开始做题");
            analisy.setTextColor(mContext.getResources().getColor(R.color.main));
            analisy.setSelected(false);
        }
    }
}
