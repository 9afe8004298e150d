/*
 * Adds a dialog whose what code is handed back on a positive click.
 */
package com.gardetec.tc.mvp_v;

public interface ILoadDialogBaseView<D> extends ILoadBaseView {

    void showDialog(String title, String msg, int what);

    void hideDialog();

    void onPositiveClick(int what);

    void onNegativeClick();
}
