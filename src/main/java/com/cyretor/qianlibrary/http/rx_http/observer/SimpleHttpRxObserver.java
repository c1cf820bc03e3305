/*
 * Observer that forwards start, success and failure to an optional ICallBack and silently ignores
 * token expiry, so callers never see that case.
 */
package com.cyretor.qianlibrary.http.rx_http.observer;

import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;

import io.reactivex.rxjava3.disposables.Disposable;

public class SimpleHttpRxObserver<T> extends HttpRxObserver<T> {

    /**
     * The private no-argument constructor makes callers supply a callback, even if that callback
     * is null.
     */
    private SimpleHttpRxObserver() {
    }

    /**
     * May be null; each hook checks it before forwarding.
     */
    private ICallBack<T> callBack;

    /**
     * 请求http请求,调用方无需处理token过期异常
     *
     * @param callBack
     */
    public SimpleHttpRxObserver(ICallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * 加上标签的构造函数
     *
     * @param callBack
     * @param tag
     */
    public SimpleHttpRxObserver(ICallBack<T> callBack, String tag) {
        super(tag);
        this.callBack = callBack;
    }

    /**
     * 请求开始
     */
    @Override
    protected void onStart(Disposable d) {
        // Hands the Disposable on so the caller can dispose of the request.
        if (callBack != null) callBack.onStart(d);
    }

    /**
     * 请求成功的回调
     *
     * @param data
     */
    @Override
    protected void onSuccess(T data) {
        if (callBack != null) callBack.onSuccess(data);
    }

    /**
     * 请求失败的回调
     *
     * @param e
     */
    @Override
    protected void onError(ApiException e) {
        if (callBack != null) callBack.onFail(e);
    }

    /**
     * token过期, 不做处理
     *
     * @param e
     */
    @Override
    protected void tokenOverdue(ApiException e) {
        //简单回调对Token过期error不统一处理
    }
}
