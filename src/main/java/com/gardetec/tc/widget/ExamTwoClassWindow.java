/*
 * Single-column popup for switching subject when there is only one level. show() replaces the
 * rows, drops the window under the anchor and reports it as shown. Clicking a row closes the
 * window and hands that row's object to the listener. Every close reports showOrDismiss(false).
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.R;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.features.route.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换科目（只有一级列表时），点一项后关闭
 */
public class ExamTwoClassWindow {

    private PopupWindow pop;
    private TextView anchorView;
    /**
     * The adapter holds this same list instance, so show() clears and refills it rather than
     * replacing it.
     */
    private List<Object> items;
    private SubjectAdapter adapter;
    private OnItemClickListener listener;

    public ExamTwoClassWindow(Context context, TextView anchorView, OnItemClickListener listener) {
        this.anchorView = anchorView;
        this.listener = listener;
        items = new ArrayList<>();

        View layout = LayoutInflater.from(context).inflate(R.layout.pop_exam_class, null);
        RecyclerView list = layout.findViewById(R.id.pop_list_two);
        adapter = new SubjectAdapter(context, items);
        new DefaultRecycleViewSetter(context, list, adapter).set();
        adapter.setOnItemClickListener((v, position, id) -> {
            // Closing first does not affect the lookup, because dismissing leaves items unchanged.
            pop.dismiss();
            listener.onItemClick(items.get(position));
        });

        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Fires on a row click, an outside touch or the back key alike.
        pop.setOnDismissListener(() -> listener.showOrDismiss(false));
    }

    /**
     * data must not be null; the rows are refreshed before the window appears so it never shows
     * stale content.
     */
    public void show(List<Object> data) {
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
        pop.showAsDropDown(anchorView);
        listener.showOrDismiss(true);
    }

    public interface OnItemClickListener {
        void onItemClick(Object object);

        void showOrDismiss(boolean isShow);
    }
}
