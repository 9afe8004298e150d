/*
 * Posts form parameters to the recommend-bind endpoint and reports the result to a callback. The
 * request runs on the io scheduler, and the result is observed on the main thread after
 * ExceptionTransformer. The response body is typed as Object.
 */
package com.gardetec.tc.mvp_m.recommend;

import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.mvp_m.BaseModel;
import com.gardetec.tc.mvp_m.ResultObserver;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class BindRecommendModel extends BaseModel {

    public void bindRecommend(Map<String, String> params,
                              BaseResultCallbackImpl<Object> callback) {
        Disposable[] disposables = new Disposable[1];
        // A new Service proxy is created on each call; the caller's params map is sent as the form
        // body.
        retrofit.create(Service.class).getData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<>(callback, disposables));
    }

    interface Service {
        /**
         * With encoded = true, Retrofit posts the field values without encoding them again.
         */
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("TG/BDY_AppTGUserInfo_jiaoshi.ashx")
        @FormUrlEncoded
        Observable<BaseResp<Object>> getData(@FieldMap(encoded = true) Map<String, String> params);
    }
}
