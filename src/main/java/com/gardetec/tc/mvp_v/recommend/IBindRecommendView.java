/*
 * View contract for the referral phone-binding screen, exposing the entered phone number and a
 * StorageUser through getUser_2.
 */
package com.gardetec.tc.mvp_v.recommend;

import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IBindRecommendView extends ILoadBaseView {//推荐有礼绑定手机界面view
    String getBindPhone();

    StorageUser getUser_2();
}
