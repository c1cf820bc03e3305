/*
 * Sends an edited address to the person remote data source and reports the result to the view. The
 * loading indicator is switched on when the request starts and off on both success and failure, so
 * each finished request clears it before editSucceed or requestError runs.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.EditAddress
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

/**
 *
 * Description：编辑地址
 *
 */
class EditAddressPresenter(val view: PersonContract.EditAddressView.View) :
    PersonContract.EditAddressView.Presenter {

    /**
     * Resolved from RequestFactory once, on first access, and may be null.
     */
    private val personRemoteDataSource by lazy {
        RequestFactory.getInstance().personRemoteDataSource
    }

    /**
     * A null data source skips the request entirely, leaving the indicator off and the view
     * without a result.
     */
    override fun editAddress(editAddress: EditAddress) {
        personRemoteDataSource?.updateUserAddress(editAddress, view.bindLifecycle(),
            object : HttpRequestCallBack<String>() {

                override fun onStart(d: Disposable) {
                    view.setLoadingIndicator(true)
                }

                override fun onSuccess(response: String?) {
                    view.setLoadingIndicator(false)
                    view.editSucceed()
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
