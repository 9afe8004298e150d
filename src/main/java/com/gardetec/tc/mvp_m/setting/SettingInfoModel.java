/*
 * Fetches the user's settings as a SettingInfoResp with a form-encoded POST. requestInfo
 * subscribes on the IO scheduler and observes on the Android main thread. It relies on the
 * inherited exception transformer before ResultObserver passes the outcome to a callback typed for
 * SettingInfoResp.
 */
package com.gardetec.tc.mvp_m.setting;

import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.SettingInfoResp;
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

public class SettingInfoModel extends BaseModel {

    public void requestInfo(Map<String, String> param, ResultCallback<SettingInfoResp> callback) {
        // A fresh service proxy is created from the inherited retrofit instance on every request;
        // nothing is cached between calls.
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<SettingInfoResp>> o = service.getInfo(param);

        Disposable[] d = new Disposable[1];
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<SettingInfoResp>(callback, d));
    }

    interface Service {
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_UserSet.ashx")
        Observable<BaseResp<SettingInfoResp>> getInfo(@FieldMap(encoded = true) Map<String, String> param);
    }
}
