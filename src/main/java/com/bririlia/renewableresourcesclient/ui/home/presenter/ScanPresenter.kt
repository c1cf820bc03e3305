/*
 * Sends a scanned barcode to the main remote data source as a recycle-scan request and drives the
 * Scan view through the request's callbacks. onStart turns the loading indicator on, and both
 * onSuccess and onFail turn it off before showing the result or the error. Failures are also
 * logged with their code and message. The data source comes lazily from the RequestFactory
 * singleton on first use.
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

/**
 * 扫码
 */
class ScanPresenter constructor(val view: HomeContract.Scan.View) : HomeContract.Scan.Presenter {
    private val mainRemoteDataSource: MainRemoteDataSource? by lazy {
        RequestFactory.getInstance().mainRemoteDataSource
    }

    /**
     * A null barcode is not checked here; it is forwarded as is.
     */
    override fun recycleScan(barcode: String?) {

        // With a null data source the scan is dropped silently: no indicator, result or error
        // reaches the view.
        if (mainRemoteDataSource != null) {
            mainRemoteDataSource?.recycleScan(
                barcode, view.bindLifecycle(),
                object : HttpRequestCallBack<ScanResult>() {
                    override fun onSuccess(response: ScanResult?) {
                        // The indicator is cleared before the result is handed over, so the view
                        // never shows a result while still loading.
                        view.setLoadingIndicator(false)
                        view.scanSucceed(response)
                    }

                    override fun onStart(d: Disposable) {
                        view.setLoadingIndicator(true)
                    }

                    override fun onFail(apiException: ApiException) {
                        view.setLoadingIndicator(false)
                        apiException.apply {
                            view.requestError(code, msg)
                            ExceptionUtils.printException(this, code, msg)

                        }

                    }
                })
        }

    }
}
