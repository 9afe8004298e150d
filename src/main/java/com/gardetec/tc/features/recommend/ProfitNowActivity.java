/*
 * Screen for withdrawing earnings to an Alipay account. requestData asks ProfitNowPresent for the
 * current figures. They come back through loadSuccess with type 1 and fill the name, account,
 * expected-earnings and withdrawable-amount views. The apply button checks the three inputs and
 * then calls profityMoney, which takes no arguments; the form is exposed through getRealName,
 * getAliNumber and getMoney instead. A type 0 result closes the screen, and a failure from either
 * call shows its message in loadFailed.
 */
package com.gardetec.tc.features.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.recommend.ProfityNowWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.recommend.ProfitNowPresent;
import com.gardetec.tc.mvp_v.recommend.IProfitNowView;
import com.white.commonlib.widget.CustomToolbar;

public class ProfitNowActivity extends BaseMvpActivity implements IProfitNowView {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.real_name)
    EditText realName;
    @BindView(R.id.real_number)
    EditText realNumber;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.real_apply)
    TextView realApply;
    @BindView(R.id.profity_money)
    TextView money;
    @BindView(R.id.yj_money)
    TextView yjMoney;

    @Override
    public BasePresenter getPresenter() {
        return new ProfitNowPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener((view) -> finish());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_profit_now;
    }

    @Override
    public void requestData() {
        ((ProfitNowPresent) presenter).getData();
    }

    /**
     * Fields are checked in order (name, account, amount), each after trimming, and the first
     * empty one stops the submission with its own toast, so at most one message appears per tap.
     */
    @OnClick(R.id.real_apply)
    public void onViewClicked() {
        String realNameStr = realName.getText().toString().trim();
        if (TextUtils.isEmpty(realNameStr)) {
            toast("请填写您的真实姓名");
            return;
        }
        String realNumberStr = realNumber.getText().toString().trim();
        if (TextUtils.isEmpty(realNumberStr)) {
            toast("请填写您的支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(number.getText().toString().trim())) {
            toast("请填写提现金额");
            return;
        }
        ((ProfitNowPresent) presenter).profityMoney();
    }

    @Override
    public void loadSuccess(Object o, Object o2) {
        hideProgress();
        // o2 must be an Integer, because the unboxing cast throws on null or any other type; 1
        // means the initial data arrived and 0 means the withdrawal request was accepted.
        int type = (int) o2;
        if (type == 1) {
            ProfityNowWrapper wrapper = (ProfityNowWrapper) o;
            // Once an account is on record, both name and account fields are locked against
            // editing, while the stored values are still written into them below.
            if (!TextUtils.isEmpty(wrapper.alipayuser)) {
                realName.setFocusable(false);
                realNumber.setFocusable(false);
                realName.setFocusableInTouchMode(false);
                realNumber.setFocusableInTouchMode(false);
            }
            // The fields are filled whether or not they were locked, so an account-less user
            // starts with whatever realname the server returned.
            realName.setText(wrapper.realname);
            realNumber.setText(wrapper.alipayuser);
            yjMoney.setText("预计收益: " + wrapper.yjmoney);
            money.setText("可提现金额: " + wrapper.txmoney);
        } else if (type == 0) {
            toast("提现成功,请等待管理员审核");
            finish();
        }
    }

    @Override
    public void loadFailed(int i, String s, Object o, Throwable throwable) {
        toast(s);
        hideProgress();
    }

    @Override
    public StorageUser getUser_2() {
        return user;
    }

    @Override
    public String getAliNumber() {
        // Unlike the check in onViewClicked, these getters return the text untrimmed.
        return realNumber.getText().toString();
    }

    @Override
    public String getMoney() {
        return number.getText().toString();
    }

    @Override
    public String getRealName() {
        return realName.getText().toString();
    }
}
