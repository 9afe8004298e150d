/*
 * Loads a paper's details and its question list, each from one of two endpoints the caller
 * chooses. A boolean picks the daily or the normal detail endpoint, and an integer type picks the
 * daily or the normal list endpoint. Whichever Observable is chosen goes through the same
 * pipeline: io scheduling, main-thread delivery, BaseResp unwrapping by ExceptionTransformer, and
 * reporting through ResultObserver.
 */
package com.gardetec.tc.mvp_m.exam;

import com.gardetec.tc.bean.exam.ExamPaperDetail;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ExamPaperDetailWrapper;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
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

public class ExamPaperDetailModel extends BaseModel
{

    public void requestDetail(boolean isDaily, Map<String, String> map, final ResultCallback<ExamPaperDetail> callback) {
        Disposable[] dis = new Disposable[1];
        Service service = retrofit.create(Service.class);
        // Both endpoints share the ExamPaperDetailWrapper response type, which is why one pipeline
        // below can serve either.
        Observable<BaseResp<ExamPaperDetailWrapper>> observable = isDaily ? service.getPaperDailyDetail(map) : service.getNormalPaperDetail(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .map((ExamPaperDetailWrapper model) -> model.paper)
                .subscribe(new ResultObserver<>(callback, dis));

    }


    public void requestPaperList(int type, Map<String, String> map, final ResultCallback<PaperSubjectBeanWrapper> callback) {
        Disposable[] dis = new Disposable[1];
        Service service = retrofit.create(Service.class);
        // Only type 2 selects the daily list; any other value, such as 0, 1 or 3, falls back to
        // the normal list.
        Observable<BaseResp<PaperSubjectBeanWrapper>> observable = type == 2 ? service.getDailyPaperList(map) : service.getNormalPaperList(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<PaperSubjectBeanWrapper>(callback, dis));
    }


    /**
     * The detail pair and the list pair each differ only in path, so the method bodies above can
     * switch between them with a single conditional.
     */
    interface Service
    {
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestDayPaperView.ashx")
        Observable<BaseResp<ExamPaperDetailWrapper>> getPaperDailyDetail(@FieldMap(encoded = true) Map<String, String> map);

        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestExamPaperView.ashx")
        Observable<BaseResp<ExamPaperDetailWrapper>> getNormalPaperDetail(@FieldMap(encoded = true) Map<String, String> map);


        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestExamPaperTest_Sign.ashx")
        Observable<BaseResp<PaperSubjectBeanWrapper>> getNormalPaperList(@FieldMap(encoded = true) Map<String, String> map);

        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestDayTest_Sign.ashx")
        Observable<BaseResp<PaperSubjectBeanWrapper>> getDailyPaperList(@FieldMap(encoded = true) Map<String, String> map);
    }
}
