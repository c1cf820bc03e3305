/*
 * Fetches a scan result from the main remote data source and hands it to the code view for
 * display. On failure, it passes the error code and message to the view and logs the exception.
 * The data source is resolved once, on the first request, and the view supplies the lifecycle
 * binding for each call.
 */
package com.bririlia.renewableresourcesclient.ui.home.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.main.bean.ScanResult
import com.bririlia.renewableresourcesclient.data.main.request.MainRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.home.HomeContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class CodePresenter(val view: HomeContract.Code.View) : HomeContract.Code.Presenter {

    /**
     * Nullable and resolved lazily on first use; if it is null, getRecycleBarCode makes no request
     * and the view receives no callback at all.
     */
    private val mainRemoteDataSource: MainRemoteDataSource? by lazy {
        RequestFactory.getInstance().mainRemoteDataSource
    }

    override fun getRecycleBarCode() {
        mainRemoteDataSource?.getRecycleBarCode(view.bindLifecycle(),
            object : HttpRequestCallBack<ScanResult>(){
                override fun onSuccess(response: ScanResult) {
                    view.showQRCode(response)
                }

                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }

                override fun onStart(d: Disposable) {

                }
            })
    }
}
