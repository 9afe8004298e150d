/*
 * Serves the quick-practice screens through three Retrofit endpoints, which return the
 * subject-type list, a SinglePaperIdResp and a PaperSubjectBeanWrapper. Every method follows the
 * same pipeline: subscribe on the io scheduler, observe on the main thread, unwrap BaseResp with
 * ExceptionTransformer, and report through ResultObserver, which calls onStart and then onSuccess
 * and onComplete, or onFailed. The order of the calls is left to the caller, who passes each
 * request's form fields in the map.
 */
package com.gardetec.tc.mvp_m.exam;

import com.gardetec.tc.bean.exam.ExamFastSubjectType;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ExamFastSubjectTypeWrapper;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
import com.gardetec.tc.bean.resp.SinglePaperIdResp;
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

public class ExamFastPricticeModel extends BaseModel
{


    public void getSubjectType(Map<String, String> map, final ResultCallback<List<ExamFastSubjectType>> callback) {
        // ResultObserver fills this on subscribe; the caller gets no handle back, so the request
        // runs until it ends.
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class).getTypeData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .map((ExamFastSubjectTypeWrapper model) -> model.examType)
                .subscribe(new ResultObserver<List<ExamFastSubjectType>>(callback, dis));

    }

    /**
     * Unlike getSubjectType, this method delivers the whole unwrapped response without a further
     * map.
     */
    public void getPaperId(Map<String, String> map, final ResultCallback<SinglePaperIdResp> callback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class).getPaperId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<SinglePaperIdResp>(callback, dis));

    }

    /**
     * Also delivers the unwrapped wrapper as it is, so the callback receives
     * PaperSubjectBeanWrapper itself.
     */
    public void getPaperList(Map<String, String> map, final ResultCallback<PaperSubjectBeanWrapper> callback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class).getPaper(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<PaperSubjectBeanWrapper>(callback, dis));

    }


    /**
     * All three endpoints send identical fixed headers; changing them means editing each
     * annotation here and in the other models.
     */
    interface Service
    {
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestKDItemSelect.ashx")
        Observable<BaseResp<ExamFastSubjectTypeWrapper>> getTypeData(@FieldMap(encoded = true) Map<String, String> map);

        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestKDItemSelectSubmit.ashx")
        Observable<BaseResp<SinglePaperIdResp>> getPaperId(@FieldMap(encoded = true) Map<String, String> map);


        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestKDItemTestView_Sign.ashx")
        Observable<BaseResp<PaperSubjectBeanWrapper>> getPaper(@FieldMap(encoded = true) Map<String, String> map);
    }
}
