/*
 * Holds the attached view: null before onAttach and after onDetach.
 */
package com.gardetec.tc.mvp_p;

public class BasePresenter<View> {

    public View mView;

    public void onAttach(View view) {
        mView = view;
    }

    public void onDetach() {
        mView = null;
    }
}
