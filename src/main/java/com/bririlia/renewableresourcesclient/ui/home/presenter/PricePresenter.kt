/*
 * Fetches a list of FirstType price items from the home remote data source and passes it to the
 * Price view. On failure it passes the error code and message to the view and logs them. The data
 * source is resolved lazily, and if it is null, getPrice does nothing.
 */
package com.bririlia.renewableresourcesclient.ui.home.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.home.bean.FirstType
import com.bririlia.renewableresourcesclient.data.home.request.HomeRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.home.HomeContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 行情
 */
class PricePresenter constructor(val view: HomeContract.Price.View) : HomeContract.Price.Presenter {

    /**
     * Taken from the RequestFactory singleton on first access and nullable, so the call below goes
     * through a safe call.
     */
    private val homeRemoteDataSource: HomeRemoteDataSource? by lazy {
        RequestFactory.getInstance().homeRemoteDataSource
    }


    override fun getPrice() {
        homeRemoteDataSource?.getListAutomachineGoods(view.bindLifecycle(), object :
            HttpRequestCallBack<List<FirstType>>() {
            // The response may be null and reaches the view unchanged.
            override fun onSuccess(response: List<FirstType>?) {
                view.showPriceList(response)
            }

            // No loading indicator is toggled for this request.
            override fun onStart(d: Disposable) {
            }

            override fun onFail(apiException: ApiException) {
                apiException.apply {
                    view.requestError(code, msg)
                    ExceptionUtils.printException(this, code, msg)

                }
            }
        })
    }
}
