/*
 * Serves the map view with two requests to the home remote data source: the nearest points for a
 * latitude and longitude, and the details of one point by id. Each successful result goes straight
 * to its own view method. Any failure goes to the view's requestError with the code and message
 * and is logged. The presenter caches nothing between calls and shares only the lazily resolved
 * data source.
 */
package com.bririlia.renewableresourcesclient.ui.home.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.home.bean.MapPoint
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointDetails
import com.bririlia.renewableresourcesclient.data.home.request.HomeRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.home.HomeContract
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class MapPresenter(val view: HomeContract.Map.View) : HomeContract.Map.Presenter {

    private val homeRemoteDataSource: HomeRemoteDataSource? by lazy {
        RequestFactory.getInstance().homeRemoteDataSource
    }

    /**
     * Logs the coordinates before requesting; if the data source is null, the log line still
     * appears but no request or callback follows.
     */
    override fun getMapPoints(latitudes: Double, longitude: Double) {
        Logger.d("getMapPoints-> latitudes $latitudes    longitude $longitude")
        homeRemoteDataSource?.getListNearestRecycleBin(
            latitudes, longitude, view.bindLifecycle(),
            object  : HttpRequestCallBack<List<MapPoint>>(){
                override fun onSuccess(response: List<MapPoint>) {
                    view.showMapPoints(response)
                }

                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }

                override fun onStart(d: Disposable) {

                }
            }
        )
    }

    /**
     * The coordinates are nullable and are passed through unchanged together with the id. Only the
     * id must always be present.
     */
    override fun getMapPointDetails(latitudes: Double?, longitude: Double?, id: Long) {
        homeRemoteDataSource?.getRecycleBinById(latitudes, longitude, id, view.bindLifecycle(),
            object : HttpRequestCallBack<MapPointDetails>(){
                override fun onSuccess(response: MapPointDetails) {
                    view.showMapPointDetails(response)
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
