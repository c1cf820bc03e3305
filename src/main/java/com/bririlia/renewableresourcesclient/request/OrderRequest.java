/*
 * Declares Retrofit POST endpoints for three kinds of order record: face orders, timer orders and
 * VIP orders. Each kind has a first-screen call, a "more" call and a detail call. All of them send
 * token and client headers and return an Observable of HttpResponse.
 */
package com.bririlia.renewableresourcesclient.request;

import com.cyretor.qianlibrary.http.rx_http.retrofit.HttpResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The "more" and detail calls take orderId as a query parameter. For example,
 * getFaceOrderForMore(t, c, 42L) posts to terminal/order/getFaceOrderForMore?orderId=42, and a
 * null orderId is left out of the URL. The first-screen calls send only the two headers. Paths
 * have no leading slash, so each is appended to the Retrofit base URL. Nothing is sent until the
 * returned Observable is subscribed.
 */
public interface OrderRequest {

    /**
     * 回收记录首屏数据
     *
     * @param token
     * @param client
     * @return
     */
    @POST("terminal/order/getFaceOrderFirstScreen")
    Observable<HttpResponse> getFaceOrderFirstScreen(@Header("token") String token,
                                                     @Header("client") String client);

    /**
     * 回收记录更多数据
     *
     * @param token
     * @param client
     * @param orderId
     * @return
     */
    @POST("terminal/order/getFaceOrderForMore")
    Observable<HttpResponse> getFaceOrderForMore(@Header("token") String token,
                                                 @Header("client") String client,
                                                 @Query("orderId") Long orderId);

    /**
     * 回收记录详情
     *
     * @param token
     * @param client
     * @param orderId
     * @return
     */
    @POST("terminal/order/getFaceOrderForDetail")
    Observable<HttpResponse> getFaceOrderForDetail(@Header("token") String token,
                                                   @Header("client") String client,
                                                   @Query("orderId") Long orderId);

    /**
     * 预约记录首屏数据
     *
     * @param token
     * @param client
     * @return
     */
    @POST("terminal/order/getTimerOrderFirstScreen")
    Observable<HttpResponse> getTimerOrderFirstScreen(@Header("token") String token,
                                                      @Header("client") String client);

    /**
     * 预约记录更多数据
     *
     * @param token
     * @param client
     * @param orderId
     * @return
     */
    @POST("terminal/order/getTimerOrderForMore")
    Observable<HttpResponse> getTimerOrderForMore(@Header("token") String token,
                                                  @Header("client") String client,
                                                  @Query("orderId") Long orderId);

    /**
     * 预约记录详情
     *
     * @param token
     * @param client
     * @param orderId
     * @return
     */
    @POST("terminal/order/getTimerOrderForDetail")
    Observable<HttpResponse> getTimerOrderForDetail(@Header("token") String token,
                                                    @Header("client") String client,
                                                    @Query("orderId") Long orderId);

    /**
     * 分销记录首屏数据
     *
     * @param token
     * @param client
     * @return
     */
    @POST("terminal/order/listVipOrderFirstScreen")
    Observable<HttpResponse> listVipOrderFirstScreen(@Header("token") String token,
                                                     @Header("client") String client);

    /**
     * 分销记录更多数据
     *
     * @param token
     * @param client
     * @param orderId
     * @return
     */
    @POST("terminal/order/listVipOrderForMore")
    Observable<HttpResponse> listVipOrderForMore(@Header("token") String token,
                                                 @Header("client") String client,
                                                 @Query("orderId") Long orderId);

    /**
     * 分销记录详情
     *
     * @param token
     * @param client
     * @param orderId
     * @return
     */
    @POST("terminal/order/getVipOrderDetailById")
    Observable<HttpResponse> getVipOrderDetailById(@Header("token") String token,
                                                   @Header("client") String client,
                                                   @Query("orderId") Long orderId);

}
