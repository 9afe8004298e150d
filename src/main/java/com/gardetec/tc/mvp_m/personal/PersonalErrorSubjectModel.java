/*
 * Backs the user's wrong-answer list in the same shape as PersonalCollectModel, with list, delete
 * and detail requests. Each is a Retrofit form POST on an IO thread whose unwrapped result reaches
 * a ResultCallback on the main thread. The list and delete calls use their own endpoints, while
 * the detail call shares its path and response type with the collection model.
 */
package com.gardetec.tc.mvp_m.personal;

import com.gardetec.tc.bean.personal.ErrorSubject;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ErCollectionResp;
import com.gardetec.tc.bean.resp.ErrorSubjectWrapper;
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

public class PersonalErrorSubjectModel extends BaseModel {
    interface Service{
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_UserMyCuoItems.ashx")
        Observable<BaseResp<ErrorSubjectWrapper>> getList(@FieldMap(encoded = true) Map<String, String> params);

        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_UserMyCuoItemsDel.ashx")
        Observable<BaseResp<Object>> delete(@FieldMap(encoded = true) Map<String, String> params);
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_UserMyItemView.ashx")
        Observable<BaseResp<ErCollectionResp>> getPaperDetail(@FieldMap(encoded = true) Map<String, String> params);
    }

    /**
     * Unlike PersonalCollectModel.load, this takes no page argument, so every request field must
     * already be in params.
     */
    public void load(Map<String, String> params, final ResultCallback<List<ErrorSubject>> callback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class)
                .getList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ErrorSubjectWrapper>ExceptionTransformer())
                .map(errorSubjectWrapper -> errorSubjectWrapper.stjiexilist)
                .subscribe(new ResultObserver<>(callback,dis));
    }

    public void delete(Map<String, String> params, final ResultCallback<Object> callback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class)
                .delete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>ExceptionTransformer())
                .subscribe(new ResultObserver<>(callback,dis));
    }

    /**
     * Delivers the whole ErCollectionResp unchanged.
     */
    public void getPaperDetail(Map<String, String> params, final ResultCallback<ErCollectionResp> callback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class)
                .getPaperDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ErCollectionResp>ExceptionTransformer())
                .subscribe(new ResultObserver<>(callback,dis));
    }
}
