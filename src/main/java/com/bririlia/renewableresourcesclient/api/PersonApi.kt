/*
 * Maps the user-account endpoints to a Retrofit service: user page, inviter and invitation info,
 * score and cash records, withdrawal, WeChat recharge, account binding, real-name, feedback and
 * addresses. Each method returns an RxJava 3 Observable of the HttpResponse envelope and sends
 * nothing until it is subscribed. Every Authorization header defaults to
 * LoginRemoteDataSource.token, which is read anew at each call. Reads use GET with query
 * parameters. Writes send a typed @Body with POST or PUT, and several of them get only a String
 * back in the envelope.
 */
package com.bririlia.renewableresourcesclient.api

import com.bririlia.renewableresourcesclient.config.HttpResponse
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.data.person.bean.Address
import com.bririlia.renewableresourcesclient.data.person.bean.BaseInvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.BindUserAccount
import com.bririlia.renewableresourcesclient.data.person.bean.BindUserAccountResult
import com.bririlia.renewableresourcesclient.data.person.bean.CashInfo
import com.bririlia.renewableresourcesclient.data.person.bean.CheckCurrencyList
import com.bririlia.renewableresourcesclient.data.person.bean.CurrencyInfo
import com.bririlia.renewableresourcesclient.data.person.bean.EditAddress
import com.bririlia.renewableresourcesclient.data.person.bean.Feedback
import com.bririlia.renewableresourcesclient.data.person.bean.FeedbackRecord
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationList
import com.bririlia.renewableresourcesclient.data.person.bean.NewAddress
import com.bririlia.renewableresourcesclient.data.person.bean.RealName
import com.bririlia.renewableresourcesclient.data.person.bean.TradingRecordList
import com.bririlia.renewableresourcesclient.data.person.bean.UserInfo
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRecharge
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRechargeResult
import com.bririlia.renewableresourcesclient.data.person.bean.WechatResultQuery
import com.bririlia.renewableresourcesclient.data.person.bean.WithDraw
import com.bririlia.renewableresourcesclient.data.person.bean.WithDrawResult
import com.bririlia.renewableresourcesclient.data.person.bean.WithdrawalRecord

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Paths starting with a slash resolve from the host root and drop any base URL path. The rest are
 * appended to the base URL's path.
 */
interface PersonApi {
    @GET("terminal/v1/user/info/userPage")
    fun getUserPageInfo(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<UserInfo>>

    @GET("terminal/v1/popularize/invite/getInviterInfo")
    fun getInviterInfo(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<InvitationInfo>>


    /**
     * Takes no parameters besides the header and returns a list of CheckCurrencyList.
     */
    @GET("/terminal/v1/recycle/exam/list")
    fun getCheckCurrencyList(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<List<CheckCurrencyList>>>


    /**
     * id is optional, and when it is null Retrofit omits it from the URL.
     */
    @GET("/terminal/v1/score/scoreToMoney/log")
    fun getWithdrawalRecord(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("id") id: Long? = null
    ): Observable<HttpResponse<List<WithdrawalRecord>>>

    /**
     * Returns a single CurrencyInfo, and its path shares the getHeadInfo segment with
     * getBaseInvitation under a different prefix.
     */
    @GET("/terminal/v1/score/getHeadInfo")
    fun getCurrencyInfo(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<CurrencyInfo>>

    @GET("terminal/v1/score/getCashInfo")
    fun getCashInfo(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<CashInfo>>

    /**
     * Both id and queryTime are nullable, so each is added to the query only when the caller
     * supplies it.
     */
    @GET("terminal/v1/score/list")
    fun getTradingRecordList(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("id") id: Long? = null,
        @Query("queryTime") queryTime: String? = null
    ): Observable<HttpResponse<List<TradingRecordList>>>

    /**
     * Has the same optional id as the withdrawal log. A call without it sends no id key.
     */
    @GET("terminal/v1/popularize/invite/listInvitedInfo")
    fun getInvitedInfoList(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("id") id: Long? = null
    ): Observable<HttpResponse<List<InvitationList>>>

    /**
     * Returns a single BaseInvitationInfo rather than the list that getInvitedInfoList returns.
     */
    @GET("terminal/v1/popularize/invite/getHeadInfo")
    fun getBaseInvitation(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<BaseInvitationInfo>>

    //提现
    @POST("terminal/v1/score/cashToMoney")
    fun cashToMoney(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body withDraw: WithDraw
    ): Observable<HttpResponse<WithDrawResult>>

    /**
     * Posts the WechatRecharge body and returns a WechatRechargeResult. The outcome is read by a
     * separate call, queryRechargeResult.
     */
    @POST("terminal/v1/score/wechat/rechargeByWechatStepOne")
    fun rechargeByWechatStepOne(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body wechatRecharge: WechatRecharge
    ): Observable<HttpResponse<WechatRechargeResult>>

    /**
     * rechargeBillId defaults to null, and Retrofit drops a null query key, so a bare call sends
     * no bill id at all.
     */
    @GET("terminal/v1/score/wechat/queryRechargeResult")
    fun queryRechargeResult(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("rechargeBillId") rechargeBillId: Long? = null
    ): Observable<HttpResponse<WechatResultQuery>>

    /**
     * Posts BindUserAccount and returns its own result type, not a String.
     */
    @POST("terminal/v1/score/bindUserAccount")
    fun bindUserAccount(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body bindUserAccount: BindUserAccount
    ): Observable<HttpResponse<BindUserAccountResult>>

    /**
     * Posts the RealName body and receives only a String in the envelope.
     */
    @POST("terminal/v1/user/authentication/realName")
    fun realName(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body realName: RealName
    ): Observable<HttpResponse<String>>

    /**
     * The feedback pair uses v2 paths with a leading slash, so both resolve from the host root.
     */
    @GET("/terminal/v2/popularize/feedback/list")
    fun getFeedbackList(
        @Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<List<FeedbackRecord>>>

    /**
     * Uses PUT to send the Feedback body and gets back a String.
     */
    @PUT("/terminal/v2/popularize/feedback/insert")
    fun insertFeedback(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body feedback: Feedback
    ): Observable<HttpResponse<String>>


    // 个人地址
    @GET("/terminal/v1/address/listUserAddress")
    fun getListUserAddress(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("sign") sign: String = "",
        @Query("time") time: String = ""
    ): Observable<HttpResponse<List<Address>>>

    /**
     * Unlike the other single-object reads here, it adds sign, time and type query keys. All three
     * are non-null, so every request carries them, and type is 1 unless the caller passes another
     * value.
     */
    @GET("terminal/v1/address/getUserAddress")
    fun getUserAddress(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Query("sign") sign: String = "",
        @Query("time") time: String = "",
        @Query("type") type: Int = 1,
    ): Observable<HttpResponse<Address>>

    /**
     * Insert uses PUT with a NewAddress body.
     */
    @PUT("terminal/v1/address/insertUserAddress")
    fun insertUserAddress(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body newAddress: NewAddress
    ): Observable<HttpResponse<String>>

    /**
     * Update uses POST with an EditAddress body. Like insert, it returns a String.
     */
    @POST("terminal/v1/address/updateUserAddress")
    fun updateUserAddress(
        @Header("Authorization") token: String = LoginRemoteDataSource.token,
        @Body editAddress: EditAddress
    ): Observable<HttpResponse<String>>
}
