/*
 * Fetches the launch-screen advertisement list for the welcome view. The remote data source is
 * taken from the RequestFactory singleton on first use, the request is bound to the view's
 * lifecycle, and the result goes back to the view's success or error callback.
 */
package com.bririlia.renewableresourcesclient.ui.start.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.start.bean.Advertisement
import com.bririlia.renewableresourcesclient.data.start.request.StartRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.main.MainContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class WelcomePresenter(val view: MainContract.Welcome.View) : MainContract.Welcome.Presenter {

    /**
     * Nullable; if the factory yields null, getAdvertisement does nothing and the view receives
     * neither callback.
     */
    private val startRemoteDataSource: StartRemoteDataSource? by lazy {
        RequestFactory.getInstance().startRemoteDataSource
    }

    /**
     * 获取启动页
     */
    override fun getAdvertisement() {
        startRemoteDataSource?.getAdvertisement(view.bindLifecycle() ,object : HttpRequestCallBack<List<Advertisement>>() {

            override fun onStart(disposable: Disposable) {}

            override fun onSuccess(content: List<Advertisement>?) {
                // The list may be null, so the view's success handler must accept a null list.
                view.getAdvertisementSucceed(content)
            }

            override fun onFail(e: ApiException) {
                // The view is told first, then the same code and message are logged.
                view.getAdvertisementError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }
        })
    }



}
