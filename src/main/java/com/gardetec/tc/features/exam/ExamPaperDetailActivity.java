/*
 * Shows one exam paper's details and starts a practice session from it. The paper id, an optional
 * title and a compatibleType are read from the launching Intent, and requestData asks the
 * presenter for the detail. loadSuccess tells the two presenter replies apart by their tag: a
 * detail reply fills the views, and a question-list reply (requested by the start button) launches
 * ExamRealActivity and closes this screen. paperDetail is the shared state between these steps:
 * the start button does nothing until it is set, and the launch reads its papername. Errors from
 * the list request are turned into dialogs according to their code.
 */
package com.gardetec.tc.features.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.exam.ExamPaperDetail;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamPaperDetailPresenter;
import com.gardetec.tc.mvp_v.exam.IExamPaperDetailView;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.MyRattingStar;
import com.white.commonlib.utils.PreferenceUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;

public class ExamPaperDetailActivity extends BaseMvpActivity implements IExamPaperDetailView {
    /**
     * Paper id from the Intent; -1 means the extra was absent.
     */
    private int pid;
    /**
     * Defaults to 1 when the extra is absent; 2 selects the boolean passed to requestPaperDetail
     * and the paperMode sent on, and 5 with no user shows the membership dialog instead of
     * starting.
     */
    private int compatibleType;
    private String name;
    /**
     * Null until the detail request succeeds; it gates the start button and supplies the title
     * passed to ExamRealActivity.
     */
    private ExamPaperDetail paperDetail;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.paper_title)
    TextView paperTitle;
    @BindView(R.id.rb_star)
    MyRattingStar rbStar;
    @BindView(R.id.paper_all_score)
    TextView paperAllScore;
    @BindView(R.id.paper_do_time)
    TextView paperDoTime;
    @BindView(R.id.paper_price_times)
    TextView paperPriceTimes;
    @BindView(R.id.paper_type)
    TextView paperType;
    @BindView(R.id.paper_info)
    TextView paperInfo;

    @Override
    public BasePresenter getPresenter() {
        return new ExamPaperDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> ExamPaperDetailActivity.this.finish());
        getIntentData();
    }

    private void getIntentData() {
        pid = getIntent().getIntExtra("pid", -1);
        name = getIntent().getStringExtra("name");
        compatibleType = getIntent().getIntExtra("compatibleType", 1);
        // finish() only schedules the close, so this method carries on to the title check even
        // when pid is -1.
        if (pid == -1) {
            finish();
        }
        if (!TextUtils.isEmpty(name)) {
            toolbar.setTitle(name);
        }
    }

    @Override
    public void requestData() {
        // After the base request, the presenter call below passes compatibleType == 2 as a boolean
        // together with pid; the reply comes back through loadSuccess or loadFailed with
        // TYPE_DETAIL as tag.
        super.requestData();
        ((ExamPaperDetailPresenter) presenter).requestPaperDetail(compatibleType == 2, pid);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_exam_paper_detail;
    }


    @OnClick(R.id.btn_do_paper)
    public void onViewClicked() {
        // A missing user only blocks the start when compatibleType is 5; then the dialog offers
        // VipChargeActivity and no request is sent.
        if (user == null && compatibleType == 5) {
            popDialog("Vip试卷是会员专享，是否立即开通会员", VipChargeActivity.class);
            return;
        }
        // Before the detail arrives the click is ignored, since the launch in loadSuccess reads
        // paperDetail.papername.
        if (paperDetail != null) {
            ((ExamPaperDetailPresenter) presenter).requestPaperList(compatibleType, pid);
        }
    }

    @Override
    public void loadSuccess(Object baseBean, Object tag) {
        // Any tag other than TYPE_DETAIL is treated as the question-list reply, so baseBean must
        // then be a PaperSubjectBeanWrapper.
        if ((int) tag == ExamPaperDetailPresenter.TYPE_DETAIL) {
            paperDetail = (ExamPaperDetail) baseBean;
            inflateData();
        } else {
            PaperSubjectBeanWrapper wrapper = (PaperSubjectBeanWrapper) baseBean;
            int recid = wrapper.recid;
            ArrayList<PaperSubjectBean> stlist = wrapper.stlist;
            // A null or empty question list launches nothing and leaves this screen open with no
            // message.
            if (stlist != null && stlist.size() > 0) {
                Intent intent = new Intent(mContext, ExamRealActivity.class);
                intent.putParcelableArrayListExtra("paperSubjects", stlist);
                if (compatibleType == 2) {
                    //考试模式
                    intent.putExtra("paperMode", 4);
                } else {
                    //真题模式
                    intent.putExtra("paperMode", 1);
                }
                intent.putExtra("paperTitle", paperDetail.papername);
                intent.putExtra("paperTestId", recid);
                // Stores the current time in milliseconds and a zero long under two preference
                // keys just before the launch.
                PreferenceUtils.put("sxb_etb", System.currentTimeMillis());
                PreferenceUtils.put("sxb_etpd", 0L);
                startActivity(intent);
                rxPost("freshScore", new Byte[0]);//发送消息刷新分数
                // Closing here means backing out of ExamRealActivity does not return to this
                // detail screen.
                finish();
            }
        }
    }

    @Override
    public void loadFailed(int code, String msg, Object tag, Throwable throwable) {
        // List-request errors are mapped by code: 305 and 328 show fixed texts, while 327, 304,
        // 307 and 306 show the server message, all in the membership dialog; 336 offers a login
        // dialog; anything else becomes an error toast.
        if ((int) tag == ExamPaperDetailPresenter.TYPE_PAPER) {
            if (305 == code) {
                popDialog("抱歉！非会员1小时内最多只能免费练习3套试卷，开通题库会员将不受限制。", VipChargeActivity.class);
            } else if (328 == code) {
                popDialog("每日一练往期试卷为会员专享，开通题库会员即可练习", VipChargeActivity.class);
            } else if (327 == code || 304 == code || 307 == code || 306 == code) {
                popDialog(msg, VipChargeActivity.class);
            } else if (336 == code) {
                popDialog(msg, "登录提示", "马上登录", LoginRegistActivity.class);
            } else {
                toast(msg, R.drawable.toast_error);
            }
        } else if ((int) tag == ExamPaperDetailPresenter.TYPE_DETAIL) {
            // A failed detail request leaves paperDetail null, so the start button keeps doing
            // nothing.
            toast(msg, R.drawable.toast_error);
        }
    }

    /**
     * Fills in the default title and confirm label for the membership prompt.
     */
    private void popDialog(String msg, Class clazz) {
        popDialog(msg, "充值", "立即开通", clazz);
    }

    /**
     * cancelText is used as the dialog title, not as a button label. The positive button starts
     * clazz without an explicit dismiss, and the fixed negative button only dismisses.
     */
    private void popDialog(String msg, String cancelText, String certainText, Class clazz) {
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle(cancelText)
                .setMessage(msg)
                .setPositiveButton(certainText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(mContext, clazz));
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    private void inflateData() {
        if (paperDetail != null) {
            paperTitle.setText(paperDetail.papername);
            // Plevel is parsed as an int for the star rating; text that isn't a whole number makes
            // parseInt throw NumberFormatException here.
            rbStar.setRating(Integer.parseInt(paperDetail.Plevel));
            paperAllScore.setText("卷面总分：" + paperDetail.TotalPoint + "分");
            paperDoTime.setText("作答时间：" + paperDetail.testtime + "分钟");
            paperPriceTimes.setText("练习次数：" + paperDetail.testcount);
            paperType.setText("试卷类型：" + paperDetail.papertype);
            paperInfo.setText(paperDetail.paperDes);
        }
    }
}
