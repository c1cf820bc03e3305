/*
 * Declares Retrofit POST endpoints for news: the first-screen list, further news, and feedback
 * that a news item was read. Each sends token and client headers and returns an Observable of
 * HttpResponse.
 */
package com.bririlia.renewableresourcesclient.request;

import com.cyretor.qianlibrary.http.rx_http.retrofit.HttpResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * newsId goes as a query parameter and is dropped from the URL by Retrofit when null; no request
 * is sent until the Observable is subscribed.
 */
public interface InformationRequest {

    /**
     * 获取新闻首屏数据
     *
     * @return
     */
    @POST("terminalNews/listNewsForFirstScreen")
    Observable<HttpResponse> listNewsForFirstScreen(@Header("token") String token,
                                                    @Header("client") String client);

    /**
     * 获取更多新闻数据
     *
     * @param token
     * @param client
     * @param newsId
     * @return
     */
    @POST("terminalNews/listNewsForMore")
    Observable<HttpResponse> listNewsForMore(@Header("token") String token,
                                             @Header("client") String client,
                                             @Query("newsId") Long newsId);

    /**
     * 反馈新闻已读信息
     *
     * @param token
     * @param client
     * @param newsId
     * @return
     */
    @POST("terminalNews/feedBackLookedNews")
    Observable<HttpResponse> feedBackLookedNews(@Header("token") String token,
                                                @Header("client") String client,
                                                @Query("newsId") Long newsId);
}
