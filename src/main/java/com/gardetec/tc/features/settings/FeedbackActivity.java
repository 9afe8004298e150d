/*
 * Collects feedback text and a contact value, showing how many of 200 characters remain as the
 * user types. The post button runs check, which validates the input and stores it in fields that
 * the presenter reads through getFeedbackContent and getContactInfo. check must therefore succeed
 * before postFeedback runs. Success shows a thank-you toast and closes the screen, and failure
 * shows the returned message.
 */
package com.gardetec.tc.features.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.setting.FeedbackPresenter;
import com.gardetec.tc.mvp_v.setting.IFeedbackView;
import com.white.commonlib.widget.CustomToolbar;

public class FeedbackActivity extends BaseMvpActivity implements IFeedbackView {

    // 反馈内容长度控制
    private static final int ALLOW_MAX_COUNT = 200;
    /**
     * Both fields stay null until check runs, and content is stored only when check passes.
     */
    private String adviceContact;
    private String adviceContent;
    private String emailRegax = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";//邮箱
    /**
     * Exactly 11 digits, with no prefix or separators.
     */
    private String phoneRegax = "^\\d{11}$";//手机号
    /**
     * 5 to 11 digits with no leading zero; "12345" passes and "01234" fails.
     */
    private String qqRegax = "^[1-9][0-9]{4,10}$";//qq

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.contact)
    EditText contact;


    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        toolbar.setNavigationOnClickListener(view->finish());
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is 200 minus the current length, so 150 typed characters show 50;
                // empty text shows the full 200.
                CharSequence c = content.getText();
                if (TextUtils.isEmpty(c))
                    FeedbackActivity.this.count.setText(String.valueOf(ALLOW_MAX_COUNT));
                else
                    FeedbackActivity.this.count.setText(String.valueOf(ALLOW_MAX_COUNT - c.length()));
            }
        });
    }

    @OnClick(R.id.post)
    public void click(View view) {
        // Only a passing check reaches the presenter, so the getters never return unchecked text.
        if (check()) {
            ((FeedbackPresenter) presenter).postFeedback();
        }
    }

    @Override
    public void loadSuccess(Object data, Object loadType) {
        // The screen closes only after a successful post, so a failed post leaves the input in
        // place for another try.
        toast("感谢您提出宝贵的意见，我们会努力做到更好！");
        finish();
    }

    @Override
    public void loadFailed(int status, String msg, Object loadType, Throwable t) {
        toast(msg);
    }

    @Override
    public BasePresenter getPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public String getFeedbackContent() {
        return adviceContent;
    }

    @Override
    public String getContactInfo() {
        return adviceContact;
    }

    /**
     * 检查用户的输入信息
     *
     * @return true - 输入信息符合要求
     */
    private boolean check() {
        CharSequence c = content.getText();
        CharSequence v = contact.getText();
        // The checks run in order: empty content, then empty contact, then the contact format.
        // Each failure toasts and stops there. adviceContact is assigned before the match, so it
        // keeps a rejected value; for example, "abc" matches none of the patterns.
        if (TextUtils.isEmpty(c)) {
            toast("请输入您的建议或意见");
            return false;
        } else if (TextUtils.isEmpty(v)) {
            toast("请输入您的联系方式");
            return false;
        } else {
            adviceContact = v.toString();
            if (adviceContact.matches(emailRegax) || adviceContact.matches(phoneRegax) || adviceContact.matches(qqRegax)) {
                adviceContent = c.toString();
                return true;
            }
            toast("请输入正确的联系方式");
            return false;
        }
    }
}
