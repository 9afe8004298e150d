/*
 * Shows the signed-in user's nickname and offers two actions: opening ModifyPwdActivity and
 * logging off. A password change made elsewhere reaches this screen as an event tagged
 * personal_modify_pwd, and its data replaces the password on the in-memory user.
 */
package com.gardetec.tc.features.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.utils.JumpUtils;
import com.white.commonlib.widget.CustomToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.nick_name)
    TextView tvNickName;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setNavigationOnClickListener(v -> PersonalInfoActivity.this.finish());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no user, the nickname view keeps whatever the layout gives it.
        if (user != null) {
            tvNickName.setText(user.getUsername());
        }
        // Each resume posts a login_success event with an empty payload through the base class's
        // rxPost.
        rxPost("login_success", "");
    }

    /**
     * Runs on the main thread for every EvenBusBean and returns early for any other tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyOk(EvenBusBean e) {
        if (!e.isTag("personal_modify_pwd")) {
            return;
        }
        String pwd = (String) e.getData();
        user.setPwd(pwd);
    }

    @OnClick({R.id.rl_modify_pwd, R.id.log_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_pwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.log_off:
                // Logs off before opening the login screen. finish then removes this screen, so
                // back does not return to it.
                application.getUserHelper().logOff();
                JumpUtils.jumpToLogin(toolbar.getContext());
                finish();
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_personal_info;
    }
}
