/*
 * Shows the user's collected wrong questions as a paged list, lets the user select and delete
 * them, and opens a question's detail when an item is tapped. Requests go through
 * PersonalErrorCollectPresenter, and loadSuccess and loadFailed branch on its TYPE_LIST,
 * TYPE_DELETE and TYPE_DETAIL tags. datas holds every loaded item and feeds the adapter, and page
 * tracks the last requested page. prepareDeleteList mirrors the items marked selected while the
 * adapter is in edit mode. The edit label cycles through entering edit mode, select all and clear
 * all, and back leaves edit mode before it leaves the screen.
 */
package com.gardetec.tc.features.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.personal.ErrorSubject;
import com.gardetec.tc.bean.resp.ErCollectionResp;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.features.personal.adapter.ErrorSubjectAdapter;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.personal.PersonalErrorCollectPresenter;
import com.gardetec.tc.mvp_v.personal.IErrorSubjectView;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.adapter.recycle.OnLoadMoreListener;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class ErrorSubjectActivity extends BaseMvpActivity implements IErrorSubjectView, OnLoadMoreListener {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.edit)
    TextView tvEdit;
    @BindView(R.id.delete)
    ImageView ivDelete;
    @BindView(R.id.recycle_subject)
    RecyclerView recycleSubject;
    @BindView(R.id.data_layout)
    EmptyRelativeLayout emptyRl;
    private ErrorSubjectAdapter adapter;
    /**
     * All loaded items across pages, in load order; adapter positions index into it.
     */
    private List<ErrorSubject> datas;
    /**
     * Last requested page, starting at 1; loadMore raises it before the request, and a failed
     * later page lowers it back.
     */
    int page;
    /**
     * Subjects picked for deletion, kept free of duplicates and in step with each subject's
     * selected flag by the item click handler and doSelectAll.
     */
    private List<ErrorSubject> prepareDeleteList;

    @Override
    public BasePresenter getPresenter() {
        return new PersonalErrorCollectPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(view -> finish());
        init();
    }

    private void init() {
        datas = new ArrayList<>();
        prepareDeleteList = new ArrayList<>();
        page = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no logged-in user there is nothing to edit, so the edit label is hidden each time
        // the screen resumes.
        if (user == null) {
            tvEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_error_subject;
    }

    @Override
    public void requestData() {
        super.requestData();
        // Requests the current page only for a logged-in user; otherwise it shows the empty view
        // and sends no request.
        if (user != null) {
            ((PersonalErrorCollectPresenter) presenter).load(page);
        } else {
            emptyRl.showNoData();//未登录
        }
    }

    @OnClick({R.id.edit, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit:
                doSelectAll();
                break;
            case R.id.delete:
                doDelete();
                break;
        }
    }

    @Override
    public void loadSuccess(Object o, Object type) {
        // type is unboxed to an int tag and compared with the presenter's constants to pick the
        // branch.
        int tag = (int) type;
        if (tag == PersonalErrorCollectPresenter.TYPE_LIST) {//错题收藏列表
            List<ErrorSubject> stlist = (List<ErrorSubject>) o;
            // An empty page is handled two ways: with nothing listed the screen goes to its empty
            // state, but with items already listed it only calls setDataDrain on the adapter, and
            // page is left unchanged.
            if (stlist == null || stlist.size() == 0) {
                if (adapter != null) {
                    if (adapter.getItemCount() == 0) {
                        emptyState();//错题收藏列表为空时的状态
                        if (adapter.isEdting()) {//如果当前是编辑模式，退出编辑模式
                            adapter.edit(false);
                        }
                    } else {
                        adapter.setDataDrain();
                    }
                } else {
                    emptyState();
                }
            } else {
                // Non-empty pages are appended, so datas grows page by page; configAdapter creates
                // the adapter on the first data and refreshes it afterwards.
                emptyRl.hideNoData();
                datas.addAll(stlist);
                configAdapter();
            }
        } else if (tag == PersonalErrorCollectPresenter.TYPE_DELETE) {//删除错题收藏
            // Drops each deleted subject from datas by list equality, then clears the pending list
            // and resets select-all and its label.
            for (int i = 0; i < prepareDeleteList.size(); i++) {
                ErrorSubject subject = prepareDeleteList.get(i);
                if (datas.contains(subject)) {
                    datas.remove(subject);
                }
            }
            prepareDeleteList.clear();
            adapter.notifyDataSetChanged();
            adapter.setSelectedAll(false);
            tvEdit.setText("全选");
            // If the delete emptied the list, loading restarts at page 1; an empty reply then
            // reaches the empty-state path above.
            if (datas.size() == 0) {
                page = 1;
                ((PersonalErrorCollectPresenter) presenter).load(page);
            }
            toast("删除成功!");
        } else if (tag == PersonalErrorCollectPresenter.TYPE_DETAIL) {//获取试卷详情
            ErCollectionResp data = (ErCollectionResp) o;
            PaperSubjectBean paper = data.stlist;
            ArrayList<ExamPoint> points = data.loidlist;
            // The detail screen opens only when both the paper and its point list are present;
            // otherwise the tap has no visible effect.
            if (paper != null && points != null) {
                Intent intent = new Intent(mContext, CollectionSubjectDetailActivity.class);
                intent.putExtra("paper", paper);
                intent.putExtra("type", 1);
                intent.putParcelableArrayListExtra("points",points);
                startActivity(intent);
            }
        }

    }

    /**
     * Shows the empty view and hides both edit controls; it runs when no items are listed and a
     * list load returns nothing or fails.
     */
    private void emptyState() {
        emptyRl.showNoData();
        tvEdit.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
    }

    private void configAdapter() {
        // The adapter is built once, from datas, with this activity as its load-more listener;
        // later calls only refresh it.
        if (adapter == null) {
            adapter = new ErrorSubjectAdapter(mContext, datas);
            new DefaultRecycleViewSetter(mContext, recycleSubject, adapter).set();
            adapter.setOnLoadMoreListener(this);
            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    // In edit mode a tap toggles the item's selection instead of opening its
                    // detail.
                    if (adapter.isEdting()) {//如果当前处于编辑状态
                        ErrorSubject subject = datas.get(position);
                        // Assignment inside the condition: the flag is flipped first and the
                        // branch follows its new value, so an unselected item becomes selected and
                        // is added to prepareDeleteList once.
                        if (subject.selected = !subject.selected) {
                            if (!prepareDeleteList.contains(subject)) {
                                prepareDeleteList.add(subject);
                            }
                        } else {
                            if (prepareDeleteList.contains(subject)) {
                                prepareDeleteList.remove(subject);
                            }
                        }
                        // Only this row is redrawn to show its new check state.
                        adapter.notifyItemChanged(position);
                    } else {//如果当前处于非编辑状态
                        //获取试卷详情
                        ((PersonalErrorCollectPresenter) presenter).getPaperDetail(datas.get(position).stid, 1);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Reported to the adapter after each successful non-empty page.
        adapter.setLoadSuccess();
    }

    private void doDelete() {
        // No dialog opens when nothing is selected, and the delete request is sent only after the
        // user confirms.
        if (prepareDeleteList.size() > 0) {
            new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                    .setTitle("删除警告")
                    .setMessage("确认删除？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The selected ids are sent to the presenter as one comma-separated
                            // string.
                            String delete_ids = getIdsFromList(prepareDeleteList);
                            LogManager.e("待删除的ids = " + delete_ids);
                            ((PersonalErrorCollectPresenter) presenter).delete(delete_ids);
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }

    /**
     * Joins the ids with commas and cuts the trailing one: ids 12 and 15 give "12,15," and then
     * "12,15". The cut assumes at least one entry, which the size check in doDelete provides.
     */
    private String getIdsFromList(List<ErrorSubject> list) {
        StringBuffer buffer = new StringBuffer();

        for (ErrorSubject errorSubject : list) {
            buffer.append(errorSubject.id + ",");
        }

        buffer.delete(buffer.length() - 1, buffer.length());

        return buffer.toString();
    }

    private void doSelectAll() {
        if (adapter != null) {
            // One label runs a three-step cycle: outside edit mode it enters edit mode, and in
            // edit mode it toggles between select all and clear all. Nothing happens before the
            // first page has created the adapter.
            if (adapter.isEdting()) {
                if (!adapter.isSelectedAll()) {//执行全选
                    tvEdit.setText("取消全选");
                    for (ErrorSubject subject : datas) {
                        subject.selected = true;
                    }
                    adapter.setSelectedAll(true);
                    prepareDeleteList.clear();
                    // Select all makes the pending list a full copy of datas and replaces any
                    // single picks.
                    prepareDeleteList.addAll(datas);
                } else {//执行取消全选
                    tvEdit.setText("全选");
                    for (ErrorSubject subject : datas) {
                        subject.selected = false;
                    }
                    adapter.setSelectedAll(false);
                    prepareDeleteList.clear();
                }

            } else {//执行进入编辑模式
                tvEdit.setText("全选");
                adapter.edit(true);
                ivDelete.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFailed(int code, String msg, Object type, Throwable tr) {
        int tag = (int) type;
        if (tag == PersonalErrorCollectPresenter.TYPE_LIST) {//错题收藏列表
            // A failed list load with nothing listed shows the empty state. With items listed,
            // page is rolled back so the next loadMore retries it: if page 3 fails, page becomes 2
            // and the next loadMore requests 3 again.
            if (adapter == null) {
                emptyState();
            } else {
                if (adapter.getItemCount() == 0) {
                    emptyState();
                } else {
                    if (page > 1) {
                        page--;
                    }
                    adapter.setLoadFailed();
                }
            }
        } else if (tag == PersonalErrorCollectPresenter.TYPE_DETAIL) {//获取试卷详情失败
            // For this code, msg is shown in a dialog whose positive button opens
            // VipChargeActivity; other detail failures only toast msg. Other types, including a
            // failed delete, leave the screen unchanged.
            if (326 == code) {//需充值开通才能查看
                new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                        .setTitle("充值提示")
                        .setMessage(msg)
                        .setPositiveButton("立即开通", (dialog, which) -> startActivity(new Intent(mContext, VipChargeActivity.class)))
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
            } else {
                toast(msg);
            }

        }
    }

    @Override
    public void loadMore() {
        // The counter moves before the request, and loadFailed undoes the increment if this page
        // fails.
        page++;
        ((PersonalErrorCollectPresenter) presenter).load(page);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only a back press outside edit mode closes the screen.
        if (adapter != null && adapter.isEdting()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Restores the edit label, hides the delete icon, turns off select-all and empties the pending
     * list.
     */
    private void exitEditMode() {
        tvEdit.setText("编辑");
        adapter.edit(false);
        adapter.setSelectedAll(false);
        ivDelete.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        prepareDeleteList.clear();
    }
}
