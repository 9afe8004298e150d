/*
 * Requests one page of MyRecommendWrapper data for the current user. getData stores the page in a
 * field that prepareParam reads back, so the field must be set before prepareParam runs.
 */
package com.gardetec.tc.mvp_p.recommend;

import com.gardetec.tc.bean.recommend.MyRecommendWrapper;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.recommend.MyRecommendModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.recommend.IMyRecommendView;

import java.util.Map;

public class MyRecommendPresent extends BasePresenter<IMyRecommendView> {
    MyRecommendModel model = new MyRecommendModel();
    /**
     * Shared by getData and prepareParam. It holds the most recently requested page, is 0 before
     * the first call, and is overwritten by each call.
     */
    int page;

    public void getData(int page) {
        this.page = page;
        model.getData(prepareParam(), new BaseResultCallbackImpl<MyRecommendWrapper>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(MyRecommendWrapper o) {
                mView.loadSuccess(o, 0);
            }

            @Override
            public void onFailed(int code, String errMsg, Throwable throwable) {
                // The view receives the throwable as both the third and the fourth argument.
                mView.loadFailed(code, errMsg, throwable, throwable);
            }
        });

    }

    private Map<String, String> prepareParam() {
        Map<String, String> param = new ParamGenerator().genTemplateParam();
        param.put("userid", String.valueOf(mView.getUser_2().getUserid()));
        // With page 3, this sends "3" alongside a fixed page size of "10".
        param.put("page", String.valueOf(page));
        param.put("pagesize", "10");//推荐列表	每页10条
        param.put("token", mView.getUser_2().getToken());
        return param;
    }
}
