/*
 * Fetches the member price list from the server and delivers it to a callback. The request runs on
 * the io scheduler and results arrive on the main thread. The response first passes through
 * ExceptionTransformer and is then reduced to its member list before it reaches ResultObserver.
 */
package com.gardetec.tc.mvp_m.recharge;

import com.gardetec.tc.bean.charge.MemberPrice;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.MemberPriceWrapper;
import com.gardetec.tc.mvp_m.BaseModel;
import com.gardetec.tc.mvp_m.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class VipChargeModel extends BaseModel {

    public void getList(Map<String, String> options, final ResultCallback<List<MemberPrice>> callback) {
        // A one-slot holder passed to ResultObserver together with the callback.
        Disposable[] disposables = new Disposable[1];
        retrofit.create(Service.class).getPriceList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .map(wrapper -> wrapper.member)
                .subscribe(new ResultObserver<>(callback, disposables));
    }

    interface Service {

        /**
         * Fixed headers are sent on every call; with encoded = true the map values are posted as
         * given, so the caller must supply encoded values.
         */
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_USys_VipExam_BuyVip.ashx")
        @FormUrlEncoded
        Observable<BaseResp<MemberPriceWrapper>> getPriceList(@FieldMap(encoded = true) Map<String, String> options);

    }
}
