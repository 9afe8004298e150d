/*
 * Load view that also drives confirmation dialogs through ILoadDialogBaseView's methods.
 */
package com.gardetec.tc.mvp_v.exam;

import com.gardetec.tc.mvp_v.ILoadDialogBaseView;

public interface IFastPricticeView extends ILoadDialogBaseView {
}
