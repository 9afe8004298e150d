/*
 * Loads an exam room's top-level category list and its paper list, each through a form-encoded
 * Retrofit POST run with RxJava. Both methods run on the IO scheduler, observe on the Android main
 * thread and pass through the inherited ExceptionTransformer(). A map step after that pulls one
 * list field out of the response wrapper, so callbacks receive a bare List rather than the
 * wrapper.
 */
package com.gardetec.tc.mvp_m.exam;

import com.gardetec.tc.bean.exam.ExamRoomSubject;
import com.gardetec.tc.bean.exam.ExamRoomTopChild;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ExamRoomChildWrapper;
import com.gardetec.tc.bean.resp.ExamRoomSubjectWrapper;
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

public class ExamRoomModel extends BaseModel {

    public void requestTop(Map<String, String> parmeters, ResultCallback<List<ExamRoomTopChild>> resultCallback) {
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<ExamRoomChildWrapper>> observable = service.requestTopData(parmeters);

        Disposable[] disposables = new Disposable[1];
        // The map reads wrapper.typelist, so ExceptionTransformer() must emit the
        // ExamRoomChildWrapper payload rather than the BaseResp. If typelist is null, RxJava 2's
        // map rejects the null and the observer gets an error instead of a value.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .map(wrapper -> wrapper.typelist)
                .subscribe(new ResultObserver<>(resultCallback, disposables));
    }

    public void requestPaper(Map<String, String> parmeters, ResultCallback<List<ExamRoomSubject>> resultCallback) {
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<ExamRoomSubjectWrapper>> observable = service.requestPaper(parmeters);

        Disposable[] disposables = new Disposable[1];
        // Same pipeline as requestTop, but it extracts plist; a null plist likewise turns into an
        // error.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .map(wrapper -> wrapper.plist)
                .subscribe(new ResultObserver<>(resultCallback, disposables));
    }

    /**
     * Two form POST endpoints. With encoded = true, Retrofit sends the map's keys and values
     * without encoding them, so callers pass them pre-encoded.
     */
    interface Service {

        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestExamPaper.ashx")
        Observable<BaseResp<ExamRoomChildWrapper>> requestTopData(@FieldMap(encoded = true) Map<String, String> parameter);

        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestExamPaperListTemp.ashx")
        Observable<BaseResp<ExamRoomSubjectWrapper>> requestPaper(@FieldMap(encoded = true) Map<String, String> parameter);
    }
}
