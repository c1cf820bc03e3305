/*
 * Adapts an RxJava Observer to four subclass hooks. onSubscribe goes to onStart and each item to
 * onSuccess. Each error becomes an ApiException through ExceptionEngine and is then routed by its
 * cause. onComplete does nothing, so the end of a stream reaches no hook.
 */
package com.cyretor.qianlibrary.http.rx_http.observer;

import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.exception.ExceptionEngine;
import com.cyretor.qianlibrary.http.rx_http.exception.NoResultException;
import com.cyretor.qianlibrary.http.rx_http.exception.TokenOverdueException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * @ Description Rx框架的中介员2: 把请求的开始、结果、失败和token过期分发给子类
 */
public abstract class HttpRxObserver<T> implements Observer<T> {

    private String tag;

    public HttpRxObserver() {
    }

    public HttpRxObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        ApiException apiException = ExceptionEngine.handleException(e);
        // The cause is checked because ExceptionEngine wraps these types. Token expiry goes to
        // tokenOverdue, and a success without data becomes onSuccess(null). An ApiException passed
        // through unchanged keeps its own cause.
        if (apiException.getCause() instanceof TokenOverdueException) {
            tokenOverdue(apiException);
        } else if (apiException.getCause() instanceof NoResultException) {
            onSuccess(null);
        } else {
            // Resolves to the abstract overload, not back to this method, since the argument is
            // typed ApiException.
            onError(apiException);
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onStart(Disposable d);

    protected abstract void onSuccess(T data);

    protected abstract void onError(ApiException e);

    protected abstract void tokenOverdue(ApiException e);
}
