/*
 * Feeds an expandable list of recommended users. Each group row is one list entry and shows its
 * username. Its children are that entry's MemberBuyLogList, each shown as msg1, msg2 and msg3
 * joined by two spaces. Ids are plain positions and are not stable, and child rows cannot be
 * selected.
 */
package com.gardetec.tc.features.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.recommend.MyRecommendWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐：一组是一位被推荐的用户，组内是他的购买记录
 */
public class MyRecommendAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The caller's list itself is stored, not a copy, so later changes to it alter what the
     * adapter reports.
     */
    private ArrayList<MyRecommendWrapper.TGTuijianListBean> list;

    public MyRecommendAdapter(Context context, ArrayList<MyRecommendWrapper.TGTuijianListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MyRecommendWrapper.TGTuijianListBean.MemberBuyLogListBean> logs = list.get(groupPosition).MemberBuyLogList;
        // A user with no purchase log has a null list. It counts as zero children, so the group
        // still shows and expands to nothing.
        return logs == null ? 0 : logs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).MemberBuyLogList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids. hasStableIds returns false to match, since the same id can
        // point to a different entry after the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The group and child layouts are used directly as TextViews, so each layout's root
            // must be a TextView or the casts fail.
            convertView = View.inflate(mContext, R.layout.item_my_recommend_group, null);
        }
        ((TextView) convertView).setText(list.get(groupPosition).username);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_recommend_child, null);
        }
        MyRecommendWrapper.TGTuijianListBean.MemberBuyLogListBean log = list.get(groupPosition).MemberBuyLogList.get(childPosition);
        ((TextView) convertView).setText(log.msg1 + "  " + log.msg2 + "  " + log.msg3);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
