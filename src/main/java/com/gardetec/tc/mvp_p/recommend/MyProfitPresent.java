/*
 * Requests one page of MyProfitWrapper data for the current user, ten items per page. The response
 * or failure goes to the view with tag 0.
 */
package com.gardetec.tc.mvp_p.recommend;

import com.gardetec.tc.bean.recommend.MyProfitWrapper;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.recommend.MyProfitModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.recommend.IMyProfitView;

import java.util.Map;

public class MyProfitPresent extends BasePresenter<IMyProfitView> {
    private MyProfitModel model = new MyProfitModel();

    public void getData(int page) {
        Map<String, String> param = new ParamGenerator().genTemplateParam();
        param.put("userid", String.valueOf(mView.getUser_2().getUserid()));
        // The int is sent as its decimal text, so page 2 becomes "2". The caller decides where
        // numbering starts.
        param.put("page", page + "");
        param.put("pagesize", "10");//每页10条
        // The token comes from the same stored user as userid, so both must refer to one account.
        param.put("token", mView.getUser_2().getToken());
        model.getData(param, new BaseResultCallbackImpl<MyProfitWrapper>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(MyProfitWrapper gradeGoals) {
                mView.loadSuccess(gradeGoals, 0);
            }

            @Override
            public void onFailed(int code, String errMsg, Throwable throwable) {
                mView.loadFailed(code, errMsg, 0, throwable);
            }
        });
    }
}
