/*
 * Adapts an RxJava Observer to a ResultCallback, reducing every error to a code and a message
 * before reporting it, and disposing the subscription once the stream ends. The caller owns the
 * one-element Disposable array, and onSubscribe fills it, because subscribe(Observer) returns
 * nothing the caller could keep.
 */
package com.gardetec.tc.mvp_m;

import com.white.commonlib.ApiException;
import com.white.commonlib.engine.GlobalErrorInflater;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.util.List;

public class ResultObserver<T> implements Observer<T>
{
    BaseModel.ResultCallback<T> callback;
    Disposable[] dis;

    public ResultObserver(BaseModel.ResultCallback<T> callback, Disposable[] dis) {
        this.callback = callback;
        this.dis = dis;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stores the handle so that onError and onComplete can dispose it later.
        this.dis[0] = d;
        callback.onStart();
    }

    @Override
    public void onNext(T value) {
        callback.onSuccess(value);
    }


    @Override
    public void onError(Throwable e) {

        // For a composite, only the first inner throwable is inflated; with a null or empty list,
        // the defaults -1 and "error" are reported.
        if (e instanceof CompositeException) {
            List<Throwable> apis = ((CompositeException) e).getExceptions();
            int apiErrorCode = -1;
            String apiErrorMsg = "error";
            if (apis != null && apis.size() > 0) {
                ApiException error = GlobalErrorInflater.getError(apis.get(0));
                apiErrorCode = error.getCode();
                apiErrorMsg = error.getMessage();
            }
            callback.onFailed(apiErrorCode, apiErrorMsg, e);
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            callback.onFailed(apiException.getCode(), apiException.getMessage(), e);
        } else {
            ApiException apiException = GlobalErrorInflater.getError(e);
            // Unlike the ApiException branch, this one appends the code to the message: an
            // inflated message "timeout" with code 500 is reported as "timeout-500".
            callback.onFailed(apiException.getCode(), apiException.getMessage() + "-" + apiException.getCode(), e);
        }

        disposeIt(dis[0]);
    }

    @Override
    public void onComplete() {
        callback.onComplete();
        disposeIt(dis[0]);
    }

    private void disposeIt(Disposable dis) {
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
    }
}
