/*
 * View contract for the withdraw-now screen, supplying a StorageUser plus the entered real name,
 * getAliNumber value and amount, all as strings.
 */
package com.gardetec.tc.mvp_v.recommend;

import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IProfitNowView extends ILoadBaseView {//立即提现界面view
    StorageUser getUser_2();

    String getRealName();

    String getAliNumber();

    String getMoney();

}
