/*
 * MVP base page. The presenter is created and attached before the base onCreate, so it exists
 * while the layout and subclass setup run. requestData runs from onPostCreate, and
 * presenter.onDetach runs from onDestroy.
 */
package com.gardetec.tc.base;

import android.os.Bundle;

import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_p.BasePresenter;

/**
 * MVP 页面基类：创建并绑定 presenter，页面建好后请求数据
 */
public abstract class BaseMvpActivity extends BaseActivity {

    protected BasePresenter presenter;

    public abstract BasePresenter getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = getPresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 子类 onCreate 读完 intent 之后再请求；被登录拦截的页面不请求
        if (!isFinishing()) {
            requestData();
        }
    }

    public void requestData() {
    }

    public StorageUser getUser_2() {
        // Returns the user captured in onCreate, not a fresh read.
        return user;
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
