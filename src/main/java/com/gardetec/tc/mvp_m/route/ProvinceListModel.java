/*
 * Fetches the province list with a form POST and delivers it to a callback on the main thread. The
 * request runs on the io scheduler. ExceptionTransformer turns the BaseResp into its
 * ProvinceWrapper, and map extracts the RotationFigure list. ResultObserver passes the list to the
 * callback.
 */
package com.gardetec.tc.mvp_m.route;

import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ProvinceWrapper;
import com.gardetec.tc.bean.route.Province;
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

/**
 * 考区列表，返回 RotationFigure 里的省份
 */
public class ProvinceListModel extends BaseModel {

    public void getProvinceList(Map<String, String> map, final ResultCallback<List<Province>> callback) {
        // This one-slot array is only handed to ResultObserver, whose code decides what it holds.
        Disposable[] dis = new Disposable[1];
        // Because observeOn comes before compose and map, ExceptionTransformer, the map step and
        // the callback all run on the main thread.
        retrofit.create(Service.class).list(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .map((ProvinceWrapper wrapper) -> wrapper.RotationFigure)
                .subscribe(new ResultObserver<>(callback, dis));
    }

    interface Service {
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_ExamSelectArea.ashx")
        Observable<BaseResp<ProvinceWrapper>> list(@FieldMap(encoded = true) Map<String, String> map);
    }
}
