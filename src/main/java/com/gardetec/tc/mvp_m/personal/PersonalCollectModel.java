/*
 * Backs the user's saved-question list: loading it, deleting entries and fetching the detail for
 * one entry. Each method builds a new Retrofit service, posts its params as a form on an IO
 * thread, unwraps the BaseResp with ExceptionTransformer and delivers the result to a
 * ResultCallback on the Android main thread. The methods share no state in this class, so their
 * order of calls is not constrained here.
 */
package com.gardetec.tc.mvp_m.personal;

import androidx.annotation.NonNull;

import com.gardetec.tc.bean.personal.CollectSubject;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.CollectSubjectWrapper;
import com.gardetec.tc.bean.resp.ErCollectionResp;
import com.gardetec.tc.mvp_m.BaseModel;
import com.gardetec.tc.mvp_m.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class PersonalCollectModel extends BaseModel {
    interface Service{
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_UserMySavaItems.ashx")
        Observable<BaseResp<CollectSubjectWrapper>> getList(@FieldMap(encoded = true) Map<String, String> params);

        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_UserMySavaItemsDel.ashx")
        Observable<BaseResp<Object>> delete(@FieldMap(encoded = true) Map<String, String> params);
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_UserMyItemView.ashx")
        Observable<BaseResp<ErCollectionResp>> getPaperDetail(@FieldMap(encoded = true) Map<String, String> params);
    }

    public void load(int p, Map<String, String> params, final ResultCallback<List<CollectSubject>> callback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class)
                .getList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CollectSubjectWrapper>ExceptionTransformer())
                .map(new Function<CollectSubjectWrapper, List<CollectSubject>>() {
                    @Override
                    public List<CollectSubject> apply(@NonNull CollectSubjectWrapper collectSubjectWrapper) throws Exception {
                        return collectSubjectWrapper.stjiexilist;
                    }
                })
                .subscribe(new ResultObserver<>(callback,dis));
    }

    /**
     * The payload is typed Object, so a delete hands the caller no typed data.
     */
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
     * Delivers the full ErCollectionResp without mapping, whereas load keeps only the list.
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
