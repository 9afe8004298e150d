/*
 * Serves the practice-history screens: the list of past attempts, the answer analysis of one
 * attempt, and the question set used to redo it. Analysis and redo each have three endpoints, one
 * per kind of attempt, and the integer historyType picks among them. Both switches use the same
 * codes, so one type value selects matching endpoints in both. All requests are Retrofit form
 * POSTs made on an IO thread, unwrapped by ExceptionTransformer and delivered to a ResultCallback
 * on the Android main thread.
 */
package com.gardetec.tc.mvp_m.personal;

import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.personal.ExamPricticeHistory;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.CollectionSubjectWrapper;
import com.gardetec.tc.bean.resp.ExamPricticeHistoryWrapper;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
import com.gardetec.tc.mvp_m.BaseModel;
import com.gardetec.tc.mvp_m.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class PricticeHistoryModel extends BaseModel {
    interface Service{
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_Test_Rec.ashx")
        Observable<BaseResp<ExamPricticeHistoryWrapper>> getHistoryList(@FieldMap(encoded = true) Map<String, String> params);
        /**
         * The three analysis endpoints share the CollectionSubjectWrapper response, which lets
         * getAnalysisList hold whichever one it picks in a single Observable variable.
         */
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestExamPaperJieXi.ashx")
        Observable<BaseResp<CollectionSubjectWrapper>> getAnalysisListNormal(@FieldMap(encoded = true) Map<String, String> params);
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestKDItemResultJX.ashx")
        Observable<BaseResp<CollectionSubjectWrapper>> getAnalysisListFastPoint(@FieldMap(encoded = true) Map<String, String> params);
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestDayResultJX.ashx")
        Observable<BaseResp<CollectionSubjectWrapper>> getAnalysisListDaily(@FieldMap(encoded = true) Map<String, String> params);

        /**
         * The three redo endpoints likewise share PaperSubjectBeanWrapper, so getRedoList can hold
         * any of them in one variable.
         */
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestExamPaperTest_Sign.ashx")
        Observable<BaseResp<PaperSubjectBeanWrapper>> getRedoNormalPaperList(@FieldMap(encoded = true) Map<String, String> params);
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestKDItemTestView_Sign.ashx")
        Observable<BaseResp<PaperSubjectBeanWrapper>> getRedoFastPointPaperList(@FieldMap(encoded = true) Map<String, String> params);
        @FormUrlEncoded
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @POST("BaDaYuan/BDY_TestDayTest_Sign.ashx")
        Observable<BaseResp<PaperSubjectBeanWrapper>> getRedoDailyPaperList(@FieldMap(encoded = true) Map<String, String> params);
    }

    /**
     * Reduces the history wrapper to its stjiexilist before the callback sees it.
     */
    public void getHistoryList( Map<String, String> params, final ResultCallback<List<ExamPricticeHistory>> callback) {
        Disposable[] dis = new Disposable[1];
        retrofit.create(Service.class)
                .getHistoryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ExamPricticeHistoryWrapper>ExceptionTransformer())
                .map(examPricticeHistoryWrapper -> examPricticeHistoryWrapper.stjiexilist)
                .subscribe(new ResultObserver<>(callback,dis));
    }

    // historyType: 0 normal paper, 2 fast point, 3 daily test; other types request nothing
    public void getAnalysisList(int historyType, Map<String, String> params, final ResultCallback<ArrayList<PaperSubjectBean>> callback) {
        Disposable[] dis = new Disposable[1];
        Service service = retrofit.create(Service.class);
        // Left null when no branch matches, and the null check below relies on that to skip the
        // request.
        Observable<BaseResp<CollectionSubjectWrapper>> observable = null;
        if(historyType == 0){
            observable = service.getAnalysisListNormal(params);
        }else if(historyType == 2){
            // For example, historyType 2 posts to BDY_TestKDItemResultJX.ashx.
            observable = service.getAnalysisListFastPoint(params);
        }else if(historyType == 3){
            observable = service.getAnalysisListDaily(params);
        }
        // When no request was built, this method never invokes the callback, so a caller passing
        // an unmatched type gets neither success nor failure.
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<CollectionSubjectWrapper>ExceptionTransformer())
                    .map(collectionSubjectWrapper -> collectionSubjectWrapper.stlist)
                    .subscribe(new ResultObserver<>(callback,dis));
        }

    }

    /**
     * Uses the same three type codes as getAnalysisList; for example, historyType 3 posts to
     * BDY_TestDayTest_Sign.ashx. Any other value leaves the observable null, so no request is sent
     * and no callback follows.
     */
    public void getRedoList(int historyType, Map<String, String> params, final ResultCallback<PaperSubjectBeanWrapper> callback) {
        Disposable[] dis = new Disposable[1];
        Service service = retrofit.create(Service.class);
        Observable<BaseResp<PaperSubjectBeanWrapper>> observable = null;
        if(historyType == 0){
            observable = service.getRedoNormalPaperList(params);
        }else if(historyType == 2){
            observable = service.getRedoFastPointPaperList(params);
        }else if(historyType == 3){
            observable = service.getRedoDailyPaperList(params);
        }
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<PaperSubjectBeanWrapper>ExceptionTransformer())
                    .subscribe(new ResultObserver<>(callback,dis));
        }
    }
}
