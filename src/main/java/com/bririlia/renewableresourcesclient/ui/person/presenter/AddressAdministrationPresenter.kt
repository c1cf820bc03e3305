/*
 * Fetches the user's address from the person remote data source and passes it to the view. No
 * loading indicator is shown: onStart does nothing, success hands the response to showAddress, and
 * failure goes to requestError and ExceptionUtils.printException.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.Address
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

/**
 *
 * Description：地址管理
 *
 */
class AddressAdministrationPresenter(val view: PersonContract.AddressAdministration.View) :
    PersonContract.AddressAdministration.Presenter {

    private val personRemoteDataSource by lazy {
        RequestFactory.getInstance().personRemoteDataSource
    }

    /**
     * Nothing is requested, and the view gets no callback, if the lazily created data source is
     * null.
     */
    override fun getAddress() {
        personRemoteDataSource?.getUserAddress(view.bindLifecycle(),
            object : HttpRequestCallBack<Address>() {

                override fun onStart(d: Disposable) {
                }

                // The response is nullable and is passed on unchecked, so showAddress must accept
                // null.
                override fun onSuccess(response: Address?) {
                    view.showAddress(response)
                }

                override fun onFail(apiException: ApiException) {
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
