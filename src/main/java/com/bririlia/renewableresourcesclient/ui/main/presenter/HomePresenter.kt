/*
 * Backs the home screen: each method sends one request through a remote data source, passing
 * view.bindLifecycle() and a callback. On success the callback forwards the result to the matching
 * view method; on failure it reports the code and message through requestError and then logs them.
 * The data sources come lazily from RequestFactory.instance and are nullable, so when one is null
 * the call does nothing and the view hears nothing back. The red-pocket methods chain requests:
 * getRedPocketInfo checks that red packets are open before asking for one, and openRedPocket
 * repeats that check after a failed open.
 */
package com.bririlia.renewableresourcesclient.ui.main.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.common.bean.BaseUserInfo
import com.bririlia.renewableresourcesclient.data.common.request.CommonRemoteDataSource
import com.bririlia.renewableresourcesclient.data.home.bean.Carousel
import com.bririlia.renewableresourcesclient.data.home.bean.HomeAdvertisement
import com.bririlia.renewableresourcesclient.data.home.bean.MallLoginCode
import com.bririlia.renewableresourcesclient.data.home.bean.NearestRecycleBin
import com.bririlia.renewableresourcesclient.data.home.bean.RollMessage
import com.bririlia.renewableresourcesclient.data.home.bean.TitleGuideStatus
import com.bririlia.renewableresourcesclient.data.home.request.HomeRemoteDataSource
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.data.main.bean.RedPocketResult
import com.bririlia.renewableresourcesclient.data.order.request.OrderRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.main.MainContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils

import io.reactivex.rxjava3.disposables.Disposable

/**
 * @description 首页模块P层
 */
class HomePresenter(val view: MainContract.Home.View) : MainContract.Home.Presenter {

    /**
     * Each source is looked up once, on first use, and cached for this presenter's lifetime; the
     * ?. calls below rely on the nullable type.
     */
    private val commonRemoteDataSource: CommonRemoteDataSource? by lazy { RequestFactory.instance.commonRemoteDataSource }
    private val homeRemoteDataSource: HomeRemoteDataSource? by lazy { RequestFactory.instance.homeRemoteDataSource }
    private val orderRemoteDataSource: OrderRemoteDataSource? by lazy { RequestFactory.instance.orderRemoteDataSource }

    /**
     * 获取轮播图
     */
    override fun getHomeCarousel() {
        homeRemoteDataSource?.getHomeCarousel(view.bindLifecycle(), object :
            HttpRequestCallBack<List<Carousel>>() {
            override fun onSuccess(carousels: List<Carousel>?) {
                // The list may be null; it is passed on unchanged, so the view must cope with null
                // as well as empty.
                view.showCarousels(carousels)
            }

            override fun onFail(e: ApiException) {
                // Every failing request in this presenter except the two red-pocket checks reports
                // to the view and then logs, using the same code and message.
                view.requestError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }

            // The Disposable is not kept, so this presenter holds no handle to cancel a request;
            // every onStart here is likewise empty.
            override fun onStart(disposable: Disposable) {
            }

        })
    }

    /**
     * 获取滚动消息
     */
    override fun getRollMessage() {
        // This request is independent of the other home requests; the presenter neither orders nor
        // combines them, so the view may receive their results in any order.
        homeRemoteDataSource?.getRollMessage(view.bindLifecycle(), object :
            HttpRequestCallBack<List<RollMessage>>() {
            override fun onSuccess(rollMessages: List<RollMessage>?) {
                view.showRollMessages(rollMessages)
            }

            override fun onFail(e: ApiException) {
                view.requestError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }

            override fun onStart(disposable: Disposable) {
            }

        })
    }

    /**
     * 获取首页广告图片
     */
    override fun getHomeAdvertisement() {
        homeRemoteDataSource?.getHomeAdvertisement(view.bindLifecycle(), object :
            HttpRequestCallBack<List<HomeAdvertisement>>() {
            override fun onSuccess(homeAdvertisements: List<HomeAdvertisement>?) {
                view.showHomeAdvertisements(homeAdvertisements)
            }

            override fun onFail(e: ApiException) {
                view.requestError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }

            override fun onStart(disposable: Disposable) {
            }

        })
    }

