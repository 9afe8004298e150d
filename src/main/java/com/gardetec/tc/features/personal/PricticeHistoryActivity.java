/*
 * Shows the logged-in user's practice history as a paged list, lets the user select and delete
 * entries, and opens a chosen entry for review or redo. The presenter returns results through
 * loadSuccess and loadFailed, tagged TYPE_HISTORY, TYPE_ANALYSIS or TYPE_REDO, and the review and
 * redo branches read the current* fields that the item click stored just before its request.
 * Deletion posts straight to a web endpoint through okManager rather than through the presenter.
 * The datas list is shared with the adapter, so changes to it are followed by a notify call, and
 * prepareDeleteList holds the same objects that are selected in edit mode.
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
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.personal.ExamPricticeHistory;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.features.exam.ExamRealActivity;
import com.gardetec.tc.features.personal.adapter.PersonalHistoryAdapter;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.personal.PricticeHistoryPresenter;
import com.gardetec.tc.mvp_v.personal.IPricticeHistoryView;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.adapter.recycle.OnLoadMoreListener;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.utils.PreferenceUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class PricticeHistoryActivity extends BaseMvpActivity implements IPricticeHistoryView,OnLoadMoreListener {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.edit)
    TextView tvEdit;
    @BindView(R.id.delete)
    ImageView ivDelete;
    @BindView(R.id.recycle_pricetice)
    RecyclerView recyclePricetice;
    @BindView(R.id.empty_rl)
    EmptyRelativeLayout emptyRl;


    /**
     * Holds references to entries already in datas, so removing them from datas after a delete
     * matches the same objects.
     */
    private List<ExamPricticeHistory> prepareDeleteList;//准备删除的集合
    private List<ExamPricticeHistory> datas;
    private PersonalHistoryAdapter adapter;
    /**
     * The item click sets both type and currentType to the clicked entry's type; currentRecId
     * feeds the review request and currentPid feeds the redo request.
     */
    int type,currentType,currentPid,currentRecId;
    String currentPaperTitle;
    /**
     * One-based page index: init sets it to 1, loadMore raises it, and a failed later page lowers
     * it again.
     */
    int page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(view->finish());
        init();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Without a logged-in user no request is made and only the empty view is shown.
        if (user!=null){
            ((PricticeHistoryPresenter)presenter).getHistoryList(page);
        }else{
            emptyRl.showNoData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guests have no history to edit, so the edit button is hidden on every resume.
        if (user==null){
            tvEdit.setVisibility(View.GONE);
        }
    }

    private void init(){
        datas = new ArrayList<>();
        prepareDeleteList = new ArrayList<>();
        page=1;
    }

    @OnClick({R.id.delete, R.id.edit})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.edit:
                if (adapter!=null){
                    // While editing, the same button toggles between selecting every row and
                    // clearing every selection; outside edit mode it only turns edit mode on.
                    if (adapter.isEdting()) {
                        if (!adapter.isSelectedAll()) {
                            tvEdit.setText("取消全选");
                            for (ExamPricticeHistory message : datas) {
                                message.isSelect = true;
                            }
                            adapter.setSelectedAll(true);
                            // The delete list is rebuilt from datas instead of appended to, so
                            // rows already picked one by one are not added twice.
                            prepareDeleteList.clear();
                            prepareDeleteList.addAll(datas);
                        } else {
                            tvEdit.setText("全选");
                            for (ExamPricticeHistory message : datas) {
                                message.isSelect = false;
                            }
                            adapter.setSelectedAll(false);
                            prepareDeleteList.clear();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // The first tap switches on edit mode, relabels the button as select-all
                        // and shows the delete icon, but selects nothing yet.
                        tvEdit.setText("全选");
                        adapter.edit(true);
                        ivDelete.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.delete:
                // The dialog only opens when something is selected, which also guarantees the id
                // builder never receives an empty list.
                if (prepareDeleteList.size() > 0) {
                    new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("删除警告")
                            .setMessage("确认删除？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String ids = getPrepareDeleteMsgIds(prepareDeleteList);
                                    if (!TextUtils.isEmpty(ids)) {
                                        doDeleteMsg(ids);
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;

        }

    }

    //获取准备删除的那些记录的ids
    private String getPrepareDeleteMsgIds(List<ExamPricticeHistory> datas) {
        // Needs a non-empty list, because the final delete removes one trailing comma; for recids
        // 5 and 9 the buffer holds "5,9," and the result is "5,9".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            //拼接成如 1,2,3,4
            stringBuffer.append(datas.get(i).recid + ",");
        }
        //去掉最后一个,
        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        return stringBuffer.toString();
    }

    //删除练习记录
    private void doDeleteMsg(String ids) {
        // The progress indicator stays up until either callback hides it.
        showProgress();
        String url = "http://api.exam.example/" + "BaDaYuan/BDY_Test_RecDel.ashx";
        okManager.doPost(url, new ParamGenerator(this)
                .genParam(user
                        , "userid", String.valueOf(user.getUserid())
                        , "ids", ids), new OkHttpManager.ResultCallback<BaseResp<Object>>() {
            @Override
            public void onError(String msg, int code, Exception exception) {
                hideProgress();
                toast(msg);
            }

            @Override
            public void onSuccess(BaseResp<Object> object) {
                hideProgress();
                //删除datas里对应的对象， adapter.notifyDataSetChanged();  prepareDeleteList重新进行集合清空
                for (int i = 0; i < prepareDeleteList.size(); i++) {
                    ExamPricticeHistory msg = prepareDeleteList.get(i);
                    if (datas.contains(msg)) {
                        datas.remove(msg);
                    }
                }
                adapter.notifyDataSetChanged();
                prepareDeleteList.clear();
                tvEdit.setText("全选");
                adapter.setSelectedAll(false);
                toast("删除成功");
                // If the delete emptied every loaded row, paging restarts at page 1 and the list
                // reloads, which either brings in further records or shows the empty view.
                if (datas.size()==0){
                    page=1;
                    requestData();
                }
            }
        });
    }

    @Override
    public void loadSuccess(Object t, Object category) {
        // The category tells which presenter request produced this result.
        int cate = (int) category;
        if (cate==PricticeHistoryPresenter.TYPE_HISTORY){
            List<ExamPricticeHistory> lists = (List<ExamPricticeHistory>) t;
            // An empty first page shows the empty view, while an empty later page goes to
            // adapter.setDataDrain and keeps the rows already loaded.
            if (lists==null||lists.size()==0){
                if (adapter!=null){
                    if(adapter.getItemCount()==0){
                        emptyState();
                    }else{
                        adapter.setDataDrain();
                    }
                }else{
                    emptyState();
                }
            }else{
                emptyRl.hideNoData();
                // Each page is appended to datas, not swapped in, so loaded rows accumulate across
                // loadMore calls.
                datas.addAll(lists);
                configAdapter();
            }
        }else if (cate==PricticeHistoryPresenter.TYPE_ANALYSIS){
            // A review result opens the exam screen in paperMode 3, passing the clicked entry's
            // recid as paperTestId.
            ArrayList<PaperSubjectBean> lists = (ArrayList<PaperSubjectBean>) t;
            if (lists!=null&&lists.size()>0){
                Intent intent = new Intent(mContext, ExamRealActivity.class);
                intent.putParcelableArrayListExtra("paperSubjects", lists);
                intent.putExtra("pricticeHistory", "pricticeHistory");
                intent.putExtra("paperMode", 3);
                intent.putExtra("paperTitle", currentPaperTitle);
                intent.putExtra("type", type);
                intent.putExtra("paperTestId",currentRecId);
                startActivity(intent);
            }else{
                toast("没有找到相关试题");
            }
        }else if (cate==PricticeHistoryPresenter.TYPE_REDO){

            // For a redo the paperTestId comes from the recid in the server's wrapper, not from
            // the clicked entry.
            PaperSubjectBeanWrapper sujectwrapper = (PaperSubjectBeanWrapper) t;
            ArrayList<PaperSubjectBean> lists = sujectwrapper.stlist;
            int recid = sujectwrapper.recid;
            if (lists!=null&&lists.size()>0){
                Intent intent = new Intent(mContext, ExamRealActivity.class);
                intent.putParcelableArrayListExtra("paperSubjects", lists);
                intent.putExtra("paperMode", dealType(currentType));
                intent.putExtra("paperTitle", currentPaperTitle);
                intent.putExtra("paperTestId",recid);
                // Before the exam starts, the current time is stored under "sxb_etb" and 0 under
                // "sxb_etpd".
                PreferenceUtils.put("sxb_etb", Long.valueOf(System.currentTimeMillis()));
                PreferenceUtils.put("sxb_etpd", Long.valueOf(0L));
                startActivity(intent);
            }

        }
    }

    private void emptyState() {
        // The edit button is hidden as well, since there are no rows to select.
        emptyRl.showNoData();
        tvEdit.setVisibility(View.GONE);
    }

    private void configAdapter() {

        // The first call builds the adapter around the shared datas list and wires the load-more
        // and click listeners; later calls only refresh it.
        if (adapter==null){
            adapter = new PersonalHistoryAdapter(mContext,datas);
            new DefaultRecycleViewSetter(mContext,recyclePricetice,adapter).set();
            adapter.setOnLoadMoreListener(this);
            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if (adapter.isEdting()){
                        // In edit mode a tap flips the row's flag and keeps prepareDeleteList in
                        // step, with contains checks so an entry is never listed twice.
                        ExamPricticeHistory msg = datas.get(position);
                        boolean selected = !msg.isSelect;
                        msg.isSelect = selected;
                        //如果选中，则将过滤集合prepareDeleteList添加该msg
                        if (selected) {
                            if (!prepareDeleteList.contains(msg)) {
                                prepareDeleteList.add(msg);
                            }
                        } else {
                            //如果选中变为非选中状态，则如果集合里有该msg则删除
                            if (prepareDeleteList.contains(msg)) {
                                prepareDeleteList.remove(msg);
                            }
                        }
                        //单个条目变化
                        adapter.notifyItemChanged(position);
                    }else{
                        // Outside edit mode the entry's fields are stored first, because the
                        // review result, or a later redo, reads them back from these fields.
                        ExamPricticeHistory bean = datas.get(position);
                        currentType = bean.type;
                        currentRecId = bean.recid;
                        currentPid = bean.pid;
                        currentPaperTitle = bean.PaperName;
                        type = bean.type;
                        ((PricticeHistoryPresenter)presenter).getAnalysisList(currentType,currentRecId);
                    }
                }
            });

        }else{
            adapter.notifyDataSetChanged();
        }
        adapter.setLoadSuccess();

    }


    @Override
    public void loadFailed(int code, String msg, Object category, Throwable t) {
        int cate = (int) category;
        if (cate==PricticeHistoryPresenter.TYPE_HISTORY){
            if (adapter==null){
                emptyState();
            }else{
                if (adapter.getItemCount()==0){
                    emptyState();
                    // With no rows left, edit mode is also turned off.
                    if (adapter.isEdting()){
                        adapter.edit(false);
                    }
                }else{
                    if(adapter!=null){
                        // Undoes loadMore's increment so the next attempt asks for the same page:
                        // if page 3 fails, page returns to 2 and the next loadMore requests 3
                        // again.
                        page--;
                        adapter.setLoadFailed();
                    }
                }
            }
        }else if (cate==PricticeHistoryPresenter.TYPE_ANALYSIS){
            // Code 317 offers a redo of the paper, built from currentType and currentPid of the
            // entry that was tapped; any review error other than 317 or 311 gets no feedback.
            if (317==code){
                new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                        .setTitle("考试提示")
                        .setMessage("抱歉！由于您在测试该套试卷时未提交结果，所以暂时无法查看，是否重做该试卷？")
                        .setPositiveButton("重做", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((PricticeHistoryPresenter)presenter).getRedoList(currentType,currentPid);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }else if (311 == code){
                // Code 311 shows the server's message in a dialog that can open the VIP recharge
                // screen.
                popNotVip(msg);
            }
        }else if (cate==PricticeHistoryPresenter.TYPE_REDO){
            toast(msg);
        }
    }

    private void popNotVip(String msg) {
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("充值提示")
                .setMessage(msg)
                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(mContext, VipChargeActivity.class));
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public BasePresenter getPresenter() {
        return new PricticeHistoryPresenter();
    }

    @Override
    public void loadMore() {
        // Raises page before requesting; loadFailed lowers it again if the request fails.
        page++;
        ((PricticeHistoryPresenter)presenter).getHistoryList(page);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_prictice_history;
    }


    @Override
    public void onBackPressed() {
        // Back leaves edit mode first, restoring the edit label, hiding the delete icon and
        // clearing the pending selection; only outside edit mode does it close the screen.
        if (adapter!=null&&adapter.isEdting()){
            tvEdit.setText("编辑");
            ivDelete.setVisibility(View.GONE);
            adapter.edit(false);
            adapter.setSelectedAll(false);
            adapter.notifyDataSetChanged();
            prepareDeleteList.clear();
        }else{
            super.onBackPressed();
        }
    }
    /**
     * Maps an entry type to an exam paperMode: 0 gives 1, 2 gives 2, 3 gives 4, and any other
     * value, including 1, gives 0.
     */
    private int dealType(int type){
        int reaType = 0;
        switch (type){
            case 0:
                reaType= 1;
                break;

            case 2:
                reaType=  2;
                break;

            case 3:
                reaType= 4;
                break;
        }
        return reaType;
    }
}
