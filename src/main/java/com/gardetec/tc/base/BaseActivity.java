/*
 * Base for every page. onCreate fills the shared fields, binds this page to the network manager
 * and the page stack, sets the layout, binds the views, registers on the event bus, and finally
 * sends the page to login if it needs one. The user is read only once, at creation. onDestroy
 * releases the dialog, the bus registration, the network binding, the views and the stack entry,
 * so subclasses that override it must call super.
 */
package com.gardetec.tc.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gardetec.tc.annotation.LoginIntercept;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.manager.AppManager;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.utils.PhoneUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页面的基类：布局与绑定、事件总线、当前用户、提示与加载框
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    protected BaseApplication application;
    protected StorageUser user;
    protected OkHttpManager okManager;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    public abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        application = BaseApplication.getAppContext();
        // Null when signed out. interceptIfNotLogin tests this copy, and it is not refreshed
        // later.
        user = application.getUser_2();
        okManager = OkHttpManager.getInstance();
        okManager.bind(this);
        AppManager.getInstance().put(this);
        // Off by default; a subclass opts in by overriding allowTransparentStatus.
        if (allowTransparentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getContentView());
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Runs last. finish does not stop the rest of a subclass's onCreate, so subclass code
        // after super still runs for an intercepted page.
        interceptIfNotLogin();
    }

    /**
     * 标了 {@link LoginIntercept} 的页面，未登录时先去登录，登录成功后再打开本页
     */
    private void interceptIfNotLogin() {
        LoginIntercept intercept = getClass().getAnnotation(LoginIntercept.class);
        // Redirects only when all three conditions hold; @LoginIntercept(false) or a stored user
        // lets the page open.
        if (intercept != null && intercept.value() && user == null) {
            Intent intent = new Intent(this, LoginRegistActivity.class);
            intent.putExtra("success_target", new ComponentName(this, getClass()));
            startActivity(intent);
            finish();
        }
    }

    public boolean allowTransparentStatus() {
        return false;
    }

    public boolean supportSwipeBack() {
        return true;
    }

    public void setStatuesBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
    }

    /**
     * Subscribers match on the tag through EvenBusBean.isTag.
     */
    public void rxPost(String tag, Object data) {
        EventBus.getDefault().post(new EvenBusBean(tag, data));
    }

    public void toast(String tip) {
        PhoneUtils.toast(this, tip);
    }

    public void toast(String tip, @DrawableRes int iconId) {
        PhoneUtils.toast(this, tip, iconId);
    }

    public void showProgress() {
        showProgress("加载中...");
    }

    /**
     * One dialog is built and then reused, and only its message changes. Touching outside it
     * doesn't close it, and show is skipped while the page is finishing.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public String getDeviceToken() {
        return AppUtils.getDeviceToken(this);
    }

    public String getDeviceModel() {
        return AppUtils.getDeviceModel();
    }

    public String getParamSign(String... values) {
        return AppUtils.getParamSign(this, values);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog first so it doesn't outlive its window.
        hideProgress();
        EventBus.getDefault().unregister(this);
        okManager.unbind(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().pop();
        super.onDestroy();
    }
}
