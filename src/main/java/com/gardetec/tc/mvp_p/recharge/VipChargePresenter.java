/*
 * Requests the MemberPrice list through VipChargeModel, sending the template parameters plus a
 * user id and token. prepareParam builds those from the user stored in the application context,
 * not from the view, so the request can still be sent when no user is stored.
 */
package com.gardetec.tc.mvp_p.recharge;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.charge.MemberPrice;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.recharge.VipChargeModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.recharge.IVipChargeView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.List;
import java.util.Map;

public class VipChargePresenter extends BasePresenter<IVipChargeView> {

    VipChargeModel model = new VipChargeModel();
    public void getList() {
        // The anonymous callback overrides nothing, so BaseResultCallbackImpl's own handling
        // delivers the list or the failure to the view.
        model.getList(prepareParam(), new BaseResultCallbackImpl<List<MemberPrice>>((ILoadBaseView) mView) {
        });
    }

    private Map<String, String> prepareParam() {
        Map<String, String> param = new ParamGenerator().genTemplateParam();
        // This is read before the user check because the fallback token is computed from this
        // template value.
        String iden = param.get("iden");
        String userId;
        String token;
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        // With a stored user, for example id 42, userid becomes "42" and the token is the user's
        // own. With no stored user, userid is "0" and the token comes from AppUtils.getParamSign
        // over the app context and "iden".
        userId = (user != null ? String.valueOf(user.getUserid()) : "0");
        token = (user != null ? user.getToken() : AppUtils.getParamSign(AppContext.getContext(), iden));

        param.put("userid", userId);
        param.put("token", token);
        return param;
    }
}
