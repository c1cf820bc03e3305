/*
 * Retrofit service with three GET endpoints, each returning an Observable of an HttpResponse
 * wrapper; ApiFactory creates its proxy. The two calls that take an Authorization header default
 * it to LoginRemoteDataSource.token, and that default is read at each call, so it carries whatever
 * token is current then.
 */
package com.bririlia.renewableresourcesclient.api

import com.bririlia.renewableresourcesclient.config.HttpResponse
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.common.bean.BaseUserInfo
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.data.person.bean.AuthUrl

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Header

interface CommonApi {

    @GET("terminal/v1/user/info/base")
    fun getBaseUserInfo(@Header("Authorization") token: String = LoginRemoteDataSource.token) : Observable<HttpResponse<BaseUserInfo>>

    /**
     * Takes no parameters at all, so it sends no Authorization header.
     */
    @GET("terminal/v1/pub/alipay/getAuthUrl")
    fun getAuthUrl() : Observable<HttpResponse<AuthUrl>>

    @GET("terminal/v1/pub/alioss/getSTS")
    fun getAliOssKey(@Header("Authorization") token: String = LoginRemoteDataSource.token) : Observable<HttpResponse<AliOssKey>>
}
