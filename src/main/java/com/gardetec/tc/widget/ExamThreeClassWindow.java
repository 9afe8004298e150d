/*
 * Two-column popup for switching subject. show() fills the left column with second-level entries,
 * flags the one whose sid matches the current child, drops the window under the anchor and reports
 * it as shown. A left-row click flags only that row and hands it to the listener, which is
 * expected to load its children and pass them back through threeNotifyDataSetChanged to fill the
 * right column. A right-row click closes the window and reports that child. Every way of closing
 * reports showOrDismiss(false) through the dismiss listener.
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
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.exam.EntryParentClass;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.features.route.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换科目（二级、三级两列）：点左边的二级分类由调用方去取三级列表，
 * 取回后 threeNotifyDataSetChanged 填右边；点右边一项后关闭
 */
public class ExamThreeClassWindow {

    private PopupWindow pop;
    private TextView anchorView;
    /**
     * Both adapters are built over these exact list instances, so the lists are cleared and
     * refilled in place; assigning a new list to either field would leave its adapter showing the
     * old rows.
     */
    private List<Object> twoItems;
    private List<Object> threeItems;
    private SubjectAdapter twoAdapter;
    private SubjectAdapter threeAdapter;
    private OnItemClickListener listener;

    public ExamThreeClassWindow(Context context, TextView anchorView, OnItemClickListener listener) {
        this.anchorView = anchorView;
        this.listener = listener;
        twoItems = new ArrayList<>();
        threeItems = new ArrayList<>();

        View layout = LayoutInflater.from(context).inflate(R.layout.pop_exam_class, null);
        RecyclerView two = layout.findViewById(R.id.pop_list_two);
        RecyclerView three = layout.findViewById(R.id.pop_list_three);
        // ExamTwoClassWindow inflates the same layout and never touches pop_list_three; here the
        // right column is made visible explicitly.
        three.setVisibility(View.VISIBLE);

        twoAdapter = new SubjectAdapter(context, twoItems);
        new DefaultRecycleViewSetter(context, two, twoAdapter).set();
        twoAdapter.setOnItemClickListener((v, position, id) -> {
            Object item = twoItems.get(position);
            markClicked(item);
            // The whole list is refreshed because markClicked also clears the flag on the
            // previously selected row, not just the tapped one.
            twoAdapter.notifyDataSetChanged();
            listener.onTwoItemClick(item);
        });

        threeAdapter = new SubjectAdapter(context, threeItems);
        new DefaultRecycleViewSetter(context, three, threeAdapter).set();
        threeAdapter.setOnItemClickListener((v, position, id) -> {
            pop.dismiss();
            // The cast holds because threeItems is only ever filled from the List<EntryChildClass>
            // passed to threeNotifyDataSetChanged.
            listener.onThreeItemClick((EntryChildClass) threeItems.get(position));
        });

        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with setOutsideTouchable and
        // setFocusable, a touch outside or the back key closes the window; the transparent colour
        // leaves the layout's own look unchanged.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Runs on every close path: a right-row click, an outside touch or the back key.
        pop.setOnDismissListener(() -> listener.showOrDismiss(false));
    }

    /**
     * Compares by identity, so exactly one EntryParentClass ends up flagged when the clicked
     * object is in the list; entries of other types are skipped.
     */
    private void markClicked(Object clicked) {
        for (Object o : twoItems) {
            if (o instanceof EntryParentClass) {
                ((EntryParentClass) o).isClick = o == clicked;
            }
        }
    }

    /**
     * Replaces the right column; data must not be null, since addAll throws on a null collection.
     */
    public void threeNotifyDataSetChanged(List<EntryChildClass> data) {
        threeItems.clear();
        threeItems.addAll(data);
        threeAdapter.notifyDataSetChanged();
    }

    /**
     * current 是当前科目，它所在的二级分类标为选中
     */
    public void show(List<Object> data, EntryChildClass current) {
        // threeItems is not cleared here, so the right column keeps whatever children were last
        // passed in.
        twoItems.clear();
        twoItems.addAll(data);
        for (Object o : twoItems) {
            // current must not be null; every parent with the same sid is flagged and all others
            // are cleared, and non-parent entries are left alone.
            if (o instanceof EntryParentClass) {
                ((EntryParentClass) o).isClick = ((EntryParentClass) o).sid == current.sid;
            }
        }
        twoAdapter.notifyDataSetChanged();
        pop.showAsDropDown(anchorView);
        listener.showOrDismiss(true);
    }

    public interface OnItemClickListener {
        void onTwoItemClick(Object object);

        void onThreeItemClick(EntryChildClass course);

        void showOrDismiss(boolean isShow);
    }
}
