/*
 * Loads a list of subject classes and posts a save request, each as a form-encoded POST to its own
 * endpoint. Each public method creates the Retrofit service and runs the request on the IO
 * scheduler. It observes on the Android main thread and passes the stream through the inherited
 * exception transformer before ResultObserver forwards it to the callback. The two calls share no
 * state; getList also reduces the response to its class list before delivery.
 */
package com.gardetec.tc.mvp_m.setting;

import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.PostExamBeanWrapper;
import com.gardetec.tc.bean.setting.PostExamBean;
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

public class SubjectManagerModel extends BaseModel {
    public void getList(Map<String, String> param, ResultCallback<List<PostExamBean>> callback) {
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<PostExamBeanWrapper>> o = service.getClassOne(param);
        // One-slot array handed to ResultObserver, which may fill it; getList never reads it.
        Disposable[] d = new Disposable[1];

        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .map(wrapper->wrapper.ClassList)
                .subscribe(new ResultObserver<List<PostExamBean>>(callback, d));
    }

    public void postSave(Map<String, String> param, ResultCallback<Object> callback) {
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<Object>> o = service.post(param);

        Disposable[] d = new Disposable[1];
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<Object>(callback, d));
    }


    interface Service {

        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_UserSet_SubjectOne.ashx")
        Observable<BaseResp<PostExamBeanWrapper>> getClassOne(@FieldMap(encoded = true) Map<String, String> param);

        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_UserSet_SubjectSubmit.ashx")
        Observable<BaseResp<Object>> post(@FieldMap(encoded = true) Map<String, String> param);
    }
}
