/*
 * Declares the Retrofit calls behind home-page content, nearby recycle bins and user messages;
 * ApiFactory builds the proxy and each method returns an Observable of an HttpResponse wrapping a
 * bean or a list of beans. Content and map calls carry only the sign and time query values, while
 * getMallLoginCode, getMessageList and readMessage send the Authorization header, defaulting to
 * LoginRemoteDataSource.token as read at call time. The map calls take the caller's coordinates
 * and return either a list of bins, one nearest bin or the details of one bin by id.
 */
package com.bririlia.renewableresourcesclient.api

import com.bririlia.renewableresourcesclient.config.HttpResponse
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
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * How query values reach the URL decides what the server sees. Retrofit drops a query key whose
 * value is null but keeps an empty string, so getRollMessage() requests
 * terminal/v1/advertisment/getRollMessage?sign=&time=, while getMessageList() with id and status
 * left null sends no query keys at all. Latitude goes out under the key latitudes, e.g.
 * listNearestRecycleBin(latitudes = 30.5, longitude = 114.3) adds
 * sign=&time=&latitudes=30.5&longitude=114.3. Only getRecycleBinById takes nullable coordinates,
 * so a null there leaves that key off, while its id is always sent.
 */
interface HomeApi {

    /**
     * 获取滚动信息列表
     * @param sign 非必须
     * @param time 非必须
     */
    @GET("terminal/v1/advertisment/getRollMessage")
    fun getRollMessage(@Query("sign") sign: String = "",@Query("time") time: String = ""): Observable<HttpResponse<List<RollMessage>>>

    /**
     * 获取首页广告列表
     * @param sign 非必须
     * @param time 非必须
     */
    @GET("terminal/v1/advertisment/getHomeAdvertisment")
    fun getHomeAdvertisement(@Query("sign") sign: String = "",@Query("time") time: String = ""
    ): Observable<HttpResponse<List<HomeAdvertisement>>>

    /**
     * 获取首页轮播图列表
     * @param sign 非必须
     * @param time 非必须
     */
    @GET("terminal/v1/advertisment/getHomeCarousel")
    fun getHomeCarousel(@Query("sign") sign: String = "",@Query("time") time: String = ""): Observable<HttpResponse<List<Carousel>>>

    /**
     * 获取预约机器接口
     * @param sign 非必须
     * @param time 非必须
     */
    @GET("terminal/v1/goods/listAutomachineGoods")
    fun getListAutomachineGoods(@Query("sign") sign: String = "",@Query("time") time: String = ""): Observable<HttpResponse<List<FirstType>>>

    /**
     * 预约人工
     */
    @GET("terminal/v1/goods/listHumanGoods")
    fun getListHumanGoods(@Query("sign") sign: String = "",@Query("time") time: String = ""): Observable<HttpResponse<List<FirstHumanType>>>

    /**
     * 获取标题导航入口状态数据
     * @param sign 非必须
     * @param time 非必须
     */
    @GET("terminal/v1/advertisment/getTitleGuideStatus")
    fun getTitleGuideStatus(@Query("sign") sign: String = "",@Query("time") time: String = ""): Observable<HttpResponse<List<TitleGuideStatus>>>

    /**
     * 获取地图附近的回收箱列表
     */
    @GET("terminal/v1/map/listNearestRecycleBinWithFullInfo")
    fun getMapList(@Query("sign") sign: String = "",
                   @Query("time") time: String = "",
                   @Query("latitudes") latitudes: Double,
                   @Query("longitude") longitude: Double): Observable<HttpResponse<List<MapPointList>>>

    /**
     * 获取商城的登录code
     */
    @GET("terminal/v1/mall/getMallLoginCode")
    fun getMallLoginCode(@Header("Authorization") token: String = LoginRemoteDataSource.token): Observable<HttpResponse<MallLoginCode>>

    /**
     * 获取地图附近的回收箱列表
     */
    @GET("terminal/v1/map/listNearestRecycleBin")
    fun listNearestRecycleBin(@Query("sign") sign: String = "",
                              @Query("time") time: String = "",
                              @Query("latitudes") latitudes: Double,
                              @Query("longitude") longitude: Double): Observable<HttpResponse<List<MapPoint>>>

    /**
     * 获取地图附近的回收箱详情
     */
    @GET("terminal/v1/map/getRecycleBinById")
    fun getRecycleBinById(@Query("sign") sign: String = "",
                          @Query("time") time: String = "",
                          @Query("latitudes") latitudes: Double?,
                          @Query("longitude") longitude: Double?,
                          @Query("id") id: Long): Observable<HttpResponse<MapPointDetails>>

    /**
     * 获取地图附近的最近的回收箱详情
     */
    @GET("terminal/v1/map/getNearestRecycleBin")
    fun getNearestRecycleBin(@Query("sign") sign: String = "",
                             @Query("time") time: String = "",
                             @Query("latitudes") latitudes: Double,
                             @Query("longitude") longitude: Double): Observable<HttpResponse<NearestRecycleBin>>

    /**
     * 获取消息列表
     */
    @GET("terminal/v1/message/list")
    fun getMessageList(@Header("Authorization") token: String = LoginRemoteDataSource.token,
                       @Query("id") id: Long? = null,
                       @Query("status") status: Int? = null): Observable<HttpResponse<List<Message>>>

    /**
     * 标记消息已读
     */
    @POST("terminal/v1/message/readMessage")
    fun readMessage(@Header("Authorization") token: String = LoginRemoteDataSource.token,
                    @Body read: Read?): Observable<HttpResponse<String>>
}
