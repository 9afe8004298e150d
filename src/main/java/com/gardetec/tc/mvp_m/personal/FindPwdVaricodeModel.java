/*
 * Covers two steps of password recovery: asking the server to send an SMS code, then submitting
 * that code for verification. Both are Retrofit form POSTs run on an IO thread and observed on the
 * main thread. A successful verification also caches its FindPwdVariResp in the model, so a later
 * step can read it through getUserIdInfo without passing it along.
 */
package com.gardetec.tc.mvp_m.personal;

import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.FindPwdVariResp;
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

public class FindPwdVaricodeModel extends BaseModel {
    interface Service{
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("user/Com_SendSMS.ashx")
        Observable<BaseResp<String>> requestVaricode(@FieldMap(encoded = true) Map<String, String> params);

        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("user/Com_RetPassword.ashx")
        Observable<BaseResp<FindPwdVariResp>> varifyCorrectness(@FieldMap(encoded = true) Map<String, String> params);
    }

    public void requestVaricode(Map<String, String> params, final ResultCallback<String> resultCallback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class)
                .requestVaricode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>ExceptionTransformer())
                .subscribe(new ResultObserver<>(resultCallback,dis));

    }

    /**
     * Null until varifyCorrectness first succeeds; each later success overwrites it. It is written
     * on the main thread because onNext follows observeOn.
     */
    private FindPwdVariResp userIdInfo;

    public FindPwdVariResp getUserIdInfo(){
        return userIdInfo;
    }

    public void varifyCorrectness(Map<String, String> params, final ResultCallback<FindPwdVariResp> resultCallback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class)
                .varifyCorrectness(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<FindPwdVariResp>ExceptionTransformer())
                .subscribe(new ResultObserver<FindPwdVariResp>(resultCallback,dis){
                    @Override
                    public void onNext(FindPwdVariResp s) {
                        // super.onNext runs before the field is set, so anything it triggers
                        // synchronously still sees the previous value from getUserIdInfo, which is
                        // null on the first verification.
                        super.onNext(s);
                        userIdInfo =s;
                    }
                });

    }
}
