/*
 * Shows a drop-down list of provinces under an anchor view and reports the chosen one. The
 * constructor builds the list and the popup once. show replaces the list contents in place and
 * opens the popup. A click closes the popup and passes the tapped province to the listener. The
 * dismiss listener reports every close, so showOrDismiss(false) follows each showOrDismiss(true).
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
import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.features.route.ProvinceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库首页切换考区的下拉列表，点一个省份后关闭
 */
public class CityListClassWindow {

    private PopupWindow pop;
    private TextView anchorView;
    /**
     * The adapter holds this same list instance. That is why show changes it in place instead of
     * assigning a new list.
     */
    private ArrayList<Province> cities;
    private ProvinceAdapter adapter;
    private OnItemClickListener listener;

    public CityListClassWindow(Context context, TextView anchorView, OnItemClickListener listener) {
        this.anchorView = anchorView;
        this.listener = listener;
        cities = new ArrayList<>();

        View layout = LayoutInflater.from(context).inflate(R.layout.pop_exam_class, null);
        RecyclerView list = layout.findViewById(R.id.pop_list_two);
        adapter = new ProvinceAdapter(context, cities);
        new DefaultRecycleViewSetter(context, list, adapter).set();
        // Dismiss runs first, so showOrDismiss(false) fires before onItemClick. position indexes
        // into cities.
        adapter.setOnItemClickListener((v, position, id) -> {
            pop.dismiss();
            listener.onItemClick(cities.get(position));
        });

        // Full width and content height, placed under the anchor by show.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background together with outside-touchable and focusable lets a tap outside the
        // popup or the back key close it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Runs on every close: item click, outside tap or back key.
        pop.setOnDismissListener(() -> listener.showOrDismiss(false));
    }

    /**
     * The old contents are cleared first, so calling show again replaces the list instead of
     * adding to it.
     */
    public void show(List<Province> data) {
        cities.clear();
        cities.addAll(data);
        adapter.notifyDataSetChanged();
        pop.showAsDropDown(anchorView);
        listener.showOrDismiss(true);
    }

    public interface OnItemClickListener {
        void onItemClick(Province province);

        void showOrDismiss(boolean isShow);
    }
}
