/*
 * Adds result reporting with a caller-chosen what tag to tell requests apart.
 */
package com.gardetec.tc.mvp_v;

public interface ILoadBaseView<D> extends IBaseView {

    void loadSuccess(D data,Object what);

    void loadFailed(int errorCode, String errMsg, Object what, Throwable e);

}
