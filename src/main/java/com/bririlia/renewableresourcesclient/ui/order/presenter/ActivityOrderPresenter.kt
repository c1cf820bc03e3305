/*
 * Loads pages of activity orders from the order data source and sends each reply to the view. A
 * null orderId is handled as a first load or refresh. A non-null orderId is handled as loading
 * more, and a non-empty queryTime filters by time. The callbacks pick view methods from these
 * arguments and from the reply size, and the request is bound to the view's lifecycle.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter

import android.text.TextUtils
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.order.bean.ActivityOrderList
import com.bririlia.renewableresourcesclient.data.order.request.OrderRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.order.OrderContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class ActivityOrderPresenter(val view: OrderContract.ActivityOrderView.View) :
    OrderContract.ActivityOrderView.Presenter {

    /**
     * Looked up on first use; if it is null, getOrderList sends nothing and no view method is
     * called.
     */
    private val orderRemoteDataSource: OrderRemoteDataSource? by lazy {
        RequestFactory.instance.orderRemoteDataSource
    }

    override fun getOrderList(orderId: Long?, queryTime: String?) {
        orderRemoteDataSource?.getActivityOrdertList(
            orderId, queryTime,
            view.bindLifecycle(),
            object : HttpRequestCallBack<List<ActivityOrderList>>() {
                override fun onSuccess(response: List<ActivityOrderList>?) {
                    view.refreshFinish()
                    // True only when loading more without a time filter: orderId=42 with a null
                    // queryTime gives true, and orderId=42 with a queryTime gives false.
                    val loadState = orderId != null && TextUtils.isEmpty(queryTime)
                    if (response == null || response.isEmpty()) {
                        // An empty reply while loading more only marks the end of the list;
                        // otherwise the list is set to empty and the empty state is shown.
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
                    // A failed load-more goes to loadMoreOrderListError without calling
                    // refreshFinish; a failed refresh is ended first and then shown as a request
                    // error.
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
