/*
 * Common view contract for toasts, optionally with a drawable icon, and a progress indicator.
 */
package com.gardetec.tc.mvp_v;

import androidx.annotation.DrawableRes;

/**
 * mvp模式中的基本view
 * mvp_v
 */
public interface IBaseView {

    void toast(String tip);

    void toast(String tip, @DrawableRes int iconId);

    void showProgress(String msg);

    void hideProgress();

}
