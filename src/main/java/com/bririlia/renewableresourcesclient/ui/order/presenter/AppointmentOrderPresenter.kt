/*
 * Loads pages of appointment orders and tells the view how to show them, using the same paging
 * rules as the activity order list. A null orderId means a first load or refresh, a non-null
 * orderId means loading more, and a non-empty queryTime filters by time. Success picks between
 * appending, replacing, ending the list or showing the empty state, and failure picks the error
 * path from orderId.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter

import android.text.TextUtils
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderList
import com.bririlia.renewableresourcesclient.data.order.request.OrderRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.order.OrderContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class AppointmentOrderPresenter(val view: OrderContract.AppointmentOrderView.View) :
    OrderContract.AppointmentOrderView.Presenter {

    /**
     * Resolved lazily; a null source makes getOrderList a silent no-op.
     */
    private val orderRemoteDataSource: OrderRemoteDataSource? by lazy {
        RequestFactory.instance.orderRemoteDataSource
    }

    override fun getOrderList(orderId: Long?, queryTime: String?) {
        orderRemoteDataSource?.getAppointmentList(
            orderId, queryTime,
            view.bindLifecycle(),
            object : HttpRequestCallBack<List<AppointmentOrderList>>() {
                override fun onSuccess(response: List<AppointmentOrderList>?) {
                    view.refreshFinish()
                    // Example: orderId=42 with an empty queryTime gives true, so the result is
                    // passed to showOrderList as loaded more; a null orderId always gives false.
                    val loadState = orderId != null && TextUtils.isEmpty(queryTime)
                    if (response == null || response.isEmpty()) {
                        // When loading more, an empty page just marks the end; on a refresh or a
                        // filtered query, the list is set to empty and emptyData is shown.
                        if (loadState) {
                            view.loadAllOrderList()
                        } else {
                            view.showOrderList(arrayListOf())
                            view.emptyData()
                        }
                    } else {
                        view.showOrderList(response.toMutableList(), loadState)
                        // A short page or a time-filtered query means there is nothing more to load
                        if (response.size < 10 || !TextUtils.isEmpty(queryTime)) {
                            view.loadAllOrderList()
                        }
                    }
                }

                override fun onStart(d: Disposable) {
                }

                override fun onFail(apiException: ApiException) {
                    // Load-more failures skip refreshFinish and use loadMoreOrderListError;
                    // refresh failures stop the refresh and then call requestError.
                    if (orderId != null) {
                        view.loadMoreOrderListError(apiException.code, apiException.msg)
                    } else {
                        view.refreshFinish()
                        view.requestError(apiException.code, apiException.msg)
                    }
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }
            })
    }

}
