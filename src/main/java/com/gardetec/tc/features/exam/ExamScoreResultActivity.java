/*
 * Shows the result page of a finished paper and lets the user open answer analysis from it. The
 * page has a score ring, ranking figures and grids of question tiles grouped by question type. The
 * intent supplies the questions, paper id, title and mode, and requestData passes them to the
 * presenter. Its view callbacks then fill either the per-type sections built at runtime
 * (onNormalPaperResult, whose container is shown in NORMAL_TEST mode) or four fixed grids
 * (onOtherPaperResult), and loadSuccess fills the score board. Tapping a tile or an analysis
 * button first starts a permission check, and the isSeeErrorAnalysis flag, set before that call,
 * decides in loadSuccess whether only wrong answers or the full paper is opened.
 */
package com.gardetec.tc.features.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.exam.ExamScoreBoardBean;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.main.UrlBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.engine.VipChecker;
import com.gardetec.tc.features.XSPayActivity;
import com.gardetec.tc.features.exam.adapter.ExamResultItemAdapter;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamScoreResultPresenter;
import com.gardetec.tc.mvp_v.exam.IExamScoreResultView;
import com.gardetec.tc.utils.JumpUtils;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.V1;
import com.white.commonlib.manager.ThreadManager;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ExamScoreResultActivity extends BaseMvpActivity implements IExamScoreResultView {

    /**---------UI_View---------**/
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.score_scroll)
    ScrollView scoreScroll;
    @BindView(R.id.layout_single_choice)
    LinearLayout layoutSingleChoice;
    @BindView(R.id.gv_single)
    GridView gvSingle;
    @BindView(R.id.layout_multi)
    LinearLayout layoutMulti;
    @BindView(R.id.gv_multi)
    GridView gvMulti;
    @BindView(R.id.layout_judge)
    LinearLayout layoutJudge;
    @BindView(R.id.gv_judge)
    GridView gvJudge;
    @BindView(R.id.layout_mind)
    LinearLayout layoutMind;
    @BindView(R.id.gv_mind)
    GridView gvMind;
    /**
     * Bottom bar whose measured height becomes the scroll view's bottom padding in
     * setScrollViewPadding.
     */
    @BindView(R.id.op)
    LinearLayout op;
    @BindView(R.id.progress)
    V1 progress;
    @BindView(R.id.report_time)
    TextView reportTime;
    @BindView(R.id.feat_lable)
    TextView featLabel;
    @BindView(R.id.feat_percent)
    TextView featPercent;
    @BindView(R.id.average_percent)
    TextView averagePercent;
    @BindView(R.id.correct_percent)
    TextView correctPercent;
    /**
     * Receives one inflated section per question type in NORMAL_TEST mode; createGridView appends
     * to it.
     */
    @BindView(R.id.type_subject_layout)
    LinearLayout typeSubjectLayout;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;

    /**---------Data_Field---------**/
    private ArrayList<PaperSubjectBean> paperData;
    /**
     * Sent with every permission check and forwarded to ExamRealActivity; it is 0 when the intent
     * lacks it.
     */
    private int paperTestId;// 当前试卷id
    /**
     * One of the ExamRealActivity mode constants, NORMAL_TEST by default. It picks the grouped or
     * the fixed layout, and type 3 or 0 when analysis is opened.
     */
    private int paperMode;

    /**
     * Adapters for the four fixed grids; each is created on the first non-empty result and
     * afterwards only notified.
     */
    private ExamResultItemAdapter singleAdapter;

    private ExamResultItemAdapter multiAdapter;

    private ExamResultItemAdapter judgeAdapter;

    private ExamResultItemAdapter mindAdapter;

    /**
     * Kept sorted by sort; bindEvent indexes these lists directly with the tapped position, so
     * they must stay in the order the grids show.
     */
    private List<PaperSubjectBean> singleList, multiList, judgeList, mindList;// 所有题目数据

    private String title;// 当前试卷的title

    /**
     * Set by the analysis buttons and cleared by tile taps. loadSuccess reads it before the
     * request type, so it must be set before checkPermission is called.
     */
    private boolean isSeeErrorAnalysis = false;// 是否是查看错题解析 , true是错题解析 , false是全部解析


    // 章节练习 专用 Data Field
    // 按题型分组的题目列表
    private SparseArray<List<PaperSubjectBean>> typeList;

    /**
     * Adapter per question type key, replaced by an empty array on every onNormalPaperResult.
     */
    private SparseArray<ExamResultItemAdapter> typeAdapterList;

    /**
     * Grid per question type key, built once by createGridView; once non-null, the sections
     * already sit in typeSubjectLayout.
     */
    private SparseArray<GridView> typeViewList;;


    // -------M--V---P-------
    @Override
    public BasePresenter getPresenter() {
        // Callers cast the presenter back to ExamScoreResultPresenter, so this must stay that
        // type.
        return new ExamScoreResultPresenter();
    }


    // ---------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener((v) -> finish());
        // Also switches visibility between the two layouts, which depends on paperMode read here.
        getIntentData();
        // The bar's height is only known after layout, so a listener is registered instead of
        // reading it now.
        setScrollViewPadding();//设置scrollview底部沾满
        ll_class.setVisibility(View.GONE);
    }

    private void setScrollViewPadding() {
        op.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first pass so the padding is applied once, not on every layout
                // pass.
                op.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Bottom padding equal to op's height lets the scroll content end above the bar
                // area.
                scoreScroll.setPadding(0, 0, 0, op.getMeasuredHeight());
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        paperData = intent.getParcelableArrayListExtra("paperSubjects");
        paperTestId = intent.getIntExtra("paperTestId", 0);
        title = intent.getStringExtra("paperTitle");
        paperMode = getIntent().getIntExtra("paperMode", ExamRealActivity.PAPER_MODE_NORMAL_TEST);

        // finish() does not return, so the visibility switch below still runs when no questions
        // were passed.
        if (paperData == null) finish();

        // NORMAL_TEST uses the per-type sections; gvMind is not toggled in either branch.
        if (paperMode == ExamRealActivity.PAPER_MODE_NORMAL_TEST) {
            gvJudge.setVisibility(View.GONE);
            gvMulti.setVisibility(View.GONE);
            gvSingle.setVisibility(View.GONE);
            typeSubjectLayout.setVisibility(View.VISIBLE);
        } else {
            gvJudge.setVisibility(View.VISIBLE);
            gvMulti.setVisibility(View.VISIBLE);
            gvSingle.setVisibility(View.VISIBLE);
            typeSubjectLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void requestData() {
        // Passes the mode, paper id and the intent's question list; the results are delivered
        // through the view callbacks below.
        super.requestData();

        ((ExamScoreResultPresenter) presenter).requestAnswer(paperMode, paperTestId, paperData);
    }

    /**
     * Both analysis buttons send the same check with sort 0 and differ only in the flag that
     * loadSuccess uses to choose the wrong-answer path.
     */
    @OnClick({R.id.see_error_analysis, R.id.see_all_analysis, R.id.iv_class})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.see_error_analysis:
                // 查看错题解析
                isSeeErrorAnalysis = true;
                // Without a logged-in user the check is skipped and login opens; the flag stays as
                // set.
                if (user == null) {
                    JumpUtils.jumpToLogin(toolbar.getContext());
                } else {
                    ((ExamScoreResultPresenter) presenter).checkPermission(paperMode, paperTestId, 0);
                }
                break;
            case R.id.see_all_analysis:
                // 查看全部解析
                isSeeErrorAnalysis = false;
                if (user == null) {
                    JumpUtils.jumpToLogin(toolbar.getContext());
                } else {
                    ((ExamScoreResultPresenter) presenter).checkPermission(paperMode, paperTestId, 0);
                }
                break;
            // Last case, so the missing break has no effect.
            case R.id.iv_class:
                toClass();

        }
    }

    /**
     * Fetches a course URL and opens it in XSPayActivity. Without a user it opens
     * LoginRegistActivity, not the JumpUtils login used elsewhere.
     */
    private void toClass() {
        if (user==null) {
            startActivity(new Intent(mContext, LoginRegistActivity.class));
            return ;
        }
        String url = "https://api.edu-portal.example/user/Com_GetEduCityMUrl.ashx";
        Map<String, String> authParam = prepareIdParam();
        // Errors are shown as a toast; on success the returned UrlBean's url is opened with the
        // title 课程.
        okManager.doPost(url, authParam, true, new OkHttpManager.ResultCallback<BaseResp<UrlBean>>() {
            @Override
            public void onError(String errorMsg, int sysErroCode, Exception e) {
                toast(errorMsg);
            }
            @Override
            public void onSuccess(BaseResp<UrlBean> baseResp) {
                // Used without a null check, so a successful response must carry a UrlBean.
                UrlBean urlBean = baseResp.data;
                ExamScoreResultActivity.this.startActivity(new Intent(ExamScoreResultActivity.this, XSPayActivity.class)
                        .putExtra("title","课程")
                        .putExtra("url", urlBean.getUrl()));
            }
            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }
    /**
     * Builds auth parameters on the template map. The device token is sent as iden, the device
     * model as type, and a token is signed from username and device token.
     */
    private Map<String, String> prepareIdParam() {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> params = generator.genTemplateParam();
        String username;
        // Uses the application's stored user, not the activity's user field; a missing user gives
        // an empty username.
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        if (user == null) {
            username = "";
        } else {
            username = user.getUsername();
        }
        String imei = getDeviceToken();
        params.put("username", username);
        params.put("iden", imei);
        params.put("type", getDeviceModel());
        params.put("token", getParamSign(username, imei));
        params.put("location", "4");
        return params;
    }

    /**
     * Collects every wrong question (isRight == 0) on a worker thread and opens them as a bare
     * paper; users who fail the VIP check get the purchase dialog instead.
     */
    private void selectErrorSubject() {
        // Stays visible until one of the runOnUiThread blocks below hides it.
        showProgress();
        ThreadManager.getInstance().get().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<PaperSubjectBean> result = new ArrayList<>();
                if (VipChecker.isTikuVipO(mContext,user)) {
                    // In NORMAL_TEST the questions live in typeList, so wrong ones are gathered
                    // across all type groups and then merged into one sort order.
                    if (paperMode == ExamRealActivity.PAPER_MODE_NORMAL_TEST) {// 章节练习原地图版本结果界面逻辑, 需求重新
                        // typeList is null until onNormalPaperResult has run, which leaves result
                        // empty.
                        if (typeList != null) {
                            for (int i = 0; i < typeList.size(); i++) {
                                int key = typeList.keyAt(i);
                                List<PaperSubjectBean> list = typeList.get(key);
                                ArrayList<PaperSubjectBean> errorList = selectError(list);
                                if (errorList != null && errorList.size() > 0) {
                                    result.addAll(errorList);
                                }
                            }

                            //在进行一次排序
                            Collections.sort(result, new Comparator<PaperSubjectBean>() {
                                @Override
                                public int compare(PaperSubjectBean o1, PaperSubjectBean o2) {
                                    // Ascending by sort, e.g. sorts 7, 2, 5 end up as 2, 5, 7.
                                    boolean condition = o1.sort > o2.sort;
                                    return condition ? 1 : -1;
                                }
                            });
                        }

                    } else {// 每个题型分开做
                        // Other modes keep four separate lists; wrong questions are appended type
                        // by type, then re-sorted by sort across types.
                        if (singleList != null && singleList.size() > 0) {
                            ArrayList<PaperSubjectBean> errorList = selectError(singleList);
                            if (errorList != null && errorList.size() > 0) {
                                result.addAll(errorList);
                            }
                        }
                        if (multiList != null && multiList.size() > 0) {
                            ArrayList<PaperSubjectBean> errorList = selectError(multiList);
                            if (errorList != null && errorList.size() > 0) {
                                result.addAll(errorList);
                            }
                        }
                        if (judgeList != null && judgeList.size() > 0) {
                            ArrayList<PaperSubjectBean> errorList = selectError(judgeList);
                            if (errorList != null && errorList.size() > 0) {
                                result.addAll(errorList);
                            }
                        }
                        if (mindList != null && mindList.size() > 0) {
                            ArrayList<PaperSubjectBean> errorList = selectError(mindList);
                            if (errorList != null && errorList.size() > 0) {
                                result.addAll(errorList);
                            }
                        }
                        if (result.size() > 0) {
                            Collections.sort(result, new Comparator<PaperSubjectBean>() {
                                @Override
                                public int compare(PaperSubjectBean o1, PaperSubjectBean o2) {
                                    boolean condition = o1.sort > o2.sort;
                                    return condition ? 1 : -1;
                                }
                            });
                        }
                    }


                    // Back on the main thread; if no question was wrong nothing opens and only the
                    // progress is hidden.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            if (result.size() > 0) {
                                Intent intent = new Intent(mContext, ExamRealActivity.class);
                                // With SINGLE_TOP and CLEAR_TOP, an ExamRealActivity already in
                                // the back stack is reused and the activities above it are closed,
                                // instead of a new one being stacked.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putParcelableArrayListExtra("paperSubjects", result);
                                intent.putExtra("paperMode", ExamRealActivity.PAPER_MODE_BARE);
                                // type is 3 for daily practice and 0 otherwise; toIndex 0 starts
                                // at the first wrong question.
                                intent.putExtra("type", paperMode == ExamRealActivity.PAPER_MODE_DAILY_PRICTICE ? 3 : 0);
                                intent.putExtra("toIndex", 0);

                                if (!TextUtils.isEmpty(title)) {
                                    intent.putExtra("paperTitle", title);
                                }

                                intent.putExtra("paperTestId", paperTestId);// 放入真实paperTestId
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            // Reached when the VIP check fails, after the progress is hidden.
                            popPerchursDialog();
                        }
                    });
                }

            }

            /**
             * 筛选出错题
             *
             * @param list
             * @return
             */
            private ArrayList<PaperSubjectBean> selectError(List<PaperSubjectBean> list) {
                // Keeps list order; an empty input gives an empty result, never null.
                ArrayList<PaperSubjectBean> result = new ArrayList<>();
                for (PaperSubjectBean b : list) {
                    if (b.isRight == 0) {
                        result.add(b);
                    }
                }
                return result;
            }
        });
    }


    @Override
    public void loadSuccess(Object data, Object requestType) {

        // The flag is checked before the request type, so any success after an analysis button tap
        // runs selectErrorSubject.
        if (isSeeErrorAnalysis) {
            selectErrorSubject();
            return;
        }

        // Unboxed to int, so the presenter must pass an Integer here.
        int type = (int) requestType;
        // Type 1 opens the whole paper in bare mode at the index carried in data, which must also
        // be an Integer.
        if (type == 1) {
            Intent intent = new Intent(mContext, ExamRealActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putParcelableArrayListExtra("paperSubjects", paperData);
            intent.putExtra("paperMode", ExamRealActivity.PAPER_MODE_BARE);
            intent.putExtra("type", paperMode == ExamRealActivity.PAPER_MODE_DAILY_PRICTICE ? 3 : 0);
            intent.putExtra("toIndex", (int) data);

            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("paperTitle", title);
            }

            intent.putExtra("paperTestId", paperTestId);// 放入真实paperTestId
            startActivity(intent);
        } else if (type == ExamScoreResultPresenter.TYPE_ANSWER) {// 显示分数统计
            ExamScoreBoardBean bean = (ExamScoreBoardBean) data;
            progress.setSubStr("总分数 " + bean.Allscore);
            progress.setCenterText(String.valueOf(bean.score));
            // Zero total would divide by zero, so progress is 0; otherwise e.g. score 45 of
            // Allscore 60 gives 45*100/60 = 75.
            if (bean.Allscore != 0) {
                int progressValue = (int) (bean.score * 100 / bean.Allscore);
                progress.setProgress(progressValue);
            } else {
                progress.setProgress(0);
            }
            reportTime.setText("报告生成时间 " + bean.createEndTime);
            featLabel.setText("排名(总人数" + bean.PJTestCount + ")");
            featPercent.setText("第" + bean.mysort + "名");
            averagePercent.setText(bean.PJpoint + "分");
            correctPercent.setText(bean.Rightlv + "%");

        }
    }

    @Override
    public void loadFailed(int failType, String message, Object requestType, Throwable e) {

        // Only type 1 failures react; any other failure is ignored here.
        int type = (int) requestType;
        if (type == 1) {
            popPerchursDialog();
        }
    }

    /**
     * 弹出充值弹框提升框
     */
    private void popPerchursDialog() {
        // The positive button opens VipChargeActivity; the negative one only dismisses.
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("充值提示")
                .setMessage("抱歉！查看答案是会员特权，是否立即开通会员？")
                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(mContext, VipChargeActivity.class));
                    }
                })
                .setNegativeButton("取消",
                        (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 接收正常的数据 , 按照题型分类
     *
     * @param list
     */
    @Override
    public void onNormalPaperResult(SparseArray<List<PaperSubjectBean>> list) {
        // The new empty array is replaced at once. SparseArray.clone copies the key and value
        // arrays but not the lists, so the sorting below also reorders the caller's lists.
        typeList = new SparseArray<>();
        typeList = list.clone();

        typeAdapterList = new SparseArray<>();

        // Order matters: sections must exist before adapters are attached, and listeners are bound
        // to the grids created there.
        createGridView();
        inflateData(typeList);
        bindEventWithType();
    }

    /**
     * Sorts each type group by sort and backs its grid with that same list, so grid positions
     * match the indexes the click handlers use.
     */
    private void inflateData(SparseArray<List<PaperSubjectBean>> typeList) {
        if (typeList != null && typeList.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                int key = typeList.keyAt(i);
                List<PaperSubjectBean> list = typeList.get(key);

                if (list != null)// 排序
                    Collections.sort(list, new Comparator<PaperSubjectBean>() {
                        @Override
                        public int compare(PaperSubjectBean o1, PaperSubjectBean o2) {
                            boolean condition = o1.sort > o2.sort;
                            return condition ? 1 : -1;
                        }
                    });

                // typeAdapterList was just recreated by onNormalPaperResult, so on that path a new
                // adapter is always built here.
                ExamResultItemAdapter adapter = typeAdapterList.get(key);
                GridView gridView = typeViewList.get(key);
                if (adapter == null) {
                    adapter = new ExamResultItemAdapter(mContext, list);
                    // A key without a grid still gets an adapter, but it is never attached.
                    if (gridView != null) {
                        gridView.setAdapter(adapter);
                    }
                    typeAdapterList.put(key, adapter);
                } else {
                    if (gridView != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Builds the sections only once; later calls find typeViewList set and add nothing, so type
     * keys that appear later get no grid.
     */
    private void createGridView() {
        if (typeViewList == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            typeViewList = new SparseArray<>();

            if (typeList != null && typeList.size() > 0) {
                for (int i = 0; i < typeList.size(); i++) {
                    int key = typeList.keyAt(i);
                    // 生成布局
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_exam_subjeccollection_layout, null);

                    if (view != null) {
                        //设置title
                        TextView title = (TextView) view.findViewById(R.id.title);
                        // Each group must be non-empty, since the section title comes from its
                        // first question's bTitle.
                        PaperSubjectBean bean = typeList.get(key).get(0);
                        if (bean != null) {
                            title.setText(bean.bTitle);
                        }

                        // 储存 gridView
                        GridView gridView = (GridView) view.findViewById(R.id.gv_single_choice);
                        typeViewList.put(key, gridView);

                        // Copies the shared base params; every section after the first gets a
                        // 35-pixel top margin.
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(params);
                        if (i != 0) {
                            itemParams.topMargin = 35;
                        }
                        typeSubjectLayout.addView(view, itemParams);
                    }
                }

            }
        }
    }

    /**
     * Each listener captures its key and reads typeList at click time, indexing the sorted list
     * its grid shows.
     */
    private void bindEventWithType() {
        if (typeViewList != null) {
            for (int i = 0; i < typeViewList.size(); i++) {
                final int key = typeViewList.keyAt(i);
                typeViewList.get(key).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        check(typeList.get(key).get(position));
                    }
                });
            }
        }
    }

    /**
     * 接受数据的回执, 除章节通过题型分类外,其他都在单一地方接受数据
     *
     * @param single
     * @param multi
     * @param judge
     * @param mind
     */
    @Override
    public void onOtherPaperResult(List<PaperSubjectBean> single, List<PaperSubjectBean> multi, List<PaperSubjectBean> judge, List<PaperSubjectBean> mind) {
        // Fresh lists on every call; null or empty arguments leave an empty list, so later reads
        // never see null.
        singleList = new ArrayList<>();// 初始化所有题目数据
        multiList = new ArrayList<>();
        judgeList = new ArrayList<>();
        mindList = new ArrayList<>();
        if (single != null && single.size() > 0) {
            singleList.addAll(single);
        }
        if (multi != null && multi.size() > 0) {
            multiList.addAll(multi);
        }
        if (judge != null && judge.size() > 0) {
            judgeList.addAll(judge);
        }
        if (mind != null && mind.size() > 0) {
            mindList.addAll(mind);
        }

        inflateData(singleList, multiList, judgeList, mindList);
        bindEvent();
    }

    /**
     * Shows each fixed section only when its list has items. It sorts the list, then creates the
     * adapter on first use or notifies the existing one.
     */
    private void inflateData(List<PaperSubjectBean> single, List<PaperSubjectBean> multi, List<PaperSubjectBean> judge, List<PaperSubjectBean> mind) {
        if (single != null && single.size() > 0) {
            layoutSingleChoice.setVisibility(View.VISIBLE);
            // Sorts the field, which holds the same items as the argument, keeping grid order and
            // click positions in step.
            sortList(singleList);
            if (singleAdapter == null) {
                singleAdapter = new ExamResultItemAdapter(mContext, singleList);
                gvSingle.setAdapter(singleAdapter);
            } else {
                singleAdapter.notifyDataSetChanged();
            }
        } else {
            layoutSingleChoice.setVisibility(View.GONE);
        }
        if (multi != null && multi.size() > 0) {
            layoutMulti.setVisibility(View.VISIBLE);
            sortList(multiList);
            if (multiAdapter == null) {
                multiAdapter = new ExamResultItemAdapter(mContext, multiList);
                gvMulti.setAdapter(multiAdapter);
            } else {
                multiAdapter.notifyDataSetChanged();
            }
        } else {
            layoutMulti.setVisibility(View.GONE);
        }
        if (judge != null && judge.size() > 0) {
            layoutJudge.setVisibility(View.VISIBLE);
            sortList(judgeList);
            if (judgeAdapter == null) {
                judgeAdapter = new ExamResultItemAdapter(mContext, judgeList);
                gvJudge.setAdapter(judgeAdapter);
            } else {
                judgeAdapter.notifyDataSetChanged();
            }
        } else {
            layoutJudge.setVisibility(View.GONE);
        }
        if (mind != null && mind.size() > 0) {
            layoutMind.setVisibility(View.VISIBLE);
            sortList(mindList);
            if (mindAdapter == null) {
                mindAdapter = new ExamResultItemAdapter(mContext, mindList);
                gvMind.setAdapter(mindAdapter);
            } else {
                mindAdapter.notifyDataSetChanged();
            }
        } else {
            layoutMind.setVisibility(View.GONE);
        }
    }

    /**
     * Ascending by sort with 0 for ties, e.g. 3, 1, 2 becomes 1, 2, 3.
     */
    private void sortList(List<PaperSubjectBean> list) {
        Collections.sort(list, new Comparator<PaperSubjectBean>() {
            @Override
            public int compare(PaperSubjectBean o1, PaperSubjectBean o2) {
                boolean condition = o1.sort > o2.sort;
                return condition ? 1 : (o1.sort < o2.sort ? -1 : 0);
            }
        });
    }

    /**
     * Each grid maps the tapped position straight into its sorted list, relying on the adapter
     * showing that list in the same order.
     */
    private void bindEvent() {
        gvSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperSubjectBean bean = singleList.get(position);
                check(bean);
            }
        });

        gvMulti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperSubjectBean bean = multiList.get(position);
                check(bean);
            }
        });

        gvJudge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperSubjectBean bean = judgeList.get(position);
                check(bean);
            }
        });

        gvMind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperSubjectBean bean = mindList.get(position);
                check(bean);
            }
        });

    }

    /**
     * Clears the error flag so a successful check opens the full paper, and passes the question's
     * sort where the buttons pass 0.
     */
    private void check(PaperSubjectBean bean) {
        if (user == null) {
            JumpUtils.jumpToLogin(toolbar.getContext());
        } else {
            isSeeErrorAnalysis = false;
            ((ExamScoreResultPresenter) presenter).checkPermission(paperMode, paperTestId, bean.sort);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_exam_score_result;
    }


}
