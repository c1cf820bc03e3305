/*
 * Presenter for the appointment screen: it loads appointment categories, the user's address, an
 * AliOss key and the appointment status, and submits a new appointment order. Each request is sent
 * with view.bindLifecycle(), and its callback hands the result to the matching show method on the
 * view, or reports failures through requestError and ExceptionUtils. insertAppointmentOrder needs
 * an AliOssKey, which getAliOssKey delivers to the view through showAliOssKey, so the key has to
 * be fetched before an order can be sent. The presenter keeps no state of its own besides the
 * three lazily resolved data sources.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.common.request.CommonRemoteDataSource
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategory
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentStatus
import com.bririlia.renewableresourcesclient.data.order.bean.NewAppointmentOrder
import com.bririlia.renewableresourcesclient.data.order.request.OrderRemoteDataSource
import com.bririlia.renewableresourcesclient.data.person.bean.Address
import com.bririlia.renewableresourcesclient.data.person.request.PersonRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.order.OrderContract
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Holds only the view it reports to, and pushes every outcome to it through callbacks rather than
 * return values.
 */
class ReservationPresenter(val view: OrderContract.Appointment.View) : OrderContract.Appointment.Presenter {
    /**
     * Resolved from RequestFactory on first use and then reused. The type is nullable, and a null
     * source makes the safe call skip the request, so the view gets no callback at all.
     */
    private val orderRemoteDataSource: OrderRemoteDataSource? by lazy { RequestFactory.instance.getOrderRemoteDataSource() }
    private val personRemoteDataSource: PersonRemoteDataSource? by lazy { RequestFactory.instance.getPersonRemoteDataSource() }
    private val commonRemoteDataSource: CommonRemoteDataSource? by lazy { RequestFactory.instance.getCommonRemoteDataSource() }

    override fun getAppointmentCategory() {
        orderRemoteDataSource?.getAppointmentGoodsList(view.bindLifecycle(),
            object : HttpRequestCallBack<List<AppointmentCategory>>() {
                // The response may be null and is forwarded as is, so showAppointmentCategory must
                // handle null.
                override fun onSuccess(response: List<AppointmentCategory>?) {
                    view.showAppointmentCategory(response)
                }

                // The code and msg from the ApiException go to the view unchanged, msg possibly
                // null, and are also logged through ExceptionUtils.
                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code,apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }

                // The Disposable is not kept, so this presenter holds no handle for cancelling the
                // request.
                override fun onStart(d: Disposable) {

                }
            })
    }

    override fun getAddress() {
        personRemoteDataSource?.getUserAddress(view.bindLifecycle(),
            object : HttpRequestCallBack<Address>() {
                override fun onSuccess(response: Address?) {
                    view.showAddress(response)
                }

                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }

                override fun onStart(d: Disposable) {

                }
            })
    }

    override fun getAliOssKey() {
        commonRemoteDataSource?.getAliOssKey(view.bindLifecycle(),object : HttpRequestCallBack<AliOssKey>() {
            override fun onFail(apiException: ApiException) {
                view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(apiException,apiException.code,apiException.msg)
            }

            override fun onSuccess(response: AliOssKey?) {
                view.showAliOssKey(response)
            }

            override fun onStart(d: Disposable) {
            }

        })
    }

    /**
     * baseActivity and aliOssKey are not used here. They go straight to the data source together
     * with the order.
     */
    override fun insertAppointmentOrder(
        baseActivity:BaseActivity,
        aliOssKey: AliOssKey,
        newAppointmentOrder: NewAppointmentOrder
    ) {
        // The indicator is turned on before the call and turned off again in both onSuccess and
        // onFail.
        view.setLoadingIndicator(true)
        orderRemoteDataSource?.insertAppointmentOrder(
            baseActivity,
            aliOssKey,
            newAppointmentOrder, view.bindLifecycle(),
            object : HttpRequestCallBack<Any>() {
                override fun onSuccess(response: Any?) {
                    view.setLoadingIndicator(false)
                    view.insertSucceed()
                }

                override fun onFail(apiException: ApiException) {
                    // An exception thrown from the view or logging calls on this failure path is
                    // caught and printed, so it does not propagate out of the callback.
                    try {
                        view.setLoadingIndicator(false)
                        // A null msg is replaced with a fixed fallback text, so unlike the other
                        // methods this view call never gets a null message.
                        view.requestError(apiException.code, apiException.msg?:"AliOss上传失败")
                        ExceptionUtils.printException(
                            apiException,
                            apiException.code,
                            apiException.msg?:"AliOss上传失败"
                        )
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

                override fun onStart(d: Disposable) {

                }
            })
    }

    override fun getAppointmentStatus() {
        orderRemoteDataSource?.getAppointmentStatus(view.bindLifecycle(),
            object : HttpRequestCallBack<AppointmentStatus>() {
                override fun onSuccess(response: AppointmentStatus?) {
                    view.showAppointmentStatus(response)
                }

                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }

                override fun onStart(d: Disposable) {
                }
            })
    }

}
