/*
 * Builds a feedback submission from the template parameters, the stored user and the text the view
 * supplies, then hands it to FeedbackModel.post. A signed-in user contributes its id and token;
 * without one the user id is "0" and the token is computed by AppUtils.getParamSign from the
 * template's iden value.
 */
package com.gardetec.tc.mvp_p.setting;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.setting.FeedbackModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.setting.IFeedbackView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.Map;

public class FeedbackPresenter extends BasePresenter<IFeedbackView>{

    FeedbackModel model = new FeedbackModel();

    public void postFeedback() {

        // The callback overrides nothing, so progress and result reporting are whatever
        // BaseResultCallbackImpl does with the view it is given.
        model.post(prepareParam(),new BaseResultCallbackImpl<Object>((ILoadBaseView)mView) {
        });

    }

    private Map<String, String> prepareParam() {
        ParamGenerator paramGen = new ParamGenerator();
        Map<String,String> values = paramGen.genTemplateParam();
        // iden is read from the template here because the fallback token below is signed over it.
        String iden = values.get("iden");
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String userid;
        if(user != null){
            userid = String.valueOf(user.getUserid());
        }else{
            userid = "0";
        }
        String opinionContent = mView.getFeedbackContent();
        String opinionUserInfo = mView.getContactInfo();
        String token;
        if(user != null){
            token = user.getToken();
        }else{
            token = AppUtils.getParamSign(AppContext.getContext(),iden);
        }
        values.put("userid",userid);
        // opinionType is fixed to "4" and opinionImgs is always sent empty, so no images go with
        // the text.
        values.put("opinionType","4");
        values.put("opinionContext",opinionContent);
        values.put("opinionImgs","");
        values.put("opinionUserInfo",opinionUserInfo);
        values.put("token",token);
        return values;
    }
}
