/*
 * Singleton that fetches start-screen advertisements and skins from the start API. Each method
 * wraps the API observable with HttpRxObservable and the caller's lifecycle transformer, then
 * subscribes a MonitorHttpRxObserver that delivers the result to the given callback.
 */
package com.bririlia.renewableresourcesclient.data.start.request

import com.bririlia.renewableresourcesclient.api.ApiFactory
import com.bririlia.renewableresourcesclient.data.start.bean.Advertisement
import com.bririlia.renewableresourcesclient.data.start.bean.Skin
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack
import com.cyretor.qianlibrary.http.rx_http.observer.MonitorHttpRxObserver
import com.trello.rxlifecycle4.LifecycleTransformer

class StartRemoteDataSource private constructor() {
    /**
     * The holder object is initialized once under JVM class-loading rules, so instance is always
     * the same shared object.
     */
    private object SingletonHolder {
        val holder = StartRemoteDataSource()
    }

    companion object {
        val instance = SingletonHolder.holder
    }

    fun getAdvertisement(provider: LifecycleTransformer<*>, callBack: ICallBack<List<Advertisement>>) {
        ApiFactory.instance.getStartApi()
                ?.getFirstScreenAdvertisement()
                .let {
                    // Because let follows ?. without its own ?., a null from getStartApi() still
                    // reaches getObservable as null.
                    HttpRxObservable.getObservable(it, provider)
                            .subscribe(MonitorHttpRxObserver(callBack))
                }
    }

    //获取皮肤
    fun getSkin(provider: LifecycleTransformer<*>, callBack: ICallBack<List<Skin>>) {
        ApiFactory.instance.getStartApi()?.getSkin().let {
            HttpRxObservable.getObservable(it, provider)
                    .subscribe(MonitorHttpRxObserver(callBack))
        }
    }
}
