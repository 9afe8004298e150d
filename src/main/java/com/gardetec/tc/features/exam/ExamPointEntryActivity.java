/*
 * Lists the top-level exam points of the current subject and routes each tap either to point
 * practice or to the point tree. sid and tid come from the Intent, or from the saved subject in
 * AppConfig when either is missing, and requestData passes them to the presenter. A successful
 * load appends to datas and builds the RecyclerView adapter. The click listener then reads datas
 * by position together with the choose toggle. Items whose fag is 1 open ExamPointActivity with
 * their id as pointId plus sid and tid; other items open FastPricticeActivity.
 */
package com.gardetec.tc.features.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.annotation.LoginIntercept;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.features.exam.adapter.ExamPointAdapter;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamPointEntryPresenter;
import com.gardetec.tc.mvp_v.exam.IExamPointEntryView;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.AppConfig;
import com.white.commonlib.adapter.recycle.LinearLayoutDivider;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

@LoginIntercept(true)
public class ExamPointEntryActivity extends BaseMvpActivity implements IExamPointEntryView {
    int sid;
    int tid;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle_subject)
    RecyclerView recycleSubject;
    private ExamPointAdapter adapter;
    /**
     * Shared with the adapter and read by position in the click listener, so it must keep the
     * adapter's order.
     */
    private List<ExamPoint> datas;
    @BindView(R.id.choose)
    View choose;
    @BindView(R.id.rl_empty)
    EmptyRelativeLayout emptyLayout;

    @Override
    public BasePresenter getPresenter() {
        return new ExamPointEntryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> ExamPointEntryActivity.this.finish());
        // Created before the presenter can answer, because loadSuccess adds into it.
        datas = new ArrayList<>();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        sid = intent.getIntExtra("sid", -1);
        tid = intent.getIntExtra("tid", -1);
        // A missing extra for either id replaces both from AppConfig, which keeps the pair
        // consistent.
        if (sid == -1 || tid == -1) {
            getLocalExist();
        }
    }

    private void getLocalExist() {
        AppConfig appConfig = AppContext.getContext().getAppConfig();
        String sidStr = appConfig.get("subject_sid");
        String tidStr = appConfig.get("subject_tid");
        // A missing value becomes 0; a stored value that isn't an integer makes parseInt throw
        // NumberFormatException.
        sid = sidStr == null ? 0 : Integer.parseInt(sidStr);
        tid = tidStr == null ? 0 : Integer.parseInt(tidStr);
    }

    @Override
    public void requestData() {
        super.requestData();
        ((ExamPointEntryPresenter) presenter).loadData(sid, tid);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_exam_point_entry;
    }


    @OnClick({R.id.choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose:
                choose.setSelected(!choose.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    public void loadSuccess(List<ExamPoint> list, Object tag) {
        // Null or empty results show the empty state, and no adapter is set.
        if (list != null && list.size() > 0) {
            datas.addAll(list);
            configAdapter();
        } else {
            emptyLayout.showNoData();
        }
    }

    private void configAdapter() {
        // The adapter receives the same datas list that the listener indexes, so a clicked
        // position maps directly to an ExamPoint.
        adapter = new ExamPointAdapter(mContext, datas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleSubject.setLayoutManager(linearLayoutManager);
        recycleSubject.setAdapter(adapter);
        LinearLayoutDivider divider = new LinearLayoutDivider(mContext, 1);
        divider.setDividerStyle(1, getResources().getColor(R.color.PersonalDivider));
        recycleSubject.addItemDecoration(divider);
        //设置监听事件
        adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // With choose selected every item goes straight to practice, whatever its fag.
                // pageType 2 and examPointId are the same extras ExamPointActivity sends when it
                // launches practice.
                if (choose.isSelected()) {
                    Intent intent = new Intent(mContext, FastPricticeActivity.class);
                    intent.putExtra("pageType", 2);
                    intent.putExtra("examPointId", datas.get(position).id);
                    startActivity(intent);
                } else {
                    // fag 1 opens the tree screen for this point and passes sid and tid along, so
                    // ExamPointActivity does not fall back to AppConfig; for example, an item with
                    // id 12 and fag 1 arrives there as pointId 12.
                    if (datas.get(position).fag == 1) {
                        Intent intent = new Intent(mContext, ExamPointActivity.class);
                        intent.putExtra("pointId", datas.get(position).id);
                        intent.putExtra("sid", sid);
                        intent.putExtra("tid", tid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, FastPricticeActivity.class);
                        intent.putExtra("pageType", 2);
                        intent.putExtra("examPointId", datas.get(position).id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void loadFailed(int code, String msg, Object tag, Throwable throwable) {
        // Every failure is shown as the empty state; the code and message are not displayed.
        emptyLayout.showNoData();
    }
}
