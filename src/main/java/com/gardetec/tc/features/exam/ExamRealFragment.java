/*
 * Shows one exam question and records the user's answer onto the PaperSubjectBean passed in the
 * fragment arguments. onCreate reads the question and paper mode, then configView and initData
 * choose which panels and input widgets appear, and showQuestionSubject and showQuestionOption
 * fill in the HTML text and build the option grids. Answer taps change dataBundle (isDone,
 * userAnswerList, userAnswerStr) and post it with an update tag that either asks for a jump to the
 * next question or not. Revealing the answer and analysis goes through inflateAnswer; for one
 * question type this first needs a presenter permission check, whose result arrives in loadSuccess
 * or loadFailed. Touches on the root view are forwarded to the ExamRealActivity host to toggle its
 * bars or open its answer card.
 */
package com.gardetec.tc.features.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpFragment;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.exam.ExamRealOption;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.resp.ExamBesidesInfoResp;
import com.gardetec.tc.features.exam.adapter.GeneratOptionsAdapter;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamRealPagePresenter;
import com.gardetec.tc.mvp_v.exam.IExamRealPageView;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.PreviewDialog;
import com.white.commonlib.adapter.recycle.GridStaggerDivider;
import com.white.commonlib.utils.StringUtils;
import com.white.commonlib.widget.WordImgChaosTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamRealFragment extends BaseMvpFragment implements View.OnTouchListener, IExamRealPageView {

    @BindView(R.id.generated_options)
    LinearLayout generatedOptionsLayout;
    @BindView(R.id.type_question_mark)
    TextView typeQuestion;
    @BindView(R.id.judge_maybe)
    RadioGroup judgeLayout;
    @BindView(R.id.right)
    RadioButton rightBox;
    @BindView(R.id.wrong)
    RadioButton wrongBox;
    @BindView(R.id.answer_layout)
    LinearLayout answerLayout;
    @BindView(R.id.resolution_layout)
    LinearLayout resolutionLayout;
    @BindView(R.id.fast_prictice_see)
    TextView fastPricticeSeeAnswer;
    @BindView(R.id.subject_content)
    WordImgChaosTextView subjectContent;
    @BindView(R.id.subject_index)
    TextView subjectIndex;
    @BindView(R.id.subject_options)
    WordImgChaosTextView subjectOptions;
    @BindView(R.id.see_beside_info)
    TextView seeBesidesInfo;
    @BindView(R.id.right_answer)
    TextView tvRightAnswer;
    @BindView(R.id.subject_exam_type)
    TextView subjectExamType;
    @BindView(R.id.beside_info)
    WordImgChaosTextView besidesInfo;
    @BindView(R.id.see_beside_info_layout)
    RelativeLayout seeBesidesInfoLayout;

    /**
     * Values written to dataBundle.isDone: 1 once the question has any answer, 0 when a
     * multi-choice question is emptied again.
     */
    private final Integer IS_DONE = 1;
    private final Integer IS_NOT_DONE = 0;

    private PreviewDialog previewDialog;
    private PaperSubjectBean dataBundle;
    /**
     * Mode that drives the UI. It can be overridden to fast mode for SUB_MIND questions and to
     * BARE once the answer has been revealed.
     */
    private int realPaperMode;
    /**
     * Mode as passed in the arguments, never overridden. click() uses it to decide whether a
     * SUB_MIND question needs a permission check.
     */
    private int maybeOtherPaperMode;
    /** 当前状态是否已经自查过 */
    boolean hasbeenOpened;
    /** 当前状态是否已经查看过所属信息 */
    boolean hasStuffOpened;
    /**
     * Besides-info HTML from the last successful fetch, kept in saved state so initData can redraw
     * the box without another request.
     */
    String stuffStr;
    /**
     * Touch-down coordinates, kept so onTouch can measure the drag distance on ACTION_UP.
     */
    float x;
    float y;
    private int paperTestId;
    private String paperTitle;
    /**
     * Set first thing in onDestroy so inflateAnswer stops adding views to a layout that is being
     * cleared.
     */
    boolean isOnDestroying;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "paperMode" argument defaults to normal test when missing. A null bundle leaves
        // dataBundle null, and the later show methods read it without a check.
        Bundle args = getArguments();
        if (args != null) {
            dataBundle = args.getParcelable("item");
            paperTestId = args.getInt("paperTestId",0);
            realPaperMode = args.getInt("paperMode",ExamRealActivity.PAPER_MODE_NORMAL_TEST);
            maybeOtherPaperMode = realPaperMode;
            paperTitle = args.getString("title");
            // SUB_MIND questions take no input, so they use the fast-practice layout with its
            // reveal button whatever mode was passed. maybeOtherPaperMode still holds the real
            // mode.
            if (dataBundle != null && ExamRealActivity.SUB_MIND == dataBundle.itemtype) {
                realPaperMode = ExamRealActivity.PAPER_MODE_FAST_OR_POINT_TEST;
            }
            // 查看解析时按服务器给出的我的答案勾选选项
            if (dataBundle != null && realPaperMode == ExamRealActivity.PAPER_MODE_BARE) {
                // This runs after the SUB_MIND override, so only non-SUB_MIND questions opened
                // directly in BARE mode are prepared for restore.
                dataBundle.prepareRestore();
            }
        }
        // The flags restored here feed configView (hasbeenOpened forces BARE) and initData
        // (hasStuffOpened redraws the besides box).
        if(savedInstanceState != null){
            hasbeenOpened = savedInstanceState.getBoolean("isOpened");
            hasStuffOpened = savedInstanceState.getBoolean("isOpenedStuff");
            stuffStr = savedInstanceState.getString("stuffStr");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isOpened", hasbeenOpened);
        outState.putBoolean("isOpenedStuff", hasStuffOpened);
        outState.putString("stuffStr", stuffStr);
    }

    @Override
    public BasePresenter getPresenter() {
        // The casts to ExamRealPagePresenter in checkIfHasPermission and requestSubjectBesidesInfo
        // depend on the presenter field holding this type.
        return new ExamRealPagePresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // configView must run before initData because initData, configRecycle and the final
        // inflateAnswer call all branch on realPaperMode, which configView may switch to BARE.
        configView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        View root = getView();
        if (root != null) {
            // Set in onResume so that taps and swipes on empty areas of the page reach onTouch.
            root.setOnTouchListener(this);//透视点击
        }
    }

    private void configView() {
        // An answer revealed before a state restore keeps the page read-only with the analysis
        // open, instead of showing the reveal button again.
        if (hasbeenOpened) {
            realPaperMode = ExamRealActivity.PAPER_MODE_BARE;
        }
        // Normal and daily modes hide both answer and analysis. Fast mode shows the answer area
        // with its reveal button and leaves the analysis panel as the layout defines it until
        // showAnswer opens it. BARE shows everything at once.
        switch (realPaperMode) {
            case ExamRealActivity.PAPER_MODE_NORMAL_TEST:
            case ExamRealActivity.PAPER_MODE_DAILY_PRICTICE:
                answerLayout.setVisibility(View.GONE);
                resolutionLayout.setVisibility(View.GONE);
                break;
            case ExamRealActivity.PAPER_MODE_FAST_OR_POINT_TEST:
                answerLayout.setVisibility(View.VISIBLE);
                fastPricticeSeeAnswer.setVisibility(View.VISIBLE);
                break;
            case ExamRealActivity.PAPER_MODE_BARE://自查模式
                answerLayout.setVisibility(View.VISIBLE);
                fastPricticeSeeAnswer.setVisibility(View.GONE);
                resolutionLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initData() {
        if (dataBundle != null) {
            switch (dataBundle.itemtype) {
                case ExamRealActivity.SUB_SINGLE_TYPE:
                case ExamRealActivity.SUB_MULTIY_TYPE:
                    generatedOptionsLayout.setVisibility(View.VISIBLE);
                    judgeLayout.setVisibility(View.GONE);
                    break;
                case ExamRealActivity.SUB_JUDGE_TYPE:
                    generatedOptionsLayout.setVisibility(View.GONE);
                    judgeLayout.setVisibility(View.VISIBLE);
                    // In BARE mode the judge buttons show the stored answer but cannot change it,
                    // so no click handlers are bound.
                    if (realPaperMode == ExamRealActivity.PAPER_MODE_BARE) {
                        rightBox.setClickable(false);
                        wrongBox.setClickable(false);
                    } else {
                        bindJudgeBtnEvent();
                    }
                    break;
                case ExamRealActivity.SUB_MIND:
                    generatedOptionsLayout.setVisibility(View.GONE);
                    judgeLayout.setVisibility(View.GONE);
                    typeQuestion.setVisibility(View.VISIBLE);
                    break;
            }
        }
        showQuestionSubject();
        showQuestionOption();
        // Restores the fetched besides info after recreation. An empty stuffStr leaves the "see"
        // button in place so the user can fetch again.
        if (hasStuffOpened && !TextUtils.isEmpty(stuffStr)) {
            seeBesidesInfo.setVisibility(View.GONE);
            seeBesidesInfoLayout.setBackgroundResource(R.drawable.sp_stuff_box);
            besidesInfo.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                @Override
                public void clicked(String url) {
                    popPreviewDialog(url);
                }
            });
            besidesInfo.setHtmlFromString(stuffStr);
        }
        // In BARE mode the answer and analysis are drawn straight away, without the reveal
        // animation.
        if (realPaperMode == ExamRealActivity.PAPER_MODE_BARE) {
            inflateAnswer();
        }
    }

    /**
     * 显示题目内容
     */
    private void showQuestionSubject() {
        // The index label reads like "3[label]", where the label is bTitle when present and
        // otherwise the type name from getTypeString.
        int sort = dataBundle.sort;
        String type = getTypeString(dataBundle.itemtype);
        String bTitle = dataBundle.bTitle;
        if (TextUtils.isEmpty(bTitle)) {
            subjectIndex.setText(sort + "[" + type + "]");
        } else {
            subjectIndex.setText(sort + "[" + bTitle + "]");
        }
        String title = dataBundle.title;
        subjectExamType.setText(paperTitle);
        subjectContent.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
            @Override
            public void clicked(String url) {
                popPreviewDialog(url);
            }
        });
        subjectContent.setHtmlFromString(title);
    }

    /**
     *
     * 初始化选项
     */
    private void showQuestionOption() {
        // dataBundle.content holds the option text as HTML. When it is empty, the block is skipped
        // and only the answer widgets below are shown.
        if(!TextUtils.isEmpty(dataBundle.content)){
            subjectOptions.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                @Override
                public void clicked(String url) {
                    popPreviewDialog(url);
                }
            });
            subjectOptions.setHtmlFromString(dataBundle.content);
        }
        switch (dataBundle.itemtype) {
            case ExamRealActivity.SUB_SINGLE_TYPE:
            case ExamRealActivity.SUB_MULTIY_TYPE:
                // options is the row count and must be a decimal integer string, or parseInt
                // throws NumberFormatException. optionsNum holds one comma-separated column count
                // per row.
                int options = Integer.parseInt(dataBundle.options);
                String optionsNum = dataBundle.optionsNum;
                if(!TextUtils.isEmpty(optionsNum)){
                    createOptions(options,optionsNum.split(","));
                }
                break;
            case ExamRealActivity.SUB_JUDGE_TYPE:
                String userAnswerStr = dataBundle.userAnswerStr;
                if(!TextUtils.isEmpty(userAnswerStr)){
                    // Restores a previous judge answer: "1" checks the right button, and otherwise
                    // "0" checks the wrong one. Any other value leaves both unchecked.
                    if(userAnswerStr.contains("1")){
                        rightBox.setChecked(true);
                    }else if(userAnswerStr.contains("0")){
                        wrongBox.setChecked(true);
                    }
                }
                break;
        }
        // type_gx equal to 1 makes the besides-info box visible for this question.
        if(1 == dataBundle.type_gx) {
            seeBesidesInfoLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 创建选项
     *
     * @param options    行数
     * @param optionsNum 每行选项个数
     */
    private void createOptions(int options, String[] optionsNum) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 50;
        int row;
        // Rows are built only when the row count equals the number of column counts. For example,
        // options 2 with "4,3" gives two rows, labelled 1 and 2, holding 4 and 3 options. A
        // mismatch such as 2 with "4" builds nothing.
        if (options > 0 && optionsNum != null) {
            int length = optionsNum.length;
            if (length == options) {
                for (row = 0; row < length; row++) {
                    View contentView = LayoutInflater.from(mContext).inflate(R.layout.generated_options, null);
                    RecyclerView contentLi = contentView.findViewById(R.id.container);
                    TextView markBig = contentView.findViewById(R.id.mark);
                    // Row numbers are shown only when there is more than one row.
                    if (length > 1) {
                        markBig.setVisibility(View.VISIBLE);
                        markBig.setText(String.valueOf(row + 1));
                    }
                    int column = Integer.parseInt(optionsNum[row]);
                    //行缓存
                    List<ExamRealOption> rowOptions = dataBundle.myOptionList.get(row);
                    if (rowOptions == null || rowOptions.size() <= 0) {
                        rowOptions = new ArrayList<>();
                        fillList(rowOptions, row, column);
                        dataBundle.myOptionList.put(row, rowOptions);
                    }
                    configRecycle(contentLi, rowOptions);
                    generatedOptionsLayout.addView(contentView, params);
                }
            }
        }
    }

    private void configRecycle(RecyclerView contentLi, List<ExamRealOption> rowOptions) {
        int options = Integer.parseInt(dataBundle.options);
        GeneratOptionsAdapter adapter = new GeneratOptionsAdapter(mContext, rowOptions);
        // Four options per grid line: a row of 6 options takes two lines of 4 and 2.
        contentLi.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        contentLi.setAdapter(adapter);
        GridStaggerDivider staggerDivider = new GridStaggerDivider(mContext);
        staggerDivider.setDividerStyle(0,R.color.PersonalDivider);
        contentLi.addItemDecoration(staggerDivider);
        //自查模式下选项只可查看
        if (realPaperMode == ExamRealActivity.PAPER_MODE_BARE) {
            return;
        }
        adapter.setOnItemClickListener((view,position,id) -> {
            if (position < 0)
                return;
            // The listener treats option type 0 as single-choice and 1 as multi-choice. fillList
            // copies dataBundle.itemtype into this field.
            ExamRealOption currentClickOption = rowOptions.get(position);
            // The answer token for this option comes from its index. The row's answer is a string
            // of such tokens, stored in userAnswerList under the row number.
            String optionInSlat = StringUtils.getCharactorIndex(currentClickOption.index);
            if(currentClickOption.type == 0) {//单选
                checkCurrent(false, currentClickOption, rowOptions);
                dataBundle.isDone = IS_DONE;
                dataBundle.userAnswerList.put(currentClickOption.row,optionInSlat);
                // Auto-advance happens only for a single-row single-choice question in normal or
                // daily mode. Multi-row questions need every row answered, so they stay on the
                // page.
                if(options == 1 && (realPaperMode == ExamRealActivity.PAPER_MODE_NORMAL_TEST || realPaperMode == ExamRealActivity.PAPER_MODE_DAILY_PRICTICE)) {//单行单选 自动跳题
                    rxPost("update_with_jump", dataBundle);
                }else{
                    rxPost("update_no_jump", dataBundle);
                }
            }else if(currentClickOption.type == 1){//多选
                checkCurrent(true, currentClickOption, rowOptions);
                // Checking appends the token, so picking t1 then t2 gives "t1t2". Unchecking
                // removes the token with replace, so unchecking t1 leaves "t2".
                if(currentClickOption.checked == 1){//选中
                    String answer = dataBundle.userAnswerList.get(currentClickOption.row);
                    answer = answer == null ? "" : answer;
                    answer += optionInSlat;
                    dataBundle.userAnswerList.put(currentClickOption.row,answer);
                    dataBundle.isDone = IS_DONE;
                }else{//取消选中
                    String userAnswer = dataBundle.userAnswerList.get(currentClickOption.row);
                    if(!TextUtils.isEmpty(userAnswer)){
                        if(userAnswer.contains(optionInSlat)){
                            userAnswer = userAnswer.replace(optionInSlat,"");
                            dataBundle.userAnswerList.put(currentClickOption.row,userAnswer);
                            if(!TextUtils.isEmpty(userAnswer)){
                                dataBundle.isDone = IS_DONE;
                            }else{
                                // When the last token of a row is removed, the question only goes
                                // back to not done if every other row is empty too. A partly
                                // answered multi-row question stays done.
                                if(isAllEmpty(options,dataBundle.userAnswerList)){//改题为空题
                                    dataBundle.isDone = IS_NOT_DONE;
                                }
                            }
                        }
                    }
                }//end if
                rxPost("update_no_jump", dataBundle);
            }//end   if(currentClickOption.type == 0)
            // Refreshes the grid after checkCurrent has changed the checked flags, including the
            // ones cleared in other options of a single-choice row.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Checks rows 0 to options-1 of the answer map. It returns true when options is 0 or when
     * every row is missing or empty.
     */
    private boolean isAllEmpty(int options, SparseArray<String> userAnswerList) {
        String value;
        for(int p = 0; p < options; p++){
            value = userAnswerList.get(p);
            if(!TextUtils.isEmpty(value)){
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化容器
     *
     * @param rowOptions 容器
     * @param row        哪一行
     * @param options    多少个元素
     */
    private void fillList(List<ExamRealOption> rowOptions, int row, int options) {
        // Creates one unchecked option per column, tagged with its column index, row and the
        // question's item type. Click handling and answer tokens rely on these values.
        for (int i = 0; i < options; i++) {
            ExamRealOption unit = new ExamRealOption();
            unit.index = i;
            unit.row = row;
            unit.type = dataBundle.itemtype;
            rowOptions.add(unit);
        }
    }

    /**
     * 判断题事件
     */
    private void bindJudgeBtnEvent() {
        // Right stores "1" and wrong stores "0", the same encoding that showQuestionOption reads
        // back and that inflateAnswer compares against. Both advance automatically in normal and
        // daily modes.
        rightBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBundle.isDone = IS_DONE;
                dataBundle.userAnswerStr = "1";
                if(realPaperMode == ExamRealActivity.PAPER_MODE_NORMAL_TEST || realPaperMode == ExamRealActivity.PAPER_MODE_DAILY_PRICTICE) {//自动跳题
                    rxPost("update_with_jump", dataBundle);
                }else{
                    rxPost("update_no_jump", dataBundle);
                }
            }
        });
        wrongBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBundle.isDone = IS_DONE;
                dataBundle.userAnswerStr = "0";
                if(realPaperMode == ExamRealActivity.PAPER_MODE_NORMAL_TEST || realPaperMode == ExamRealActivity.PAPER_MODE_DAILY_PRICTICE) {//自动跳题
                    rxPost("update_with_jump", dataBundle);
                }else{
                    rxPost("update_no_jump", dataBundle);
                }
            }
        });
    }

    @OnClick({R.id.fast_prictice_see,R.id.see_beside_info})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.fast_prictice_see://快速练习查看答案
                // A SUB_MIND question outside BARE mode asks the presenter for permission first,
                // and the answer is shown only from loadSuccess. Every other case reveals it
                // immediately.
                if (dataBundle.itemtype == ExamRealActivity.SUB_MIND && maybeOtherPaperMode != ExamRealActivity.PAPER_MODE_BARE) {
                    checkIfHasPermission();
                } else {
                    showAnswer();
                }
                break;
            case R.id.see_beside_info://查看所属
                // user is inherited state. With no logged-in user, the login screen opens and no
                // request is made.
                if (user == null) {
                    startActivity(new Intent(mContext, LoginRegistActivity.class));
                    return;
                }
                requestSubjectBesidesInfo();
                break;
        }
    }

    private void showAnswer() {
        // The answer is drawn before the animation starts, while the analysis panel only becomes
        // visible when the 300 ms shrink-and-fade of the reveal button ends.
        inflateAnswer();
        ViewCompat.animate(fastPricticeSeeAnswer).setDuration(300)
                .scaleX(0f).scaleY(0f).alpha(0f)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        fastPricticeSeeAnswer.setVisibility(View.GONE);
                        resolutionLayout.setVisibility(View.VISIBLE);
                        // Setting this flag means a saved-state restore reopens the page in BARE
                        // mode, with the answer already shown.
                        hasbeenOpened = true;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxChargeSuccess(EvenBusBean baseBean) {
        // Event-bus handler on the main thread. When the event carries the "charge_success" tag,
        // the answer is revealed without another permission check.
        if (baseBean.isTag("charge_success")) {
            showAnswer();
        }
    }

    private void checkIfHasPermission() {
        ((ExamRealPagePresenter)presenter).checkPermission(maybeOtherPaperMode,paperTestId);
    }

    private void requestSubjectBesidesInfo() {
        ((ExamRealPagePresenter)presenter).getSubjectBesidesInfo(dataBundle.stid);
    }

    /**
     * 显示正确答案及解析
     */
    private void inflateAnswer() {
        // A late call, for example from an animation end, returns here once onDestroy has begun.
        if(isOnDestroying){
            return;
        }
        String answer = dataBundle.answer;
        String analyses = dataBundle.analyses;
        String netAnalyses = dataBundle.WYanalyses;
        if (!TextUtils.isEmpty(answer)) {
            // A judge answer of "1" is shown as "√" and any other value as "X", matching the "1"
            // and "0" that bindJudgeBtnEvent stores.
            if (dataBundle.itemtype == ExamRealActivity.SUB_JUDGE_TYPE) {
                if ("1".equals(answer)) {
                    answer = "√";
                } else {
                    answer = "X";
                }
            }
            String originalAnswer = "正确答案  " + answer;
            SpannableString colorAnswer = new SpannableString(originalAnswer);
            // The prefix "正确答案" plus two spaces is 6 characters, so the colour span starts at 6
            // and covers only the answer text. For "√" it covers index 6 to 7.
            colorAnswer.setSpan(new ForegroundColorSpan(0xFF01AAAF), 6, originalAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRightAnswer.setText(colorAnswer);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 40;
        View child;
        if (!TextUtils.isEmpty(analyses)) {
            // Each analysis block inflates item_subject_choice without attaching it, adds it with
            // a 40 px top margin, then reads it back as the last child to fill in its HTML.
            child = LayoutInflater.from(mContext).inflate(R.layout.item_subject_choice, resolutionLayout, false);
            TextView top = child.findViewById(R.id.index);
            TextView accessoryText = top;
            accessoryText.setBackgroundResource(R.drawable.aswer_mark);
            resolutionLayout.addView(child, params);
            child.measure(0, 0);
            child = resolutionLayout.getChildAt(resolutionLayout.getChildCount() - 1);
            if (child != null) {
                WordImgChaosTextView content = child.findViewById(R.id.item);
                if (content != null) {
                    WordImgChaosTextView wordImgChaosTextView = content;
                    wordImgChaosTextView.setLineSpacing(10f, 1f);
                    wordImgChaosTextView.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                        @Override
                        public void clicked(String url) {
                            popPreviewDialog(url);
                        }
                    });
                    wordImgChaosTextView.setHtmlFromString(analyses);
                }
            }
        }
        if (!TextUtils.isEmpty(netAnalyses)) {
            // The second block holds the separate WYanalyses text. Its label has its background
            // removed and gets fixed text, so it looks different from the first block's marked
            // label.
            child = LayoutInflater.from(mContext).inflate(R.layout.item_subject_choice, resolutionLayout, false);
            TextView index = child.findViewById(R.id.index);
            index.setBackground(null);
            index.setText("网友解析");
            resolutionLayout.addView(child, params);
            child.measure(0, 0);
            child = resolutionLayout.getChildAt(resolutionLayout.getChildCount() - 1);
            if (child != null) {
                WordImgChaosTextView content = child.findViewById(R.id.item);
                if (content != null) {
                    WordImgChaosTextView wordImgChaosTextView = content;
                    wordImgChaosTextView.setLineSpacing(10f, 1f);
                    wordImgChaosTextView.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                        @Override
                        public void clicked(String url) {
                            popPreviewDialog(url);
                        }
                    });
                    wordImgChaosTextView.setHtmlFromString(netAnalyses);
                }
            }
        }
    }

    /**
     * The dialog is created once and reused. When it is already open it is dismissed and shown
     * again, so it displays the newly set image URL.
     */
    private void popPreviewDialog(String url) {
        if (previewDialog == null) {
            previewDialog = new PreviewDialog(mContext, R.style.ShareDialogStyle);
        }
        previewDialog.setImgUrl(url);
        if (previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
        previewDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the preview when the page goes to the background.
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping the dialog here means the next image tap creates a fresh one.
        previewDialog = null;
    }

    @Override
    public void onDestroy() {
        isOnDestroying = true;
        super.onDestroy();
        // Clears the analysis views that inflateAnswer added. The null check covers the case where
        // the views were never bound.
        if (resolutionLayout != null) {
            resolutionLayout.removeAllViews();
        }
    }

    /**
     * For single choice, every option in the row is cleared and then the tapped one is checked, so
     * tapping it again keeps it checked. For multi choice, only the tapped option toggles between
     * 0 and 1.
     */
    private void checkCurrent(boolean b, ExamRealOption currentClickOption, List<ExamRealOption> rowOptions) {
        if(!b) {//单选
            for (ExamRealOption unit : rowOptions) {
                unit.checked = 0;
            }
            currentClickOption.checked = 1;
        }else{//多选
            currentClickOption.checked = currentClickOption.checked == 0 ? 1 : 0;
        }
    }

    /**
     * 点击切换顶部底部操作栏，从底部上滑显示答题卡
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Movement is measured in pixels from ACTION_DOWN to ACTION_UP. Under 10 px on both axes
        // counts as a tap, which toggles the activity's bars and consumes the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float xx = event.getX() - x;
                float yy = event.getY() - y;
                if(Math.abs(xx)<10 && Math.abs(yy)<10){//点击事件
                    ((ExamRealActivity)getActivity()).hideOrShowTopBottomOpera();
                    return true;
                }
                // An upward swipe of more than 50 px that starts within 200 px of the screen
                // bottom opens the answer card. For example, on a 1920 px screen, down at 1800 and
                // up at 1700 gives -100, and 1800 is more than 1720. BARE mode never opens it.
                if(yy < -50 && y > getResources().getDisplayMetrics().heightPixels - 200 && realPaperMode != ExamRealActivity.PAPER_MODE_BARE){//自查模式不展开
                    ((ExamRealActivity)getActivity()).showSubjectCard();
                }
                break;
        }
        // Returning false for everything except a tap lets other handling of these touches go on.
        return false;
    }

    @Override
    public void loadSuccess(Object data,@Nullable Object type) {
        // type must be a non-null Integer tag from the presenter, because the unboxing cast throws
        // on null.
        int flag = (int) type;
        switch (flag) {
            case ExamRealPagePresenter.TYPE_BESIDES://获取所属信息成功
                // The flag is set even when the title is empty, but initData redraws the box on
                // restore only when stuffStr is non-empty as well.
                hasStuffOpened = true;
                ExamBesidesInfoResp besidesInfoResp = (ExamBesidesInfoResp) data;
                String title = besidesInfoResp.title;
                if (!TextUtils.isEmpty(title)) {
                    stuffStr = title;
                    seeBesidesInfo.setVisibility(View.GONE);
                    seeBesidesInfoLayout.setBackgroundResource(R.drawable.sp_stuff_box);
                    besidesInfo.setOnImgClickListener(url -> popPreviewDialog(url));
                    besidesInfo.setHtmlFromString(title);
                }
                break;
            case ExamRealPagePresenter.TYPE_PERMISSION://验证权限成功
                showAnswer();
                break;
        }
    }

    @Override
    public void loadFailed(int errCode, String msg, @Nullable Object type,Throwable e) {
        // Same tag rule as loadSuccess. A failed besides fetch shows the message as a toast, and a
        // denied permission opens the membership prompt.
        int flag = (int) type;
        switch (flag) {
            case ExamRealPagePresenter.TYPE_BESIDES://获取所属信息失败
                toast(msg);
                break;
            case ExamRealPagePresenter.TYPE_PERMISSION://验证权限失败
                popPerchursDialog();
                break;
        }
    }

    private void popPerchursDialog() {
        // The positive button opens VipChargeActivity. A later "charge_success" event reaches
        // rxChargeSuccess and reveals the answer.
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("充值提示")
                .setMessage("抱歉！查看答案解析是题库会员特权，是否开通题库会员？")
                .setPositiveButton("立即开通", (dialog, which) -> startActivity(new Intent(mContext, VipChargeActivity.class)))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Maps an item type to the label shown in the index when bTitle is empty. Any type other than
     * single, multiple or judge, including SUB_MIND, gets the default label.
     */
    public static String getTypeString(int itemtype) {
        switch (itemtype) {
            case ExamRealActivity.SUB_SINGLE_TYPE:
                return "单项选择题";
            case ExamRealActivity.SUB_MULTIY_TYPE:
                return "多项选择题";
            case ExamRealActivity.SUB_JUDGE_TYPE:
                return "判断题";
            default:
                return "论述题";
        }
    }

    @Override
    public int getContentView() {
        return R.layout.frag_exam_real;
    }

}
