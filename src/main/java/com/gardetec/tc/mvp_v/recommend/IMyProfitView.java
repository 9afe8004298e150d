/*
 * View contract for the earnings screen, exposing a StorageUser through getUser_2.
 */
package com.gardetec.tc.mvp_v.recommend;

import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IMyProfitView extends ILoadBaseView {//我的收益界面view
    StorageUser getUser_2();
}
