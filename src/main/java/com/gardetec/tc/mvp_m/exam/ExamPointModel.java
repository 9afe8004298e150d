/*
 * Uses the same pipeline as ExamPointEntryModel against a different endpoint, whose wrapper
 * exposes lorelist2 instead of lorelist. Both models produce a List of ExamPoint, so a caller can
 * handle either with the same callback type. The request runs on the io scheduler and the callback
 * fires on the main thread.
 */
package com.gardetec.tc.mvp_m.exam;

import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ExamPointSecondClassWrapper;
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

public class ExamPointModel extends BaseModel
{
    public void loadData(Map<String, String> map, final ResultCallback<List<ExamPoint>> callback) {
        // Local holder that ResultObserver fills on subscribe; it is not returned, so the caller
        // cannot cancel the request.
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class).getList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .map((ExamPointSecondClassWrapper model) -> model.lorelist2)
                .subscribe(new ResultObserver<List<ExamPoint>>(callback, dis));
    }


    /**
     * Same header and encoding setup as the other models; only the path and the wrapper type
     * differ.
     */
    interface Service
    {
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestKDLore2.ashx")
        Observable<BaseResp<ExamPointSecondClassWrapper>> getList(@FieldMap(encoded = true) Map<String, String> map);
    }


}
