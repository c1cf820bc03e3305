/*
 * Fetches the list of check-currency entries from the person remote data source and gives it to
 * the view, reporting failures through requestError and ExceptionUtils.printException.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.CheckCurrencyList
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class CheckCurrencyPresenter(
    val view: PersonContract.CheckCurrency.View
) : PersonContract.CheckCurrency.Presenter {
    private val personRemoteDataSource by lazy {
        RequestFactory.getInstance().personRemoteDataSource
    }

    /**
     * When the lazily resolved data source is null the request is skipped and the view hears
     * nothing back.
     */
    override fun getCheckCurrencyList() {
        personRemoteDataSource?.getCheckCurrencyList(
            view.bindLifecycle(),
            object : HttpRequestCallBack<List<CheckCurrencyList>>() {
                override fun onStart(d: Disposable) {

                }

                // A null or empty list is passed through as is; the view decides how to show it.
                override fun onSuccess(response: List<CheckCurrencyList>?) {
                    view.showCheckCurrencyList(response)
                }

                // Both the view and the logger receive the same code and message.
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
