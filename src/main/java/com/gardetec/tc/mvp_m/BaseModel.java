/*
 * Builds the networking setup shared by every model. The first instance creates one static
 * OkHttpClient with a host-redirect interceptor, a cache interceptor and 10-second timeouts. Each
 * instance then wraps that client in its own Retrofit with an RxJava2 call adapter and a custom
 * Gson converter. Subclasses declare Retrofit service interfaces and pass each call through
 * ExceptionTransformer, which unwraps BaseResp into its data or an ApiException, before handing
 * results to a ResultCallback. HTTP failures are mapped through GlobalErrorInflater, and other
 * errors pass through unchanged.
 */
package com.gardetec.tc.mvp_m;

import androidx.annotation.NonNull;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.manager.net.CacheInterceptor;
import com.gardetec.tc.manager.net.HostRedirectInterceptor;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.mvp_m.custom.MyGsonConverterFactory;
import com.white.commonlib.ApiException;
import com.white.commonlib.engine.GlobalErrorInflater;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class BaseModel
{
    public OkHttpManager okManager;
    public File retrofitCacheFile;
    public Retrofit retrofit;
    static ArrayList<Disposable> disList = new ArrayList<>();
    /**
     * Static, so every model instance reuses the same connection pool and interceptors; the first
     * constructor call builds it lazily.
     */
    static OkHttpClient client;
    /**
     * In seconds; used for both the connect timeout and the read timeout.
     */
    private static int timeout = 10;
    /**
     * Kept static next to client because the shared client holds this same interceptor instance.
     */
    static CacheInterceptor interceptor;


    public BaseModel() {
        if (client == null) {
            interceptor = new CacheInterceptor();
            client = new OkHttpClient.Builder()
                    .addInterceptor(new HostRedirectInterceptor())
                    .addInterceptor(interceptor)
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true).build();
        }

        okManager = OkHttpManager.getInstance();
        // A new Retrofit is built per model instance, but all of them share the static client; the
        // base URL must end in a slash so the relative @POST paths resolve under it.
        retrofit = new Retrofit.Builder()
                .baseUrl("http://api.exam-service.example/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//使rxjava2支持retrofit
                .addConverterFactory(MyGsonConverterFactory.create())  //解析器
                .build();
    }


    /**
     * Turns a stream of BaseResp envelopes into a stream of their data. An unsuccessful envelope
     * becomes an ApiException carrying CodeID and msg. Every error, including that one, then goes
     * through HttpResponseFunc. Subclasses apply this with compose() before any further map.
     */
    public static <T> ObservableTransformer<BaseResp<T>, T> ExceptionTransformer() {
        return new ObservableTransformer<BaseResp<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResp<T>> upstream) {
                return upstream
                        .map(new Function<BaseResp<T>, T>() {
                            @Override
                            public T apply(@NonNull BaseResp<T> result) throws Exception {
                                if (!result.isSuccess()) {
                                    throw new ApiException(result.CodeID, result.msg);
                                }
                                // If a successful envelope has null data, RxJava2's map rejects
                                // the null with a NullPointerException, which then reaches the
                                // observer's onError.
                                return result.data;
                            }
                        })
                        .onErrorResumeNext(new HttpResponseFunc<T>());//对异常类型转换
            }
        };
    }


    /*****
     *
     * 统一处理错误类型：HttpException 转换为 ApiException，其它异常原样传递
     *
     */
    private static class HttpResponseFunc<T> implements Function<Throwable, Observable<T>>
    {
        @Override
        public Observable<T> apply(Throwable throwable) {
            Throwable error;
            if (throwable instanceof HttpException) {
                error = GlobalErrorInflater.getError(throwable);
            } else {
                error = throwable;
            }
            // Re-emits the error rather than recovering from it, so the subscriber's onError still
            // fires.
            return Observable.error(error);
        }
    }

    /**
     * Callback contract shared by the Rx-based and the OkHttpManager-based requests; through
     * ResultObserver, onStart fires on subscribe, onSuccess fires per item, and the stream ends in
     * onComplete or onFailed.
     */
    public interface ResultCallback<T>
    {
        void onStart();

        void onComplete();

        void onFailed(int code, String msg, Throwable t);

        void onSuccess(T t);
    }


}
