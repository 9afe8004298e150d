/*
 * Lists the subjects under one parent, identified by the sid extra, and saves the subject the user
 * taps. requestData asks SubjectManagerPresenter for the list, and loadSuccess tells the list
 * reply from the save reply by the request tag. A tap stores the row in currentItem and posts the
 * save. When the save succeeds, that row's ids and name are written to AppConfig, along with the
 * screen title as the parent name; then a setted event is posted and the screen closes.
 */
package com.gardetec.tc.features.settings;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.setting.PostExamBean;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.features.settings.adapter.SubjectManager2Adapter;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.setting.SubjectManagerPresenter;
import com.gardetec.tc.mvp_v.setting.ISubjectManagerView;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目管理的第二级：列出一个专业下的科目，点选即保存
 */
public class SubjectManager2Activity extends BaseMvpActivity implements ISubjectManagerView {

    private CustomToolbar toolbar;
    private RecyclerView recycleItem;
    private EmptyRelativeLayout rlEmpty;

    /**
     * The parent id; it is 0 when the extra is absent.
     */
    private int sid;
    private String title;
    private List<PostExamBean> datas = new ArrayList<>();
    private SubjectManager2Adapter adapter;
    /**
     * The row whose save is in progress. The TYPE_POST branch reads it, so a tap must set it
     * before a save reply can arrive.
     */
    private PostExamBean currentItem;

    @Override
    public int getContentView() {
        return R.layout.activity_subject_manager;
    }

    @Override
    public BasePresenter getPresenter() {
        return new SubjectManagerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        recycleItem = findViewById(R.id.recycle_item);
        rlEmpty = findViewById(R.id.rl_empty);
        sid = getIntent().getIntExtra("sid", 0);
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void requestData() {
        ((SubjectManagerPresenter) presenter).getList(sid, 0);
    }

    @Override
    public void loadSuccess(Object t, Object requestTag) {
        int tag = (int) requestTag;
        if (tag == SubjectManagerPresenter.TYPE_LIST) {
            List<PostExamBean> temp = (List<PostExamBean>) t;
            // A null or empty reply shows the empty state and builds no adapter, so there is
            // nothing to tap.
            if (temp == null || temp.size() == 0) {
                rlEmpty.showNoData();
                return;
            }
            for (PostExamBean b : temp) {
                // 已设置的科目打勾
                b.selected = b.isInterested == 1;
            }
            datas.addAll(temp);
            // The adapter shares datas, so click positions index the same list that currentItem is
            // read from.
            adapter = new SubjectManager2Adapter(mContext, datas);
            new DefaultRecycleViewSetter(mContext, recycleItem, adapter).set();
            adapter.setOnItemClickListener((v, position, id) -> {
                if (position >= 0) {
                    // Only non-negative positions are used. The save body puts the tid in braces
                    // with a _1 suffix; tid 12 gives "{12_1}".
                    currentItem = datas.get(position);
                    ((SubjectManagerPresenter) presenter).postSave(2, "{" + currentItem.tid + "_1}");
                }
            });
        } else if (tag == SubjectManagerPresenter.TYPE_POST) {
            AppConfig appConfig = AppContext.getContext().getAppConfig();
            // All five keys are written in one step, so readers of AppConfig see a cid, sid, tid
            // and name from the same row.
            appConfig.set("subject_cid", String.valueOf(currentItem.cid));
            appConfig.set("subject_sid", String.valueOf(currentItem.sid));
            appConfig.set("subject_tid", String.valueOf(currentItem.tid));
            appConfig.set("subject_name", String.valueOf(currentItem.Name));
            appConfig.set("subject_parent_name", String.valueOf(title));
            toast("设置成功");
            // 科目管理第一级页面收到后也关闭，题库页重新加载
            rxPost("setted", new byte[0]);
            finish();
        }
    }

    @Override
    public void loadFailed(int code, String errorMsg, Object requestTag, Throwable throwable) {
        // A failed list load shows the empty state. A failed save only shows a toast, leaving the
        // list and the stored subject unchanged.
        int tag = (int) requestTag;
        if (tag == SubjectManagerPresenter.TYPE_LIST) {
            rlEmpty.showNoData();
        } else {
            toast(errorMsg);
        }
    }
}
