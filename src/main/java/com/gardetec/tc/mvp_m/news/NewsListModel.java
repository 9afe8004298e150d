/*
 * Fetches the news list with a Retrofit form POST, reduces the response to its ZiXunList and
 * delivers it to a ResultCallback through ResultObserver. The request runs on an IO thread;
 * everything after observeOn, including the unwrapping map and the callback, runs on the Android
 * main thread.
 */
package com.gardetec.tc.mvp_m.news;

import com.gardetec.tc.bean.news.ListBean;
import com.gardetec.tc.bean.news.ListBeanWrapper;
import com.gardetec.tc.bean.resp.BaseResp;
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

public class NewsListModel extends BaseModel {
    /**
     * The path is relative and resolves against the inherited retrofit's base URL; with encoded =
     * true the field values go out as given, so callers must supply them already URL-encoded.
     */
    interface Service{
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/zixun/BDY_ZiXun_List.ashx")
        Observable<BaseResp<ListBeanWrapper>> getList(@FieldMap(encoded = true) Map<String, String> params);
    }
    public void getList(Map<String, String> params, final ResultCallback<List<ListBean>> resultCallback){
        Disposable[] dis=new Disposable[1];
         retrofit.create(Service.class)
                .getList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                 .compose(this.<ListBeanWrapper>ExceptionTransformer())
                 .map(listBeanWrapper -> listBeanWrapper.ZiXunList)
                 .subscribe(new ResultObserver<>(resultCallback,dis));


    }
}
