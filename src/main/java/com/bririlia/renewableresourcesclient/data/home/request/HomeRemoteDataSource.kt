/*
 * Sends the app's home-area network requests through one shared instance and passes each result to
 * a caller-supplied ICallBack. Every public method follows one path: it takes an API interface
 * from ApiFactory, calls one endpoint to get a request stream, and passes that stream with the
 * caller's LifecycleTransformer to HttpRxObservable.getObservable. It then subscribes an observer
 * that wraps the callback. The class keeps no state of its own, so the methods do not depend on
 * each other or on call order. They return nothing, so results reach callers only through their
 * callbacks.
 */
package com.bririlia.renewableresourcesclient.data.home.request

import com.bririlia.renewableresourcesclient.api.ApiFactory
import com.bririlia.renewableresourcesclient.api.HomeApi
import com.bririlia.renewableresourcesclient.api.MainApi
import com.bririlia.renewableresourcesclient.data.home.bean.Carousel
import com.bririlia.renewableresourcesclient.data.home.bean.FirstHumanType
import com.bririlia.renewableresourcesclient.data.home.bean.FirstType
import com.bririlia.renewableresourcesclient.data.home.bean.HomeAdvertisement
import com.bririlia.renewableresourcesclient.data.home.bean.MallLoginCode
import com.bririlia.renewableresourcesclient.data.home.bean.MapPoint
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointDetails
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointList
import com.bririlia.renewableresourcesclient.data.home.bean.Message
import com.bririlia.renewableresourcesclient.data.home.bean.NearestRecycleBin
import com.bririlia.renewableresourcesclient.data.home.bean.Read
import com.bririlia.renewableresourcesclient.data.home.bean.RollMessage
import com.bririlia.renewableresourcesclient.data.home.bean.TitleGuideStatus
import com.bririlia.renewableresourcesclient.data.main.bean.RedPocketReq
import com.bririlia.renewableresourcesclient.data.main.bean.RedPocketResult
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack
import com.cyretor.qianlibrary.http.rx_http.observer.MonitorHttpRxObserver
import com.trello.rxlifecycle4.LifecycleTransformer

/**
 * The private constructor means code outside the class can reach it only through the companion's
 * instance property.
 */
class HomeRemoteDataSource private constructor() {

    companion object {
        /**
         * Reads the instance from SingletonHolder, so every caller shares the one object built
         * there.
         */
        val instance: HomeRemoteDataSource = SingletonHolder.holder
    }

    /**
     * The JVM initializes this nested object once, even when threads access it concurrently, so
     * holder is created exactly once.
     */
    private object SingletonHolder {
        val holder = HomeRemoteDataSource()
    }

    /**
     * Every method fetches the API from ApiFactory on each call instead of caching it, and wraps
     * its own callBack in a new MonitorHttpRxObserver.
     */
    fun getHomeCarousel(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<List<Carousel>>
    ) {
        // homeApi is nullable. With the ?. call below, a null API means the endpoint is never
        // invoked and null is handed to getObservable; what happens then is decided inside
        // getObservable.
        val homeApi = ApiFactory.instance.homeApi
        // The provider travels with the stream so the lifecycle transformer can be applied to it.
        // The subscribe call is what attaches the observer that forwards the outcome to callBack.
        HttpRxObservable.getObservable(homeApi?.getHomeCarousel(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    fun getRollMessage(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<List<RollMessage>>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(homeApi?.getRollMessage(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    fun getHomeAdvertisement(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<List<HomeAdvertisement>>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(homeApi?.getHomeAdvertisement(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Both coordinates are Double, so a positional swap would still compile. The endpoint call
     * below passes them by name to keep latitude and longitude in their intended slots.
     */
    fun getNearestRecycleBin(
        latitudes: Double,
        longitude: Double,
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<NearestRecycleBin>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(
            homeApi?.getNearestRecycleBin(latitudes = latitudes, longitude = longitude),
            provider
        )
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Sends the same coordinates as getNearestRecycleBin but expects a list of MapPoint instead of
     * a single NearestRecycleBin.
     */
    fun getListNearestRecycleBin(
        latitudes: Double,
        longitude: Double,
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<List<MapPoint>>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(
            homeApi?.listNearestRecycleBin(
                latitudes = latitudes,
                longitude = longitude
            ), provider
        )
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Unlike the other coordinate methods, this one accepts null latitude and longitude and
     * forwards them unchanged, while the id must always be given.
     */
    fun getRecycleBinById(
        latitudes: Double?,
        longitude: Double?,
        id: Long,
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<MapPointDetails>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(
            homeApi?.getRecycleBinById(
                latitudes = latitudes,
                longitude = longitude,
                id = id
            ), provider
        )
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Uses the same named-argument pattern for the coordinates and delivers a list of MapPointList
     * items.
     */
    fun getMapList(
        latitudes: Double,
        longitude: Double,
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<List<MapPointList>>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(homeApi?.getMapList(latitudes = latitudes, longitude = longitude), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Takes no parameters besides the lifecycle provider and callback, and delivers a list of
     * TitleGuideStatus entries.
     */
    fun getTitleGuideStatus(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<List<TitleGuideStatus>>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(homeApi?.getTitleGuideStatus(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Delivers a list of FirstType items from the home API, parallel to getListHumanGoods below,
     * which yields FirstHumanType.
     */
    fun getListAutomachineGoods(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<List<FirstType>>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(homeApi?.getListAutomachineGoods(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    fun getListHumanGoods(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<List<FirstHumanType>>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(homeApi?.getListHumanGoods(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Both filters are nullable and reach the endpoint exactly as the caller passed them, null
     * included.
     */
    fun getMessageList(
        id: Long?, status: Int?,
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<List<Message>>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(homeApi?.getMessageList(id = id, status = status), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * The Read body may be null. The result is typed as String, not a domain object.
     */
    fun readMessage(
        read: Read?,
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<String>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(homeApi?.readMessage(read = read), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Needs no input, and the response is delivered as a single MallLoginCode.
     */
    fun getMallLoginCode(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<MallLoginCode>
    ) {
        val homeApi = ApiFactory.instance.homeApi
        HttpRxObservable.getObservable(homeApi?.getMallLoginCode(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * The three red-packet methods from here on use ApiFactory's mainApi instead of homeApi,
     * though they follow the same stream-and-observer path.
     */
    fun checkRedPacketOpen(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<Boolean>
    ) {
        val mainApi = ApiFactory.instance.mainApi
        HttpRxObservable.getObservable(mainApi?.checkRedPacketOpen(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * The result comes back as a RedPocketResult object, whereas checkRedPacketOpen above returns
     * only a Boolean.
     */
    fun checkHasRedPacket(
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<RedPocketResult>
    ) {
        val mainApi = ApiFactory.instance.mainApi
        HttpRxObservable.getObservable(mainApi?.checkHasRedPacket(), provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * The caller supplies only the packet id. This method builds the request body itself, and a
     * null id still yields a RedPocketReq.
     */
    fun openRedRedPacket(
        redPacketId: String?,
        provider: LifecycleTransformer<*>,
        callBack: ICallBack<Boolean>
    ) {
        val mainApi = ApiFactory.instance.mainApi
        // As in every other method, the request only proceeds once the MonitorHttpRxObserver is
        // subscribed on the returned stream.
        HttpRxObservable.getObservable(
            mainApi?.openRedRedPacket(req = RedPocketReq(redPacketId)),
            provider
        )
            .subscribe(MonitorHttpRxObserver(callBack))
    }

}
