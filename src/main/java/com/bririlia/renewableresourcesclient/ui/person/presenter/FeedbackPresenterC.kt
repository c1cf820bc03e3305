/*
 * Runs the feedback screen's server requests: fetching the Ali OSS key, submitting a feedback
 * entry, listing recycle bins near a coordinate, and loading one bin's details. Each method calls
 * a lazily obtained remote data source, passing `view.bindLifecycle()` and an anonymous
 * `HttpRequestCallBack`, and reports back only through `view`. Success hands the response,
 * possibly null, to a matching `show...` method. Failure goes to `view.requestError` and is logged
 * through `ExceptionUtils`. `feedback` takes an `AliOssKey`, the same type `getAliOssKey` delivers
 * to `view.showAliOssKey`.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.home.bean.MapPoint
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointDetails
import com.bririlia.renewableresourcesclient.data.person.bean.Feedback
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils

import io.reactivex.rxjava3.disposables.Disposable

/**
 *
 * 用户问题反馈
 */
class FeedbackPresenterC(val view: PersonContract.FeedbackView.View) : PersonContract.FeedbackView.Presenter {
    /**
     * Each source is fetched from the `RequestFactory` singleton on first use and then reused. The
     * getters may yield null, which is why every call below uses a safe call.
     */
    private val homeRemoteDataSource by lazy { RequestFactory.getInstance().getHomeRemoteDataSource() }
    private val commonRemoteDataSource by lazy { RequestFactory.getInstance().getCommonRemoteDataSource() }
    private val personRemoteDataSource by lazy { RequestFactory.getInstance().getPersonRemoteDataSource() }

    /**
     * 获取阿里云oss密钥
     */
    override fun getAliOssKey() {
        // If the common source is null, no request is made and the view gets no callback at all.
        commonRemoteDataSource?.getAliOssKey(
                view.bindLifecycle(),
                object : HttpRequestCallBack<AliOssKey>() {
                    // Nothing is done when the request starts. The `Disposable` is not kept here.
                    override fun onStart(d: Disposable) {
                    }

                    // A null response is passed through unchanged, so `showAliOssKey` must accept
                    // null.
                    override fun onSuccess(response: AliOssKey?) {
                        view.showAliOssKey(response)
                    }

                    override fun onFail(apiException: ApiException) {
                        // The view is told first, then the same code and message are logged.
                        view.requestError(apiException.code, apiException.msg)
                        ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                    }

                })
    }

    /**
     * 添加用户反馈
     */
    override fun feedback(baseActivity: BaseActivity, aliOssKey: AliOssKey, feedback: Feedback) {
        // The indicator is turned on before the request, and both callbacks below turn it off
        // again.
        view.setLoadingIndicator(true)
        personRemoteDataSource?.let {
            // The activity and OSS key are forwarded as they are to `insertFeedback`, along with
            // the feedback body.
            it.insertFeedback(baseActivity, aliOssKey, feedback, view.bindLifecycle(),
                    object : HttpRequestCallBack<String>() {
                        override fun onStart(d: Disposable) {
                        }

                        // The returned string is ignored, and only the completion is reported.
                        override fun onSuccess(response: String?) {
                            view.setLoadingIndicator(false)
                            view.feedbackSucceed()
                        }

                        override fun onFail(apiException: ApiException) {
                            // Any exception thrown while updating the view or logging is caught
                            // and printed, so it does not escape the callback.
                            try {
                                view.setLoadingIndicator(false)
                                // A null message is replaced by a fixed upload-failure text. The
                                // view and the log therefore always get a non-null message.
                                view.requestError(apiException.code, apiException.msg ?: "AliOss上传失败")
                                ExceptionUtils.printException(apiException, apiException.code, apiException.msg ?: "AliOss上传失败")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
        }
    }

    /**
     * 获取用户坐标附近的回收站信息
     */
    override fun getMapPoints(latitudes: Double, longitude: Double) {
        // The requested coordinates are logged before the call so they can be matched against the
        // response.
        Logger.d("getMapPoints-> latitudes $latitudes    longitude $longitude")
        homeRemoteDataSource?.let {
            it.getListNearestRecycleBin(
                    latitudes,
                    longitude,
                    view.bindLifecycle(),
                    object : HttpRequestCallBack<List<MapPoint>>() {
                        override fun onStart(d: Disposable) {
                        }

                        override fun onSuccess(response: List<MapPoint>?) {
                            // The list may be null, and it is forwarded without being replaced by
                            // an empty list.
                            view.showMapPoints(response)
                        }

                        override fun onFail(apiException: ApiException) {
                            view.requestError(apiException.code, apiException.msg)
                            ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                        }

                    })
        }
    }

    /**
     * 根据id获取回收站详细信息
     */
    override fun getMapPointDetails(latitudes: Double?, longitude: Double?, id: Long) {
        // The coordinates may be null and are passed on as given. Only `id` selects the bin.
        homeRemoteDataSource?.getRecycleBinById(
                latitudes,
                longitude,
                id,
                view.bindLifecycle(),
                object : HttpRequestCallBack<MapPointDetails>() {
                    override fun onStart(d: Disposable) {
                    }

                    override fun onSuccess(response: MapPointDetails?) {
                        view.showMapPointDetails(response)
                    }

                    override fun onFail(apiException: ApiException) {
                        view.requestError(apiException.code, apiException.msg)
                        ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                    }

                })
    }
}
