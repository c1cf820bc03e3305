/*
 * Presenter for the self-help order list, handling both refreshes and page loads. getOrderList
 * infers the mode from its arguments: a non-null orderId with an empty queryTime counts as loading
 * more, and anything else replaces the list. The view is then told whether the list was replaced
 * or appended to, whether paging has ended, and whether the result is empty.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter

import android.text.TextUtils
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderList
import com.bririlia.renewableresourcesclient.data.order.request.OrderRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.order.OrderContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class SelfHelpOrderPresenter(val view: OrderContract.SelfHelpOrderView.View) :
    OrderContract.SelfHelpOrderView.Presenter {
    private val orderRemoteDataSource: OrderRemoteDataSource? by lazy { RequestFactory.instance.getOrderRemoteDataSource() }

    override fun getOrderList(orderId: Long?, queryTime: String?) {
        orderRemoteDataSource?.getSelfHelpOrderList(
            orderId, queryTime, view.bindLifecycle(),
            object : HttpRequestCallBack<List<SelfHelpOrderList>>() {
                override fun onSuccess(response: List<SelfHelpOrderList>?) {
                    view.refreshFinish()
                    // For example, orderId = 5 with queryTime = null is a load-more, while orderId
                    // = 5 with queryTime = "x", or orderId = null, replaces the list.
                    val isLoadMore = orderId != null && TextUtils.isEmpty(queryTime)
                    // A null response is handled the same as an empty list. When isLoadMore is
                    // true, paging just ends; otherwise the list is cleared and the empty state is
                    // shown.
                    if (response.isNullOrEmpty()) {
                        if (isLoadMore) view.loadAllOrderList()
                        else {
                            view.showOrderList(mutableListOf())
                            view.emptyData()
                        }
                    } else {
                        view.showOrderList(response.toMutableList(), isLoadMore)
                        // Paging ends when a batch holds fewer than 10 items, e.g. 7. It also ends
                        // after any query with a non-empty queryTime, even one returning 10 or
                        // more items.
                        if (response.size < 10 || !TextUtils.isEmpty(queryTime)) view.loadAllOrderList()
                    }
                }

                // A failure with a non-null orderId counts as a load-more error even if queryTime
                // is set, and refreshFinish is called only on the refresh branch.
                override fun onFail(apiException: ApiException) {
                    if (orderId != null) view.loadMoreOrderListError(
                        apiException.code,
                        apiException.msg
                    )
                    else {
                        view.refreshFinish()
                        view.requestError(apiException.code,apiException.msg)
                    }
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
