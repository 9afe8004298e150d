/*
 * Sends the new-password form for the find-password flow and reports the outcome through a
 * ResultCallback whose payload is typed Object. The POST is made on an IO thread, and the result
 * is observed on the Android main thread after ExceptionTransformer unwraps the BaseResp.
 */
package com.gardetec.tc.mvp_m.personal;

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

public class FindPwdResetModel extends BaseModel {

    interface Service{
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("user/Com_UpdatePwdNewSet.ashx")
        Observable<BaseResp<Object>> resetPwd(@FieldMap(encoded = true) Map<String, String> params);
    }

    /**
     * A new Retrofit proxy is created on every call, and params are posted as form fields without
     * further encoding, so values must already be URL-encoded.
     */
    public void resetPwd(Map<String, String> params, ResultCallback<Object> callback) {
        Disposable[] dis = new Disposable[1];

        retrofit.create(Service.class)
                .resetPwd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>ExceptionTransformer())
                .subscribe(new ResultObserver<>(callback, dis));
    }
}
