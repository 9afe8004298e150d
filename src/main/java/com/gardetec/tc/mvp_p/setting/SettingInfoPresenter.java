/*
 * Requests setting info through SettingInfoModel using the template parameters plus user id and
 * token. With no stored user the user id is empty and the token comes from the three-argument
 * AppUtils.getParamSign over that empty id and the template's iden.
 */
package com.gardetec.tc.mvp_p.setting;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.resp.SettingInfoResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.setting.SettingInfoModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.setting.ISettingView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.Map;

public class SettingInfoPresenter extends BasePresenter<ISettingView> {

    SettingInfoModel model = new SettingInfoModel();

    public void getSettingInfo(){
        // Only onStart is overridden, replacing the base version with a no-op; success and failure
        // handling stay with BaseResultCallbackImpl.
        model.requestInfo(prepareParam(), new BaseResultCallbackImpl<SettingInfoResp>((ILoadBaseView) mView) {
            @Override
            public void onStart() {
            }
        });
    }

    private Map<String, String> prepareParam() {
        ParamGenerator paramGen = new ParamGenerator();
        Map<String,String> values = paramGen.genTemplateParam();
        String iden = values.get("iden");
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String userid;
        if(user != null){
            userid = String.valueOf(user.getUserid());
        }else{
            // Empty rather than "0" as in the feedback request, and this empty value is also what
            // gets signed below.
            userid = "";
        }
        String token;
        if(user != null){
            token = user.getToken();
        }else{
            token = AppUtils.getParamSign(AppContext.getContext(),userid,iden);
        }
        values.put("userid",userid);
        values.put("token",token);
        return values;

    }



}
