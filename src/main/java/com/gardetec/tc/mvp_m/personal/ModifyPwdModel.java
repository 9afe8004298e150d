/*
 * Submits the change-password form and passes the server's String payload to the callback. The
 * POST is made on an IO thread, and its result is delivered on the Android main thread after
 * ExceptionTransformer unwraps the BaseResp.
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

public class ModifyPwdModel extends BaseModel {
    interface Service{
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("user/UpdatePwd.ashx")
        Observable<BaseResp<String>> modifyPwd(@FieldMap(encoded = true) Map<String, String> params);
    }

    public void modifyPwd(Map<String, String> params, final ResultCallback<String> resultCallback) {
        Disposable[] dis = new Disposable[1];

        retrofit.create(Service.class)
                .modifyPwd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>ExceptionTransformer())
                .subscribe(new ResultObserver<>(resultCallback,dis));

    }
}
