/*
 * Shows a subject picker with a second-level list and a third-level list, and returns the chosen
 * entry to the caller as a result. requestData asks the presenter for data, and loadSuccess fills
 * one list or the other depending on the integer loadType. A tap on a second-level row either
 * starts a third-level request through getTopSecondList or finishes with the tapped row. The
 * shared subjectTypeInfo carries sid, cid and parentName from the tap into that request, and it
 * also serves as a placeholder row whenever a result is empty.
 */
package com.gardetec.tc.features.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.exam.EntryParentClass;
import com.gardetec.tc.bean.resp.EntryClassWrapper;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamEntryPresenter;
import com.gardetec.tc.mvp_v.exam.IExamEntryView;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class SubjectListActivity extends BaseMvpActivity implements IExamEntryView {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.subject_two)
    RecyclerView subject_two;
    @BindView(R.id.subject_three)
    RecyclerView subject_three;
    @BindView(R.id.empty_rl)
    EmptyRelativeLayout emptyRelativeLayout;
    /**
     * Holds EntryParentClass rows in hometype mode, ThreeClassList entries otherwise, or the
     * subjectTypeInfo placeholder, so it is typed as Object.
     */
    private ArrayList<Object> twoChild;
    private ArrayList<Object> threeChild;
    private SubjectAdapter twoAdapter;
    private SubjectAdapter threeAdapter;

    /**
     * A single reused instance: taps overwrite its ids and names, and empty results insert this
     * same object as the only row.
     */
    private EntryChildClass subjectTypeInfo;
    /**
     * Taken from isHometype of the latest type 3 result; it decides whether second-level taps
     * drill down or return a row.
     */
    private boolean showThree = false;

    @Override
    public int getContentView() {
        return R.layout.activity_subject_list;
    }

    @Override
    public BasePresenter getPresenter() {
        return new ExamEntryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before any view is inflated, so this comes before super.onCreate.
        setTheme(R.style.MainTheme);
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(view->finish());

        // loadSuccess only clears and refills these same lists and then notifies the adapters, so
        // the lists must exist before initAdapter passes them in and must never be replaced.
        twoChild = new ArrayList<>();
        threeChild = new ArrayList<>();

        subjectTypeInfo = new EntryChildClass();

        initAdapter();
    }

    @Override
    public void requestData() {
        ((ExamEntryPresenter) presenter).getData();
    }

    @Override
    public void loadSuccess(Object data, Object loadType) {
        // loadType is expected to be an Integer, and this cast unboxes it.
        int type = (int) loadType;

        if (null == data)
            return;

        if (3 == type) {
            // 二级分类
            EntryClassWrapper classWrapper = (EntryClassWrapper) data;
            // In hometype mode the third list is made visible and the second list receives the
            // parent classes themselves.
            this.showThree = classWrapper.isHometype();
            if (showThree) {
                subject_three.setVisibility(View.VISIBLE);
                List<EntryParentClass> data2 = classWrapper.SubClassList;
                if (null != data2 && data2.size() > 0) {
                    twoChild.clear();
                    twoChild.addAll(data2);
                } else {
                    twoChild.clear();
                    // With no subclasses, the placeholder shows the stored parentName as its
                    // tname, so the list is never left empty.
                    subjectTypeInfo.tname = subjectTypeInfo.parentName;
                    twoChild.add(subjectTypeInfo);
                }
            } else {
                // In the other mode the lists are flattened and null ThreeClassList entries are
                // skipped; for example, parents with 2 and 3 children give 5 rows. The visibility
                // of subject_three is left as it was.
                twoChild.clear();
                List<EntryParentClass> data2 = classWrapper.SubClassList;
                for (int i = 0; null != data2 && i < data2.size(); i++) {
                    if (null != data2.get(i).ThreeClassList)
                        twoChild.addAll(data2.get(i).ThreeClassList);
                }
            }

            twoAdapter.notifyDataSetChanged();
        } else if (0 == type) {
            // A type 0 result is cast unchecked to a list of child entries.
            List<EntryChildClass> data3 = (List<EntryChildClass>) data;
            if (data3 != null && data3.size() > 0) {
                threeChild.clear();
                threeChild.addAll(data3);
                threeAdapter.notifyDataSetChanged();
            } else {
                // Same placeholder rule as for the second list, using the parentName copied in by
                // the last drill-down tap.
                threeChild.clear();
                subjectTypeInfo.tname = subjectTypeInfo.parentName;
                threeChild.add(subjectTypeInfo);
                threeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadFailed(int status, String msg, Object loadType, Throwable t) {
        // Every failure shows the no-data view, whatever the status or loadType.
        emptyRelativeLayout.showNoData();
    }


    private void initAdapter() {
        //二级
        twoAdapter = new SubjectAdapter(mContext, twoChild);
        new DefaultRecycleViewSetter(mContext,subject_two,twoAdapter).set();
        twoAdapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {
                // Drill-down: the loop marks only the tapped row as clicked, copies its sid, cid
                // and sname into subjectTypeInfo, redraws the list, and then requests the third
                // level with that object.
                if (showThree && twoChild.get(position) instanceof EntryParentClass) {
                    for (int i = 0; i < twoChild.size(); i++) {
                        EntryParentClass bean = (EntryParentClass) twoChild.get(i);
                        if (i == position) {
                            bean.isClick = true;
                            subjectTypeInfo.sid = bean.sid;
                            subjectTypeInfo.cid = bean.cid;
                            if (showThree) {
                                subjectTypeInfo.parentName = bean.sname;
                            } else {
                                subjectTypeInfo.tname = bean.sname;
                            }
                        } else {
                            bean.isClick = false;
                        }
                    }
                    twoAdapter.notifyDataSetChanged();
                    ((ExamEntryPresenter) presenter).getTopSecondList(subjectTypeInfo);
                } else {
                    // Otherwise the tapped row goes back under the extra "data" with RESULT_OK;
                    // the placeholder row is an EntryChildClass, so it can be returned too.
                    Intent intent = new Intent();
                    intent.putExtra("data", (EntryChildClass) twoChild.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        });

        //三级
        threeAdapter = new SubjectAdapter(mContext, threeChild);
        new DefaultRecycleViewSetter(mContext,subject_three,threeAdapter).set();
        threeAdapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {
                // A third-level tap always ends the screen in the same way, returning the tapped
                // entry.
                Intent intent = new Intent();
                intent.putExtra("data", (EntryChildClass) threeChild.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

}
