/*
 * Confirms a finished VIP purchase using values passed in the launching intent. onCreate sets up
 * the toolbar and then reads the extras; with no serialized "user" extra the screen closes at once
 * and nothing is filled in. When the existing-member flag is set, the up container is hidden and a
 * greeting with the user's name is shown; otherwise the passed account name and password are
 * displayed. Its two buttons either just close the page or open the password change screen and
 * then close.
 */
package com.gardetec.tc.features.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.features.personal.ModifyPwdActivity;
import com.white.commonlib.widget.CustomToolbar;

/**
 * 支付成功提示页面
 */
public class PruchesSuccessActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.pwd)
    TextView pwd;
    @BindView(R.id.congratu)
    TextView congu;
    @BindView(R.id.up)
    LinearLayout up;

    boolean vipSuccessFromExistMember;//是否是会员号登陆后充值的
    String usrName;
    String usrPwd;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        getIntentData();
    }

    /**
     * 获取传递的参数
     */
    private void getIntentData () {
        Intent intent = getIntent();
        // Missing string extras stay null, and the concatenation in initUi would then print the
        // text null.
        usrName = intent.getStringExtra("usrName");
        usrPwd = intent.getStringExtra("usrPwd");
        vipSuccessFromExistMember = intent.getBooleanExtra("vipSuccessFromExistMember", false);
        user = (StorageUser) intent.getSerializableExtra("user");
        if (user == null) {
            // Finishing here skips initUi, so the views keep their layout defaults.
            finish();
        } else {
            initUi();
        }
    }

    /**
     * 初始化ui
     */
    private void initUi () {
        if (vipSuccessFromExistMember) {
            // On this path the account and password texts are never set; only the greeting
            // changes.
            up.setVisibility(View.GONE);
            congu.setText("亲爱的" + user.getUsername() + ", 恭喜您已经成功开通超级会员！");
        } else {
            account.setText("账号：" + usrName);
            pwd.setText("密码：" + usrPwd);
        }
    }

    private void initToolbar () {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public int getContentView () {
        return R.layout.activity_pruches_success;
    }

    @OnClick({R.id.btn_back_answer, R.id.btn_modify_pwd})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.btn_back_answer:
                finish();
                break;
            case R.id.btn_modify_pwd:
                // The page finishes after starting the password screen, so going back from there
                // does not return here.
                startActivity(new Intent(PruchesSuccessActivity.this, ModifyPwdActivity.class));
                finish();
                break;
        }
    }
}
