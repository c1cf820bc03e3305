/*
 * Fetches the basic user info for the order view and hands the outcome back to it. The data source
 * is looked up through RequestFactory on the first request, and a callback routes each response
 * either to showBaseUserInfo or to requestError plus logging.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.common.bean.BaseUserInfo
import com.bririlia.renewableresourcesclient.data.common.request.CommonRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.order.OrderContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class OrderPresenter(val view: OrderContract.OrderView.View) : OrderContract.OrderView.Presenter {


    /**
     * This is resolved once per presenter on first access. If it is null, getBaseUserInfo does
     * nothing and the view gets neither data nor an error.
     */
    private val commonRemoteDataSource: CommonRemoteDataSource? by lazy {
        RequestFactory.getInstance().commonRemoteDataSource
    }

    override fun getBaseUserInfo() {
        commonRemoteDataSource?.getBaseUserInfo(view.bindLifecycle(),object :
            HttpRequestCallBack<BaseUserInfo>() {
            override fun onStart(d: Disposable) {
            }

            // The nullable response is passed on unchanged, so the view must cope with a null
            // body.
            override fun onSuccess(response: BaseUserInfo?) {
                view.showBaseUserInfo(response)
            }

            override fun onFail(apiException: ApiException) {
                view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(apiException,apiException.code,apiException.msg)
            }
        })
    }
}
