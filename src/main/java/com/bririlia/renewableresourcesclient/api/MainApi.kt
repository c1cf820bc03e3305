/*
 * Retrofit calls for recycling scans and a red-packet reward; every method sends the Authorization
 * header, defaulting to LoginRemoteDataSource.token read at call time, and returns an Observable
 * of an HttpResponse. The two red-packet checks are POSTs that carry no body, only the header.
 */
package com.bririlia.renewableresourcesclient.api

import com.bririlia.renewableresourcesclient.config.HttpResponse
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.data.main.bean.RedPocketReq
import com.bririlia.renewableresourcesclient.data.main.bean.RedPocketResult
import com.bririlia.renewableresourcesclient.data.main.bean.ScanCode
import com.bririlia.renewableresourcesclient.data.main.bean.ScanResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface MainApi {

    //回收扫码
    @POST("terminal/v1/recycle/recycleScan")
    fun recycleScan(@Header("Authorization") token: String = LoginRemoteDataSource.token,
                    @Body scanCode: ScanCode
    ): Observable<HttpResponse<ScanResult>>

    /**
     * Gives the same ScanResult type as recycleScan, but by GET with no body, only the token.
     */
    @GET("terminal/v1/recycle/getRecycleBarCode")
    fun getRecycleBarCode(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<ScanResult>>

    //查看是否有红包
    @POST("terminal/v1/2024/12/21/queryRewardByPhone")
    fun checkHasRedPacket(@Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<RedPocketResult>>


    //查看红包是否开启
    @POST("terminal/v1/2024/12/21/queryActivityStarted")
    fun checkRedPacketOpen(@Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<Boolean>>

    /**
     * Posts a RedPocketReq body and, like checkRedPacketOpen, gets a Boolean payload back.
     */
    @POST("terminal/v1/2024/12/21/openRedPacket")
    fun openRedRedPacket(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body req: RedPocketReq
    ): Observable<HttpResponse<Boolean>>
}
