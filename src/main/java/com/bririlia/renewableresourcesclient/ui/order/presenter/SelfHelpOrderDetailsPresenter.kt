/*
 * Presenter for the self-help order details screen: it fetches one order's details by id and hands
 * the result to the view, or reports the error code and message to the view and through
 * ExceptionUtils.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderDetail
import com.bririlia.renewableresourcesclient.data.order.request.OrderRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.order.OrderContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class SelfHelpOrderDetailsPresenter(val view: OrderContract.SelfHelpDetailsView.View) :
    OrderContract.SelfHelpDetailsView.Presenter {
    private val orderRemoteDataSource: OrderRemoteDataSource? by lazy { RequestFactory.instance.getOrderRemoteDataSource() }

    override fun getOrderDetails(orderId: Long?) {
        // orderId must be non-null. The !! throws NullPointerException before any request starts
        // if it is null, but only when the data source exists.
        orderRemoteDataSource?.getSelfHelpOrderDetails(orderId!!,view.bindLifecycle(),object :HttpRequestCallBack<SelfHelpOrderDetail>(){
            // The details may be null and are passed to the view without checking.
            override fun onSuccess(response: SelfHelpOrderDetail?) {
                view.showOrderDetails(response)
            }

            override fun onFail(apiException: ApiException) {
                view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(
                    apiException,
                    apiException.code,
                    apiException.msg
                )
            }

            override fun onStart(d: Disposable) {

            }

        })
    }
}
