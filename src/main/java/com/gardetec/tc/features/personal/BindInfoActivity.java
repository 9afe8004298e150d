/*
 * Choice screen for an unlinked third-party account. Both buttons open the login page with every
 * incoming extra copied across, plus page_type 0 and a bind_type. This page stays open underneath
 * and closes itself when a login_success event arrives on the bus.
 */
package com.gardetec.tc.features.personal;

import android.content.Intent;
import android.os.Bundle;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.white.commonlib.widget.CustomToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方账号尚未绑定：选择绑定已有账号或注册新账号
 * 传参：third_type 第三方登录类型，item 第三方登录信息，success_target 登录成功跳转的页面
 */
public class BindInfoActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_bind_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so it applies when the base class sets the
        // layout.
        setTheme(R.style.MainTheme);
        super.onCreate(savedInstanceState);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.bind_exist).setOnClickListener(v -> toBind(2));
        findViewById(R.id.bind_new).setOnClickListener(v -> toBind(1));
    }

    /**
     * @param bindType 2绑定已有账号，1注册新账号
     */
    private void toBind(int bindType) {
        Intent intent = new Intent(this, LoginRegistActivity.class);
        // Copies third_type, item and success_target across, so the login page receives them
        // unchanged.
        intent.putExtras(getIntent());
        intent.putExtra("page_type", 0);
        intent.putExtra("bind_type", bindType);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishIfLoginSuccess(EvenBusBean evenBusBean) {
        if (evenBusBean.isTag("login_success")) {
            finish();
        }
    }
}
