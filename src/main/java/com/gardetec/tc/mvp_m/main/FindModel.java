/*
 * Posts the discovery-news form through the inherited OkHttp manager and passes the unwrapped list
 * to the caller's callback. Unlike the Retrofit models beside it, it uses no service interface or
 * Rx chain, so callback threading is whatever OkHttpManager provides.
 */
package com.gardetec.tc.mvp_m.main;

import com.gardetec.tc.bean.news.FindNewsBean;
import com.gardetec.tc.bean.news.FindNewsBeanWrapper;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.mvp_m.BaseModel;

import java.util.List;
import java.util.Map;

public class FindModel extends BaseModel {
    public void getList(Map<String, String> params, final ResultCallback<List<FindNewsBean>> callback) {
        okManager.doPost("http://api.edu-portal.example/BaDaYuan/zixun/BDY_ZiXun_FaXian.ashx", params, true, new OkHttpManager.ResultCallback<BaseResp<FindNewsBeanWrapper>>() {
            @Override
            public boolean needVarifyResult() {
                return true;
            }

            @Override
            public void onSuccess(BaseResp<FindNewsBeanWrapper> findNewsBeanWrapperBaseResp) {
                // Only the FaXianZiXunAD list from the response data reaches the caller.
                List<FindNewsBean> list = findNewsBeanWrapperBaseResp.data.FaXianZiXunAD;
                callback.onSuccess(list);
            }

            @Override
            public void onError(String msg, int code, Exception e) {
                // The arguments are reordered: the manager reports (msg, code, e) but the callback
                // takes (code, msg, e).
                callback.onFailed(code, msg, e);
            }
        });
    }
}
