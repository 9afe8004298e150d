/*
 * Binds a list of TikuFunctionBean entries to a three-column grid and turns each tap into
 * navigation chosen by the entry's type code. The constructor creates an empty list and an empty
 * EntryChildClass, then init builds the adapter, layout and divider around them. Later,
 * notifyDataSetChanged swaps in real data. The click listener reads the datas and subjectTypeInfo
 * fields at tap time, so it always uses the latest values. Each tap also writes the is_show_share
 * preference before navigating.
 */
package com.gardetec.tc.features.exam;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseFragment;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.exam.TikuFunctionBean;
import com.gardetec.tc.features.exam.adapter.ExamEntryBigClassAdapter;
import com.gardetec.tc.features.personal.PricticeHistoryActivity;
import com.gardetec.tc.utils.JumpUtils;
import com.gardetec.tc.utils.PreferencesUtils;
import com.white.commonlib.adapter.recycle.GridStaggerDivider;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamEntryClassPager {

    private OnClick click;
    private RecyclerView gvBigClass;

    /**
     * Both fields must be non-null before init runs, because the adapter is built from datas and
     * the listener dereferences subjectTypeInfo.
     */
    public ExamEntryClassPager(BaseFragment fragment, RecyclerView gvBigClass, OnClick click) {
        this.gvBigClass = gvBigClass;
        datas = new ArrayList<>();
        subjectTypeInfo = new EntryChildClass();
        this.click = click;
        init(fragment);
    }

    /**
     * The references are replaced, not copied, and the listener resolves positions through
     * this.datas, so the list given here must be the same one the adapter displays.
     */
    public void notifyDataSetChanged(List<TikuFunctionBean> datas, EntryChildClass subjectTypeInfo) {
        this.datas = datas;
        this.subjectTypeInfo = subjectTypeInfo;
        adapter.setData(datas);
    }

    //练习页
    private ExamEntryBigClassAdapter adapter;
    private List<TikuFunctionBean> datas;
    private EntryChildClass subjectTypeInfo;

    private void init(BaseFragment fragment) {
        Context context = fragment.getContext();
        adapter = new ExamEntryBigClassAdapter(context, datas);
        // Three columns, vertical, not reversed.
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        gvBigClass.setLayoutManager(manager);
        gvBigClass.setAdapter(adapter);
        GridStaggerDivider divider = new GridStaggerDivider(context);
        //设置分割线
        divider.setDividerStyle((int) Math.floor(context.getResources().getDimension(R.dimen.dimen_30_dip)), 0);
        gvBigClass.addItemDecoration(divider);
        //禁止rv滑动
        gvBigClass.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Set to true on every tap; only types 4, 5 and 11 overwrite it with false, so
                // every other type leaves it true.
                PreferencesUtils.putBoolean(context, "is_show_share", true);
                int[] location = new int[2];
                // Captured for every tap but read only by the ExamRoomActivity branch to compute
                // the start point.
                view.getLocationInWindow(location);
                TikuFunctionBean bean = datas.get(position);
                int type = bean.type;
                if (type == 12) {
                    // Type 12 is handed to the owner's callback instead of starting an activity
                    // here.
                    click.classStudy();
                } else if (type == 8) {
                    //练习记录
                    context.startActivity(new Intent(context, PricticeHistoryActivity.class));
                } else if (type == 4) {
                    //禁止分享
                    PreferencesUtils.putBoolean(context, "is_show_share", false);
                    //每日一练
                    Intent intent = new Intent(context,FastPricticeActivity.class);
                    // Types 4 and 11 open the same activity and differ only by pageType, 1 versus
                    // 3.
                    intent.putExtra("pageType",1);
                    context.startActivity(intent);
                } else if (type == 5) {
                    //禁止分享
                    PreferencesUtils.putBoolean(context, "is_show_share", false);
                    //知识点考场
                    context.startActivity(new Intent(context, ExamPointEntryActivity.class));
                } else if (type == 11) {
                    //禁止分享
                    PreferencesUtils.putBoolean(context, "is_show_share", false);
                    //快速刷题
                    Intent intent = new Intent(context,FastPricticeActivity.class);
                    intent.putExtra("pageType",3);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, ExamRoomActivity.class);
                    // If notifyDataSetChanged has not run yet, these ids come from the default
                    // EntryChildClass created in the constructor.
                    intent.putExtra("first_type", subjectTypeInfo.cid);
                    intent.putExtra("second_type", subjectTypeInfo.sid);
                    intent.putExtra("third_type", subjectTypeInfo.tid);
                    switch (type) {
                        //模拟考场
                        case 1:
                            intent.putExtra("exam_single_type_name", "模拟考场");
                            intent.putExtra("compatibleType", 1);
                            break;
                        //历年真题
                        case 2:
                            intent.putExtra("exam_single_type_name", "历年真题");
                            intent.putExtra("compatibleType", 3);
                            break;
                        //第三方
                        case 3:
                            //判断是否登录
                            if (fragment.user == null) {
                                // Returns before the intent is started, so no exam screen opens
                                // for a guest; is_show_share stays true.
                                JumpUtils.jumpToLogin(context);
                                return;
                            }
                            intent.putExtra("exam_single_type_name", bean.name);
                            intent.putExtra("compatibleType", 2);
                            break;
                        //考试押题
                        case 7:
                            intent.putExtra("exam_single_type_name", "考试押题");
                            intent.putExtra("compatibleType", 4);
                            break;
                        //VIP专区
                        case 6:
                            intent.putExtra("exam_single_type_name", "VIP专区");
                            intent.putExtra("compatibleType", 5);
                            break;
                        // Any other type, for example 9, still opens ExamRoomActivity with the ids
                        // and coordinates but without a name or compatibleType extra.
                        default:
                            break;
                    }
                    //点击View的中心位置为起点
                    intent.putExtra("x", location[0] + view.getMeasuredWidth() / 2);
                    intent.putExtra("y", location[1] + view.getMeasuredHeight() / 2);
                    fragment.mActivity.startActivity(intent);
                    // Must follow startActivity immediately so the fade animations replace the
                    // default transition.
                    fragment.mActivity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                }
            }
        });
    }

    /**
     * Package-private; the owner implements it to handle type 12 taps.
     */
    interface OnClick {
        void classStudy();
    }
}
