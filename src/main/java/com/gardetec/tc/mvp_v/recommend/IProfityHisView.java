/*
 * View contract for the withdrawal history screen, exposing a StorageUser through getUser_2.
 */
package com.gardetec.tc.mvp_v.recommend;

import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IProfityHisView extends ILoadBaseView {//提现历史界面view
    StorageUser getUser_2();
}
