/*
 * Starts two requests and sends each result to the caller's ICallBack. Each method gets MainApi
 * from ApiFactory and builds the call. It hands that call and the lifecycle transformer to
 * HttpRxObservable, then subscribes a MonitorHttpRxObserver that wraps the callback. Both requests
 * report a ScanResult. The class keeps no state between calls, and callers share one instance.
 */
package com.bririlia.renewableresourcesclient.data.main.request

import com.bririlia.renewableresourcesclient.api.ApiFactory
import com.bririlia.renewableresourcesclient.api.MainApi
import com.bririlia.renewableresourcesclient.data.main.bean.ScanCode
import com.bririlia.renewableresourcesclient.data.main.bean.ScanResult
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack
import com.cyretor.qianlibrary.http.rx_http.observer.MonitorHttpRxObserver
import com.trello.rxlifecycle4.LifecycleTransformer

/**
 * The private constructor and the holder object together give a single shared instance, reached
 * through instance.
 */
class MainRemoteDataSource private constructor() {
    private object SingletonHolder {
        val holder = MainRemoteDataSource()
    }

    companion object {
        val instance: MainRemoteDataSource = SingletonHolder.holder;
    }

    /**
     * barcode may be null; it is wrapped in ScanCode as is. Each call starts a new subscription.
     */
    fun recycleScan(
        barcode:String?,
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<ScanResult>
    ) {
        // mainApi is nullable, so the call expression passed below is null whenever mainApi is
        // null.
        val mainApi: MainApi? = ApiFactory.getInstance().mainApi
        // The first API parameter keeps its default; only the scan body is passed
        HttpRxObservable.getObservable(mainApi?.recycleScan(scanCode = ScanCode(barcode)), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Same flow as recycleScan, but with no arguments.
     */
    fun getRecycleBarCode(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<ScanResult>
    ) {
        val mainApi: MainApi? = ApiFactory.getInstance().mainApi
        HttpRxObservable.getObservable(mainApi?.getRecycleBarCode(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
}
