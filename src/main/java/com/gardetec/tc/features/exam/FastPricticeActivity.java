/*
 * Practice-setup screen that loads question categories, lets the user pick one, and then fetches a
 * practice paper for it before opening the exam screen. The presenter reports three kinds of reply
 * to loadSuccess: the category list, a paper id, and the paper's questions. The paper-id reply at
 * once requests the paper, and a paper with questions launches ExamRealActivity and closes this
 * screen. pageType from the intent picks both titles and is sent with every paper-id request,
 * together with currentType and examPointId. A positive dialog click of the reset type first posts
 * a reset of the practice record, then requests the paper id again.
 */
package com.gardetec.tc.features.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.annotation.LoginIntercept;
import com.gardetec.tc.base.BaseDialogMvpActivity;
import com.gardetec.tc.bean.exam.ExamFastSubjectType;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
import com.gardetec.tc.bean.resp.SinglePaperIdResp;
import com.gardetec.tc.features.exam.adapter.FastExamClassAdapter;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamFastPricticePresenter;
import com.gardetec.tc.mvp_v.exam.IFastPricticeView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.utils.PreferenceUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 快速练习
 */

@LoginIntercept(true)
public class FastPricticeActivity extends BaseDialogMvpActivity implements IFastPricticeView{
    /**
     * Values expected in the "pageType" intent extra; they choose the toolbar title and the title
     * handed to the exam screen, and are forwarded to the paper-id request.
     */
    public static final int PAGE_REAL_FAST  = 1;
    public static final int PAGE_EXAM_POINT = 2;
    public static final int PAGE_ERROR_SUBJECT = 3;
    /**
     * -1 when the extra is absent, in which case no title is set anywhere.
     */
    private int pageType;
    /**
     * The adapter is given this same list, so updateChoice's changes to isChecked show after
     * notifyDataSetChanged.
     */
    private List<ExamFastSubjectType> listTypes;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle_class)
    RecyclerView recycleClass;
    @BindView(R.id.start)
    Button start;
    private FastExamClassAdapter adapter;
    /**
     * 0 when the extra is absent; sent as loid in the reset request and with each paper-id
     * request.
     */
    private int examPointId;
    /**
     * id of the tapped category; it stays 0 until the user taps one.
     */
    private int currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v ->{
            finish();
        });
        // loadSuccess appends category replies to this list.
        listTypes = new ArrayList<>();
        getIntentData();
    }

    private void getIntentData() {
        pageType = getIntent().getIntExtra("pageType",-1);
        examPointId = getIntent().getIntExtra("examPointId", 0);
        if(pageType == PAGE_EXAM_POINT){
            toolbar.setTitle("考点练习");
        }else if(pageType == PAGE_REAL_FAST){
            toolbar.setTitle("快速练习");
        }else if(pageType == PAGE_ERROR_SUBJECT){
            toolbar.setTitle("错题重做");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_fast_prictice;
    }

    @Override
    public BasePresenter getPresenter() {
        return new ExamFastPricticePresenter();
    }

    /**
     * Starts the flow by asking for the category list; the reply comes back to loadSuccess tagged
     * TYPE_SUBJECT_TYPE.
     */
    @Override
    public void requestData() {
        super.requestData();
        ((ExamFastPricticePresenter)presenter).getFastExamSubject();
    }

    @Override
    public void loadFailed(int type, String requestId, Object errorMsg, Throwable error) {

    }

    @Override
    public void loadSuccess(Object data, Object loadType) {
        // loadType carries the presenter's request-type constant as a boxed Integer; the cast
        // unboxes it so the branch can be chosen.
        int requestType = (int) loadType;
        if(requestType == ExamFastPricticePresenter.TYPE_SUBJECT_TYPE){
            List<ExamFastSubjectType> lisData = (List<ExamFastSubjectType>) data;
            // A null or empty list leaves the screen with no grid to choose from.
            if(lisData != null && lisData.size() > 0){
                listTypes.addAll(lisData);
                // configRecycle creates the adapter only on the first non-empty reply.
                configRecycle();
            }
        }else if(requestType == ExamFastPricticePresenter.TYPE_PAPER_ID){
            SinglePaperIdResp paperId = (SinglePaperIdResp) data;
            // The paper id goes straight to the paper request, whose reply comes back as
            // TYPE_PAPER.
            int pid = paperId.pid;
            ((ExamFastPricticePresenter)presenter).getPaper(pid);
        }else if(requestType == ExamFastPricticePresenter.TYPE_PAPER){
            PaperSubjectBeanWrapper paperData = (PaperSubjectBeanWrapper) data;
            // recid is handed to the exam screen as paperTestId.
            int recid = paperData.recid;
            ArrayList<PaperSubjectBean> stlist = paperData.stlist;
            // With no questions nothing happens and this screen stays open.
            if(stlist != null && stlist.size() > 0){
                Intent intent = new Intent(mContext, ExamRealActivity.class);
                intent.putParcelableArrayListExtra("paperSubjects", stlist);
                intent.putExtra("paperMode", 2);
                if(pageType == PAGE_REAL_FAST) {
                    intent.putExtra("paperTitle", "快速练习");
                }else if(pageType == PAGE_EXAM_POINT){
                    intent.putExtra("paperTitle", "考点练习");
                }else if(pageType == PAGE_ERROR_SUBJECT){
                    intent.putExtra("paperTitle", "错题重做");
                }
                intent.putExtra("paperTestId", recid);
                // Writes the current time in milliseconds and 0L under two preference keys just
                // before the exam screen starts.
                PreferenceUtils.put("sxb_etb", Long.valueOf(System.currentTimeMillis()));
                PreferenceUtils.put("sxb_etpd", Long.valueOf(0L));
                startActivity(intent);
                // finish removes this screen, so going back from the exam screen does not return
                // here.
                finish();
            }
        }
    }

    private void configRecycle() {
        // The null check sets up the two-column grid and its click handler only once.
        if(adapter == null){
            adapter = new FastExamClassAdapter(mContext, listTypes);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            recycleClass.setLayoutManager(layoutManager);
            recycleClass.setAdapter(adapter);
            // The field listTypes itself is passed, so updateChoice edits the adapter's own data.
            adapter.setOnItemClickListener((view, position, id) -> {
                updateChoice(position, listTypes);
            });
        }
    }

    /**
     * Single selection: it clears every flag, then marks the tapped item and keeps its id. For
     * example, tapping position 1 of items with ids 5 and 8 sets currentType to 8 and leaves only
     * the second item checked. It also shows the start button.
     */
    private void updateChoice(int position, List<ExamFastSubjectType> listTypes) {
        start.setVisibility(View.VISIBLE);
        for(ExamFastSubjectType type : listTypes){
            type.isChecked =false;
        }
        ExamFastSubjectType type = listTypes.get(position);
        this.currentType = type.id;
        type.isChecked = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPositiveClick(int type) {
        if(type == ExamFastPricticePresenter.POP_TYPE_RESET){
            resetPrictiseRecordAndRedo();
        }else if(type == ExamFastPricticePresenter.POP_TYPE_RECHARGE){
            startActivity(new Intent(mContext, VipChargeActivity.class));
        }
    }

    @Override
    public void onNegativeClick() {

    }

    /**
     * Posts the reset with a progress indicator shown. On success it sends the same paper-id
     * request as the start button; on error it shows the message and stops.
     */
    private void resetPrictiseRecordAndRedo() {
        showProgress();
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("https://api.exam-service.example/")
                .append("exam/t_ItemSelect_ChongZhi.ashx");
        String requestUrl = paramBuilder.toString();
        okManager.doPost(requestUrl, prepareResetParam(), new OkHttpManager.ResultCallback<BaseResp>() {
            @Override
            public void onError(String msg, int errorStatus, Exception e) {
                hideProgress();
                toast(msg);
            }

            @Override
            public void onSuccess(BaseResp response) {
                hideProgress();
                ((ExamFastPricticePresenter)presenter).getPaperId(pageType,currentType,examPointId);

            }
        });
    }

    /**
     * sid and tid come from the app config, and the user id, name and token come from the user
     * object; the exam point id is sent as loid.
     */
    private Map<String,String> prepareResetParam(){
        Map<String,String> param = new HashMap<>();
        String sid = AppContext.getContext().getAppConfig().get("subject_sid");
        String tid = AppContext.getContext().getAppConfig().get("subject_tid");

        String loid = String.valueOf(examPointId);
        String userid = String.valueOf(user.getUserid());
        String username = user.getUsername();
        String iden = AppUtils.getDeviceToken(mContext);
        String token = user.getToken();
        param.put("sid",sid);
        param.put("tid",tid);
        param.put("userid",userid);
        param.put("username",username);
        param.put("loid",loid);
        param.put("iden",iden);
        // The "type" parameter carries the device model, not the chosen category.
        param.put("type", AppUtils.getDeviceModel());
        param.put("token",token);

        return param;
    }

    /**
     * Requests a paper id for pageType, currentType and examPointId; the reply continues the chain
     * in loadSuccess.
     */
    @OnClick(R.id.start)
    public void onViewClicked() {
        ((ExamFastPricticePresenter)presenter).getPaperId(pageType,currentType,examPointId);
    }
}
