/*
 * Base for fragments. onAttach keeps the host and the application, and onCreate registers on the
 * event bus. onCreateView inflates and binds the views and reads the user, which onResume reads
 * again. Toasts and the progress dialog are forwarded to the host, so the host must be a
 * BaseActivity. Views are unbound in onDestroyView and the bus registration is dropped in
 * onDestroy, matching where each was set up.
 */
package com.gardetec.tc.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.user.StorageUser;
import com.white.commonlib.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：布局与绑定、事件总线、当前用户、提示与加载框
 */
public abstract class BaseFragment extends Fragment {

    public Context mContext;
    public Activity mActivity;
    public StorageUser user;
    public BaseApplication application;
    private Unbinder unbinder;

    public abstract int getContentView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // mContext and mActivity hold the same object; host() later casts it again to
        // BaseActivity.
        mActivity = (Activity) context;
        application = BaseApplication.getAppContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs at least one @Subscribe method in the class, which onMessageEvent supplies.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh database read, null when signed out.
        user = application.getUser_2();
        View view = inflater.inflate(getContentView(), container, false);
        // Bindings belong to this view and are released in onDestroyView, because the view can be
        // rebuilt while the fragment lives on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录、退出后回到页面时跟上当前用户
        user = application.getUser_2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
    }

    public void rxPost(String tag, Object data) {
        EventBus.getDefault().post(new EvenBusBean(tag, data));
    }

    /**
     * Throws ClassCastException if the host is not a BaseActivity.
     */
    private BaseActivity host() {
        return (BaseActivity) mActivity;
    }

    public void toast(String tip) {
        host().toast(tip);
    }

    public void toast(String tip, @DrawableRes int iconId) {
        host().toast(tip, iconId);
    }

    public void showProgress() {
        host().showProgress();
    }

    public void showProgress(String msg) {
        host().showProgress(msg);
    }

    public void hideProgress() {
        host().hideProgress();
    }

    public String getDeviceToken() {
        return AppUtils.getDeviceToken(mContext);
    }

    public String getDeviceModel() {
        return AppUtils.getDeviceModel();
    }

    public String getParamSign(String... values) {
        return AppUtils.getParamSign(mContext, values);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is non-null only after onCreateView has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
