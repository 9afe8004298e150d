/*
 * Default ResultCallback that maps request events onto a loading view. It shows progress on start
 * and hides it on success, failure and completion. Results are forwarded with a null second
 * argument, and every step is skipped while the view is null.
 */
package com.gardetec.tc.mvp_p;

import com.gardetec.tc.mvp_m.BaseModel;
import com.gardetec.tc.mvp_v.ILoadBaseView;

public abstract class BaseResultCallbackImpl<T> implements BaseModel.ResultCallback<T> {
    /**
     * Fixed at construction, so a presenter's later onDetach does not clear it.
     */
    private ILoadBaseView<T> view;

    public BaseResultCallbackImpl(ILoadBaseView<T> v) {
        view = v;
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showProgress("加载中...");
        }
    }

    @Override
    public void onSuccess(T s) {
        if (view != null) {
            view.hideProgress();
            view.loadSuccess(s, null);
        }
    }

    @Override
    public void onFailed(int code, String msg, Throwable t) {
        if (view != null) {
            view.hideProgress();
            view.loadFailed(code, msg, null, t);
        }
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.hideProgress();
        }
    }
}
