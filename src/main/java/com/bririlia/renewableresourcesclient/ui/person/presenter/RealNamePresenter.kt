/*
 * Submits a real-name record for the real-name view and drives the view's loading state around the
 * request. The RealName argument, the view's lifecycle binding and a callback go to a lazily
 * obtained PersonRemoteDataSource. The callback turns the indicator on at start and off on either
 * outcome before reporting the result.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.RealName
import com.bririlia.renewableresourcesclient.data.person.request.PersonRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class RealNamePresenter(val view: PersonContract.RealNameView.View) : PersonContract.RealNameView.Presenter {


    private val personRemoteDataSource: PersonRemoteDataSource? by lazy {
        RequestFactory.getInstance().personRemoteDataSource
    }

    /**
     * If the data source is null, the call is dropped. The indicator is then never shown and no
     * result reaches the view.
     */
    override fun realName(realName: RealName) {
        personRemoteDataSource?.realName(realName, view.bindLifecycle(),object : HttpRequestCallBack<String>(){
            override fun onStart(d: Disposable) {
                view.setLoadingIndicator(true)
            }

            // The String body is ignored, and any success only triggers realNameSucceer.
            override fun onSuccess(response: String?) {
                view.setLoadingIndicator(false)
                view.realNameSucceer()
            }

            override fun onFail(apiException: ApiException) {
                // The indicator is cleared before the error is reported, so the view is not left
                // loading after a failure.
                view.setLoadingIndicator(false)
                view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(apiException,apiException.code,apiException.msg)
            }
        })
    }
}
