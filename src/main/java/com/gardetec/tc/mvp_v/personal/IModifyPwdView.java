/*
 * Load view typed to a String result that also supplies the stored user and new password.
 */
package com.gardetec.tc.mvp_v.personal;

import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IModifyPwdView extends ILoadBaseView<String> {

    StorageUser getUser_2();

    String getNewPwd();

}
