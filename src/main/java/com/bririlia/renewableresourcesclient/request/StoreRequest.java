/*
 * Declares Retrofit endpoints for the mall: the product list and product detail, the user's
 * contact details, placing an order, and the order list and order detail. Every method sends token
 * and client headers and returns an Observable of HttpResponse that POSTs when subscribed.
 */
package com.bririlia.renewableresourcesclient.request;

import com.cyretor.qianlibrary.http.rx_http.retrofit.HttpResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StoreRequest {

    @POST("mall/listProductFirstScreen")
    Observable<HttpResponse> listProductFirstScreen(@Header("token") String token, @Header("client") String client);

    /**
     * Pairs with listProductFirstScreen: the first page takes no id, and later pages pass a
     * productId. Retrofit drops a null Long from the query.
     */
    @POST("mall/listProductForMore")
    Observable<HttpResponse> listProductForMore(@Header("token") String token, @Header("client") String client,
                                                @Query("productId") Long productId);

    @POST("mall/getProductById")
    Observable<HttpResponse> getProduct(@Header("token") String token, @Header("client") String client,
                                        @Query("productId") Long productId);

    @POST("mall/getMallTerminalContactByUserId")
    Observable<HttpResponse> getMallTerminalContact(@Header("token") String token, @Header("client") String client);

    /**
     * The contact name, phone and address go out as query parameters next to the product id, so
     * the whole order is carried in the URL.
     */
    @POST("mall/makeOrder")
    Observable<HttpResponse> makeOrder(@Header("token") String token, @Header("client") String client,
                                       @Query("sendName") String sendName, @Query("sendPhone") String sendPhone,
                                       @Query("address") String address, @Query("productId") Long productId);

    @POST("mall/listTerminalOrderFirstScreen")
    Observable<HttpResponse> listTerminalOrderFirstScreen(@Header("token") String token, @Header("client") String client);

    /**
     * Uses the same first-page and next-page split as the product list, keyed by orderId.
     */
    @POST("mall/listTerminalOrderForMore")
    Observable<HttpResponse> listTerminalOrderForMore(@Header("token") String token, @Header("client") String client,
                                                      @Query("orderId") Long orderId);

    @POST("mall/getTerminalOrderInfo")
    Observable<HttpResponse> getTerminalOrderInfo(@Header("token") String token, @Header("client") String client,
                                                  @Query("orderId") Long orderId);

}
