/*
 * Load view that also supplies the phone, varicode and password values for a request.
 */
package com.gardetec.tc.mvp_v.personal;

import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IFindPwdResetView extends ILoadBaseView {

    String getPhone();
    String getVaricode();
    String getPwd();
}
