/*
 * View contract using the untyped ILoadBaseView, adding only getUser_2 to supply a StorageUser.
 */
package com.gardetec.tc.mvp_v.recommend;

import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IMyRecommendView extends ILoadBaseView {
    StorageUser getUser_2();
}
