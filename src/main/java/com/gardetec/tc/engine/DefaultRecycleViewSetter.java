/*
 * Configures a RecyclerView in one call with a LinearLayoutManager, the given adapter and a line
 * divider. The constructor sets the defaults: a 1 px divider in the PersonalDivider color and a
 * vertical layout. The two setters return the same instance, so they can be chained before set(),
 * which applies everything to the view; values changed after set() are not applied.
 */
package com.gardetec.tc.engine;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.R;
import com.white.commonlib.adapter.recycle.LinearLayoutDivider;

/**
 * 设置默认的RecycleView
 */
public class DefaultRecycleViewSetter {

    private Context mContext;

    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    private int dividerColor;

    private int dividerWidth;

    // 0 为竖直方向，其他为水平方向
    private int direction;


    public DefaultRecycleViewSetter(Context mContext, RecyclerView recyclerview, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerview;
        this.mContext = mContext;
        this.adapter = adapter;
        dividerWidth = 1;// 1px
        dividerColor = mContext.getResources().getColor(R.color.PersonalDivider);
        direction = 0;
    }


    /**
     * Replaces the divider color and width that set() will use; the width goes unchanged into
     * LinearLayoutDivider.setDividerStyle.
     */
    public DefaultRecycleViewSetter setDiverStyle(int color, int width) {
        this.dividerColor = color;
        this.dividerWidth = width;
        return this;
    }

    /**
     * Only 0 gives a vertical list; any other value, negative ones included, gives a horizontal
     * one.
     */
    public DefaultRecycleViewSetter setDirection(int direc) {
        this.direction = direc;
        return this;
    }


    /**
     * Each call attaches a new layout manager and adapter and adds one more divider decoration on
     * top of any already attached.
     */
    public void set() {
        LinearLayoutManager manager =
                new LinearLayoutManager(mContext, direction == 0 ?
                        LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The divider takes its orientation from the manager, so its lines follow the chosen
        // direction.
        LinearLayoutDivider lineDivider = new LinearLayoutDivider(mContext, manager.getOrientation());
        lineDivider.setDividerStyle(dividerWidth, dividerColor);
        recyclerView.addItemDecoration(lineDivider);
    }


}
