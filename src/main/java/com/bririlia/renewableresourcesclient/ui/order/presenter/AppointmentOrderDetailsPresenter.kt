/*
 * Fetches one appointment order's details and cancels an appointment, passing results and errors
 * to the details view. Both calls use the same lazily fetched order data source, and both are
 * bound to the view's lifecycle. Only the cancel request drives the loading indicator: onStart
 * turns it on, and both the success and failure paths turn it off.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderDetails
import com.bririlia.renewableresourcesclient.data.order.request.OrderRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.order.OrderContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class AppointmentOrderDetailsPresenter(val view: OrderContract.AppointmentDetailsView.View) :
    OrderContract.AppointmentDetailsView.Presenter {

    /**
     * Looked up on first use; when it is null, neither request is sent and the view gets no
     * callback.
     */
    private val orderRemoteDataSource: OrderRemoteDataSource? by lazy {
        RequestFactory.instance.orderRemoteDataSource
    }

    override fun getOrderDetails(orderId: Long?) {
        // When the data source exists, a null orderId throws NullPointerException here, before any
        // request is sent.
        orderRemoteDataSource?.getAppointmentDetails(
            orderId!!,
            view.bindLifecycle(),
            object : HttpRequestCallBack<AppointmentOrderDetails>() {
                override fun onSuccess(response: AppointmentOrderDetails?) {
                    // The details may be null and are passed to the view unchecked.
                    view.showOrderDetails(response)
                }

                override fun onStart(d: Disposable) {

                }

                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }
            }
        )
    }

    override fun cancelOrder(orderId: Long?) {
        orderRemoteDataSource?.appointmentCancel(
            orderId,
            view.bindLifecycle(),
            object : HttpRequestCallBack<String>() {
                override fun onSuccess(response: String?) {
                    // The indicator is cleared before the result is reported, both here and in
                    // onFail, so it never stays on after a response.
                    view.setLoadingIndicator(false)
                    view.cancelOrderSucceed()
                }

                override fun onStart(d: Disposable) {
                    view.setLoadingIndicator(true)
                }

                override fun onFail(apiException: ApiException) {
                    view.setLoadingIndicator(false)
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }
            }
        )
    }
}
