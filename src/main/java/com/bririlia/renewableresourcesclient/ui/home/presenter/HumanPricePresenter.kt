/*
 * Requests the list of FirstHumanType entries from the home remote data source and hands it to the
 * price view. On failure, it reports the error code and message to the view and logs the
 * exception. The presenter holds no state beyond its view and a lazily resolved data source.
 */
package com.bririlia.renewableresourcesclient.ui.home.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.home.bean.FirstHumanType
import com.bririlia.renewableresourcesclient.data.home.request.HomeRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.home.HomeContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class HumanPricePresenter(val view: HomeContract.HumanPrice.View) :
    HomeContract.HumanPrice.Presenter {

    /**
     * Resolved on the first getHumanPrice call; when it is null, the safe call skips the request
     * and the view receives neither a list nor an error.
     */
    private val homeRemoteDataSource: HomeRemoteDataSource? by lazy {
        RequestFactory.getInstance().homeRemoteDataSource
    }

    override fun getHumanPrice() {
        homeRemoteDataSource?.getListHumanGoods(view.bindLifecycle(),
            object : HttpRequestCallBack<List<FirstHumanType>>() {
                override fun onSuccess(response: List<FirstHumanType>) {
                    view.showPriceList(response)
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
