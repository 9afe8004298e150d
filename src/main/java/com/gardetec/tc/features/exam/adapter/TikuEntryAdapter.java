package com.gardetec.tc.features.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.exam.EntryParentClass;
import com.gardetec.tc.widget.tag.TagBaseAdapter;
import com.gardetec.tc.widget.tag.TagCloudLayout;
import com.white.commonlib.adapter.recycle.BaseLoadMoreViewHolder;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TikuEntryAdapter extends RecycleBaseAdapter<EntryParentClass> {

    public TikuEntryAdapter(Context context, List<EntryParentClass> listDatas) {
        super(context, listDatas);
    }

    public interface OnChildClicked {
        void onClick(EntryChildClass childClass);
    }

    class VH extends BaseViewHolder<EntryParentClass> {

        private List<EntryChildClass> childrens;

        @BindView(R.id.big_type)
        TextView bigType;
        @BindView(R.id.childs)
        TagCloudLayout childs;

        public VH(Context context, View itemView) {
            super(context, itemView);
            childrens = new ArrayList<>();
        }

        @Override
        public void setContent(EntryParentClass epc, int sid) {
            bigType.setText(epc.sname);
            List<EntryChildClass> childsInner = epc.ThreeClassList;
            if (childsInner != null && childsInner.size() > 0) {
                childrens.clear();
                // more than three children: show the first three plus a "more" entry
                if (childsInner.size() > 3) {
                    EntryChildClass more = new EntryChildClass();
                    more.cid = -1;
                    more.sid = sid;
                    more.tname = "更多";

                    childrens.addAll(childsInner.subList(0, 3));
                    childrens.add(more);
                } else {
                    childrens.addAll(childsInner);
                }
                childs.setAdapter(new TagBaseAdapter<EntryChildClass>(mContext, childrens) {
                    @Override
                    public View getView(int position, View parent, ViewGroup viewGroup) {
                        EntryChildClass bean = getItem(position);
                        TextView tvname = (TextView) View.inflate(mContext, R.layout.item_single_exam_type, viewGroup);
                        tvname.setText(bean.tname);
                        return tvname;
                    }
                });
                childs.setOnItemClickListener(item -> {
                    if (l != null) {
                        l.onClick((EntryChildClass) item);
                    }
                });
            } else {
                childs.removeAllViews();
            }
        }
    }

    OnChildClicked l;

    public void setOnChildClicked(OnChildClicked l) {
        this.l = l;
    }

    @Override
    public int getCustomView(int viewtype) {
        return R.layout.item_tiku_entry;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View view) {
        return new VH(context, view);
    }

    @Override
    public BaseLoadMoreViewHolder getMoreHolder(ViewGroup parent, View progressView) {
        return null;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    @Override
    public int getLoadMoreView() {
        return 0;
    }
}
