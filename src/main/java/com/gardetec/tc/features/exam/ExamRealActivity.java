package com.gardetec.tc.features.exam;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.exam.Anti_PostAnswer;
import com.gardetec.tc.bean.exam.Anti_PostAnswerWrapper;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.resp.PaperPostResp;
import com.gardetec.tc.engine.ExamTimer;
import com.gardetec.tc.engine.ToolbarBottomAnimator;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamRealPresenter;
import com.gardetec.tc.mvp_v.exam.IExamRealView;
import com.gardetec.tc.utils.PreferencesUtils;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.GuideExamPop;
import com.gardetec.tc.widget.OverScrollView;
import com.gardetec.tc.widget.ShadowPager;
import com.gardetec.tc.widget.ShareDialog;
import com.gardetec.tc.widget.SubjectCardPop;
import com.umeng.socialize.UMShareAPI;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.manager.ThreadManager;
import com.white.commonlib.utils.PreferenceUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamRealActivity extends BaseMvpActivity implements IExamRealView {

    public static final int SUB_SINGLE_TYPE = 0;//单选
    public static final int SUB_MULTIY_TYPE =1;//多选
    public static final int SUB_JUDGE_TYPE =2;//判断
    public static final int SUB_MIND = 3;

    //试卷类型
    public static final int PAPER_MODE_NORMAL_TEST = 1;
    public static final int PAPER_MODE_FAST_OR_POINT_TEST = 2;
    public static final int PAPER_MODE_BARE = 3;
    public static final int PAPER_MODE_DAILY_PRICTICE = 4;


    private ArrayList<PaperSubjectBean> paperData;
    private int paperMode;
    private String pricticeHistory="";

    @Override
    public BasePresenter getPresenter() {
        return new ExamRealPresenter();
    }

    /**
     * Keyed by itemtype, then by stid; filled only when the paper is not PAPER_MODE_NORMAL_TEST.
     */
    SparseArray<HashMap<Integer, PaperSubjectBean>> doneRecord;
    /**
     * Keyed by btid, in paper order; filled only for PAPER_MODE_NORMAL_TEST.
     */
    Map<Integer, List<PaperSubjectBean>> doneRecordBigType;


    @BindView(R.id.paper_pager)
    ShadowPager paperPager;
    @BindView(R.id.exam_bottom_layout)
    FrameLayout naviLayout;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.exam_cut_time)
    TextView cutTime;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.exam_answer_card_other)
    TextView tv_exam_answer_card_other;
    @BindView(R.id.exam_post_card)
    TextView cardNormal;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.exam_collect_subject)
    TextView collect;


    private ToolbarBottomAnimator animator;
    private ExamTimer timer;
    private PaperAdapter adapter;
    private BaseDialog alertTimeDialog;

    private SubjectCardPop cardDialog;
    private int paperTestId;
    private BaseDialog backComfirmDialog;
    private String paperTitle;
    private int type;
    private String timeString;
    private int currentSubjectStid;
    private PaperSubjectBean currentSubjectItem;
    private int toIndex;


    @Override
    public int getContentView() {
        return R.layout.activity_exam_real;
    }

    @Override
    public boolean supportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        doneRecord = new SparseArray<>();
        doneRecordBigType = new HashMap<>();

        getIntentData();
        initToolbar();
        markCollect();
        // isShowing starts true, so this first call hides the toolbar and bottom bar half a second
        // after start.
        naviLayout.postDelayed(() -> hideOrShowTopBottomOpera(),500);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the guide pop is shown once, not on every
                // layout pass.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                new GuideExamPop(mContext,toolbar).show();
            }
        });
    }

    private void getIntentData(){
        share.setVisibility(PreferencesUtils.getBoolean(this,"is_show_share")? View.VISIBLE:View.GONE);
        Intent data = getIntent();
        pricticeHistory = data .getStringExtra("pricticeHistory");
        paperMode = getIntent().getIntExtra("paperMode", PAPER_MODE_NORMAL_TEST);
        paperData = getIntent().getParcelableArrayListExtra("paperSubjects");
        toIndex = getIntent().getIntExtra("toIndex", -1);
        paperTitle = getIntent().getStringExtra("paperTitle");
        type = getIntent().getIntExtra("type", -1);
        paperTestId = getIntent().getIntExtra("paperTestId", 0);

        // finish() does not return, so the rest of this method still runs with a null paperData;
        // preparePager() has its own null check for that reason.
        if (paperData == null) finish();

        animator = new ToolbarBottomAnimator(toolbar, naviLayout);

        config();
    }

    private void config() {
        switch (paperMode) {
            case PAPER_MODE_NORMAL_TEST:
            case PAPER_MODE_DAILY_PRICTICE:
                timer = new ExamTimer(mContext);

                tv_exam_answer_card_other.setVisibility(View.GONE);
                cutTime.setVisibility(View.VISIBLE);
                cardNormal.setVisibility(View.VISIBLE);

                break;
            case PAPER_MODE_FAST_OR_POINT_TEST:
                timer = new ExamTimer(mContext);
                break;
            case PAPER_MODE_BARE:
                // The literal "pricticeHistory" marks a history review. In that case the bare-mode
                // button opens the answer card instead of closing the screen.
                if ("pricticeHistory".equals(pricticeHistory)){
                    tv_exam_answer_card_other.setText("答题卡");
                }

                tv_exam_answer_card_other.setVisibility(View.VISIBLE);

                cutTime.setVisibility(View.GONE);
                cardNormal.setVisibility(View.GONE);

                break;
        }
        // Only the first call builds the pager and groupings; a later intent reuses them.
        if (adapter == null) {
            preparePager();
        }

        // toIndex is 1-based and -1 means no jump; toIndex 3 opens page index 2.
        if (toIndex != -1) {
            /// 跳转页面
            LogManager.e("跳转索引：" + toIndex);
            paperPager.setCurrentItem(toIndex - 1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData();
    }

    private void preparePager() {

        if (paperData == null) return;

        if (paperMode == PAPER_MODE_NORMAL_TEST) {
            classifySubjectByBigType();
        } else {
            classifySubjectByItemType();
        }

        adapter = new PaperAdapter(getSupportFragmentManager());

        paperPager.setAdapter(adapter);
        count.setText("1" + "/" + paperData.size());

        // At least one subject is required; an empty list throws here.
        currentSubjectStid = paperData.get(0).stid;
        currentSubjectItem = paperData.get(0);


        paperPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                currentSubjectStid = paperData.get(position).stid;
                currentSubjectItem = paperData.get(position);

                String format = mContext.getResources().getString(R.string.paper_index);

                String text = String.format(format, position + 1, paperData.size());
                count.setText(text);

                markCollect();
            }
        });

        paperPager.setOnFlipListener(new ShadowPager.FlipListener() {
            @Override
            public void onLastPageFlipForward() {
                // Flipping past the last page opens the answer card, except in bare mode outside a
                // history review.
                if (paperMode != PAPER_MODE_BARE  || "pricticeHistory".equals(pricticeHistory)) {
                    showSubjectCard();
                }
            }

            @Override
            public void onFirstPageFlipBack() {
                Toast.makeText(mContext, "已经是第一道题了~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void classifySubjectByBigType() {
        for (PaperSubjectBean paperSubjectBean : paperData) {
            int btid = paperSubjectBean.btid;
            List<PaperSubjectBean> list = doneRecordBigType.get(btid);
            if (list == null) {
                list = new ArrayList<>();
                doneRecordBigType.put(btid, list);
            }
            list.add(paperSubjectBean);
        }
    }

    private void classifySubjectByItemType() {
        for (PaperSubjectBean paperSubjectBean : paperData) {
            int itemtype = paperSubjectBean.itemtype;
            HashMap<Integer, PaperSubjectBean> arrayList = doneRecord.get(itemtype);
            if (arrayList == null) {
                arrayList = new HashMap<>();
                doneRecord.put(itemtype, arrayList);
            }
            // A repeated stid within one item type keeps only the last bean.
            arrayList.put(paperSubjectBean.stid, paperSubjectBean);
        }
    }

    /**
     * Returns null for an item type with no subjects.
     */
    public HashMap<Integer, PaperSubjectBean> getDoneRecordByType(int mode) {
        return doneRecord == null ? null : doneRecord.get(mode);

    }

    private void initToolbar() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setTitle(paperTitle);

    }

    /**
     * Each page gets a new fragment whose arguments carry that page's subject and the paper
     * settings.
     */
    private class PaperAdapter extends FragmentStatePagerAdapter {

        public PaperAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ExamRealFragment fragment = new ExamRealFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("item", paperData.get(position));
            bundle.putString("title", paperTitle);
            bundle.putInt("paperMode", paperMode);
            bundle.putInt("paperTestId", paperTestId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return paperData == null ? 0 : paperData.size();
        }
    }

    @OnClick({R.id.exam_collect_subject, R.id.exam_cut_time, R.id.exam_post_card, R.id.exam_answer_card_other,R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_collect_subject:
                doCollect();
                break;
            case R.id.exam_cut_time:
                // The timer is null in bare mode, so this button does nothing there. The dialog
                // cannot be cancelled, so the timer resumes only through its button.
                if (timer != null) {
                    timer.pause();
                    alertTimeDialog = new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("暂停")
                            .setMessage("已用时：" + timeString)
                            .setMsgColor(getResources().getColor(R.color.main))
                            .setCancelable(false)
                            .setBtnTextColor(mContext.getResources().getColor(R.color.text_black))
                            .setPositiveButton("继续做题", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    timer.resume();
                                }
                            }).create();
                    if (alertTimeDialog != null) {
                        alertTimeDialog.getMsg().setText("已用时：" + timeString);
                        alertTimeDialog.show();
                    }
                }
                break;
            case R.id.exam_post_card:
                showSubjectCard();
                break;
            case R.id.exam_answer_card_other:
                if ("pricticeHistory".equals(pricticeHistory)){
                    showSubjectCard();
                }else {
                    finish();
                }
                break;
            case R.id.share:
                popShareDialog();
                break;
        }
    }

    String [] PERMISSION=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void popShareDialog(){
        // The storage permission is requested only above API 23. Request code 1 must match
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > 23){
            int checkReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkReadPermission!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,PERMISSION,1);
            }else{
                showDialog();
            }
        }else{
            showDialog();
        }
    }

    private void showDialog() {
        // 每日练习的试卷 id 加前缀 "d"
        String pidText = String.valueOf(currentSubjectItem.pid);
        // Example: pid 57 in daily practice, or with type 3, gives "d57".
        String paperId = paperMode == PAPER_MODE_DAILY_PRICTICE || type ==3 ? "d"+pidText : pidText;
        new ShareDialog(mContext,R.style.ShareDialogStyle)
                .setSubjectTitle(paperTitle)
                .setPaperId(paperId)
                .setSubjectDes(getResources().getString(R.string.about))
                .setOnClickiListener(which -> {
                    switch (which){

                    }
                })
                .show();

    }

    /**
     * Collecting needs a logged-in user. It sends the first subject's pid with the current
     * subject's stid.
     */
    private void doCollect() {
        if (user == null) {
            startActivity(new Intent(mContext, LoginRegistActivity.class));
            return;
        }
        PaperSubjectBean item0 = paperData.get(0);
        if (item0 == null){
            throw new RuntimeException("PaperSubjectBean can't be null");
        }
        int pid = item0.pid;
        ((ExamRealPresenter) presenter).collect(pid, paperMode, currentSubjectStid);
    }

    /**
     * isManual is true from the answer card and false from the back confirm dialog.
     */
    private void doPostCard(boolean isManual) {
        PaperSubjectBean item0 = paperData.get(0);
        if (item0 == null){
            throw new RuntimeException("PaperSubjectBean can't be null");
        }
        int pid = item0.pid;
        String answers  = generateAnswerStr();
        ((ExamRealPresenter) presenter).postCard(paperMode, pid, paperTestId, answers,isManual);
    }

    /**
     * Builds the JSON answer sheet from every subject in paper order. Single and multiple choice
     * give one entry per option. The key uses the 1-based option number, and the value comes from
     * the 0-based userAnswerList. With options "4" there are four entries numbered 1 to 4, and
     * unanswered options are sent as "". Judge and SUB_MIND subjects give one entry with option
     * number 0. Other item types are left out.
     */
    private String generateAnswerStr() {
        List<Anti_PostAnswer> answer = new ArrayList<>();
        for (PaperSubjectBean item : paperData) {
            boolean isNormal =  item.itemtype == SUB_SINGLE_TYPE || item.itemtype == SUB_MULTIY_TYPE;
            if (isNormal){

                SparseArray<String> items = item.userAnswerList;
                // options must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                int options = Integer.parseInt(item.options);
                for (int i = 0; i < options; i++) {
                    Anti_PostAnswer tmp = new Anti_PostAnswer();
                    tmp.key =  tmp.buildKey(item.itemtype, item.stid, i + 1);
                    String userAnswer = items.get(i);
                    if (userAnswer == null) userAnswer = "";
                    tmp.value = userAnswer;
                    answer.add(tmp);
                }

            }else if (item.itemtype == SUB_JUDGE_TYPE){
                String x = item.getUserAnswerStr();
                Anti_PostAnswer it = new Anti_PostAnswer();
                it.key = it.buildKey(item.itemtype, item.stid, 0);
                if (TextUtils.isEmpty(x)) {
                    it.value = "";
                } else {
                    it.value = x;
                }
                answer.add(it);
            }else if (item.itemtype == SUB_MIND){
                Anti_PostAnswer it = new Anti_PostAnswer();
                it.key = it.buildKey(item.itemtype, item.stid, 0);
                it.value = "";
                answer.add(it);
            }

        }

        Anti_PostAnswerWrapper data = new Anti_PostAnswerWrapper(answer);
        return new Gson().toJson(data);
    }

    /**
     * Normal tests show the card grouped by big type (style 1). Other modes pass the four
     * item-type maps, and any of them may be null.
     */
    public void showSubjectCard() {
        if (paperMode == PAPER_MODE_NORMAL_TEST) {
            cardDialog = new SubjectCardPop(mContext, toolbar, 1);
            bindCardEvent();
            cardDialog.show(doneRecordBigType, paperTitle);
        } else {
            cardDialog = new SubjectCardPop(mContext, toolbar, 0);
            bindCardEvent();
            cardDialog.show(
                    getDoneRecordByType(0),
                    getDoneRecordByType(1),
                    getDoneRecordByType(2),
                    getDoneRecordByType(3),
                    paperTitle,
                    pricticeHistory

            );
        }
    }

    private void bindCardEvent() {
        cardDialog.setClickListener(new SubjectCardPop.ClickListener() {
            @Override
            public void onSubjectItemClick(PaperSubjectBean item) {
                // sort is 1-based, like requestJump's argument.
                requestJump(item.sort);

            }

            @Override
            public void onPostClick() {
                doPostCard(true);
            }
        });
        cardDialog.setOnOverListener(new OverScrollView.OnOverListener() {
            @Override
            public void over() {
                cardDialog.dismiss();
            }
        });
    }


    /**
     * q is 1-based; q 1 selects page 0.
     */
    public void requestJump(int q) {
        if (paperPager != null) {
            paperPager.setCurrentItem(q - 1);
        }
    }

    // 对同步更新试卷统计；
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRequestUpdateAndJump(EvenBusBean event) {
        // Both subscribers receive every EvenBusBean; the tag decides which one acts.
        if (!event.isTag("update_with_jump")) return;
        PaperSubjectBean obj = (PaperSubjectBean) event.getData();

        if (paperPager != null) {
            // The page move waits about 300 ms on a worker thread, then switches back to the UI
            // thread, so the main thread is never blocked.
            ThreadManager.getInstance().get().execute(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(300);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 已经是最后一页显示不再滑动，显示卡片
                            if (paperPager.getCurrentItem() == paperPager.getAdapter().getCount() - 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showSubjectCard();
                                    }
                                });
                            } else {
                                paperPager.arrowScroll(ShadowPager.FOCUS_RIGHT);
                            }
                        }
                    });

                }
            });
        }


        // The record is updated at once, before the delayed page move runs.
        updateDoneRecord(obj.itemtype, obj);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRequestUpdate(EvenBusBean event) {
        if (!event.isTag("update_no_jump")) return;
        PaperSubjectBean obj = (PaperSubjectBean) event.getData();
        updateDoneRecord(obj.itemtype, obj);
    }


    /**
     * Only subjects already grouped by item type are updated; an unknown type or stid is ignored.
     * In PAPER_MODE_NORMAL_TEST doneRecord stays empty, so this does nothing. The answer fields
     * are copied onto the stored bean, and that bean is what the answer card reads.
     */
    public void updateDoneRecord(int bigType, PaperSubjectBean item) {
        HashMap<Integer, PaperSubjectBean> maps = doneRecord.get(bigType);
        if (maps != null && maps.containsKey(item.stid)) {
            PaperSubjectBean paperSubjectBean = maps.get(item.stid);
            paperSubjectBean.isDone = item.isDone;
            paperSubjectBean.userAnswerStr = item.userAnswerStr;
            paperSubjectBean.userAnswerList = item.userAnswerList;
        }
    }

    //===========================生命周期=======================
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.pause();
        }

        if (alertTimeDialog != null && alertTimeDialog.isShowing()) {
            alertTimeDialog.dismiss();
        }

        // Open dialogs are closed when the screen pauses. onStop drops them so they are built
        // again next time.
        if (cardDialog != null) {
            cardDialog.dismiss();
        }

        if (backComfirmDialog != null && backComfirmDialog.isShowing()) {
            backComfirmDialog.dismiss();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        alertTimeDialog = null;
        cardDialog = null;
        backComfirmDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timer != null) {
            // The first resume starts the countdown and later resumes continue it.
            if (paperMode != PAPER_MODE_BARE) {
                if (!timer.isStarted()) {
                    startCuttime();
                } else {
                    timer.resume();
                }
            }
        }

        // The user is re-read on every resume so a login made in LoginRegistActivity applies on
        // return.
        user = application.getUser_2();

    }

    /**
     * The listener keeps a running pause total in preferences. onPause stores the wall-clock time
     * under "sxb_etpb"; onResume adds now minus that time to "sxb_etpd". Example: paused at 10,000
     * ms and resumed at 25,000 ms adds 15,000 ms. A stored -1 means no pause was recorded, so
     * nothing is added.
     */
    private void startCuttime() {
        if (timer != null) {
            timer.start(new ExamTimer.OnTimeElapseListener() {
                @Override
                public void onChanged(String time) {
                    timeString = time;
                    cutTime.setText(time);
                }

                @Override
                public void onPause() {
                    PreferenceUtils.put("sxb_etpb", System.currentTimeMillis());
                }

                @Override
                public void onResume() {
                    // The preference read and write run on a background thread, not the main
                    // thread.
                    ThreadManager.getInstance().get().execute(new Runnable() {
                        @Override
                        public void run() {
                            long now = System.currentTimeMillis();
                            long dval = (long) PreferenceUtils.get("sxb_etpd", 0L);
                            long pause_time = (long) PreferenceUtils.get("sxb_etpb", -1L);
                            if (pause_time != -1L) {
                                PreferenceUtils.put("sxb_etpd", dval + (now - pause_time));
                            }
                        }
                    });
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.destroy();
        }
    }


    @Override
    public void onBackPressed() {
        doMyBackWork();
    }

    boolean prepareExit;

    private void doMyBackWork() {
        if (paperMode == PAPER_MODE_BARE){
            super.onBackPressed();
            return;
        }

        // After any orientation change, oritentionChanded stays true, so the dialog is rebuilt on
        // every back press from then on.
        if (backComfirmDialog == null || oritentionChanded) {
            backComfirmDialog = new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                    .setTitle("提示")
                    .setMessage("您尚未提交试卷，退出将无法在记录中查看该试卷。")
                    .setNegativeButton("提交并退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 提交成功后退出；
                            prepareExit = true;
                            doPostCard(false);
                        }
                    })
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prepareExit = true;
                            ExamRealActivity.super.onBackPressed();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // prepareExit is set by both buttons, so the timer resumes only when
                            // the dialog is dismissed without choosing to leave, and not when
                            // onPause dismisses it (onResume resumes the timer then).
                            if (!prepareExit && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                if (timer != null) {

                                    timer.resume();
                                }

                            }
                        }
                    })
                    .create();

        }

        // Dismissing before show() keeps a single visible instance.
        if (backComfirmDialog.isShowing()) {
            backComfirmDialog.dismiss();
        }
        backComfirmDialog.show();

        // The timer is paused for as long as the confirm dialog is up.
        if (timer != null) timer.pause();
    }

    @Override
    public void loadSuccess(Object obj, Object ext) {
        // ext is the action code. 0 is a post result, 1 is a successful collect and 2 closes the
        // screen; other codes do nothing.
        int code = (Integer) ext;
        if (code == ExamRealPresenter.TYPE_POST_CARD_WITH_JUMP) {

            String recid = ((PaperPostResp) obj).recid;
            // An empty recid leaves the user on this screen. recid must be numeric, or parseInt
            // throws.
            if (!TextUtils.isEmpty(recid)) {
                Intent intent = new Intent(mContext, ExamScoreResultActivity.class);
                intent.putParcelableArrayListExtra("paperSubjects", paperData);
                intent.putExtra("paperMode", paperMode);
                intent.putExtra("paperTitle", paperTitle);
                intent.putExtra("paperTestId", Integer.parseInt(recid));
                startActivity(intent);
                finish();
            }

        } else if (code == ExamRealPresenter.TYPE_POST_CARD_NO_JUMP) {

            finish();

        } else if (code == ExamRealPresenter.TYPE_COLLECT) {

            // Only local state changes, so the collect icon updates without reloading the subject.
            currentSubjectItem.isCollect = true;
            currentSubjectItem.collect_status = 1;
            markCollect();
            toast("收藏成功");

        }

    }

    private void markCollect() {
        if (currentSubjectItem != null) {
            if (currentSubjectItem.collect_status == 1) {
                collect.setSelected(true);
            } else {
                collect.setSelected(false);
            }
        }
    }

    @Override
    public void loadFailed(int action, String msg, Object obj, Throwable e) {
        toast(msg);
    }

    boolean isShowing = true;

    /**
     * isShowing flips only in the animator end callbacks, so a call made mid-animation repeats the
     * same direction.
     */
    public void hideOrShowTopBottomOpera() {
        if (isDestroyed() || isFinishing()) return;
        if (isShowing) {
            if (animator != null)
                animator.hide(new HideOrShowAnimatorEndListener());
        } else {
            if (animator != null)
                animator.show(new ShowOrHideAnimatorEndListener());
        }

    }

    private class HideOrShowAnimatorEndListener implements ToolbarBottomAnimator.AnimatorEndListener {

        @Override
        public void start() {

        }

        @Override
        public void end() {
            // Views are hidden only after the hide animation ends.
            isShowing = !isShowing;
            toolbar.setVisibility(View.GONE);
            naviLayout.setVisibility(View.GONE);
        }
    }

    private class ShowOrHideAnimatorEndListener implements ToolbarBottomAnimator.AnimatorEndListener {

        @Override
        public void start() {
            // Views are made visible before the show animation starts so the animation can be
            // seen.
            toolbar.setVisibility(View.VISIBLE);
            naviLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void end() {
            isShowing = !isShowing;
        }
    }

    private boolean oritentionChanded;

    /**
     * Portrait should show the bars and landscape should hide them. If the current state does not
     * match, toggle after 800 ms.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int oritention = getResources().getConfiguration().orientation;
        // 如果处于竖屏，且已经显示
        boolean alreadyFits = (oritention == Configuration.ORIENTATION_PORTRAIT && isShowing);
        // 如果处于横屏，且没有 显示标题
        alreadyFits |= oritention == Configuration.ORIENTATION_LANDSCAPE && !isShowing;

        if (alreadyFits) return;

        naviLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOrShowTopBottomOpera();
            }
        }, 800);

        // This forces the back confirm dialog to be rebuilt.
        oritentionChanded = true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the UMeng share SDK can finish its share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Both storage permissions must be granted before the share dialog opens.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showDialog();
                } else {
                    Toast.makeText(this, "如需分享，请同意上述权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
