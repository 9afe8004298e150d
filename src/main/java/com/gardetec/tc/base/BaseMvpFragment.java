/*
 * Fragment counterpart of the MVP base. The presenter is attached in onCreate after the bus
 * registration, requestData runs once the host activity is created, and onDestroy detaches the
 * presenter.
 */
package com.gardetec.tc.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gardetec.tc.mvp_p.BasePresenter;

/**
 * MVP Fragment 基类：创建并绑定 presenter，视图建好后请求数据
 */
public abstract class BaseMvpFragment extends BaseFragment {

    protected BasePresenter presenter;

    public abstract BasePresenter getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = getPresenter();
        presenter.onAttach(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs with no login or finishing check, unlike BaseMvpActivity.
        requestData();
    }

    public void requestData() {
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
