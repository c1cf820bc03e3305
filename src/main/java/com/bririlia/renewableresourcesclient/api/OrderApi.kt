/*
 * Maps the order endpoints to a Retrofit service, where each method is one HTTP request whose
 * reply comes as an RxJava 3 Observable of the HttpResponse envelope. Retrofit sends the request
 * only when the Observable is subscribed. Every Authorization header defaults to
 * LoginRemoteDataSource.token, which Kotlin reads again at each call, so the next call picks up
 * any change to that token unless the caller passes its own value.
 */
package com.bririlia.renewableresourcesclient.api

import com.bririlia.renewableresourcesclient.config.HttpResponse
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.data.order.bean.ActivityOrderList
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategory
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderDetails
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderList
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentStatus
import com.bririlia.renewableresourcesclient.data.order.bean.CancelID
import com.bririlia.renewableresourcesclient.data.order.bean.NewAppointmentOrder
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderDetail
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderList

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Paths with a leading slash resolve from the host root and drop any path in the base URL. Paths
 * without one are appended to the base URL's own path.
 */
interface OrderApi {
    /**
     * orderId and queryTime default to null, and Retrofit leaves a null query parameter out of the
     * URL, so a bare call sends neither.
     */
    @GET("/terminal/v1/activity/list")
    fun getActivityList(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("orderId") orderId: Long? = null,
        @Query("queryTime") queryTime: String? = null
    ): Observable<HttpResponse<List<ActivityOrderList>>>

    /**
     * id is a required non-null Long, so every request carries it.
     */
    @GET("terminal/v1/appointment/detail")
    fun getAppointmentDetails(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("id") id: Long
    ): Observable<HttpResponse<AppointmentOrderDetails>>

    @GET("terminal/v1/appointment/goodsList")
    fun getAppointmentGoodsList(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<List<AppointmentCategory>>>

    /**
     * Has the same optional orderId and queryTime pair as the activity list, and each is sent only
     * when non-null.
     */
    @GET("terminal/v1/appointment/list")
    fun getAppointmentList(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("orderId") orderId: Long? = null,
        @Query("queryTime") queryTime: String? = null
    ): Observable<HttpResponse<List<AppointmentOrderList>>>

    /**
     * The only v2 path in this service. It returns one AppointmentStatus, not a list.
     */
    @GET("/terminal/v2/appointment/status")
    fun getAppointmentStatus(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<AppointmentStatus>>

    /**
     * Takes the same nullable orderId and queryTime filters as the other list calls.
     */
    @GET("/terminal/v1/recycle/list")
    fun getSelfHelpOrderList(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("orderId") orderId: Long? = null,
        @Query("queryTime") queryTime: String? = null
    ): Observable<HttpResponse<List<SelfHelpOrderList>>>

    /**
     * Unlike getAppointmentDetails, id is nullable here, so a call without it sends no id key.
     */
    @GET("/terminal/v1/recycle/detail")
    fun getSelfHelpOrderdetail(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("id") id: Long? = null,
    ): Observable<HttpResponse<SelfHelpOrderDetail>>

    //取消订单

    @POST("terminal/v1/appointment/cancel")
    fun appointmentCancel(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body cancelID: CancelID
    ): Observable<HttpResponse<String>>

    /**
     * Uses PUT with NewAppointmentOrder as the body, which the configured converter serializes,
     * and the envelope's data is a String.
     */
    @PUT("terminal/v1/appointment/insert")
    fun insertAppointmentOrder(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body newAppointmentOrder: NewAppointmentOrder
    ): Observable<HttpResponse<String>>

}
