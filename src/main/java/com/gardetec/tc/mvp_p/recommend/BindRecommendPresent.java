/*
 * Binds a referrer account, typed into the view, to the current user. bindRecommend validates the
 * input first. prepareParam then combines the view's stored user with the entered account. Each
 * outcome reaches the view both as a toast and as loadSuccess or loadFailed.
 */
package com.gardetec.tc.mvp_p.recommend;

import android.text.TextUtils;

import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.recommend.BindRecommendModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.recommend.IBindRecommendView;

import java.util.Map;

public class BindRecommendPresent extends BasePresenter<IBindRecommendView> {
    BindRecommendModel model = new BindRecommendModel();

    public void bindRecommend() {
        // Checks run in this order, and only the last branch sends a request. Empty input asks for
        // the referrer account. Input shorter than 6 characters, for example "12345", asks for a
        // correct account. "123456" passes.
        if (TextUtils.isEmpty(mView.getBindPhone())) {
            mView.toast("请输入推荐人账号");
        } else if (mView.getBindPhone().length() < 6) {
            mView.toast("请输入正确的推荐人账号");
        } else
            model.bindRecommend(prepareParam(), new BaseResultCallbackImpl<Object>((ILoadBaseView) mView) {
                @Override
                public void onSuccess(Object o) {
                    mView.toast("绑定成功");
                    // The same response object fills both arguments.
                    mView.loadSuccess(o, o);
                }

                @Override
                public void onFailed(int code, String errMsg, Throwable throwable) {
                    // The server's message is shown to the user before being forwarded with the
                    // code and throwable.
                    mView.toast(errMsg);
                    mView.loadFailed(code, errMsg, null, throwable);
                }
            });
    }

    private Map<String, String> prepareParam() {
        Map<String, String> param = new ParamGenerator().genTemplateParam();
        // getUser_2 is called once per field, so it must return a non-null user for the whole
        // method; a null here throws.
        param.put("userid", String.valueOf(mView.getUser_2().getUserid()));
        param.put("tg_username", mView.getBindPhone());
        param.put("username", mView.getUser_2().getUsername());
        param.put("token", mView.getUser_2().getToken());
        return param;
    }
}
