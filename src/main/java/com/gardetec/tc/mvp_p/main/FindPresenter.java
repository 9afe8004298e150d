/*
 * Loads the list shown on the find screen and passes it to the view with type 0. The request
 * parameters carry a fixed id of "1", plus either the stored user's token or, for a guest, a
 * signature computed over userid, id and iden. onFailed is not overridden, so failures get
 * whatever handling BaseResultCallbackImpl provides.
 */
package com.gardetec.tc.mvp_p.main;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.news.FindNewsBean;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.main.FindModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.main.IFindView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.List;
import java.util.Map;

public class FindPresenter extends BasePresenter<IFindView> {

    FindModel model = new FindModel();

    public void getList() {
        model.getList(prepareIdParam(), new BaseResultCallbackImpl<List<FindNewsBean>>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(List<FindNewsBean> list) {
                // The null check covers a view that was detached while the request was running.
                if (null != mView)
                    mView.loadSuccess(list, 0);

            }
        });
    }

    private Map<String, String> prepareIdParam() {
        Map<String, String> map = new ParamGenerator().genTemplateParam();
        String iden = map.get("iden");
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String userId;
        if (null == user) userId = "0";
        else userId = String.valueOf(user.getUserid());
        String token;
        // The id is fixed at "1" and is part of the guest signature, so changing it also changes
        // the token.
        String id = "1";
        if (null == user) {
            // A guest is signed with userid "0"; a logged-in user sends the stored token without
            // signing.
            token = AppUtils.getParamSign(AppContext.getContext(), userId, id, iden);
        } else token = user.getToken();

        map.put("userid", userId);
        map.put("id", id);
        map.put("token", token);

        return map;
    }
}
