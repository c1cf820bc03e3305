/*
 * Maps two start-up GET requests, full-screen advertisements and skins, to a Retrofit service
 * returning RxJava 3 Observables of HttpResponse lists. Unlike the other services, neither request
 * sends an Authorization header.
 */
package com.bririlia.renewableresourcesclient.api

import com.bririlia.renewableresourcesclient.config.HttpResponse
import com.bririlia.renewableresourcesclient.data.start.bean.Advertisement
import com.bririlia.renewableresourcesclient.data.start.bean.Skin

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface StartApi {
    /**
     * sign and time are non-null Strings, so both keys always appear in the query.
     */
    @GET("terminal/v1/advertisment/getWholeScreenAdvertisment")
    fun getFirstScreenAdvertisement(
        @Query("sign") sign: String = "",
        @Query("time") time: String = ""
    ): Observable<HttpResponse<List<Advertisement>>>

    @GET("terminal/v1/advertisment/getSkin")
    fun getSkin(
        @Query("sign") sign: String = "",
        @Query("time") time: String = ""
    ): Observable<HttpResponse<List<Skin>>>
}
