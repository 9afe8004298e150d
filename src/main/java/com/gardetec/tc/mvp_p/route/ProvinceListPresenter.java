/*
 * Requests the Province list through ProvinceListModel. The parameters are built the same way as
 * in VipChargePresenter, reading the user from the application context so the request works even
 * with no stored user.
 */
package com.gardetec.tc.mvp_p.route;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.route.ProvinceListModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.route.IRouteProviceListView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.List;
import java.util.Map;

public class ProvinceListPresenter extends BasePresenter<IRouteProviceListView> {
    ProvinceListModel model = new ProvinceListModel();

    public void getList() {
        // No method is overridden, so BaseResultCallbackImpl's default handling delivers the list
        // or the failure to the view.
        model.getProvinceList(prepareParam(),new BaseResultCallbackImpl<List<Province>>((ILoadBaseView) mView) {
        });
    }

    private Map<String, String> prepareParam() {
        Map<String, String> param = new ParamGenerator().genTemplateParam();
        // This is taken first because it feeds the fallback token when no user is stored.
        String iden = param.get("iden");
        String userId;
        String token;
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        // With a stored user, for example id 42, userid is "42" and the token is the user's.
        // Without one, userid is "0" and the token comes from AppUtils.getParamSign.
        userId = (user != null ? String.valueOf(user.getUserid()) : "0");
        token = (user != null ? user.getToken() : AppUtils.getParamSign(AppContext.getContext(), iden));

        param.put("userid", userId);
        param.put("token", token);
        return param;
    }
}
