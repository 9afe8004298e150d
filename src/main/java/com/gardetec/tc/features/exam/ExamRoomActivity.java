/*
 * Shows a filterable, paged list of exam papers. On start it loads four filter lists (subject,
 * type, hot, sort) through ExamRoomPresenter, picks default selections, then requests the first
 * page of papers. The chosen filters live both in the top* fields and in the shared
 * ExamRoomParamBean, which every presenter request reads, so a filter change or a pull-to-refresh
 * only has to update paramBean and reset the page. Results come back through loadSuccess and
 * loadFailed, keyed by the presenter's flag: top list, paper refresh or paper load-more. Tapping a
 * paper opens ExamPaperDetailActivity, or hands it to PricticeHistoryClickHandler when its isTest
 * is 1 and a child view was tapped.
 */
package com.gardetec.tc.features.exam;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.exam.ExamRoomSubject;
import com.gardetec.tc.bean.exam.ExamRoomTopChild;
import com.gardetec.tc.bean.main.UrlBean;
import com.gardetec.tc.bean.personal.ExamPricticeHistory;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.engine.PricticeHistoryClickHandler;
import com.gardetec.tc.features.XSPayActivity;
import com.gardetec.tc.features.exam.adapter.ExamRoomSubjectAdapter;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamRoomParamBean;
import com.gardetec.tc.mvp_p.exam.ExamRoomPresenter;
import com.gardetec.tc.mvp_v.exam.IExamRoomView;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.gardetec.tc.widget.ExamSubjectPopWindow;
import com.gardetec.tc.widget.GuideSwipePop;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NewSwipeRefresh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamRoomActivity extends BaseMvpActivity implements IExamRoomView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Accepted values of the compatibleType extra. findType maps the first four to a fixed default
     * paper-type id, while TYPE_VIP takes the first type the server returns.
     */
    public static final int TYPE_NORMAL=1;
    public static final int TYPE_DAILY=2;
    public static final int TYPE_OLD_PAPER=3;
    public static final int TYPE_PREPARE=4;
    public static final int TYPE_VIP=5;


    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.exrm_subject)
    TextView exrmSubject;
    @BindView(R.id.exrm_type)
    TextView exrmType;
    @BindView(R.id.exrm_hot)
    TextView exrmHot;
    @BindView(R.id.exrm_sort)
    TextView exrmSort;
    @BindView(R.id.empty_rl)
    EmptyRelativeLayout emptyLayout;
    @BindView(R.id.recycle_subject)
    RecyclerView recycleSubject;
    @BindView(R.id.swipe_subject)
    NewSwipeRefresh swipeSubject;

    /**
     * Request state shared by every presenter call: the chosen filter ids, the page number and the
     * isRefresh flag. It is changed in place, never rebuilt.
     */
    private ExamRoomParamBean paramBean;
    private TextView[] tabs;
    private Drawable downArrow,upArrow;
    private ExamSubjectPopWindow pop;

    /**
     * Filter entries from the top-list response, split by their type field (1 to 4). Each list
     * feeds the popup for the matching tab.
     */
    private List<ExamRoomTopChild> topSubjectTypeList,topTypeList,typeHotList,typeSortList;
    /**
     * Currently chosen id for each filter (subject, type, hot, order), plus the three category ids
     * and the mode read from the intent.
     */
    private int topSubjectType,topType,topHot,topOrder,cid,sid,tid,compatibleType;
    /**
     * Centre of the entry circular reveal, taken from the x and y extras; both are 0 when absent.
     */
    int animX,animY;
    /**
     * Backing list handed to the adapter. A refresh clears and refills it in place, so the adapter
     * keeps seeing the same list.
     */
    private List<ExamRoomSubject> datas;
    private ExamRoomSubjectAdapter adapter;
    private String singleTypeName;
    private boolean onlyRequestPaper;

    /**
     * Created in onCreate and re-attached in onResume with the current user; it handles child taps
     * on papers whose isTest is 1.
     */
    private PricticeHistoryClickHandler mPhandler;
    @Override
    public BasePresenter getPresenter() {
        return new ExamRoomPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The intent ids must be read before init copies them into paramBean.
        getIntentData();
        initViews();
        init();
        animCircle();
        // The swipe guide popup waits for the first global layout because it needs the toolbar
        // attached and measured. The listener removes itself, so the popup shows once per
        // creation.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                GuideSwipePop swpipePop = new GuideSwipePop(mContext, toolbar);
                swpipePop.show();
            }
        });
        mPhandler = new PricticeHistoryClickHandler(this, okManager, new PricticeHistoryClickHandler.OnClick() {
            @Override
            public void studyClass() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on every resume so the handler works with the user as it stands when the
        // screen comes back to the front.
        mPhandler.attach(user, this);
    }

    private void toClass(){
        if (user==null){
            startActivity(new Intent(mContext,LoginRegistActivity.class));
            return;
        }
        okManager.doPost("https://api.exam-service.example/user/Com_GetEduCityMUrl.ashx", prepareIdParam(), true, new OkHttpManager.ResultCallback<BaseResp<UrlBean>>() {
            @Override
            public void onError(String msg,  int code, Exception e) {
                toast(msg);
            }

            @Override
            public void onSuccess(BaseResp<UrlBean> result) {
                UrlBean urlBean = result.data;
                startActivity(new Intent(ExamRoomActivity.this, XSPayActivity.class).putExtra("title", "课程").putExtra("url", urlBean.getUrl()));
            }
            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    private Map<String, String> prepareIdParam() {
        ParamGenerator param = new ParamGenerator();
        Map<String, String> map = param.genTemplateParam();
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String name = user==null?"":user.getUsername();
        String iden = getDeviceToken();
        map.put("username", name);
        map.put("iden", iden);
        map.put("type", getDeviceModel());
        map.put("token", getParamSign( name, iden));
        map.put("location", "2");
        return map;
    }


    /**
     * Plays a circular reveal of the whole window from (animX, animY), growing from radius 0 to
     * the decor height over 300 ms. It runs only on Lollipop and later, and waits for the first
     * layout because the reveal needs a measured, attached view.
     */
    private void animCircle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View decorView = getWindow().getDecorView();
            ViewTreeObserver observer = decorView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onGlobalLayout() {
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Animator anim = ViewAnimationUtils.createCircularReveal(decorView, animX, animY, 0, decorView.getHeight());
                    anim.setDuration(300);
                    anim.start();
                }
            });

        }
    }

    /**
     * Defaults are compatibleType 1 (TYPE_NORMAL) and 0 for the coordinates and ids. The
     * third-level id also seeds the subject filter selection, and a non-empty name replaces the
     * toolbar title.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        compatibleType = intent.getIntExtra("compatibleType",1);
        animX = intent.getIntExtra("x",0);
        animY = intent.getIntExtra("y",0);
        cid = intent.getIntExtra("first_type",0);
        sid = intent.getIntExtra("second_type",0);
        tid = intent.getIntExtra("third_type",0);
        topSubjectType = tid;
        singleTypeName = intent.getStringExtra("exam_single_type_name");
        if (!TextUtils.isEmpty(singleTypeName))
            toolbar.setTitle(singleTypeName);
    }

    /**
     * Creates the empty lists and the initial request state: page 1 and isRefresh true. cid, sid
     * and tid come from the intent, so the first request is scoped to the caller's category.
     */
    private void init() {
        datas = new ArrayList<>();
        topSubjectTypeList = new ArrayList<>();
        topTypeList = new ArrayList<>();
        typeHotList = new ArrayList<>();
        typeSortList = new ArrayList<>();
        paramBean = new ExamRoomParamBean();
        paramBean.page = 1;
        paramBean.cid = cid;
        paramBean.sid = sid;
        //初始化
        paramBean.tid = topSubjectType;
        paramBean.isRefresh = true;
    }

    @Override
    public void requestData() {
        super.requestData();
        ((ExamRoomPresenter) presenter).requestTopList(paramBean);
    }

    private void initViews() {

        tabs = new TextView[]{exrmSubject, exrmType, exrmHot, exrmSort};
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds;
        // without them the arrows would have no size.
        downArrow = getResources().getDrawable(R.drawable.arrow_down_black);
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        upArrow = getResources().getDrawable(R.drawable.arrow_up_black);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
        setDownArrow(exrmSubject);
        setDownArrow(exrmType);
        setDownArrow(exrmHot);
        setDownArrow(exrmSort);
        if (swipeSubject != null) {
            swipeSubject.setColorSchemeColors(getResources().getColor(R.color.main));
            swipeSubject.setOnRefreshListener(this);
        }
        // The back arrow goes through finish, so it also gets the fade transition.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    private void setDownArrow(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
        tv.setCompoundDrawables(null, null, downArrow, null);
    }

    private void setUpArrow(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
        tv.setCompoundDrawables(null, null, upArrow, null);
    }

    /**
     * Each tab first highlights itself, then opens the shared popup with its own list. The
     * position 0 to 3 it passes is echoed back by the popup through showOrDismiss.
     */
    @OnClick({R.id.exrm_subject, R.id.exrm_type, R.id.exrm_hot, R.id.exrm_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exrm_subject:
                updateChoose(0);
                showPop(topSubjectTypeList, 0);
                break;
            case R.id.exrm_type:
                updateChoose(1);
                showPop(topTypeList, 1);
                break;
            case R.id.exrm_hot:
                updateChoose(2);
                showPop(typeHotList, 2);
                break;
            case R.id.exrm_sort:
                updateChoose(3);
                showPop(typeSortList, 3);
                break;
        }
    }


    /**
     * The popup is created lazily on the first tab click and reused afterward. The initial
     * selections it receives are the values held at that moment.
     */
    private void showPop(List<ExamRoomTopChild> topDatas, int position) {
        if (pop==null){
            pop = new ExamSubjectPopWindow(mContext, topLayout, topSubjectType, topType, topHot,topOrder, new ExamSubjectPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ExamRoomTopChild bean) {
                    // The bean's type names the filter it belongs to, using the same 1 to 4 codes
                    // as classifyByType. Its id is written both to the matching top* field and to
                    // paramBean.
                    int type = bean.type;
                    if (1 == type) {
                        topSubjectType = bean.id;
                        paramBean.tid = topSubjectType;

                    }else if (2 == type) {
                        topType = bean.id;
                        paramBean.ptype = topType;

                    }else if (3 == type) {
                        topHot = bean.id;
                        paramBean.key = topHot;

                    }else if (4 == type) {
                        topOrder = bean.id;
                        paramBean.order = topOrder;

                    }
                    onlyRequestPaper = true;
                    // Shows the refresh spinner after a selection. The updated paramBean is what
                    // the next requestPaperList call reads.
                    swipeSubject.setRefreshing(true);
                }
                @Override
                public void showOrDismiss(boolean isShow, int position) {
                    // Flips the arrow on the tab that owns the popup: up while it is shown, down
                    // once it is dismissed.
                    switch (position) {
                        case 0:
                            if (isShow) setUpArrow(exrmSubject);
                            else setDownArrow(exrmSubject);
                            break;
                        case 1:
                            if (isShow) setUpArrow(exrmType);
                            else setDownArrow(exrmType);
                            break;
                        case 2:
                            if (isShow) setUpArrow(exrmHot);
                            else setDownArrow(exrmHot);
                            break;
                        case 3:
                            if (isShow) setUpArrow(exrmSort);
                            else setDownArrow(exrmSort);
                            break;
                    }
                }
            });
        }
        pop.show(topDatas, position);
    }

    /**
     * Resets all four tabs to grey on transparent before marking the chosen one, so only one tab
     * is highlighted at a time.
     */
    private void updateChoose(int position) {
        for (int i = 0; i < 4; i++) {
            tabs[i].setTextColor(getResources().getColor(R.color.text_grey));
            tabs[i].setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tabs[position].setBackgroundResource(R.drawable.underline_shit);
        tabs[position].setTextColor(getResources().getColor(R.color.shit_blue));

    }

    @Override
    public int getContentView() {
        return R.layout.activity_exam_room;
    }

    @Override
    public void onRefresh() {
        paramBean.page = 1;
        paramBean.isRefresh = true;
        ((ExamRoomPresenter) presenter).requestPaperList(paramBean);
    }

    @Override
    public void loadSuccess(Object t, Object loadFlag) {
        // The spinner is stopped for every result type, including load-more.
        if (swipeSubject != null) swipeSubject.setRefreshing(false);
        int flag = (int) loadFlag;
        if (flag == ExamRoomPresenter.TYPE_TOP_LIST){
            List<ExamRoomTopChild> lists = (List<ExamRoomTopChild>) t;
            // A null or empty filter list leaves the defaults unset and sends no paper request, so
            // the list stays as it was.
            if (lists == null || lists.size() <= 0) return;

            classifyByType(lists);

            // Picks the default paper type. Modes 1 to 4 use a fixed id from findType, mode 5
            // takes the first server entry, and any other mode leaves topType unchanged. Each
            // branch acts only when the server sent at least one type entry.
            switch (compatibleType) {
                case 1:
                    if (topTypeList.size()>0) topType = findType();
                    break;
                case 2:
                    if (topTypeList.size()>0) topType = findType();
                    break;
                case 3:
                    if (topTypeList.size()>0) topType = findType();
                    break;
                case 4:
                    if (topTypeList.size()>0) topType = findType();
                    break;
                case 5:
                    if (topTypeList.size()>0) topType = topTypeList.get(0).id;
                    break;
            }
            // Picks the default hot filter. With two or more entries, the second wins when its
            // isxuanzhong is 1; otherwise the first is used. For example, entries with ids 10 and
            // 11 where the second is flagged give topHot 11.
            if (typeHotList.size()>1 ){
                //有默认值
                if (typeHotList.get(1).isxuanzhong == 1) topHot = typeHotList.get(1).id;
                else topHot = typeHotList.get(0).id;
            }else if (typeHotList.size()>0) topHot = typeHotList.get(0).id;

            if (typeSortList.size()>0) topOrder = typeSortList.get(0).id;
            // The defaults are copied into paramBean before the first paper request; tid was
            // already set from the intent in init.
            paramBean.ptype = topType;
            paramBean.key = topHot;
            paramBean.order = topOrder;
            ((ExamRoomPresenter) presenter).requestPaperList(paramBean);
        }else if (flag == ExamRoomPresenter.TYPE_PAPER_REFRESH){
            List<ExamRoomSubject> datas = (List<ExamRoomSubject>) t;
            // The old rows are cleared and the adapter notified before new data is added, so an
            // empty result shows the no-data view with no stale rows.
            this.datas.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            if (datas != null && datas.size() > 0) {
                emptyLayout.hideNoData();
                this.datas.addAll(datas);
                configAdapter(true);
            } else {
                emptyLayout.showNoData();
            }
        }else if (flag == ExamRoomPresenter.TYPE_PAPER_MORE){
            List<ExamRoomSubject> datas = (List<ExamRoomSubject>) t;
            // An empty page marks the end of paging. If no adapter exists yet, nothing was ever
            // shown, so the no-data view appears instead.
            if (datas != null && datas.size() > 0) {
                emptyLayout.hideNoData();
                this.datas.addAll(datas);
                configAdapter(false);
            } else {
                if (adapter != null) adapter.loadMoreEnd();
                else emptyLayout.showNoData();
            }
        }
    }

    /**
     * Returns a fixed default type id for each mode. For example, TYPE_DAILY (2) gives 8, which
     * the click handlers later turn back into a detail compatibleType of 2. Any mode not listed
     * yields 0.
     */
    private int findType() {
        int temp = 0;
        switch (compatibleType){
            case TYPE_NORMAL:
                temp = 3;
                break;
            case TYPE_DAILY:
                temp = 8;
                break;
            case TYPE_OLD_PAPER:
                temp = 2;
                break;
            case TYPE_PREPARE:
                temp = 7;
                break;
        }
        return temp;
    }

    /**
     * The lists are cleared first, so a repeated top-list load replaces entries rather than
     * duplicating them. Beans with a type outside 1 to 4 are dropped.
     */
    private void classifyByType(List<ExamRoomTopChild> lists) {
        topSubjectTypeList.clear();
        topTypeList.clear();
        typeHotList.clear();
        typeSortList.clear();
        for (ExamRoomTopChild bean : lists) {
            if (1 == bean.type) {
                topSubjectTypeList.add(bean);
            }else if (2 == bean.type) {
                topTypeList.add(bean);
            }else if (3 == bean.type) {
                typeHotList.add(bean);
            }else if (4 == bean.type) {
                typeSortList.add(bean);
            }
        }
    }

    /**
     * Builds the adapter once, wiring paging and clicks on the shared datas list. Later calls hand
     * the same list back and redraw.
     */
    private void configAdapter(boolean flag) {
        if (adapter == null) {

            adapter = new ExamRoomSubjectAdapter(datas);
            new DefaultRecycleViewSetter(mContext, recycleSubject, adapter).set();
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Load-more advances the page before the request; loadFailed steps it back if
                    // this request fails.
                    paramBean.page++;
                    paramBean.isRefresh = false;
                    ((ExamRoomPresenter) presenter).requestPaperList(paramBean);
                }
            }, recycleSubject);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, ExamPaperDetailActivity.class);
                    // A paper type id of 8 maps to detail mode 2; anything else maps to 1.
                    intent.putExtra("compatibleType",topType==8?2:1);
                    intent.putExtra("pid",datas.get(position).pid);
                    intent.putExtra("name",datas.get(position).papername);
                    startActivity(intent);
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ExamRoomSubject bean = (ExamRoomSubject) adapter.getItem(position);
                    int compatibleTypT = topType == 8 ? 2:1;
                    // When isTest is 1, the tap goes to the practice-history handler with a record
                    // built from the paper. Otherwise it opens the paper detail, just like a row
                    // tap.
                    if (bean.isTest == 1) {
                        ExamPricticeHistory history = new ExamPricticeHistory();
                        history.type = bean.recid_type;
                        history.PaperName = bean.papername;
                        history.pid = bean.pid;
                        mPhandler.getPaperTestList(bean.recid_type, bean.recid, bean.papername, history);
                    } else {
                        Intent intent = new Intent(mContext, ExamPaperDetailActivity.class);
                        intent.putExtra("compatibleType",compatibleTypT);
                        intent.putExtra("pid",datas.get(position).pid);
                        intent.putExtra("name",datas.get(position).papername);
                        startActivity(intent);
                    }
                }
            });
        } else {
            adapter.setNewData(datas);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void loadFailed(int code, String msg, Object loadFlag, Throwable error) {
        if (swipeSubject != null) swipeSubject.setRefreshing(false);
        int flag = (int) loadFlag;
        // If the filter list or the first page fails, there is nothing to show, so the no-data
        // view appears.
        if (flag == ExamRoomPresenter.TYPE_TOP_LIST) {
            emptyLayout.showNoData();
        }else if (flag == ExamRoomPresenter.TYPE_PAPER_REFRESH){
            emptyLayout.showNoData();
        }else if (flag == ExamRoomPresenter.TYPE_PAPER_MORE){
            // A failed page is undone so the next load-more asks for it again. For example, page 3
            // fails and drops to 2, and the next scroll raises it back to 3. The page never goes
            // below 1.
            if (paramBean.page > 1) paramBean.page--;
            else paramBean.page = 1;
            if (adapter==null) emptyLayout.showNoData();
            else adapter.loadMoreFail();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition is applied on every finish, including the toolbar back arrow.
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
    }
}
