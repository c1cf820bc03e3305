/*
 * Declares Retrofit endpoints for the home-screen user info, recyclable goods lists, recycle-bin
 * lookups and visit-order creation. Each method is a POST that returns an RxJava Observable of the
 * library's HttpResponse. Every call carries the same two headers, token and client, and any
 * further arguments go as URL query parameters, not in a request body. Proxies come from
 * Retrofit's create, which RequestFactory calls when it builds its instance.
 */
package com.bririlia.renewableresourcesclient.request;

import com.cyretor.qianlibrary.http.rx_http.retrofit.HttpResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query names are sent exactly as written. For example, getNearestRecycle(t, c, 30.5, 114.3) posts
 * to map/terminal/getNearestRecycleForTerminalByTerminalLocation?latitudes=30.5&longitude=114.3,
 * and Retrofit leaves a parameter out when its value is null. getNearestRecycleDetails has a path
 * beginning with "/", so Retrofit resolves it against the host root instead of appending it to the
 * base URL's path. makeOrder passes orderChildrenForVisit and timeOfAppointment as single string
 * parameters, so their format is decided by the caller. Being Observables, none of these calls
 * sends anything until it is subscribed.
 */
public interface BussinessRequest {

    /**
     * 首页获取用户信息
     *
     * @param token
     * @param client
     * @return
     */
    @POST("userTerminal/getUserHomeInfo")
    Observable<HttpResponse> getUserHomeInfo(@Header("token") String token,
                                             @Header("client") String client);

    /**
     * 回收任务的商品列表
     *
     * @param token
     * @param client
     * @return
     */
    @POST("goods/basic/getGoodsClassifyForTimerOrder")
    Observable<HttpResponse> getGoodsClassifyForTimerOrder(@Header("token") String token,
                                                           @Header("client") String client);

    /**
     * 获取所有可回收的商品 按用户类型
     *
     * @param token
     * @param client
     * @return
     */
    @POST("terminal/order/getAllGoodsByUserTypeForTerminal")
    Observable<HttpResponse> getAllGoodsByUserTypeForTerminal(@Header("token") String token,
                                                              @Header("client") String client);

    /**
     * 获取所有可回收的商品 按分类
     *
     * @param token
     * @param client
     * @return
     */
    @POST("goods/basic/getAllGoodsWithClassifyForApp")
    Observable<HttpResponse> getAllGoodsWithClassify(@Header("token") String token,
                                                     @Header("client") String client);

    /**
     * 获取最近回收站
     *
     * @param token
     * @param client
     * @param latitudes
     * @param longitude
     * @return
     */
    @POST("map/terminal/getNearestRecycleForTerminalByTerminalLocation")
    Observable<HttpResponse> getNearestRecycle(@Header("token") String token,
                                               @Header("client") String client,
                                               @Query("latitudes") Double latitudes,
                                               @Query("longitude") Double longitude);

    /**
     * 获取最近回收站列表
     *
     * @param token
     * @param client
     * @param latitudes
     * @param longitude
     * @return
     */
    @POST("map/terminal/listRecycleBinByTerminalLocation")
    Observable<HttpResponse> getNearestRecycleList(@Header("token") String token,
                                                   @Header("client") String client,
                                                   @Query("latitudes") Double latitudes,
                                                   @Query("longitude") Double longitude);

    /**
     * 最近回收站详情
     *
     * @param token
     * @param client
     * @return
     */
    @POST("/map/terminal/getRecycleBinInfoById")
    Observable<HttpResponse> getNearestRecycleDetails(@Header("token") String token,
                                                      @Header("client") String client,
                                                      @Query("id") Long id);


    /**
     * 获取回收站列表
     *
     * @param token
     * @param client
     * @return
     */
    @POST("map/terminal/listRecycleBinMapInfoForTerminal")
    Observable<HttpResponse> getListRecycleBin(@Header("token") String token,
                                               @Header("client") String client);

    /**
     * 更新最近回收站
     *
     * @param token
     * @param client
     * @param recycleBinId
     * @return
     */
    @POST("userTerminal/updateUserNearestRecycleBin")
    Observable<HttpResponse> updateUserNearestRecycleBin(@Header("token") String token,
                                                         @Header("client") String client,
                                                         @Query("recycleBinId") Long recycleBinId);

    /**
     * 发起预约回收订单
     *
     * @param token
     * @param client
     * @param linkman
     * @param linkmanPhone
     * @param addressId
     * @param terminalAddress
     * @param orderComment
     * @param orderChildrenForVisit
     * @param timeOfAppointment
     * @return
     */
    @POST("terminal/order/makeVisitOrder")
    Observable<HttpResponse> makeOrder(@Header("token") String token,
                                       @Header("client") String client,
                                       @Query("linkman") String linkman,
                                       @Query("linkmanPhone") String linkmanPhone,
                                       @Query("addressId") Long addressId,
                                       @Query("terminalAddress") String terminalAddress,
                                       @Query("orderComment") String orderComment,
                                       @Query("orderChildrenForVisit") String orderChildrenForVisit,
                                       @Query("timeOfAppointment") String timeOfAppointment);
}
