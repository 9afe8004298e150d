/*
 * Requests one page of ProfityHisWrapper data for the current user, ten items per page. The
 * response or the failure goes to the view with tag 0.
 */
package com.gardetec.tc.mvp_p.recommend;

import com.gardetec.tc.bean.recommend.ProfityHisWrapper;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.recommend.ProfityHisModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.recommend.IProfityHisView;

import java.util.Map;

public class ProfityHisPresent extends BasePresenter<IProfityHisView> {
    ProfityHisModel model = new ProfityHisModel();

    public void getData(int page) {
        Map<String, String> param = new ParamGenerator().genTemplateParam();
        param.put("userid", String.valueOf(mView.getUser_2().getUserid()));
        // The int becomes its decimal text, so page 1 is sent as "1".
        param.put("page", page + "");
        param.put("pagesize", "10");//每页10条
        // getUser_2 is called again for each field, so it must keep returning a non-null user
        // throughout the method.
        param.put("token", mView.getUser_2().getToken());

        model.getData(param, new BaseResultCallbackImpl<ProfityHisWrapper>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(ProfityHisWrapper response) {
                mView.loadSuccess(response, 0);
            }

            @Override
            public void onFailed(int code, String errMsg, Throwable throwable) {
                mView.loadFailed(code, errMsg, 0, throwable);
            }
        });
    }
}
