/*
 * Does the same error conversion as the typed handler, but is fixed to Observable<Unit> for
 * responses whose data is empty: the throwable is logged, converted through
 * ExceptionEngine.handleException and re-emitted as an error.
 */
package com.cyretor.qianlibrary.http.rx_http.function;

import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.http.rx_http.exception.ExceptionEngine;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import kotlin.Unit;

/**
 * @ Description 中间件1. 用来拦截http请求过程中发生的异常, 用于BaseResponse的data是null的情况
 */

public class HttpResultNullEnableFunction implements Function<Throwable, Observable<Unit>> {
    @Override
    public Observable<Unit> apply(Throwable throwable) throws Exception {
        // The log prefix reads HttpResultFunction, so log lines from both handlers look alike.
        Logger.e("HttpResultFunction:" + throwable);
        //将异常抛给观察者的onError()方法
        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}
