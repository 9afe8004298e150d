/*
 * Submits a finished answer card, or adds a question to the user's saved items, as form-encoded
 * Retrofit POSTs run with RxJava. Each public method builds a Service proxy from the inherited
 * retrofit field and picks an endpoint. It runs the request on the IO scheduler and observes
 * results on the Android main thread. The stream passes through the inherited
 * ExceptionTransformer() and is delivered to a ResultObserver that wraps the caller's callback.
 * Nothing is kept between calls, since each call makes its own proxy and subscription.
 */
package com.gardetec.tc.mvp_m.exam;

import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.PaperPostResp;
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

public class ExamRealModel extends BaseModel {

    //type: 1 普通考试, 2 天测秒杀, 4 每日考试
    public void postCard(int type, Map<String, String> parameter, ResultCallback<PaperPostResp> resultCallback) {
        Service service = retrofit.create(Service.class);
        // Stays null unless type is 1, 2 or 4; 3 and any other number fall through to default.
        Observable<BaseResp<PaperPostResp>> observable = null;
        switch (type) {
            case 1:
                observable = service.postNormalCard(parameter);
                break;
            case 2:
                observable = service.postFastPointCard(parameter);
                break;
            case 4:
                observable = service.postDailyCard(parameter);
                break;

            default:
                break;
        }

        // With an unhandled type such as 3, nothing is sent and this method never invokes
        // resultCallback, so the caller gets no error either.
        if (observable != null) {
            // One-element holder handed to ResultObserver along with the callback; its only slot
            // starts as null.
            Disposable[] disposable = new Disposable[1];
            // The request runs on the IO scheduler, and its emissions reach ResultObserver on the
            // Android main thread.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ExceptionTransformer())
                    .subscribe(new ResultObserver<>(resultCallback, disposable));
        }
    }

    public void collect(Map<String,String> parmeters,ResultCallback<Object> resultCallback){
        Service service = retrofit.create(Service.class);
        // Unlike postCard, this has no type switch, so the request is always sent.
        Observable<BaseResp<Object>> observable = service.collect(parmeters);

        Disposable[] disposables = new Disposable[1];
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<>(resultCallback, disposables));
    }

    /**
     * Retrofit turns each method into a form POST. With encoded = true, the map's keys and values
     * go out exactly as given, so callers must URL-encode them first.
     */
    interface Service {
        //条形卡 (普通考试)
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestExamPaperSubmit.ashx")
        Observable<BaseResp<PaperPostResp>> postNormalCard(@FieldMap(encoded = true) Map<String,String> parmeters);

        //每日考试
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestDaySubmit.ashx")
        Observable<BaseResp<PaperPostResp>> postDailyCard(@FieldMap(encoded = true) Map<String,String> parmeters);

        //天测秒杀
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_TestKDItemTestSubmit.ashx")
        Observable<BaseResp<PaperPostResp>> postFastPointCard(@FieldMap(encoded = true) Map<String,String> parmeters);

        //收藏试题
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @FormUrlEncoded
        @POST("BaDaYuan/BDY_UserMySavaItemsAdd.ashx")
        Observable<BaseResp<Object>> collect(@FieldMap(encoded = true) Map<String, String> parmeters);

    }
}
