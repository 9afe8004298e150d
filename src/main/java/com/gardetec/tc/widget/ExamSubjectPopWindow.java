/*
 * One popup serves four filters. Each filter keeps the id of its chosen option in chosen, indexed
 * by filter position 0 to 3. show rebuilds the option views for one filter and colours the option
 * matching that filter's stored id. It then opens below the anchor and reports the open. A click
 * stores the new id, closes the popup and reports the bean. The dismiss listener reports each
 * close with the position last shown.
 */
package com.gardetec.tc.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.ExamRoomTopChild;

import java.util.List;

/**
 * 考场顶部四个筛选（科目、类型、热度、排序）共用的下拉框。
 * position 0-3 对应四个筛选，每个筛选记住选中的 id，选中的一项标成蓝色
 */
public class ExamSubjectPopWindow {

    private Activity mContext;
    private LinearLayout anchorView;
    private PopupWindow pop;
    private LinearLayout options;
    /**
     * Holds the chosen id for each filter, in the order subject, type, hot, order.
     */
    private int[] chosen;
    /**
     * The filter shown most recently. The dismiss listener reads it, so it must be set before the
     * popup opens.
     */
    private int position;
    private OnItemClickListener listener;

    public ExamSubjectPopWindow(Activity mContext, LinearLayout anchorView, int subject, int type, int hot, int order,
                                OnItemClickListener listener) {
        this.mContext = mContext;
        this.anchorView = anchorView;
        this.listener = listener;
        chosen = new int[]{subject, type, hot, order};

        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_exam_room_choose, null);
        options = layout.findViewById(R.id.pop_options);
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(() -> listener.showOrDismiss(false, position));
    }

    public void show(List<ExamRoomTopChild> datas, int position) {
        // Closing first fires the dismiss listener with the old position. For example, with filter
        // 0 open and filter 2 tapped, the listener gets showOrDismiss(false, 0) and then
        // showOrDismiss(true, 2).
        if (pop.isShowing()) {
            pop.dismiss();
        }
        this.position = position;
        // Removes the previous filter's option views before adding this filter's.
        options.removeAllViews();
        for (ExamRoomTopChild bean : datas) {
            TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_exam_room_option, options, false);
            item.setText(bean.Name);
            // An option whose id equals the stored id for this filter is drawn blue. All others
            // are drawn black.
            item.setTextColor(mContext.getResources().getColor(
                    bean.id == chosen[position] ? R.color.shit_blue : R.color.text_black));
            item.setOnClickListener(v -> {
                // The lambda captures the position parameter, so the click updates the filter it
                // was shown for. The id is stored before dismiss, so a show triggered by the
                // callbacks already sees the new choice.
                chosen[position] = bean.id;
                pop.dismiss();
                listener.onItemClick(bean);
            });
            options.addView(item);
        }
        pop.showAsDropDown(anchorView);
        listener.showOrDismiss(true, position);
    }

    public interface OnItemClickListener {
        void onItemClick(ExamRoomTopChild bean);

        void showOrDismiss(boolean isShow, int position);
    }
}
