/*
 * Fetches the extra details an exam analysis screen needs, and checks whether the user may open
 * that analysis, through form-encoded Retrofit POSTs run with RxJava. Both public methods follow
 * one pipeline: build a Service proxy from the inherited retrofit field, choose the endpoint,
 * subscribe on the IO scheduler and observe on the Android main thread. The pipeline then applies
 * ExceptionTransformer() and delivers to a ResultObserver wrapping the caller's callback. The
 * permission check picks its endpoint by card type, while the detail request has a single fixed
 * endpoint.
 */
package com.gardetec.tc.mvp_m.exam;

import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ExamBesidesInfoResp;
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

//试卷附加信息和检查权限
public class ExamRealPageModel extends BaseModel {

    /**
     * Has a single endpoint, so the request is always sent, and the callback is typed for
     * ExamBesidesInfoResp.
     */
    public void getSubjectBesidesInfo(Map<String, String> parmeters, ResultCallback<ExamBesidesInfoResp> resultCallback) {
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<ExamBesidesInfoResp>> observable = service.requestSubjectBesidesInfo(parmeters);
        // One-element holder given to ResultObserver together with the callback.
        Disposable[] disposables = new Disposable[1];
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<>(resultCallback, disposables));
    }

    //cardType: 1 普通考试, 2 天测秒杀, 4 每日考试
    public void checkPermission(int cardType,Map<String, String> parmeters, ResultCallback<Object> resultCallback) {
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<Object>> observable = null;
        // Card types 1, 2 and 4 map to the normal, fast-point and daily checks; 3 or any other
        // value leaves observable null.
        switch (cardType){
            case 1:
                observable = service.checkNormalPermission(parmeters);
                break;
            case 2:
                observable = service.checkFastPointPermission(parmeters);
                break;
            case 4:
                observable = service.checkDailyPermission(parmeters);
                break;
            default:break;
        }

        // For an unhandled cardType, no request is made and resultCallback hears nothing, so only
        // 1, 2 or 4 produce an answer.
        if (observable != null) {
            Disposable[] disposables = new Disposable[1];
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ExceptionTransformer())
                    .subscribe(new ResultObserver<>(resultCallback, disposables));
        }
    }

    /**
     * Each method is a form POST whose map Retrofit sends unencoded because of encoded = true. The
     * three permission endpoints return a BaseResp whose payload type is left as Object.
     */
    interface Service {
        //试卷解析界面所需要的剩余信息
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestKDItemTestDetail.ashx")
        Observable<BaseResp<ExamBesidesInfoResp>> requestSubjectBesidesInfo(@FieldMap(encoded = true) Map<String,String> parmeters);

        //普通考试检查人员权限
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestExamPaperJieXiLimits.ashx")
        Observable<BaseResp<Object>> checkNormalPermission(@FieldMap(encoded = true) Map<String, String> parmeters);
        //秒杀天测检查人员权限
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestKDItemResultJXlimits.ashx")
        Observable<BaseResp<Object>> checkFastPointPermission(@FieldMap(encoded = true) Map<String, String> parmeters);
        //每日考试检查人员权限
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("exam/t_ItemResultDayJXlimits.ashx")
        Observable<BaseResp<Object>> checkDailyPermission(@FieldMap(encoded = true) Map<String, String> parmeters);
    }
}
