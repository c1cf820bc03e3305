/*
 * Error handler for an Rx chain: logs any throwable, converts it through
 * ExceptionEngine.handleException and re-emits it as an error Observable, so the subscriber's
 * onError receives the converted exception.
 */
package com.cyretor.qianlibrary.http.rx_http.function;

import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.http.rx_http.exception.ExceptionEngine;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * @ Description 中间件1. 用来拦截http请求过程中发生的异常
 */

public class HttpResultFunction<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        Logger.e("HttpResultFunction:" + throwable);
        //将异常抛给观察者的onError()方法
        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}
