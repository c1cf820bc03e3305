/*
 * Loads map point list entries for a latitude and longitude and shows them in the list view. The
 * isRefresh flag picks how progress is shown: a normal load uses the view's loading indicator, and
 * a refresh ends with refreshFinish. Both success and failure close whichever of the two applies,
 * and a failure also reports the code and message and logs the exception.
 */
package com.bririlia.renewableresourcesclient.ui.home.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointList
import com.bririlia.renewableresourcesclient.data.home.request.HomeRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.home.HomeContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class MapListPresenter(val view: HomeContract.MapList.View) : HomeContract.MapList.Presenter {

    private val homeRemoteDataSource: HomeRemoteDataSource? by lazy {
        RequestFactory.getInstance().homeRemoteDataSource
    }

    /**
     * Example: with isRefresh = false, onStart shows the indicator and the result hides it again.
     * With isRefresh = true, the indicator is never shown and refreshFinish is called instead.
     */
    override fun getMapList(
        latitudes: Double,
        longitude: Double,
        isRefresh: Boolean
    ) {
        homeRemoteDataSource?.getMapList(latitudes,
            longitude,
            view.bindLifecycle(),
            object : HttpRequestCallBack<List<MapPointList>>() {
                override fun onStart(d: Disposable) {
                    if (!isRefresh) view.setLoadingIndicator(true)
                }

                override fun onSuccess(response: List<MapPointList>) {
                    // The list is handed to the view before progress is ended, so the finishing
                    // call follows the data.
                    view.showMapList(response)
                    if (!isRefresh) view.setLoadingIndicator(false)
                    else view.refreshFinish()
                }

                override fun onFail(apiException: ApiException) {
                    // Progress is ended before the error is reported, so a failure never leaves
                    // the view in its loading or refreshing state.
                    if (!isRefresh) view.setLoadingIndicator(false)
                    else view.refreshFinish()

                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }
            })
    }
}
