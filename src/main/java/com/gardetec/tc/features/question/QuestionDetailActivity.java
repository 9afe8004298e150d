/*
 * Shows one question and its best answers, loaded by the question id in the launching intent.
 * getIntentData picks the path: a saved search record that holds answer JSON and a title is drawn
 * straight from that record, otherwise requestQuestionDetail fetches the question. requestAnswer
 * fetches the answer at once for a tiku VIP, when the see-answer button is tapped, or on resume
 * after a purchase event with data 1. Answers go into answerLayout through inflateAnswer, which
 * may store a search record in a local database off the main thread and plays scaleSet to swap the
 * button for the answer list. shouldDestroy, set on back press, makes late answer callbacks do
 * nothing.
 */
package com.gardetec.tc.features.question;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.question.AnswerBean;
import com.gardetec.tc.bean.question.QuestionDetail;
import com.gardetec.tc.bean.question.SubjectSearchRecord;
import com.gardetec.tc.bean.resp.AnswerResp;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.QuestionDetailResp;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.engine.VipChecker;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.green.SubjectSearchRecordDao;
import com.gardetec.tc.manager.GreenDaoManager;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.utils.JumpUtils;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.PreviewDialog;
import com.umeng.socialize.UMShareAPI;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.manager.ThreadManager;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.WordImgChaosTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ask_more)
    TextView tvAskMore;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.btn_see_bstask)
    Button btnSeeBstask;
    @BindView(R.id.tv_no_answer)
    TextView tvNoAnswer;
    @BindView(R.id.subject)
    WordImgChaosTextView subject;
    @BindView(R.id.aswer_layout)
    LinearLayout answerLayout;

    /**
     * Required: getIntentData finishes the activity when it is empty. It is sent as "id" in both
     * requests and is the key for the saved record.
     */
    private String questionId;
    private String keyword;
    private OkHttpManager manager;
    private PreviewDialog previewDialog;

    /**
     * Relative paths appended to the service base URL in requestQuestionDetail and requestAnswer.
     */
    private final String askDetailUrl = "ask/getinfo.ashx";
    private final String answerUrl = "ask/getzuijia.ashx";

    /**
     * Filled by inflateQuestion and later copied into the saved record by saveHistoryToDb, so a
     * record holds whatever question text was shown last.
     */
    private String askTitle;
    private String askTimestamp;
    private String askContent;
    /**
     * Working copy of the latest answer list; inflateAnswer clears and refills it, so child i+1 of
     * answerLayout shows answers.get(i).
     */
    private List<AnswerBean> answers = new ArrayList<>();
    /**
     * Built once in prepareAnimation and reused by animIt for every answer load.
     */
    private AnimatorSet scaleSet;
    /**
     * When true, saveHistoryToDb writes nothing.
     */
    private boolean isJumpFromHistory;
    private SubjectSearchRecord record;
    private boolean isSuperVip;
    /**
     * Set only by onBackPressed; the answer callbacks and inflateAnswer check it so they skip
     * touching views once the user has left.
     */
    boolean shouldDestroy;
    /**
     * Set by rxPurchesOk and cleared in onResume before it is acted on, so one purchase event
     * leads to a single answer request.
     */
    boolean needShowAnswerAfterPurchessVip;

    /**
     * Order matters: prepareAnimation must run before getIntentData, which can reach inflateAnswer
     * and animIt at once and needs scaleSet ready; the manager must also exist before
     * getIntentData starts requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        manager = OkHttpManager.getInstance();
        prepareAnimation();
        getIntentData();
        shouldDestroy = false;
    }

    @Override
    protected void onResume() {
        // VIP status is read again on every resume, so a purchase made on another screen takes
        // effect when the user returns.
        super.onResume();
        isSuperVip = VipChecker.isTikuVip(mContext, user);
        if (needShowAnswerAfterPurchessVip) {
            needShowAnswerAfterPurchessVip = false;
            Map<String, String> prepareQuestionParam = prepareQuestionParam();
            requestAnswer(prepareQuestionParam);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_question_detail;
    }

    /**
     * Keeps the in-memory user's password in step when a personal_modify_pwd event arrives; events
     * with other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxModifyPwd(EvenBusBean event) {
        if (!event.isTag("personal_modify_pwd")) {
            return;
        }
        String newP = (String) event.getData();
        if (user != null) {
            user.setPwd(newP);
        }
    }

    /**
     * Only data 1 sets the flag that reloads the answer; any other value clears it. The cast
     * expects the event data to be an Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxPurchesOk(EvenBusBean event) {
        if (!event.isTag("personal_purches_ok")) {
            return;
        }
        int type = (int) event.getData();
        needShowAnswerAfterPurchessVip = type == 1;
    }

    /**
     * Reads the launch extras and chooses how the question and the answer are loaded.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        questionId = intent.getStringExtra("qid");
        keyword = intent.getStringExtra("keyword");
        isJumpFromHistory = intent.getBooleanExtra("isJumpFromHistory", false);
        record = (SubjectSearchRecord) intent.getSerializableExtra("record");
        if (TextUtils.isEmpty(questionId)) {
            finish();
            return;
        }
        //是超级VIP，则发送请求 展示答案，优先展示答案
        isSuperVip = VipChecker.isTikuVip(mContext, user);
        Map<String, String> param = prepareQuestionParam();
        // A record is used offline only when both its answer JSON and its title are non-empty. If
        // either is empty, both requests run and the answer area is shown straight away.
        if (record != null) {
            String answerStr = record.getAswer();
            String title = record.getAskTitle();
            if (TextUtils.isEmpty(answerStr) || TextUtils.isEmpty(title)) {
                requestQuestionDetail(param);
                btnSeeBstask.setVisibility(View.GONE);
                answerLayout.setVisibility(View.VISIBLE);
                requestAnswer(param);
            } else {
                // The record stores only one text, so it serves as both title and content. No
                // collect status is set, so inflateQuestion shows the white collect icon.
                QuestionDetail questionDetail = new QuestionDetail();
                questionDetail.setId(questionId);
                questionDetail.setAddDate(record.getAskwerTimastap());
                questionDetail.setTitle(title);
                questionDetail.setContext(title);
                inflateQuestion(questionDetail);
                //直显答案
                Gson gson = new Gson();
                // The stored JSON is the AnswerResp that saveHistoryToDb serialized; null is
                // passed to inflateAnswer as the response.
                AnswerResp questionDetailResp = gson.fromJson(answerStr, AnswerResp.class);
                if (null != questionDetailResp) {
                    List<AnswerBean> answerSimple = questionDetailResp.data.ZJAnswer;
                    if (null != answerSimple && answerSimple.size() > 0) {
                        btnSeeBstask.setVisibility(View.GONE);
                        answerLayout.setVisibility(View.VISIBLE);
                        inflateAnswer(answerSimple, null);
                    } else {
                        tvNoAnswer.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Without a record, only a tiku VIP gets the answer right away; other users must tap
            // the button.
            requestQuestionDetail(param);
            if (isSuperVip) requestAnswer(param);
        }
    }

    /**
     * Builds the form fields that both requests share. A logged-out user is sent with username ""
     * and userid "0", and the token then falls back to getParamSign over the id, username, userid
     * and device token instead of user.token.
     */
    private Map<String, String> prepareQuestionParam() {
        String username = user == null ? "" : user.getUsername();
        String userId = user == null ? "0" : String.valueOf(user.getUserid());
        String deviceToken = getDeviceToken();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", questionId);
        paramMap.put("username", username);
        paramMap.put("userid", userId);
        paramMap.put("iden", deviceToken);
        paramMap.put("type", getDeviceModel());
        paramMap.put("token", user != null ? user.token : getParamSign(questionId, username, userId, deviceToken));
        paramMap.put("versionsType", "3");
        return paramMap;
    }

    private void requestQuestionDetail(Map<String, String> paramMap) {
        // Progress stays up until a callback hides it. On success only a non-null AskInfo is
        // drawn, so a response without it leaves the question area unchanged and shows no error.
        showProgress();
        manager.doPost("https://api.qa-service.example/" + askDetailUrl, paramMap, new OkHttpManager.ResultCallback<QuestionDetailResp>() {
            @Override
            public void onError(String errorMsg, int errorCode, Exception e) {
                hideProgress();
                toast(errorMsg, R.drawable.toast_error);
            }

            @Override
            public void onSuccess(QuestionDetailResp response) {
                hideProgress();
                QuestionDetail questionDetail = response.data.AskInfo;
                if (null != questionDetail) {
                    inflateQuestion(questionDetail);
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    /**
     * Stores title, content and time for saveHistoryToDb, then renders the content, or the title
     * when the content is empty. A collect_status of "1" shows the red icon; any other value, null
     * included, shows the white one.
     */
    private void inflateQuestion(QuestionDetail questionDetail) {
        boolean isFavored = "1".equals(questionDetail.getCollect_status());
        ivCollect.setImageResource(isFavored ? R.drawable.collect_red : R.drawable.collect_white);
        askContent = questionDetail.getContext();
        askTitle = questionDetail.getTitle();
        askTimestamp = questionDetail.getAddDate();
        subject.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
            @Override
            public void clicked(String imgUrl) {
                popPreviewDialog(imgUrl);
            }
        });
        if (TextUtils.isEmpty(askContent)) subject.setHtmlFromString(askTitle);
        else subject.setHtmlFromString(askContent);
        tvTime.setText(askTimestamp);
    }

    /**
     * A single dialog is reused for every image tap. When it is already showing, it is dismissed
     * and shown again with the new URL.
     */
    private void popPreviewDialog(String imgUrl) {
        if (null == previewDialog) {
            previewDialog = new PreviewDialog(mContext, R.style.ShareDialogStyle);
        }
        previewDialog.setImgUrl(imgUrl);
        if (previewDialog.isShowing()) previewDialog.dismiss();
        previewDialog.show();
    }

    /**
     * Shrinks and fades btnSeeBstask together over 260 ms. Only when the set ends is the button
     * set to GONE and answerLayout shown, so the answers appear after the button has vanished.
     */
    private void prepareAnimation() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btnSeeBstask, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btnSeeBstask, "scaleY", 1f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(btnSeeBstask, "alpha", 1f, 0f);
        scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX, scaleY, alpha);
        scaleSet.setInterpolator(new AccelerateInterpolator());
        scaleSet.setDuration(260);
        scaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnSeeBstask.setVisibility(View.GONE);
                answerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Turns off the default title so only the custom toolbar content shows. Navigation finishes
     * the activity and the collect icon calls doCollect.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollect();
            }
        });
    }

    /**
     * A logged-out user is sent to login instead. The request is signed by ParamGenerator from
     * user fields; error code 330 offers the VIP purchase screen, other errors are toasted, and
     * success plays animCollect.
     */
    private void doCollect() {
        if (user == null) {
            JumpUtils.jumpToLogin(mContext);
            return;
        }
        manager.doPost("https://api.qa-service.example/" + "ask/Ask_Collect_MySavaItemsAdd.ashx", new ParamGenerator(this).genParam(user,
                "userid", String.valueOf(user.getUserid()), "username", user.getUsername(), "askid", questionId),
                new OkHttpManager.ResultCallback<BaseResp<String>>() {
                    @Override
                    public void onError(String errorMsg, int errorCode, Exception e) {
                        hideProgress();
                        if (errorCode == 330) {
                            new BaseDialog.Builder(mContext, R.style.ShareDialogStyle).setTitle("充值提示").setMessage(errorMsg).setPositiveButton("马上开通", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mContext, VipChargeActivity.class);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
                        } else {
                            toast(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResp<String> response) {
                        hideProgress();
                        animCollect();
                        toast("收藏成功");
                    }

                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }
                });
    }

    /**
     * Scales the icon from 1 to 1.3 and back: repeat count 1 in REVERSE mode gives one pass up and
     * one down, each 230 ms, so about 460 ms in all. The red icon is set when the animation
     * starts.
     */
    private void animCollect() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.3f);
        valueAnimator.setDuration(230);
        valueAnimator.setTarget(ivCollect);
        valueAnimator.setRepeatCount(1);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener((valueAnimator1) -> {
            float interpolation = (Float) valueAnimator1.getAnimatedValue();
            ivCollect.setScaleX(interpolation);
            ivCollect.setScaleY(interpolation);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            boolean isReverse = false;

            @Override
            public void onAnimationStart(Animator animator) {
                if (!isReverse) {
                    ivCollect.setImageResource(R.drawable.collect_red);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isReverse = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * The preview is closed on pause so it does not stay over a hidden window. onStop then drops
     * the reference, so popPreviewDialog builds a new dialog next time.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        previewDialog = null;
    }

    /**
     * tv_ask_more opens the search screen. btn_see_bstask builds fresh params, so the request uses
     * the current user and token.
     */
    @OnClick({R.id.btn_see_bstask, R.id.tv_ask_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ask_more: {//提问
                startActivity(new Intent(this, SearchActivity.class));
            }
            break;
            case R.id.btn_see_bstask: {//查看最佳答案
                Map<String, String> param = prepareQuestionParam();
                requestAnswer(param);
            }
            break;
        }
    }

    /**
     * Hides the no-answer text before the call. Error code 202 shows showTipDialog's purchase
     * prompt, and the message "error" is not toasted. An empty answer list still plays animIt, so
     * the button goes and the no-answer text shows instead.
     */
    private void requestAnswer(Map<String, String> paramMap) {
        showProgress();
        tvNoAnswer.setVisibility(View.GONE);
        manager.doPost("https://api.qa-service.example/" + answerUrl, paramMap, new OkHttpManager.ResultCallback<AnswerResp>() {
            @Override
            public void onError(String errorMsg, int errorCode, Exception e) {
                if (shouldDestroy) return;
                hideProgress();
                if (errorCode == 202) {
                    showTipDialog();
                    return;
                }
                if (!errorMsg.equals("error")) {
                    if (errorCode == 202) {
                        showTipDialog();
                    } else {
                        toast(errorMsg, R.drawable.toast_error);
                    }
                }
            }

            @Override
            public void onSuccess(AnswerResp response) {
                if (shouldDestroy) return;
                hideProgress();
                List<AnswerBean> answerSimple = response.data.ZJAnswer;
                if (null != answerSimple && answerSimple.size() > 0) {
                    inflateAnswer(answerSimple, response);
                } else {
                    animIt();
                    tvNoAnswer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    /**
     * The first child of answerLayout is kept and all later children are removed, so repeated
     * loads don't stack. One row per answer is added, then a second pass fills row i+1 with answer
     * i; for example, 3 answers give children 1 to 3. Rows without a view of id item are skipped.
     */
    private void inflateAnswer(List<AnswerBean> answerSimple, AnswerResp questionDetailResp) {
        if (!shouldDestroy) {
            LogManager.e("调用答案查看");
            answers.clear();
            answers.addAll(answerSimple);
            if (answerLayout.getChildCount() > 1) {
                answerLayout.removeViews(1, answerLayout.getChildCount() - 1);
            }
            for (int i = 0; i < answers.size(); i++) {
                View inflate = getLayoutInflater().inflate(R.layout.item_subject_choice, answerLayout, false);
                answerLayout.addView(inflate);
                inflate.measure(0, 0);
            }
            for (int i = 0; i < answers.size(); i++) {
                View childAt = answerLayout.getChildAt(i + 1);
                if (null == childAt) continue;
                WordImgChaosTextView choiceItem = childAt.findViewById(R.id.item);
                if (null == choiceItem) continue;
                choiceItem.setOnImgClickListener(new WordImgChaosTextView.OnImgClickListener() {
                    @Override
                    public void clicked(String imgUrl) {
                        popPreviewDialog(imgUrl);
                    }
                });
                choiceItem.setHtmlFromString(answers.get(i).getContext());
            }
            // Saving comes before animIt. The response is null when the answer came from a stored
            // record.
            saveHistoryToDb(questionDetailResp);
            animIt();
        }
    }

    /**
     * Runs on ThreadManager's executor and inserts only when no record with this ask id exists
     * yet. A question therefore keeps its first saved answer and search time; the saved title is
     * the content, or the title when the content is empty.
     */
    private void saveHistoryToDb(AnswerResp questionDetailResp) {
        if (!isJumpFromHistory) {
            ThreadManager.getInstance().get().execute(new Runnable() {
                boolean onSaving;

                @Override
                public void run() {
                    if (onSaving) return;
                    onSaving = true;
                    List<SubjectSearchRecord> list = GreenDaoManager.getInstance("db_1.db").getDaoSession()
                            .getSubjectSearchRecordDao().queryBuilder().where(SubjectSearchRecordDao.Properties.AskId.eq(questionId)).list();
                    if (null == list || list.size() == 0) {
                        SubjectSearchRecord searchRecord = new SubjectSearchRecord();
                        searchRecord.askId = questionId;
                        searchRecord.askTitle = TextUtils.isEmpty(askContent) ? askTitle : askContent;
                        searchRecord.searchKeyWord = keyword;
                        searchRecord.searchTime = System.currentTimeMillis();
                        searchRecord.askwerTimastap = askTimestamp;
                        Gson gson = new Gson();
                        searchRecord.aswer = gson.toJson(questionDetailResp);
                        GreenDaoManager.getInstance("db_1.db").getDaoSession()
                                .getSubjectSearchRecordDao().insert(searchRecord);
                    }
                    onSaving = false;
                }
            });
        }
    }

    /**
     * Opens the purchase screen with the ask id and a from-detail flag. If a purchase event with
     * data 1 arrives afterwards, onResume reloads the answer.
     */
    private void showTipDialog() {
        new BaseDialog.Builder(this, R.style.ShareDialogStyle).setTitle("充值提示").setMessage("您今日免费查看答案的限额次数用完啦！\n为了更好地体验找答案服务，我们建议您充值成为会员。").setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, VipChargeActivity.class);
                intent.putExtra("isFromAskDetail", true);
                intent.putExtra("askId", questionId);
                startActivity(intent);
            }
        }).setNegativeButton("暂不充值", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Sets the flag before finishing so pending answer callbacks stop touching views.
     */
    @Override
    public void onBackPressed() {
        shouldDestroy = true;
        super.onBackPressed();
    }

    private void animIt() {
        scaleSet.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the UMeng share SDK, which handles its share and login flows
        // through this callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Answer views are removed before the base class tears the activity down; the null check
        // covers views that were never bound.
        if (null != answerLayout) answerLayout.removeAllViews();
        super.onDestroy();
    }

    /**
     * Hides the action bar in landscape and shows it in portrait; any other orientation leaves it
     * unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        ActionBar supportActionBar = getSupportActionBar();
        if (null != supportActionBar) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                supportActionBar.hide();
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                supportActionBar.show();
            }
        }
    }
}
