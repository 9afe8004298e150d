/*
 * Shows a tree of exam points for one subject and sends the user into point practice. sid and tid
 * come from the Intent, or from the saved subject in AppConfig when either is missing, and pointId
 * picks the starting point; requestData hands all three to the presenter. On success the items are
 * appended to mDatas. The tree adapter is then built on a worker thread and attached on the UI
 * thread. The choose toggle decides whether tapping a branch node opens practice or expands it.
 */
package com.gardetec.tc.features.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamPointPresenter;
import com.gardetec.tc.mvp_v.exam.IExamPointView;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.manager.ThreadManager;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

import zhy.SimpleTreeAdapter;
import zhy.bean.Node;

public class ExamPointActivity extends BaseMvpActivity implements IExamPointView {
    /**
     * getLocalExist replaces sid and tid together when either extra is missing; loid defaults to 0
     * when no pointId is given.
     */
    int sid;
    int tid;
    int loid;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.lv_point)
    ListView lvPoint;
    @BindView(R.id.empty_rl)
    EmptyRelativeLayout emptyRl;
    private SimpleTreeAdapter mAdapter;
    /**
     * Filled only by loadSuccess; each successful load appends to it rather than replacing it.
     */
    private List<ExamPoint> mDatas;
    @BindView(R.id.choose)
    View choose;

    @Override
    public BasePresenter getPresenter() {
        return new ExamPointPresenter();
    }

    @Override
    public void requestData() {
        super.requestData();
        ((ExamPointPresenter) presenter).loadData(sid, tid, loid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> ExamPointActivity.this.finish());
        // mDatas must exist before the presenter answers, since loadSuccess adds into it.
        mDatas = new ArrayList<>();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        sid = intent.getIntExtra("sid", -1);
        tid = intent.getIntExtra("tid", -1);
        loid = intent.getIntExtra("pointId", 0);
        if (sid == -1 || tid == -1) {
            getLocalExist();
        }
    }

    private void getLocalExist() {
        AppConfig appConfig = AppContext.getContext().getAppConfig();
        String sidStr = appConfig.get("subject_sid");
        String tidStr = appConfig.get("subject_tid");
        // A missing stored value becomes 0; a stored value that isn't an integer makes parseInt
        // throw NumberFormatException.
        sid = sidStr == null ? 0 : Integer.parseInt(sidStr);
        tid = tidStr == null ? 0 : Integer.parseInt(tidStr);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_exam_point;
    }

    @OnClick({R.id.choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose:
                // Only the selection state changes here; the item click listener reads it later.
                choose.setSelected(!choose.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    public void loadSuccess(List<ExamPoint> list, Object tag) {
        // A null or empty list shows the empty state and leaves the list without an adapter.
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            configAdapter();
        } else {
            emptyRl.showNoData();
        }
    }

    private void configAdapter() {
        // The tree adapter is built off the UI thread, so only the view work below goes back
        // through runOnUiThread.
        ThreadManager.getInstance().get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mAdapter = new SimpleTreeAdapter(lvPoint, mContext, mDatas, 0);
                    mAdapter.setOnItemClickListener(new SimpleTreeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Node node, int position) {
                            // Leaves always open practice with the node id and pageType 2.
                            // Branches do the same only while choose is selected; otherwise they
                            // expand or collapse at the clicked position.
                            if (node.isLeaf()) {
                                Intent intent = new Intent(mContext, FastPricticeActivity.class);
                                intent.putExtra("pageType", 2);
                                intent.putExtra("examPointId", node.getId());
                                startActivity(intent);
                            } else {
                                if (choose.isSelected()) {
                                    Intent intent = new Intent(mContext, FastPricticeActivity.class);
                                    intent.putExtra("pageType", 2);
                                    intent.putExtra("examPointId", node.getId());
                                    startActivity(intent);
                                } else {
                                    mAdapter.expandOrCollapse(position);
                                }
                            }
                        }
                    });
                    // hideProgress and setAdapter touch views, so they run on the UI thread once
                    // the adapter exists.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            lvPoint.setAdapter(mAdapter);
                        }
                    });
                } catch (Exception e) {
                    // An exception while building the adapter is only printed, which leaves the
                    // list without an adapter and skips the hideProgress call.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void loadFailed(int code, String msg, Object tag, Throwable throwable) {
        // Every failure, whatever its code, shows the empty state.
        emptyRl.showNoData();
    }
}
