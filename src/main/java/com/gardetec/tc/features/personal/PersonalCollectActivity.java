/*
 * Shows the signed-in user's collected questions in a paged list, offers a multi-select edit mode
 * for batch deletion, and opens a question's detail on tap. Each request goes through
 * PersonalCollectPresenter and comes back to loadSuccess or loadFailed, where the tag (TYPE_LIST,
 * TYPE_DELETE or TYPE_DETAIL) picks the branch. datas is the single list that both the activity
 * and the adapter read, so appends and removals made here appear after a notify call.
 * prepareDeleteList tracks the items marked selected in edit mode and is what the delete dialog
 * sends.
 */
package com.gardetec.tc.features.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.personal.CollectSubject;
import com.gardetec.tc.bean.resp.ErCollectionResp;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.features.personal.adapter.PersonalCollectionAdapter;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.personal.PersonalCollectPresenter;
import com.gardetec.tc.mvp_v.personal.IPersonalCollectView;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.adapter.recycle.OnLoadMoreListener;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class PersonalCollectActivity extends BaseMvpActivity implements OnLoadMoreListener, IPersonalCollectView {

    @BindView(R.id.edit)
    TextView tvEdit;
    @BindView(R.id.delete)
    ImageView ivDelete;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle_done)
    RecyclerView recycleDone;
    @BindView(R.id.empty_rl)
    EmptyRelativeLayout rlNodata;

    /**
     * Created by configAdapter on the first non-empty page and null until then, which is why
     * several handlers check it first.
     */
    private PersonalCollectionAdapter adapter;

    /**
     * Every loaded page is appended here. The adapter is built on this same list instance, so it
     * has to be changed in place and never reassigned.
     */
    private List<CollectSubject> datas;
    /**
     * Items selected for deletion. The item-click and select-all handlers keep it in step with
     * each item's selected flag, and it is cleared after a delete or on leaving edit mode.
     */
    private List<CollectSubject> prepareDeleteList;

    /**
     * One-based number of the last requested page. loadMore increments it, and a delete that
     * empties the list resets it to 1.
     */
    int page;

    @Override
    public BasePresenter getPresenter() {
        return new PersonalCollectPresenter();
    }

    @Override
    public void requestData() {
        super.requestData();

        // Without a signed-in user no request is sent and the empty view is shown at once.
        if (user != null) {
            ((PersonalCollectPresenter) presenter).load(0, page);
        } else {
            rlNodata.showNoData();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setNavigationOnClickListener(v -> PersonalCollectActivity.this.finish());

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the edit button whenever no user is signed in, so edit mode cannot be entered.
        if (user == null) {
            tvEdit.setVisibility(View.GONE);
        }
    }

    private void init() {
        datas = new ArrayList<>();
        prepareDeleteList = new ArrayList<>();
        // Starting at 1 makes the first load ask for page 1.
        page = 1;

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog opens only when something is selected. This also guarantees
                // that getPrepareDeleteMsgIds never receives an empty list.
                if (prepareDeleteList.size() > 0) {
                    new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("删除警告").setMessage("确认删除？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Selected ids are sent as one comma-separated string, and the
                                    // outcome returns through the TYPE_DELETE branch.
                                    String ids = getPrepareDeleteMsgIds(prepareDeleteList);
                                    if (!TextUtils.isEmpty(ids)) {
                                        ((PersonalCollectPresenter) presenter).delete(ids);
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                }
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    // The button has three states. Outside edit mode a tap enters edit mode and
                    // shows the delete icon. In edit mode it toggles between selecting every
                    // loaded item and clearing the selection, copying datas into prepareDeleteList
                    // or emptying it to match.
                    if (adapter.isEdting()) {
                        if (!adapter.isSelectedAll()) {
                            tvEdit.setText("取消全选");
                            for (CollectSubject message : datas) {
                                message.selected = true;
                            }
                            adapter.setSelectedAll(true);
                            prepareDeleteList.clear();
                            prepareDeleteList.addAll(datas);
                        } else {
                            tvEdit.setText("全选");
                            for (CollectSubject message : datas) {
                                message.selected = false;
                            }
                            adapter.setSelectedAll(false);
                            prepareDeleteList.clear();
                        }
                    } else {
                        tvEdit.setText("全选");
                        adapter.edit(true);
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                    // One full refresh covers both the edit-state change and the changed selected
                    // flags.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Joins ids with commas, then drops the trailing one. For example, ids 5 and 9 build "5,9,"
     * and end as "5,9". The list must be non-empty, or the final delete gets a negative start
     * index.
     */
    private String getPrepareDeleteMsgIds(List<CollectSubject> prepareDeleteList) {
        StringBuffer ids = new StringBuffer();

        for (int i = 0; i < prepareDeleteList.size(); i++) {
            ids.append(prepareDeleteList.get(i).id + ",");
        }
        ids.delete(ids.length() - 1, ids.length());
        return ids.toString();
    }

    @Override
    public void loadSuccess(final Object data, Object tag) {
        // tag is the request type the presenter sends back with the result, and it must be an
        // Integer for this cast.
        switch ((int) tag) {
            case PersonalCollectPresenter.TYPE_LIST://***********数据列表***********/
                List<CollectSubject> list = (List<CollectSubject>) data;
                // A non-empty page is appended and shown. An empty page means either nothing is
                // collected at all, which shows the empty state, or the end of the list was
                // reached, which the adapter is told through setDataDrain.
                if (list != null && list.size() != 0) {
                    rlNodata.hideNoData();
                    datas.addAll(list);
                    configAdapter();
                } else {
                    if (adapter != null) {
                        if (adapter.getItemCount() == 0) {
                            emptyState();
                        } else {
                            adapter.setDataDrain();
                        }
                    } else {
                        emptyState();
                    }
                }
                break;
            case PersonalCollectPresenter.TYPE_DELETE://***********删除回调***********/
                // Removes each deleted item from datas using equals. Because the adapter shares
                // datas, the following refresh drops them from the screen.
                for (int i = 0; i < prepareDeleteList.size(); i++) {
                    CollectSubject msg = prepareDeleteList.get(i);
                    if (datas.contains(msg)) {
                        datas.remove(msg);
                    }
                }
                prepareDeleteList.clear();
                adapter.notifyDataSetChanged();
                adapter.setSelectedAll(false);
                tvEdit.setText("全选");
                // If the delete emptied the loaded list, the list reloads from page 1, so any
                // remaining pages appear or the empty state is shown.
                if (datas.size() == 0) {
                    page = 1;
                    ((PersonalCollectPresenter) presenter).load(0, page);
                }
                toast("删除成功!");
                break;
            case PersonalCollectPresenter.TYPE_DETAIL://***********收藏详情***********/
                ErCollectionResp resp = (ErCollectionResp) data;
                PaperSubjectBean paper = resp.stlist;
                ArrayList<ExamPoint> points = resp.loidlist;
                // The detail screen opens only when both the question data and its point list came
                // back. Otherwise the tap shows nothing.
                if (paper != null && points != null) {
                    Intent intent = new Intent(mContext, CollectionSubjectDetailActivity.class);
                    intent.putExtra("isFromCollect", true);
                    intent.putExtra("paper", paper);
                    intent.putExtra("type", 0);
                    intent.putParcelableArrayListExtra("points", points);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows the no-data view and hides both edit controls, so edit mode cannot start on an empty
     * list.
     */
    private void emptyState() {
        rlNodata.showNoData();
        tvEdit.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
    }

    private void configAdapter() {
        // The first call builds the adapter over datas and wires the RecyclerView, load-more and
        // item clicks. Later calls only refresh. setLoadSuccess runs in both cases to report the
        // finished load to the adapter.
        if (adapter == null) {
            adapter = new PersonalCollectionAdapter(mContext, datas);
            new DefaultRecycleViewSetter(mContext, recycleDone, adapter).set();
            adapter.setOnLoadMoreListener(PersonalCollectActivity.this);
            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long itemId) {
                    // In edit mode a tap flips the item's selected flag and adds it to or removes
                    // it from prepareDeleteList, with contains checks preventing duplicates.
                    // Outside edit mode it requests the question detail by stid, which is answered
                    // in the TYPE_DETAIL branch.
                    if (adapter.isEdting()) {
                        CollectSubject subject = datas.get(position);
                        subject.selected = !subject.selected;
                        if (subject.selected) {
                            if (!prepareDeleteList.contains(subject)) {
                                prepareDeleteList.add(subject);
                            }
                        } else {
                            if (prepareDeleteList.contains(subject)) {
                                prepareDeleteList.remove(subject);
                            }
                        }
                        adapter.notifyItemChanged(position);
                    } else {
                        ((PersonalCollectPresenter) presenter).getPaperDetail(datas.get(position).stid, 0);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setLoadSuccess();
    }

    @Override
    public void loadFailed(int code, final String msg, Object type, Throwable t) {
        switch ((int) type) {
            case PersonalCollectPresenter.TYPE_LIST://***********数据列表***********/
                // A failed list load with nothing on screen falls back to the empty state and also
                // leaves edit mode if the adapter exists. With items already shown, only the
                // adapter is told of the failure.
                if (adapter == null) {
                    emptyState();
                } else {
                    if (adapter.getItemCount() == 0) {
                        emptyState();
                        if (adapter.isEdting()) {
                            adapter.edit(false);
                        }
                    } else {
                        adapter.setLoadFailed();
                    }
                }
                break;
            case PersonalCollectPresenter.TYPE_DELETE://***********删除回调***********/
                // A failed delete leaves the list and the selection unchanged.
                break;
            case PersonalCollectPresenter.TYPE_DETAIL://***********收藏详情***********/
                // Code 326 shows the server message in a dialog that can open VipChargeActivity.
                // Any other code shows the message as a toast.
                if (326 == code) {
                    new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("充值提示").setMessage(msg)
                            .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(mContext, VipChargeActivity.class));
                                }
                            }).setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                            .show();
                } else {
                    PersonalCollectActivity.this.toast(msg);
                }
                break;
        }
    }

    @Override
    public void loadMore() {
        // The adapter calls this when more items are needed. It asks for the next page, whose
        // items loadSuccess appends.
        page++;
        ((PersonalCollectPresenter) presenter).load(0, page);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_personal_collect;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode when it is active, so only a second press closes the
        // activity.
        if (adapter != null && adapter.isEdting()) {
            PersonalCollectActivity.this.exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Restores the edit label, hides the delete icon, turns off edit mode and select-all in the
     * adapter, and empties prepareDeleteList.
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
