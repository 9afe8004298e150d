/*
 * Sends two requests for the current user, both built from the template parameters plus user id,
 * username and token. getData fetches a ProfityNowWrapper. profityMoney sends the values of
 * getAliNumber, getMoney and getRealName as alipayuser, u_txmoney and realname. Both report
 * through the same view methods and differ only in the tag: 1 for getData, 0 for profityMoney.
 */
package com.gardetec.tc.mvp_p.recommend;

import com.gardetec.tc.bean.recommend.ProfityNowWrapper;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.recommend.ProfitNowModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.recommend.IProfitNowView;

import java.util.Map;

public class ProfitNowPresent extends BasePresenter<IProfitNowView> {

    ProfitNowModel model = new ProfitNowModel();

    public void getData() {
        Map<String, String> param = new ParamGenerator().genTemplateParam();
        param.put("userid", String.valueOf(mView.getUser_2().getUserid()));
        param.put("username", mView.getUser_2().getUsername());
        param.put("token", mView.getUser_2().getToken());
        model.getData(param, new BaseResultCallbackImpl<ProfityNowWrapper>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(ProfityNowWrapper o) {
                // Tag 1 marks the getData result, and its failure uses the same tag.
                mView.loadSuccess(o, 1);
            }

            @Override
            public void onFailed(int code, String errMsg, Throwable throwable) {
                mView.loadFailed(code, errMsg, 1, throwable);
            }
        });
    }

    public void profityMoney() {
        // No check is made here on the account, amount or name; they go to the model exactly as
        // the view returns them.
        Map<String, String> patam = new ParamGenerator().genTemplateParam();
        patam.put("userid", String.valueOf(mView.getUser_2().getUserid()));
        patam.put("username", mView.getUser_2().getUsername());
        patam.put("alipayuser", mView.getAliNumber());
        patam.put("u_txmoney", mView.getMoney());
        patam.put("realname", mView.getRealName());
        patam.put("token", mView.getUser_2().getToken());
        model.profitMoney(patam, new BaseResultCallbackImpl<Object>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(Object o) {
                // Tag 0 marks the profitMoney result; the response is passed through as a plain
                // Object.
                mView.loadSuccess(o, 0);
            }

            @Override
            public void onFailed(int code, String errMsg, Throwable throwable) {
                mView.loadFailed(code, errMsg, 0, throwable);
            }
        });

    }



}
