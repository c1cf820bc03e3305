/*
 * Sends a new address to the person remote data source and reports the result to the view. The
 * callback turns the view's loading indicator on when the request starts and off again on both
 * success and failure, before calling addSucceed or requestError.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.NewAddress
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

/**
 *
 * Description：添加地址
 *
 */
class AddAddressPresenter(val view: PersonContract.AddAddress.View) :
    PersonContract.AddAddress.Presenter {

    /**
     * Looked up from RequestFactory once, on first access; the value can be null.
     */
    private val personRemoteDataSource by lazy {
        RequestFactory.getInstance().personRemoteDataSource
    }

    /**
     * When the data source is null the safe call skips the request, so no callback runs and the
     * indicator never turns on.
     */
    override fun addAddress(newAddress: NewAddress) {
        personRemoteDataSource?.addUserAddress(newAddress, view.bindLifecycle(),
            object : HttpRequestCallBack<String>() {

                override fun onStart(d: Disposable) {
                    view.setLoadingIndicator(true)
                }

                override fun onSuccess(response: String?) {
                    view.setLoadingIndicator(false)
                    view.addSucceed()
                }

                override fun onFail(apiException: ApiException) {
                    view.setLoadingIndicator(false)
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(
                        apiException,
                        apiException.code,
                        apiException.msg
                    )
                }
            })
    }
}
