/*
 * Sends a feedback form as a form-encoded POST and reports the result through a ResultCallback.
 * post runs the call on the IO scheduler and hands results back on the Android main thread,
 * passing them through the inherited exception transformer and then ResultObserver.
 */
package com.gardetec.tc.mvp_m.setting;

import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.mvp_m.BaseModel;
import com.gardetec.tc.mvp_m.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class FeedbackModel extends BaseModel {
    public void post(Map<String, String> param, ResultCallback<Object> callback) {
        Service service = retrofit.create(Service.class);

        Observable<BaseResp<Object>> o = service.postFeedback(param);
        // One-slot array given to ResultObserver, which may write into it; post itself never reads
        // it.
        Disposable[] d = new Disposable[1];
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<Object>(callback, d));
    }

    interface Service {
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_USys_OpinionApp.ashx")
        Observable<BaseResp<Object>> postFeedback(@FieldMap(encoded = true) Map<String, String> param);
    }
}
