/*
 * Retrofit service for signing in and ending a session. The phone, account and one-click logins
 * each post a request object as the body and get back a LoginResult, while the WeChat and Alipay
 * logins return their own result types. Only resetPsd, exit and logout send the Authorization
 * header, defaulting to LoginRemoteDataSource.token, so every other call works before a token
 * exists.
 */
package com.bririlia.renewableresourcesclient.api

import com.bririlia.renewableresourcesclient.config.HttpResponse
import com.bririlia.renewableresourcesclient.data.login.bean.AlipayLogin
import com.bririlia.renewableresourcesclient.data.login.bean.AlipayLoginResult
import com.bririlia.renewableresourcesclient.data.login.bean.LoginResult
import com.bririlia.renewableresourcesclient.data.login.bean.OneKeyLoginReq
import com.bririlia.renewableresourcesclient.data.login.bean.Password
import com.bririlia.renewableresourcesclient.data.login.bean.PhoneLoginParameters
import com.bririlia.renewableresourcesclient.data.login.bean.PhoneNumber
import com.bririlia.renewableresourcesclient.data.login.bean.SchoolLoginParameters
import com.bririlia.renewableresourcesclient.data.login.bean.WechatLogin
import com.bririlia.renewableresourcesclient.data.login.bean.WechatLoginResult
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface LoginApi {

    //验证码登录
    @POST("terminal/v1/login/loginByPhoneAndSms")
    fun phoneLogin(@Body phoneParameters: PhoneLoginParameters): Observable<HttpResponse<LoginResult>>

    //账号登录
    @POST("terminal/v1/login/loginByUserNameAndPassword")
    fun schoolLogin(@Body schoolParameters: SchoolLoginParameters): Observable<HttpResponse<LoginResult>>

    //微信授权登录
    @POST("terminal/v1/login/loginByWechat")
    fun loginByWechat(@Body wechatLogin: WechatLogin): Observable<HttpResponse<WechatLoginResult>>

    //支付宝授权登录
    @POST("terminal/v1/login/loginByAlipay")
    fun loginByAlipay(@Body alipayLogin: AlipayLogin): Observable<HttpResponse<AlipayLoginResult>>

    /**
     * Only requests a code for the number in PhoneNumber; its payload is a plain string, not a
     * LoginResult.
     */
    @POST("terminal/v1/login/sendSixVerificationCode")
    fun sendLoginSms(@Body number: PhoneNumber): Observable<HttpResponse<String>>

    /**
     * Returns the same LoginResult type as phoneLogin and schoolLogin, so the three logins can
     * share result handling.
     */
    @POST("terminal/v1/login/oneClickLogin")
    fun oneKeyLogin(@Body req: OneKeyLoginReq
    ): Observable<HttpResponse<LoginResult>>

    /**
     * Needs a signed-in session, since the token header is sent alongside the new Password body.
     */
    @POST("terminal/v1/user/schoolUser/resetPsd")
    fun resetPsd(@Header("Authorization") token: String = LoginRemoteDataSource.token,
                 @Body password: Password
    ): Observable<HttpResponse<String>>

    /**
     * Takes no header, so it can be queried on the login screen before any token is held.
     */
    @GET("terminal/v1/sysconfig/getSchoolUserLogin")
    fun getCanShowSchoolLogin(): Observable<HttpResponse<Boolean>>

    /**
     * exit and logout have the same shape, a GET carrying only the token header, and differ only
     * in path, so pick by path rather than by signature.
     */
    @GET("terminal/v1/user/exit")
    fun exit(@Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<String>>

    @GET("terminal/v1/user/loginOut")
    fun logout(@Header("Authorization") token: String = LoginRemoteDataSource.token
    ): Observable<HttpResponse<String>>
}
