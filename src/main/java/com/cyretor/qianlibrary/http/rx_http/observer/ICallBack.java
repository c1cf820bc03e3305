package com.cyretor.qianlibrary.http.rx_http.observer;

import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Java, so that Kotlin callers may take the result as nullable or not.
 */
public interface ICallBack<T> {

    void onSuccess(T response);

    void onFail(ApiException apiException);

    /**
     * Receives the Disposable, letting the callback dispose of the subscription.
     */
    void onStart(Disposable d);

    /**
     * The older callers' hook for an expired token (40004); only their callbacks override it.
     */
    default void tokenOverdue(ApiException apiException) {
    }

}
