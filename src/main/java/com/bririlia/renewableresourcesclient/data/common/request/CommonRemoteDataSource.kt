/*
 * Runs three requests through the shared commonApi and hands each parsed result to the caller's
 * ICallBack. Every method follows the same path. It first reads commonApi from ApiFactory. Then
 * HttpRxObservable.getObservable wraps the call together with the caller's lifecycle transformer.
 * Finally a MonitorHttpRxObserver built around the callback subscribes to the result. No state is
 * shared between calls beyond the single instance.
 */
package com.bririlia.renewableresourcesclient.data.common.request

import com.bririlia.renewableresourcesclient.api.ApiFactory
import com.bririlia.renewableresourcesclient.api.CommonApi
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.common.bean.BaseUserInfo
import com.bririlia.renewableresourcesclient.data.person.bean.AuthUrl
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack
import com.cyretor.qianlibrary.http.rx_http.observer.MonitorHttpRxObserver
import com.trello.rxlifecycle4.LifecycleTransformer

class CommonRemoteDataSource private constructor() {
    /**
     * The JVM initializes the holder object only on first access, so one instance is created
     * lazily.
     */
    private object SingletonHolder {
        val holder = CommonRemoteDataSource()
    }

    companion object {
        val instance = SingletonHolder.holder
    }

    /**
     * provider ties the request to a lifecycle, and the result reaches callBack through
     * MonitorHttpRxObserver.
     */
    fun getBaseUserInfo(provider: LifecycleTransformer<*>, callBack: ICallBack<BaseUserInfo>) {
        val commonApi = ApiFactory.instance.commonApi
        // When commonApi is null, the safe call passes null to getObservable instead of a request.
        HttpRxObservable.getObservable(commonApi?.getBaseUserInfo(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Follows the same path as getBaseUserInfo, but delivers an AliOssKey.
     */
    fun getAliOssKey(provider: LifecycleTransformer<*>, callBack: ICallBack<AliOssKey>) {
        val commonApi = ApiFactory.instance.commonApi
        HttpRxObservable.getObservable(commonApi?.getAliOssKey(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Follows the same path again, but delivers an AuthUrl.
     */
    fun getAuthUrl(provider: LifecycleTransformer<*>, callBack: ICallBack<AuthUrl>) {
        val commonApi = ApiFactory.instance.commonApi
        HttpRxObservable.getObservable(commonApi?.getAuthUrl(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

}
