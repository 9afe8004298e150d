/*
 * Shows one saved question, either a favourite or a wrong answer, from the "paper" and "points"
 * intent extras. onCreate reads the extras and closes the screen at once when no question was
 * passed. showSubject then fills in the stem, the options or the true/false pair, and the user's
 * own answer, according to item type. The correct answer and the analyses stay hidden until the
 * see-answer button calls showAnswer. When type_gx is 1, the linked material is fetched on demand
 * through requestBesideInfo, which needs a signed-in user.
 */
package com.gardetec.tc.features.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.features.exam.ExamRealActivity;
import com.gardetec.tc.features.exam.ExamRealFragment;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.resp.ExamBesidesInfoResp;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.BaseModel;
import com.gardetec.tc.mvp_m.exam.ExamRealPageModel;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.WordImgChaosTextView;

import java.util.ArrayList;

/**
 * 收藏（type 0）或错题（type 1）的一道题：题目、选项或判断、我的答案，
 * 点“查看答案”显示正确答案和解析，共享题可查看所属材料，底部列出所属考点。
 */
public class CollectionSubjectDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.subject_content)
    WordImgChaosTextView subjectContent;
    @BindView(R.id.generated_options)
    LinearLayout generatedOptions;
    @BindView(R.id.right)
    RadioButton rightBox;
    @BindView(R.id.wrong)
    RadioButton wrongBox;
    @BindView(R.id.judge_maybe)
    RadioGroup judgeMaybe;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.fast_prictice_see)
    TextView fastSeeAnswer;
    @BindView(R.id.resolution_layout)
    LinearLayout resolutionLayout;
    @BindView(R.id.subject_index)
    TextView subjectIndex;
    @BindView(R.id.subject_exam_type)
    TextView subjectExamType;
    @BindView(R.id.see_beside_info)
    TextView seeBesideInfo;
    @BindView(R.id.beside_info)
    WordImgChaosTextView besideInfo;
    @BindView(R.id.see_beside_info_layout)
    RelativeLayout seeBesideInfoLayout;
    @BindView(R.id.subject_point_layout)
    LinearLayout subjectPointLayout;

    /**
     * The question being shown. It is set once in onCreate and read by every other method, so
     * onCreate stops before showSubject when it is null.
     */
    private PaperSubjectBean paper;

    @Override
    public int getContentView() {
        return R.layout.activity_collection_subject_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> finish());
        Intent intent = getIntent();
        paper = intent.getParcelableExtra("paper");
        ArrayList<ExamPoint> points = intent.getParcelableArrayListExtra("points");
        // A missing type extra defaults to 0 and gets the favourites title; any other value gets
        // the wrong-answer title. The title is set before the null check, so it is in place even
        // when the screen closes right away.
        title.setText(intent.getIntExtra("type", 0) == 0 ? "收藏详情" : "错题详情");
        // Without a question nothing below can be filled in, so the screen closes. The return also
        // keeps the knowledge-point rows from being added.
        if (paper == null) {
            finish();
            return;
        }
        showSubject();
        // The points extra is optional. Each point's loname becomes one plain TextView, appended
        // to subjectPointLayout in list order.
        if (points != null) {
            for (ExamPoint point : points) {
                TextView tv = new TextView(mContext);
                tv.setText(point.loname);
                subjectPointLayout.addView(tv);
            }
        }
    }

    private void showSubject() {
        // The heading is the sort number followed by the bracketed type label; sort 3 with label L
        // gives "3[L]".
        subjectIndex.setText(paper.sort + "[" + ExamRealFragment.getTypeString(paper.itemtype) + "]");
        subjectExamType.setText(paper.bTitle);
        subjectContent.setHtmlFromString(paper.title);
        // Item types 0 and 1 share the options layout, and type 2 uses the true/false radio pair.
        // Any other type hides both answer areas and leaves only the stem.
        switch (paper.itemtype) {
            case 0:
            case 1:
                judgeMaybe.setVisibility(View.GONE);
                generatedOptions.setVisibility(View.VISIBLE);
                // All options arrive as one HTML string and are rendered in a single view. An
                // empty string adds nothing, so the options area can be visible but blank.
                if (!TextUtils.isEmpty(paper.content)) {
                    WordImgChaosTextView options = new WordImgChaosTextView(mContext);
                    options.setHtmlFromString(paper.content);
                    generatedOptions.addView(options);
                }
                // The my-answer row is added only when an answer exists, so an unanswered question
                // shows no such row.
                if (!TextUtils.isEmpty(paper.userAnswerStr)) {
                    TextView mine = new TextView(mContext);
                    mine.setText("我的答案  " + paper.userAnswerStr);
                    generatedOptions.addView(mine);
                }
                break;
            case 2:
                generatedOptions.setVisibility(View.GONE);
                judgeMaybe.setVisibility(View.VISIBLE);
                // The radio pair only displays the stored answer, so it is made unclickable. An
                // answer other than "1" or "0" leaves both buttons unchecked.
                rightBox.setClickable(false);
                wrongBox.setClickable(false);
                // 判断题的答案 "1" 为对，"0" 为错
                if ("1".equals(paper.userAnswerStr)) {
                    rightBox.setChecked(true);
                } else if ("0".equals(paper.userAnswerStr)) {
                    wrongBox.setChecked(true);
                }
                break;
            default:
                generatedOptions.setVisibility(View.GONE);
                judgeMaybe.setVisibility(View.GONE);
                break;
        }
        // Only a type_gx equal to 1 shows the material link. Comparing through Integer.equals
        // means a null value, where the field allows one, just hides the link.
        seeBesideInfoLayout.setVisibility(Integer.valueOf(1).equals(paper.type_gx) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.fast_prictice_see, R.id.see_beside_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fast_prictice_see:
                showAnswer();
                break;
            case R.id.see_beside_info:
                requestBesideInfo();
                break;
        }
    }

    /**
     * Reveals the answer section. The see-answer button is hidden at the end, so the analyses
     * cannot be appended twice.
     */
    private void showAnswer() {
        String answer = paper.answer;
        if (!TextUtils.isEmpty(answer)) {
            if (paper.itemtype == ExamRealActivity.SUB_JUDGE_TYPE) {
                // For true/false items, "1" becomes √ and every other value becomes X.
                answer = "1".equals(answer) ? "√" : "X";
            }
            SpannableString colorAnswer = new SpannableString("正确答案  " + answer);
            // The span starts at 6, the length of the four-character label plus its two spaces, so
            // only the answer is coloured. For answer "B" the text is 7 characters long and only
            // index 6 is coloured.
            colorAnswer.setSpan(new ForegroundColorSpan(0xFF01AAAF), 6, colorAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightAnswer.setText(colorAnswer);
        }
        // Each analysis is added only when it is non-empty. A question with neither analysis shows
        // just the correct answer, or nothing if that is empty too.
        addResolution("解析", paper.analyses);
        addResolution("网友解析", paper.WYanalyses);
        fastSeeAnswer.setVisibility(View.GONE);
        resolutionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Appends a plain label and then the HTML body to resolutionLayout, in call order. Null or
     * empty html adds nothing, not even the label.
     */
    private void addResolution(String label, String html) {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        TextView index = new TextView(mContext);
        index.setText(label);
        resolutionLayout.addView(index);
        WordImgChaosTextView content = new WordImgChaosTextView(mContext);
        content.setHtmlFromString(html);
        resolutionLayout.addView(content);
    }

    /**
     * 所属材料只对登录用户开放
     */
    private void requestBesideInfo() {
        // A guest is sent to the login screen and no request is made. The material link stays
        // visible for another tap.
        if (user == null) {
            startActivity(new Intent(mContext, LoginRegistActivity.class));
            return;
        }
        showProgress();
        // The request is keyed by the question's stid and also carries the user's id and name. The
        // progress shown above is hidden only in onFailed and onSuccess, because onStart and
        // onComplete do nothing.
        new ExamRealPageModel().getSubjectBesidesInfo(new ParamGenerator(this).genParam(user,
                "stid", String.valueOf(paper.stid), "userid", String.valueOf(user.getUserid()), "username", user.getUsername()),
                new BaseModel.ResultCallback<ExamBesidesInfoResp>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailed(int code, String msg, Throwable t) {
                        hideProgress();
                        toast(msg);
                    }

                    @Override
                    public void onSuccess(ExamBesidesInfoResp resp) {
                        hideProgress();
                        // On success the link is hidden, so the material loads only once, and its
                        // HTML title goes into besideInfo. On failure the link stays so the user
                        // can retry.
                        seeBesideInfo.setVisibility(View.GONE);
                        besideInfo.setHtmlFromString(resp.title);
                    }
                });
    }
}
