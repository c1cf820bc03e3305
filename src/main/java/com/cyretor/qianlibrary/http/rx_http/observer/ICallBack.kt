package com.cyretor.qianlibrary.http.rx_http.observer

import com.cyretor.qianlibrary.http.rx_http.exception.ApiException

import io.reactivex.rxjava3.disposables.Disposable

interface ICallBack<T> {

    fun onSuccess(response: T)

    fun onFail(apiException: ApiException)

    /**
     * Receives the Disposable, letting the callback dispose of the subscription.
     */
    fun onStart(d: Disposable)

}