    /**
     * 获取给定位置附近最近的回收箱
     * @param latitudes Double
     * @param longitude Double
     */
    override fun getNearestRecycleBin(latitudes: Double, longitude: Double) {
        // Coordinates reach the data source in the same latitude, longitude order they arrive in;
        // a caller that swaps them, say (121.5, 31.2) for (31.2, 121.5), queries the wrong place.
        homeRemoteDataSource?.getNearestRecycleBin(
            latitudes, longitude, view.bindLifecycle(),
            object : HttpRequestCallBack<NearestRecycleBin>() {
                override fun onSuccess(response: NearestRecycleBin?) {
                    view.showNearestRecycleBin(response)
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
     * 获取首页分类标题引导状态
     */
    override fun getTitleGuideStatus() {
        homeRemoteDataSource?.getTitleGuideStatus(view.bindLifecycle(),
            object : HttpRequestCallBack<List<TitleGuideStatus>>() {
                // The status arrives as a list, possibly null, and goes to the view unfiltered.
                override fun onSuccess(response: List<TitleGuideStatus>?) {
                    view.showTitleGuideStatus(response)
                }

                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }

                override fun onStart(d: Disposable) {
                }

            })
    }

    override fun getBaseUserInfo() {
        // User info comes from the common data source rather than the home one, so this call
        // depends on commonRemoteDataSource being available.
        commonRemoteDataSource?.getBaseUserInfo(
            view.bindLifecycle(),
            object : HttpRequestCallBack<BaseUserInfo>() {
                override fun onSuccess(response: BaseUserInfo?) {
                    view.showBaseUserInfo(response)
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

    override fun getMallLoginCode() {
        homeRemoteDataSource?.getMallLoginCode(
            view.bindLifecycle(),
            object : HttpRequestCallBack<MallLoginCode>() {
                override fun onSuccess(response: MallLoginCode?) {
                    // The mall login code is handed over as received, null included; the presenter
                    // does not keep it.
                    view.showMallLoginCode(response)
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
     * 获取红包信息
     */
    override fun getRedPocketInfo() {
        // Step one asks whether red packets are open; only an answer of exactly true leads to step
        // two.
        homeRemoteDataSource?.checkRedPacketOpen(view.bindLifecycle(),
            object : HttpRequestCallBack<Boolean>() {
                override fun onSuccess(response: Boolean?) {
                    // Comparing the Boolean? with true treats both null and false as closed, so
                    // nothing further happens.
                    if (response == true)
                        homeRemoteDataSource?.checkHasRedPacket(view.bindLifecycle(),
                            object : HttpRequestCallBack<RedPocketResult>() {
                                override fun onSuccess(response: RedPocketResult?) {
                                    // A null result is dropped, so the view is called only with an
                                    // actual RedPocketResult.
                                    if (response != null) {
                                        view.getRedPocketInfoResult(response)
                                    }
                                }

                                // Failures of either red-pocket check are silently ignored: there
                                // is no requestError and no log, unlike the other requests.
                                override fun onFail(apiException: ApiException) {

                                }

                                override fun onStart(d: Disposable) {
                                }
                            })
                }

                override fun onFail(apiException: ApiException) {

                }

                override fun onStart(d: Disposable) {
                }
            })
    }

    override fun openRedPocket() {
        // The id is read at call time from the shared LoginRemoteDataSource.redPocket; if that is
        // null, a null id is sent.
        homeRemoteDataSource?.openRedRedPacket(
            LoginRemoteDataSource.redPocket?.redPacketId,
            view.bindLifecycle(),
            object : HttpRequestCallBack<Boolean>() {
                override fun onSuccess(response: Boolean?) {
                    // The Boolean payload is not inspected; any successful response, false or null
                    // included, reports the packet as opened.
                    view.openRedPocketResult()
                }

                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                    // After the failure is reported, the open/has-packet check runs again, so the
                    // view may receive a fresh getRedPocketInfoResult.
                    getRedPocketInfo()
                }

                override fun onStart(d: Disposable) {
                }
            }
        )
    }
}
