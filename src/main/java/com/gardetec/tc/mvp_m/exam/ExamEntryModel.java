/*
 * Loads exam-entry screen data by two paths. getSecondList, getInfo and getList post through the
 * shared OkHttpManager, and their anonymous callbacks adapt its results to ResultCallback.
 * getProvinceList and getData use this model's Retrofit service with the ExceptionTransformer and
 * ResultObserver pipeline. The OkHttpManager adapters unwrap one wrapper field by hand in
 * onSuccess and never call onComplete; only getInfo calls onStart, and only getList overrides
 * needVarifyResult. The Retrofit paths run on the io scheduler, deliver on the main thread, and
 * get onStart and onComplete through ResultObserver.
 */
package com.gardetec.tc.mvp_m.exam;

import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.exam.ExamEntryInfo;
import com.gardetec.tc.bean.news.FindNewsBean;
import com.gardetec.tc.bean.news.FindNewsBeanWrapper;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.EntryChildClassWrapper;
import com.gardetec.tc.bean.resp.EntryClassWrapper;
import com.gardetec.tc.bean.resp.ExamEntryInfoWrapper;
import com.gardetec.tc.bean.resp.ProvinceWrapper;
import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.manager.net.OkHttpManager;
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

public class ExamEntryModel extends BaseModel
{

    public void getSecondList(Map<String, String> map, final ResultCallback<List<EntryChildClass>> callback) {
        // The third argument, true, is passed to OkHttpManager as it stands; the full URL repeats
        // the Retrofit base because this path bypasses Retrofit.
        okManager.doPost("http://api.exam-service.example/" + "BaDaYuan/BDY_HomeIndexClassMore.ashx", map, true, new OkHttpManager.ResultCallback<BaseResp<EntryChildClassWrapper>>() {

            @Override
            public void onError(String errorMsg, int iRealError, Exception ex) {
                // The two callback types order their arguments differently: OkHttpManager gives
                // the message and then the code, while ResultCallback takes the code and then the
                // message.
                callback.onFailed(iRealError, errorMsg, ex);
            }

            @Override
            public void onSuccess(BaseResp<EntryChildClassWrapper> t) {
                // Only the ThreeClassList field of the wrapper is passed on; the rest of the
                // wrapper is dropped.
                List<EntryChildClass> list = t.data.ThreeClassList;
                callback.onSuccess(list);
            }
        });
    }


    public void getInfo(Map<String, String> map, final ResultCallback<ExamEntryInfo> callback) {
        // Called synchronously before the request is handed to OkHttpManager, so the UI can show
        // loading before any network work starts.
        callback.onStart();
        okManager.doPost("http://api.exam-service.example/" + "BaDaYuan/BDY_TestExamindex.ashx", map, true, new OkHttpManager.ResultCallback<BaseResp<ExamEntryInfoWrapper>>() {

            @Override
            public void onError(String errorMsg, int iRealError, Exception ex) {
                callback.onFailed(iRealError, errorMsg, ex);
            }

            @Override
            public void onSuccess(BaseResp<ExamEntryInfoWrapper> t) {
                ExamEntryInfo info = t.data.info;
                callback.onSuccess(info);
            }
        });
    }


    /**
     * The map after compose sits downstream of observeOn, so it runs on the main thread; it
     * narrows the ProvinceWrapper to its RotationFigure list.
     */
    public void getProvinceList(Map<String, String> map, final ResultCallback<List<Province>> callback1) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class).list(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .map((ProvinceWrapper model) -> model.RotationFigure)
                .subscribe(new ResultObserver<>(callback1, dis));

    }

    /**
     * Same endpoint and pipeline as EntryChooseModel.getData, declared again in this file's own
     * Service interface.
     */
    public void getData(Map<String, String> map, final ResultCallback<EntryClassWrapper> callback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class).getData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ExceptionTransformer())
                .subscribe(new ResultObserver<EntryClassWrapper>(callback, dis));
    }


    public void getList(Map<String, String> map, final ResultCallback<List<FindNewsBean>> callback) {
        ResultCallback<List<FindNewsBean>> callback1 = callback;
        okManager.doPost("http://api.exam-service.example/BaDaYuan/zixun/BDY_ZiXun_FaXian.ashx", map, true, new OkHttpManager.ResultCallback<BaseResp<FindNewsBeanWrapper>>() {

            @Override
            public void onError(String errorMsg, int iRealError, Exception ex) {
                callback1.onFailed(iRealError, errorMsg, ex);
            }

            @Override
            public void onSuccess(BaseResp<FindNewsBeanWrapper> t) {
                // Only the FaXianZiXunAD list from the wrapper reaches the callback.
                List<FindNewsBean> list = t.data.FaXianZiXunAD;
                callback1.onSuccess(list);
            }

            // Returning true is the only difference between this callback and the other
            // OkHttpManager callbacks in this file; OkHttpManager decides what it changes.
            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }


    /**
     * Each model nests its own interface, so it declares only the endpoints it uses; Retrofit
     * builds a new proxy on every create call.
     */
    interface Service
    {
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_ExamSelectArea.ashx")
        Observable<BaseResp<ProvinceWrapper>> list(@FieldMap(encoded = true) Map<String, String> map);

        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_HomeIndexNew.ashx")
        Observable<BaseResp<EntryClassWrapper>> getData(@FieldMap(encoded = true) Map<String, String> map);

    }


}
