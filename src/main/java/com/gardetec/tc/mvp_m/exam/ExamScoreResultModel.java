/*
 * Fetches the scored answer sheet for a finished exam, and checks whether the user may view its
 * analysis, choosing one of three endpoints by card type for each. Both public methods build a
 * Service proxy from the inherited retrofit field and pick the endpoint with an if/else chain. If
 * an endpoint was picked, they run it on the IO scheduler, observe on the Android main thread,
 * apply ExceptionTransformer() and deliver to a ResultObserver around the caller's callback. No
 * state is kept between calls.
 */
package com.gardetec.tc.mvp_m.exam;

import com.gardetec.tc.bean.exam.ExamScoreBoardBean;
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

public class ExamScoreResultModel extends BaseModel{


    //cardType: 1 普通考试, 2 天测秒杀, 4 每日考试
    public void requestAnswer(int cardType, Map<String,String> parmeters, ResultCallback<ExamScoreBoardBean> resultCallback){
        // The proxy is rebuilt on every call from the retrofit field inherited from BaseModel.
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<ExamScoreBoardBean>> observable = null;
        // Card type 4 selects daily, 1 normal and 2 fast-point. The branches exclude each other,
        // so their order does not matter, and any other value, such as 3, leaves observable null.
        if (cardType == 4) {
            observable = service.requestAnswerDaily(parmeters);
        }else if (cardType == 1){
            observable = service.requestAnswerNormal(parmeters);
        }else if (cardType == 2) {
            observable = service.requestAnswerFastPoint(parmeters);
        }
        // For an unmatched cardType, the method returns without sending anything and
        // resultCallback is never called.
        if (observable != null) {
            // One-element holder handed to ResultObserver with the callback.
            Disposable[] disposables = new Disposable[1];
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ExceptionTransformer())
                    .subscribe(new ResultObserver<>(resultCallback, disposables));
        }
    }


    /**
     * Same dispatch as requestAnswer, but it targets the permission endpoints, and the callback's
     * payload type is Object.
     */
    public void checkPermission(int cardType, Map<String,String> parmeters, ResultCallback<Object> resultCallback){
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<Object>> observable = null;
        // Same 4, 1, 2 mapping as requestAnswer; any other value sends nothing.
        if (cardType == 4) {
            observable = service.checkPermissionDaily(parmeters);
        }else if (cardType == 1){
            observable = service.checkPermissionNormal(parmeters);
        }else if (cardType == 2) {
            observable = service.checkPermissionFastPoint(parmeters);
        }

        if (observable != null) {
            Disposable[] disposables = new Disposable[1];
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ExceptionTransformer())
                    .subscribe(new ResultObserver<>(resultCallback, disposables));
        }
    }

    /**
     * Six form POSTs: three permission checks and three result fetches, one of each per card type.
     * With encoded = true, Retrofit sends map entries unencoded, so callers must encode the values
     * first.
     */
    interface Service{
        //常规考试检查人员权限
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestExamPaperJieXiLimits.ashx")
        Observable<BaseResp<Object>> checkPermissionNormal(@FieldMap(encoded = true) Map<String, String> parmeters);
        //每日考检查人权限
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestDayResultJXlimits.ashx")
        Observable<BaseResp<Object>> checkPermissionDaily(@FieldMap(encoded = true) Map<String, String> parmeters);
        //天测秒杀检查人员权限
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestKDItemResultJXlimits.ashx")
        Observable<BaseResp<Object>> checkPermissionFastPoint(@FieldMap(encoded = true) Map<String, String> parmeters);

        //常规考试成绩解析
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestExamPaperResult.ashx")
        Observable<BaseResp<ExamScoreBoardBean>> requestAnswerNormal(@FieldMap(encoded = true) Map<String, String> parmeters);
        //每日考试解析
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestDayResult.ashx")
        Observable<BaseResp<ExamScoreBoardBean>> requestAnswerDaily(@FieldMap(encoded = true) Map<String, String> parmeters);
        //天测秒杀
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestKDItemResult.ashx")
        Observable<BaseResp<ExamScoreBoardBean>> requestAnswerFastPoint(@FieldMap(encoded = true) Map<String, String> parmeters);

    }
}
